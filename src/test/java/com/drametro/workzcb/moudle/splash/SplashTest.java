/*
 * Robolectric tests of the launch path: the splash screen, the guide on a first launch, and the
 * main screen's starting tab. The first test lets the splash run its delayed work, answers the
 * location request with a denial, then follows the guide to its last page. The second marks the
 * app as launched before, grants location and skips straight to the main screen. Started screens
 * are read with this class's own nextStarted, which gives null when nothing has started.
 */
package com.drametro.workzcb.moudle.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;

public class SplashTest extends AppTestBase {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToTheMineTab() {
        // The running application must be CustomSophixAppication and must have set
        // CustomAppication's static context.
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.drametro.workzcb.CustomSophixAppication);
        assertTrue(CustomAppication.getContext() != null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 3 seconds so work the splash posted with a delay runs before
        // the permission answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the location question is answered by the user: denied
        splash.onRequestPermissionsResult(BaseActivty.REQUEST_PERMISSION_CODE, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial still moves on: on a first launch the guide opens and the splash finishes.
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        BGABanner banner = guideActivity.findViewById(com.drametro.workzcb.R.id.banner_guide_background);
        // Clicking the third guide picture, at index 2, leaves the guide.
        banner.getItemImageView(2).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("position", 0));
        // The first-launch flag is cleared once the guide is left.
        assertFalse(UserInfoPrefs.getInstence(guideActivity).isFirstIn());
    }

    @Test
    public void laterLaunchSkipsToTheHomeTabWhenLocationIsAllowed() {
        // Marked as not a first launch before the splash is built, so no guide follows.
        UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()).setIsFirstIn(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Skip starts the main screen at once, with no looper time advanced.
        splash.findViewById(com.drametro.workzcb.R.id.tv_skip).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("position", -1));
        // left before any fix: the location updates end with the screen
        assertTrue(splash.locationClient.isStarted());
        controller.pause().stop().destroy();
        // Polled rather than checked once, giving the client time to stop after destroy.
        await(() -> !splash.locationClient.isStarted());
    }
}
