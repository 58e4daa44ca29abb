package br.com.mauker.materialsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for MaterialSearchView (br.com.mauker.materialsearchview), which no registry serves: a
 * search field that reports each change of its text, over a list of the suggestions that match it.
 * Only the members the main screen calls.
 */
public class MaterialSearchView extends LinearLayout {
	public interface OnQueryTextListener {
		void onQueryTextChange(String newText);
	}

	private final EditText field;
	private ListView suggestionList;
	private final List<String> suggestions = new ArrayList<>();
	private OnQueryTextListener listener;

	public MaterialSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		field = new EditText(context) {
			@Override
			protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
				if (suggestionList != null)
					showSuggestions();
				if (listener != null)
					listener.onQueryTextChange(text.toString());
			}
		};
		field.setSingleLine();
		field.setHint(android.R.string.search_go);
		suggestionList = new ListView(context);
		addView(field);
		addView(suggestionList);
		suggestionList.setOnItemClickListener((parent, view, position, id) -> setQuery((String) parent.getItemAtPosition(position)));
		setVisibility(GONE);
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		this.listener = listener;
	}

	public void openSearch() {
		setVisibility(VISIBLE);
		field.requestFocus();
	}

	public void closeSearch() {
		setQuery("");
		setVisibility(GONE);
	}

	public boolean isOpen() {
		return getVisibility() == VISIBLE;
	}

	public String getQuery() {
		return field.getText().toString();
	}

	public void setQuery(String query) {
		field.setText(query);
	}

	public void clearSuggestions() {
		suggestions.clear();
		showSuggestions();
	}

	public void addSuggestions(List<String> more) {
		suggestions.addAll(more);
		showSuggestions();
	}

	/** The suggestions that hold the typed text, other than the text itself. */
	private void showSuggestions() {
		String query = getQuery().toLowerCase(Locale.ROOT);
		List<String> shown = new ArrayList<>();
		for (String suggestion : suggestions) {
			String lower = suggestion.toLowerCase(Locale.ROOT);
			if (!query.isEmpty() && lower.contains(query) && !lower.equals(query))
				shown.add(suggestion);
		}
		suggestionList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown));
	}
}
