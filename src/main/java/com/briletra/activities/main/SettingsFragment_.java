/*
 * Extends the settings fragment so that its root view is kept for id lookups and its
 * ViewBindingNotifier is told once the view exists. The view comes from the superclass or, if that
 * gives none, from menu_layout, and it is dropped again when the view is destroyed.
 */
package com.briletra.activities.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briletra.app.lite.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ViewBindingNotifier;
import unnamed.ViewFinder;

public final class SettingsFragment_ extends SettingsFragment
  implements ViewFinder
{
  public View rootView;
  public final ViewBindingNotifier injectionHelper = new ViewBindingNotifier();
  public final Map<Class<?>, Object> instances = new HashMap();

  /**
   * Empty, so nothing is read from the saved state at this point.
   */
  private void injectFromBundle(Bundle savedInstanceState)
  {
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registrations made while the fragment is created go to this fragment's notifier
    ViewBindingNotifier previousNotifier = ViewBindingNotifier.swapCurrent(this.injectionHelper);
    injectFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    ViewBindingNotifier.swapCurrent(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    this.rootView = view;
    // Inflates menu_layout only when the superclass returns no view. Passing false leaves
    // attaching the view to the fragment manager.
    if (this.rootView == null)
      this.rootView = inflater.inflate(R.layout.menu_layout, container, false);
    return this.rootView;
  }

  @Override
  public <T extends View> T findView(int viewId)
  {
    // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
    // lifetime find nothing instead of stale views.
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(viewId);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Notifies after the superclass hook, with this fragment as the finder, while rootView is set.
    this.injectionHelper.notifyViewsBound(this);
  }
}
