/*
 * Drives the app's screens under Robolectric the way a user would, then checks what they store,
 * show and start. The static helpers start an activity, click, or fill in the latest dialog, then
 * call settle. settle alternates running the main looper with waiting for the background pool, so
 * assertions see finished work. Preferences and the database persist across starts within one
 * test, which is how second starts behave differently. started pops intents one by one.
 */
package com.briletra.activities.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.briletra.activities.onboarding.OnboardingActivity_;
import com.briletra.activities.password_settings.*;
import com.briletra.activities.recommendations.WeRecommendActivity_;
import com.briletra.activities.widget.*;
import com.briletra.app.lite.R;
import com.briletra.data.*;
import com.briletra.heplers.Settings;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.*;

import org.androidannotations.api.BackgroundExecutor;
import org.joda.time.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * This pool is static, so its task counts keep growing from test to test. That is why settle
	 * compares completed tasks with submitted tasks instead of waiting for zero.
	 */
	static final ScheduledThreadPoolExecutor BACKGROUND = new ScheduledThreadPoolExecutor(2);

	@Before
	public void runBackgroundTasksWhereSettleSeesThem() {
		// Runs before each test so that work posted through BackgroundExecutor lands in
		// BACKGROUND, whose counts settle can read.
		BackgroundExecutor.setExecutor(BACKGROUND);
	}

	/** Runs the UI thread's messages and waits for every background task, over and over. */
	static void settle() {
		// One 20-second deadline (20,000,000,000 ns) covers the whole call, so a task that never
		// finishes ends the waiting instead of hanging the test.
		long end = System.nanoTime() + 20_000_000_000L;
		// Four rounds are needed because UI messages can submit background tasks whose results
		// post back to the UI. Each round idles the main looper, advancing its clock 2 seconds so
		// delayed posts run, then spins until the pool catches up.
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			while (BACKGROUND.getCompletedTaskCount() < BACKGROUND.getTaskCount() && System.nanoTime() < end)
				Thread.yield();
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible. settle
		// then lets its loading finish.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	static MainActivity_ start() {
		return start(MainActivity_.class, new Intent());
	}

	static AlertDialog dialog() {
		// This returns null when no dialog has been shown since the last reset, and the cast fails
		// if the latest dialog is not an appcompat AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(View view) {
		view.performClick();
		settle();
	}

	static void ok() {
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
	}

	static void add(View button, String amount, String note) {
		// set does not settle, so the save runs only during the settle inside ok.
		click(button);
		set(dialog().findViewById(R.id.record_amount), amount);
		set(dialog().findViewById(R.id.record_note), note);
		ok();
	}

	static EditText input() {
		// Returns the first child of the dialog's custom frame, which is where a view passed to
		// the dialog's setView ends up.
		return (EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
	}

	static void pick(int item) {
		// Uses the item number as both the row position and the row id.
		dialog().getListView().performItemClick(null, item, item);
		settle();
	}

	/**
	 * Writes the whole PIN in one change, then settles so the screen's reaction has run.
	 */
	static void type(Activity screen, String pin) {
		set(screen.findViewById(R.id.pin_view), pin);
		settle();
	}

	static void set(View view, String text) {
		((TextView) view).setText(text);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static SharedPreferences.Editor settings() {
		// The editor is preloaded with PIN 1234 and security answer Rex. Nothing is stored until
		// the caller commits, which lets tests add more keys first.
		return Settings.of(app()).edit().putString(Passcode.PASSCODE, "1234").putString(Passcode.ANSWER, "Rex");
	}

	static PeriodSummary shown(MainActivity_ main) {
		return main.summaryOf(main.periodOf(main.pager.getCurrentItem()));
	}

	static Intent started(Activity activity) {
		// Removes the intent as it returns it, so repeated calls walk through later starts and
		// return null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The first start launches onboarding and the second launches nothing, since the shown flag
	 * persists. A start flagged as coming from the widget opens straight into the amount dialog.
	 */
	@Test
	public void startShowsOnboardingOnceAndWidgetOpensExpenseEntry() {
		assertEquals(OnboardingActivity_.class.getName(), started(start()).getComponent().getClassName());
		assertNull(started(start()));
		start(MainActivity_.class, new Intent().putExtra("STARTED_FROM_WIDGET", true));
		assertNotNull(dialog().findViewById(R.id.record_amount));
	}

	@Test
	public void recordsAreSavedShownEditedAndAnEmptyAmountIsRefused() {
		MainActivity_ main = start();
		add(main.expenseButton, "12.5", "lunch");
		add(main.incomeButton, "100", "");
		add(main.expenseButton, "", "");
		// The save with an empty amount is refused, so its dialog stays open.
		assertTrue(dialog().isShowing());
		assertEquals(-12.5, shown(main).totals.get("Food"), 1e-9);
		// Two separately built summaries must give equal hash codes for the same record.
		assertEquals(shown(main).records.get(0).hashCode(), shown(main).records.get(0).hashCode());
		// Index 1 must be the 12.5 expense. The balance starts at 100 − 12.5 = 87.5, and after
		// that record is edited to 20 it becomes 100 − 20 = 80.
		main.editTransaction(shown(main).records.get(1).getNumber());
		settle();
		set(dialog().findViewById(R.id.record_amount), "20");
		ok();
		assertEquals(80, shown(main).balance, 1e-9);
	}

	@Test
	public void periodsAndAccountPickWhatAPageShows() {
		MainActivity_ main = start();
		add(main.expenseButton, "5", "");
		click(main.findViewById(R.id.period_day));
		// In day mode, the page before CURRENT_PAGE is yesterday, which holds none of today's
		// records.
		main.pager.setCurrentItem(MainActivity.CURRENT_PAGE - 1, false);
		assertEquals(0, shown(main).records.size());
		click(main.customPeriodButton);
		// A custom period leaves the pager with a single page.
		assertEquals(1, main.pager.getAdapter().getItemCount());
		// Position 1 narrows the page to one account, whose balance is just the 5 expense.
		main.accountSpinner.setSelection(1);
		assertEquals(-5, shown(main).balance, 1e-9);
	}

	@Test
	public void leftMenuListsAccountsWithBalancesAndPanelsExpand() {
		MainActivity_ main = start();
		add(main.incomeButton, "7", "");
		main.drawerLayout.openDrawer(main.findViewById(R.id.left_menu), false);
		settle();
		// The account entry joins the account name with its balance, shown with two decimals and
		// the dollar sign after the number.
		assertEquals("Cash: 7.00 $", main.accountsList.getAdapter().getItem(0));
		assertEquals(7, main.categoryList.getCount());
		// Clicking the panel's first child expands it, which turns the bottom image to 180
		// degrees.
		click(main.accountsPanel.getChildAt(0));
		assertEquals(180, main.accountsBottomImage.getRotation(), 0);
	}

	@Test
	public void aPickedCurrencyShowsInEveryAmount() {
		MainActivity_ main = start();
		click(main.findViewById(R.id.currency_selection_button));
		// Row 1 of the currency list is EUR. Every amount, including the budget, then ends with
		// the euro sign.
		main.currencyList.performItemClick(null, 1, 1);
		settle();
		assertEquals("EUR", main.currencyName.getText().toString());
		assertTrue(main.budgetAmount.getText().toString().endsWith("€"));
	}

	@Test
	public void periodBoundsFollowTheFirstDayOfWeekAndMonth() {
		LocalDate thursday = new LocalDate(2026, 12, 17);
		// Take a Thursday the 17th. With 7 (Joda's Sunday) as first day of week, the week starts
		// on the 13th. With 20 as first day of month, the month starts on the 20th of the month
		// before.
		assertEquals(13, PeriodType.Week.bounds(thursday, 0, 7, 1).getStart().getDayOfMonth());
		assertEquals(new LocalDate(2026, 11, 20), PeriodType.Month.bounds(thursday, 0, 1, 20).getStart().toLocalDate());
	}

	@Test
	public void futureRecordsCountOnlyWhenPostedAndCarryoverAddsThePreviousRest() {
		Transaction later = new Transaction();
		later.setCategory(new Category());
		later.setAmount(5);
		later.setDate(DateTime.now().plusDays(1));
		// A record dated a day ahead is left out unless posting future records is on.
		assertEquals(0, new PeriodSummary(List.of(later), DateTime.now(), false).records.size());
		PeriodSummary posted = new PeriodSummary(List.of(later), DateTime.now(), true);
		assertEquals(-5, posted.balance, 1e-9);
		// Here a bare Category counts as an expense, so the balance is −5. budgetRest(100, posted)
		// is 100 − 5 = 95, plus the previous rest, which here is the same summary's 95, giving
		// 190.
		assertEquals(190, posted.budgetRest(100, posted), 1e-9);
	}

	@Test
	public void budgetModeNeedsAnAmountThenShowsWhatIsLeft() {
		MainActivity_ main = start();
		click(main.isBudgetModeCheckbox);
		// Ticking budget mode with no amount stored leaves the box unticked and asks for an amount
		// instead.
		assertFalse(main.isBudgetModeCheckbox.isChecked());
		set(input(), "100");
		ok();
		click(main.isBudgetModeCheckbox);
		add(main.expenseButton, "30", "");
		// With a 100 budget, a 30 expense and no previous summary, the rest is 100 − 30 = 70.
		assertEquals(70, shown(main).budgetRest(Settings.of(app()).getFloat(Settings.BUDGET_AMOUNT, 0), null), 1e-9);
	}

	@Test
	public void settingsAreStoredAndChangeWhatTheyName() {
		MainActivity_ main = start();
		click(main.findViewById(R.id.period_week));
		click(main.findViewById(R.id.first_day_of_week_button));
		// Row 6 of the first-day list is Sunday, which Joda numbers 7.
		pick(6);
		assertEquals(7, main.periodOf(MainActivity.CURRENT_PAGE).getStart().getDayOfWeek());
		click(main.isNightModeEnabledCheckbox);
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		click(main.findViewById(R.id.language_selection_button));
		pick(2);
		// After language row 2 is picked, a newly started main screen names that day Sonntag.
		assertEquals("Sonntag", start().firstDayOfWeekValue.getText().toString());
	}

	@Test
	public void passcodeButtonOpensTheSettingsThroughTheLock() {
		MainActivity_ main = start();
		// With no passcode stored, the button opens passcode settings in first-time mode.
		click(main.passwordButton);
		assertTrue(started(main).getBooleanExtra("REQUEST_PASSCODE_FIRST_TIME", false));
		settings().commit();
		click(main.passwordButton);
		// Once a passcode is stored, the button first asks for the lock with request code 801.
		// Only an OK result for 801 goes on to the settings.
		assertEquals(801, shadowOf(main).getNextStartedActivityForResult().requestCode);
		main.onActivityResult(801, Activity.RESULT_OK, null);
		assertEquals(PasswordSettingsActivity_.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void supportMessageGoesOutAsAMail() {
		MainActivity_ main = start();
		click(main.contactSupportDialogButton);
		set(input(), "hello");
		ok();
		// The started intent wraps the mail intent in EXTRA_INTENT, and the typed message is its
		// text.
		assertEquals("hello", started(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		click(main.findViewById(R.id.review_application_button));
		assertEquals("market", started(main).getData().getScheme());
	}

	@Test
	public void hintsShowOnce() {
		start();
		assertTrue(dialog().isShowing());
		// Resetting clears the recorded dialog, so the null afterwards means the second start
		// opened none.
		ShadowDialog.reset();
		start();
		assertNull(dialog());
	}

	@Test
	public void backupThenRestoreBringsTheOldDataBack() {
		MainActivity_ main = start();
		add(main.expenseButton, "5", "");
		click(main.findViewById(R.id.backup_database_button));
		add(main.expenseButton, "6", "");
		click(main.findViewById(R.id.restore_database_button));
		// Row 0 must be the manual backup, not the one made at start, because the start backup
		// holds no records and restoring it would give a balance of 0. Restoring row 0 drops the
		// later 6 expense.
		pick(0);
		assertEquals(-5, shown(main).balance, 1e-9);
	}

	@Test
	public void clearAsksFirst() {
		MainActivity_ main = start();
		add(main.expenseButton, "5", "");
		click(main.clearDatabaseButton);
		// Cancelling keeps the record; only confirming empties the database.
		click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(1, shown(main).records.size());
		click(main.clearDatabaseButton);
		ok();
		assertEquals(0, shown(main).records.size());
	}

	@Test
	public void exportWritesTheShownRecordsToCsv() throws Exception {
		MainActivity_ main = start();
		add(main.expenseButton, "5", "tea");
		add(main.incomeButton, "9", "");
		click(main.findViewById(R.id.buttonExportToCsv));
		assertEquals("text/csv", started(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
		List<String> lines = java.nio.file.Files.readAllLines(new java.io.File(main.getFilesDir(), "exports/records.csv").toPath());
		// Line index 2, the third line, holds the tea expense. It ends with category, account,
		// signed amount, currency code and note.
		assertTrue(lines.get(2).endsWith(",Food,Cash,-5.00,USD,tea"));
	}

	@Test
	public void automaticBackupIsMadeWhenTheLastIsADayOld() {
		// A first start already makes exactly one automatic backup.
		assertEquals(1, DatabaseHelper.backups(start()).size());
		// A backup is due once 86,400,000 ms (one day) have passed since the last one, here at
		// time 0. One millisecond earlier it is not due.
		assertFalse(DatabaseHelper.isAutomaticBackupDue(0, 86_399_999));
		assertTrue(DatabaseHelper.isAutomaticBackupDue(0, 86_400_000));
	}

	@Test
	public void reminderIsScheduledAndShows() {
		MainActivity_ main = start();
		assertEquals(1, shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
		// Delivering the broadcast to the receiver by hand posts one notification.
		new com.briletra.heplers.ReminderReceiver().onReceive(main, new Intent());
		assertEquals(1, shadowOf(main.getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void dropboxSyncsUpAndDownIntoAFreshDatabase() {
		MainActivity_ main = start();
		add(main.expenseButton, "5", "");
		click(main.isDropboxSynchronizationEnabledCheckbox);
		// Request 2202 with an account name links Dropbox.
		main.onActivityResult(2202, Activity.RESULT_OK, new Intent().putExtra(sync.RemoteStore.ACCOUNT_NAME, "me"));
		// Releasing the helper before deleting the file lets get reopen an empty database. With
		// LAST_CHANGE removed, the manual sync brings the 5 expense back down.
		DatabaseHelper.release();
		main.deleteDatabase(DatabaseHelper.DATABASE_NAME);
		Settings.of(app()).edit().remove(Settings.LAST_CHANGE).commit();
		main.database = DatabaseHelper.get(main);
		click(main.manualSyncButton);
		assertEquals(1, shown(main).records.size());
	}

	@Test
	public void aSyncErrorAsksForResolutionAndARefusalTurnsSyncOff() throws Exception {
		MainActivity_ main = start();
		// A plain file sits where RemoteStore would create the Drive folder, so the upload cannot
		// write there and sync reports an error.
		new java.io.File(main.getFilesDir(), "remote-Drive").createNewFile();
		click(main.isDriveSynchronizationEnabledCheckbox);
		main.onActivityResult(1200, Activity.RESULT_OK, new Intent());
		// The error starts a resolution screen for a result. Cancelling it is what turns Drive
		// sync off.
		main.onActivityResult(shadowOf(main).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
		settle();
		assertFalse(main.isDriveSynchronizationEnabledCheckbox.isChecked());
	}

	@Test
	public void anUnpaidPurchaseLeavesTheLiteApp() {
		MainActivity_ main = start();
		click(main.buttonBuyFullApp);
		// A cancelled purchase result leaves the buy button visible.
		main.onActivityResult(shadowOf(main).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
		settle();
		assertEquals(View.VISIBLE, main.buttonBuyFullApp.getVisibility());
	}

	@Test
	public void searchFindsRecordsByNoteAndCategorySuggestsAndOpensThem() {
		MainActivity_ main = start();
		add(main.expenseButton, "5", "coffee");
		shadowOf(main).clickMenuItem(R.id.action_search);
		main.searchView.setQuery("co");
		settle();
		// "co" matches the coffee note, giving one suggestion.
		assertEquals(1, main.searchView.getAdapter().getCount());
		add(main.incomeButton, "3", "cocoa");
		// Adding the cocoa income refreshes the open search, so it now finds both records.
		assertEquals(2, main.searchResultView.getCount());
		main.searchView.setQuery("food");
		settle();
		// "food" matches by category. Opening the first result shows the record's amount as 5.00
		// in the edit dialog.
		main.searchResultView.performItemClick(null, 0, 0);
		settle();
		assertEquals("5.00", text(dialog().findViewById(R.id.record_amount)));
		main.searchView.setQuery("");
		settle();
		// An empty query hides the result list.
		assertEquals(View.GONE, main.searchResultView.getVisibility());
	}

	@Test
	public void enablingAPasscodeAsksAPinTwiceThenASecurityQuestion() {
		PasswordSettingsActivity_ page = start(PasswordSettingsActivity_.class, new Intent().putExtra("REQUEST_PASSCODE_FIRST_TIME", true));
		NewPasswordActivity_ pin = start(NewPasswordActivity_.class, shadowOf(page).getNextStartedActivityForResult().intent);
		type(pin, "1234");
		type(pin, "1234");
		// The settings page receives NewPassword's result as request 400, then starts the security
		// question screen.
		page.onActivityResult(400, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
		ChangeSecurityQuestionActivity_ question = start(ChangeSecurityQuestionActivity_.class, started(page));
		click(question.findViewById(R.id.buttonSave));
		// Saving without an answer stores no passcode.
		assertFalse(Passcode.isSet(question));
		set(question.findViewById(R.id.editTextSecurityQuestionAnswer), "Rex");
		click(question.findViewById(R.id.buttonSave));
		assertTrue(Passcode.matches(question, "1234"));
	}

	@Test
	public void aSecondPinThatDiffersWarnsAndStartsOver() {
		NewPasswordActivity_ pin = start(NewPasswordActivity_.class, new Intent());
		type(pin, "1234");
		type(pin, "9999");
		// A second PIN that differs from the first shows this warning.
		assertEquals("The PINs differ. Try again.", text(pin.findViewById(R.id.new_password_warning)));
	}

	@Test
	public void theLockLetsTheRightPinThroughAndWarnsOnAWrongOne() {
		settings().commit();
		// The lock intent is the one a main screen starts once a passcode is stored.
		EnterPasswordActivity_ lock = start(EnterPasswordActivity_.class, started(start()));
		type(lock, "1111");
		assertEquals("Wrong PIN", text(lock.findViewById(R.id.new_password_warning)));
		type(lock, "1234");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void aRecognisedFingerUnlocks() {
		settings().putBoolean(Passcode.FINGERPRINT, true).commit();
		ShadowFingerprintManager fingerprints = Shadow.extract(app().getSystemService(FingerprintManager.class));
		fingerprints.setIsHardwareDetected(true);
		// Fingerprint hardware is reported present with one enrolled finger, so the lock offers
		// fingerprint unlocking.
		fingerprints.setDefaultFingerprints(1);
		EnterPasswordActivity_ lock = start(EnterPasswordActivity_.class, new Intent());
		fingerprints.authenticationSucceeds();
		settle();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void restoringThePasscodeNeedsTheRightAnswer() {
		settings().commit();
		EnterPasswordActivity_ lock = start(EnterPasswordActivity_.class, new Intent());
		for (String answer : new String[] { "cat", "rex" }) {
			shadowOf(lock).clickMenuItem(R.id.restore_passcode);
			set(input(), answer);
			ok();
			// "cat" leaves the passcode in place. "rex" removes it even though the stored answer
			// is "Rex", so the answer check ignores case.
			assertEquals(answer.equals("cat"), Passcode.isSet(lock));
		}
	}

	@Test
	public void theLockComesBackAfterTheTimeout() {
		settings().putInt(Passcode.LOCK_TIMEOUT, 1).commit();
		// Before any unlock, the lock is needed at once.
		assertTrue(Passcode.isLockNeeded(app(), 0));
		Passcode.unlocked(app());
		Passcode.left(1000);
		// A timeout of 1 acts as one minute. Leaving at 1000 ms means the lock is needed from 1000
		// + 60,000 = 61,000, and not at 60,999.
		assertFalse(Passcode.isLockNeeded(app(), 60_999));
		assertTrue(Passcode.isLockNeeded(app(), 61_000));
	}

	@Test
	public void onboardingsLastPageGoesOnToTheMainScreen() {
		OnboardingActivity_ intro = start(OnboardingActivity_.class, new Intent());
		ViewPager2 pager = intro.findViewById(R.id.pager);
		pager.setCurrentItem(2, false);
		settle();
		// The pages live in ViewPager2's inner RecyclerView at child 0. Moving to page 2 and
		// settling ensures its holder is laid out before its next button is clicked.
		click(((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.onboarding_next));
		assertEquals(MainActivity_.class.getName(), started(intro).getComponent().getClassName());
	}

	@Test
	public void aRecommendationOpensItsStorePage() {
		WeRecommendActivity_ page = start(WeRecommendActivity_.class, WeRecommendActivity_.intentFor(app()).get());
		((ListView) page.findViewById(R.id.listViewRecommendations)).performItemClick(null, 0, 0);
		// The first recommendation opens a market: link.
		assertEquals("market", started(page).getData().getScheme());
	}

	static int widget(Class<? extends android.appwidget.AppWidgetProvider> provider, Class<? extends Activity> setup) {
		// Creates a widget instance and runs its setup screen for that id. It selects spinner
		// position 1 and saves, and the screen must answer RESULT_OK.
		int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(provider, R.layout.widget_layout);
		Activity screen = start(setup, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		((Spinner) screen.findViewById(R.id.account_spinner)).setSelection(1);
		click(screen.findViewById(R.id.save_widget_button));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		return id;
	}

	@Test
	public void theBalanceWidgetShowsTheConfiguredAccountAndFollowsNewRecords() {
		MainActivity_ main = start();
		add(main.incomeButton, "40", "");
		int id = widget(BalanceWidgetProvider.class, WidgetSettingsActivity_.class);
		add(main.expenseButton, "15", "");
		View shown = shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id);
		assertEquals("Cash", text(shown.findViewById(R.id.widget_account_title)));
		// The 15 expense was added after the widget was configured, yet the widget shows 40 − 15 =
		// 25.
		assertEquals("25.00 $", text(shown.findViewById(R.id.balance_textview)));
	}

	@Test
	public void theCategoriesWidgetListsTheTotals() {
		add(start().expenseButton, "5", "");
		int id = widget(CategoriesWidgetProvider.class, CollectionWidgetSettingsActivity_.class);
		RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(CategoriesWidgetService.class)
				.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		// Rows exist only after onDataSetChanged loads them. Row 0 is Food with the 5 expense.
		rows.onDataSetChanged();
		assertEquals("Food: -5.00 $", text(rows.getViewAt(0).apply(app(), null).findViewById(android.R.id.text1)));
	}
}
