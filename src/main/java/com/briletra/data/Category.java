/*
 * ORMLite entity for the categories table, with a name and an income flag; toString shows the name
 * in adapters.
 */
package com.briletra.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = "categories")
public class Category extends BaseEntity {
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Decides the sign in Transaction.getSignedAmount and whether PeriodSummary counts an amount
	 * as an expense.
	 */
	public boolean isIncome() {
		return income;
	}

	public void setIncome(boolean income) {
		this.income = income;
	}

	@Override
	public int calculateHashCode() {
		return Objects.hash(getId(), name, income);
	}

	@Override
	public String toString() {
		return name;
	}

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "isIncome")
	private boolean income;
}
