/*
 * Shows the string passed in the intent extra "error" in a single text view; the view stays empty
 * when that extra is absent.
 */
package com.beldazo.injector;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.socksinjector.alms.R;

public class errors extends AppCompatActivity {

    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);

        errorView = findViewById(R.id.e7);
        errorView.setText(getIntent().getStringExtra("error"));
    }
}
