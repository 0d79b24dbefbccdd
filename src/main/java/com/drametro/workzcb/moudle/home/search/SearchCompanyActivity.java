/*
 * Searches companies through WorkzcbApi.newSearch by city, keyword, work-type ids and company-type
 * ids, and pages the results into companyAdapter, adding more as the list is scrolled. The start
 * variants pass a city name and vendor, and optionally a "longitude,latitude" string or a preset
 * company list that is shown instead of the first search. Picks in ScreenCompanyTypePop and
 * ChooseCityPop update the shared fields cityName, workTypeIds and companyTypeIds. Every later
 * searchCompany call reads those fields together with pageIndex. initView builds the popups and
 * adapter before initDatas registers input listeners and runs the first search, and the map button
 * hands the current rows over EventBus.
 */
package com.drametro.workzcb.moudle.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.base.loadmore.CustomLoadMoreView;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.NearByCompanyEntity;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.moudle.bean.companySearch;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsActivity;
import com.drametro.workzcb.moudle.pop.ChooseCityPop;
import com.drametro.workzcb.moudle.pop.ScreenCompanyTypePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SearchCompanyActivity extends BaseActivty {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search_company)
    EditText etSearchCompany;
    @BindView(R.id.tv_screen_type)
    TextView tvScreenType;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.rv_search_company_result)
    RecyclerView rvSearchCompanyResult;
    @BindView(R.id.llayout_change_company_map)
    LinearLayout llayoutChangeCompanyMap;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Set from the "nowName" extra and replaced by a city picked in cityPop; passed to every
     * search.
     */
    private String cityName;

    ScreenCompanyTypePop screenTypePop;
    ChooseCityPop cityPop;
    /**
     * Holds either the preset list from the intent or the vendor-filtered list from
     * loadVendorCompanies.
     */
    List<NearByCompanyEntity> nearByCompanies;
    /**
     * Assigned only when switching to the map, just before the rows are posted.
     */
    List<NearByCompanyEntity> resultCompanies;
    /**
     * Read only by the log line in searchCompany.
     */
    private String province;

    private BaseQuickAdapter<NearByCompanyEntity, BaseViewHolder> companyAdapter;

    private List<SelectOptionsEntity> selectOptions = new ArrayList<>();

    /**
     * Comma-joined ids of the chosen filters; empty until the filter popup reports a choice.
     */
    String workTypeIds = "";
    /**
     * From the "vendor" extra; sent with each newSearch and companySearch call and used to filter
     * loadVendorCompanies results.
     */
    String vendor = "";

    String companyTypeIds = "";

    /**
     * Defaults to the location saved in UserInfoPrefs; a non-empty "LongLat" extra replaces it in
     * initDatas. Sent with each newSearch call.
     */
    private String longLat = UserInfoPrefs.getInstence(mActivity).getLongLat();

    public static void start(Context mActivity, String cityName, String vendor) {
        Intent intent = new Intent(mActivity, SearchCompanyActivity.class);
        intent.putExtra("nowName", cityName);
        intent.putExtra("vendor", vendor);
        mActivity.startActivity(intent);
    }


    public static void start(Context context,
                             String cityName, String vendor, String longLat) {
        Intent intent = new Intent(context, SearchCompanyActivity.class);
        intent.putExtra("nowName", cityName);
        intent.putExtra("vendor", vendor);
        intent.putExtra("LongLat", longLat);
        context.startActivity(intent);
    }

    /**
     * The list travels as a Serializable extra, so the cast throws ClassCastException unless the
     * list's class is Serializable (an ArrayList is).
     */
    public static void start(Context mActivity, String cityName, List<NearByCompanyEntity> companyEntities, String vendor) {
        Intent intent = new Intent(mActivity, SearchCompanyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("nearByCompanylist", (Serializable) companyEntities);
        bundle.putString("nowName", cityName);
        bundle.putString("vendor", vendor);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Maps exactly "0" to "1" and returns any other value, null included, unchanged.
     */
    private String normalizeZero(String data) {
        if ("0".equals(data)) {
            return "1";
        } else {
            return data;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        screenTypePop = new ScreenCompanyTypePop(mActivity, viewLine);
        cityPop = new ChooseCityPop(viewLine, mActivity);
        screenTypePop.setScreenCompanyResult(new ScreenCompanyTypePop.CompanyResultListener() {
            @Override
            public void companyResult(List<SelectOptionsEntity> selectedGz, List<SelectOptionsEntity> selectedCompanyType) {
                // Ids are joined with commas as on the home map, and the search restarts from page 1.
                workTypeIds = "";
                for (int i = 0; i < selectedGz.size(); i++) {
                    workTypeIds += selectedGz.get(i).id + ",";
                }
                // Cuts the trailing comma: ids 3 and 7 build "3,7," and become "3,7". With nothing
                // selected the string stays empty and substring is skipped.
                if (!TextUtils.isEmpty(workTypeIds)) {
                    workTypeIds = workTypeIds.substring(0, workTypeIds.length() - 1);
                }
                companyTypeIds = "";
                for (int i = 0; i < selectedCompanyType.size(); i++) {
                    companyTypeIds += selectedCompanyType.get(i).id + ",";
                }
                if (!TextUtils.isEmpty(companyTypeIds)) {
                    companyTypeIds = companyTypeIds.substring(0, companyTypeIds.length() - 1);
                }
                pageIndex = 1;
                searchCompany(cityName, etSearchCompany.getText().toString(), workTypeIds, companyTypeIds, pageIndex);
            }
        });

        rvSearchCompanyResult.setLayoutManager(new LinearLayoutManager(mActivity));
        companyAdapter = new BaseQuickAdapter<NearByCompanyEntity, BaseViewHolder>(R.layout.item_search_company) {
            @Override
            protected void convert(BaseViewHolder helper, NearByCompanyEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, NearByCompanyEntity entity) {
                holder.setText(R.id.tv_title, entity.name).setText(R.id.tv_company_location, entity.position);
                ImageView avatarView = holder.getView(R.id.iv_address_icon);
                ImageLoader.loadcompanyImg(entity.avatar, avatarView, 0);
                TextView text_type = holder.getView(R.id.text_type);

                // supply is a comma-separated list, and joinLabels joins it for display.
                if (!TextUtils.isEmpty(entity.supply)) {
                        text_type.setVisibility(View.VISIBLE);
                        // For example, "a,b,c" is displayed as "c | b | a", because joinLabels
                        // reverses the order.
                        text_type.setText(joinLabels(Arrays.asList(entity.supply.split(","))));
                } else {
                    text_type.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyDetailsActivity.start(mContext, entity.id, entity.isClaim);
                    }
                });

                // Coordinates are stored as "longitude,latitude"
                try {
                    String[] coordinates = entity.coordinate.split(",");
                    String[] mylongLat = UserInfoPrefs.getInstence(mContext).getLongLat().split(",");

                    // LatLng takes latitude first, so index 1 comes before index 0 for both the
                    // company and the saved location.
                    LatLng latLng = new LatLng(Double.parseDouble(coordinates[1]),
                            Double.parseDouble(coordinates[0]));
                    entity.distance_space = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(mylongLat[1]),
                            Double.parseDouble(mylongLat[0])), latLng);

                    entity.distance_space = Double.valueOf(NumberUtils.doubleToString(entity.distance_space));
                    // Over 1000 m the whole-kilometre count is shown. The cast binds before the
                    // division, so 2750.4 becomes 2750 / 1000 = 2, which NumberUtils formats
                    // before "km" is added. Otherwise truncated metres are shown, e.g. 850.9 gives
                    // "850m", and exactly 1000 gives "1000m".
                    holder.setText(R.id.tv_cpmpany_dis, "\u8ddd\u4f60" + (entity.distance_space > 1000 ?
                            NumberUtils.killling(NumberUtils.oneToString((int) entity.distance_space / 1000)) + "km"
                            : (int) entity.distance_space + "m"));

                } catch (Exception e) {
                }
            }
        };
        rvSearchCompanyResult.setAdapter(companyAdapter);
        companyAdapter.setLoadMoreView(new CustomLoadMoreView());
        companyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; _onError in searchCompany steps it back
                // if the request fails.
                pageIndex++;
                    searchCompany(cityName, etSearchCompany.getText().toString(), workTypeIds, companyTypeIds, pageIndex);
            }
        }, rvSearchCompanyResult);

        cityPop.setGetChooseCityName(new ChooseCityPop.ChooseCityListener() {
            @Override
            public void getChooseName(String city) {

                // Only updates the fields and the label, which shows
                // CustomAppication.currentProvince rather than the city, and posts the city under
                // "MAP_POI_SEARCH"; no search is started here.
                cityName = city;
                    tvLocationAddress.setText(CustomAppication.currentProvince);
                    province = CustomAppication.currentProvince;
                    EventBus.getDefault().post(city, "MAP_POI_SEARCH");
            }
        });
    }

    /**
     * Builds the result back to front. For ["A","B","C"], data grows "A | ", "B | A | ", "C | B |
     * A | ", and each step cuts the last three characters, giving "C | B | A". A single label is
     * returned unchanged, and an empty or null list gives "" (the null case is caught).
     */
    public static String joinLabels(List<String> labels) {
        String content = "";
        try {
            if (labels.size() != 0) {

                String data = "";
                for (String s : labels) {
                    if (labels.size() == 1) {
                        data += s;
                        content = data.substring(0, data.length());
                    } else if (labels.size() > 1) {
                        data = s + " | " + data;
                        content = data.substring(0, data.length() - 3);
                    }

                }

            }
        } catch (Exception e){

        }
        return content;
    }

    @Override
    public void initDatas() {
        // A preset list is shown as the whole result: loadMoreEnd(true) stops further page
        // requests, and the first search below is skipped.
        nearByCompanies = (List<NearByCompanyEntity>) getIntent().getSerializableExtra("nearByCompanylist");
        if (nearByCompanies != null && !nearByCompanies.isEmpty()) {
            companyAdapter.setNewData(nearByCompanies);
            companyAdapter.loadMoreComplete();
            companyAdapter.loadMoreEnd(true);
        }
        etSearchCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty edit only resets the page. Clearing the box reloads the list without
                // a keyword from page 1.
                if (!etSearchCompany.getText().toString().isEmpty()) {
                    pageIndex = 1;
                } else {
                    pageIndex = 1;
                    searchCompany(cityName, "", workTypeIds, companyTypeIds, pageIndex);
                }
            }
        });

        etSearchCompany.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty box does nothing on the search key. Returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearchCompany.getText().toString())) {
                        pageIndex = 1;
                        searchCompany(cityName, etSearchCompany.getText().toString(), workTypeIds, companyTypeIds, pageIndex);
                    }

                }
                return false;
            }
        });

        // Extras are read after the listeners are attached; the text watcher only fires on later
        // edits, so it sees these values.
        cityName = getIntent().getStringExtra("nowName");
        vendor = getIntent().getStringExtra("vendor");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("LongLat"))) {
            longLat = getIntent().getStringExtra("LongLat");
        }
        province = CustomAppication.currentProvince;
        tvLocationAddress.setText(cityName);

        // Loads area data into cityPop, highlighting CustomAppication.currentCity; failures are
        // ignored, and the popup stays unloaded.
        WorkzcbApi.getInstance().chooseArea()
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void _onNext(Object areaEntities) {
                        cityPop.setData(areaEntities, CustomAppication.currentCity);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
        // Initial search with no keyword, using the page pageIndex holds at this point, unless a
        // preset list is shown.
        if (nearByCompanies == null || nearByCompanies.isEmpty()) {
            searchCompany(cityName, "", workTypeIds, companyTypeIds, pageIndex);
        }
    }

    /**
     * Page 1 replaces the rows and later pages append, so a new keyword or filter must reset
     * pageIndex to 1 first. The loading dialog is dismissed on both success and failure.
     */
    public void searchCompany(String city, String keyword, String workTypeIds, String companyTypeIds, int page) {
        logMessage("provience    " + province);
        showLoading("\u6b63\u5728\u641c\u7d22\u4f01\u4e1a\uff0c\u8bf7\u7a0d\u7b49");
        WorkzcbApi.getInstance().newSearch(city, keyword, workTypeIds, companyTypeIds, page, vendor, longLat)
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<NearByCompanyEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<NearByCompanyEntity> entity) {
                        if (page == 1) {
                            companyAdapter.replaceData(entity.list);
                        } else {
                            companyAdapter.addData(entity.list);
                        }
                        companyAdapter.loadMoreComplete();
                        // A page with fewer than 10 results is the last one
                        if (entity.list.size()<10){
                            companyAdapter.loadMoreEnd();
                        }
                        if (companyAdapter.getData().isEmpty()) {

                        }
                        dismiss();
                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed first page leaves the previous rows and the load-more state
                        // unchanged.
                        logMessage(msg);
                        // A failed later page is asked for again from the footer.
                        if (page != 1) {
                            pageIndex--;
                            companyAdapter.loadMoreFail();
                        }
                        dismiss();
                    }
                });
    }

    /**
     * Requests companies for cityName and vendor and keeps only those whose vendor equals the
     * current one. Rows are shown as a complete list, with no further pages.
     */
    private void loadVendorCompanies() {
        showLoading("\u52a0\u8f7d\u4e2d....");
        WorkzcbApi.getInstance().companySearch(cityName, vendor)
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<companySearch>() {
                    @Override
                    public void _onNext(companySearch response) {
                        nearByCompanies = response.list;
                        // Keep only companies of the current vendor
                        for (int i = 0; i < nearByCompanies.size(); i++) {
                            if (!nearByCompanies.get(i).vendor.equals(vendor)) {
                                nearByCompanies.remove(i);
                                // Steps back after a removal so the element shifted into slot i is
                                // checked. For [A(v), B(x), C(x)] with vendor v, B is removed at
                                // i=1, i returns to 0 and then 1, and C is checked and removed.
                                i--;
                            }
                        }
                        if (nearByCompanies != null && !nearByCompanies.isEmpty()) {
                            companyAdapter.replaceData(nearByCompanies);
                            companyAdapter.loadMoreComplete();
                            companyAdapter.loadMoreEnd(true);
                        }
                        logMessage("");
                        dismiss();
                    }

                    @Override
                    public void _onError(String msg) {
                        logMessage(msg);
                        dismiss();
                    }
                });


    }

    /**
     * Runs two option requests in sequence and passes the first result, then the second, to
     * screenTypePop.setData. The popup opens only if both succeed. Either failure shows a toast
     * and dismisses the loading dialog.
     */
    private void loadScreenOptions() {
        showLoading("\u52a0\u8f7d\u4e2d...");
        WorkzcbApi.getInstance().selectOptions("2")
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                    @Override
                    public void _onNext(List<SelectOptionsEntity> workTypeOptions) {

                        WorkzcbApi.getInstance().selectOptions("3")
                                .compose(bindToLifecycle())
                                .safeSubscribe(new ErrorHandlingObserver<List<SelectOptionsEntity>>() {
                                    @Override
                                    public void _onNext(List<SelectOptionsEntity> companyTypeOptions) {
                                        screenTypePop.setData(workTypeOptions, companyTypeOptions);
                                        dismiss();
                                        screenTypePop.showPop();
                                    }

                                    @Override
                                    public void _onError(String msg) {
                                        ToastUtil.show(msg);
                                        dismiss();
                                    }
                                });

                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUtil.show(msg);
                        dismiss();
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_company;
    }


    @OnClick({R.id.iv_back, R.id.tv_screen_type, R.id.llayout_change_company_map, R.id.tv_location_address,
            R.id.text_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location_address:
                // Without loaded area data this calls loadData, which does nothing in this class,
                // so the tap has no effect.
                if (cityPop.isInitdata()) {
                    cityPop.display();
                } else {
                    loadData();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_screen_type:
                if (screenTypePop.isInitData()) {
                    screenTypePop.showPop();
                } else {
                    loadScreenOptions();
                }
                break;
            case R.id.llayout_change_company_map:
                // Posts 0 under "CHANGE_HONE_INDEX", then the adapter's current rows under
                // "SEARCH_RESULT_COMPANY", in that order, and then closes this screen.
                resultCompanies = companyAdapter.getData();
                EventBus.getDefault().post(0, "CHANGE_HONE_INDEX");
                EventBus.getDefault().post(resultCompanies,
                        "SEARCH_RESULT_COMPANY");
                finish();
                break;
            case R.id.text_search:
                // Searches with the current keyword from page 1, as the IME search key does.
                pageIndex = 1;
                searchCompany(cityName, etSearchCompany.getText().toString(), workTypeIds, companyTypeIds, pageIndex);
                break;
        }
    }

    /**
     * Left empty, so the location click does nothing when the city popup has no data.
     */
    @Override
    public void loadData() {
    }
}
