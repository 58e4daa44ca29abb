package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.androidannotations.api.builder.IntentBuilder;

public abstract class BaseIntentBuilder<I extends BaseIntentBuilder<I>> extends IntentBuilder<I> {
	protected Bundle activityOptions;
	protected Bundle options;

	public BaseIntentBuilder(Context context, Class<?> activityClass) {
		super(context, activityClass);
	}

	public I putBoolean(String name, boolean value) {
		return extra(name, value);
	}

	public I putString(String name, String value) {
		return extra(name, value);
	}

	public StartResult start() {
		return startForResult(-1);
	}

	public abstract StartResult startForResult(int requestCode);
}
