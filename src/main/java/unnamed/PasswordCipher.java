/*
 * Replaces every character of a string with the first character of the password_mask resource.
 * init stores the application context, and setup, which must come after init, reads the mask.
 */
package unnamed;

import android.content.Context;

import com.socksinjector.alms.R;

import java.util.Arrays;

/**
 * Masks passwords for display: every character becomes the mask character.
 */
public class PasswordCipher {

    private static Context appContext;
    private static char maskChar;

    public static void init(Context context) {
        // Keeps the application context, so the static field never holds an activity.
        appContext = context.getApplicationContext();
    }

    public static void setup() {
        // Calling setup before init throws NullPointerException.
        maskChar = appContext.getString(R.string.password_mask).charAt(0);
    }

    public static String mask(String text) {
        // Only the length survives: five characters give five mask characters, and before setup
        // each one is the zero char.
        char[] masked = new char[text.length()];
        Arrays.fill(masked, maskChar);
        return new String(masked);
    }
}
