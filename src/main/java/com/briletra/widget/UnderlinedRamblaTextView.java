/*
 * A RamblaTextView that underlines its text; the underline is added after the parent constructor,
 * including its injection.
 */
package com.briletra.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

public class UnderlinedRamblaTextView extends RamblaTextView
{
    public UnderlinedRamblaTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        applyUnderline();
    }

    private void applyUnderline()
    {
        // The OR keeps every existing paint flag and adds only the underline bit.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
