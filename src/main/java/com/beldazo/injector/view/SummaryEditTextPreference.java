package com.beldazo.injector.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.socksinjector.alms.R;

public class SummaryEditTextPreference extends EditTextPreference {

    public SummaryEditTextPreference(Context context, AttributeSet attrs) {
        // This delegated constructor already calls showTextAsSummary(), so on this path it runs twice.
        this(context, attrs, R.attr.iq);
        showTextAsSummary();
    }


    public SummaryEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showTextAsSummary();
    }

    // The summary shows the current text.
    private void showTextAsSummary() {
        setSummaryProvider(SimpleSummaryProvider.getInstance());
    }
}
