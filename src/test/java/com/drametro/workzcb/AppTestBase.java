/*
 * Base for Robolectric tests that run against one BackendServer shared by all tests in the JVM.
 * Before each test it points the three ApiClient base URLs at that server and resets static state
 * that would otherwise carry over. After each test it waits for network calls, drains the main
 * looper, clears event subscriptions and empties the activity tracker. await is the polling loop
 * subclasses use for asynchronous results.
 */
package com.drametro.workzcb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend replacement, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, started by the first test and never stopped, so every test shares it.
     */
    protected static BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        ApiClient.baseUrl = server.baseUrl();
        ApiClient.fallbackBaseUrl = server.baseUrl();
        // The base URL minus its last character, which assumes it ends with a slash.
        ApiClient.httpBaseUrl = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        // each test has a fresh application: drop the singletons that hold the last one's prefs
        Field prefs = UserInfoPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        // The static singleton field is cleared through reflection.
        prefs.set(null, null);
        // ButterKnife re-enables clicks by posting to a view; a detached view never runs it
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The static flag is forced back to true so the first click in a new test is not
        // swallowed.
        clicks.set(null, true);
    }

    @After
    public void forgetScreens() throws Exception {
        // let this test's requests answer now, not in the next test
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        // Null when no client has been built yet, in which case there is nothing to wait for.
        if (client.get(null) != null) {
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) client.get(null)).callFactory()).dispatcher();
            await(() -> calls.runningCallsCount() == 0);
            // Once no calls are running, the short sleep and the idle let results posted to the
            // main thread be handled.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // screens and fragments of this test are never destroyed: drop their subscriptions
        Field targets = EventBus.class.getDeclaredField("targets");
        targets.setAccessible(true);
        ((java.util.List<?>) targets.get(EventBus.getDefault())).clear();
        Activity activity;
        while ((activity = ActivityTracker.getInstance().currentActivity()) != null) {
            ActivityTracker.getInstance().remove(activity);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        // A 10-second budget, polling every 20 ms after an idle, so roughly 500 rounds before
        // failing.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws AssertionError, failing the calling test.
        fail("timed out");
    }
}
