/*
 * Lets the user pick a security question and type its answer, and saves both to Settings. In
 * create-passcode mode with a pending passcode, that passcode is stored and marked unlocked only
 * after the answer is saved, so cancelling leaves no passcode set.
 */
package com.briletra.activities.password_settings;

import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;

import com.briletra.app.lite.R;
import com.briletra.heplers.Settings;

public class ChangeSecurityQuestionActivity extends AppCompatActivity {
	protected Spinner securityQuestionsSpinner;
	protected EditText answerEditText;
	protected TextView editQuestionTextView;
	protected TextView descriptionTextView;
	protected boolean isCreatePasscodeMode;
	protected String passcode;

	public void afterViews() {
		securityQuestionsSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
				getResources().getStringArray(R.array.security_questions)));
		// The saved question index selects the spinner row; with nothing saved, the first question
		// is shown.
		securityQuestionsSpinner.setSelection(Settings.of(this).getInt(Passcode.QUESTION, 0));
		editQuestionTextView.setText(R.string.change_security_question);
		descriptionTextView.setText(R.string.security_question_description);
	}

	public void cancelClicked() {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void saveClicked() {
		String answer = answerEditText.getText().toString().trim();
		if (answer.isEmpty()) {
			answerEditText.setError(getString(R.string.answer_required));
			return;
		}
		// The position is stored as the question index that EnterPasswordActivity looks up again,
		// and the answer is stored trimmed to match the trimmed comparison in
		// Passcode.answerMatches.
		Settings.of(this).edit().putInt(Passcode.QUESTION, securityQuestionsSpinner.getSelectedItemPosition())
				.putString(Passcode.ANSWER, answer).apply();
		if (isCreatePasscodeMode && passcode != null) {
			Passcode.set(this, passcode);
			Passcode.unlocked(this);
		}
		setResult(RESULT_OK);
		finish();
	}
}
