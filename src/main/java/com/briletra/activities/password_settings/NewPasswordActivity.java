/*
 * Asks for a new PIN twice and returns it in the PIN extra with RESULT_OK only when both entries
 * match; a mismatch starts over from the first entry.
 */
package com.briletra.activities.password_settings;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briletra.app.lite.R;
import com.briletra.widget.PinTextView;

public class NewPasswordActivity extends AppCompatActivity {
	public static final String PIN = "PIN";

	protected PinTextView pinView;
	protected TextView titleView;
	protected TextView warningView;
	private String firstPin;

	public void afterViews() {
		titleView.setText(R.string.new_pin);
		pinView.setOnPinEnteredListener(pin -> handlePinEntered());
	}

	public void handlePinEntered() {
		// The PIN is read before clear() empties the view.
		String pin = pinView.getPin();
		pinView.clear();
		// firstPin is null while the first entry is awaited.
		if (firstPin == null) {
			firstPin = pin;
			titleView.setText(R.string.repeat_pin);
			warningView.setText("");
		} else if (firstPin.equals(pin)) {
			setResult(RESULT_OK, new Intent().putExtra(PIN, pin));
			finish();
		} else {
			firstPin = null;
			titleView.setText(R.string.new_pin);
			warningView.setText(R.string.pins_differ);
		}
	}
}
