/*
 * Shows the recommendations list. onCreate registers this activity with its own view-change
 * notifier, then sets the layout, which fires onViewChanged to bind the list view and call
 * afterViews from the base class. Every setContentView overload fires that notification again, so
 * binding repeats whenever the content is replaced. IntentBuilder launches the activity through
 * the first target it holds.
 */
package com.briletra.activities.recommendations;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.briletra.app.lite.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class WeRecommendActivity_ extends RecommendationBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is installed as the current one
     * receive its view-change callbacks.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first makes the registration in initInjections land on it; the
        // returned previous notifier is put back once super.onCreate finishes.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Runs after the previous notifier is restored and triggers onViewChanged, so afterViews
        // runs with recommendationsListView already bound.
        setContentView(R.layout.we_recommend_activity_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails only where the caller casts it.
        return ((T)(findViewById(id)));
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This is null if the layout lacks the id, and afterViews then sees a null list.
        recommendationsListView = ((ListView) hasViews.internalFindViewById(R.id.listViewRecommendations));
        afterViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * When non-null, this fragment takes priority over every other launch path in
         * startForResult.
         */
        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, WeRecommendActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch order is support fragment, then platform fragment, then an Activity
            // context, then any other context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The overload that takes options exists only from API 16, so older versions
                    // drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored on this path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Wraps the same context so the caller can chain follow-up actions after the launch.
            return new PostActivityStarter(context);
        }

    }

}
