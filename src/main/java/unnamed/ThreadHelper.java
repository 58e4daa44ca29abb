package unnamed;

/** The same UI-thread post under the password screens' name. */
public final class ThreadHelper {
	private ThreadHelper() {
	}

	public static void postDelayed(String id, Runnable runnable, long delay) {
		UiThreadRunner.post(id, runnable, delay);
	}
}
