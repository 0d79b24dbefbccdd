/*
 * Shows a map of nearby companies or fellow townspeople around the camera centre, and keeps it in
 * step with the device location, the filter pops, the recruit-type tabs and a POI city search. A
 * location fix, a zoom button or a POI result moves the camera. onCameraChangeFinish then turns
 * the new centre and zoom into a nearByCompany or nearByHomeTown presenter call. The HomeView
 * methods nearBCompany and nearByHomeTown take result lists, clear the map and redraw one marker
 * per item, titled with its list index, plus the user's own marker. viewMode (1 companies, 2
 * townspeople) decides which query runs and which list, companyList or homeTownList, the marker
 * click handler indexes by marker title. The filter fields workTypeIds, companyTypeIds,
 * recruitType and the screen fields are shared state that every later query reuses.
 */
package com.drametro.workzcb.moudle.home;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.presenter.BasePresenter;
import com.drametro.workzcb.framework.base.fragment.BaseFragment;
import com.drametro.workzcb.framework.base.fragment.BaseMvpFragment;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.NearByCompanyEntity;
import com.drametro.workzcb.moudle.bean.NearByHomeTownEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.home.presenter.HomePresenter;
import com.drametro.workzcb.moudle.home.search.SearchCompanyActivity;
import com.drametro.workzcb.moudle.home.view.HomeView;
import com.drametro.workzcb.moudle.mine.activity.PersonalProfileActivity;
import com.drametro.workzcb.moudle.pop.ChooseCityPop;
import com.drametro.workzcb.moudle.pop.RecommendCompanyPop;
import com.drametro.workzcb.moudle.pop.ScreenCompanyTypePop;
import com.drametro.workzcb.moudle.pop.ScreenHTPinnedPop;
import com.drametro.workzcb.moudle.pop.ScreenHomeTownPop;
import com.drametro.workzcb.util.LogUtil;
import com.drametro.workzcb.widget.dialog.AlertHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * As the map's LocationSource it receives the activate/deactivate calls that start and stop
 * locationClient, and as the AMapLocationListener it gets each fix back in onLocationChanged. As
 * the PoiSearch listener it handles city keyword results, and as HomeView it takes presenter
 * results for markers, pops and city data.
 */
