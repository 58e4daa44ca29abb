/*
 * A ListView that shows transactions found by search, one line each with date, category, signed
 * formatted amount and note. It hides itself when the list is empty. A click reports the clicked
 * transaction's number to the listener.
 */
package com.briletra.activities.main.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briletra.data.Transaction;
import com.briletra.widget.MoneyTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultViewImpl extends ListView {
	public interface Listener {
		void onResultClick(long transactionNumber);
	}

	/**
	 * Kept in the same order as the adapter's lines, so a clicked position maps to its
	 * transaction.
	 */
	private final List<Transaction> results = new ArrayList<>();

	public SearchResultViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		setOnItemClickListener((parent, view, position, id) -> listener.onResultClick(results.get(position).getNumber()));
	}

	public void showResults(List<Transaction> found) {
		results.clear();
		results.addAll(found);
		List<String> lines = new ArrayList<>();
		for (Transaction transaction : found)
			lines.add(transaction.getDate().toString("dd.MM.yyyy ") + transaction.getCategory().getName() + " "
					+ MoneyTextView.format(getContext(), transaction.getSignedAmount()) + " " + transaction.getNote());
		setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
		setVisibility(found.isEmpty() ? GONE : VISIBLE);
	}
}
