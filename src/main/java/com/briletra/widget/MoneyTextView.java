/*
 * Shows amounts as text with the currency symbol taken from the stored currency code, which falls
 * back to USD.
 */
package com.briletra.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.briletra.heplers.Settings;

import java.util.Currency;
import java.util.Locale;

public class MoneyTextView extends AppCompatTextView {
	public MoneyTextView(Context context) {
		super(context);
	}

	public MoneyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAmount(double amount) {
		setText(format(getContext(), amount));
	}

	public static String currencyCode(Context context) {
		return Settings.of(context).getString(Settings.CURRENCY, "USD");
	}

	public static String format(Context context, double amount) {
		// Formats with grouping, two decimals and the symbol after the number. For example, 7 in
		// USD under an English default locale gives "7.00 $". Currency.getInstance throws on an
		// unknown code.
		return String.format(Locale.getDefault(), "%,.2f %s", amount, Currency.getInstance(currencyCode(context)).getSymbol());
	}
}
