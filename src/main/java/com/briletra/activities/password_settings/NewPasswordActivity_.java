/*
 * Runs the screen for entering a new PIN. onCreate swaps in this activity's InjectionScope,
 * injects fields, runs the superclass onCreate, restores the previous scope and sets the layout,
 * and every setContentView overload registers the activity with that scope. bindViews fills
 * pinView, titleView and warningView before afterViews.
 */
package com.briletra.activities.password_settings;

import android.os.Bundle;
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

public final class NewPasswordActivity_ extends NewPasswordActivity
    implements ViewFinder, ViewBinder {

  public final InjectionScope injector = new InjectionScope();

  public final Map<Class<?> , Object> instanceMap = new HashMap<>();

  private void injectFields(Bundle savedInstanceState) {
    InjectionScope.inject(this);
  }

  @Override
  public <T extends View> T findView(int id) {
    return findViewById(id);
  }

  @Override
  public void bindViews(ViewFinder viewFinder) {
    pinView = (PinTextView) viewFinder.findView(R.id.pin_view);
    titleView = (TextView) viewFinder.findView(R.id.new_password_title);
    warningView = (TextView) viewFinder.findView(R.id.new_password_warning);
    afterViews();
  }

  @Override
  public void handlePinEntered() {
    // The superclass handlePinEntered runs on the UI thread after a 200 ms delay, so this override
    // returns before that handling starts.
    UiThreadExecutor.runTask("",new Runnable() {
      @Override
      public void run() {
        NewPasswordActivity_.super.handlePinEntered();
      }
    }, 200L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    InjectionScope previousScope = InjectionScope.swap(injector);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swap(previousScope);
    setContentView(R.layout.enter_password);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Registration follows the superclass call in all three overloads, so the scope is given the
    // activity only once its content view exists, which findView needs to find anything.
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

}
