/*
 * Shows the SSH connection settings screen. The activity installs a toolbar with an up arrow and
 * places a preference fragment in its container. The fragment loads the preference items and
 * writes each one's summary from the SharedPreferences that AppSettings returns, showing a fixed
 * hint whenever a stored value is empty. It keeps those summaries current while it is resumed.
 * Items are disabled when MainService.isRunning is set or when protegerConfig is true, and both
 * checks run only in onCreate.
 */
package com.beldazo.injector.view;

import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.services.MainService;
import com.socksinjector.alms.R;

import unnamed.AppSettings;
import unnamed.PasswordCipher;

public class SSHSettingsActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Turns on the up arrow. It runs after setSupportActionBar, so it finds the toolbar-backed
     * bar. The null check makes it do nothing if no action bar exists.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2);

        toolbar = findViewById(R.id.p1);
        // The toolbar must be installed here, before setupActionBar runs at the end of onCreate,
        // so that getSupportActionBar returns this toolbar's bar.
        setSupportActionBar(toolbar);
        // Uses the framework fragment manager because SshSettingsFragment extends
        // android.preference.PreferenceFragment. replace swaps out whatever fragment already sits
        // in the container.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.e0,
                new SshSettingsFragment());
        fragmentTransaction.commit();
        setupActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in setupActionBar, and it acts as back. Every item
        // still reaches the superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The listener reads values through its own prefs field, not through the sharedPreferences
     * argument. Only the five text keys update summaries, so the two checkboxes never get summary
     * changes.
     */
    public static class SshSettingsFragment extends PreferenceFragment implements
            SharedPreferences.OnSharedPreferenceChangeListener {

        private AppSettings prefHelper;
        private SharedPreferences prefs;

        private EditTextPreference serverPref, portPref, userPref,
                passPref, localPortPref;

        private CheckBoxPreference compressionPref, tcpForwarderPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Items must be inflated before the findPreference calls below. Each cast assumes the
            // XML declares that key with the matching preference type.
            addPreferencesFromResource(R.xml.c);

            prefHelper = new AppSettings(getContext());
            prefs = prefHelper.getPreferences();

            serverPref = (EditTextPreference) findPreference("sshServer");
            serverPref.setSummary(prefs.getString("sshServer", ""));

            // A missing key reads as the "" default, so it also takes the hint branch. Example: if
            // sshServer was never saved, the summary becomes "The hostname of SSH Server".
            if (prefs.getString("sshServer", "").equals("")) {
                serverPref.setSummary("The hostname of SSH Server");
            } else {

                serverPref.setSummary(prefs.getString("sshServer", ""));
            }

            portPref = (EditTextPreference) findPreference("sshPort");
            portPref.setSummary(prefs.getString("sshPort", ""));

            if (prefs.getString("sshPort", "").equals("")) {
                portPref.setSummary("The port number of your SSH Server");
            } else {

                // This branch runs only for a non-empty stored value, so the text shown is that
                // value. Example: a stored "2222" displays as "2222".
                portPref.setSummary(prefs.getString("sshPort", "22"));
            }

            userPref = (EditTextPreference) findPreference("sshUser");
            userPref.setSummary(prefs.getString("sshUser", ""));

            if (prefs.getString("sshUser", "").equals("")) {
                userPref.setSummary("SSH Username");
            } else {

                userPref.setSummary(prefs.getString("sshUser", ""));
            }

            passPref = (EditTextPreference) findPreference("sshPass");
            passPref.setSummary(prefs.getString("sshPass", ""));

            if (prefs.getString("sshPass", "").equals("")) {
                passPref.setSummary("SSH Password");
            } else {
                // Replacing the whole non-empty stored string with its masked form leaves exactly
                // what PasswordCipher.mask returns as the summary.
                passPref.setSummary(prefs.getString("sshPass", "").replace(prefs.getString("sshPass", ""), PasswordCipher.mask(prefs.getString("sshPass", ""))));
            }

            localPortPref = (EditTextPreference) findPreference("sshPortaLocal");
            localPortPref.setSummary(prefs.getString("sshPortaLocal", ""));

            if (prefs.getString("sshPortaLocal", "").equals("")) {
                // Only the summary shows "1080"; the stored sshPortaLocal value stays empty.
                localPortPref.setSummary("1080");
            } else {

                localPortPref.setSummary(prefs.getString("sshPortaLocal", ""));
            }

            compressionPref = (CheckBoxPreference) findPreference
                    ("data_compression_key");
            tcpForwarderPref = (CheckBoxPreference) findPreference
                    ("tcp_forwarder_key");

            //Global variable on and off service view
            if (MainService.isRunning) {
                // All seven items are disabled while the service flag is set. Because the flag is
                // read only here, starting or stopping the service leaves this screen unchanged
                // until it is created again.
                serverPref.setEnabled(false);
                portPref.setEnabled(false);
                userPref.setEnabled(false);
                passPref.setEnabled(false);
                compressionPref.setEnabled(false);
                tcpForwarderPref.setEnabled(false);
                localPortPref.setEnabled(false);
            }

            // Runs after the summaries above, so "Locked" overrides them for the four connection
            // fields. The local port and both checkboxes are left as they were.
            if (prefs.getBoolean("protegerConfig", false)){
                userPref.setSummary("Locked");
                userPref.setEnabled(false);
                portPref.setSummary("Locked");
                portPref.setEnabled(false);
                serverPref.setSummary("Locked");
                serverPref.setEnabled(false);
                passPref.setSummary("Locked");
                passPref.setEnabled(false);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // Paired with the registration in onResume, so no callbacks arrive while the fragment
            // is paused. Summaries are not recomputed on resume, so changes made while paused are
            // not shown.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences
                                                      sharedPreferences, String key) {
            // Each case repeats the onCreate rule for its own key. Keys other than these five fall
            // through the switch with no effect.
            switch (key) {
                case "sshServer":
                    if (prefs.getString("sshServer", "").equals("")) {
                        serverPref.setSummary("The hostname of SSH Server");
                    } else {

                        serverPref.setSummary(prefs.getString("sshServer", ""));
                    }
                    break;
                case "sshPort":
                    if (prefs.getString("sshPort", "").equals("")) {
                        portPref.setSummary("The port number of your SSH Server");
                    } else {

                        portPref.setSummary(prefs.getString("sshPort", "22"));
                    }
                    break;
                case "sshUser":
                    if (prefs.getString("sshUser", "").equals("")) {
                        userPref.setSummary("SSH Username");
                    } else {

                        userPref.setSummary(prefs.getString("sshUser", ""));
                    }
                    break;
                case "sshPass":
                    if (prefs.getString("sshPass", "").equals("")) {
                        passPref.setSummary("SSH Password");
                    } else {
                        // The same masking as in onCreate, so a newly saved password also never
                        // appears as plain text in the summary.
                        passPref.setSummary(prefs.getString("sshPass", "").replace(prefs.getString("sshPass", ""), PasswordCipher.mask(prefs.getString("sshPass", ""))));
                    }
                    break;
                case "sshPortaLocal":
                    if (prefs.getString("sshPortaLocal", "").equals("")) {
                        localPortPref.setSummary("1080");
                    } else {

                        localPortPref.setSummary(prefs.getString("sshPortaLocal", ""));
                    }
                    break;
            }
        }
    }
}
