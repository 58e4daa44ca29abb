/*
 * Runs the main screen, a ViewPager2 of period pages. Each page lists the balance, an optional
 * budget remainder, category totals and records for the account selected in the spinner. The left
 * and right drawers hold accounts, categories, currency and settings. periodType and customPeriod
 * are shared state: periodOf turns a pager position into an Interval, and a null periodType cuts
 * the pager to one custom-period page. Most edits end in reloadData, which rebinds the pages, the
 * open left menu, the settings panel, the widgets and an open search. Sync compares a remote
 * file's modified time with the stored last change to choose between download and upload.
 */
package com.briletra.activities.main;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.*;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import billing.BillingStandIn;
import br.com.mauker.materialsearchview.MaterialSearchView;
import sync.RemoteStore;

import com.briletra.activities.main.search.SearchResultViewImpl;
import com.briletra.activities.onboarding.OnboardingActivity_;
import com.briletra.activities.password_settings.*;
import com.briletra.activities.widget.WidgetBaseActivity;
import com.briletra.app.lite.R;
import com.briletra.data.*;
import com.briletra.heplers.ReminderReceiver;
import com.briletra.heplers.Settings;
import com.briletra.hints.Hints;
import com.briletra.widget.*;

import java.io.*;
import java.util.*;

import org.joda.time.*;
import org.supercsv.io.CsvListWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * The main screen: a page a period with its totals per category and balance; accounts, categories
 * and currency in the left menu, settings in the right one.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Positions 0..1000 cover offsets -500..+500 around the current period, so the user can page
	 * 500 periods back or ahead.
	 */
	public static final int PAGE_COUNT = 1001;
	/**
	 * 1001 / 2 = 500 is offset zero; for example, position 499 is the previous period and 502 is
	 * two periods ahead.
	 */
	public static final int CURRENT_PAGE = PAGE_COUNT / 2;
	/**
	 * Appended to Settings.SYNC and Settings.SYNC_ACCOUNT to form per-service preference keys, and
	 * passed to RemoteStore as the service name.
	 */
	private static final String DROPBOX = "Dropbox";
	private static final String DRIVE = "Drive";

	/**
	 * When true, setupUiWidgets ends by opening the new-expense dialog.
	 */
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
	/**
	 * Null means the custom period is selected; the pager then has a single page showing
	 * customPeriod.
	 */
	private PeriodType periodType;
	/**
	 * Set by the two-step date picker; the end is exclusive, at the start of the day after the
	 * last chosen day.
	 */
	private Interval customPeriod;
	/**
	 * Built by runModelOnLeftMenuOpened and replaced as a whole rather than mutated, then read by
	 * bindAccountsViewAdapter.
	 */
	private volatile List<String> accountLines = new ArrayList<>();
	private volatile List<Category> categories = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Night mode and locale are applied before super.onCreate so the activity is created with
		// the chosen theme mode and default locale.
		settings = Settings.of(this);
		applyNightMode();
		// An empty stored language keeps the system locale.
		if (!settings.getString(Settings.LANGUAGE, "").isEmpty())
			Locale.setDefault(new Locale(settings.getString(Settings.LANGUAGE, "")));
		super.onCreate(savedInstanceState);
		database = DatabaseHelper.get(this);
		// valueOf throws IllegalArgumentException if the stored name is not a constant; Month is
		// used when nothing is stored.
		periodType = PeriodType.valueOf(settings.getString(Settings.PERIOD_TYPE, PeriodType.Month.name()));
		if (!settings.getBoolean(Settings.ONBOARDING_SHOWN, false)) {
			// The flag is saved before onboarding starts, so onboarding is offered at most once
			// even if the user leaves it.
			settings.edit().putBoolean(Settings.ONBOARDING_SHOWN, true).apply();
			OnboardingActivity_.intentBuilder(this).start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with Passcode.left in onStop, which records when the screen was left so the lock
		// check can use that time.
		if (Passcode.isLockNeeded(this, System.currentTimeMillis()))
			startActivity(new Intent(this, EnterPasswordActivity_.class));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Passcode.left(System.currentTimeMillis());
	}

	private void toast(int textId) {
		Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
	}

	private AlertDialog.Builder dialog(int titleId) {
		return new AlertDialog.Builder(this).setTitle(titleId);
	}

	/**
	 * Dereferences every view field, so those fields must be set before this runs.
	 */
	public void setupUiWidgets() {
		drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				// Only the left menu is matched by id; any other drawer that opens is treated as
				// the right menu.
				if (drawerView.getId() == R.id.left_menu)
					runModelOnLeftMenuOpened();
				else
					runModelOnRightMenuOpened();
			}
		});
		// The adapter is set before the tab strip is bound and before moving to CURRENT_PAGE; tab
		// titles come from periodOf for each position.
		pager.setAdapter(new PagesAdapter());
		ptsMain.setUpWithViewPager(pager, position -> PeriodType.title(periodOf(position)));
		pager.setCurrentItem(CURRENT_PAGE, false);
		// Each period radio button's tag must be a PeriodType name. The listener is attached after
		// this check, so the initial selection does not run onPeriodChecked.
		datePeriodGroup.check(datePeriodGroup.findViewWithTag(periodType.name()).getId());
		datePeriodGroup.setOnCheckedChangeListener((group, checkedId) -> onPeriodChecked(checkedId));
		// onCreate always sets a preset periodType, so the custom date button starts hidden.
		showDatepickerButton.setVisibility(View.GONE);
		accountSpinner.setAccounts(database.accounts());
		// Changing the account rebinds the pages, because summaryOf reads the spinner's selection.
		AccountSpinner.onSelected(accountSpinner, this::bindTransactionView);
		accountsPanel.setIndicator(accountsBottomImage);
		categoriesPanel.setIndicator(categoriesBottomImage);
		currencyPanel.setIndicator(currencyBottomImage);
		settingsPanel.setIndicator(settingsBottomImage);
		String[] currencies = getResources().getStringArray(R.array.currencies);
		currencyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, currencies));
		currencyList.setOnItemClickListener((parent, view, position, id) -> {
			// Stores the chosen array entry; updateCurrencyView then shows it and reloads every
			// view.
			settings.edit().putString(Settings.CURRENCY, currencies[position]).apply();
			updateCurrencyView();
		});
		setupSettingsPanel();
		searchView.setOnQueryTextListener(this::searchOnNewString);
		searchResultView.setListener(this::editTransaction);
		updateCurrencyView();
		checkAutomaticBackupStatusDelayed();
		startScheduleNotificationWorker();
		showHints(Hints.values());
		if (startedFromWidget)
			onExpenseButtonClick();
	}

	/**
	 * periodType is changed before bindTransactionView so getItemCount reports the new page count.
	 * The pager then jumps to page 0, the only custom page, or to CURRENT_PAGE for a preset. The
	 * custom choice is not saved, so the next launch returns to the stored preset.
	 */
	private void onPeriodChecked(int checkedId) {
		View button = findViewById(checkedId);
		showDatepickerButton.setVisibility(checkedId == R.id.custom_period_button ? View.VISIBLE : View.GONE);
		if (checkedId == R.id.custom_period_button) {
			periodType = null;
			// The picker opens only the first time; after that the earlier custom interval is
			// reused.
			if (customPeriod == null)
				onShowDatepickerButtonClick();
		} else {
			periodType = PeriodType.valueOf((String) button.getTag());
			settings.edit().putString(Settings.PERIOD_TYPE, periodType.name()).apply();
		}
		bindTransactionView();
		pager.setCurrentItem(periodType == null ? 0 : CURRENT_PAGE, false);
	}

	/**
	 * In custom mode with no interval chosen yet, today's single day is shown; the first-day
	 * arguments of 1 do not affect Day. Otherwise the offset is position - CURRENT_PAGE, so
	 * position 500 gives the period containing today.
	 */
	public Interval periodOf(int position) {
		if (periodType == null)
			return customPeriod != null ? customPeriod : PeriodType.Day.bounds(LocalDate.now(), 0, 1, 1);
		return periodType.bounds(this, position - CURRENT_PAGE);
	}

	public PeriodSummary summaryOf(Interval period) {
		return PeriodSummary.of(this, period, accountSpinner.getSelectedAccount());
	}

	/**
	 * Builds each page's views in code: a full-size ScrollView (-1 is MATCH_PARENT) wrapping a
	 * vertical LinearLayout of rows.
	 */
	private class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ScrollView page = new ScrollView(parent.getContext());
			page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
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
			// Holders are recycled between positions, so the rows from an earlier period are
			// cleared first.
			rows.removeAllViews();
			PeriodSummary summary = summaryOf(periodOf(position));
			addRow(rows, getString(R.string.balance), summary.balance, null);
			// Carryover applies only to preset periods; the single custom page has no previous
			// position. The previous page's summary is passed to budgetRest only when carryover is
			// on.
			if (settings.getBoolean(BudgetCheckboxItem.BudgetMode.key, false)) {
				boolean carryover = periodType != null && settings.getBoolean(BudgetCheckboxItem.Carryover.key, false);
				addRow(rows, getString(R.string.budget_left), summary.budgetRest(budget(), carryover ? summaryOf(periodOf(position - 1)) : null), null);
			}
			for (String category : summary.totals.keySet())
				addRow(rows, category, summary.totals.get(category), null);
			for (Transaction record : summary.records) {
				// The note is appended after a " · " separator only when it is non-empty.
				String note = record.getNote() == null || record.getNote().isEmpty() ? "" : " · " + record.getNote();
				addRow(rows, record.getDate().toString("dd.MM") + " " + record.getCategory().getName() + note,
						record.getSignedAmount(), view -> editTransaction(record.getNumber()));
			}
		}

		@Override
		public int getItemCount() {
			return periodType == null ? 1 : PAGE_COUNT;
		}
	}

	/**
	 * The label gets all spare width (width 0, weight 1, height -2 as WRAP_CONTENT). Amounts below
	 * zero use the expense colour, while zero and positive amounts use the income colour.
	 */
	private void addRow(LinearLayout rows, String label, double amount, View.OnClickListener click) {
		LinearLayout row = new LinearLayout(this);
		TextView title = new TextView(this);
		title.setText(label);
		row.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
		MoneyTextView money = new MoneyTextView(this);
		money.setAmount(amount);
		money.setTextColor(getResources().getColor(amount < 0 ? R.color.expense : R.color.income));
		row.addView(money);
		row.setPadding(0, 8, 0, 8);
		row.setOnClickListener(click);
		rows.addView(row);
	}

	/**
	 * Stored as a float and widened; 0 when no budget has been set.
	 */
	private double budget() {
		return settings.getFloat(Settings.BUDGET_AMOUNT, 0);
	}

	public void onExpenseButtonClick() {
		showRecordDialog(null, false);
	}

	public void onIncomeButtonClick() {
		showRecordDialog(null, true);
	}

	public void editTransaction(long transactionId) {
		Transaction record = database.transaction(transactionId);
		// The dialog type follows the record's category, so only categories of the same income
		// flag are offered.
		showRecordDialog(record, record.getCategory().isIncome());
	}

	/**
	 * A null record means a new entry. The category spinner holds only categories whose income
	 * flag equals income. The positive button's listener is replaced after show() because a
	 * listener passed to the builder would always dismiss the dialog; this way invalid input keeps
	 * the dialog open.
	 */
	private void showRecordDialog(Transaction record, boolean income) {
		View view = getLayoutInflater().inflate(R.layout.record_dialog, null);
		EditText amount = view.findViewById(R.id.record_amount);
		Spinner category = view.findViewById(R.id.record_category);
		EditText note = view.findViewById(R.id.record_note);
		List<Category> choices = new ArrayList<>();
		for (Category each : database.categories())
			if (each.isIncome() == income)
				choices.add(each);
		category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, choices));
		if (record != null) {
			// Formatted with Locale.ROOT, so the decimal separator is a dot, which parseAmount
			// reads back.
			amount.setText(String.format(Locale.ROOT, "%.2f", record.getAmount()));
			// indexOf returns -1 for a category not in the list, which falls back to the first
			// entry.
			category.setSelection(Math.max(0, choices.indexOf(record.getCategory())));
			note.setText(record.getNote());
		}
		AlertDialog dialog = dialog(income ? R.string.income : R.string.expense).setView(view)
				.setPositiveButton(R.string.save, null).setNegativeButton(android.R.string.cancel, null).show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(button -> {
			double value = parseAmount(amount.getText().toString());
			// Unparseable text also lands here, because parseAmount returns 0 for it.
			if (value <= 0) {
				amount.setError(getString(R.string.amount_required));
				return;
			}
			// An existing record is edited in place and keeps its date and account. A new one is
			// dated now and goes to the selected account, or to the first account from the
			// database when none is selected.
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
			dialog.dismiss();
			reloadData();
		});
	}

	/**
	 * Accepts a comma as the decimal separator: " 12,50 " becomes 12.5. Input such as "1.234,5"
	 * turns into "1.234.5", fails to parse and yields 0, which callers treat as no amount.
	 */
	private static double parseAmount(String text) {
		try {
			return Double.parseDouble(text.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Chains two date pickers: the start date first, then the last day, which opens on the chosen
	 * start. DatePickerDialog months are 0-based, hence the -1 and +1. A last day before the start
	 * collapses to the start. Picking 3 to 5 March gives [3 Mar 00:00, 6 Mar 00:00).
	 */
	public void onShowDatepickerButtonClick() {
		LocalDate today = LocalDate.now();
		new DatePickerDialog(this, (picker, year, month, day) -> {
			LocalDate from = new LocalDate(year, month + 1, day);
			new DatePickerDialog(this, (endPicker, endYear, endMonth, endDay) -> {
				LocalDate last = new LocalDate(endYear, endMonth + 1, endDay);
				customPeriod = new Interval(from.toDateTimeAtStartOfDay(), (last.isBefore(from) ? from : last).plusDays(1).toDateTimeAtStartOfDay());
				bindTransactionView();
			}, year, month, day).show();
		}, today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth()).show();
	}

	/**
	 * Each account's balance is summed over an interval from the epoch to Long.MAX_VALUE / 2
	 * millis, so records dated from 1970 on are counted. Both lists are built first and assigned
	 * whole before the adapters are rebound.
	 */
	public void runModelOnLeftMenuOpened() {
		List<String> lines = new ArrayList<>();
		for (Account account : database.accounts())
			lines.add(account.getName() + ": " + MoneyTextView.format(this, PeriodSummary.of(this, new Interval(0, Long.MAX_VALUE / 2), account).balance));
		accountLines = lines;
		categories = database.categories();
		bindAccountsViewAdapter();
		bindCategoriesViewAdapter();
	}

	public void runModelOnRightMenuOpened() {
		fetchDropboxUserDisplayName();
		updateSettingsPanel();
	}

	public void bindAccountsViewAdapter() {
		accountsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, accountLines));
	}

	public void bindCategoriesViewAdapter() {
		categoryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
	}

	public void onCurrencySelectionButtonClick() {
		currencyPanel.toggle();
	}

	public void updateCurrencyView() {
		currencyName.setText(MoneyTextView.currencyCode(this));
		reloadData();
	}

	/**
	 * The left menu is rebuilt only while it is open, since doing so queries a balance for every
	 * account.
	 */
	public void reloadData() {
		bindTransactionView();
		if (drawerLayout.isDrawerOpen(findViewById(R.id.left_menu)))
			runModelOnLeftMenuOpened();
		updateSettingsPanel();
		updateWidgets();
		updateSearchViewIfShown();
	}

	/**
	 * Both adapters are notified so page contents and tab titles follow a new period type, custom
	 * interval or account.
	 */
	public void bindTransactionView() {
		pager.getAdapter().notifyDataSetChanged();
		ptsMain.getAdapter().notifyDataSetChanged();
	}

	private void setupSettingsPanel() {
		// Budget mode is stored as on only while the budget is positive. With no budget, checking
		// the box shows a toast, opens the amount dialog and stores false. bindBudgetCheckboxView
		// then puts the checkbox back to the stored value.
		isBudgetModeCheckbox.setOnClickListener(view -> {
			if (isBudgetModeCheckbox.isChecked() && budget() <= 0) {
				toast(R.string.budget_amount_first);
				onBudgetAmountClick();
			}
			store(BudgetCheckboxItem.BudgetMode.key, isBudgetModeCheckbox.isChecked() && budget() > 0);
			bindBudgetCheckboxView(BudgetCheckboxItem.BudgetMode, R.id.is_budget_mode_checkbox);
		});
		isCarryoverCheckbox.setOnClickListener(view -> {
			store(BudgetCheckboxItem.Carryover.key, isCarryoverCheckbox.isChecked());
			bindBudgetCheckboxView(BudgetCheckboxItem.Carryover, R.id.is_carryover_checkbox);
		});
		isPostFutureRepeatingRecordsCheckbox.setOnClickListener(view -> store(Settings.POST_FUTURE_RECORDS, isPostFutureRepeatingRecordsCheckbox.isChecked()));
		isNightModeEnabledCheckbox.setOnClickListener(view -> {
			store(Settings.NIGHT_MODE, isNightModeEnabledCheckbox.isChecked());
			// Applied right away, not only on the next onCreate.
			applyNightMode();
		});
		contactSupportDialogButton.setOnClickListener(view -> {
			EditText message = new EditText(this);
			dialog(R.string.contact_support).setView(message).setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(R.string.send, (dialog, which) -> sendSupportMail(message.getText().toString())).show();
		});
		privacyPolicyButton.setOnClickListener(view -> dialog(R.string.privacy_policy).setMessage(R.string.privacy_policy_text)
				.setPositiveButton(android.R.string.ok, null).show());
		// Checking a box starts sign-in; the setting is switched on only when the sign-in result
		// arrives.
		isDropboxSynchronizationEnabledCheckbox.setOnClickListener(view -> onSyncCheckboxClick((CheckBox) view, DROPBOX, 2202));
		isDriveSynchronizationEnabledCheckbox.setOnClickListener(view -> onSyncCheckboxClick((CheckBox) view, DRIVE, 1200));
	}

	/**
	 * Every stored toggle is followed by a full reload, so pages such as the budget row reflect it
	 * at once.
	 */
	private void store(String key, boolean value) {
		settings.edit().putBoolean(key, value).apply();
		reloadData();
	}

	private void applyNightMode() {
		AppCompatDelegate.setDefaultNightMode(settings.getBoolean(Settings.NIGHT_MODE, false)
				? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
	}

	public void updateSettingsPanel() {
		isBudgetModeCheckbox.setChecked(settings.getBoolean(BudgetCheckboxItem.BudgetMode.key, false));
		isCarryoverCheckbox.setChecked(settings.getBoolean(BudgetCheckboxItem.Carryover.key, false));
		isPostFutureRepeatingRecordsCheckbox.setChecked(settings.getBoolean(Settings.POST_FUTURE_RECORDS, false));
		isNightModeEnabledCheckbox.setChecked(settings.getBoolean(Settings.NIGHT_MODE, false));
		isDropboxSynchronizationEnabledCheckbox.setChecked(settings.getBoolean(Settings.SYNC + DROPBOX, false));
		isDriveSynchronizationEnabledCheckbox.setChecked(settings.getBoolean(Settings.SYNC + DRIVE, false));
		budgetAmount.setAmount(budget());
		// indexOf gives -1 when the stored code is not listed, for example when it is empty, and
		// Math.max shows the first name. language_codes and language_names must be in the same
		// order.
		int language = Arrays.asList(getResources().getStringArray(R.array.language_codes)).indexOf(settings.getString(Settings.LANGUAGE, ""));
		languageName.setText(getResources().getStringArray(R.array.language_names)[Math.max(0, language)]);
		firstDayOfWeekValue.setText(dayOfWeekName(settings.getInt(Settings.FIRST_DAY_OF_WEEK, 1)));
		firstDayOfMonthValue.setText(String.valueOf(settings.getInt(Settings.FIRST_DAY_OF_MONTH, 1)));
		// The buy button disappears once a purchase id exists.
		buttonBuyFullApp.setVisibility(BillingStandIn.purchaseId() == null ? View.VISIBLE : View.GONE);
	}

	/**
	 * Re-reads the stored flag, so a click that store did not keep is undone on screen.
	 */
	public void bindBudgetCheckboxView(BudgetCheckboxItem instance, int id) {
		((CheckBox) findViewById(id)).setChecked(settings.getBoolean(instance.key, false));
	}

	/**
	 * Invalid text is saved as a budget of 0. Budget mode stays on only when the new value is
	 * positive and the checkbox is currently checked.
	 */
	public void onBudgetAmountClick() {
		EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		dialog(R.string.budget).setView(input).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.save, (dialog, which) -> {
					double value = parseAmount(input.getText().toString());
					settings.edit().putFloat(Settings.BUDGET_AMOUNT, (float) value)
							.putBoolean(BudgetCheckboxItem.BudgetMode.key, value > 0 && isBudgetModeCheckbox.isChecked()).apply();
					reloadData();
				}).show();
	}

	/**
	 * Uses Joda ISO numbering, 1 = Monday to 7 = Sunday, named in the default locale.
	 */
	private static String dayOfWeekName(int day) {
		return new LocalDate().withDayOfWeek(day).dayOfWeek().getAsText();
	}

	public void onFirstDayOfWeekButtonClick() {
		String[] days = new String[7];
		for (int i = 0; i < 7; i++)
			days[i] = dayOfWeekName(i + 1);
		pickDay(R.string.first_day_of_week, days, Settings.FIRST_DAY_OF_WEEK);
	}

	public void onFirstDayOfMonthButtonClick() {
		// Capped at 28 because PeriodType.Month calls withDayOfMonth with this value, which throws
		// for a day the month lacks; for example, 30 fails in February.
		String[] days = new String[28];
		for (int i = 0; i < 28; i++)
			days[i] = String.valueOf(i + 1);
		pickDay(R.string.first_day_of_month, days, Settings.FIRST_DAY_OF_MONTH);
	}

	private void pickDay(int titleId, String[] days, String key) {
		dialog(titleId).setItems(days, (dialog, which) -> {
			// which is 0-based, so entry i is stored as i + 1, matching the 1-based week and month
			// days.
			settings.edit().putInt(key, which + 1).apply();
			reloadData();
		}).show();
	}

	public void onLanguageSelectionButtonClick() {
		String[] codes = getResources().getStringArray(R.array.language_codes);
		dialog(R.string.language).setItems(R.array.language_names, (dialog, which) -> {
			settings.edit().putString(Settings.LANGUAGE, codes[which]).apply();
			// The activity is recreated so onCreate sets the new default locale.
			recreate();
		}).show();
	}

	public void onPasswordButtonClick() {
		// An existing passcode must be entered first, and openPasswordPageIfNeeded opens the
		// settings once that returns RESULT_OK. Without a passcode, the settings open directly to
		// create one.
		if (Passcode.isSet(this))
			startActivityForResult(new Intent(this, EnterPasswordActivity_.class).putExtra("IS_RESULT_RETURNED_ON_BACKPRESS", true), 801);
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

	public void sendSupportMail(String message) {
		// ACTION_SENDTO with a bare "mailto:" limits the chooser to mail apps; no recipient is set
		// here.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
				.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)).putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(mail, getString(R.string.contact_support)));
	}

	public void showHints(Hints... hints) {
		// Copied because a set returned by getStringSet must not be modified. add returns false
		// for hints already recorded, so only unseen hints are joined, separated by blank lines.
		Set<String> shown = new HashSet<>(settings.getStringSet(Settings.HINTS_SHOWN, new HashSet<>()));
		StringBuilder text = new StringBuilder();
		for (Hints hint : hints)
			if (shown.add(hint.name()))
				text.append(text.length() == 0 ? "" : "\n\n").append(getString(hint.textId));
		// Nothing is shown or saved when every hint has been seen before.
		if (text.length() == 0)
			return;
		settings.edit().putStringSet(Settings.HINTS_SHOWN, shown).apply();
		dialog(R.string.hints).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.action_search)
			return super.onOptionsItemSelected(item);
		searchView.openSearch();
		refreshSearchSuggestions();
		return true;
	}

	public void searchOnNewString(String searchString) {
		// Blank text gives an empty list, which hides the result view.
		List<Transaction> found = searchString.trim().isEmpty() ? new ArrayList<>() : database.search(searchString.trim());
		runOnUiThread(() -> searchResultView.showResults(found));
	}

	public void refreshSearchSuggestions() {
		// LinkedHashSet drops duplicates and keeps first-seen order: category names first, then
		// non-empty notes.
		Set<String> suggestions = new LinkedHashSet<>();
		for (Category category : database.categories())
			suggestions.add(category.getName());
		for (Transaction transaction : database.allTransactions())
			if (transaction.getNote() != null && !transaction.getNote().isEmpty())
				suggestions.add(transaction.getNote());
		updateSearchSuggestions(new ArrayList<>(suggestions));
	}

	public void updateSearchSuggestions(List<String> suggestions) {
		runOnUiThread(() -> searchView.setSuggestions(suggestions));
	}

	public void updateSearchViewIfShown() {
		if (searchView.isOpen())
			searchOnNewString(searchView.getQuery());
	}

	public void onBackupDatabaseButtonClick() {
		DatabaseHelper.backup(this, BackupType.Manual);
	}

	public void onRestoreDatabaseButtonClick() {
		// The name array keeps the order of backups, so the picked index selects the matching
		// file.
		List<File> backups = DatabaseHelper.backups(this);
		if (backups.isEmpty()) {
			toast(R.string.no_backups);
			return;
		}
		String[] names = new String[backups.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = backups.get(i).getName();
		dialog(R.string.restore).setItems(names, (dialog, which) -> {
			DatabaseHelper.restore(this, backups.get(which));
			reopen();
		}).show();
	}

	/**
	 * A new helper is fetched after a restore or download, then the account spinner and every view
	 * are refreshed from it.
	 */
	private void reopen() {
		database = DatabaseHelper.get(this);
		accountSpinner.setAccounts(database.accounts());
		reloadData();
	}

	public void onClearDatabaseButtonClick() {
		dialog(R.string.clear_database).setMessage(R.string.clear_database_question)
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> toast(R.string.nothing_changed))
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					database.clearTransactions();
					reloadData();
				}).show();
	}

	/**
	 * Exports the records of the page currently shown, for the selected account, to a file in app
	 * storage that is overwritten each time. Amounts are signed, with a dot as the decimal
	 * separator. The file is shared through the FileProvider authority packageName + ".files" with
	 * read permission granted.
	 */
	public void onExportToCsvButtonClick() {
		File file = new File(getFilesDir(), "exports/records.csv");
		file.getParentFile().mkdirs();
		try (CsvListWriter writer = new CsvListWriter(new FileWriter(file), CsvPreference.STANDARD_PREFERENCE)) {
			writer.writeHeader("date", "category", "account", "amount", "currency", "note");
			for (Transaction record : summaryOf(periodOf(pager.getCurrentItem())).records)
				writer.write(record.getDate().toString("yyyy-MM-dd HH:mm"), record.getCategory().getName(), record.getAccount().getName(),
						String.format(Locale.ROOT, "%.2f", record.getSignedAmount()), MoneyTextView.currencyCode(this), record.getNote());
		} catch (IOException e) {
			// An IOException is rethrown unchecked, so no share intent is sent after a failed
			// write.
			throw new IllegalStateException(e);
		}
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/csv").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".files", file));
		startActivity(Intent.createChooser(share, getString(R.string.export_to_csv)));
	}

	public void checkAutomaticBackupStatusDelayed() {
		// The decision rests on the last automatic backup time, with 0 when none is stored.
		if (DatabaseHelper.isAutomaticBackupDue(settings.getLong(Settings.LAST_AUTO_BACKUP, 0), System.currentTimeMillis()))
			DatabaseHelper.backup(this, BackupType.Auto);
	}

	/**
	 * Schedules a daily inexact broadcast at 20:00 today, or tomorrow if that time has passed. RTC
	 * does not wake the device. The same request code and intent give the same PendingIntent, so
	 * each call replaces the earlier alarm instead of adding another.
	 */
	public void startScheduleNotificationWorker() {
		PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, ReminderReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		DateTime next = DateTime.now().withTime(20, 0, 0, 0);
		getSystemService(AlarmManager.class).setInexactRepeating(AlarmManager.RTC,
				(next.isAfterNow() ? next : next.plusDays(1)).getMillis(), AlarmManager.INTERVAL_DAY, reminder);
	}

	private void onSyncCheckboxClick(CheckBox checkBox, String service, int signInRequest) {
		if (checkBox.isChecked())
			startActivityForResult(RemoteStore.signInIntent(this), signInRequest);
		else
			setSync(service, false);
	}

	private void setSync(String service, boolean on) {
		settings.edit().putBoolean(Settings.SYNC + service, on).apply();
		updateSettingsPanel();
	}

	/**
	 * If the remote copy is newer than LAST_CHANGE, the database is released, overwritten by the
	 * download and reopened, and the remote time is recorded. For example, remote 1000 against
	 * local 900 downloads, while equal times upload. An IOException restarts sign-in with a
	 * request code chosen by service.
	 */
	private void sync(String service) {
		RemoteStore remote = new RemoteStore(this, service, DatabaseHelper.DATABASE_NAME);
		File local = getDatabasePath(DatabaseHelper.DATABASE_NAME);
		try {
			long changed = settings.getLong(Settings.LAST_CHANGE, 0);
			if (remote.modified() > changed) {
				DatabaseHelper.release();
				remote.download(local);
				settings.edit().putLong(Settings.LAST_CHANGE, remote.modified()).apply();
				reopen();
			} else {
				remote.upload(local, changed);
			}
		} catch (IOException e) {
			startActivityForResult(RemoteStore.signInIntent(this), DROPBOX.equals(service) ? 1201 : 1202);
		}
	}

	public void onManualSyncButtonClick() {
		boolean any = false;
		// Each enabled service is synced in turn; the toast appears only when neither is on.
		for (String service : new String[] { DROPBOX, DRIVE })
			if (settings.getBoolean(Settings.SYNC + service, false)) {
				any = true;
				sync(service);
			}
		if (!any)
			toast(R.string.sync_off);
	}

	public void fetchDropboxUserDisplayName() {
		String name = settings.getString(Settings.SYNC_ACCOUNT + DROPBOX, null);
		// The label changes only when an account name is stored and sync for that service is on.
		if (name != null && settings.getBoolean(Settings.SYNC + DROPBOX, false))
			runOnUiThread(() -> isDropboxSynchronizationEnabledCheckbox.setText(getString(R.string.dropbox_sync_as, name)));
	}

	/**
	 * On RESULT_OK, the account name from the result is stored before resolved switches sync on
	 * and runs it.
	 */
	private void signedIn(String service, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			settings.edit().putString(Settings.SYNC_ACCOUNT + service, data.getStringExtra(RemoteStore.ACCOUNT_NAME)).apply();
		resolved(service, resultCode);
	}

	private void resolved(String service, int resultCode) {
		// Sync stays on only for RESULT_OK, and only then is a sync run.
		setSync(service, resultCode == RESULT_OK);
		if (resultCode == RESULT_OK)
			sync(service);
	}

	public void connectAndSync(int resultCode, Intent data) {
		signedIn(DROPBOX, resultCode, data);
		fetchDropboxUserDisplayName();
	}

	public void doAfterResolution(int resultCode, Intent data) {
		signedIn(DRIVE, resultCode, data);
	}

	public void doAfterDropboxSynchronizationErrorResolution(int resultCode) {
		resolved(DROPBOX, resultCode);
	}

	public void doAfterDriveSynchronizationErrorResolution(int resultCode) {
		resolved(DRIVE, resultCode);
	}

	public void onBuyFullAppButtonClick() {
		startActivityForResult(BillingStandIn.purchaseIntent(this), 2201);
	}

	public void startFullApp(int resultCode, Intent data) {
		// The full version counts only when the result is OK and a purchase id exists; otherwise
		// the lite message is shown.
		if (resultCode != RESULT_OK || BillingStandIn.purchaseId() == null) {
			startLite(resultCode, data);
			return;
		}
		updateSettingsPanel();
		toast(R.string.full_version_on);
	}

	public void startLite(int resultCode, Intent data) {
		toast(R.string.lite_version_stays);
	}

	public void onCopyPurchaseIdButtonClick() {
		String id = BillingStandIn.purchaseId();
		if (id != null)
			getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(getString(R.string.copy_purchase_id), id));
		else
			toast(R.string.no_purchase);
	}

	public void updateWidgets() {
		WidgetBaseActivity.updateWidgets(this);
	}
}
