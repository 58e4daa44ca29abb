/*
 * Holds the preference keys the app reads and writes, and opens the single private preferences
 * file they are stored in.
 */
package com.briletra.heplers;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {
	public static final String CURRENCY = "currency";
	public static final String PERIOD_TYPE = "periodType";
	public static final String FIRST_DAY_OF_WEEK = "firstDayOfWeek";
	public static final String FIRST_DAY_OF_MONTH = "firstDayOfMonth";
	public static final String POST_FUTURE_RECORDS = "postFutureRecords";
	public static final String BUDGET_AMOUNT = "budgetAmount";
	public static final String NIGHT_MODE = "nightMode";
	public static final String LANGUAGE = "language";
	public static final String ONBOARDING_SHOWN = "onboardingShown";
	public static final String HINTS_SHOWN = "hintsShown";
	public static final String LAST_AUTO_BACKUP = "lastAutoBackup";
	public static final String LAST_CHANGE = "lastChange";
	public static final String SYNC = "sync";
	public static final String SYNC_ACCOUNT = "syncAccount";

	/**
	 * Going through the application context means every caller reaches the same "settings" file,
	 * whatever activity or view it holds. MODE_PRIVATE limits the file to this app.
	 */
	public static SharedPreferences of(Context context) {
		return context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
}
