package com.beldazo.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socksinjector.alms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AdsHelper;
import unnamed.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The app's start, as the launcher opens it: splash, a 5-second countdown, the main screen. */
    @Test
    public void launcherOpensMainScreenAfterCountdown() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), MainApp.getPreferences());
        assertTrue(AdsHelper.isEnabled(app));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), title.getText().toString());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Main screen reached:\n" + ((TextView) main.findViewById(R.id.status)).getText());
    }
}
