package unnamed;

import org.androidannotations.api.BackgroundExecutor;

/** Runs tasks off the UI thread, with delay and serial, through androidannotations' BackgroundExecutor. */
public final class BackgroundRunner {
	private BackgroundRunner() {
	}

	public static void submit(Task task) {
		BackgroundExecutor.execute(task);
	}

	public abstract static class Task extends BackgroundExecutor.Task {
		public Task(String id, long delay, String serial) {
			super(id, delay, serial);
		}
	}
}
