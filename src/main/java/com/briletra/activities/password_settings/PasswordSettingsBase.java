/*
 * Settings screen for the passcode: an on/off switch, buttons to change the passcode or security
 * question, a lock timeout spinner and a fingerprint switch. Turning the passcode on launches
 * NewPasswordActivity. onActivityResult keeps the returned PIN, and handleActivityResult then
 * either replaces an existing passcode or opens ChangeSecurityQuestionActivity in create mode,
 * which sets the passcode once an answer is given. updateViews redraws the controls from what is
 * stored, not from their own state.
 */
package com.briletra.activities.password_settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.briletra.app.lite.R;
import com.briletra.heplers.Settings;
import com.briletra.widget.AccountSpinner;

public class PasswordSettingsBase extends AppCompatActivity {
	protected SwitchCompat enablePasscodeSwitch;
	protected Button changePasscodeButton;
	protected TextView requirePasscodeTitle;
	protected Spinner lockTimeoutSpinner;
	protected Button securityQuestionButton;
	protected SwitchCompat fingerprintSwitch;
	protected String[] lockTimeoutTitles;
	protected boolean requestPasscodeFirstTime;
	private String newPin;

	private SharedPreferences settings() {
		return Settings.of(this);
	}

	public void afterViews() {
		lockTimeoutSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, lockTimeoutTitles));
		lockTimeoutSpinner.setSelection(settings().getInt(Passcode.LOCK_TIMEOUT, 0));
		// The saved position is the index Passcode.isLockNeeded reads from LOCK_TIMEOUTS, so
		// lockTimeoutTitles must list the timeouts in the same order.
		AccountSpinner.onSelected(lockTimeoutSpinner, () -> settings().edit().putInt(Passcode.LOCK_TIMEOUT, lockTimeoutSpinner.getSelectedItemPosition()).apply());
		enablePasscodeSwitch.setOnClickListener(view -> {
			if (enablePasscodeSwitch.isChecked())
				askNewPasscode();
			else
				Passcode.remove(this);
			// Redrawing from storage unchecks the switch again until the new passcode is actually
			// saved.
			updateViews();
		});
		fingerprintSwitch.setOnClickListener(view -> settings().edit().putBoolean(Passcode.FINGERPRINT, fingerprintSwitch.isChecked()).apply());
		updateViews();
		if (requestPasscodeFirstTime && !Passcode.isSet(this))
			askNewPasscode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the refresh while the switch field is still null, since updateViews touches every
		// bound view.
		if (enablePasscodeSwitch != null)
			updateViews();
	}

	private void updateViews() {
		boolean set = Passcode.isSet(this);
		enablePasscodeSwitch.setChecked(set);
		requirePasscodeTitle.setText(set ? R.string.passcode_on : R.string.passcode_off);
		changePasscodeButton.setEnabled(set);
		fingerprintSwitch.setChecked(settings().getBoolean(Passcode.FINGERPRINT, false));
	}

	private void askNewPasscode() {
		startActivityForResult(new Intent(this, NewPasswordActivity_.class), 400);
	}

	public void changePasscodeClicked() {
		askNewPasscode();
	}

	public void changeSecurityQuestionClicked() {
		ChangeSecurityQuestionActivity_.intentBuilder(this).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 400)
			newPin = data == null ? null : data.getStringExtra(NewPasswordActivity.PIN);
	}

	/**
	 * Relies on onActivityResult having kept the PIN for request 400; newPin is cleared afterwards
	 * so a later result cannot reuse it.
	 */
	public void handleActivityResult(int resultCode) {
		if (resultCode == RESULT_OK && newPin != null) {
			if (Passcode.isSet(this))
				Passcode.set(this, newPin);
			else
				ChangeSecurityQuestionActivity_.intentBuilder(this).setCreatePasscodeMode(true).setPasscode(newPin).start();
		}
		newPin = null;
		updateViews();
	}
}
