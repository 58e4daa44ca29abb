package unnamed;

import org.androidannotations.api.BackgroundExecutor;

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
