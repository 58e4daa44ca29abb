/*
 * An AppCompat radio button that RamblaViewInjector.inject receives immediately after its
 * superclass applies the attributes.
 */
package com.briletra.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class RamblaRadioButton extends AppCompatRadioButton
{
	public RamblaRadioButton(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// Placed after super, so the injector works on a fully constructed radio button.
		RamblaViewInjector.inject(this);
	}
}
