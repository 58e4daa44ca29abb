/*
 * Configuration screen for the balance and categories widgets, and the code that draws them. Each
 * choice is stored in Settings under keys prefixed with the widget id. The static views() builds
 * RemoteViews from those keys, both for the preview here and for every real widget in
 * updateWidgets. account() and summary() resolve the saved account and period for views() and
 * CategoriesRemoteViewsFactory.
 */
package com.briletra.activities.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;

import com.briletra.activities.main.MainActivity_;
import com.briletra.activities.main.PeriodType;
import com.briletra.app.lite.R;
import com.briletra.data.*;
import com.briletra.heplers.Settings;
import com.briletra.widget.AccountSpinner;
import com.briletra.widget.MoneyTextView;

import java.util.List;

import org.joda.time.*;

/**
 * Configures the balance widget: account, period, colours, the two switches, with a live preview;
 * saves them for the widget's id.
 */
public class WidgetBaseActivity extends AppCompatActivity {
	/**
	 * Font and background settings store an index into this array, and the colour buttons cycle
	 * through it.
	 */
	public static final int[] COLORS = { 0xFFFFFFFF, 0xFF000000, 0xFF2E7D32, 0xFFC62828, 0xFFFF8F00, 0xFF1565C0 };

	protected Spinner accountSpinner;
	protected Spinner timePeriodSpinner;
	protected View fontColorView;
	protected View backgroundColorView;
	protected TextView widgetAccountTitle;
	protected TextView balanceTextView;
	protected TextView balanceTitleTextView;
	protected ImageView logoImageView;
	protected ImageView gotoBriletraButton;
	protected ImageView gotoBriletraBigButton;
	protected RelativeLayout widgetHeaderLayout;
	protected RelativeLayout widgetContentLayout;
	protected Switch showBalanceSwitch;
	protected Switch quickInputBalanceSwitch;
	private int widgetId;
	private int fontColor;
	/**
	 * Starts at 1 to match the default index views() uses for the background.
	 */
	private int backgroundColor = 1;

	private static String key(int widgetId, String name) {
		// For example, widget 7 and name "font" give the key widget7.font.
		return "widget" + widgetId + "." + name;
	}

