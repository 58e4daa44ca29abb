/*
 * Binders registered while a notifier is current are collected on it, and notifyViewsBound later
 * hands each one the finder in registration order. A register call made while no notifier is
 * current is dropped, so swapCurrent has to come first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ViewBindingNotifier {
	private static ViewBindingNotifier current;
	private final List<ViewBinder> binders = new ArrayList<>();

	public static ViewBindingNotifier swapCurrent(ViewBindingNotifier notifier) {
		ViewBindingNotifier previous = current;
		current = notifier;
		return previous;
	}

	public static void register(ViewBinder binder) {
		if (current != null) {
			current.binders.add(binder);
		}
	}

	public void notifyViewsBound(ViewFinder viewFinder) {
		for (ViewBinder binder : binders) {
			binder.bindViews(viewFinder);
		}
	}
}
