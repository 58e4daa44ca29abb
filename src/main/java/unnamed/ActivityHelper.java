package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The same launcher under the main screen's name. */
public final class ActivityHelper {
	private ActivityHelper() {
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
		IntentLauncher.startActivityForResult(activity, intent, requestCode, options);
	}
}
