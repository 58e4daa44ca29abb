package com.briletra.activities.widget;

/** The categories widget: the balance widget with a list of categories and their totals. */
public class CategoriesWidgetProvider extends BalanceWidgetProvider {
}
