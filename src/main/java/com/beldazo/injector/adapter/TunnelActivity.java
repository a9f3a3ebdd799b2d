/*
 * Lets the user pick a tunnel mode with a set of radio buttons and a payload checkbox, shows a
 * status line built from string resources for that mode, and saves the choice before opening
 * MainActivity. onCreate takes the preferences from AppSettings, then setupViews binds the widgets
 * and restores the saved tunnelType and usarDefaultPayload. onClick keeps the radios consistent by
 * checking, unchecking and enabling them itself. The connect button hands off to
 * saveSettingsAndStart, which writes both keys back.
 */
package com.beldazo.injector.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beldazo.injector.MainActivity;
import com.socksinjector.alms.R;

import unnamed.AppSettings;

public class TunnelActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Supplies the preferences for both restore and save; saveSettingsAndStart asks it for them
     * again instead of using the prefs field.
     */
    private AppSettings prefsHelper;
    private CheckBox defaultPayloadCheck;
    private TextView statusText;
    private Toolbar toolbar;
    private Button connectButton;
    private RadioButton directRadio, sshRadio, sslRadio, udpRadio, dnsOnlyRadio, proxyRadio, injectorRadio;
    /**
     * Set in onCreate before setupViews runs, because setupViews reads tunnelType and
     * usarDefaultPayload from it at once; it is null until then.
     */
    private SharedPreferences prefs;

    /**
     * Turns the widget state into stored settings, then opens MainActivity and asks it to reload
     * them. Only the connect button in onClick calls it.
     */
    private void saveSettingsAndStart() {
        SharedPreferences.Editor editor = prefsHelper.getPreferences().edit();
        // The first checked radio in this order decides the stored code, from sshRadio as 1 to
        // injectorRadio as 6. directRadio has no code, so if none of these six is checked the key
        // is not written and the previous tunnelType stays.
        if (sshRadio.isChecked()) {
            editor.putInt("tunnelType", 1);
        } else if (sslRadio.isChecked()) {
            editor.putInt("tunnelType", 2);
        } else if (udpRadio.isChecked()) {
            editor.putInt("tunnelType", 3);
        } else if (proxyRadio.isChecked()) {
            editor.putInt("tunnelType", 4);
        } else if (dnsOnlyRadio.isChecked()) {
            editor.putInt("tunnelType", 5);
        } else if (injectorRadio.isChecked()) {
            editor.putInt("tunnelType", 6);
        }
        // The stored flag is the inverse of the checkbox: a checked box saves usarDefaultPayload
        // as false and an unchecked one as true, matching the inverted restore in setupViews.
        if (defaultPayloadCheck.isChecked()) {
            editor.putBoolean("usarDefaultPayload", false);
        } else {
            editor.putBoolean("usarDefaultPayload", true);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the new values can already be read when MainActivity is started and reloadSettings is
        // called.
        editor.apply();
        startActivity(new Intent(this, MainActivity.class));
        // startActivity only queues the launch, so this reload runs before MainActivity is
        // actually shown.
        MainActivity.reloadSettings(getApplicationContext());
    }

    /**
     * Binds every widget and registers this activity as the click listener for all of them, then
     * restores the saved mode. Each widget must be bound before the switch below touches it, and
     * prefs must already be set by onCreate.
     */
    private void setupViews() {
        statusText = findViewById(R.id.ph);
        sshRadio = findViewById(R.id.cs);
        sshRadio.setOnClickListener(this);
        sslRadio = findViewById(R.id.ct);
        sslRadio.setOnClickListener(this);

        proxyRadio = findViewById(R.id.cw);
        proxyRadio.setOnClickListener(this);
        udpRadio = findViewById(R.id.cu);
        udpRadio.setOnClickListener(this);
        dnsOnlyRadio = findViewById(R.id.cv);
        directRadio = findViewById(R.id.m9);
        directRadio.setOnClickListener(this);

        dnsOnlyRadio.setOnClickListener(this);
        injectorRadio = findViewById(R.id.cx);
        injectorRadio.setOnClickListener(this);
        defaultPayloadCheck = findViewById(R.id.e_);
        defaultPayloadCheck.setOnClickListener(this);
        connectButton = findViewById(R.id.ln);
        connectButton.setOnClickListener(this);
        // Defaults to 1, so with nothing stored sshRadio starts checked. A stored value outside 1
        // to 6 matches no case, which leaves the widgets as the layout declares them and
        // statusText unchanged.
        int tunnelType = prefs.getInt("tunnelType", 1);
        // Inverted restore: usarDefaultPayload true, which is also the default when the key is
        // absent, leaves the box unchecked, and false checks it.
        if (prefs.getBoolean("usarDefaultPayload", true)) {
            defaultPayloadCheck.setChecked(false);
        } else {
            defaultPayloadCheck.setChecked(true);
        }
        // Each case checks one mode radio, unchecks the rest and sets statusText. directRadio is
        // checked with every mode except 5. defaultPayloadCheck is enabled for 1, 2, 4 and 6 but
        // disabled and cleared for 3 and 5. For example, a stored 3 checks udpRadio and
        // directRadio, forces the box off and shows the gk string; saving again without changes
        // writes tunnelType 3 and usarDefaultPayload true.
        switch (tunnelType) {
            case 1:
                sshRadio.setChecked(true);
                sslRadio.setChecked(false);
                udpRadio.setChecked(false);
                directRadio.setChecked(true);
                dnsOnlyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(true);
                proxyRadio.setChecked(false);
                injectorRadio.setChecked(false);
                // The suffix is added when usarDefaultPayload is false, which is exactly when the
                // box was checked above. Case 1 appends bh, while cases 2, 4 and 6 append bg.
                if (!prefs.getBoolean("usarDefaultPayload", true)) {
                    statusText.setText(getString(R.string.bo) + getString(R.string.bh));
                } else {
                    statusText.setText(getString(R.string.bo));
                }
                break;
            case 2:
                sslRadio.setChecked(true);
                sshRadio.setChecked(false);
                udpRadio.setChecked(false);
                directRadio.setChecked(true);
                dnsOnlyRadio.setChecked(false);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(true);
                injectorRadio.setChecked(false);
                if (!prefs.getBoolean("usarDefaultPayload", true)) {
                    statusText.setText(getString(R.string.cr) + getString(R.string.bg));
                } else {
                    statusText.setText(getString(R.string.cr));
                }
                break;
            case 3:
                udpRadio.setChecked(true);
                sslRadio.setChecked(false);
                sshRadio.setChecked(false);
                directRadio.setChecked(true);
                dnsOnlyRadio.setChecked(false);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(false);
                defaultPayloadCheck.setChecked(false);
                injectorRadio.setChecked(false);
                statusText.setText(getString(R.string.gk));
                break;
            case 4:
                dnsOnlyRadio.setChecked(false);
                directRadio.setChecked(true);
                sslRadio.setChecked(false);
                udpRadio.setChecked(false);
                sshRadio.setChecked(false);
                proxyRadio.setChecked(true);
                defaultPayloadCheck.setEnabled(true);
                injectorRadio.setChecked(false);
                statusText.setText(getString(R.string.gn));
                if (!prefs.getBoolean("usarDefaultPayload", true)) {
                    statusText.setText(getString(R.string.gn) + getString(R.string.bg));
                } else {
                    statusText.setText(getString(R.string.gn));
                }
                break;
            case 5:
                dnsOnlyRadio.setChecked(true);
                sslRadio.setChecked(false);
                udpRadio.setChecked(false);
                sshRadio.setChecked(false);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(false);
                defaultPayloadCheck.setChecked(false);
                directRadio.setChecked(false);
                injectorRadio.setChecked(false);
                statusText.setText(getString(R.string.gf));
                break;
            case 6:
                dnsOnlyRadio.setChecked(false);
                sslRadio.setChecked(false);
                udpRadio.setChecked(false);
                sshRadio.setChecked(false);
                directRadio.setChecked(true);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(true);
                injectorRadio.setChecked(true);
                statusText.setText(getString(R.string.go));
                if (!prefs.getBoolean("usarDefaultPayload", true)) {
                    statusText.setText(getString(R.string.go) + getString(R.string.bg));
                } else {
                    statusText.setText(getString(R.string.go));
                }
                break;
        }
    }

    /**
     * Keeps the widgets consistent when any of them is clicked. The other radios are cleared by
     * hand here, so each branch must uncheck every other mode radio; if one stayed checked,
     * saveSettingsAndStart would store whichever comes first in its order.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A clicked RadioButton checks itself, so this branch only clears the others and
            // re-enables the checkbox. The status suffix follows the checkbox as it stands.
            case R.id.cs:
                sslRadio.setChecked(false);
                udpRadio.setChecked(false);
                directRadio.setChecked(true);
                proxyRadio.setChecked(false);
                dnsOnlyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(true);
                injectorRadio.setChecked(false);
                if (defaultPayloadCheck.isChecked()) {
                    statusText.setText(getString(R.string.bo) + getString(R.string.bh));
                } else {
                    statusText.setText(getString(R.string.bo));
                }
                break;
            case R.id.ct:
                directRadio.setChecked(true);
                sshRadio.setChecked(false);
                udpRadio.setChecked(false);
                dnsOnlyRadio.setChecked(false);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(true);
                injectorRadio.setChecked(false);
                if (defaultPayloadCheck.isChecked()) {
                    statusText.setText(getString(R.string.cr) + getString(R.string.bg));
                } else {
                    statusText.setText(getString(R.string.cr));
                }
                break;
            case R.id.cu:
                sslRadio.setChecked(false);
                sshRadio.setChecked(false);
                dnsOnlyRadio.setChecked(false);
                // For udpRadio the checkbox is disabled and cleared, so a later save stores
                // usarDefaultPayload true. directRadio is left as it was.
                defaultPayloadCheck.setEnabled(false);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setChecked(false);
                injectorRadio.setChecked(false);
                statusText.setText(getString(R.string.gk));
                break;
            // dnsOnlyRadio also disables the other mode radios and the checkbox, and unchecks
            // directRadio. Only the directRadio branch enables them again, so until then a save
            // stores tunnelType 5.
            case R.id.cv:
                sslRadio.setEnabled(false);
                udpRadio.setEnabled(false);
                sshRadio.setEnabled(false);
                directRadio.setChecked(false);
                proxyRadio.setEnabled(false);
                defaultPayloadCheck.setEnabled(false);
                injectorRadio.setEnabled(false);
                sslRadio.setChecked(false);
                udpRadio.setChecked(false);
                sshRadio.setChecked(false);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setChecked(false);
                injectorRadio.setChecked(false);
                statusText.setText(getString(R.string.gf));
                break;
            // Toggling the checkbox only rebuilds statusText for the mode that is checked. With
            // the box checked, sshRadio gets the bh suffix and the other three get bg. udpRadio
            // and dnsOnlyRadio have no branch because the box is disabled in those modes.
            case R.id.e_:
                if (defaultPayloadCheck.isChecked()) {
                    if (sshRadio.isChecked()) {
                        statusText.setText(getString(R.string.bo) + getString(R.string.bh));
                    } else if (sslRadio.isChecked()) {
                        statusText.setText(getString(R.string.cr) + getString(R.string.bg));
                    } else if (proxyRadio.isChecked()) {
                        statusText.setText(getString(R.string.gn) + getString(R.string.bg));
                    } else if (injectorRadio.isChecked()) {
                        statusText.setText(getString(R.string.go) + getString(R.string.bg));
                    }
                } else if (sshRadio.isChecked()) {
                    statusText.setText(getString(R.string.bo));
                } else if (sslRadio.isChecked()) {
                    statusText.setText(getString(R.string.cr));
                } else if (proxyRadio.isChecked()) {
                    statusText.setText(getString(R.string.gn));
                } else if (injectorRadio.isChecked()) {
                    statusText.setText(getString(R.string.go));
                }
                break;
            case R.id.ln:
                saveSettingsAndStart();
                break;
            // proxyRadio, and injectorRadio below, force the checkbox on when picked. Their status
            // line therefore takes the bg suffix, and a save stores usarDefaultPayload false.
            case R.id.cw:
                sslRadio.setChecked(false);
                sshRadio.setChecked(false);
                udpRadio.setChecked(false);
                dnsOnlyRadio.setChecked(false);
                proxyRadio.setChecked(true);
                defaultPayloadCheck.setEnabled(true);
                defaultPayloadCheck.setChecked(true);
                injectorRadio.setChecked(false);
                if (defaultPayloadCheck.isChecked()) {
                    statusText.setText(getString(R.string.gn) + getString(R.string.bg));
                } else {
                    statusText.setText(getString(R.string.gn));
                }
                break;
            case R.id.cx:
                sslRadio.setChecked(false);
                sshRadio.setChecked(false);
                udpRadio.setChecked(false);
                dnsOnlyRadio.setChecked(false);
                proxyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(true);
                defaultPayloadCheck.setChecked(true);
                injectorRadio.setChecked(true);
                if (defaultPayloadCheck.isChecked()) {
                    statusText.setText(getString(R.string.go) + getString(R.string.bg));

                } else {
                    statusText.setText(getString(R.string.go));
                }
                break;
            // directRadio resets the screen: it selects sshRadio, re-enables every mode radio and
            // the checkbox after dnsOnlyRadio disabled them, and writes a fixed status text
            // instead of a string resource. The checkbox keeps its checked state.
            case R.id.m9:
                dnsOnlyRadio.setChecked(false);
                sshRadio.setChecked(true);
                sslRadio.setChecked(false);
                udpRadio.setChecked(false);
                proxyRadio.setChecked(false);
                dnsOnlyRadio.setChecked(false);
                defaultPayloadCheck.setEnabled(true);
                injectorRadio.setChecked(false);
                sslRadio.setEnabled(true);
                udpRadio.setEnabled(true);
                sshRadio.setEnabled(true);
                proxyRadio.setEnabled(true);
                defaultPayloadCheck.setEnabled(true);
                injectorRadio.setEnabled(true);
                statusText.setText("Direct ➔ SSH");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw);
        prefsHelper = new AppSettings(this);
        // Must run before setupViews, which reads prefs straight away.
        prefs = prefsHelper.getPreferences();
        toolbar = findViewById(R.id.p4);
        setSupportActionBar(toolbar);
        // getSupportActionBar is taken as non-null because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupViews();
    }
}
