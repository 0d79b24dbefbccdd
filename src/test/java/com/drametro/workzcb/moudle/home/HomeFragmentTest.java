/*
 * Tests HomeFragment inside MainActivity against the test server. Location fixes and camera stops
 * decide where companies and townsmen are searched, and the segment, the filter pop-ups, the city
 * chooser, marker taps and the search screen narrow or move that search. Because the AMap engine
 * does not run, the tests call the fragment's callbacks directly or pull the listeners it
 * registered out of the map by reflection. worker() and townsman() switch the app's token, so the
 * order of account creation and openHome matters in each test.
 */
package com.drametro.workzcb.moudle.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.moudle.mine.activity.CoinTest;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.http.ApiClient;
import com.drametro.workzcb.framework.http.ApiService;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.NearByCompanyEntity;
import com.drametro.workzcb.moudle.bean.NearByHomeTownEntity;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsActivity;
import com.drametro.workzcb.moudle.home.search.SearchCompanyActivity;
import com.drametro.workzcb.moudle.mine.activity.PersonalProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomeFragmentTest extends AppTestBase {

    /**
     * Set by openHome and unregistered from the EventBus after each test, so a fragment from an
     * earlier test gets no later posts.
     */
    private HomeFragment home;

    @Before
    public void noChoiceYet() {
        // These static fields outlive activities, so they are cleared to stop a city or district
        // chosen in an earlier test from steering this one's search.
        CustomAppication.cityName = null;
        CustomAppication.districtName = null;
    }

    @After
    public void dropHome() {
        EventBus.getDefault().unregister(home);
    }

    /** MainActivity as started, showing its tab 0. */
    private HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        // Picks the HomeFragment out of all attached fragments; if several match, the last one
        // wins, and if none matches, home keeps its previous value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        return home;
    }

    /**
     * The device's location fix, then the map's engine reporting the camera settled there (under
     * Robolectric the AMap engine does not run: its registered listeners get what it would hand them).
     */
    private void fixAt(double lng, double lat) throws Exception {
        // The provider name only labels the fix; city and district are set because the fragment's
        // tv_address is expected to show the city.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setCity("东莞市");
        fix.setDistrict("长安镇");
        home.onLocationChanged(fix);
        // The camera stop is reported too, because where the camera settles also decides the
        // company search.
        cameraStopsAt(lng, lat);
    }

    private void cameraStopsAt(double lng, double lat) throws Exception {
        // LatLng takes latitude first, so the arguments are swapped into LatLng(lat, lng); the
        // zoom is 16, and tilt and bearing are 0.
        mapListener(AMap.OnCameraChangeListener.class).onCameraChangeFinish(new CameraPosition(new LatLng(lat, lng), 16, 0, 0));
    }

    /** The listener the screen registered on its AMap (kept by the map's listener manager). */
    private <T> T mapListener(Class<T> type) throws Exception {
        // mapDelegate is private, so it is read reflectively from the screen's map, and the
        // delegate's own fields are then matched by type rather than by name.
        Field f = AMap.class.getDeclaredField("mapDelegate");
        f.setAccessible(true);
        Object delegate = f.get(home.aMap);
        for (Field g : delegate.getClass().getDeclaredFields()) {
            if (g.getType() == com.amap.api.mapcore.util.g.class) {
                g.setAccessible(true);
                // Only the first registered listener of that interface is returned, so one
                // listener of each kind is expected.
                return ((com.amap.api.mapcore.util.g) g.get(delegate)).<T>a(type.hashCode()).get(0);
            }
        }
        throw new AssertionError("no listeners");
    }

    private List<Integer> companies() {
        List<Integer> ids = new ArrayList<>();
        // A null list before any answer also yields an empty list, so awaitCompanies() with no ids
        // matches both "no reply yet" and "empty reply".
        if (home.companyList != null) for (NearByCompanyEntity c : home.companyList) ids.add(c.id);
        return ids;
    }

    private List<String> townsmen() {
        List<String> names = new ArrayList<>();
        if (home.homeTownList != null) for (NearByHomeTownEntity t : home.homeTownList) names.add(t.name);
        return names;
    }

    private void awaitCompanies(Integer... ids) {
        // The comparison is exact and ordered: awaiting 101 then 107 fails if the list holds 107
        // then 101.
        await(() -> companies().equals(Arrays.asList(ids)));
    }

    private static View laidOut(View v) {
        // Measures and lays the view out at 1080 by 1920, so a RecyclerView in a pop-up's content
        // creates its item views before they are searched or clicked.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }



    private static AlertDialog awaitAlert(String message) {
        // The message text is matched too, so an earlier alert that is still showing cannot
        // satisfy the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ApiService api() {
        return ApiClient.getIns().getService();
    }

    private static HashMap<String, String> form(String... pairs) {
        HashMap<String, String> p = new HashMap<>();
        // Arguments alternate key and value, so form("type", "1") gives {type=1}; an odd count
        // ends in ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) p.put(pairs[i], pairs[i + 1]);
        return p;
    }

    /** A worker registered through the server; the app acts with its token from now on. */
    private static void worker(String phone, boolean loggedIn) {
        UserInfoPrefs prefs = UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication());
        // The token is emptied first, so the code and registration calls are made without the
        // previous account.
        prefs.setToken("");
        api().getCode(phone, "1", "1").blockingFirst();
        // The verification code is taken from the server's record for this phone, and the data of
        // the registration reply becomes the app's token.
        prefs.setToken(api().regster(form("type", "1", "mobile", phone, "password", "123456", "vcode", server.lastCode(phone))).blockingFirst().data);
        // With loggedIn false, the token still serves the API calls below while the app's login
        // flag stays off.
        prefs.setIsLogin(loggedIn);
    }

    /** A worker from that hometown (through the ID card), standing at that place. */
    private static void townsman(String phone, String name, String province, String coordinate) {
        worker(phone, false);
        // The ID number ends with the phone's last three digits, so phone 13900000501 gives an ID
        // ending in 501 and each townsman's card is distinct.
        api().saveIdCard(form("idCardNo", "410101199001010" + phone.substring(8), "name", name, "province", province, "sex", "1")).blockingFirst();
        // The coordinate text is "longitude,latitude", the same order as centerCoordinate and the
        // LongLat extra.
        api().postLocation(coordinate).blockingFirst();
    }

    private static void resumeDone() {
        // Saving these three fields is what lets the hometown lookup in
        // lookingAtTownsmenNeedsLoginAndResume proceed past the resume prompt.
        api().saveResume(form("worktype", "201", "workexp", "301", "worktime", "401")).blockingFirst();
    }

    @Test
    public void companiesNearTheFixShowAndSwitchWithTheSegment() throws Exception {
        openHome();
        // The arguments are longitude then latitude; companies 101 and 107 are the server's ones
        // near this fix.
        fixAt(113.8030, 22.8160);
        awaitCompanies(101, 107);
        assertEquals("东莞市", home.tv_address.getText().toString());
        // Tab 1 of tl1 switches the result to 106 alone, and tab 0 restores the first pair in its
        // original order.
        home.tl1.getChildAt(1).performClick();
        awaitCompanies(106);
        home.tl1.getChildAt(0).performClick();
        awaitCompanies(101, 107);
    }

    @Test
    public void companyFilterNarrowsTheMarkers() throws Exception {
        openHome();
        fixAt(113.8030, 22.8160);
        awaitCompanies(101, 107);
        home.rootView.findViewById(R.id.tv_home_sreen).performClick();
        await(() -> home.companyTypePop.popupWindow.isShowing());
        View pop = laidOut(home.companyTypePop.popupWindow.getContentView());
        // Only 101 survives the 普工 filter, and the chosen type is echoed in searchCompanyResult.
        CoinTest.withText(pop.findViewById(R.id.rv_choose_gz), "普工").performClick();
        pop.findViewById(R.id.tv_confim).performClick();
        awaitCompanies(101);
        assertTrue(CoinTest.withText(laidOut(home.searchCompanyResult), "普工") != null);
        home.rootView.findViewById(R.id.tv_home_sreen).performClick();
        // The second tap reopens the pop-up so that tapping view_dissmiss can be shown to close
        // it.
        pop.findViewById(R.id.view_dissmiss).performClick();
        assertFalse(home.companyTypePop.popupWindow.isShowing());
    }

    @Test
    public void markerTapShowsRecommendedCompaniesThatOpenTheirDetails() throws Exception {
        openHome();
        fixAt(113.8030, 22.8160);
        awaitCompanies(101, 107);
        // the engine's hit on the marker of the second company (marker titles are list indices)
        mapListener(AMap.OnMarkerClickListener.class).onMarkerClick(home.aMap.addMarker(new MarkerOptions().title("1")));
        await(() -> home.recommendCompanyPop.popupWindow.isShowing());
        RecyclerView list = laidOut(home.recommendCompanyPop.popupWindow.getContentView()).findViewById(R.id.rv_company);
        // Index 1 is 107 in the list order 101, 107, so the pop-up's first row shows that company
        // and opens details with id 107.
        assertEquals("东莞精工模具厂", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent details = CoinTest.nextStarted();
        assertEquals(CompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(107, details.getIntExtra("id", 0));
        assertFalse(home.recommendCompanyPop.popupWindow.isShowing());
        NearByCompanyEntity unplaced = new NearByCompanyEntity(); // no coordinate
        unplaced.name = "无址企业";
        unplaced.vendor = "1";
        // setData must handle an entry without a coordinate: the row still shows its name.
        home.recommendCompanyPop.setData(new ArrayList<>(Arrays.asList(unplaced)), "1");
        assertEquals("无址企业", ((TextView) ((RecyclerView) laidOut(list)).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void lookingAtTownsmenNeedsLoginAndResume() throws Exception {
        // The townsman is created first because worker() and townsman() switch the app's token;
        // the token is then cleared so the first tap is made as a guest.
        townsman("13900000501", "张三", "河南省", "113.8035,22.8162");
        UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()).setToken("");
        openHome();
        fixAt(113.8030, 22.8160);
        View look = home.rootView.findViewById(R.id.llayout_look_hometown);
        look.performClick();
        // A guest gets the welcome alert instead of the list.
        awaitAlert("欢迎来到务工之家");

        worker("13900000502", true);
        look.performClick();
        // A logged-in worker without a resume gets the resume alert, and its negative button opens
        // PersonalProfileActivity with type 1.
        awaitAlert("您还未完善个人简历").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = CoinTest.nextStarted()) != null);
        Intent profile = started[0];
        assertEquals(PersonalProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("type", 0));

        // Once the resume is saved, the same view loads the townsman near the fix and shows the
        // hometown filter.
        resumeDone();
        look.performClick();
        await(() -> townsmen().equals(Arrays.asList("张三")));
        assertEquals(View.VISIBLE, home.tv_home_sreen_town.getVisibility());
    }

    @Test
    public void hometownFilterNarrowsTheTownsmen() throws Exception {
        // Both townsmen stand within about 0.0005 degrees of the fix at 120.6320, 31.2640, so both
        // are found before filtering.
        townsman("13900000511", "王五", "河南省", "120.6325,31.2642");
        townsman("13900000512", "李四", "四川省", "120.6315,31.2638");
        worker("13900000513", true);
        resumeDone();
        openHome();
        fixAt(120.6320, 31.2640);
        home.rootView.findViewById(R.id.llayout_look_hometown).performClick();
        await(() -> townsmen().size() == 2);
        home.tv_home_sreen_town.performClick();
        await(() -> home.homeTownPinnedPop.popupWindow.isShowing());
        View pop = laidOut(home.homeTownPinnedPop.popupWindow.getContentView());
        ((android.widget.ExpandableListView) pop.findViewById(R.id.explistview)).expandGroup(0);
        // Group 0 was just expanded and the pop-up is laid out again so its province rows exist;
        // choosing 四川省 keeps only the townsman whose ID card named that province.
        CoinTest.withText(laidOut(pop), "四川省").performClick();
        pop.findViewById(R.id.tv_confim).performClick();
        await(() -> townsmen().equals(Arrays.asList("李四")));
        assertTrue(CoinTest.withText(laidOut(home.searchHometownResult), "四川省") != null);
    }

    /** The city name tapped, then a city and one of its districts in the pop-up. */
    private void chooseDistrict(String city, String district) {
        home.tv_address.performClick();
        await(() -> home.chooseCityPop.popupWindow.isShowing());
        View pop = laidOut(home.chooseCityPop.popupWindow.getContentView());
        // The second lookup lays the whole pop-up out again, so the district rows that appear
        // after the city tap exist when they are searched.
        CoinTest.withText(pop.findViewById(R.id.rv_recycler_city_content), city).performClick();
        CoinTest.withText(laidOut(pop), district).performClick();
    }

    @Test
    public void choosingCityAndDistrictMovesTheSearchThere() throws Exception {
        openHome();
        fixAt(113.8030, 22.8160);
        awaitCompanies(101, 107);
        chooseDistrict("深圳市", "宝安区");
        assertFalse(home.chooseCityPop.popupWindow.isShowing());
        assertEquals("深圳市", home.tv_address.getText().toString());
        // the district is looked up with AMap's POI search, which is out of reach here: its error is shown
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("对不起，没有搜索到相关数据！"));
        // A camera stop at the old fix now finds nothing because the chosen city and district go
        // with the search; a stop at 113.8830, 22.5550, company 103's place, finds it.
        cameraStopsAt(113.8030, 22.8160);
        awaitCompanies();
        cameraStopsAt(113.8830, 22.5550);
        awaitCompanies(103);
    }

    @Test
    public void aFoundDistrictIsSearchedAtItsPlaceBeforeTheCameraStops() throws Exception {
        openHome();
        fixAt(113.8040, 22.8158);
        awaitCompanies(101, 107);
        chooseDistrict("苏州市", "吴中区");
        // the screen's own POI search ends first, out of reach here
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("对不起，没有搜索到相关数据！"));
        // the place service's answer to the screen's query: one place, 吴中区
        PoiSearch.Query query = new PoiSearch.Query("吴中区", "", "苏州市");
        query.setPageSize(10);
        query.setPageNum(1);
        ArrayList<PoiItem> places = new ArrayList<>();
        // LatLonPoint takes latitude first, so the place is 120.6320, 31.2640, where company 105
        // lies.
        places.add(new PoiItem("B020", new LatLonPoint(31.2640, 120.6320), "吴中区", ""));
        // Calling onPoiSearched directly with the success code moves the search to the place
        // without any camera stop.
        home.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 1, places), AMapException.CODE_AMAP_SUCCESS);
        awaitCompanies(105);
    }

    @Test
    public void searchScreenFindsCompaniesAndSendsThemToTheMap() throws Exception {
        openHome();
        fixAt(113.8030, 22.8160);
        awaitCompanies(101, 107);
        home.rootView.findViewById(R.id.tv_start_search).performClick();
        Intent intent = CoinTest.nextStarted();
        // The extra is the fix written as "lng,lat" with the default double text, so 113.8030
        // becomes 113.803.
        assertEquals("113.803,22.816", intent.getStringExtra("LongLat"));
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rv_search_company_result)).getAdapter();
        // no keyword: every company of the vendor, nearest first
        await(() -> results.getData().size() == 4);
        assertEquals(101, ((NearByCompanyEntity) results.getData().get(0)).id);
        EditText keyword = search.findViewById(R.id.et_search_company);
        keyword.setText("精工");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getData().size() == 1);
        assertEquals(107, ((NearByCompanyEntity) results.getData().get(0)).id);
        assertEquals("加班费 | 包吃", ((TextView) laidOut(search.findViewById(R.id.rv_search_company_result)).findViewById(R.id.text_type)).getText().toString());
        loadMore(results); // page 2 of the keyword's results
        // Clearing the keyword without a search action brings back all four companies, so an empty
        // field resets the list on its own.
        keyword.setText("");
        await(() -> results.getData().size() == 4);
        keyword.setText("精工");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getData().size() == 1);
        // Sending the results to the map finishes the search screen, and the fragment then shows
        // only 107.
        search.findViewById(R.id.llayout_change_company_map).performClick();
        assertTrue(search.isFinishing());
        awaitCompanies(107);
    }

    /** What the list does when its load-more row comes into view. */
    private static void loadMore(BaseQuickAdapter<?, ?> adapter) throws Exception {
        // mRequestLoadMoreListener is private in BaseQuickAdapter, so it is fetched by reflection
        // and called directly.
        Field f = BaseQuickAdapter.class.getDeclaredField("mRequestLoadMoreListener");
        f.setAccessible(true);
        ((BaseQuickAdapter.RequestLoadMoreListener) f.get(adapter)).onLoadMoreRequested();
    }

    private static SearchCompanyActivity search(Intent intent) {
        UserInfoPrefs.getInstence(RuntimeEnvironment.getApplication()); // the screen reads it before it has a context
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class, intent.putExtra("vendor", "1")).setup().get();
        // Waits until no dialog is showing, that is, until the first page's loading dialog has
        // closed; if no dialog ever opened, it passes at once.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return search;
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // A LongLat of "?" is not a coordinate, which makes the page requests fail.
        SearchCompanyActivity search = search(new Intent(RuntimeEnvironment.getApplication(), SearchCompanyActivity.class).putExtra("LongLat", "?"));
        loadMore((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rv_search_company_result)).getAdapter());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Field page = com.drametro.workzcb.framework.base.baseactivity.BaseActivty.class.getDeclaredField("pageIndex");
        page.setAccessible(true);
        // pageIndex is still 1 after the failed load-more, so the next request asks for the same
        // page again.
        assertEquals(1, page.getInt(search));
    }

    @Test
    public void aLaterHomeTabSearchesTheLocatedCityAndItsFilterNarrows() throws Exception {
        openHome();
        fixAt(113.8030, 22.8160);
        // The first fragment is unregistered before a second MainActivity starts, so only the new
        // one hears EventBus posts.
        EventBus.getDefault().unregister(home);
        openHome(); // started again; no reverse geocode has answered this one
        home.rootView.findViewById(R.id.tv_start_search).performClick();
        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class, CoinTest.nextStarted()).setup().get();
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rv_search_company_result)).getAdapter();
        await(() -> results.getData().size() == 2); // 东莞市's companies of the vendor
        // The type filter here is a PopupWindow that the screen creates itself, so it is found as
        // the application's latest pop-up.
        search.findViewById(R.id.tv_screen_type).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CoinTest.withText(laidOut(pop.getContentView()).findViewById(R.id.rv_choose_gz), "普工").performClick();
        pop.getContentView().findViewById(R.id.tv_confim).performClick();
        await(() -> results.getData().size() == 1);
        assertFalse(pop.isShowing());
    }

    @Test
    public void failedFixSearchesAroundTheDefaultPlace() throws Exception {
        openHome();
        AMapLocation failed = new AMapLocation("gps");
        // ERROR_CODE_FAILURE_LOCATION marks the fix as failed, so its coordinates are not used.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        home.onLocationChanged(failed);
        // onLocationChanged sets the fallback center synchronously as "longitude,latitude" text,
        // and the search around it returns an empty company list.
        assertEquals("121.501654,31.238068", home.centerCoordinate);
        await(() -> home.companyList != null);
        assertTrue(home.companyList.isEmpty());
    }
}
