package com.briletra.activities.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** The balance widget. */
public class BalanceWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
		for (int widgetId : widgetIds)
			WidgetBaseActivity.updateWidget(context, manager, widgetId, this instanceof CategoriesWidgetProvider);
	}
}
