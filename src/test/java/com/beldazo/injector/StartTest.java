/*
 * Tests the start-up path and the application-level helpers: MainApp's preferences, ads flag and
 * crash handler; the launcher's countdown into MainActivity; the app-open ad, shown on request or
 * when the app returns to the foreground; and the crash screen. Time is advanced with
 * ShadowLooper, so the countdown and queued callbacks run only when a test idles the main looper.
 * Shown ads are counted by the log entries tagged AppOpenAdManager, and the completion callback
 * given to showAppOpenAd is counted to tell whether a caller went on at once or only after the ad
 * ended.
 */
package com.beldazo.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.beldazo.injector.activities.ConfigExportFileActivity;
import com.socksinjector.alms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdsHelper;
import unnamed.CrashHandler;
import unnamed.PasswordCipher;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The app's start, as the launcher opens it: splash, a 5-second countdown, the main screen. */
    @Test
    public void launcherOpensMainScreenAfterCountdown() {
        // Application setup has already run, so the preferences, ads flag and crash handler are in
        // place before any activity is built.
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), MainApp.getPreferences());
        assertTrue(AdsHelper.isEnabled(app));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // One bullet per character: "ab" gives two.
        assertEquals("••", PasswordCipher.mask("ab"));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The title is the first child of the first child of the content view.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), title.getText().toString());

        // After 4 of the 5 seconds nothing has started; the last second starts MainActivity.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Main screen reached:\n" + ((TextView) main.findViewById(R.id.status)).getText());

        // the countdown started an ad load, which the ads stand-in answered: that ad shows now
        AtomicInteger completed = new AtomicInteger();
        // This first caller gets the ad, and its completion waits until the ad ends.
        app.showAppOpenAd(main, completed::incrementAndGet);
        assertEquals(1, adsShown());
        // an ad is showing: the second caller goes on at once
        app.showAppOpenAd(main, completed::incrementAndGet);
        assertEquals(1, adsShown());
        assertEquals(1, completed.get());
        // Idling the looper lets the shown ad finish, and only then does the first caller's
        // completion run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, completed.get());
    }

    private static int adsShown() {
        return ShadowLog.getLogsForTag("AppOpenAdManager").size();
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToForeground() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // Starting ProcessLifecycleOwner lets the app learn when the process moves to the
        // background and back.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, adsShown());
        try {
            // Stopping, waiting a second and resuming counts as a return to the foreground and
            // shows exactly one ad.
            main.pause().stop();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            main.restart().resume();
            assertEquals(1, adsShown());

            AtomicInteger completed = new AtomicInteger();
            app.showAppOpenAd(main.get(), completed::incrementAndGet);
            // After this call and an idle, exactly one completion has run.
            shadowOf(Looper.getMainLooper()).idle();
            // the dismissal started the next load
            app.showAppOpenAd(main.get(), completed::incrementAndGet);
            assertEquals(2, adsShown());
            // The new ad holds its caller, so completed stays at 1 until the looper idles.
            assertEquals(1, completed.get());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, completed.get());
        } finally {
            // leave the process in the background for the other tests, which share ProcessLifecycleOwner
            main.pause().stop();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void crashOpensErrorsScreenThenReachesPreviousHandler() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // The current handler is saved and restored in the finally block, so other tests keep it.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        try {
            // The recording handler is installed before CrashHandler is created, so CrashHandler
            // has a previous handler to pass the exception to.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app));
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            worker.start();
            // Joining ensures both handlers have finished before the asserts run.
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        assertEquals("boom", handedOn.get().getMessage());
        // The crash screen is started from the application, with the "error" extra text beginning
        // with the exception's class and message.
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(errors.class.getName(), crash.getComponent().getClassName());
        assertTrue(crash.getStringExtra("error").startsWith("java.lang.IllegalStateException: boom"));
        errors screen = Robolectric.buildActivity(errors.class, crash).setup().get();
        // The errors screen shows that text unchanged in R.id.e7.
        assertEquals(crash.getStringExtra("error"), ((TextView) screen.findViewById(R.id.e7)).getText().toString());
    }

    @Test
    public void bannerShowsOnceLoaded() {
        ConfigExportFileActivity export = Robolectric.buildActivity(ConfigExportFileActivity.class).setup().get();
        // The banner in R.id.c7 must be visible as soon as setup has finished.
        assertEquals(View.VISIBLE, export.findViewById(R.id.c7).getVisibility());
    }
}
