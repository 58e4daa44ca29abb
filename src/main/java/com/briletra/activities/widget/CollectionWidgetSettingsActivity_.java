/*
 * Binds the widget settings screen for CollectionWidgetBaseActivity. onCreate registers this
 * activity with a private notifier, restores the previous notifier, and then sets the layout. That
 * call reaches onViewChanged, which looks up the spinners, preview views, switches and layouts,
 * wires the two color pickers to their click handlers, and finally runs afterViews. Each
 * setContentView overload repeats the lookup, so the fields always refer to the current content.
 */
package com.briletra.activities.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.briletra.app.lite.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class CollectionWidgetSettingsActivity_ extends CollectionWidgetBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made during onCreate. Notifications go only to listeners
     * registered while it was current.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both initInjections and super.onCreate so registration targets this
        // notifier; the old one is reinstated right after.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Both settings activities use this same layout, so the ids looked up below must exist in
        // it for the fields to be non-null.
        setContentView(R.layout.widget_settings_activity_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass installs the layout guarantees the lookups in
        // onViewChanged see the new views.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null rather than an error. Only the two color views are null-checked
        // below.
        accountSpinner = ((Spinner) hasViews.internalFindViewById(R.id.account_spinner));
        timePeriodSpinner = ((Spinner) hasViews.internalFindViewById(R.id.time_period_spinner));
        // No cast is written here; the target type comes from the field's declared type through
        // the generic return.
        fontColorView = hasViews.internalFindViewById(R.id.font_color_view);
        backgroundColorView = hasViews.internalFindViewById(R.id.bg_color_view);
        widgetAccountTitle = ((TextView) hasViews.internalFindViewById(R.id.widget_account_title));
        balanceTextView = ((TextView) hasViews.internalFindViewById(R.id.balance_textview));
        balanceTitleTextView = ((TextView) hasViews.internalFindViewById(R.id.balance_title_textview));
        logoImageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        gotoBriletraButton = ((ImageView) hasViews.internalFindViewById(R.id.goto_briletra_image_button));
        gotoBriletraBigButton = ((ImageView) hasViews.internalFindViewById(R.id.goto_briletra_image_big_button));
        widgetHeaderLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.widget_header_layout));
        widgetContentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.widget_content_layout));
        showBalanceSwitch = ((Switch) hasViews.internalFindViewById(R.id.show_balance_switch));
        quickInputBalanceSwitch = ((Switch) hasViews.internalFindViewById(R.id.quick_input_balance_switch));
        // The null checks keep a layout without the color views from throwing; those pickers then
        // simply have no click handler.
        if (backgroundColorView!= null) {
            backgroundColorView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The click is routed to the base class handler, which decides what the color
                    // choice does.
                    CollectionWidgetSettingsActivity_.this.backgroundColorClicked();
                }

            }
            );
        }
        if (fontColorView!= null) {
            fontColorView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectionWidgetSettingsActivity_.this.fontColorClicked();
                }

            }
            );
        }
        // Called last, so the base class setup sees every field assigned and both listeners
        // attached.
        afterViews();
    }

}
