/*
 * Test helpers that create workers on the test's BackendServer, log them in on the device, publish
 * posts through the app's ApiService and drive Robolectric screens and lists. Both logIn overloads
 * go through Workers.logIn and then relogin, which fetches the profile of whatever token is now
 * stored and saves it to UserInfoPrefs. token and use let one test keep several sessions and
 * switch between them. launch, data and row reach into started screens and their RecyclerViews.
 * The static phone counter and the UserInfoPrefs singleton are the shared state.
 */
package com.drametro.workzcb.moudle.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ApiService;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.PostListEntity;
import com.drametro.workzcb.moudle.company.activity.Workers;
import com.drametro.workzcb.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** Verified workers of the community, logged in on the device, and their posts. */
public final class Posters {
    /**
     * Suffix for generated phone numbers, raised on every login so each call creates a different
     * worker; being static it keeps counting across tests in the same JVM.
     */
    private static int next = 1000;

    /** A new verified worker, logged in with the profile saved as CommunityFragment saves it; the user id. */
    public static int logIn(BackendServer server) {
        return logIn(server, "1");
    }

    /** A new worker of that review status ("3" not verified, "7" refused), logged in likewise. */
    public static int logIn(BackendServer server, String status) {
        UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()); // the token interceptor reads it
        // The phone is "1367700" plus the counter, e.g. "13677001000", then "13677001001"; the
        // post-increment uses the old value.
        Workers.logIn(server, "1367700" + next++, status, 1);
        return relogin();
    }

    /** Saves the profile of the token now on the device; the user id. */
    public static int relogin() {
        // Blocks on the first answer of userInfo, which goes out with the token now stored, so the
        // saved profile always belongs to that token's user.
        UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()).saveUSerInfo(api().userInfo().blockingFirst().data);
        return UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()).getUserId();
    }

    /** The session now on the device. */
    public static String token() {
        return UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()).token();
    }

    /** Back to an earlier session on the device. */
    public static void use(String token) {
        // Setting the token alone would leave the previous user's profile and id in the prefs;
        // relogin reloads them to match the token.
        UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()).setToken(token);
        relogin();
    }

    /** Publishes as the logged-in user and answers the new post. */
    public static PostListEntity publish(int userId, String content) {
        HashMap<String, String> args = new HashMap<>();
        args.put("content", content);
        // The release answer is discarded; the new post is found by listing afterwards.
        api().releasePost(args).blockingFirst();
        args.clear();
        // userId must be the logged-in user's id, or this returns another user's post.
        args.put("userId", String.valueOf(userId));
        args.put("type", "2");
        // Takes element 0 as the new post, so it relies on the list being newest first; an empty
        // list throws.
        return api().homePostList(args).blockingFirst().data.list.get(0);
    }

    /** The screen that {@code start} (a screen's static start) opens from another screen. */
    public static <T extends Activity> T launch(Class<T> type, Consumer<Context> start) {
        // The host is built but never set up; start only needs it as a Context to start its
        // intent.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        start.accept(host);
        // The intent the shadow recorded carries the extras the start method put, so the target
        // screen sees them; setup runs create, start and resume.
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * The cast is unchecked: a non-BaseQuickAdapter throws here, and a wrong T only fails where an
     * element is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The laid-out row of a list at an adapter position. */
    public static View row(RecyclerView list, int position) {
        // A fixed 1000 by 8000 pixel measure and layout make the RecyclerView bind view holders; a
        // position beyond what fits has no holder and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    /**
     * The app's own client, the one the screens use, so these calls carry the token stored on the
     * device.
     */
    public static ApiService api() {
        return ApiClient.getIns().getService();
    }
}
