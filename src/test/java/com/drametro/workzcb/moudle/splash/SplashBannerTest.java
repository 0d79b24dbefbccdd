/*
 * Checks that the splash screen loads the first splash banner from the test server into its banner
 * view. The expected picture comes straight from the server's stored file for the banner list's
 * first url. The test waits until the view holds a bitmap drawable, then compares the two
 * pictures' sizes.
 */
package com.drametro.workzcb.moudle.splash;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class SplashBannerTest extends AppTestBase {

    @Test
    public void splashShowsTheFirstBannerTheServerHolds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HashMap<String, String> splashType = new HashMap<>();
        splashType.put("type", "1");
        // The banner list request is made directly, so the first entry's url names the file the
        // splash should show.
        byte[] served = server.storedFile(ApiClient.getIns().getService().bannerData(splashType).blockingFirst().data.get(0).url);
        ImageView banner = splash.findViewById(R.id.iv_banner_splash);
        // xUtils shows its placeholder (16x16) while loading, then the downloaded picture (server pictures are 64x32)
        await(() -> banner.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) banner.getDrawable()).getBitmap();
        Bitmap expected = BitmapFactory.decodeByteArray(served, 0, served.length);
        // Only sizes are compared, not pixels.
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(expected.getHeight(), shown.getHeight());
    }
}
