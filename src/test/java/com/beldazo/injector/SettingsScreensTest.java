/*
 * Tests the tunnel-mode screen and the SSH and DNS preference screens against the preferences that
 * AppSettings exposes. Clicks on the mode radio buttons change which other buttons are checked or
 * enabled, the payload checkbox and the status label; the save button writes tunnelType and
 * usarDefaultPayload and opens MainActivity, and a reopened screen restores both. The settings
 * screens are checked through their PreferenceFragment: summaries show hints when empty, values
 * once set and the password masked, and they are disabled while MainService.isRunning is set or
 * read "Locked" when protegerConfig is on. The @After hook clears the static flag that the lock
 * test sets.
 */
package com.beldazo.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldazo.injector.adapter.TunnelActivity;
import com.beldazo.injector.view.DNSSettingsActivity;
import com.beldazo.injector.view.PasswordEditTextPreference;
import com.beldazo.injector.view.SSHSettingsActivity;
import com.beldazo.injector.view.SummaryEditTextPreference;
import com.services.MainService;
import com.socksinjector.alms.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import unnamed.AppSettings;
import unnamed.PasswordCipher;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Keys are listed in screen order; both arrays contain sshUser and sshPass, so the two screens
     * edit the same login values.
     */
    private static final String[] SSH_KEYS = {"sshServer", "sshPort", "sshUser", "sshPass", "sshPortaLocal"};
    private static final String[] DNS_KEYS = {"chaveKey", "serverNameKey", "dnsKey", "sshUser", "sshPass"};

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = new AppSettings(app).getPreferences();

    @After
    public void stopTunnel() {
        MainService.isRunning = false;
    }

    @Test
    public void tunnelModeClicksAreSavedAndShownAgain() {
        TunnelActivity tunnel = Robolectric.buildActivity(TunnelActivity.class).setup().get();
        TextView status = tunnel.findViewById(R.id.ph);
        CheckBox payload = tunnel.findViewById(R.id.e_);
        // With no stored tunnelType, R.id.cs starts checked and R.string.bo is shown.
        assertTrue(radio(tunnel, R.id.cs).isChecked());
        assertEquals(app.getString(R.string.bo), status.getText().toString());

        // The radio buttons act as one group: clicking one unchecks the previous one.
        radio(tunnel, R.id.ct).performClick();
        assertFalse(radio(tunnel, R.id.cs).isChecked());
        assertEquals(app.getString(R.string.cr), status.getText().toString());

        // R.id.cw forces the payload box on and appends R.string.bg to its label; R.id.cx below
        // does the same.
        radio(tunnel, R.id.cw).performClick();
        assertTrue(payload.isChecked());
        assertFalse(radio(tunnel, R.id.ct).isChecked());
        assertEquals(app.getString(R.string.gn) + app.getString(R.string.bg), status.getText().toString());

        // Leaving that mode both clears and disables the payload box.
        radio(tunnel, R.id.cu).performClick();
        assertFalse(payload.isChecked());
        assertFalse(payload.isEnabled());
        assertFalse(radio(tunnel, R.id.cw).isChecked());
        assertEquals(app.getString(R.string.gk), status.getText().toString());

        // R.id.cv disables and unchecks all five other modes.
        radio(tunnel, R.id.cv).performClick();
        for (int mode : new int[]{R.id.cs, R.id.ct, R.id.cu, R.id.cw, R.id.cx}) {
            assertFalse(radio(tunnel, mode).isEnabled());
            assertFalse(radio(tunnel, mode).isChecked());
        }
        assertEquals(app.getString(R.string.gf), status.getText().toString());

        // R.id.m9 re-enables the five modes and falls back to R.id.cs checked, but its label is
        // compared with a literal string rather than a resource.
        radio(tunnel, R.id.m9).performClick();
        for (int mode : new int[]{R.id.cs, R.id.ct, R.id.cu, R.id.cw, R.id.cx}) {
            assertTrue(radio(tunnel, mode).isEnabled());
        }
        assertTrue(radio(tunnel, R.id.cs).isChecked());
        assertFalse(radio(tunnel, R.id.cv).isChecked());
        assertEquals("Direct ➔ SSH", status.getText().toString());

        radio(tunnel, R.id.cx).performClick();
        assertTrue(payload.isChecked());
        assertFalse(radio(tunnel, R.id.cs).isChecked());
        assertEquals(app.getString(R.string.go) + app.getString(R.string.bg), status.getText().toString());

        // Saving with R.id.cx selected stores tunnelType 6 and usarDefaultPayload false, even
        // though the payload box shows checked, and then opens MainActivity.
        tunnel.findViewById(R.id.ln).performClick();
        assertEquals(6, prefs.getInt("tunnelType", 0));
        assertFalse(prefs.getBoolean("usarDefaultPayload", true));
        Intent next = shadowOf(tunnel).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A new instance reads the stored values back: R.id.cx checked, the payload box on, and
        // the same label.
        TunnelActivity reopened = Robolectric.buildActivity(TunnelActivity.class).setup().get();
        assertTrue(radio(reopened, R.id.cx).isChecked());
        assertFalse(radio(reopened, R.id.cs).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.e_)).isChecked());
        assertEquals(app.getString(R.string.go) + app.getString(R.string.bg), ((TextView) reopened.findViewById(R.id.ph)).getText().toString());
    }

    /** Hints when empty; a value typed while resumed is stored where the app reads it and shown, the password masked. */
    private void checkSettingsScreen(Class<? extends Activity> screen, String[] keys, String[] hints, String[] values) {
        // Every read goes through a new AppSettings, the same path the app uses, instead of
        // through the fragment.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        PreferenceFragment fragment = fragment(activity);
        for (int i = 0; i < keys.length; i++) {
            // Nothing is stored yet, so the summary is the hint; setText must reach the store at
            // once, before the next key is checked.
            assertEquals(hints[i], summary(fragment, keys[i]));
            ((EditTextPreference) fragment.findPreference(keys[i])).setText(values[i]);
            assertEquals(values[i], new AppSettings(app).getString(keys[i]));
        }
        // A second activity built after the edits must show the stored values, and the first
        // fragment must have updated its own summaries too.
        PreferenceFragment reopened = fragment(Robolectric.buildActivity(screen).setup().get());
        for (int i = 0; i < keys.length; i++) {
            // Only sshPass is shown through PasswordCipher.mask; every other key shows its value
            // unchanged.
            String shown = keys[i].equals("sshPass") ? PasswordCipher.mask(values[i]) : values[i];
            assertEquals(shown, summary(fragment, keys[i]));
            assertEquals(shown, summary(reopened, keys[i]));
        }
        // The raw string stored under sshPass must not appear in the summary either.
        assertFalse(summary(fragment, "sshPass").contains(prefs.getString("sshPass", "")));

        // The home item in the action bar finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sshSettingsShowHintsValuesAndMaskedPassword() {
        // Hints follow SSH_KEYS order; the last hint, 1080, is shown for the local port until a
        // port is typed.
        checkSettingsScreen(SSHSettingsActivity.class, SSH_KEYS,
                new String[]{"The hostname of SSH Server", "The port number of your SSH Server", "SSH Username", "SSH Password", "1080"},
                new String[]{"ssh.example.org", "443", "alice", "s3cret", "1090"});
    }

    @Test
    public void dnsSettingsShowHintsValuesAndMaskedPassword() {
        checkSettingsScreen(DNSSettingsActivity.class, DNS_KEYS,
                new String[]{"The public key of your slowdns server", "The hostname name of SlowDNS server", "8.8.8.8", "DNS Username", "DNS Password"},
                new String[]{"pubkey", "ns.example.org", "1.1.1.1", "bob", "pw"});
    }

    @Test
    public void settingsAreDisabledWhileTunnelRunsAndLockedWhenProtected() {
        // With the flag set, every listed key is disabled, including data_compression_key and
        // tcp_forwarder_key, which are not in SSH_KEYS.
        MainService.isRunning = true;
        PreferenceFragment ssh = fragment(Robolectric.buildActivity(SSHSettingsActivity.class).setup().get());
        for (String key : new String[]{"sshServer", "sshPort", "sshUser", "sshPass", "sshPortaLocal", "data_compression_key", "tcp_forwarder_key"}) {
            assertFalse(key, ssh.findPreference(key).isEnabled());
        }
        PreferenceFragment dns = fragment(Robolectric.buildActivity(DNSSettingsActivity.class).setup().get());
        for (String key : DNS_KEYS) {
            assertFalse(key, dns.findPreference(key).isEnabled());
        }

        MainService.isRunning = false;
        // Values are stored first so that "Locked" is shown even over set values; protection locks
        // the four login keys but leaves sshPortaLocal editable.
        prefs.edit().putBoolean("protegerConfig", true).putString("sshServer", "ssh.example.org").putString("sshPass", "pw").commit();
        ssh = fragment(Robolectric.buildActivity(SSHSettingsActivity.class).setup().get());
        for (String key : new String[]{"sshServer", "sshPort", "sshUser", "sshPass"}) {
            assertEquals("Locked", summary(ssh, key));
            assertFalse(key, ssh.findPreference(key).isEnabled());
        }
        assertTrue(ssh.findPreference("sshPortaLocal").isEnabled());
        dns = fragment(Robolectric.buildActivity(DNSSettingsActivity.class).setup().get());
        for (String key : DNS_KEYS) {
            assertEquals("Locked", summary(dns, key));
            assertFalse(key, dns.findPreference(key).isEnabled());
        }
    }

    @Test
    public void passwordPreferenceHidesItsTextAndSummaryPreferenceShowsIt() throws Exception {
        // Built directly with a null attribute set, outside any screen.
        PasswordEditTextPreference password = new PasswordEditTextPreference(app, null);
        password.setText("hunter2");
        // The mask has one bullet per character, so the 7-character "hunter2" gives seven bullets.
        assertEquals(PasswordCipher.mask("hunter2"), password.getSummary().toString());
        assertEquals("•••••••", password.getSummary().toString());
        // The bind listener is reached by reflection because it is not public on the androidx
        // EditTextPreference; it sets the input type of the dialog's field.
        Method bindListener = androidx.preference.EditTextPreference.class.getDeclaredMethod("getOnBindEditTextListener");
        bindListener.setAccessible(true);
        EditText editText = new EditText(app);
        ((androidx.preference.EditTextPreference.OnBindEditTextListener) bindListener.invoke(password)).onBindEditText(editText);
        // The field gets the text class with the password variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, editText.getInputType());

        // The summary preference shows its text as is.
        SummaryEditTextPreference summary = new SummaryEditTextPreference(app, null);
        summary.setText("ssh.example.org");
        assertEquals("ssh.example.org", summary.getSummary().toString());
    }

    private static RadioButton radio(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static PreferenceFragment fragment(Activity activity) {
        // Both preference screens host their fragment in the container R.id.e0.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.e0);
    }

    private static String summary(PreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // String.valueOf turns a null summary into "null" instead of throwing, so a missing
        // summary fails the comparison with a readable message.
        return String.valueOf(preference.getSummary());
    }
}
