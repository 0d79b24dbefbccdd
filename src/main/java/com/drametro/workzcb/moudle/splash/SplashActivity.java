/*
 * Shows a splash screen for three seconds, or until the skip text is tapped, while it loads one
 * banner image and asks the AMap client for a location fix. initView starts location updates,
 * initDatas starts the countdown and wires the skip tap, and loadData requests the banner list.
 * The timer finishing and the skip tap both call jumpToNextPage. It requests coarse and fine
 * location permission and, granted or denied, opens the guide on first launch or the main screen
 * otherwise, then finishes. A successful fix is written to UserInfoPrefs and to static fields on
 * CustomAppication.
 */
package com.drametro.workzcb.moudle.splash;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.loading.PermissionView;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.BannerEntity;
import com.drametro.workzcb.util.CountDownHelper;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SplashActivity extends BaseActivty implements AMapLocationListener, LocationSource {

    /**
     * Created in initLocation and released in onDestroy; onLocationChanged uses it to stop updates
     * after a fix or restart them after an error.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;
    String logPrefix = ">>>>>>";

    private ImageView bannerView;
    private TextView skipView;

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        bannerView = findViewById(R.id.iv_banner_splash);
        skipView = findViewById(R.id.tv_skip);
        initLocation();
    }


    /**
     * 获取定位信息
     */
    private void initLocation() {
        // Starts high-accuracy location updates every 10 s. onLocationChanged stops them after the
        // first successful fix.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(10 * 1000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void initDatas() {
        // A 3000 ms countdown whose finish navigates on. The skip tap stops it first, so a skip
        // does not lead to a second jumpToNextPage call when the timer would have ended.
        CountDownHelper.getInstance().startTimer(3000, new CountDownHelper.TimerCallback() {
            @Override
            public void timerFinish() {
                    jumpToNextPage();

            }

            @Override
            public void timerRuning(int time) {

            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountDownHelper.getInstance().stopTimer();
                jumpToNextPage();
            }
        });
    }
    private void reserved(){
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onlocationchangedlistener) {

    }

    @Override
    public void deactivate() {

    }




    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // The stored string is longitude first, for example "116.4,39.9", while LatLng takes
            // latitude first.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                UserInfoPrefs.getInstence(this).setLongLat(aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                UserInfoPrefs.getInstence(this).setCity(aMapLocation.getCity());
                // Besides the prefs, the city, the province and a latitude-first LatLng go into
                // static fields on the application class.
                CustomAppication.currentCity = aMapLocation.getCity();
                CustomAppication.currentProvince = aMapLocation.getProvince();
                CustomAppication.currentLatLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                locationClient.stopLocation();//停止定位

            } else {
                // On an error code the client is started again and the error is logged, so updates
                // keep coming until a fix succeeds or onDestroy releases the client.
                locationClient.startLocation();
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the updates that a missing or failing fix leaves running.
        locationClient.onDestroy();
    }

    private void jumpToNextPage() {
        // Both callbacks route on the same first-launch flag, so a denial never blocks leaving the
        // splash screen. It only changes the main-screen call, which gets the argument 4 when
        // permission is denied and none when it is granted.
        requestPresmision(new PermissionView() {
                              @Override
                              public void permissionSuccess() {
                                  //判断是否第一次进入，如果是显示引导页
                                  if (UserInfoPrefs.getInstence(mActivity).isFirstIn()) {
                                      GuideActivity.start(mActivity);
                                  } else {
                                      MainActivity.start(mActivity);
                                  }
                                  // Finishing removes the splash from the back stack, so pressing
                                  // back on the next screen does not return here.
                                  finish();
                              }

                              @Override
                              public void permissionDenied(List<String> list) {
                                  //判断是否第一次进入，如果是显示引导页
                                  if (UserInfoPrefs.getInstence(mActivity).isFirstIn()) {
                                      GuideActivity.start(mActivity);
                                  } else {
                                      MainActivity.start(mActivity,4);
                                  }
                                  finish();
                              }
                          },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

    }

    @Override
    public void loadData() {
        // bindToLifecycle ties the request to this activity's lifecycle, so a response that
        // arrives after the activity has ended is not delivered to it.
        WorkzcbApi.getInstance().bannerData().compose(this.bindToLifecycle()).safeSubscribe(new ProgressObserver<List<BannerEntity>>() {
            @Override
            public void _onNext(List<BannerEntity> bannerEntities) {
                // Only the first entry's url is shown. An empty list, or an error in _onError,
                // leaves the image set by the layout.
                if (!bannerEntities.isEmpty()){
                    ImageLoader.loadBannerImg(bannerEntities.get(0).url, bannerView);
                }
            }

            @Override
            public void _onError(String error) {

            }
        });
    }
}
