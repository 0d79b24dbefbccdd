/*
 * Keeps the application context in a static field for code that has no Context of its own,
 * initializes the xUtils library at startup, and holds the current and chosen location values that
 * screens read and write. getContext returns null until onCreate has run.
 */
package com.drametro.workzcb;

import android.app.Application;
import android.content.Context;

import com.amap.api.maps.model.LatLng;

import org.xutils.x;

/**
 * The real application, started by CustomSophixAppication through @SophixEntry.
 * Holds the app context and the location that the screens share.
 */
public class CustomAppication extends Application {

    private static Context context;

    /** 当前定位坐标 */
    public static LatLng currentLatLng;
    /** 定位所在城市 */
    public static String currentCity;
    /** 定位所在区县 */
    public static String currentDistrict;
    /** 定位所在省份 */
    public static String currentProvince;
    /** 用户选择的城市、区县 */
    public static String cityName;
    public static String districtName;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
