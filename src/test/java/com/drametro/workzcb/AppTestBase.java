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

    protected static BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        ApiClient.baseUrl = server.baseUrl();
        ApiClient.fallbackBaseUrl = server.baseUrl();
        ApiClient.httpBaseUrl = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        // each test has a fresh application: drop the singletons that hold the last one's prefs
        Field prefs = UserInfoPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @After
    public void forgetScreens() {
        Activity activity;
        while ((activity = ActivityTracker.getInstance().currentActivity()) != null) {
            EventBus.getDefault().unregister(activity);
            ActivityTracker.getInstance().remove(activity);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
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
        fail("timed out");
    }
}
