/*
 * Runs the passcode entry screen with a restore option in its menu. onCreate swaps in this
 * activity's InjectionScope, injects fields and reads IS_RESULT_RETURNED_ON_BACKPRESS from the
 * intent, runs the superclass onCreate, restores the previous scope and sets the login layout, and
 * setIntent rereads that extra. bindViews fills the pin view, title, warning and container fields
 * before afterViews. handleCorrectPin and handleWrongPin defer the superclass handling by 200 ms
 * on the UI thread.
 */
package com.briletra.activities.password_settings;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.briletra.app.lite.R;
import com.briletra.widget.PinTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;

import unnamed.InjectionScope;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public final class EnterPasswordActivity_ extends EnterPasswordActivity
    implements ViewFinder, ViewBinder {

  public final InjectionScope injector = new InjectionScope();

  public final Map<Class<?> , Object> instanceMap = new HashMap<>();

  private void injectFields(Bundle savedInstanceState) {
    InjectionScope.inject(this);
    loadExtras();
  }

  private void loadExtras() {
    // With no extras, or extras without the key, resultReturnedOnBackPress keeps its existing
    // value.
    BaseBundle bundle_ = getIntent().getExtras();
    if (bundle_ != null) {
      if (bundle_.containsKey("IS_RESULT_RETURNED_ON_BACKPRESS")) {
        super.resultReturnedOnBackPress = bundle_.getBoolean("IS_RESULT_RETURNED_ON_BACKPRESS");
      }
    }
  }

  @Override
  public <T extends View> T findView(int id) {
    return findViewById(id);
  }

  @Override
  public void bindViews(ViewFinder viewFinder) {
    pinView = (PinTextView) viewFinder.findView(R.id.pin_view);
    newPasswordTitle = (TextView) viewFinder.findView(R.id.new_password_title);
    warningView = (TextView) viewFinder.findView(R.id.new_password_warning);
    loginPinContainer = viewFinder.findView(R.id.login_pin_container);
    afterViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    InjectionScope previousScope = InjectionScope.swap(injector);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swap(previousScope);
    setContentView(R.layout.login_view);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated before the superclass call, so the superclass already sees the restore
    // item in the menu.
    getMenuInflater().inflate(R.menu.password_activity_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    // Only the restore_passcode item is consumed here; every other id goes to the superclass,
    // whose return value decides whether the selection counts as handled.
    switch(item.getItemId()) {
      case R.id.restore_passcode:
        restorePasscode();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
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
    super.setIntent(newIntent);
    loadExtras();
  }

  @Override
  public void handleCorrectPin() {
    // The superclass handler runs on the UI thread 200 ms later rather than at once, so anything
    // the caller does right after this returns happens before it.
    UiThreadExecutor.runTask("",new Runnable() {
      @Override
      public void run() {
        EnterPasswordActivity_.super.handleCorrectPin();
      }
    }, 200L);
  }

  @Override
  public void handleWrongPin() {
    UiThreadExecutor.runTask("",new Runnable() {
      @Override
      public void run() {
        EnterPasswordActivity_.super.handleWrongPin();
      }
    }, 200L);
  }

}
