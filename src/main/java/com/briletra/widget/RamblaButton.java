/*
 * An AppCompat button that RamblaViewInjector.inject receives once AppCompat has finished
 * construction.
 */
package com.briletra.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class RamblaButton extends AppCompatButton
{
	public RamblaButton(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// Runs after super applies the XML attributes, so injection sees a fully built view.
		RamblaViewInjector.inject(this);
	}
}
