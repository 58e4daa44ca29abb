/*
 * Guards the app with the stored PIN. A typed PIN is checked with Passcode.matches, an enrolled
 * fingerprint can stand in for it when the option is on, and the security answer can clear the
 * passcode. Each success path ends in handleCorrectPin, which marks the app unlocked and returns
 * RESULT_OK.
 */
package com.briletra.activities.password_settings;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.briletra.app.lite.R;
import com.briletra.heplers.Settings;
import com.briletra.widget.PinTextView;

public class EnterPasswordActivity extends AppCompatActivity {
	protected PinTextView pinView;
	protected TextView newPasswordTitle;
	protected TextView warningView;
	protected View loginPinContainer;
	/**
	 * When true, Back returns RESULT_CANCELED to the caller; otherwise Back closes this activity
	 * and those beneath it with the same affinity, so the screens behind the lock are not shown.
	 */
	protected boolean resultReturnedOnBackPress;

	public void afterViews() {
		newPasswordTitle.setText(R.string.enter_pin);
		pinView.setOnPinEnteredListener(pin -> {
			if (Passcode.matches(this, pin))
				handleCorrectPin();
			else
				handleWrongPin();
		});
		listenForFingerprint();
	}

	private void listenForFingerprint() {
		FingerprintManager fingerprints = getSystemService(FingerprintManager.class);
		// Listening starts only if the fingerprint option is on and the device has the hardware
		// and at least one enrolled fingerprint; otherwise only the PIN works.
		if (!Settings.of(this).getBoolean(Passcode.FINGERPRINT, false) || fingerprints == null
				|| !fingerprints.isHardwareDetected() || !fingerprints.hasEnrolledFingerprints())
			return;
		// Only success is handled; failed attempts leave PIN entry in place.
		fingerprints.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
				handleCorrectPin();
			}
		}, null);
	}

	public void handleCorrectPin() {
		Passcode.unlocked(this);
		setResult(RESULT_OK);
		finish();
	}

	public void handleWrongPin() {
		pinView.clear();
		warningView.setText(R.string.wrong_pin);
	}

	public void restorePasscode() {
		String[] questions = getResources().getStringArray(R.array.security_questions);
		EditText answer = new EditText(this);
		new AlertDialog.Builder(this).setTitle(R.string.restore_passcode)
				.setMessage(questions[Settings.of(this).getInt(Passcode.QUESTION, 0)])
				.setView(answer)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// A correct answer removes the passcode together with its question, answer and
					// fingerprint setting before unlocking, so locking again needs a new passcode.
					if (Passcode.answerMatches(this, answer.getText().toString())) {
						Passcode.remove(this);
						handleCorrectPin();
					} else {
						warningView.setText(R.string.wrong_answer);
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onBackPressed() {
		if (resultReturnedOnBackPress) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			finishAffinity();
		}
	}
}
