package com.briletra.activities.main;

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
				start = today.minusDays((today.getDayOfWeek() - firstDayOfWeek + 7) % 7).plusWeeks(offset);
				return new Interval(start.toDateTimeAtStartOfDay(), start.plusWeeks(1).toDateTimeAtStartOfDay());
			case Month:
				start = (today.getDayOfMonth() >= firstDayOfMonth ? today : today.minusMonths(1)).withDayOfMonth(firstDayOfMonth).plusMonths(offset);
				return new Interval(start.toDateTimeAtStartOfDay(), start.plusMonths(1).toDateTimeAtStartOfDay());
			default:
				start = today.withDayOfYear(1).plusYears(offset);
				return new Interval(start.toDateTimeAtStartOfDay(), start.plusYears(1).toDateTimeAtStartOfDay());
		}
	}

	public static String title(PeriodType type, Interval period) {
		LocalDate start = period.getStart().toLocalDate();
		LocalDate last = period.getEnd().toLocalDate().minusDays(1);
		if (type == Year)
			return start.toString("yyyy");
		if (type == Month && start.getDayOfMonth() == 1)
			return start.toString("MMMM yyyy");
		if (start.equals(last))
			return start.toString("d MMM yyyy");
		return start.toString("d MMM") + " – " + last.toString("d MMM yyyy");
	}
}
