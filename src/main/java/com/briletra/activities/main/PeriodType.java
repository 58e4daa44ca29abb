/*
 * Turns today and a page offset into a day, week, month or year Interval whose end is exclusive.
 * Weeks and months start on the first days passed in, which the Context overload reads from
 * settings with a default of 1. title formats an interval by its first and last days.
 */
package com.briletra.activities.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.briletra.heplers.Settings;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

/** The periods the main screen pages through; weeks and months begin on the days the settings give. */
public enum PeriodType {
	Day,
	Week,
	Month,
	Year;

	public Interval bounds(LocalDate today, int offset, int firstDayOfWeek, int firstDayOfMonth) {
		LocalDate start;
		switch (this) {
			case Day:
				start = today.plusDays(offset);
				return new Interval(start.toDateTimeAtStartOfDay(), start.plusDays(1).toDateTimeAtStartOfDay());
			case Week:
				// Steps back to the most recent first day: on Thursday (4) with Monday (1) first,
				// (4 - 1 + 7) % 7 = 3 days back.
				start = today.minusDays((today.getDayOfWeek() - firstDayOfWeek + 7) % 7).plusWeeks(offset);
				return new Interval(start.toDateTimeAtStartOfDay(), start.plusWeeks(1).toDateTimeAtStartOfDay());
			case Month:
				// Before the start day, the period began last month: on the 10th with first day
				// 15, it runs from the previous month's 15th.
				start = (today.getDayOfMonth() >= firstDayOfMonth ? today : today.minusMonths(1)).withDayOfMonth(firstDayOfMonth).plusMonths(offset);
				return new Interval(start.toDateTimeAtStartOfDay(), start.plusMonths(1).toDateTimeAtStartOfDay());
			default:
				start = today.withDayOfYear(1).plusYears(offset);
				return new Interval(start.toDateTimeAtStartOfDay(), start.plusYears(1).toDateTimeAtStartOfDay());
		}
	}

	public Interval bounds(Context context, int offset) {
		SharedPreferences settings = Settings.of(context);
		return bounds(LocalDate.now(), offset, settings.getInt(Settings.FIRST_DAY_OF_WEEK, 1), settings.getInt(Settings.FIRST_DAY_OF_MONTH, 1));
	}

	public static String title(Interval period) {
		LocalDate start = period.getStart().toLocalDate();
		// The end is exclusive, so the last day is end minus one; a one-day period shows a single
		// date.
		LocalDate last = period.getEnd().toLocalDate().minusDays(1);
		return start.toString("d MMM yyyy") + (start.equals(last) ? "" : " – " + last.toString("d MMM yyyy"));
	}
}
