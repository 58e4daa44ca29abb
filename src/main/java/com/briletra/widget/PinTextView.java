package com.briletra.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The PIN field: hidden digits; a listener hears each complete PIN. */
public class PinTextView extends AppCompatEditText {
    public static final int PIN_LENGTH = 4;

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    private OnPinEnteredListener listener;

    public PinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(PIN_LENGTH) });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (text.length() == PIN_LENGTH && listener != null)
                    listener.onPinEntered(text.toString());
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.listener = listener;
    }

    public String getPin() {
        return getText().toString();
    }

    public void clear() {
        setText("");
    }
}
