package unnamed;

import android.content.Context;

/** What starting an activity returns. */
public class StartResult {
	protected final Context context;

	public StartResult(Context context) {
		this.context = context;
	}
}
