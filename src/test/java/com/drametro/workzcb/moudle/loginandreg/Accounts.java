/*
 * Helpers shared by the login and account tests: they create users through the same server calls
 * the app makes and wait for the activity starts the app records. `register` requests an SMS code,
 * reads that code back from the test `BackendServer`, registers and logs in, returning the token
 * without touching the app. `loggedIn` then stores that token in UserInfoPrefs and fetches the
 * server profile, so a test starts as if LoginActivity had just finished. `awaitStarted` pumps the
 * main looper because the app starts screens from looper callbacks after network answers.
 */
package com.drametro.workzcb.moudle.loginandreg;

import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ApiService;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.Predicate;

/** Test accounts made through the server's own calls (SMS code, register, login). */
public final class Accounts {

    public static Intent awaitStarted(Class<?> screen) {
        // Matches on the component's class name; intents without a component (implicit ones) never
        // match.
        return awaitStarted(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    /** Runs the main looper until the app starts a matching intent (others started first are skipped). */
    public static Intent awaitStarted(Predicate<Intent> wanted) {
        // Ten seconds of wall-clock time bound the wait, since network answers arrive on other
        // threads; the 20 ms sleep only happens when nothing new has been started.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first lets pending callbacks post their startActivity calls before the queue
            // of started intents is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Each call removes the intent it returns, so a non-matching intent read here is
            // dropped for good.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else if (wanted.test(next)) {
                return next;
            }
        }
        // `fail` throws, so the `return null` after it is never reached.
        fail("not started");
        return null;
    }

    /**
     * Sets the text of an EditText found by id, firing its text watchers as typing would.
     */
    public static void type(android.app.Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }

    public static UserInfoPrefs prefs() {
        return UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication());
    }

    /** Registers the phone with the password and returns a login token (nothing stored in the app). */
    public static String register(BackendServer server, String phone, String password) {
        // The stored token is emptied before the calls; this method never stores the new one,
        // which is left to `loggedIn`.
        ApiService api = ApiClient.getIns().getService();
        prefs().setToken("");
        api.getCode(phone, "1", "1").blockingFirst();
        HashMap<String, String> p = new HashMap<>();
        p.put("type", "1");
        p.put("mobile", phone);
        p.put("password", password);
        // The verification code is the one the test server last issued for this phone, so
        // `getCode` must have run first.
        p.put("vcode", server.lastCode(phone));
        api.regster(p).blockingFirst();
        return login(phone, password);
    }

    public static String login(String phone, String password) {
        // Returns the response's `data`, the session token; a refused login surfaces as a
        // RuntimeException from `blockingFirst`.
        return ApiClient.getIns().getService().login("1", phone, password).blockingFirst().data;
    }

    /** A registered user logged in to the app as LoginActivity leaves it; returns the server's profile. */
    public static UserInfoEntity loggedIn(BackendServer server, String phone) {
        // Every account made here has the password "secret1".
        prefs().setToken(register(server, phone, "secret1"));
        prefs().setIsLogin(true);
        // The profile request runs with the token just stored, so it returns the newly registered
        // user.
        return ApiClient.getIns().getService().userInfo().blockingFirst().data;
    }
}
