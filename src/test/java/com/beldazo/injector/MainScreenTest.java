/*
 * Robolectric tests that drive the main screen: its status text, built from stored preferences and
 * the static MainService.isRunning flag; the buttons that open other screens; and the start/stop
 * button, which starts MainService and then InjectorService, whose listener accepts local
 * connections until a STOP intent arrives. All tests share the app's preferences through
 * AppSettings and the static flag, which the @After hook resets so that a running tunnel in one
 * test does not carry into the next. Robolectric only records started services, so each test takes
 * the recorded intents from the shadow application in the order the app issued them and builds
 * each service from its intent.
 */
package com.beldazo.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.beldazo.injector.activities.ConfigExportFileActivity;
import com.beldazo.injector.adapter.TunnelActivity;
import com.beldazo.injector.view.DNSSettingsActivity;
import com.beldazo.injector.view.SSHSettingsActivity;
import com.services.InjectorService;
import com.services.MainService;
import com.socksinjector.alms.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * This is the store the screens read, so a value committed here before an activity is built
     * decides what that activity shows.
     */
    private final SharedPreferences prefs = new AppSettings(app).getPreferences();

    @After
    public void stopTunnel() {
        // Tests set the static flag directly, and no service clears it for them, so resetting it
        // here keeps later tests from seeing a running tunnel.
        MainService.isRunning = false;
    }

    /**
     * Reads the status text as it stands on an activity that is already set up; the tests build a
     * new activity after each preference change instead of reusing one.
     */
    private String statusText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void statusShowsStoredModeServerAndState() {
        prefs.edit().putString("sshServer", "ssh.example.org").putString("sshPort", "443").commit();
        // modes[i] holds the label expected for tunnelType i + 1; for example, tunnelType 3 is
        // checked against R.string.gk.
        int[] modes = {R.string.bo, R.string.cr, R.string.gk, R.string.gn, R.string.gf, R.string.go};
        for (int tunnelType = 1; tunnelType <= 6; tunnelType++) {
            prefs.edit().putInt("tunnelType", tunnelType).commit();
            // A fresh activity is built for each tunnelType, so the status is built from the value
            // just committed.
            String status = statusText(Robolectric.buildActivity(MainActivity.class).setup().get());
            // The check includes the trailing newline, so it also pins the end of the mode line.
            assertTrue(status, status.contains("Mode: " + app.getString(modes[tunnelType - 1]) + "\n"));
            assertTrue(status, status.contains("ssh.example.org:443"));
            assertTrue(status, status.contains(app.getString(R.string.tunnel_stopped)));
        }
        // Setting only the static flag, with no service running, is enough to switch the status to
        // the running text.
        MainService.isRunning = true;
        assertTrue(statusText(Robolectric.buildActivity(MainActivity.class).setup().get()).contains(app.getString(R.string.tunnel_running)));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays: the click at index i must start the activity at
        // index i, and each click is matched against the next started intent in turn.
        int[] buttons = {R.id.tunnel_mode, R.id.ssh_settings, R.id.dns_settings, R.id.export_config};
        Class<?>[] screens = {TunnelActivity.class, SSHSettingsActivity.class, DNSSettingsActivity.class, ConfigExportFileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Import names no screen: it starts a chooser, and the GET_CONTENT intent it wraps is read
        // back from EXTRA_INTENT.
        main.findViewById(R.id.import_config).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
    }

    @Test
    public void startListensOnLocalPortAndStopFreesIt() throws Exception {
        // Binding port 0 just gave this port back as free; it is stored as text because the local
        // port setting is read as a string.
        int port = freePort();
        prefs.edit().putString("sshPortaLocal", Integer.toString(port)).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button startStop = main.findViewById(R.id.start_stop);

        // The first click starts MainService and relabels the button with the stop text.
        startStop.performClick();
        Intent mainServiceIntent = shadowApp.getNextStartedService();
        assertEquals(MainService.class.getName(), mainServiceIntent.getComponent().getClassName());
        assertEquals(app.getString(R.string.stop), startStop.getText().toString());
        // The service is built from the recorded intent, and isRunning must be true once create
        // and startCommand have run.
        ServiceController<MainService> tunnel = Robolectric.buildService(MainService.class, mainServiceIntent).create().startCommand(0, 1);
        assertTrue(MainService.isRunning);

        // The next recorded start is the InjectorService intent, with action START.
        Intent start = shadowApp.getNextStartedService();
        assertEquals("START", start.getAction());
        ServiceController<InjectorService> injector = Robolectric.buildService(InjectorService.class, start).create().startCommand(0, 1);
        // Three clients in a row show that the listener keeps accepting after each connection
        // closes; the 5-second read timeout turns a hang into a failure instead of blocking the
        // test.
        for (int client = 0; client < 3; client++) {
            try (Socket socket = connectWhenListening(port)) {
                socket.setSoTimeout(5000);
                // accepted, then closed by the service: no tunnel is up
                assertEquals(-1, socket.getInputStream().read());
            }
        }

        // The second click stops MainService; isRunning is checked only after the built controller
        // has been destroyed.
        startStop.performClick();
        assertEquals(MainService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        tunnel.destroy();
        assertFalse(MainService.isRunning);
        // Stopping also sends STOP to InjectorService, which must then stop itself.
        Intent stop = shadowApp.getNextStartedService();
        assertEquals("STOP", stop.getAction());
        injector.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(injector.get()).isStoppedBySelf());
        // The port is probed only after the listener thread has ended, since while it runs a
        // connect could still succeed.
        waitForWorkerToEnd();
        // A refused connection is the passing case; any accepted socket fails the test.
        try (Socket socket = new Socket("127.0.0.1", port)) {
            fail("port " + port + " still accepts after STOP");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void badLocalPortStartsNoListenerAndStopBeforeStartDoesNothing() throws Exception {
        // The service is only created, with no intent, so the commands below reach a service that
        // has never started listening.
        ServiceController<InjectorService> injector = Robolectric.buildService(InjectorService.class).create();
        // a sticky restart hands on no intent
        assertEquals(Service.START_STICKY, injector.get().onStartCommand(null, 0, 1));
        // STOP before any START is ignored: the service does not stop itself.
        injector.withIntent(new Intent("STOP")).startCommand(0, 1);
        assertFalse(shadowOf(injector.get()).isStoppedBySelf());

        // A non-numeric port and an empty port must each end the worker thread without a listener;
        // waitForWorkerToEnd checks this by joining the thread.
        for (String localPort : new String[]{"abc", ""}) {
            prefs.edit().putString("sshPortaLocal", localPort).commit();
            injector.withIntent(new Intent("START")).startCommand(0, 2);
            waitForWorkerToEnd();
        }
        // Once a START has been sent, a later STOP does make the service stop itself.
        injector.withIntent(new Intent("STOP")).startCommand(0, 3);
        assertTrue(shadowOf(injector.get()).isStoppedBySelf());
    }

    @Test
    public void reloadSettingsRestartsOnlyARunningTunnel() {
        // While isRunning is false, reloading settings neither stops nor starts any service.
        MainActivity.reloadSettings(app);
        assertNull(shadowApp.getNextStoppedService());
        assertNull(shadowApp.getNextStartedService());

        // While the tunnel runs, a reload records one stop and then one start of MainService, in
        // that order.
        MainService.isRunning = true;
        MainActivity.reloadSettings(app);
        assertEquals(MainService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(MainService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    private static int freePort() throws IOException {
        // Binding port 0 lets the system pick a free port, and closing the probe frees it for the
        // service to bind.
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /**
     * The listener starts on its own thread, so connecting is retried every 50 ms; after attempt
     * 100 (101 tries and about 5 seconds of sleeping) the last ConnectException is rethrown.
     */
    private static Socket connectWhenListening(int port) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (ConnectException e) {
                if (attempt == 100) throw e;
                Thread.sleep(50);
            }
        }
    }

    // the listener runs on the thread named "mThread"; STOP or a bad port ends it
    private static void waitForWorkerToEnd() throws InterruptedException {
        // Every live thread with that name is joined for up to 5 seconds; if none exists the loop
        // passes at once, so a worker that has already ended also passes.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("mThread")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
