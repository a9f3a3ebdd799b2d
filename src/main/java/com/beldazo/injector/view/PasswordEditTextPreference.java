/*
 * Provides an androidx EditTextPreference for password values. Both constructors call
 * hidePassword, so each instance gets the masking behaviour whichever constructor inflation uses.
 */
package com.beldazo.injector.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

import com.socksinjector.alms.R;

import unnamed.PasswordCipher;

public class PasswordEditTextPreference extends EditTextPreference {

    public PasswordEditTextPreference(Context context, AttributeSet attrs) {
        // Delegates with the iq style attribute, so hidePassword runs twice; the second call
        // replaces the listener and summary provider with equivalent ones.
        this(context, attrs, R.attr.iq);
        hidePassword();
    }

    public PasswordEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hidePassword();
    }

    // The dialog edits the password hidden, and the summary shows only its mask.
    private void hidePassword() {
        setOnBindEditTextListener(new OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        setSummaryProvider(new SummaryProvider<PasswordEditTextPreference>() {
            @Override
            public CharSequence provideSummary(PasswordEditTextPreference preference) {
                String text = preference.getText();
                // getText is null until a value is set or persisted, so null is masked as an empty
                // string.
                return PasswordCipher.mask(text == null ? "" : text);
            }
        });
    }
}
