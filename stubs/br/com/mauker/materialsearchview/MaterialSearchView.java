package br.com.mauker.materialsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.List;

/**
 * Stand-in for MaterialSearchView (br.com.mauker.materialsearchview), which no registry serves: a
 * search field that reports each change of its text and offers the suggestions that match it.
 * Only the members the main screen calls.
 */
public class MaterialSearchView extends AutoCompleteTextView {
	public interface OnQueryTextListener {
		void onQueryTextChange(String newText);
	}

	private OnQueryTextListener listener;

	public MaterialSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setThreshold(1);
		setVisibility(GONE);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (listener != null)
			listener.onQueryTextChange(text.toString());
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		this.listener = listener;
	}

	public void openSearch() {
		setVisibility(VISIBLE);
		requestFocus();
	}

	public boolean isOpen() {
		return getVisibility() == VISIBLE;
	}

	public String getQuery() {
		return getText().toString();
	}

	public void setQuery(String query) {
		setText(query);
	}

	public void setSuggestions(List<String> suggestions) {
		setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
		performFiltering(getText(), 0);
	}
}
