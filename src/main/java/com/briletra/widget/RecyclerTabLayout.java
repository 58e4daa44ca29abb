/*
 * Turns a horizontal RecyclerView into a tab strip for a ViewPager2. The tab count follows the
 * pager's adapter, TitleSource gives each label, and the current page is drawn bold. Clicking a
 * tab moves the pager. Each page change rebinds every tab and scrolls the strip to the new one.
 */
package com.briletra.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class RecyclerTabLayout extends RecyclerView {
	public interface TitleSource {
		String title(int position);
	}

	public RecyclerTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
	}

	/**
	 * The pager must already have its adapter, because getItemCount dereferences it on every
	 * layout.
	 */
	public void setUpWithViewPager(ViewPager2 pager, TitleSource titles) {
		setAdapter(new Adapter<ViewHolder>() {
			@Override
			public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				TextView tab = new TextView(parent.getContext());
				// These padding values are in raw pixels, not dp.
				tab.setPadding(24, 12, 24, 12);
				return new ViewHolder(tab) {
				};
			}

			@Override
			public void onBindViewHolder(ViewHolder holder, int position) {
				TextView tab = (TextView) holder.itemView;
				tab.setText(titles.title(position));
				tab.setTypeface(null, position == pager.getCurrentItem() ? Typeface.BOLD : Typeface.NORMAL);
				// The position is read from the holder at click time, not from the bound argument,
				// so a recycled holder still targets its current tab.
				tab.setOnClickListener(view -> pager.setCurrentItem(holder.getAdapterPosition()));
			}

			@Override
			public int getItemCount() {
				// The count is read live, but this adapter is only told to refresh when a page is
				// selected.
				return pager.getAdapter().getItemCount();
			}
		});
		pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				// Rebinding everything moves the bold style from the old tab to the new one.
				getAdapter().notifyDataSetChanged();
				scrollToPosition(position);
			}
		});
	}
}
