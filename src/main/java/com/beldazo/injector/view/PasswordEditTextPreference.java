package com.beldazo.injector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.socksinjector.alms.R;

public class PasswordEditTextPreference extends EditTextPreference {

    public PasswordEditTextPreference(Context context, AttributeSet attrs) {
        // Delegates with R.attr.iq as the default style attribute.
        this(context, attrs, R.attr.iq);
        m();
    }

    public PasswordEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m();
    }
}
