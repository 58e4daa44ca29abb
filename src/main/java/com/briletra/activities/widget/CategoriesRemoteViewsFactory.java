/*
 * Feeds the category list of a categories widget. onDataSetChanged rebuilds one text row per
 * category total for the widget's saved account and period, and getViewAt shows each row in a
 * simple list item.
 */
package com.briletra.activities.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.briletra.widget.MoneyTextView;

import java.util.*;

public class CategoriesRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	private final Context context;
	private final int widgetId;
	private final List<String> rows = new ArrayList<>();

	public CategoriesRemoteViewsFactory(Context context, Intent intent) {
		this.context = context;
		// Without the extra the id is INVALID_APPWIDGET_ID, and the settings keys are built from
		// that.
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
		rows.clear();
		// Rows follow the totals map's insertion order, which is the order categories first appear
		// among the period's transactions, newest first.
		for (Map.Entry<String, Double> total : WidgetBaseActivity.summary(context, widgetId, WidgetBaseActivity.account(context, widgetId)).totals.entrySet())
			rows.add(total.getKey() + ": " + MoneyTextView.format(context, total.getValue()));
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews row = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
		row.setTextViewText(android.R.id.text1, rows.get(position));
		return row;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the widget host use its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
