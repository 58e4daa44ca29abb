package com.briletra.activities.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.briletra.activities.main.search.SearchResultViewImpl;
import com.briletra.activities.onboarding.OnboardingActivity_;
import com.briletra.activities.password_settings.EnterPasswordActivity_;
import com.briletra.activities.password_settings.Passcode;
import com.briletra.activities.password_settings.PasswordSettingsActivity_;
import com.briletra.app.lite.R;
import com.briletra.data.Account;
import com.briletra.data.Category;
import com.briletra.data.DatabaseHelper;
import com.briletra.data.PeriodSummary;
import com.briletra.data.Transaction;
import com.briletra.heplers.Settings;
import com.briletra.hints.Hints;
import com.briletra.widget.AccountSpinner;
import com.briletra.widget.ExpandablePanel;
import com.briletra.widget.MoneyTextView;
import com.briletra.widget.RecyclerTabLayout;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

import unnamed.BudgetCheckboxItem;

/**
 * The main screen: one page a period with its totals per category and balance, the accounts,
 * categories and currency in the left menu, the settings in the right one.
 */
public class MainActivity extends AppCompatActivity {
    public static final int PAGE_COUNT = 1001;
    public static final int CURRENT_PAGE = PAGE_COUNT / 2;

    protected boolean startedFromWidget;
    protected ViewPager2 pager;
    protected AccountSpinner accountSpinner;
    protected CheckBox isDropboxSynchronizationEnabledCheckbox;
    protected CheckBox isDriveSynchronizationEnabledCheckbox;
    protected CheckBox isBudgetModeCheckbox;
    protected CheckBox isCarryoverCheckbox;
    protected CheckBox isPostFutureRepeatingRecordsCheckbox;
    protected CheckBox isNightModeEnabledCheckbox;
    protected MoneyTextView budgetAmount;
    protected TextView currencyName;
    protected TextView languageName;
    protected Button passwordButton;
    protected Button buttonBuyFullApp;
    protected Button showDatepickerButton;
    protected LinearLayout transactionTypeButtonLayout;
    protected LinearLayout transactionTypeLayout;
    protected Button contactSupportDialogButton;
    protected Button privacyPolicyButton;
    protected Button manualSyncButton;
    protected RadioGroup datePeriodGroup;
    protected RadioButton customPeriodButton;
    protected DrawerLayout drawerLayout;
    protected ExpandablePanel categoriesPanel;
    protected ImageView categoriesBottomImage;
    protected ExpandablePanel accountsPanel;
    protected ExpandablePanel currencyPanel;
    protected ImageView currencyBottomImage;
    protected ImageView accountsBottomImage;
    protected ExpandablePanel settingsPanel;
    protected ImageView settingsBottomImage;
    protected ImageView incomeButton;
    protected ImageView expenseButton;
    protected TextView incomeButtonTitle;
    protected TextView expenseButtonTitle;
    protected ListView categoryList;
    protected ListView accountsList;
    protected ListView currencyList;
    protected TextView firstDayOfWeekValue;
    protected TextView firstDayOfMonthValue;
    protected CoordinatorLayout coordinatorLayout;
    protected SearchResultViewImpl searchResultView;
    protected RecyclerTabLayout ptsMain;
    protected ScrollView settingsList;
    protected MaterialSearchView searchView;
    protected Button copyPurchaseIdButton;
    protected Button clearDatabaseButton;

