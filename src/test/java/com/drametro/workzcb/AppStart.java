/*
 * Launches the splash activity under Robolectric, then follows every activity it starts. Each one
 * is built from its recorded intent, and the visible texts of its view tree are printed. The loop
 * ends at MainActivity or when no further start was recorded; on the guide screen it clicks a
 * banner image to go on.
 */
package com.drametro.workzcb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametro.workzcb.moudle.splash.GuideActivity;
import com.drametro.workzcb.moudle.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * The start command (README): the app launched as Android does, from its manifest's application
 * and launcher activity, against the backend replacement; prints what each screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement at " + server.baseUrl());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Granted up front so location permission checks succeed under the shadow application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        // Advances the main looper clock so work the splash screen posts with a delay of up to
        // three seconds runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        // Each call pops one recorded intent, and returns null once none remain.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The whole intent is passed so the new screen sees its extras.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The real sleep gives network threads time to answer; await with an always-true
            // condition then idles the main looper once so their posted results are handled before
            // printing.
            Thread.sleep(1000);
            await(() -> true);
            print(screen);
            if (screen instanceof MainActivity) {
                break;
            }
            if (screen instanceof GuideActivity) {
                System.out.println("  (tap on the guide's last page)");
                BGABanner banner = screen.findViewById(R.id.banner_guide_background);
                banner.getItemImageView(2).performClick();
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName()
                + " " + screen.getIntent().getExtras());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; every line uses the same indent, so nesting does not show in
        // the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
