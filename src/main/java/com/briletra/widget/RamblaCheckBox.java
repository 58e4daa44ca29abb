/*
 * An AppCompat checkbox that RamblaViewInjector.inject receives once the superclass has applied
 * the XML attributes.
 */
package com.briletra.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class RamblaCheckBox extends AppCompatCheckBox
{
	public RamblaCheckBox(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// Called last in the constructor, after AppCompat has processed the layout attributes.
		RamblaViewInjector.inject(this);
	}
}
