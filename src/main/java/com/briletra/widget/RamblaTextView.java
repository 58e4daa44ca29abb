/*
 * An AppCompat text view that RamblaViewInjector.inject receives once AppCompat finishes applying
 * the XML attributes.
 */
package com.briletra.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RamblaTextView extends AppCompatTextView
{
	public RamblaTextView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// Subclasses constructing through this path are injected before their own constructor body
		// runs.
		RamblaViewInjector.inject(this);
	}
}
