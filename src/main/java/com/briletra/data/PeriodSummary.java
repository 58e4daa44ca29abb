/*
 * PeriodSummary.of loads one period's transactions for an account together with the post-future
 * setting, and the constructor does all the summing in a single pass.
 */
package com.briletra.data;

import android.content.Context;

import com.briletra.heplers.Settings;

import java.util.*;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/** The records of a period that count, their totals per category, the balance and the expenses. */
public class PeriodSummary {
	public final List<Transaction> records = new ArrayList<>();
	public final Map<String, Double> totals = new LinkedHashMap<>();
	public double balance;
	public double expenses;

	public PeriodSummary(List<Transaction> transactions, DateTime now, boolean postFutureRecords) {
		for (Transaction transaction : transactions) {
			if (!postFutureRecords && transaction.getDate().isAfter(now))
				continue;
			records.add(transaction);
			// Totals are keyed by category name, so categories sharing a name share a total. An
			// expense of 30 and an income of 100 give balance 70 and expenses 30.
			totals.merge(transaction.getCategory().getName(), transaction.getSignedAmount(), Double::sum);
			balance += transaction.getSignedAmount();
			if (!transaction.getCategory().isIncome())
				expenses += transaction.getAmount();
		}
	}

	public static PeriodSummary of(Context context, Interval period, Account account) {
		return new PeriodSummary(DatabaseHelper.get(context).transactions(period.getStart(), period.getEnd(), account),
				DateTime.now(), Settings.of(context).getBoolean(Settings.POST_FUTURE_RECORDS, false));
	}

	public double budgetRest(double budget, PeriodSummary previous) {
		// Only one previous period carries over, since the nested call passes null. With budget
		// 500, expenses 420 and previous expenses 450, the result is 80 + 50 = 130.
		return budget - expenses + (previous == null ? 0 : previous.budgetRest(budget, null));
	}
}