    protected DatabaseHelper database;
    protected SharedPreferences settings;
    /** The period type of the pages; null while a custom date range is shown. */
    private PeriodType periodType;
    private Interval customPeriod;
    private final List<String> accountLines = new ArrayList<>();
    private final List<String> categoryLines = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        String language = Settings.of(base).getString(Settings.LANGUAGE, "");
        if (!language.isEmpty()) {
            Locale.setDefault(new Locale(language));
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(Locale.getDefault());
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        settings = Settings.of(this);
        AppCompatDelegate.setDefaultNightMode(settings.getBoolean(Settings.NIGHT_MODE, false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        database = DatabaseHelper.get(this);
        periodType = PeriodType.valueOf(settings.getString(Settings.PERIOD_TYPE, PeriodType.Month.name()));
        if (!settings.getBoolean(Settings.ONBOARDING_SHOWN, false)) {
            settings.edit().putBoolean(Settings.ONBOARDING_SHOWN, true).apply();
            OnboardingActivity_.intentBuilder(this).start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Passcode.isLockNeeded(this, System.currentTimeMillis()))
            startActivity(new Intent(this, EnterPasswordActivity_.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Passcode.left(System.currentTimeMillis());
    }

    /** Wires what bindViews leaves: drawers, pages and tabs, periods, accounts, panels and settings. */
    public void alse_setupUiWidgets() {
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView.getId() == R.id.left_menu)
                    alse_runModelOnLeftMenuOpened();
                else
                    alse_runModelOnRightMenuOpened();
            }
        });
        pager.setAdapter(new PagesAdapter());
        ptsMain.setUpWithViewPager(pager, position -> PeriodType.title(periodType, periodOf(position)));
        pager.setCurrentItem(CURRENT_PAGE, false);
        for (int i = 0; i < datePeriodGroup.getChildCount(); i++) {
            View button = datePeriodGroup.getChildAt(i);
            if (periodType != null && periodType.name().equals(button.getTag()))
                datePeriodGroup.check(button.getId());
        }
        datePeriodGroup.setOnCheckedChangeListener((group, checkedId) -> onPeriodChecked(checkedId));
        showDatepickerButton.setVisibility(View.GONE);
        try {
            accountSpinner.setAccounts(database.accounts());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        accountSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                alse_bindTransactionView();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        accountsPanel.setIndicator(accountsBottomImage);
        categoriesPanel.setIndicator(categoriesBottomImage);
        currencyPanel.setIndicator(currencyBottomImage);
        settingsPanel.setIndicator(settingsBottomImage);
        String[] currencies = getResources().getStringArray(R.array.currencies);
        currencyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, currencies));
        currencyList.setOnItemClickListener((parent, view, position, id) -> {
            settings.edit().putString(Settings.CURRENCY, currencies[position]).apply();
            alse_updateCurrencyView();
        });
        setupSettingsPanel();
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                alse_SearchOnNewString(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                alse_SearchOnNewString(newText);
                return true;
            }
        });
        searchResultView.setListener(this::alse_editTransaction);
        alse_updateCurrencyView();
        alse_updateSettingsPanel();
        alse_checkAutomaticBackupStatusDelayed();
        alse_startScheduleNotificationWorker();
        alse_showHints(Hints.values());
        if (startedFromWidget)
            onExpenseButtonClick();
    }

    private void onPeriodChecked(int checkedId) {
        View button = findViewById(checkedId);
        if (checkedId == R.id.custom_period_button) {
            periodType = null;
            showDatepickerButton.setVisibility(View.VISIBLE);
            if (customPeriod == null)
                onShowDatepickerButtonClick();
        } else if (button != null && button.getTag() != null) {
            periodType = PeriodType.valueOf((String) button.getTag());
            settings.edit().putString(Settings.PERIOD_TYPE, periodType.name()).apply();
            showDatepickerButton.setVisibility(View.GONE);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(periodType == null ? 0 : CURRENT_PAGE, false);
        ptsMain.getAdapter().notifyDataSetChanged();
    }

    /** The period a page shows. */
    public Interval periodOf(int position) {
        if (periodType == null)
            return customPeriod != null ? customPeriod : PeriodType.Day.bounds(LocalDate.now(), 0, 1, 1);
        return periodType.bounds(LocalDate.now(), position - CURRENT_PAGE,
                settings.getInt(Settings.FIRST_DAY_OF_WEEK, 1), settings.getInt(Settings.FIRST_DAY_OF_MONTH, 1));
    }

    /** The summary of a page's period for the picked account. */
    public PeriodSummary summaryOf(Interval period) throws SQLException {
        return new PeriodSummary(database.transactions(period.getStart(), period.getEnd(), accountSpinner.getSelectedAccount()),
                DateTime.now(), settings.getBoolean(Settings.POST_FUTURE_RECORDS, false));
    }

    private class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ScrollView page = new ScrollView(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout rows = new LinearLayout(parent.getContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            rows.setPadding(32, 16, 32, 16);
            page.addView(rows);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout rows = (LinearLayout) ((ScrollView) holder.itemView).getChildAt(0);
            rows.removeAllViews();
            try {
                Interval period = periodOf(position);
                PeriodSummary summary = summaryOf(period);
                addRow(rows, getString(R.string.balance), summary.balance, null);
                if (settings.getBoolean(BudgetCheckboxItem.BudgetMode.key, false)) {
                    PeriodSummary previous = null;
                    if (periodType != null && settings.getBoolean(BudgetCheckboxItem.Carryover.key, false))
                        previous = summaryOf(periodOf(position - 1));
                    addRow(rows, getString(R.string.budget_left), summary.budgetRest(budget(), previous), null);
                }
                for (String category : summary.totals.keySet())
                    addRow(rows, category, summary.totals.get(category), null);
                for (Transaction record : summary.records) {
                    String note = record.getNote() == null || record.getNote().isEmpty() ? "" : " · " + record.getNote();
                    addRow(rows, record.getDate().toString("dd.MM") + " " + record.getCategory().getName() + note,
                            record.getSignedAmount(), view -> alse_editTransaction(record.getNumber()));
                }
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int getItemCount() {
            return periodType == null ? 1 : PAGE_COUNT;
        }
    }

    private void addRow(LinearLayout rows, String label, double amount, View.OnClickListener click) {
        LinearLayout row = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(label);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        MoneyTextView money = new MoneyTextView(this);
        money.setAmount(amount);
        money.setTextColor(getResources().getColor(amount < 0 ? R.color.expense : R.color.income));
        row.addView(money);
        row.setPadding(0, 8, 0, 8);
        row.setOnClickListener(click);
        rows.addView(row);
    }

    private double budget() {
        return settings.getFloat(Settings.BUDGET_AMOUNT, 0);
    }

    public void onExpenseButtonClick() {
        showRecordDialog(null, false);
    }

    public void onIncomeButtonClick() {
        showRecordDialog(null, true);
    }

    public void alse_editTransaction(long transactionId) {
        try {
            Transaction record = database.transaction(transactionId);
            if (record != null)
                showRecordDialog(record, record.getCategory().isIncome());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One dialog for a new or a shown record: amount, category and an optional note. */
    private void showRecordDialog(Transaction record, boolean income) {
        View view = getLayoutInflater().inflate(R.layout.record_dialog, null);
        EditText amount = view.findViewById(R.id.record_amount);
        Spinner category = view.findViewById(R.id.record_category);
        EditText note = view.findViewById(R.id.record_note);
        List<Category> choices = new ArrayList<>();
        try {
            for (Category each : database.categories())
                if (each.isIncome() == income)
                    choices.add(each);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, choices));
        if (record != null) {
            amount.setText(String.format(Locale.ROOT, "%.2f", record.getAmount()));
            category.setSelection(Math.max(0, choices.indexOf(record.getCategory())));
            note.setText(record.getNote());
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(income ? R.string.income : R.string.expense)
                .setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(button -> {
            double value = parseAmount(amount.getText().toString());
            if (value <= 0) {
                amount.setError(getString(R.string.amount_required));
                return;
            }
            try {
                Transaction saved = record != null ? record : new Transaction();
                if (record == null) {
                    saved.setDate(DateTime.now());
                    Account account = accountSpinner.getSelectedAccount();
                    saved.setAccount(account != null ? account : database.accounts().get(0));
                }
                saved.setAmount(value);
                saved.setCategory((Category) category.getSelectedItem());
                saved.setNote(note.getText().toString().trim());
                database.save(saved);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            dialog.dismiss();
            alse_reloadData();
        });
    }

    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Picks a date range: its first day, then its last. */
    public void onShowDatepickerButtonClick() {
        LocalDate today = LocalDate.now();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            LocalDate from = new LocalDate(year, month + 1, day);
            new DatePickerDialog(this, (endPicker, endYear, endMonth, endDay) -> {
                LocalDate last = new LocalDate(endYear, endMonth + 1, endDay);
                customPeriod = new Interval(from.toDateTimeAtStartOfDay(), (last.isBefore(from) ? from : last).plusDays(1).toDateTimeAtStartOfDay());
                alse_bindTransactionView();
            }, from.getYear(), from.getMonthOfYear() - 1, from.getDayOfMonth()).show();
        }, today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth()).show();
    }

    /** Loads the accounts with their balances and the categories, off the UI thread. */
    public void alse_runModelOnLeftMenuOpened() {
        try {
            List<String> accounts = new ArrayList<>();
            boolean postFuture = settings.getBoolean(Settings.POST_FUTURE_RECORDS, false);
            for (Account account : database.accounts()) {
                double balance = new PeriodSummary(database.transactions(new DateTime(0), new DateTime(Long.MAX_VALUE / 2), account),
                        DateTime.now(), postFuture).balance;
                accounts.add(account.getName() + ": " + MoneyTextView.format(this, balance));
            }
            List<String> categories = new ArrayList<>();
            for (Category category : database.categories())
                categories.add(category.getName() + " (" + getString(category.isIncome() ? R.string.income : R.string.expense) + ")");
            synchronized (this) {
                accountLines.clear();
                accountLines.addAll(accounts);
                categoryLines.clear();
                categoryLines.addAll(categories);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        alse_bindAccountsViewAdapter();
        alse_bindCategoriesViewAdapter();
    }

    public void alse_runModelOnRightMenuOpened() {
        alse_fetchDropboxUserDisplayName();
        alse_updateSettingsPanel();
    }

    public synchronized void alse_bindAccountsViewAdapter() {
        accountsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(accountLines)));
    }

    public synchronized void alse_bindCategoriesViewAdapter() {
        categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(categoryLines)));
    }

    public void onCurrencySelectionButtonClick() {
        currencyPanel.toggle();
    }

    public void alse_updateCurrencyView() {
        currencyName.setText(MoneyTextView.currencyCode(this));
        alse_reloadData();
    }

    /** Recomputes and rebinds what shows the data, then the widgets and an open search. */
    public void alse_reloadData() {
        alse_bindTransactionView();
        if (drawerLayout.isDrawerOpen(findViewById(R.id.left_menu)))
            alse_runModelOnLeftMenuOpened();
        alse_updateSettingsPanel();
        alse_UpdateWidgets();
        alse_updateSearchViewIfShown();
    }

    public void alse_bindTransactionView() {
        pager.getAdapter().notifyDataSetChanged();
        ptsMain.getAdapter().notifyDataSetChanged();
    }

    // Settings panel (menu_layout).

    private void setupSettingsPanel() {
        isBudgetModeCheckbox.setOnClickListener(view -> {
            boolean on = isBudgetModeCheckbox.isChecked();
            if (on && budget() <= 0) {
                Toast.makeText(this, R.string.budget_amount_first, Toast.LENGTH_SHORT).show();
                onBudgetAmountClick();
            }
            settings.edit().putBoolean(BudgetCheckboxItem.BudgetMode.key, on && budget() > 0).apply();
            alse_bindBudgetCheckboxView(BudgetCheckboxItem.BudgetMode, R.id.is_budget_mode_checkbox);
            alse_reloadData();
        });
        isCarryoverCheckbox.setOnClickListener(view -> {
            settings.edit().putBoolean(BudgetCheckboxItem.Carryover.key, isCarryoverCheckbox.isChecked()).apply();
            alse_bindBudgetCheckboxView(BudgetCheckboxItem.Carryover, R.id.is_carryover_checkbox);
            alse_reloadData();
        });
        isPostFutureRepeatingRecordsCheckbox.setOnClickListener(view -> {
            settings.edit().putBoolean(Settings.POST_FUTURE_RECORDS, isPostFutureRepeatingRecordsCheckbox.isChecked()).apply();
            alse_reloadData();
        });
        isNightModeEnabledCheckbox.setOnClickListener(view -> {
            boolean on = isNightModeEnabledCheckbox.isChecked();
            settings.edit().putBoolean(Settings.NIGHT_MODE, on).apply();
            AppCompatDelegate.setDefaultNightMode(on ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });
        contactSupportDialogButton.setOnClickListener(view -> {
            EditText message = new EditText(this);
            message.setHint(R.string.contact_support_hint);
            new AlertDialog.Builder(this).setTitle(R.string.contact_support).setView(message)
                    .setPositiveButton(R.string.send, (dialog, which) -> alse_startIt(message.getText().toString()))
                    .setNegativeButton(android.R.string.cancel, null).show();
        });
        privacyPolicyButton.setOnClickListener(view -> new AlertDialog.Builder(this).setTitle(R.string.privacy_policy)
                .setMessage(R.string.privacy_policy_text).setPositiveButton(android.R.string.ok, null).show());
        // Issue 6: the sync checkboxes.
    }

    /** Shows the stored value of each setting. */
    public void alse_updateSettingsPanel() {
        isBudgetModeCheckbox.setChecked(settings.getBoolean(BudgetCheckboxItem.BudgetMode.key, false));
        isCarryoverCheckbox.setChecked(settings.getBoolean(BudgetCheckboxItem.Carryover.key, false));
        isPostFutureRepeatingRecordsCheckbox.setChecked(settings.getBoolean(Settings.POST_FUTURE_RECORDS, false));
        isNightModeEnabledCheckbox.setChecked(settings.getBoolean(Settings.NIGHT_MODE, false));
        budgetAmount.setAmount(budget());
        String[] codes = getResources().getStringArray(R.array.language_codes);
        int language = java.util.Arrays.asList(codes).indexOf(settings.getString(Settings.LANGUAGE, ""));
        languageName.setText(getResources().getStringArray(R.array.language_names)[Math.max(0, language)]);
        firstDayOfWeekValue.setText(dayOfWeekName(settings.getInt(Settings.FIRST_DAY_OF_WEEK, 1)));
        firstDayOfMonthValue.setText(String.valueOf(settings.getInt(Settings.FIRST_DAY_OF_MONTH, 1)));
    }

    /** Keeps a budget checkbox showing its stored state. */
    public void alse_bindBudgetCheckboxView(BudgetCheckboxItem instance, int id) {
        CheckBox checkBox = findViewById(id);
        checkBox.setChecked(settings.getBoolean(instance.key, false));
    }

    public void onBudgetAmountClick() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        new AlertDialog.Builder(this).setTitle(R.string.budget).setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    double value = parseAmount(input.getText().toString());
                    SharedPreferences.Editor editor = settings.edit().putFloat(Settings.BUDGET_AMOUNT, (float) value);
                    if (value <= 0)
                        editor.putBoolean(BudgetCheckboxItem.BudgetMode.key, false);
                    editor.apply();
                    alse_reloadData();
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private static String dayOfWeekName(int day) {
        return new LocalDate().withDayOfWeek(day).dayOfWeek().getAsText();
    }

    public void onFirstDayOfWeekButtonClick() {
        String[] days = new String[7];
        for (int i = 0; i < 7; i++)
            days[i] = dayOfWeekName(i + 1);
        new AlertDialog.Builder(this).setTitle(R.string.first_day_of_week).setItems(days, (dialog, which) -> {
            settings.edit().putInt(Settings.FIRST_DAY_OF_WEEK, which + 1).apply();
            alse_reloadData();
        }).show();
    }

    public void onFirstDayOfMonthButtonClick() {
        String[] days = new String[28];
        for (int i = 0; i < 28; i++)
            days[i] = String.valueOf(i + 1);
        new AlertDialog.Builder(this).setTitle(R.string.first_day_of_month).setItems(days, (dialog, which) -> {
            settings.edit().putInt(Settings.FIRST_DAY_OF_MONTH, which + 1).apply();
            alse_reloadData();
        }).show();
    }

    public void onLanguageSelectionButtonClick() {
        String[] codes = getResources().getStringArray(R.array.language_codes);
        new AlertDialog.Builder(this).setTitle(R.string.language).setItems(R.array.language_names, (dialog, which) -> {
            settings.edit().putString(Settings.LANGUAGE, codes[which]).apply();
            Locale.setDefault(codes[which].isEmpty() ? Locale.ROOT : new Locale(codes[which]));
            recreate();
        }).show();
    }

    /** Opens the passcode settings, through the lock when a passcode is set. */
    public void onPasswordButtonClick() {
        if (Passcode.isSet(this))
            startActivityForResult(new Intent(this, EnterPasswordActivity_.class)
                    .putExtra("IS_RESULT_RETURNED_ON_BACKPRESS", true), 801);
        else
            startActivity(new Intent(this, PasswordSettingsActivity_.class).putExtra("REQUEST_PASSCODE_FIRST_TIME", true));
    }

    public void openPasswordPageIfNeeded(int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            startActivity(new Intent(this, PasswordSettingsActivity_.class));
    }

    public void onReviewApplicationButtonClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /** Sends a message to support as a mail. */
    public void alse_startIt(String message) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(mail, getString(R.string.contact_support)));
    }

    /** Shows each hint that has not been shown yet, once. */
    public void alse_showHints(Hints... hints) {
        Set<String> shown = new HashSet<>(settings.getStringSet(Settings.HINTS_SHOWN, new HashSet<>()));
        StringBuilder text = new StringBuilder();
        for (Hints hint : hints) {
            if (shown.add(hint.name()))
                text.append(text.length() == 0 ? "" : "\n\n").append(getString(hint.textId));
        }
        if (text.length() == 0)
            return;
        settings.edit().putStringSet(Settings.HINTS_SHOWN, shown).apply();
        new AlertDialog.Builder(this).setTitle(R.string.hints).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    // Search.

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            searchView.openSearch();
            alse_UpdateSearchSuggestions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (searchView.isOpen()) {
            searchView.closeSearch();
            searchResultView.showResults(new ArrayList<>());
        } else {
            super.onBackPressed();
        }
    }

    /** Finds the records whose note or category holds the text, off the UI thread; an empty text finds nothing. */
    public void alse_SearchOnNewString(String searchString) {
        try {
            List<Transaction> found = searchString.trim().isEmpty() ? new ArrayList<>() : database.search(searchString.trim());
            runOnUiThread(() -> searchResultView.showResults(found));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gathers the notes and category names to suggest, off the UI thread. */
    public void alse_UpdateSearchSuggestions() {
        try {
            Set<String> suggestions = new LinkedHashSet<>();
            for (Category category : database.categories())
                suggestions.add(category.getName());
            for (Transaction transaction : database.allTransactions())
                if (transaction.getNote() != null && !transaction.getNote().isEmpty())
                    suggestions.add(transaction.getNote());
            alse_updateSearchSuggestions(new ArrayList<>(suggestions));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void alse_updateSearchSuggestions(List<String> suggestions) {
        runOnUiThread(() -> {
            searchView.clearSuggestions();
            searchView.addSuggestions(suggestions);
        });
    }

    public void alse_updateSearchViewIfShown() {
        if (searchView.isOpen())
            alse_SearchOnNewString(searchView.getQuery());
    }

    // Issue 5: data care.

    public void onBackupDatabaseButtonClick() {
        // Issue 5.
    }

    public void onRestoreDatabaseButtonClick() {
        // Issue 5.
    }

    public void onClearDatabaseButtonClick() {
        // Issue 5.
    }

    public void onExportToCsvButtonClick() {
        // Issue 5.
    }

    public void alse_checkAutomaticBackupStatusDelayed() {
        // Issue 5.
    }

    public void alse_startScheduleNotificationWorker() {
        // Issue 5.
    }

    // Issue 6: sync and purchase.

    public void onManualSyncButtonClick() {
        // Issue 6.
    }

    public void alse_fetchDropboxUserDisplayName() {
        // Issue 6.
    }

    public void connectAndSync(int resultCode, Intent data) {
        // Issue 6.
    }

    public void doAfterDropboxSynchronizationErrorResolution(int resultCode) {
        // Issue 6.
    }

    public void doAfterResolution(int resultCode, Intent data) {
        // Issue 6.
    }

    public void doAfterDriveSynchronizationErrorResolution(int resultCode) {
        // Issue 6.
    }

    public void onBuyFullAppButtonClick() {
        // Issue 6.
    }

    public void startFullApp(int resultCode, Intent data) {
        // Issue 6.
    }

    public void startLite(int resultCode, Intent data) {
        // Issue 6.
    }

    public void onCopyPurchaseIdButtonClick() {
        // Issue 6.
    }

    // Issue 10: widgets.

    public void alse_UpdateWidgets() {
        // Issue 10.
    }
}
