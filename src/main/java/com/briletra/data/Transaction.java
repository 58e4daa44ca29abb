/*
 * ORMLite entity for the transactions table: amount, date, category, account, note and a unique
 * sequence number; the column-name constants are shared with DatabaseHelper's queries.
 */
package com.briletra.data;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "transactions")
public class Transaction extends BaseEntity {
	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getSignedAmount() {
		// Amounts are kept positive and signed by the category: 12.5 in an expense category gives
		// -12.5.
		return category.isIncome() ? amount : -amount;
	}

	public DateTime getDate() {
		return date;
	}

	public void setDate(DateTime date) {
		this.date = date;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public int calculateHashCode() {
		// The number is left out of the hash, so renumbering does not change it.
		return Objects.hash(getId(), amount, date, category, account, note);
	}

	public static final String NUMBER_COLUMN = "number";
	public static final String DATE_COLUMN = "date";
	public static final String ACCOUNT_COLUMN = "account_id";

	@DatabaseField(columnName = NUMBER_COLUMN, unique = true)
	private long number;

	@DatabaseField(columnName = "amount")
	private double amount;

	/**
	 * Stored as a long through DateTimePersister, which is what the date range queries compare
	 * against.
	 */
	@DatabaseField(columnName = DATE_COLUMN, dataType = DataType.DATE_TIME, persisterClass = DateTimePersister.class)
	private DateTime date;

	/**
	 * foreignAutoRefresh loads the full category with each transaction, which getSignedAmount and
	 * the category name lookups depend on.
	 */
	@DatabaseField(columnName = "category_id", foreign = true, foreignAutoRefresh = true)
	private Category category;

	@DatabaseField(columnName = ACCOUNT_COLUMN, foreign = true, foreignAutoRefresh = true)
	private Account account;

	@DatabaseField(columnName = "note")
	private String note;
}
