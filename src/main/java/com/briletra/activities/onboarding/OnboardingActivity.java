/*
 * Shows onboarding texts from a string array as ViewPager2 pages, one inflated page each. Each
 * page's button moves to the next page; on the last page it reads "start", opens the main screen
 * and finishes onboarding.
 */
package com.briletra.activities.onboarding;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.briletra.activities.main.MainActivity_;
import com.briletra.app.lite.R;

public class OnboardingActivity extends AppCompatActivity {
	protected ViewPager2 pager;

	public void setupPager() {
		String[] pages = getResources().getStringArray(R.array.onboarding_pages);
		pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View page = getLayoutInflater().inflate(R.layout.onboarding_page, parent, false);
				return new RecyclerView.ViewHolder(page) {
				};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				boolean last = position == pages.length - 1;
				((TextView) holder.itemView.findViewById(R.id.onboarding_text)).setText(pages[position]);
				Button next = holder.itemView.findViewById(R.id.onboarding_next);
				next.setText(last ? R.string.start : R.string.next);
				next.setOnClickListener(view -> {
					if (!last) {
						pager.setCurrentItem(position + 1);
						return;
					}
					// CLEAR_TOP with SINGLE_TOP reuses a main screen already in the task instead
					// of stacking another, and finish keeps onboarding off the back stack.
					MainActivity_.intentBuilder(OnboardingActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
					finish();
				});
			}

			@Override
			public int getItemCount() {
				return pages.length;
			}
		});
	}
}
