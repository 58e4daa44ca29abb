package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public final class IntentLauncher {
	private IntentLauncher() {
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
		ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
	}
}
