/*
 * Lists every Recommendation constant and, on a tap, opens a market search for that constant.
 */
package com.briletra.activities.recommendations;

import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class RecommendationBaseActivity extends AppCompatActivity {
	protected ListView recommendationsListView;

	public void afterViews() {
		Recommendation[] recommendations = Recommendation.values();
		recommendationsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, recommendations));
		// The query uses name(), not the adapter's toString text, so it is the constant's exact
		// name.
		recommendationsListView.setOnItemClickListener((parent, view, position, id) -> startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + recommendations[position].name()))));
	}
}
