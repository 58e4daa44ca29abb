/*
 * Runs the passcode settings screen, with a passcode switch, change-passcode and security-question
 * buttons, a lock timeout spinner and a fingerprint switch. onCreate swaps in this activity's
 * InjectionScope, injects fields, loads lockTimeoutTitles from a string array resource and reads
 * REQUEST_PASSCODE_FIRST_TIME from the intent. It then runs the superclass onCreate, restores the
 * previous scope and sets the layout. bindViews wires the two buttons to their click methods
 * before afterViews, and onActivityResult routes request code 400 to handleActivityResult.
 */
package com.briletra.activities.password_settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.briletra.app.lite.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.InjectionScope;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public final class PasswordSettingsActivity_ extends PasswordSettingsBase
    implements ViewFinder, ViewBinder {

  public final InjectionScope injector = new InjectionScope();

  public final Map<Class<?> , Object> instanceMap = new HashMap<>();

  private void injectFields(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    InjectionScope.inject(this);
    // The titles are loaded before super.onCreate runs, so superclass code in onCreate or
    // afterViews can read them.
    lockTimeoutTitles = resources_.getStringArray(R.array.lock_timeout_titles);
    loadExtras();
  }

  private void loadExtras() {
    BaseBundle bundle_ = getIntent().getExtras();
    if (bundle_ != null) {
      if (bundle_.containsKey("REQUEST_PASSCODE_FIRST_TIME")) {
        super.requestPasscodeFirstTime = bundle_.getBoolean("REQUEST_PASSCODE_FIRST_TIME");
      }
    }
  }

  @Override
  public <T extends View> T findView(int id) {
    return findViewById(id);
  }

  @Override
  public void bindViews(ViewFinder viewFinder) {
    enablePasscodeSwitch = (SwitchCompat) viewFinder.findView(R.id.enable_passcode_switch);
    changePasscodeButton = (Button) viewFinder.findView(R.id.buttonChangePasscode);
    requirePasscodeTitle = (TextView) viewFinder.findView(R.id.require_passcode_title);
    lockTimeoutSpinner = (Spinner) viewFinder.findView(R.id.lock_timeout_spinner);
    securityQuestionButton = (Button) viewFinder.findView(R.id.textViewChangeSecurityQuestion);
    fingerprintSwitch = (SwitchCompat) viewFinder.findView(R.id.enable_fingerprint_switch);
    // Each listener is attached only when its button exists in the layout; otherwise the matching
    // click method is not reachable from this screen.
    if (changePasscodeButton != null) {
      changePasscodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PasswordSettingsActivity_.this.changePasscodeClicked();
        }
      });
    }
    if (securityQuestionButton != null) {
      securityQuestionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PasswordSettingsActivity_.this.changeSecurityQuestionClicked();
        }
      });
    }
    afterViews();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The superclass sees every result first; after that only request code 400 reaches
    // handleActivityResult, which gets the result code but not the data intent.
    super.onActivityResult(requestCode, resultCode, data);
    switch(requestCode) {
      case  400:
      handleActivityResult(resultCode);        break;
      default:
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    InjectionScope previousScope = InjectionScope.swap(injector);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swap(previousScope);
    setContentView(R.layout.password_settings);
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
  public void setIntent(Intent newIntent) {
    // Rereading extras after storing the new intent updates requestPasscodeFirstTime only when the
    // new intent carries that key; otherwise the earlier value stays.
    super.setIntent(newIntent);
    loadExtras();
  }

}
