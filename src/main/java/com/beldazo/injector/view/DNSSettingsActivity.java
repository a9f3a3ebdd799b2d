/*
 * Shows a settings screen for DNS tunnel connection values in a framework PreferenceFragment
 * hosted by this activity. The fragment loads its preference items from XML and fills each summary
 * from the preferences that AppSettings provides. It locks the items while MainService reports it
 * is running or when protegerConfig is set. While resumed, it listens for changes and refreshes
 * the matching summary with the stored value, a placeholder when empty, or a masked password.
 */
package com.beldazo.injector.view;

import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class DNSSettingsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Runs after setSupportActionBar, so it configures the toolbar; the null check skips the call
     * if no action bar is present.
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
        setSupportActionBar(toolbar);

        // Uses the framework FragmentManager because DnsSettingsFragment extends
        // android.preference.PreferenceFragment, not an androidx fragment.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.e0, new DnsSettingsFragment());
        transaction.commit();
        setupActionBar();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow acts like back; the call still falls through to the superclass, whose
        // result is returned for every item.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Expects the XML to define an EditTextPreference for each of the five keys. A missing key
     * gives null, and a different preference type fails the cast in onCreate.
     */
    public static class DnsSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        private EditTextPreference chaveKeyPreference, serverNamePreference, sshUserPreference, dnsKeyPreference, sshPassPreference;
        private SharedPreferences prefs;
        private AppSettings prefsHelper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.b);
            prefsHelper = new AppSettings(getContext());
            prefs = prefsHelper.getPreferences();
            // Each item follows the same pattern: a summary from the stored value, then
            // overwritten by the if/else below, which puts a fixed placeholder in its place when
            // the value is empty.
            chaveKeyPreference = (EditTextPreference) findPreference("chaveKey");
            chaveKeyPreference.setSummary(prefs.getString("chaveKey", ""));
            if (prefs.getString("chaveKey", "").equals("")) {
                chaveKeyPreference.setSummary("The public key of your slowdns server");
            } else {
                chaveKeyPreference.setSummary(prefs.getString("chaveKey", ""));
            }
            serverNamePreference = (EditTextPreference) findPreference("serverNameKey");
            serverNamePreference.setSummary(prefs.getString("serverNameKey", ""));
            if (prefs.getString("serverNameKey", "").equals("")) {
                serverNamePreference.setSummary("The hostname name of SlowDNS server");
            } else {
                serverNamePreference.setSummary(prefs.getString("serverNameKey", ""));
            }
            dnsKeyPreference = (EditTextPreference) findPreference("dnsKey");
            dnsKeyPreference.setSummary(prefs.getString("dnsKey", "8.8.8.8"));
            if (prefs.getString("dnsKey", "").equals("")) {
                dnsKeyPreference.setSummary("8.8.8.8");
            } else {
                dnsKeyPreference.setSummary(prefs.getString("dnsKey", "8.8.8.8"));
            }
            sshUserPreference = (EditTextPreference) findPreference("sshUser");
            sshUserPreference.setSummary(prefs.getString("sshUser", ""));
             if (prefs.getString("sshUser", "").equals("")) {
                sshUserPreference.setSummary("DNS Username");
            } else {
                sshUserPreference.setSummary(prefs.getString("sshUser", ""));
            }
            sshPassPreference = (EditTextPreference) findPreference("sshPass");
            sshPassPreference.setSummary(prefs.getString("sshPass", ""));
            if (prefs.getString("sshPass", "").equals("")) {
                sshPassPreference.setSummary("DNS Password");
            } else {
                // Replacing the whole non-empty password with its mask leaves just the mask, so
                // the summary holds only what PasswordCipher.mask returns.
                sshPassPreference.setSummary(prefs.getString("sshPass", "").replace(prefs.getString("sshPass", ""), PasswordCipher.mask(prefs.getString("sshPass", ""))));
            }
            // The static flag is read once, at creation. If the service starts or stops while this
            // screen is open, the items are not re-enabled or disabled.
            if (MainService.isRunning) {
                chaveKeyPreference.setEnabled(false);
                serverNamePreference.setEnabled(false);
                sshUserPreference.setEnabled(false);
                sshPassPreference.setEnabled(false);
                dnsKeyPreference.setEnabled(false);
            }

            // Runs last so its Locked summaries replace those set above. With protegerConfig true
            // every item is disabled, whatever the service state.
            if (prefs.getBoolean("protegerConfig", false)) {
                sshUserPreference.setSummary("Locked");
                sshUserPreference.setEnabled(false);
                serverNamePreference.setSummary("Locked");
                serverNamePreference.setEnabled(false);
                chaveKeyPreference.setSummary("Locked");
                chaveKeyPreference.setEnabled(false);
                dnsKeyPreference.setSummary("Locked");
                dnsKeyPreference.setEnabled(false);
                sshPassPreference.setSummary("Locked");
                sshPassPreference.setEnabled(false);
            }

        }

        @Override
        public void onPause() {
            super.onPause();
            // Paired with onResume, so the listener is active only while the fragment is resumed.
            // Summaries are not refreshed on resume, so a value changed while paused shows only
            // after a later change to that key or a new onCreate.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
            // Reads the current value from prefs rather than from the sharedPrefs argument. Keys
            // other than these five are ignored.
            switch (key) {
                case "serverNameKey":
                    if (prefs.getString("serverNameKey", "").equals("")) {
                        serverNamePreference.setSummary("The hostname name of SlowDNS server");
                    } else {
                        serverNamePreference.setSummary(prefs.getString("serverNameKey", ""));
                    }
                    break;
                case "chaveKey":
                    if (prefs.getString("chaveKey", "").equals("")) {
                        chaveKeyPreference.setSummary("The public key of your slowdns server");
                    } else {
                        chaveKeyPreference.setSummary(prefs.getString("chaveKey", ""));
                    }
                    break;
                case "dnsKey":
                    if (prefs.getString("dnsKey", "").equals("")) {
                        dnsKeyPreference.setSummary("The DNS IP of DNS Server");
                    } else {
                        dnsKeyPreference.setSummary(prefs.getString("dnsKey", ""));
                    }
                    break;
                case "sshUser":
                    if (prefs.getString("sshUser", "").equals("")) {
                        sshUserPreference.setSummary("DNS Username");
                    } else {
                        sshUserPreference.setSummary(prefs.getString("sshUser", ""));
                    }
                    break;
                case "sshPass":
                    if (prefs.getString("sshPass", "").equals("")) {
                        sshPassPreference.setSummary("DNS Password");
                    } else {
                        sshPassPreference.setSummary(prefs.getString("sshPass", "").replace(prefs.getString("sshPass", ""), PasswordCipher.mask(prefs.getString("sshPass", ""))));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