public class HomeFragment extends BaseMvpFragment implements AMapLocationListener,
        LocationSource,
        PoiSearch.OnPoiSearchListener,
        HomeView {


    @BindView(R.id.iv_home_location)
    ImageView iv_home_location;
    @BindView(R.id.view_line_home)
    View view_line_home;
    AMap aMap;
    LocationSource.OnLocationChangedListener locationChangedListener;
    AMapLocationClient locationClient;
    AMapLocationClientOption locationOption;
    @BindView(R.id.view_line)
    View view_line;
    ScreenCompanyTypePop companyTypePop;
    @BindView(R.id.search_company_result)
    RecyclerView searchCompanyResult;
    @BindView(R.id.search_hometown_result)
    RecyclerView searchHometownResult;
    @BindView(R.id.llayout_look_hometown)
    LinearLayout llayout_look_hometown;
    @BindView(R.id.llayout_look_company)
    LinearLayout llayout_look_company;
    @BindView(R.id.tv_address)
    TextView tv_address;
    ChooseCityPop chooseCityPop;
    @BindView(R.id.tv_home_sreen_town)
    TextView tv_home_sreen_town;
    @BindView(R.id.fralyout_top)
    FrameLayout fralyout_top;
    @BindView(R.id.title)
    LinearLayout title;

    /**
     * Delegates to getPresenter, so the framework and the click handlers share the single lazily
     * created HomePresenter instead of making two.
     */
    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads arguments
     * back.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pops created in initView and driven from click handlers and HomeView callbacks; homeTownPop
     * and homeTownPinnedPop both anchor on tv_home_sreen_town and report through the same kind of
     * listener.
     */
    RecommendCompanyPop recommendCompanyPop;
    ScreenHTPinnedPop homeTownPinnedPop;
    ScreenHomeTownPop homeTownPop;
    /**
     * Last townspeople result, kept so a marker click can map a marker title such as "2" back to
     * homeTownList.get(2) and redraw with that entry highlighted.
     */
    List<NearByHomeTownEntity> homeTownList;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // zoomDistances must be filled before any query, because every nearBy call indexes it with
        // (int) (zoomLevel - 3).
        initZoomDistances();
        tl1.setTabData(tabTitles);
        AMapOptions amapOptions = new AMapOptions()
                .zoomGesturesEnabled(true)
                .scrollGesturesEnabled(true)
                .tiltGesturesEnabled(true)
                .camera(DEFAULT_CAMERA);

        // The company-type pop anchors on view_line, and the recommend pop on view_line too, so
        // both drop from the same line under the header.
        companyTypePop = new ScreenCompanyTypePop(activity, view_line);
        homeTownPop = new ScreenHomeTownPop(activity, tv_home_sreen_town);
        homeTownPinnedPop = new ScreenHTPinnedPop(activity, tv_home_sreen_town);
        recommendCompanyPop = new RecommendCompanyPop(view_line, activity);
        // Result of the townspeople filter pop: the chosen values become the shared screen fields
        // and the label list, and a query runs at once around hometownCoordinate with the current
        // zoom's distance entry.
        homeTownPop.setSereenHomeTownResult(new ScreenHomeTownPop.HomeTownResultListener() {
            @Override
            public void getResult(String province, String sex, String nation) {
                // Province, sex and nation are kept because later camera moves reuse them in
                // nearByHomeTown. Empty parts are left out of the label list.
                HomeFragment.this.screenProvince = province;
                HomeFragment.this.screenSex = sex;
                HomeFragment.this.screenNation = nation;
                selectedHomeTownNames = new ArrayList<>();
                if (!TextUtils.isEmpty(screenProvince)) {
                    selectedHomeTownNames.add(screenProvince);
                }
                if (!TextUtils.isEmpty(screenSex)) {
                    selectedHomeTownNames.add(screenSex);
                }
                if (!TextUtils.isEmpty(screenNation)) {
                    selectedHomeTownNames.add(screenNation);
                }
                // Refreshing the label grid before the query lets the chips change right away,
                // while the markers wait for the nearByHomeTown callback.
                hometownAdapter.setNewData(selectedHomeTownNames);
                ((HomePresenter) presenter).nearByHomeTown(
                        hometownCoordinate,
                        zoomDistances.get((int) (zoomLevel - 3)),
                        screenProvince,
                        screenSex,
                        screenNation,
                        bindToLifecycle()
                );

            }
        });

        // Same handling as homeTownPop, so a result from either pop replaces the same shared
        // screenProvince, screenSex and screenNation and re-queries.
        homeTownPinnedPop.setSereenHomeTownResult(new ScreenHTPinnedPop.HomeTownResultListener() {
            @Override
            public void getResult(String province, String sex, String nation) {
                HomeFragment.this.screenProvince = province;
                HomeFragment.this.screenSex = sex;
                HomeFragment.this.screenNation = nation;
                selectedHomeTownNames = new ArrayList<>();
                if (!TextUtils.isEmpty(screenProvince)) {
                    selectedHomeTownNames.add(screenProvince);
                }
                if (!TextUtils.isEmpty(screenSex)) {
                    selectedHomeTownNames.add(screenSex);
                }
                if (!TextUtils.isEmpty(screenNation)) {
                    selectedHomeTownNames.add(screenNation);
                }
                hometownAdapter.setNewData(selectedHomeTownNames);
                ((HomePresenter) presenter).nearByHomeTown(
                        hometownCoordinate,
                        zoomDistances.get((int) (zoomLevel - 3)),
                        screenProvince,
                        screenSex,
                        screenNation,
                        bindToLifecycle()
                );

            }
        });

        // Result of the company filter pop: builds the visible label chips and the comma-joined id
        // strings, then re-queries companies around centerCoordinate with the new ids.
        companyTypePop.setScreenCompanyResult(new ScreenCompanyTypePop.CompanyResultListener() {
            @Override
            public void companyResult(List<SelectOptionsEntity> workTypeOptions, List<SelectOptionsEntity> companyTypeOptions) {
                // Work-type labels come first, then company-type labels; the truncation below
                // keeps that order.
                selectedFilterLabels = new ArrayList<>();
                for (int i = 0; i < workTypeOptions.size(); i++) {
                    selectedFilterLabels.add(workTypeOptions.get(i).text);
                }

                for (int i = 0; i < companyTypeOptions.size(); i++) {
                    selectedFilterLabels.add(companyTypeOptions.get(i).text);
                }

                // With more than five labels only the first four are shown, followed by an empty
                // string that companyAdapter draws as "···"; for example six labels become four
                // chips plus the ellipsis chip. Exactly five labels are all shown, so the
                // five-column grid never holds more than five cells.
                if (selectedFilterLabels.size() > 5) {
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        temp.add(selectedFilterLabels.get(i));
                    }
                    temp.add("");
                    companyAdapter.setNewData(temp);
                } else {
                    companyAdapter.setNewData(selectedFilterLabels);
                }

                // Ids are joined with a trailing comma that is then cut off; options with ids 3
                // and 7 give "3,7," and then "3,7". An empty option list leaves "", and the
                // substring is skipped because of the isEmpty check.
                workTypeIds = "";
                if (!workTypeOptions.isEmpty()) {
                    for (int i = 0; i < workTypeOptions.size(); i++) {
                        workTypeIds += workTypeOptions.get(i).id + ",";
                    }
                }
                if (!TextUtils.isEmpty(workTypeIds)) {
                    workTypeIds = workTypeIds.substring(0, workTypeIds.length() - 1);
                }
                companyTypeIds = "";

                if (!companyTypeOptions.isEmpty()) {
                    for (int i = 0; i < companyTypeOptions.size(); i++) {
                        companyTypeIds += companyTypeOptions.get(i).id + ",";
                    }
                }
                if (!TextUtils.isEmpty(companyTypeIds)) {
                    companyTypeIds = companyTypeIds.substring(0, companyTypeIds.length() - 1);
                }

                ((HomePresenter) presenter).nearByCompany(
                        centerCoordinate,
                        zoomDistances.get((int) (zoomLevel - 3)),
                        city,
                        district,
                        workTypeIds,
                        companyTypeIds,
                        recruitType,
                        bindToLifecycle());
            }
        });

        // Company chips are laid out five per row and townspeople chips three per row; the five
        // matches the truncation limit above.
        searchCompanyResult.setLayoutManager(new GridLayoutManager(activity, 5));
        searchHometownResult.setLayoutManager(new GridLayoutManager(activity, 3));

        // Townspeople chips show the province, sex and nation labels; the sex values "1" and "2"
        // are drawn as 男 and 女 and any other text as is.
        hometownAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_screen_lable_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                convertItem(helper, item);
            }


            protected void convertItem(BaseViewHolder helper, String item) {
                LogUtil.e(">>>=====" + item + "====");
                if (item.equals("1")) {
                    helper.setText(R.id.tv_item_choose_area, "男");
                } else if (item.equals("2")) {
                    helper.setText(R.id.tv_item_choose_area, "女");
                } else {
                    helper.setText(R.id.tv_item_choose_area, item);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isEmpty()) {
                            companyTypePop.showPop();
                        }
                    }
                });

            }
        };
        searchHometownResult.setAdapter(hometownAdapter);

        // Company chips draw an empty item as "···"; tapping that chip opens companyTypePop so the
        // full selection can be seen and changed.
        companyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_screen_lable_text) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, String item) {
                if (item.isEmpty()) {
                    helper.setText(R.id.tv_item_choose_area, "···");
                } else {
                    helper.setText(R.id.tv_item_choose_area, item);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isEmpty()) {
                            companyTypePop.showPop();
                        }
                    }
                });

            }

        };
        searchCompanyResult.setAdapter(companyAdapter);
        // After a city is chosen, the label is taken from CustomAppication.cityName rather than
        // from cityKey, and doSearchQuery then runs the POI search that moves the camera.
        chooseCityPop = new ChooseCityPop(tv_address, activity);
        chooseCityPop.setGetChooseCityName(new ChooseCityPop.ChooseCityListener() {
            @Override
            public void getChooseName(String cityKey) {
                tv_address.setText(CustomAppication.cityName);
                doSearchQuery(cityKey);
            }
        });

    }


    /**
     * Asynchronously looks up the address of a map point and stores only its city in currentCity,
     * the value later handed to SearchCompanyActivity. A new GeocodeSearch is created per call,
     * and the query uses a 200 radius in AMap's own coordinate type.
     */
    private void reverseGeocode(double lat, double lon) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Runs when the async query completes. currentCity is the value the search screen
                // receives; a failed query keeps the previous one.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    currentCity = regeocodeResult.getRegeocodeAddress().getCity();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Map UI settings fetched in initData; zoom controls are hidden because the iv_map_add and
     * iv_map_low buttons handle zoom.
     */
    private UiSettings uiSettings;
    /**
     * 默认的位置和地图放大级别
     */
    static final CameraPosition DEFAULT_CAMERA = new CameraPosition.Builder()
            .target(new LatLng(31.238068, 121.501654)).zoom(18f).bearing(0).tilt(30).build();

    /**
     * Map fragment found in the child fragment manager under R.id.fflayout_map; its map is read
     * once and kept in aMap.
     */
    private SupportMapFragment mapFragment;

    private int tabIndex;
    /**
     * Own position used to re-add myLocationMarker after every aMap.clear(). Both stay 0 until a
     * successful fix or the fallback branch in onLocationChanged sets them.
     */
    private double myLongitude, myLatitude;

    /**
     * Kept as a field so onPoiSearched can compare a result's query with the latest one and drop
     * answers to an older search.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类

    private PoiSearch poiSearch;


    private PoiResult poiResult;

    /**
     * Wires the map: location layer, UI settings, marker clicks, camera-finish queries and tab
     * changes. aMap is fetched only when still null, so a repeated call reuses the existing map.
     */
    @Override
    protected void initData() {
        if (aMap == null) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fflayout_map);
            aMap = mapFragment.getMap();
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // Location layer refresh every 60 * 1000 ms, that is one minute; the rotate-no-center type
        // draws the position without re-centring the camera on each update.
        myLocationStyle.interval(60 * 1000);
        // zoomLevel starts at 16, so the first camera sits at zoom 16 whatever zoom DEFAULT_CAMERA
        // holds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_people));
        aMap.setMyLocationStyle(myLocationStyle);
        // Turning the layer off, setting this fragment as the source and turning it back on makes
        // the map call activate, which creates and starts locationClient.
        aMap.setMyLocationEnabled(false);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);


        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        // Tilt and rotate gestures are off, so the camera only pans and zooms and camera-finish
        // results depend on centre and zoom alone.
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // A marker tap redraws all markers with the tapped one highlighted and asks for
        // recommendations about it. Marker titles hold the list index as text, so
        // Integer.parseInt(marker.getTitle()) picks the matching entry of companyList or
        // homeTownList.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                logMessage(">>>>>>>>  ");

                // In company mode the own-location marker is recognised by identity, because its
                // title "我的位置" would not parse as an index.
                if (viewMode == 1) {
                    if (marker == myLocationMarker) {
                        return true;
                    }
                    ((HomePresenter) presenter).getRecommended(companyList.get(Integer.parseInt( marker.getTitle())).id + "", companyList.get(Integer.parseInt(marker.getTitle())).isClaim, bindToLifecycle());


                    // clear() also removes myLocationMarker, which is why it is added again after
                    // the loop.
                    aMap.clear();
                    for (int i = 0; i < companyList.size(); i++) {
                        String coordinate = companyList.get(i).coordinate;
                        // Coordinates come as "longitude,latitude" text, while LatLng takes
                        // latitude first; for example "10.5,20.25" becomes LatLng(20.25, 10.5).
                        String longitude = coordinate.split(",")[0];
                        String latitude = coordinate.split(",")[1];
                        LatLng latlonc = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                        MarkerOptions markerOptions = new MarkerOptions();

                        markerOptions.position(latlonc);
                        markerOptions.title(String.valueOf(i)).snippet(new Gson().toJson(companyList.get(i)));
                        markerOptions.draggable(false);
                        // The tapped entry gets the hover icon for the current recruit type; the
                        // others keep the normal icon chosen by recruitType and isClaim, the same
                        // rule as in showCompanyMarkers.
                        if (i == Integer.parseInt(marker.getTitle())) {
                            if (recruitType.equals("1")) {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.drawable.home_icon_hover)));
                            } else {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.drawable.home_icon_hover_laybor)));
                            }

                        } else {
                            if (recruitType.equals("1")) {
                                if (companyList.get(i).isClaim.equals("1")) {
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.drawable.home_icon_factory)));
                                } else {
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.drawable.home_icon_approve_company)));
                                }
                            } else {
                                if (companyList.get(i).isClaim.equals("1")) {
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.drawable.home_icon_factory_laybor)));
                                } else {
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                            R.drawable.home_icon_approve_laybor)));
                                }

                            }

                        }
                        markerOptions.setFlat(true);
                        markerOptions.infoWindowEnable(false);
                        aMap.addMarker(markerOptions);
                    }
                    // The own marker is re-added last at myLatitude and myLongitude, so it draws
                    // above the company markers.
                    LatLng latlonc = new LatLng(myLatitude, myLongitude);
                    myLocationMarker = aMap.addMarker(new MarkerOptions().title("我的位置").position
                            (latlonc).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_people)));
                } else {
                    // In townspeople mode the own marker is recognised by its title instead of by
                    // identity.
                    if (marker.getTitle().equals("我的位置")) {
                        return true;
                    }
                    aMap.clear();
                    for (int i = 0; i < homeTownList.size(); i++) {
                        String coordinate = homeTownList.get(i).coordinate;
                        String longitude = coordinate.split(",")[0];
                        String latitude = coordinate.split(",")[1];
                        LatLng latlonc = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                        MarkerOptions markerOptions = new MarkerOptions();

                        markerOptions.position(latlonc);
                        markerOptions.title(String.valueOf(i)).snippet(new Gson().toJson(homeTownList.get(i)));
                        markerOptions.draggable(false);
                        // The tapped person uses the combined boy-girl icon; the others show sex
                        // == 1 as boy and any other value as girl, as in nearByHomeTown.
                        if (i == Integer.parseInt(marker.getTitle())) {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.home_icon_boy_girl)));
                        } else {
                            if (homeTownList.get(i).sex == 1) {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.drawable.home_icon_boy)));
                            } else {
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.drawable.home_icon_girl)));
                            }

                        }
                        markerOptions.setFlat(true);
                        markerOptions.infoWindowEnable(false);
                        aMap.addMarker(markerOptions);
                    }
                    LatLng latlonc = new LatLng(myLatitude, myLongitude);
                    myLocationMarker = aMap.addMarker(new MarkerOptions().title("我的位置").position
                            (latlonc).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_people)));
                    ((HomePresenter) presenter).homeTRecomde(homeTownList.get(Integer.parseInt(marker.getTitle())).coordinate, bindToLifecycle());

                }

                // Returning true marks the tap as handled, so the map does not also run its
                // default marker behaviour.
                return true;
            }
        });

        // Every finished camera move, from gestures, zoom buttons, location animation or POI
        // results, becomes the single point where nearby data is re-queried.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The new centre is stored in both mode-specific coordinate strings as
                // "longitude,latitude", and its city is looked up in the background for
                // currentCity.
                cameraCenter = cameraPosition.target;
                String location = cameraCenter.longitude + "," + cameraCenter.latitude;
                reverseGeocode(cameraCenter.latitude, cameraCenter.longitude);
                logMessage(location);
                centerCoordinate = location;
                hometownCoordinate = location;
                logMessage("zoom   " + cameraPosition.zoom);
                logMessage("pos   " + (int) (zoomLevel - 3) + "");
                // zoomLevel is updated from the camera before indexing, so zoom 16.7 gives (int)
                // (16.7 - 3) = 13 and reads zoomDistances.get(13).
                if (viewMode == 1) {
                    HomeFragment.this.zoomLevel = cameraPosition.zoom;
                    ((HomePresenter) presenter).nearByCompany(
                            centerCoordinate,
                            zoomDistances.get((int) (zoomLevel - 3)),
                            city,
                            district,
                            workTypeIds,
                            companyTypeIds,
                            recruitType,
                            bindToLifecycle());


                    logMessage(">>>>distance " + (int) (zoomLevel - 3) + "   +++++++   " + zoomDistances.get((int) (zoomLevel - 3)));
                } else {
                    HomeFragment.this.zoomLevel = cameraPosition.zoom;
                    ((HomePresenter) presenter).nearByHomeTown(
                            hometownCoordinate,
                            zoomDistances.get((int) (zoomLevel - 3)),
                            screenProvince,
                            screenSex,
                            screenNation,
                            bindToLifecycle()
                    );
                }
            }
        });

        // The two segment tabs map position 0 to recruitType "1" and position 1 to "2", then
        // re-query companies, which also changes which marker icons showCompanyMarkers picks.
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0://企业直招
                        recruitType = "1";
                        break;
                    case 1://劳务派遣
                        recruitType = "2";
                        break;
                }
                ((HomePresenter) presenter).nearByCompany(
                        centerCoordinate,
                        zoomDistances.get((int) (zoomLevel - 3)),
                        city,
                        district,
                        workTypeIds,
                        companyTypeIds,
                        recruitType,
                        bindToLifecycle());
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Ensures a presenter exists even if createPresenter has not been called yet; getPresenter and
     * the click handlers use the same null check.
     */
    @Override
    protected void loadData() {
        if (presenter == null) {
            presenter = new HomePresenter();
        }
    }

    /**
     * Called by the map when the location layer is enabled. The client is built only on the first
     * activation, and later activations only replace the stored listener. High-accuracy mode is
     * set before startLocation so the first fix uses it.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and drops it, so the next activate builds a new one.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Handles a fix only while the map's listener is active. On success, location updates stop
     * after this single fix, the city and district are shared through CustomAppication and the
     * preferences, and the camera animates to the fix, which triggers the camera-finish query. On
     * failure a new fix is requested and fixed fallback coordinates are queried directly.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Stopping here makes location one-shot; iv_home_location restarts it to get a
                // fresh fix.
                locationClient.stopLocation();
                LatLng latlonc = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                myLongitude = amapLocation.getLongitude();
                myLatitude = amapLocation.getLatitude();
                logMessage(">>>>   " + amapLocation.toString());
                // These static fields are what onResume, the city pop and doSearchQuery read back,
                // so a fix here also changes the POI search keyword and city.
                CustomAppication.currentLatLng = latlonc;
                district = amapLocation.getDistrict();
                city = amapLocation.getCity();
                CustomAppication.currentDistrict = amapLocation.getDistrict();
                CustomAppication.cityName = amapLocation.getCity();
                CustomAppication.districtName = amapLocation.getDistrict();
                tv_address.setText(city);

                // The own marker is created on the first fix and then moved; after a clear() it is
                // re-created by the marker-drawing methods.
                if (myLocationMarker == null) {
                    // 添加Marker显示定位位置
                    myLocationMarker = aMap.addMarker(new MarkerOptions().title("我的位置").position
                            (latlonc).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_people)));
                } else {
                    myLocationMarker.setPosition(latlonc);
                }

                // locationCoordinate stays null until this point, so uploadLocation sends nothing
                // before the first successful fix.
                locationCoordinate = amapLocation.getLongitude()+","+amapLocation.getLatitude();
                UserInfoPrefs.getInstence(getActivity()).setLongLat(amapLocation.getLongitude()+","+amapLocation.getLatitude());
                UserInfoPrefs.getInstence(getActivity()).setCity(amapLocation.getCity());
                uploadLocation();

                centerCoordinate = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                hometownCoordinate = amapLocation.getLongitude() + "," + amapLocation.getLatitude();

                // The animation ends in onCameraChangeFinish, which sends the nearby query, so
                // this branch does not query itself.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlonc,zoomLevel));
            } else {
                // Each failed fix asks for a new one and queries again around the fallback point,
                // because without an animation no camera-finish query would run.
                locationClient.startLocation();
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                centerCoordinate = "121.501654,31.238068";
                hometownCoordinate = "121.501654,31.238068";
                LatLng latlonc = new LatLng(31.238068, 121.501654);
                myLongitude = 121.501654;
                myLatitude = 31.238068;
                CustomAppication.currentLatLng = latlonc;
                // The query goes straight to the presenter here, using the fallback coordinate
                // string for the current view mode.
                if (viewMode == 1) {
                    ((HomePresenter) presenter).nearByCompany(centerCoordinate,
                            zoomDistances.get((int) (zoomLevel - 3)),
                            city, district,
                            workTypeIds,
                            companyTypeIds,
                            recruitType,
                            bindToLifecycle());
                } else {
                    ((HomePresenter) presenter).nearByHomeTown(
                            hometownCoordinate,
                            zoomDistances.get((int) (zoomLevel - 3)),
                            district,
                            "", "", bindToLifecycle()
                    );
                }
            }

        }
    }

    /**
     * Posts the last fix to the server only when isLogin is set and a fix exists; it is called
     * after each successful fix and on every resume. The server's reply string is shown as a
     * toast, and errors are only logged.
     */
    private void uploadLocation(){
        logMessage("TAG"+locationCoordinate);
        if(isLogin&&locationCoordinate != null){
            WorkzcbApi.getInstance().postLocation(locationCoordinate)
                    .compose(bindToLifecycle())
                    .safeSubscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        public void _onNext(String s) {
                            showToast(s);
                        }

                        @Override
                        public void _onError(String msg) {
                            logMessage(msg);
                        }
                    });
        }
    }

    /**
     * Selects which query, marker list and click behaviour apply; it changes to 1 in the
     * look-company branch and to 2 only after the user-info check passes.
     */
    private int viewMode = 1; //1 - 看企业  2 - 看老乡
    List<String> companyTypeOptions = new ArrayList<>();
    List<String> workTypeOptions = new ArrayList<>();

    /**
     * Adapters for the two label grids; they are created in initView and refreshed by the filter
     * pop listeners.
     */
    private BaseQuickAdapter<String, BaseViewHolder> hometownAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> companyAdapter;
    /**
     * The labels from the latest company filter before truncation; selectedHomeTownNames holds the
     * non-empty townspeople filter values.
     */
    private List<String> selectedFilterLabels = new ArrayList<>();
    private List<String> selectedHomeTownNames = new ArrayList<>();

    /**
     * Start empty and are filled by a successful fix or by onResume from CustomAppication; they
     * are sent with every company query.
     */
    private String district = "";
    private String city = "";

    /**
     * One handler for all header and map buttons. Pops whose data has not been loaded yet ask the
     * presenter first, and the matching HomeView callback then shows them.
     */
    @OnClick({R.id.iv_home_location, R.id.tv_home_sreen, R.id.tv_start_search, R.id.iv_map_add,
            R.id.iv_map_low, R.id.llayout_look_company, R.id.llayout_look_hometown,
            R.id.tv_address, R.id.tv_home_sreen_town})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address: // 选则城市
                // The city list is loaded only once; until then the presenter fetches it and
                // getCityView displays the pop.
                if (chooseCityPop.isInitdata()) {
                    chooseCityPop.display();
                } else {
                    if (presenter == null) {
                        presenter = new HomePresenter();
                    }
                    ((HomePresenter) presenter).getCityData(bindToLifecycle());
                }
                break;
            case R.id.iv_home_location:
                // Restarts the one-shot location client, so the next fix re-centres the camera and
                // re-queries.
                locationClient.startLocation();
                break;
            case R.id.llayout_look_company: //选择企业
                // The search screen is opened with currentCity, recruitType and centerCoordinate;
                // any exception from starting it is swallowed so the mode switch below still runs.
                try {
                    SearchCompanyActivity.start(activity, currentCity, recruitType, centerCoordinate);
                } catch (Exception ignored) {
                }
                // Switching to company mode shows the company header, tabs and chips, hides the
                // townspeople controls and reloads company markers.
                viewMode = 1;
                fralyout_top.setVisibility(View.VISIBLE);
                tv_home_sreen_town.setVisibility(View.GONE);
                searchHometownResult.setVisibility(View.GONE);
                searchCompanyResult.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                view_line_home.setVisibility(View.VISIBLE);
                ((HomePresenter) presenter).nearByCompany(
                        centerCoordinate,
                        zoomDistances.get((int) (zoomLevel - 3)),
                        city, district,
                        workTypeIds,
                        companyTypeIds,
                        recruitType,
                        bindToLifecycle());
                break;
            case R.id.llayout_look_hometown: // 选择老乡
                // Townspeople mode needs a login; otherwise a login alert is shown and nothing
                // else changes.
                if (!UserInfoPrefs.getInstence(activity).isLogin()) {
                    AlertHelper.LoginAlert(activity);
                    return;
                }
                WorkzcbApi.getInstance().userInfo()
                        .compose(bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<UserInfoEntity>() {
                            @Override
                            public void _onNext(UserInfoEntity userInfoEntity) {
                                // The switch to mode 2 happens only when the fetched profile has
                                // resumeComplete == 1, and then townspeople are queried with the
                                // current screen filters.
                                if (userInfoEntity.worker.resumeComplete == 1) {
                                    viewMode = 2;
                                    title.setVisibility(View.GONE);
                                    tv_home_sreen_town.setVisibility(View.VISIBLE);
                                    searchHometownResult.setVisibility(View.VISIBLE);
                                    searchCompanyResult.setVisibility(View.GONE);
                                    view_line_home.setVisibility(View.GONE);
                                    fralyout_top.setVisibility(View.GONE);

                                    if (presenter == null) {
                                        presenter = new HomePresenter();
                                    }
                                    ((HomePresenter) presenter).nearByHomeTown(
                                            hometownCoordinate,
                                            zoomDistances.get((int) (zoomLevel - 3)),
                                            screenProvince,
                                            screenSex,
                                            screenNation,
                                            bindToLifecycle()
                                    );

                                } else {
                                    AlertHelper.show(activity,
                                            "您还未完善个人简历", "先完善", "先看看", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Only the negative dialog button opens
                                                    // PersonalProfileActivity with the fetched user
                                                    // info; the other button just closes the dialog and
                                                    // keeps the current mode.
                                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                        PersonalProfileActivity.start(
                                                                activity,
                                                                2,
                                                                userInfoEntity,
                                                                1);
                                                    }
                                                }
                                            });
                                }
                            }

                            @Override
                            public void _onError(String errMsg) {

                            }
                        });
                break;
            case R.id.iv_map_add: //  + 级别缩放
                // Zoom is kept between 3 and 20, which limits (int) (zoomLevel - 3) to 0..17, the
                // 18 entries of zoomDistances. moveCamera then leads to the camera-finish query.
                if (zoomLevel >= 20) {
                    showToast("当前已是最大级别");
                    return;
                }
                ++zoomLevel;
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;
            case R.id.iv_map_low: //  - 级别缩放
                if (zoomLevel <= 3) {
                    showToast("当前已是最小级别");
                    return;
                }
                --zoomLevel;
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                break;
            case R.id.tv_start_search: // 到搜索页面 查询企业
                // Search applies only to companies; in townspeople mode this button does nothing.
                if (viewMode == 1) {
                    SearchCompanyActivity.start(
                            activity,
                            currentCity,
                            recruitType, centerCoordinate
                    );
                }
                break;
            case R.id.tv_home_sreen: //选择筛选条件
                // The same button opens the company filter in mode 1, loading its options once
                // behind a loading indicator, and the pinned townspeople filter in mode 2.
                if (viewMode == 1) {
                    if (companyTypePop.isInitData()) {
                        companyTypePop.showPop();
                    } else {
                        if (presenter == null) {
                            presenter = new HomePresenter();
                        }
                        showLoading("加载中...");
                        ((HomePresenter) presenter).getSelectOptions(bindToLifecycle());
                    }
                } else {
                    homeTownPinnedPop.showPop();
                }
                break;
            case R.id.tv_home_sreen_town:
                // The townspeople filter options are fetched once; later taps reopen the pop
                // directly.
                if (homeTownPinnedPop.isInitData()) {
                    homeTownPinnedPop.showPop();
                } else {
                    if (presenter == null) {
                        presenter = new HomePresenter();
                    }
                    showLoading("加载中...");
                    ((HomePresenter) presenter).getSelectOptionsOfHomeTown(bindToLifecycle());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restores city and district from CustomAppication, so a city picked elsewhere is used by the
     * next company query, and tries the location upload again.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.district = CustomAppication.districtName;
        this.city = CustomAppication.cityName;
        tv_address.setText(city);


        uploadLocation();
    }

    /**
     * Creates the HomePresenter on first use and returns it cast, for createPresenter.
     */
    protected HomePresenter getPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter();
        }
        return ((HomePresenter) presenter);
    }

    /**
     * Receives the work-type and company-type option lists, closes the loading indicator, passes
     * both lists to companyTypePop and shows it.
     */
    @Override
    public void getWorkType(List<SelectOptionsEntity> workTypes, List<SelectOptionsEntity> companyTypes) {
        dismiss();

        companyTypePop.setData(workTypes, companyTypes);
        companyTypePop.showPop();
    }

    /**
     * The lists are handed to the pinned pop in the order provinces, nations, the reverse of the
     * parameter order here.
     */
    @Override
    public void getHomeTownScreen(List<SelectOptionsEntity> nations, List<SelectOptionsEntity> provinces) {
        dismiss();
        homeTownPinnedPop.setData(provinces, nations);
        homeTownPinnedPop.showPop();
    }

    /**
     * The pop is displayed before it receives the data, together with the current district.
     */
    @Override
    public void getCityView(Object body) {
        chooseCityPop.display();
        chooseCityPop.setData(body, district);
    }

    /**
     * Stores the list for marker-click lookup, replaces all markers with one per person, titled
     * with its index and carrying its JSON as snippet, then re-adds the own marker. An empty list
     * leaves only the own marker.
     */
    @Override
    public void nearByHomeTown(List<NearByHomeTownEntity> body) {
        homeTownList = body;
        aMap.clear();
        for (int i = 0; i < body.size(); i++) {
            String coordinate = body.get(i).coordinate;
            String longitude = coordinate.split(",")[0];
            String latitude = coordinate.split(",")[1];
            LatLng latlonc = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latlonc);
            markerOptions.title(String.valueOf(i)).snippet(new Gson().toJson(body.get(i)));
            markerOptions.draggable(false);
            if (body.get(i).sex == 1) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.home_icon_boy)));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.home_icon_girl)));
            }
            markerOptions.setFlat(true);
            markerOptions.infoWindowEnable(false);
            aMap.addMarker(markerOptions);
        }

        LatLng latlonc = new LatLng(myLatitude, myLongitude);
        myLocationMarker = aMap.addMarker(new MarkerOptions().title("我的位置").position
                (latlonc).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_people)));
    }

    /**
     * Company results share the drawing path with search results from the event bus.
     */
    @Override
    public void nearBCompany(List<NearByCompanyEntity> company) {
        showCompanyMarkers(company);
    }

    /**
     * "longitude,latitude" text of the last successful fix; null means no fix yet, which blocks
     * uploadLocation.
     */
    private String locationCoordinate = null;
    /**
     * Read from CustomAppication when the fragment is created and replaced by each successful
     * reverse geocode of the camera centre.
     */
    private String currentCity = CustomAppication.cityName;
    /**
     * Starting zoom, also used when animating to a fix or a single POI; buttons keep it within
     * 3..20.
     */
    private float zoomLevel = 16;
    LatLng cameraCenter = new LatLng(39.984059, 116.307771);
    /**
     * "longitude,latitude" centre strings sent with company and townspeople queries; both are set
     * together on each fix and camera move.
     */
    String centerCoordinate = "";
    String hometownCoordinate = "";

    /**
     * Shows the recommendations for a tapped company with the current recruitType, which the pop
     * receives along with the data.
     */
    @Override
    public void getRecommendCompany(List<NearByCompanyEntity> datas) {
        recommendCompanyPop.setData(datas, recruitType);
        recommendCompanyPop.display();
    }

    /**
     * Receives company lists posted on the event bus under this tag, on the main thread, and draws
     * them like a normal nearby result.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SEARCH_RESULT_COMPANY")
    public void searchResultCompany(List<NearByCompanyEntity> companyList) {
        showCompanyMarkers(companyList);
    }

    /**
     * Stores the list first, because the marker click handler looks entries up in companyList by
     * marker title. Each marker's icon depends on recruitType ("1" or any other value) and on
     * whether isClaim equals "1", which gives four icons.
     */
    private void showCompanyMarkers(List<NearByCompanyEntity> companyList) {
        HomeFragment.this.companyList = companyList;
        aMap.clear();
        for (int i = 0; i < companyList.size(); i++) {
            String coordinate = companyList.get(i).coordinate;
            String longitude = coordinate.split(",")[0];
            String latitude = coordinate.split(",")[1];
            LatLng latlonc = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latlonc);
            markerOptions.title(String.valueOf(i)).snippet(new Gson().toJson(companyList.get(i)));
            markerOptions.draggable(false);
            if (recruitType.equals("1")) {
                if (HomeFragment.this.companyList.get(i).isClaim.equals("1")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.home_icon_factory)));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.home_icon_approve_company)));
                }
            } else {
                if (HomeFragment.this.companyList.get(i).isClaim.equals("1")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.home_icon_factory_laybor)));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.home_icon_approve_laybor)));
                }

            }
            markerOptions.setFlat(true);
            markerOptions.infoWindowEnable(false);
            aMap.addMarker(markerOptions);
        }
        LatLng latlonc = new LatLng(myLatitude, myLongitude);
        myLocationMarker = aMap.addMarker(new MarkerOptions().title("我的位置").position
                (latlonc).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_people)));
    }

    /**
     * One text entry per integer zoom from 3 to 20, read at index (int) (zoomLevel - 3). Every
     * entry is "0.5", so every zoom in that range sends the same distance value.
     */
    private List<String> zoomDistances = new ArrayList<>();

    /**
     * Fills the list only when it is empty, so a second initView does not grow it past 18 entries.
     */
    private void initZoomDistances() {
        if (zoomDistances.isEmpty()) {
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
            zoomDistances.add("0.5");
        }
    }

    /**
     * Last company result; it is set only by showCompanyMarkers and read by the marker click
     * handler.
     */
    List<NearByCompanyEntity> companyList;


    @BindView(R.id.tl_1)
    SegmentTabLayout tl1;

    /**
     * Tab titles in position order; position 0 maps to recruitType "1" and position 1 to "2".
     */
    private String[] tabTitles = {"企业直招", "劳务派遣"};
    private ArrayList<BaseFragment> items = new ArrayList<>();
    /**
     * Sent with every company query and used to choose marker icons; it starts at "1", matching
     * the first tab.
     */
    private String recruitType = "1"; // 1 -- 企业直招  2 - 劳务派遣

    /**
     * 显示自己的位置
     */
    Marker myLocationMarker;

    /**
     * Layout that holds the map fragment, the header controls and both chip grids bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * 城市关键字查询
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "MAP_POI_SEARCH")
    protected void doSearchQuery(String key) {
        // The keyword is CustomAppication.districtName and the city limit is
        // CustomAppication.cityName, and only the first page of at most 10 POIs is requested. The
        // query is kept in poiQuery before the asynchronous search starts, so the result can be
        // matched against it.
        showLoading("加载中...");
        logMessage(CustomAppication.districtName + "      " + CustomAppication.cityName);
        poiQuery = new PoiSearch.Query(CustomAppication.districtName, "", CustomAppication.cityName);
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(1);// 设置查询页码
        poiSearch = new PoiSearch(activity, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Closes the loading indicator opened by doSearchQuery whatever the result code.
        dismiss();
        logMessage(rCode + "");
        logMessage(result + "");
        // Any code other than the AMap search service's success code is shown with the code
        // appended.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result for an older query is ignored without a message, so only the latest
                // city search moves the map.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        aMap.clear();// 清理之前的图标
                        try {
                            if (poiItems != null && poiItems.size() > 0) {
                                if (null == aMap) {
                                    return;
                                }

                                // A single POI centres the camera on it at the current zoom, and
                                // several POIs fit the camera to their bounding box. Companies are
                                // then queried around the first POI rather than the new camera
                                // centre.
                                if (poiItems.size() == 1) {
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                                    poiItems.get(0).getLatLonPoint().getLatitude(),
                                                    poiItems.get(0).getLatLonPoint().getLongitude())
                                            , zoomLevel));
                                    // 根据第一个POI的经纬度移动地图
                                } else {
                                    LatLngBounds bounds = buildBounds(poiItems);
                                    // The 5 is the padding around the bounds passed to
                                    // newLatLngBounds.
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
                                }
                                ((HomePresenter) this.presenter).nearByCompany(
                                        poiItems.get(0).getLatLonPoint().getLongitude() + "," + poiItems.get(0).getLatLonPoint().getLatitude(),
                                        zoomDistances.get((int) (zoomLevel - 3)),
                                        city,
                                        district,
                                        workTypeIds,
                                        companyTypeIds,
                                        recruitType,
                                        bindToLifecycle());
                            }
                        } catch (Throwable e) {
                            // Any failure while moving the camera or querying is printed and
                            // dropped, leaving the map already cleared.
                            e.printStackTrace();
                        }
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // With no POIs but suggested cities, the suggestion handler runs;
                        // otherwise a no-data toast is shown.
                        showSuggestionCities(suggestionCities);
                    } else {
                        showToast("对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                showToast("对不起，没有搜索到相关数据！");
            }
        } else {

            showToast("对不起，没有搜索到相关数据！" + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * Grows a bounding box over every POI's position; for POIs at (20, 10) and (22, 13) the box
     * spans latitudes 20 to 22 and longitudes 10 to 13.
     */
    private LatLngBounds buildBounds(List<PoiItem> items) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < items.size(); i++) {
            builder.include(new LatLng(items.get(i).getLatLonPoint().getLatitude(),
                    items.get(i).getLatLonPoint().getLongitude()));
        }
        return builder.build();
    }

    private void showSuggestionCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
    }

    /**
     * 筛选 企业类型
     */
    String workTypeIds = "";
    /**
     * Comma-joined ids from the company filter, "" when nothing is chosen; they are rebuilt on
     * each filter result and sent with every company query.
     */
    String companyTypeIds = "";
    /**
     * Current townspeople filter values, empty at start and set by either hometown pop; they are
     * reused on every townspeople query after a camera move.
     */
    String screenProvince = "", screenSex = "", screenNation = "";
}
