/*
 * A vertical panel whose first child acts as a header: clicking it flips the expanded flag. Every
 * later child except the indicator is then shown or hidden, and the indicator is rotated to match.
 */
package com.briletra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandablePanel extends LinearLayout {
	private boolean expanded;
	private View indicator;

	public ExpandablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(0).setOnClickListener(view -> toggle());
		// expanded starts false, so the panel is collapsed as soon as it is inflated.
		apply();
	}

	public void setIndicator(View indicator) {
		this.indicator = indicator;
		apply();
	}

	public void toggle() {
		expanded = !expanded;
		apply();
	}

	/**
	 * The loop starts at 1 so the header stays visible. It skips the indicator so an arrow placed
	 * inside the panel is never hidden; the arrow turns 180 degrees when open.
	 */
	private void apply() {
		for (int i = 1; i < getChildCount(); i++)
			if (getChildAt(i) != indicator)
				getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
		if (indicator != null)
			indicator.setRotation(expanded ? 180 : 0);
	}
}
