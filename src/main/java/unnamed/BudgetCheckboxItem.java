package unnamed;

public enum BudgetCheckboxItem {
	BudgetMode("budgetMode"),
	Carryover("carryover");

	public final String key;

	BudgetCheckboxItem(String key) {
		this.key = key;
	}
}
