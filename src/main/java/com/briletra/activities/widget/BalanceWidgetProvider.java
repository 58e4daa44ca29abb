/*
 * Rebuilds each requested widget from its saved settings; the instanceof check gives
 * CategoriesWidgetProvider, which inherits this method, the variant with the category list.
 */
package com.briletra.activities.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class BalanceWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
		for (int widgetId : widgetIds)
			manager.updateAppWidget(widgetId, WidgetBaseActivity.views(context, widgetId, this instanceof CategoriesWidgetProvider));
	}
}
