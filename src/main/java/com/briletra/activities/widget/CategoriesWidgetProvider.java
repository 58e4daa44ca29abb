/*
 * A separate provider type whose class alone makes BalanceWidgetProvider and updateWidgets add the
 * category list.
 */
package com.briletra.activities.widget;

public class CategoriesWidgetProvider extends BalanceWidgetProvider {
}
