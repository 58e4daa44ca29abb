package com.briletra.activities.widget;

/** Configures the categories widget: the same settings as the balance widget. */
public class CollectionWidgetBaseActivity extends WidgetBaseActivity {
}
