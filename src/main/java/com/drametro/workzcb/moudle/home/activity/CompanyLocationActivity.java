/*
 * Shows a map with markers at a start and an end point passed in the intent, searches a driving
 * route between them, and draws the first path found. initView creates the map, builds the map and
 * route search objects, shows a loading indicator and wires the start-driving button. initDatas
 * reads the coordinates, adds the markers and starts the asynchronous search, which needs aMap and
 * routeSearch to exist already. onDriveRouteSearched receives the result. The button offers
 * navigation to the end point in whichever of Baidu Map or Amap is installed, and the activity
 * forwards its lifecycle calls to the MapView.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.moudle.home.transit.AMapUtil;
import com.drametro.workzcb.moudle.home.transit.DriveRouteOverlay;
import com.drametro.workzcb.util.CoordinateConverter;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.actionsheet.ActionSheet;
import com.drametro.workzcb.widget.actionsheet.ActionSheetDialog;
import com.drametro.workzcb.widget.title.TitleBarView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the listener callbacks implemented here, only onDriveRouteSearched does any work; the others
 * are empty or return defaults.
 */
public class CompanyLocationActivity extends BaseActivty implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap aMap;
    /**
     * Initial points, replaced in initDatas by the coordinates from the intent.
     */
    private LatLonPoint startPoint = new LatLonPoint(39.942295, 116.335891);
    private LatLonPoint endPoint = new LatLonPoint(39.995576, 116.481288);
    RouteSearch routeSearchCache;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;
    private double startLon;
    private double startLat;
    private double endLon;
    private double endLat;
    /**
     * The only routeType that searchRouteResult searches for. Any other value starts no search.
     */
    private final int driveMode = 2;
    private String companyLocation;


    /**
     * lon and lat give the start point and endlon and endlat the destination, passed longitude
     * first. The extra keys must match the ones read in initDatas.
     */
    public static void start(Context context, double lon, double lat, double endlon, double endlat, String companyLocation) {
        Intent intent = new Intent(context, CompanyLocationActivity.class);
        intent.putExtra("lon", lon);
        intent.putExtra("lat", lat);
        intent.putExtra("endlon", endlon);
        intent.putExtra("endlat", endlat);
        intent.putExtra("companyLocation", companyLocation);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.route_map);
        // The MapView must get onCreate with the saved state before getMap is used; the later
        // lifecycle calls are forwarded in the overrides below.
        mapView.onCreate(savedInstanceState);
        setUpMapAndRouteSearch();
        // onDriveRouteSearched dismisses it whatever the outcome of the search.
        showLoading("加载中...");
        findViewById(R.id.tv_start_drive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<String> options = new ArrayList<>();
                // Only apps found installed are offered, so the sheet has one or two entries.
                if (isAvilible(mActivity, "com.baidu.BaiduMap")) {
                    options.add("百度地图");
                }
                if (isAvilible(mActivity, "com.autonavi.minimap")) {
                    options.add("高德地图");
                }
                if (options.isEmpty()) {
                    showToast("没有安装百度或者高德地图");
                    return;
                }
                ActionSheet.show(mActivity, options.toArray(new String[options.size()]), new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onClick(int position) {
                        // Options are matched by label because a position depends on which apps
                        // are installed. For example, with only Amap present, position 0 is the
                        // Amap entry.
                        if (options.get(position).equals("百度地图")) {
                            startNavi();
                        } else if (options.get(position).equals("高德地图")) {
                            startGaoDe();
                        }
                    }
                });

            }
        });


    }

    public void startNavi() {
        // endLat and endLon go through CoordinateConverter before being put into the Baidu URI,
        // with convert[0] written first and convert[1] second in the latlng value.
        double[] convert = CoordinateConverter.gcj02_To_Bd09(endLat, endLon);
        // If the app is missing, the else branch opens its store page instead.
        if (isAvilible(mActivity, "com.baidu.BaiduMap")) {
            try {
                // Intent.getIntent parses the intent: URI. The part after #Intent sets the bdapp
                // scheme and the target package.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + convert[0] + "," + convert[1] + "|name:我的目的地" +        //终点
                        "&mode=driving&" +          //导航路线方式
                        "region=北京" +
                        "&src=慧医#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                mActivity.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            Toast.makeText(mActivity, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }

    public void startGaoDe() {
        if (isAvilible(mActivity, "com.autonavi.minimap")) {
            try {
                // The destination coordinates go into dlat and dlon unconverted, and
                // companyLocation becomes the destination name dname.
                String url = "androidamap://route?sourceApplication=softname" +
                        "&sname=我的位置&dlat=" +
                        endLat +
                        "&dlon=" +
                        endLon +
                        "&dname=" +
                        companyLocation +
                        "&dev=0&m=0&t=2";

                // A URISyntaxException from parsing is only printed, and no app is opened.
                Intent intent = Intent.getIntent(url);
                mActivity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else {//未安装
            Toast.makeText(mActivity, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Builds an androidamap navi URI in which poiname is added only when non-empty, and restricts
     * the intent to the Amap package.
     */
    public void goToNaviActivity(Context context, String sourceApplication, String poiname,
                                 String lat, String lon, String dev, String style) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append(sourceApplication);
        if (!TextUtils.isEmpty(poiname)) {
            stringBuffer.append("&poiname=").append(poiname);
        }
        stringBuffer.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev);

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }


    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("企业位置");
    }

    /**
     * Prepares aMap and routeSearch. Both must exist before initDatas adds markers and starts the
     * search.
     */
    private void setUpMapAndRouteSearch() {

        // An existing aMap is reused rather than fetched again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        bindMapListeners();

        // The listener is this activity, so drive results arrive in onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    private void bindMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }


    @Override
    public void loadData() {

    }

    @Override
    public void initDatas() {
        // A missing extra defaults to 0, which yields the point (0, 0).
        startLon = getIntent().getDoubleExtra("lon", 0);
        startLat = getIntent().getDoubleExtra("lat", 0);
        endLon = getIntent().getDoubleExtra("endlon", 0);
        endLat = getIntent().getDoubleExtra("endlat", 0);
        companyLocation = getIntent().getStringExtra("companyLocation");
        // LatLonPoint takes latitude first, hence lat before lon here.
        startPoint = new LatLonPoint(startLat, startLon);
        endPoint = new LatLonPoint(endLat, endLon);
        addMarkers();
        // driveMode is passed as the route type, so the search always starts, using the
        // DrivingDefault strategy.
        searchRouteResult(driveMode, RouteSearch.DrivingDefault);

    }

    private void addMarkers() {

        // These markers last only until the result arrives, because onDriveRouteSearched first
        // calls aMap.clear().
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_people)));
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_boy)));

    }

    /**
     * Reads startPoint and endPoint as set by initDatas; calling it earlier would search between
     * the default points.
     */
    public void searchRouteResult(int routeType, int mode) {

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        if (routeType == driveMode) {// 驾车路径规划

            // No waypoints and no avoid areas are given, and the avoid road is an empty string.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Converts the route-search point type into the map's LatLng, keeping latitude and longitude
     * in place.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }


    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override

    public boolean onMarkerClick(Marker marker) {

        // Returning false leaves the marker click to the map's default handling.
        return false;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both info-window methods leaves the map's default info window in
        // use.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_company_location;
    }


    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult brResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // This also removes the start and end markers added in addMarkers.
        aMap.clear();// 清理地图上的所有覆盖物
        dismiss();
        // Any code other than the AMap search success code is shown raw below.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // A null result or null path list shows the no-data toast below. A non-null but empty
            // path list matches neither inner branch, so nothing is shown.
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first path is drawn, even if several come back.
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            mActivity, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    // Cleared before addToMap so the overlay is drawn only once.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.setRouteWidth(5);//设置路线宽度
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole route fits on screen.
                    drivingRouteOverlay.zoomToSpan();
                    // Distance and duration are truncated to int before being formatted by
                    // AMapUtil.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";

                    int taxiCost = (int) driveRouteResult.getTaxiCost();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtil.show("对不起，没有搜索到相关数据！");
            }
        } else {
            // The raw error code is shown as a toast.
            ToastUtil.show(errorCode + "");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {

    }


    /**
     * 验证是否安装高德地图和百度地图
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
