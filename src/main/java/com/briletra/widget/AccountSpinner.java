/*
 * Fills a spinner with an "all accounts" label followed by the given accounts. Reading the
 * selection back maps that label to null, and a static helper turns selection events into a plain
 * Runnable.
 */
package com.briletra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;

import androidx.appcompat.widget.AppCompatSpinner;

import com.briletra.app.lite.R;
import com.briletra.data.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountSpinner extends AppCompatSpinner {
	public AccountSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAccounts(List<Account> accounts) {
		List<Object> items = new ArrayList<>();
		// The label takes position 0, which shifts every account down by one, so setSelection(1)
		// picks the first account.
		items.add(getContext().getString(R.string.all_accounts));
		items.addAll(accounts);
		setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items));
	}

	public Account getSelectedAccount() {
		Object item = getSelectedItem();
		// The label is a String, not an Account, so choosing it yields null.
		return item instanceof Account ? (Account) item : null;
	}

	/**
	 * Works on any Spinner; onNothingSelected is deliberately ignored.
	 */
	public static void onSelected(Spinner spinner, Runnable listener) {
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.run();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
