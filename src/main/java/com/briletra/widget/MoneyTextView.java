package com.briletra.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.briletra.heplers.Settings;

import java.util.Currency;
import java.util.Locale;

/** Shows an amount in the chosen currency. */
public class MoneyTextView extends AppCompatTextView {
	public static final String DEFAULT_CURRENCY = "USD";
	private double amount;

	public MoneyTextView(Context context) {
		super(context);
	}

	public MoneyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
		setText(format(getContext(), amount));
	}

	public static String currencyCode(Context context) {
		return Settings.of(context).getString(Settings.CURRENCY, DEFAULT_CURRENCY);
	}

	public static String format(Context context, double amount) {
		String symbol = Currency.getInstance(currencyCode(context)).getSymbol();
		return String.format(Locale.getDefault(), "%,.2f %s", amount, symbol);
	}
}
