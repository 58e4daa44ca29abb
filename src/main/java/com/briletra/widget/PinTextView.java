/*
 * A numeric password field capped at PIN_LENGTH digits. It calls its listener with the text each
 * time a change leaves exactly that many characters.
 */
package com.briletra.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinTextView extends AppCompatEditText {
	public static final int PIN_LENGTH = 4;

	public interface OnPinEnteredListener {
		void onPinEntered(String pin);
	}

	private OnPinEnteredListener listener;

	public PinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Because the length filter blocks a fifth digit, a fourth digit is the only way to reach
		// the listener's condition.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(PIN_LENGTH) });
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// This can run from the superclass constructor before any listener is set, which is why
		// the listener is null-checked. A setText to a four-character string also fires the
		// listener.
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (text.length() == PIN_LENGTH && listener != null)
			listener.onPinEntered(text.toString());
	}

	public void setOnPinEnteredListener(OnPinEnteredListener listener) {
		this.listener = listener;
	}

	public String getPin() {
		return getText().toString();
	}

	public void clear() {
		// Clearing leaves zero characters, so it never fires the listener.
		setText("");
	}
}
