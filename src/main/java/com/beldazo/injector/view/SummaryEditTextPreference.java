package com.beldazo.injector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.socksinjector.alms.R;

public class SummaryEditTextPreference extends EditTextPreference {

    public SummaryEditTextPreference(Context context, AttributeSet attrs) {
        // This delegated constructor already calls m(), so on this path m() runs twice.
        this(context, attrs, R.attr.iq);
        m();
    }


    public SummaryEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m();
    }

    // The summary shows the current text.
    private void m() {
        setSummaryProvider(SimpleSummaryProvider.getInstance());
    }
}