	public void afterViews() {
		// Set first so that leaving without saving reports RESULT_CANCELED, which the widget host
		// takes as not adding the widget.
		setResult(RESULT_CANCELED);
		widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		((AccountSpinner) accountSpinner).setAccounts(DatabaseHelper.get(this).accounts());
		timePeriodSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, PeriodType.values()));
		timePeriodSpinner.setSelection(PeriodType.Month.ordinal());
		AccountSpinner.onSelected(accountSpinner, this::showPreview);
		AccountSpinner.onSelected(timePeriodSpinner, this::showPreview);
		showBalanceSwitch.setChecked(true);
		showBalanceSwitch.setOnCheckedChangeListener((view, checked) -> showPreview());
		quickInputBalanceSwitch.setOnCheckedChangeListener((view, checked) -> showPreview());
		findViewById(R.id.save_widget_button).setOnClickListener(view -> {
			// Every widget is redrawn before RESULT_OK is returned with the id, as the host
			// expects from a configuration screen.
			updateWidgets(this);
			setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
			finish();
		});
	}

	public void fontColorClicked() {
		// Wraps round: with six colours, index 5 goes back to 0.
		fontColor = (fontColor + 1) % COLORS.length;
		showPreview();
	}

	public void backgroundColorClicked() {
		backgroundColor = (backgroundColor + 1) % COLORS.length;
		showPreview();
	}

	/** Keeps the choices for the widget and shows them in the preview, as the widget will. */
	private void showPreview() {
		Account account = ((AccountSpinner) accountSpinner).getSelectedAccount();
		// Putting a null string removes the key, so account() finds no id and returns null, which
		// views() shows as all accounts.
		Settings.of(this).edit().putString(key(widgetId, "account"), account == null ? null : account.getId().toString())
				.putInt(key(widgetId, "period"), timePeriodSpinner.getSelectedItemPosition())
				.putInt(key(widgetId, "font"), fontColor).putInt(key(widgetId, "background"), backgroundColor)
				.putBoolean(key(widgetId, "showBalance"), showBalanceSwitch.isChecked())
				.putBoolean(key(widgetId, "quickInput"), quickInputBalanceSwitch.isChecked()).commit();
		// Reapplied onto the header's parent, whose children must carry the ids used in
		// widget_layout; the preview always leaves out the category list.
		views(this, widgetId, false).reapply(this, (View) widgetHeaderLayout.getParent());
	}

	static PeriodSummary summary(Context context, int widgetId, Account account) {
		// Falls back to the PeriodType at index 2 when the widget has no saved period.
		PeriodType type = PeriodType.values()[Settings.of(context).getInt(key(widgetId, "period"), 2)];
		return PeriodSummary.of(context, type.bounds(context, 0), account);
	}

	static Account account(Context context, int widgetId) {
		String id = Settings.of(context).getString(key(widgetId, "account"), null);
		// Ids are compared as strings; when none matches, including when none is saved, null is
		// returned.
		for (Account account : DatabaseHelper.get(context).accounts())
			if (account.getId().toString().equals(id))
				return account;
		return null;
	}

	public static void updateWidgets(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		for (Class<?> provider : List.of(BalanceWidgetProvider.class, CategoriesWidgetProvider.class)) {
			int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
			for (int id : ids)
				manager.updateAppWidget(id, views(context, id, provider == CategoriesWidgetProvider.class));
			// Makes each list adapter rerun onDataSetChanged so the category rows follow the new
			// data.
			manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_list);
		}
	}

	static RemoteViews views(Context context, int widgetId, boolean categories) {
		SharedPreferences settings = Settings.of(context);
		Account account = account(context, widgetId);
		// Missing settings fall back to COLORS index 0 for the font and 1 for the background, with
		// the balance shown and the quick-input button hidden.
		int font = COLORS[settings.getInt(key(widgetId, "font"), 0)];
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		views.setTextViewText(R.id.widget_account_title, account == null ? context.getString(R.string.all_accounts) : account.getName());
		views.setTextViewText(R.id.balance_textview, MoneyTextView.format(context, summary(context, widgetId, account).balance));
		for (int text : new int[] { R.id.widget_account_title, R.id.balance_textview, R.id.balance_title_textview })
			views.setTextColor(text, font);
		views.setInt(R.id.widget_root, "setBackgroundColor", COLORS[settings.getInt(key(widgetId, "background"), 1)]);
		views.setViewVisibility(R.id.balance_textview, settings.getBoolean(key(widgetId, "showBalance"), true) ? View.VISIBLE : View.GONE);
		views.setViewVisibility(R.id.goto_briletra_image_button, settings.getBoolean(key(widgetId, "quickInput"), false) ? View.VISIBLE : View.GONE);
		// The data URI makes each widget's intent distinct, and with the widget id as request code
		// each widget gets its own PendingIntent instead of sharing one whose extras belong to
		// another.
		Intent expense = new Intent(context, MainActivity_.class).putExtra("STARTED_FROM_WIDGET", true).setData(Uri.parse("widget:" + widgetId));
		views.setOnClickPendingIntent(R.id.goto_briletra_image_button, PendingIntent.getActivity(context, widgetId, expense, PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.goto_briletra_image_big_button,
				PendingIntent.getActivity(context, 0, new Intent(context, MainActivity_.class), PendingIntent.FLAG_IMMUTABLE));
		// The service intent also carries the data URI, since intents differing only in extras
		// count as equal and would share one factory.
		if (categories)
			views.setRemoteAdapter(R.id.widget_list, new Intent(context, CategoriesWidgetService.class)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).setData(Uri.parse("widget:" + widgetId)));
		views.setViewVisibility(R.id.widget_list, categories ? View.VISIBLE : View.GONE);
		return views;
	}
}
