package unnamed;

import org.androidannotations.api.UiThreadExecutor;

public final class UiThreadRunner {
	private UiThreadRunner() {
	}

	public static void post(String id, Runnable runnable, long delay) {
		UiThreadExecutor.runTask(id, runnable, delay);
	}
}
