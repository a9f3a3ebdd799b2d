/*
 * Reads and writes single settings in the default SharedPreferences, the same store that
 * MainActivity and the tests read directly by key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default preferences: the file that the settings screens edit.
 */
public class AppSettings {

    private final Context context;

    public AppSettings(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every call; the framework hands back the same instance for the same file, so
     * writes made here are seen by every other reader.
     */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return getPreferences().getString(key, "");
    }

    public String getUserName() {
        return getString("userName");
    }

    public void setUserName(String userName) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read made right afterwards already sees the new value.
        getPreferences().edit().putString("userName", userName).apply();
    }

    /**
     * There is no getter for this value here; the tests read userPassword straight from the
     * preferences.
     */
    public void setUserPassword(String userPassword) {
        getPreferences().edit().putString("userPassword", userPassword).apply();
    }

    public boolean isUdpForward() {
        return getPreferences().getBoolean("udpForward", false);
    }

    public void setUdpForward(boolean udpForward) {
        getPreferences().edit().putBoolean("udpForward", udpForward).apply();
    }

    public String getUdpResolver() {
        return getString("udpResolver");
    }

    public void setUdpResolver(String udpResolver) {
        getPreferences().edit().putString("udpResolver", udpResolver).apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        getPreferences().edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public boolean isLogEnabled() {
        // Logging counts as on until logEnabled has been stored as false.
        return getPreferences().getBoolean("logEnabled", true);
    }
}
