package unnamed;

import android.content.Context;

public class ActivityStartResult extends StartResult {
	public ActivityStartResult(Context context) {
		super(context);
	}
}
