/*
 * Extends the main screen activity so that its view fields and click handlers are filled from the
 * inflated layout, and its overridden work methods run on the right thread. On creation it
 * registers itself with its own ViewBindingNotifier and reads whether it was opened from a widget.
 * Once setContentView has inflated the main layout, it notifies that notifier with itself as the
 * ViewFinder, so bindViews can look up each widget and attach listeners before calling
 * setupUiWidgets. Work methods either queue the superclass body on AndroidAnnotations'
 * BackgroundExecutor or post it to the main thread through UiThreadExecutor, some after a fixed
 * delay. onActivityResult routes request codes to result handlers, and the nested IntentBuilder
 * starts this activity from a fragment, an activity or a plain context.
 */
package com.briletra.activities.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.briletra.activities.main.search.SearchResultViewImpl;
import com.briletra.hints.Hints;
import com.briletra.widget.AccountSpinner;
import com.briletra.widget.ExpandablePanel;
import com.briletra.widget.MoneyTextView;
import com.briletra.widget.RecyclerTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.ViewBinder;
import unnamed.ViewBindingNotifier;
import unnamed.ViewFinder;

/**
 * Serves both as the ViewFinder, which resolves ids against the activity's window, and as the
 * ViewBinder whose bindViews receives that finder.
 */
public final class MainActivity_ extends MainActivity
  implements ViewFinder, ViewBinder
{
  /**
   * Each activity instance gets its own notifier. onCreate makes it current while the superclass
   * creation runs, and every setContentView overload calls notifyViewsBound on it.
   */
  public final ViewBindingNotifier injectionHelper = new ViewBindingNotifier();
  public final Map<Class<?>, Object> instances = new HashMap();

  /**
   * Runs before super.onCreate, so the registration and the startedFromWidget flag are already in
   * place when the superclass creation code executes.
   */
  private void init(Bundle savedInstanceState)
  {
    // Registers with the notifier made current in onCreate, which is this instance's
    // injectionHelper rather than whichever notifier was current before.
    ViewBindingNotifier.register(this);
    readWidgetExtra();
  }

  @Override
  public void updateSearchSuggestions(List<String> suggestions)
  {
    // The superclass body runs off the main thread. Any throwable is passed to the default
    // uncaught-exception handler instead of being lost on the executor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("updateSearchSuggestions", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.updateSearchSuggestions(suggestions);
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  /**
   * Overwrites startedFromWidget only when the extras contain the key. With no extras or no key
   * the field keeps its current value, so a later intent without the key does not reset an earlier
   * true.
   */
  private void readWidgetExtra()
  {
    Bundle extras = getIntent().getExtras();
    if ((extras != null) && (extras.containsKey("STARTED_FROM_WIDGET")))
      this.startedFromWidget = extras.getBoolean("STARTED_FROM_WIDGET");
  }

  /**
   * Entry point for starting this activity: returns a builder whose intent already targets
   * MainActivity_.
   */
  public static IntentBuilder intentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }

  @Override
  public void bindAccountsViewAdapter()
  {
    // Posts the superclass adapter binding to the main thread with no delay, so it can be
    // requested from a background task. The call returns before the binding runs.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.bindAccountsViewAdapter();
      }
    }
    , 0L);
  }

  /**
   * The returned type is inferred from the caller's assignment or cast, so a mismatch surfaces as
   * ClassCastException at the call site. An id not in the current content view yields null.
   */
  @Override
  public <T extends View> T findView(int viewId)
  {
    return findViewById(viewId);
  }

  @Override
  public void bindCategoriesViewAdapter()
  {
    // Uses the same main-thread hand-off as bindAccountsViewAdapter, here for the categories list.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.bindCategoriesViewAdapter();
      }
    }
    , 0L);
  }

  @Override
  public void runModelOnLeftMenuOpened()
  {
    // Runs the left-menu model work on a background thread, so anything it does to views has to be
    // posted back to the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("runModelOnLeftMenuOpenedInBackgroundThread", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.runModelOnLeftMenuOpened();
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void runModelOnRightMenuOpened()
  {
    // Right-menu counterpart of runModelOnLeftMenuOpened, with the same background execution and
    // error routing.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("runModelOnRightMenuOpenedInBackgroundThread", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.runModelOnRightMenuOpened();
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  /**
   * Queued with a 300 ms delay, so a burst of calls is held back before suggestions are refreshed;
   * how repeated tasks combine depends on BackgroundExecutor.
   */
  @Override
  public void refreshSearchSuggestions() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("runRefreshSearchSuggestions", 300L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.refreshSearchSuggestions();
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void checkAutomaticBackupStatusDelayed()
  {
    // Posted to the main thread with a 1000 ms delay, so the backup check starts one second after
    // the call rather than during it.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.checkAutomaticBackupStatusDelayed();
      }
    }
    , 1000L);
  }

  /**
   * Receives the finder passed to notifyViewsBound, which here is this activity, so each lookup
   * searches the content view set in onCreate. A field stays null when its id is absent from the
   * layout. A view of the wrong class fails its cast with ClassCastException.
   */
  @Override
  public void bindViews(ViewFinder viewFinder)
  {
    this.pager = ((ViewPager2)viewFinder.findView(com.briletra.app.lite.R.id.pager));
    this.accountSpinner = ((AccountSpinner)viewFinder.findView(com.briletra.app.lite.R.id.account_spinner));
    this.isDropboxSynchronizationEnabledCheckbox = ((CheckBox)viewFinder.findView(com.briletra.app.lite.R.id.is_dropbox_synchronization_enabled_checkbox));
    this.isDriveSynchronizationEnabledCheckbox = ((CheckBox)viewFinder.findView(com.briletra.app.lite.R.id.is_drive_synchronization_enabled_checkbox));
    this.isBudgetModeCheckbox = ((CheckBox)viewFinder.findView(com.briletra.app.lite.R.id.is_budget_mode_checkbox));
    this.isCarryoverCheckbox = ((CheckBox)viewFinder.findView(com.briletra.app.lite.R.id.is_carryover_checkbox));
    this.isPostFutureRepeatingRecordsCheckbox = ((CheckBox)viewFinder.findView(com.briletra.app.lite.R.id.is_post_future_repeating_records_checkbox));
    this.isNightModeEnabledCheckbox = ((CheckBox)viewFinder.findView(com.briletra.app.lite.R.id.is_night_mode_enabled_checkbox));
    this.budgetAmount = ((MoneyTextView)viewFinder.findView(com.briletra.app.lite.R.id.budget_amount));
    this.currencyName = ((TextView)viewFinder.findView(com.briletra.app.lite.R.id.currency_name));
    this.languageName = ((TextView)viewFinder.findView(com.briletra.app.lite.R.id.language_name));
    this.passwordButton = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.password_button));
    this.buttonBuyFullApp = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.buttonBuyFullApp));
    this.showDatepickerButton = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.show_datepicker_button));
    this.transactionTypeButtonLayout = ((LinearLayout)viewFinder.findView(com.briletra.app.lite.R.id.transaction_type_button_layout));
    this.contactSupportDialogButton = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.contact_support_dialog_button));
    this.privacyPolicyButton = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.privacy_policy_button));
    this.manualSyncButton = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.manual_sync_button));
    this.datePeriodGroup = ((RadioGroup)viewFinder.findView(com.briletra.app.lite.R.id.date_period_group));
    this.customPeriodButton = ((RadioButton)viewFinder.findView(com.briletra.app.lite.R.id.custom_period_button));
    this.drawerLayout = ((DrawerLayout)viewFinder.findView(com.briletra.app.lite.R.id.drawer_layout));
    this.categoriesPanel = ((ExpandablePanel)viewFinder.findView(com.briletra.app.lite.R.id.categories_panel));
    this.categoriesBottomImage = ((ImageView)viewFinder.findView(com.briletra.app.lite.R.id.categories_bottom_image));
    this.accountsPanel = ((ExpandablePanel)viewFinder.findView(com.briletra.app.lite.R.id.accounts_panel));
    this.currencyPanel = ((ExpandablePanel)viewFinder.findView(com.briletra.app.lite.R.id.currency_panel));
    this.currencyBottomImage = ((ImageView)viewFinder.findView(com.briletra.app.lite.R.id.currency_bottom_image));
    this.accountsBottomImage = ((ImageView)viewFinder.findView(com.briletra.app.lite.R.id.accounts_bottom_image));
    this.settingsPanel = ((ExpandablePanel)viewFinder.findView(com.briletra.app.lite.R.id.settings_panel));
    this.settingsBottomImage = ((ImageView)viewFinder.findView(com.briletra.app.lite.R.id.settings_bottom_image));
    this.incomeButton = ((ImageView)viewFinder.findView(com.briletra.app.lite.R.id.income_button));
    this.expenseButton = ((ImageView)viewFinder.findView(com.briletra.app.lite.R.id.expense_button));
    this.incomeButtonTitle = ((TextView)viewFinder.findView(com.briletra.app.lite.R.id.income_button_title));
    this.expenseButtonTitle = ((TextView)viewFinder.findView(com.briletra.app.lite.R.id.expense_button_title));
    this.categoryList = ((ListView)viewFinder.findView(com.briletra.app.lite.R.id.category_list));
    this.accountsList = ((ListView)viewFinder.findView(com.briletra.app.lite.R.id.accounts_list));
    this.currencyList = ((ListView)viewFinder.findView(com.briletra.app.lite.R.id.currency_list));
    this.firstDayOfWeekValue = ((TextView)viewFinder.findView(com.briletra.app.lite.R.id.first_day_of_week_value));
    this.firstDayOfMonthValue = ((TextView)viewFinder.findView(com.briletra.app.lite.R.id.first_day_of_month_value));
    this.coordinatorLayout = ((CoordinatorLayout)viewFinder.findView(com.briletra.app.lite.R.id.coordinator_layout));
    this.searchResultView = ((SearchResultViewImpl)viewFinder.findView(com.briletra.app.lite.R.id.search_result_view));
    this.ptsMain = ((RecyclerTabLayout)viewFinder.findView(com.briletra.app.lite.R.id.pts_main));
    this.settingsList = ((ScrollView)viewFinder.findView(com.briletra.app.lite.R.id.settings_list));
    this.searchView = ((MaterialSearchView)viewFinder.findView(com.briletra.app.lite.R.id.search_view));
    this.copyPurchaseIdButton = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.copy_purchase_id_button));
    this.clearDatabaseButton = ((Button)viewFinder.findView(com.briletra.app.lite.R.id.clear_database_button));
    // These views only need click listeners, so they are kept in locals rather than fields.
    View firstDayOfWeekButton = viewFinder.findView(com.briletra.app.lite.R.id.first_day_of_week_button);
    View firstDayOfMonthButton = viewFinder.findView(com.briletra.app.lite.R.id.first_day_of_month_button);
    View currencySelectionButton = viewFinder.findView(com.briletra.app.lite.R.id.currency_selection_button);
    View languageSelectionButton = viewFinder.findView(com.briletra.app.lite.R.id.language_selection_button);
    View exportToCsvButton = viewFinder.findView(com.briletra.app.lite.R.id.buttonExportToCsv);
    View reviewApplicationButton = viewFinder.findView(com.briletra.app.lite.R.id.review_application_button);
    View backupDatabaseButton = viewFinder.findView(com.briletra.app.lite.R.id.backup_database_button);
    View restoreDatabaseButton = viewFinder.findView(com.briletra.app.lite.R.id.restore_database_button);
    // Listeners are attached only to views that were found, so a layout lacking one of these ids
    // still binds the rest without a NullPointerException. Each listener forwards to the
    // superclass handler for the same action.
    if (this.budgetAmount != null)
      this.budgetAmount.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onBudgetAmountClick();
        }
      });
    if (firstDayOfWeekButton != null)
      firstDayOfWeekButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onFirstDayOfWeekButtonClick();
        }
      });
    if (firstDayOfMonthButton != null)
      firstDayOfMonthButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onFirstDayOfMonthButtonClick();
        }
      });
    if (currencySelectionButton != null)
      currencySelectionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onCurrencySelectionButtonClick();
        }
      });
    if (languageSelectionButton != null)
      languageSelectionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onLanguageSelectionButtonClick();
        }
      });
    if (this.passwordButton != null)
      this.passwordButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onPasswordButtonClick();
        }
      });
    if (this.buttonBuyFullApp != null)
      this.buttonBuyFullApp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onBuyFullAppButtonClick();
        }
      });
    if (exportToCsvButton != null)
      exportToCsvButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onExportToCsvButtonClick();
        }
      });
    if (reviewApplicationButton != null)
      reviewApplicationButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onReviewApplicationButtonClick();
        }
      });
    if (this.expenseButton != null)
      this.expenseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onExpenseButtonClick();
        }
      });
    if (this.incomeButton != null)
      this.incomeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onIncomeButtonClick();
        }
      });
    if (this.manualSyncButton != null)
      this.manualSyncButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onManualSyncButtonClick();
        }
      });
    if (this.showDatepickerButton != null)
      this.showDatepickerButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onShowDatepickerButtonClick();
        }
      });
    if (backupDatabaseButton != null)
      backupDatabaseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onBackupDatabaseButtonClick();
        }
      });
    if (restoreDatabaseButton != null)
      restoreDatabaseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onRestoreDatabaseButtonClick();
        }
      });
    if (this.clearDatabaseButton != null)
      this.clearDatabaseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onClearDatabaseButtonClick();
        }
      });
    if (this.copyPurchaseIdButton != null)
      this.copyPurchaseIdButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onCopyPurchaseIdButtonClick();
        }
      });
    // Makes a second field refer to the same LinearLayout, so code using either field sees the
    // same view, including null when the id is missing.
    this.transactionTypeLayout = this.transactionTypeButtonLayout;
    // Runs last, after every field and listener above is set, so the superclass setup can rely on
    // them.
    setupUiWidgets();
  }

  @Override
  public void fetchDropboxUserDisplayName()
  {
    // Fetches the Dropbox display name off the main thread. Errors go to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("fetchDropboxUserDisplayName", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.fetchDropboxUserDisplayName();
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void reloadData()
  {
    // Posts and returns at once, so state read right after the call does not yet reflect the
    // reload.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.reloadData();
      }
    }
    , 0L);
  }

  @Override
  public void updateSettingsPanel()
  {
    // updateSettingsPanel, updateCurrencyView and bindTransactionView each post their superclass
    // body to the main thread with no delay.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.updateSettingsPanel();
      }
    }
    , 0L);
  }

  @Override
  public void updateCurrencyView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.updateCurrencyView();
      }
    }
    , 0L);
  }

  @Override
  public void bindTransactionView()
  {
    // Because the binding is posted, a caller that needs the transaction view bound cannot assume
    // it is bound when this method returns.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.bindTransactionView();
      }
    }
    , 0L);
  }

  @Override
  public void sendSupportMail(String message)
  {
    // The message is captured by the posted runnable, so the mail is sent from the main thread
    // with the value given at call time.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.sendSupportMail(message);
      }
    }
    , 0L);
  }

  @Override
  public void editTransaction(long transactionId)
  {
    // The transaction id is passed through unchanged. Editing starts when the posted task runs,
    // not during this call.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.editTransaction(transactionId);
      }
    }
    , 0L);
  }

  @Override
  public void bindBudgetCheckboxView(BudgetCheckboxItem instance, int id)
  {
    // Delayed 200 ms on the main thread. Both the item and its id are captured, so the same
    // instance is bound when the delay ends.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.bindBudgetCheckboxView(instance, id);
      }
    }
    , 200L);
  }

  @Override
  public void updateWidgets()
  {
    // Refreshes widgets in the background. Failures are forwarded to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("updateWidgets", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.updateWidgets();
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void searchOnNewString(String searchString)
  {
    // Each call queues a background task that carries its own search string, so the presenter work
    // happens off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("startSearchResultPresenter", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.searchOnNewString(searchString);
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The superclass sees every result first. Afterwards the request code selects at most one
    // handler, and codes not listed here get no further handling.
    super.onActivityResult(requestCode, resultCode, data);
    // Codes 801, 1200, 2202, 2201 and 42 pass both resultCode and data. Codes 1201 and 1202 pass
    // only resultCode, so for example a result for 1202 reaches
    // doAfterDriveSynchronizationErrorResolution without its Intent.
    switch (requestCode)
    {
    case 801:
      openPasswordPageIfNeeded(resultCode, data);
      break;
    case 1200:
      doAfterResolution(resultCode, data);
      break;
    case 1202:
      doAfterDriveSynchronizationErrorResolution(resultCode);
      break;
    case 2202:
      connectAndSync(resultCode, data);
      break;
    case 1201:
      doAfterDropboxSynchronizationErrorResolution(resultCode);
      break;
    case 2201:
      startFullApp(resultCode, data);
      break;
    case 42:
      startLite(resultCode, data);
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registrations made while the activity is created go to this activity's notifier
    ViewBindingNotifier previousNotifier = ViewBindingNotifier.swapCurrent(this.injectionHelper);
    // Registration and the widget flag happen while this activity's notifier is the current one.
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the notifier that was current before, so registrations made after this activity's
    // creation do not reach injectionHelper.
    ViewBindingNotifier.swapCurrent(previousNotifier);
    // The layout is set after creation. The overridden setContentView then notifies
    // injectionHelper, which is the point at which bindViews can fill the view fields.
    setContentView(com.briletra.app.lite.R.layout.main_activity_layout);
  }

  @Override
  public void showHints(Hints... hints)
  {
    // The varargs array is captured by the runnable, and the hints are shown on the main thread
    // after the call returns.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        MainActivity_.super.showHints(hints);
      }
    }
    , 0L);
  }

  /**
   * All three setContentView overloads notify only after the superclass has installed the views,
   * so findView calls made during binding resolve against the new content.
   */
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.injectionHelper.notifyViewsBound(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injectionHelper.notifyViewsBound(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
  {
    super.setContentView(view, layoutParams);
    this.injectionHelper.notifyViewsBound(this);
  }

  /**
   * Keeps startedFromWidget in step with a replaced intent, using the same rule as
   * readWidgetExtra: the flag changes only if the key is present.
   */
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    readWidgetExtra();
  }

  @Override
  public void updateSearchViewIfShown()
  {
    // Refreshes the search view in the background, with the same error routing as the other
    // background tasks.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("updateSearchViewIfShown", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.updateSearchViewIfShown();
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void startScheduleNotificationWorker()
  {
    // The notification worker is started off the main thread, and failures go to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("startScheduleNotificationWorker", 0L, "")
    {
      @Override
      public void execute()
      {
        try {
          MainActivity_.super.startScheduleNotificationWorker();
          return;
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  /**
   * Holds an optional fragment. When it is set, the result is delivered to that fragment instead
   * of to the starting activity.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    public Fragment fragment;

    public IntentBuilder(Context context)
    {
      super(context, MainActivity_.class);
    }

    /**
     * Picks the starter in this order: the fragment if set, else the context when it is an
     * Activity, passing any last options. For any other context it falls back to startActivity, so
     * requestCode is dropped and no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.fragment != null)
        this.fragment.startActivityForResult(this.intent, requestCode);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent);
      // The returned PostActivityStarter wraps the same context, whichever branch started the
      // activity.
      return new PostActivityStarter(this.context);
    }
  }
}
