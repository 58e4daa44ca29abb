/*
 * Each hint carries the string resource shown as its text.
 */
package com.briletra.hints;

import com.briletra.app.lite.R;

public enum Hints {
	AddRecord(R.string.hint_add_record),
	Menus(R.string.hint_menus);

	public final int textId;

	Hints(int textId) {
		this.textId = textId;
	}
}
