/*
 * Builds the onboarding screen on top of OnboardingActivity. onCreate installs this activity's
 * InjectionScope around field injection and the superclass onCreate, then restores the previous
 * scope and sets the onboarding layout. Each setContentView overload registers the activity with
 * that scope once content exists. bindViews looks up the ViewPager2 through the supplied
 * ViewFinder before setupPager runs, and IntentBuilder starts the screen for a result from a
 * fragment, an Activity or any other Context.
 */
package com.briletra.activities.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.briletra.app.lite.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.InjectionScope;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public final class OnboardingActivity_ extends OnboardingActivity
    implements ViewFinder, ViewBinder {

  public final InjectionScope injector = new InjectionScope();

  public final Map<Class<?> , Object> instanceMap = new HashMap<>();

  private void injectFields(Bundle savedInstanceState) {
    InjectionScope.inject(this);
  }

  public static OnboardingActivity_.IntentBuilder intentBuilder(Context context) {
    return new OnboardingActivity_.IntentBuilder(context);
  }

  @Override
  public <T extends View> T findView(int id) {
    return findViewById(id);
  }

  @Override
  public void bindViews(ViewFinder viewFinder) {
    pager = (ViewPager2) viewFinder.findView(R.id.pager);
    // setupPager runs only after pager has been assigned, so it sees the view from the current
    // layout, or null if the layout has no R.id.pager.
    setupPager();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // swap returns the scope it replaced, which is kept so it can be put back after
    // super.onCreate; injection therefore completes before the superclass onCreate runs.
    InjectionScope previousScope = InjectionScope.swap(injector);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionScope.swap(previousScope);
    setContentView(R.layout.onboarding_activity_layout);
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

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

    public Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, OnboardingActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment takes priority, so the result is delivered to that fragment rather than to the
      // context; lastOptions are not passed on this path.
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity)context),intent,requestCode, lastOptions);
        } else {
          // A non-Activity context cannot receive a result, so requestCode and lastOptions are
          // dropped on this path.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
