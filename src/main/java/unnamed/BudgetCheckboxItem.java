package unnamed;

/** A budget checkbox of the settings panel and the stored setting it shows. */
public enum BudgetCheckboxItem {
	BudgetMode("budgetMode"),
	Carryover("carryover");

	public final String key;

	BudgetCheckboxItem(String key) {
		this.key = key;
	}
}
