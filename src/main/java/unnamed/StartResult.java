package unnamed;

import android.content.Context;

public class StartResult {
	public StartResult(Context context) {
	}
}
