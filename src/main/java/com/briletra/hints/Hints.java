package com.briletra.hints;

import com.briletra.app.lite.R;

/** Hints shown once each on the main screen. */
public enum Hints {
	AddRecord(R.string.hint_add_record),
	SwipePeriods(R.string.hint_swipe_periods),
	Menus(R.string.hint_menus);

	public final int textId;

	Hints(int textId) {
		this.textId = textId;
	}
}
