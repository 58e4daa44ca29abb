package com.briletra.activities.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.briletra.app.lite.R;
import com.briletra.data.*;
import com.briletra.heplers.Settings;

import java.time.Duration;

import org.joda.time.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's jobs, started as the launcher starts it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static void settle() {
		for (int i = 0; i < 6; i++) {
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	static MainActivity_ start() {
		return start(MainActivity_.class, new Intent(Intent.ACTION_MAIN));
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(View view) {
		view.performClick();
		settle();
	}

	static void add(MainActivity_ main, View button, String amount, String note) {
		click(button);
		((EditText) dialog().findViewById(R.id.record_amount)).setText(amount);
		((EditText) dialog().findViewById(R.id.record_note)).setText(note);
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
	}

	static PeriodSummary shown(MainActivity_ main) {
		return main.summaryOf(main.periodOf(main.pager.getCurrentItem()));
	}

	@Test
	public void startShowsOnboardingOnceAndWidgetOpensExpenseEntry() {
		MainActivity_ main = start();
		assertEquals("com.briletra.activities.onboarding.OnboardingActivity_", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(start()).getNextStartedActivity());
		start(MainActivity_.class, new Intent().putExtra("STARTED_FROM_WIDGET", true));
		assertNotNull(dialog().findViewById(R.id.record_amount));
	}

	@Test
	public void recordsAreSavedShownEditedAndAnEmptyAmountIsRefused() {
		MainActivity_ main = start();
		add(main, main.expenseButton, "12.5", "lunch");
		add(main, main.incomeButton, "100", "");
		add(main, main.expenseButton, "", "");
		assertTrue(dialog().isShowing());
		PeriodSummary summary = shown(main);
		assertEquals(87.5, summary.balance, 1e-9);
		assertEquals(-12.5, summary.totals.get("Food"), 1e-9);
		main.alse_editTransaction(summary.records.get(1).getNumber());
		settle();
		((EditText) dialog().findViewById(R.id.record_amount)).setText("20");
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(80, shown(main).balance, 1e-9);
	}

	@Test
	public void periodsAndAccountPickWhatAPageShows() {
		MainActivity_ main = start();
		add(main, main.expenseButton, "5", "");
		click(main.findViewById(R.id.period_day));
		assertEquals(new Interval(LocalDate.now().toDateTimeAtStartOfDay(), LocalDate.now().plusDays(1).toDateTimeAtStartOfDay()),
				main.periodOf(main.pager.getCurrentItem()));
		main.pager.setCurrentItem(MainActivity.CURRENT_PAGE - 1, false);
		assertEquals(0, shown(main).records.size());
		click(main.customPeriodButton);
		assertEquals(1, main.pager.getAdapter().getItemCount());
		main.accountSpinner.setSelection(1);
		settle();
		assertEquals(-5, shown(main).balance, 1e-9);
	}

	@Test
	public void leftMenuListsAccountsWithBalancesAndPanelsExpand() {
		MainActivity_ main = start();
		add(main, main.incomeButton, "7", "");
		main.drawerLayout.openDrawer(main.findViewById(R.id.left_menu), false);
		settle();
		assertEquals("Cash: 7.00 $", main.accountsList.getAdapter().getItem(0));
		assertEquals(7, main.categoryList.getAdapter().getCount());
		click(main.accountsBottomImage);
		assertTrue(main.accountsPanel.isExpanded());
		assertEquals(180, main.accountsBottomImage.getRotation(), 0);
	}

	@Test
	public void aPickedCurrencyShowsInEveryAmount() {
		MainActivity_ main = start();
		click(main.findViewById(R.id.currency_selection_button));
		assertTrue(main.currencyPanel.isExpanded());
		main.currencyList.performItemClick(null, 1, 1);
		settle();
		assertEquals("EUR", main.currencyName.getText().toString());
		assertTrue(main.budgetAmount.getText().toString().endsWith("€"));
	}

	@Test
	public void periodBoundsFollowTheFirstDayOfWeekAndMonth() {
		LocalDate thursday = new LocalDate(2026, 12, 17);
		assertEquals(new LocalDate(2026, 12, 14), PeriodType.Week.bounds(thursday, 0, 1, 1).getStart().toLocalDate());
		assertEquals(new LocalDate(2026, 12, 13), PeriodType.Week.bounds(thursday, 0, 7, 1).getStart().toLocalDate());
		assertEquals(new LocalDate(2026, 11, 20), PeriodType.Month.bounds(thursday, 0, 1, 20).getStart().toLocalDate());
		assertEquals(new LocalDate(2027, 1, 20), PeriodType.Month.bounds(thursday, 0, 1, 20).getEnd().toLocalDate().plusMonths(1));
		assertEquals(new LocalDate(2025, 1, 1), PeriodType.Year.bounds(thursday, -1, 1, 1).getStart().toLocalDate());
	}
}
