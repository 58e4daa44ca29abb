/*
 * Pairs the budget-mode and carryover checkboxes with the preference keys that hold their values.
 */
package com.briletra.activities.main;

public enum BudgetCheckboxItem {
	BudgetMode("budgetMode"),
	Carryover("carryover");

	public final String key;

	BudgetCheckboxItem(String key) {
		this.key = key;
	}
}
