/*
 * Tests of CompanyLocationActivity opened with a fixed start point, end point and company address.
 * They cover the error-code toast of a failed route search, a hand-built DriveRouteResult passed
 * to the screen's callback, and the handoff of navigation to an installed map app. row is a
 * depth-first search of a view tree for a TextView by its exact text.
 */
package com.drametro.workzcb.moudle.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class CompanyLocationTest extends AppTestBase {

    private static CompanyLocationActivity open() {
        // The end values reappear in the navigation URI checked below, written as 22.555 and
        // 113.883 because doubles print without trailing zeros.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyLocationActivity.class)
                .putExtra("lon", 113.8030).putExtra("lat", 22.8160)
                .putExtra("endlon", 113.8830).putExtra("endlat", 22.5550).putExtra("companyLocation", "宝安区福永街道");
        return Robolectric.buildActivity(CompanyLocationActivity.class, intent).setup().get();
    }

    @Test
    public void theRouteSearchsErrorCodeIsShown() {
        open();
        // no AMap server is reached here: the search answers with its error code
        await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        // The toast is digits only: the search's error code.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+"));
    }

    @Test
    public void aFoundRouteIsDrawn() {
        CompanyLocationActivity screen = open();
        // One path with one two-point step running from the screen's start to its end.
        DriveStep step = new DriveStep();
        step.setPolyline(Arrays.asList(new LatLonPoint(22.8160, 113.8030), new LatLonPoint(22.5550, 113.8830)));
        step.setTMCs(Collections.emptyList());
        DrivePath path = new DrivePath();
        path.setSteps(Collections.singletonList(step));
        path.setDistance(36000);
        path.setDuration(2700);
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setStartPos(new LatLonPoint(22.8160, 113.8030));
        result.setTargetPos(new LatLonPoint(22.5550, 113.8830));
        // the screen's own search answers first (no AMap server here) and closes its 加载中...
        await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Reset so the next assertion sees only toasts raised by the callback.
        ShadowToast.reset();
        // The dialog is reopened so the test can see that the callback closes it.
        screen.showLoading("加载中...");
        screen.onDriveRouteSearched(result, 1000);
        // With code 1000 and a path, the callback shows no toast and closes the loading dialog.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The same code with no result falls through to the no-data toast.
        screen.onDriveRouteSearched(null, 1000);
        assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
    }

    private static TextView row(View view, String text) {
        // Returns the first match in depth-first order, or null when no TextView in the tree has
        // exactly that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void navigationIsHandedToAnInstalledMapApp() {
        CompanyLocationActivity screen = open();
        screen.findViewById(R.id.tv_start_drive).performClick();
        // With no map app installed, the click only shows a toast.
        assertEquals("没有安装百度或者高德地图", ShadowToast.getTextOfLatestToast());
        // Registers a package under the AMap name so the screen's installed-app check finds it;
        // applicationInfo is filled so the package manager accepts it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(screen.getPackageManager()).installPackage(amap);
        screen.findViewById(R.id.tv_start_drive).performClick();
        // The second click shows a chooser dialog; its row with that text is tapped.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图").performClick();
        String route = CompanyDetailsTest.awaitStarted().getDataString();
        // The route URI carries the end coordinates and the company address from the intent.
        assertTrue(route, route.startsWith("androidamap://route?") && route.contains("&dlat=22.555&dlon=113.883&dname=宝安区福永街道"));
    }
}
