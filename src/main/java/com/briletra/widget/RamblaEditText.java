/*
 * An AppCompat edit text that RamblaViewInjector.inject receives immediately after construction
 * from layout attributes.
 */
package com.briletra.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class RamblaEditText extends AppCompatEditText
{
	public RamblaEditText(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// Injection runs after the superclass constructor, so attribute styling applied there is
		// already in place.
		RamblaViewInjector.inject(this);
	}
}
