/*
 * Supplies a collection widget's item factory, built for each request from the application context
 * and the incoming intent.
 */
package com.briletra.activities.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CategoriesWidgetService extends RemoteViewsService
{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent)
	{
		return new CategoriesRemoteViewsFactory(this.getApplicationContext(), intent);
	}
}
