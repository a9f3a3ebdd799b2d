/*
 * Unit tests, run under Robolectric, for helpers in the unnamed package: typed reads and writes on
 * a Bundle, the cycle and duplicate check over component descriptors, the listener that completes
 * a task from the task a continuation returns, logging during config import, and the binder stub
 * and proxy for app-open ad load callbacks. Each test builds its inputs by hand and checks results
 * or thrown messages; the only shared state is the application's preferences, which the import
 * test writes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.socksinjector.alms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void bundleValuesCheckTypesAndStoreByKind() {
        Bundle bundle = new Bundle();
        bundle.putInt("count", 3);
        bundle.putString("empty", null);
        // An Integer passes a check for Number, so the type test accepts subclasses.
        assertEquals(3, BundleValues.getTypedValue(bundle, "count", Number.class, -1));
        assertEquals(-1, BundleValues.getTypedValue(bundle, "missing", Integer.class, -1));
        // A stored null counts as absent, so the default comes back, as it does for a missing key.
        assertEquals("none", BundleValues.getTypedValue(bundle, "empty", String.class, "none"));
        try {
            // A present value of the wrong type throws, and the message names the key, the
            // expected class and the actual class.
            BundleValues.getTypedValue(bundle, "count", String.class, "");
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'count' expected [java.lang.String] but was [java.lang.Integer]"));
        }

        // putValue always writes under "value": a Double and a Long keep their kind, while an
        // Integer is stored as its string, "9".
        BundleValues.putValue(bundle, 2.5);
        assertEquals(2.5, bundle.getDouble("value"), 0);
        BundleValues.putValue(bundle, 7L);
        assertEquals(7L, bundle.getLong("value"));
        BundleValues.putValue(bundle, 9);
        assertEquals("9", bundle.getString("value"));
    }

    interface Store {}
    interface Cache {}
    interface Plugin {}

    /**
     * Builds a descriptor that provides one interface; the raw cast lets any interface fill the
     * generic provider set.
     */
    private static ComponentDescriptor<?> component(Class<?> provides, boolean singleton, DependencyRequirement... needs) {
        return new ComponentDescriptor<Object>(Collections.<Class<? super Object>>singleton((Class) provides), new HashSet<>(Arrays.asList(needs)), singleton);
    }

    @Test
    public void dependencyGraphRefusesCyclesAndDuplicateSingletons() {
        // The two cache descriptors differ only in the second argument of their Plugin
        // requirement: false here, true below; only the true one makes Store, Cache, Plugin, Store
        // a cycle.
        ComponentDescriptor<?> store = component(Store.class, true, new DependencyRequirement(Cache.class, true, false));
        ComponentDescriptor<?> plugins = component(Plugin.class, false, new DependencyRequirement(Store.class, true, false));
        ComponentDescriptor<?> otherPlugin = component(Plugin.class, false);
        ComponentDescriptor<?> cacheNeedingPluginsOptionally = component(Cache.class, true, new DependencyRequirement(Plugin.class, false, true));
        // Two non-singleton providers of Plugin are allowed together.
        DependencyGraph.checkAcyclic(Arrays.asList(store, plugins, otherPlugin, cacheNeedingPluginsOptionally));

        ComponentDescriptor<?> cacheNeedingPlugins = component(Cache.class, true, new DependencyRequirement(Plugin.class, true, true));
        try {
            DependencyGraph.checkAcyclic(Arrays.asList(store, plugins, cacheNeedingPlugins));
            fail();
        } catch (CircularDependencyException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(Store.class.getName()) && e.getMessage().contains(Cache.class.getName()));
        }

        try {
            // Two singleton providers of Store are refused with an IllegalArgumentException that
            // names the type.
            DependencyGraph.checkAcyclic(Arrays.asList(store, component(Store.class, true)));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(Store.class.getName()));
        }
    }

    /**
     * Keeps the last callback as text, so each outcome can be compared with a single string.
     */
    private static class Outcome implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
        String value = "pending";

        public void onSuccess(Object result) { value = "result " + result; }
        public void onFailure(Exception e) { value = "failed " + e.getClass().getSimpleName(); }
        public void onCanceled() { value = "canceled"; }
    }

    /**
     * Completes a first task with 1, passes it to the listener with a queue as the executor, and
     * then runs the queued step; until the executor runs that step, the target stays pending.
     */
    private static String runContinuation(Continuation<Integer, Task<String>> continuation) {
        Queue<Runnable> executor = new ArrayDeque<>();
        TaskCompletionSource<String> target = new TaskCompletionSource<>();
        Outcome outcome = new Outcome();
        target.getTask().addListener(outcome);
        TaskCompletionSource<Integer> first = new TaskCompletionSource<>();
        first.setResult(1);
        new ContinuationCompletionListener<>(executor::add, continuation, target).onComplete(first.getTask());
        assertEquals("pending", outcome.value);
        executor.remove().run();
        return outcome.value;
    }

    @Test
    public void continuationTaskDecidesTheCompletionSource() {
        Outcome seen = new Outcome();
        // The continuation receives the finished first task, so a listener added to it sees result
        // 1 at once.
        assertEquals("result done", runContinuation(task -> {
            task.addListener(seen);
            TaskCompletionSource<String> next = new TaskCompletionSource<>();
            next.setResult("done");
            return next.getTask();
        }));
        assertEquals("result 1", seen.value);
        assertEquals("failed IllegalStateException", runContinuation(task -> {
            TaskCompletionSource<String> failing = new TaskCompletionSource<>();
            failing.setException(new IllegalStateException());
            return failing.getTask();
        }));
        assertEquals("canceled", runContinuation(task -> {
            TaskCompletionSource<String> canceled = new TaskCompletionSource<>();
            canceled.cancel();
            return canceled.getTask();
        }));
        // A throw inside the continuation fails the target with that exception.
        assertEquals("failed UnsupportedOperationException", runContinuation(task -> {
            throw new UnsupportedOperationException();
        }));
        // Returning null instead of a task fails the target with a NullPointerException.
        assertEquals("failed NullPointerException", runContinuation(task -> null));
    }

    @Test
    public void badImportedSettingsAreLoggedOnlyWhileLoggingIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(app);
        // The local port "abc" is exported as is and fails to parse on import.
        settings.getPreferences().edit().putString("sshServer", "ssh.example.org").putString("sshPortaLocal", "abc").commit();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        ConfigTransfer.exportConfig(file, app, false, false, false, "", "", 0);

        // The import fails the same way both times, with the R.string.bz message; only the logging
        // differs.
        for (boolean logEnabled : new boolean[]{true, false}) {
            ShadowLog.clear();
            settings.getPreferences().edit().putBoolean("logEnabled", logEnabled).commit();
            try {
                ConfigTransfer.importConfig(new ByteArrayInputStream(file.toByteArray()), app);
                fail();
            } catch (Exception e) {
                assertEquals(app.getString(R.string.bz), e.getMessage());
            }
            List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("SocksInjector");
            // With logEnabled, exactly one ERROR entry with a NumberFormatException goes to the
            // SocksInjector tag; without it, none does.
            assertEquals(logEnabled ? 1 : 0, errors.size());
            if (logEnabled) {
                assertEquals(Log.ERROR, errors.get(0).type);
                assertTrue(errors.get(0).throwable instanceof NumberFormatException);
            }
        }
    }

    @Test
    public void binderCallsReachTheStubCallbacks() {
        AtomicReference<Object> received = new AtomicReference<>();
        AppOpenAdLoadCallbackStub stub = new AppOpenAdLoadCallbackStub() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAdInterface appOpenAd) {
                received.set(appOpenAd.asBinder());
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.internal.ads.a error) {
                received.set(error.code + " " + error.message);
            }
        };
        // A local stub is returned as itself, null gives null, and any other binder is wrapped in
        // a proxy.
        assertSame(stub, AppOpenAdLoadCallbackStub.asInterface(stub));
        assertNull(AppOpenAdLoadCallbackStub.asInterface(null));
        IBinder remote = new Binder();
        assertTrue(AppOpenAdLoadCallbackStub.asInterface(remote) instanceof AppOpenAdLoadCallbackProxy);

        // Calls made through a proxy over the stub reach the overridden callbacks, so the loaded
        // ad arrives as the same binder.
        AppOpenAdLoadCallbackProxy proxy = new AppOpenAdLoadCallbackProxy(stub);
        proxy.onAppOpenAdLoaded(new AppOpenAdProxy(remote));
        assertSame(remote, received.get());
        // The code 3 and the message "no fill" arrive unchanged.
        proxy.onAdFailedToLoad(new com.google.android.gms.internal.ads.a(3, "no fill"));
        assertEquals("3 no fill", received.get());
    }
}
