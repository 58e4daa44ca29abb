package unnamed;

/** The same notifier under the name the password and onboarding screens use; it hands on to ViewBindingNotifier. */
public class InjectionScope {
	private static InjectionScope current;
	private final ViewBindingNotifier notifier = new ViewBindingNotifier();

	public static InjectionScope swap(InjectionScope scope) {
		InjectionScope previous = current;
		current = scope;
		ViewBindingNotifier.swapCurrent(scope == null ? null : scope.notifier);
		return previous;
	}

	public static void inject(ViewBinder binder) {
		ViewBindingNotifier.register(binder);
	}

	public void register(ViewFinder viewFinder) {
		notifier.notifyViewsBound(viewFinder);
	}
}
