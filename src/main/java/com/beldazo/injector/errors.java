package com.beldazo.injector;

import android.os.Bundle;
import android.widget.TextView;

import com.socksinjector.alms.R;

import unnamed.BaseActivity;

public class errors extends BaseActivity {

    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);

        errorView = findViewById(R.id.e7);
        errorView.setText(getIntent().getStringExtra("error"));
    }
}
