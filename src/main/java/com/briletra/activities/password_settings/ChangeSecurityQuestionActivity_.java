/*
 * Shows the screen for choosing a security question and answer, driven by two intent extras.
 * onCreate swaps in this activity's InjectionScope, injects fields and reads
 * IS_CREATE_PASSCODE_MODE and PASSCODE from the intent, runs the superclass onCreate, restores the
 * previous scope, then sets the layout; each setContentView overload registers the activity with
 * the scope. bindViews fills the spinner, answer field and two text views, wires the cancel and
 * save buttons to cancelClicked and saveClicked, and calls afterViews last. IntentBuilder writes
 * the same two keys that loadExtras reads.
 */
package com.briletra.activities.password_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.briletra.app.lite.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.InjectionScope;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public final class ChangeSecurityQuestionActivity_ extends ChangeSecurityQuestionActivity
    implements ViewFinder, ViewBinder {

  public final InjectionScope injector = new InjectionScope();

  public final Map<Class<?> , Object> instanceMap = new HashMap<>();

  private void injectFields(Bundle savedInstanceState) {
    InjectionScope.inject(this);
    loadExtras();
  }

  /**
   * Each field is overwritten only when its key is present, so a missing key keeps the current
   * value; for example, an intent carrying only PASSCODE leaves isCreatePasscodeMode as it was.
   */
  private void loadExtras() {
    // getExtras returns null when the intent has no extras, and the check below then leaves both
    // fields untouched.
    BaseBundle bundle_ = getIntent().getExtras();
    if (bundle_ != null) {
      if (bundle_.containsKey("IS_CREATE_PASSCODE_MODE")) {
        super.isCreatePasscodeMode = bundle_.getBoolean("IS_CREATE_PASSCODE_MODE");
      }
      if (bundle_.containsKey("PASSCODE")) {
        super.passcode = bundle_.getString("PASSCODE");
      }
    }
  }

  public static ChangeSecurityQuestionActivity_.IntentBuilder intentBuilder(Context context) {
    return new ChangeSecurityQuestionActivity_.IntentBuilder(context);
  }

  @Override
  public <T extends View> T findView(int id) {
    return findViewById(id);
  }

  @Override
  public void bindViews(ViewFinder viewFinder) {
    securityQuestionsSpinner = (Spinner) viewFinder.findView(R.id.spinnerSecurityQuestions);
    answerEditText = (EditText) viewFinder.findView(R.id.editTextSecurityQuestionAnswer);
    editQuestionTextView = (TextView) viewFinder.findView(R.id.textViewEditSecurityQuestion);
    descriptionTextView = (TextView) viewFinder.findView(R.id.textViewSecurityQuestionDescription);
    View view = viewFinder.findView(R.id.buttonCancel);
    View view_ = viewFinder.findView(R.id.buttonSave);
    // A listener is attached only when the layout contains that button; without it the matching
    // click method is never reached from this screen.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ChangeSecurityQuestionActivity_.this.cancelClicked();
        }
      });
    }
    if (view_ != null) {
      view_.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ChangeSecurityQuestionActivity_.this.saveClicked();
        }
      });
    }
    // afterViews runs after every view field and listener is set, so it can rely on them, though
    // any field whose id is missing from the layout is null.
    afterViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    InjectionScope previousScope = InjectionScope.swap(injector);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swap(previousScope);
    setContentView(R.layout.edit_secutiry_question);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.register(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.register(this);
  }

  @Override
  public void setContentView(View view,
      android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.register(this);
  }

  @Override
  public void setIntent(Intent intent) {
    // Reloading extras after the new intent is stored keeps the two fields in step with getIntent,
    // subject to the keep-if-absent rule in loadExtras.
    super.setIntent(intent);
    loadExtras();
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

    public Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, ChangeSecurityQuestionActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity)context),intent,requestCode, lastOptions);
        } else {
          // Without an Activity context no result can come back, so requestCode and
          // lastOptions are ignored.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public ChangeSecurityQuestionActivity_.IntentBuilder setCreatePasscodeMode(boolean isCreatePasscodeMode) {
      // These key strings must match the ones in loadExtras exactly, or the value is written into
      // the intent but never read back.
      return super.extra("IS_CREATE_PASSCODE_MODE", isCreatePasscodeMode);
    }

    public ChangeSecurityQuestionActivity_.IntentBuilder setPasscode(String passcode) {
      return super.extra("PASSCODE", passcode);
    }

  }

}
