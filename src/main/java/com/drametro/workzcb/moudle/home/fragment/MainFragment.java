/*
 * Home screen fragment that shows a banner, a three-company strip that rotates every five seconds,
 * an auto-scrolling list of posts and a two-tab list of nearby companies, all loaded through
 * WorkzcbApi. Loading runs on every onResume and again when the pull-to-refresh header fires. The
 * network callback, a Handler timer, the exchange button and the logo taps all share companyEntity
 * and companyIndex to decide which three companies show. The timer is cancelled before each reload
 * and when views or the fragment are torn down. Most taps that open company details or profile
 * screens send a logged-out user to LoginActivity instead.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.fragment.BaseMvpFragment;
import com.drametro.workzcb.framework.base.ptr.PtrLoadMoreHelper;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.CompanyEntity;
import com.drametro.workzcb.moudle.bean.NearByCompanyBean;
import com.drametro.workzcb.moudle.bean.TabEntity;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsActivity;
import com.drametro.workzcb.moudle.home.presenter.HomePresenter;
import com.drametro.workzcb.moudle.home.search.SearchCompanyActivity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.mine.activity.PersonalProfileActivity;
import com.drametro.workzcb.moudle.mine.activity.ScanIdImgActivity;
import com.drametro.workzcb.moudle.pop.ChooseCityPop;
import com.drametro.workzcb.util.AutoPollRecyclerView;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.util.ThemedDialog;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MainFragment extends BaseMvpFragment implements PtrHandler {
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.ctlayout_change_type)
    CommonTabLayout ctlayoutChangeType;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Tab entries built from tabTitles in initView and handed to the tab layout; position 0 and 1
     * map to the company types requested in onTabChanged.
     */
    private ArrayList<CustomTabEntity> tabEntities;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptr_layout;

    /**
     * Adapter for the nearby-company list; its data is replaced wholesale by each
     * loadNearByCompany response.
     */
    private BaseQuickAdapter<NearByCompanyBean, BaseViewHolder> nearByAdapter;
    private BaseQuickAdapter<CompanyEntity.companyListBean, BaseViewHolder> companyAdapter;
    @BindView(R.id.rv_company)
    RecyclerView rvCompany;
    @BindView(R.id.company_name1)
    TextView company_name1;
    @BindView(R.id.company_name2)
    TextView company_name2;
    @BindView(R.id.company_name3)
    TextView company_name3;

    @BindView(R.id.img_logo1)
    ImageView logo1;
    @BindView(R.id.img_logo2)
    ImageView logo2;
    @BindView(R.id.img_logo3)
    ImageView logo3;

    @BindView(R.id.exchange)
    TextView exchange;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.gongyouquancycle)
    AutoPollRecyclerView gongContent;
    /**
     * Rebuilt on every setpostData call, so it is null until the first banner response arrives.
     */
    private BaseQuickAdapter<CompanyEntity.postListBean, BaseViewHolder> postAdapter;


    private List<String> tabTitles;
    ChooseCityPop cityPop;

    private PtrLoadMoreHelper ptrHelper;
    private String[] bannerUrls = null;
    private AlertDialog.Builder dialogBuilder;
    private ThemedDialog popupDialog;

    List<NearByCompanyBean> nearByCompanies = null;

    /**
     * Set only by the scroll listener when scrollY is below 5, and read by checkCanDoRefresh;
     * while false the pull-to-refresh gesture is refused.
     */
    private boolean canRefresh = false;
    /**
     * Index just before the first visible company slot: the three slots show companyList items
     * companyIndex+1 to companyIndex+3, so the starting value -1 shows items 0, 1 and 2.
     */
    public int companyIndex = -1;
    /**
     * Latest banner response; null until the first successful load, and every reader returns early
     * or skips work while it is null.
     */
    public CompanyEntity companyEntity = null;

    /**
     * Assigned nowhere in this class; onTabChanged passes the tab position straight to the loader
     * instead.
     */
    int selectedTab = 0;
    public String accessToken;
    private boolean ocrTokenReady = false;
    int postIndex = 0;

    /**
     * Handler created on the thread that builds the fragment, so autoScrollTask runs there and can
     * touch views.
     */
    private android.os.Handler handler = new android.os.Handler();
    /**
     * Self-rescheduling timer: each run queues itself again five seconds later and advances the
     * company strip by one page of three.
     */
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {

            try {
                // Rescheduling first means the chain continues even if the page update below
                // throws, since the exception is swallowed.
                handler.postDelayed(this, 5000);

                companyIndex += 3;
                // Wraps when no item would be left for the first slot. With 7 companies the index
                // goes -1, 2, 5 (showing item 6 and two blank slots), then 8 fails 9 < 7 and
                // resets to -1.
                if (companyIndex + 1 >= companyEntity.companyList.size()) {
                    companyIndex = -1;
                }
                setcompanyData();

            } catch (Exception e) {

            }
        }
    };

    /**
     * Reloads banner data and the first tab's nearby list every time the fragment becomes visible,
     * and requests the OCR token again.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadBannerAndCompanies();
        loadNearByCompany("0");
        initOcr();
    }

    /**
     * Sets up the OCR token request, pull-to-refresh, the two company-type tabs and the scroll
     * listener that gates refreshing.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initOcr();
        // Tick interval handed to the auto-polling post list before it is started in setpostData.
        gongContent.setTime(35);

        ptrHelper = new PtrLoadMoreHelper(view);
        ptrHelper.initPTR(this, new PtrClassicDefaultHeader(activity));

        tabTitles = new ArrayList<>();
        tabEntities = new ArrayList<>();
        tabTitles.add("   工厂直招   ");
        tabTitles.add("   劳务派遣   ");

        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        ctlayoutChangeType.setTabData(tabEntities);
        ctlayoutChangeType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabChanged(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // OnScrollChangeListener on a View needs API 23; below that canRefresh keeps its initial
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    logMessage("scrollX: " + scrollX + " scrollY " + scrollY + " oldScrollX" + oldScrollX + " oldScrollY" + oldScrollY);

                    // Pull-to-refresh is only allowed near the top of the scroll view
                    if (scrollY < 5) {
                        canRefresh = true;
                    } else {
                        canRefresh = false;
                    }
                }
            });
        }
    }

    /**
     * Tab 0 requests company type "0" and tab 1 requests type "2"; any other position does
     * nothing.
     */
    private void onTabChanged(int position) {
        switch (position) {
            case 0:

                loadNearByCompany("0");

                break;
            case 1:
                loadNearByCompany("2");

                break;
        }
    }

    /**
     * Builds the banner from entity.bannerList; the item adapter reads URLs from imageUrls by
     * position, while bannerUrls only supplies the item count to setData.
     */
    private void updateBanner(CompanyEntity entity) {
        final ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < entity.bannerList.size(); i++) {
            //把图片地址放进去
            imageUrls.add(entity.bannerList.get(i).url);
        }
        // The array has the same length as the URL list, so the banner creates one page per banner
        // entry.
        bannerUrls = new String[imageUrls.size()];
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageLoader.loadNormalImg(imageUrls.get(position).toString(), itemView);
            }
        });
        banner.setData(Arrays.asList(bannerUrls), null);

        // A single page has nothing to rotate to, so auto-play is turned off; with more pages the
        // banner keeps its own setting.
        if (bannerUrls.length == 1) {
            banner.setAutoPlayAble(false);
        }
    }


    /**
     * Creates the city picker, the list layout managers, both company adapters and their click
     * handlers, and shows the saved city.
     */
    @Override
    protected void initData() {
        // The banner view is passed to ChooseCityPop, which receives the city list later from
        // loadCityList.
        cityPop = new ChooseCityPop(banner, activity);

        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCompany.setLayoutManager(layoutManager);

        //附近企业列表
        nearByAdapter = new BaseQuickAdapter<NearByCompanyBean, BaseViewHolder>(R.layout.item_main) {
            @Override
            protected void convert(BaseViewHolder helper, NearByCompanyBean item) {
                bindNearByCompany(helper, item);
            }

            // Shows the company name, a job-type label hidden when workName is empty, the logo,
            // and a distance label from the device to the company.
            protected void bindNearByCompany(BaseViewHolder helper, NearByCompanyBean item) {
                helper.setText(R.id.text_company_name, item.name);
                if (!TextUtils.isEmpty(item.workName)) {

                    helper.getView(R.id.text_type).setVisibility(View.VISIBLE);
                    // A comma-separated workName is joined by joinLabels; for example "a,b" is
                    // shown as "b | a".
                    if (item.workName.indexOf(",") != -1) {
                        String workNames[] = item.workName.split(",");
                        helper.setText(R.id.text_type, joinLabels(Arrays.asList(workNames)));
                    } else {

                        helper.setText(R.id.text_type, item.workName);
                    }

                } else {
                    helper.getView(R.id.text_type).setVisibility(View.GONE);
                }

                ImageLoader.loadcompanyImg(item.imgs, helper.getView(R.id.img_logo), 0);
                try {

                    // The coordinate string holds longitude first and latitude second, so they are
                    // swapped into LatLng(latitude, longitude); a missing or malformed value
                    // throws and the distance label is left unset.
                    String coordinates[] = item.coordinate.split(",");
                    LatLng companyLatLng = new LatLng(Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0]));
                    item.distance_space = AMapUtils.calculateLineDistance(CustomAppication.currentLatLng, companyLatLng);
                    item.distance_space = Double.valueOf(NumberUtils.doubleToString(item.distance));
                    // The label is built from item.distance: above 1000 the value is divided by
                    // 1000 and suffixed with kilometres, so 2500 becomes 2.5; otherwise it is
                    // shown in metres.
                    String text = "距你" + (item.distance > 1000 ? NumberUtils.killling(NumberUtils.oneToString(item.distance / 1000)) + "公里" :
                            NumberUtils.killling(NumberUtils.oneToString(item.distance)) + "米");
                    helper.setText(R.id.text_distance, text);
                } catch (Exception e) {

                }

            }
        };
        // Adapter for the horizontal company list; clicks look up the row in
        // companyEntity.companyList by position.
        companyAdapter = new BaseQuickAdapter<CompanyEntity.companyListBean, BaseViewHolder>(R.layout.item_company) {
            @Override
            protected void convert(BaseViewHolder helper, CompanyEntity.companyListBean item) {
                bindCompany(helper, item);
            }

            protected void bindCompany(BaseViewHolder helper, CompanyEntity.companyListBean item) {
                helper.setText(R.id.company_name, item.name);
                ImageLoader.loadcompanyImg(item.imgs, helper.getView(R.id.img_logo), 0);

            }
        };
        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Logged-out users get the login screen with request value 2 instead of the
                // details page.
                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }
                CompanyDetailsActivity.start(activity, companyEntity.companyList.get(position).userId, "0");
            }
        });
        nearByAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }
                // Reads from nearByCompanies, the same list last given to nearByAdapter, so
                // positions line up with the rows shown.
                CompanyDetailsActivity.start(activity, nearByCompanies.get(position).id, nearByCompanies.get(position).isClaim + "");
            }
        });

        rvContent.setAdapter(nearByAdapter);


        // A picked city updates the address text and is broadcast on the "MAP_POI_SEARCH" tag for
        // subscribers elsewhere.
        cityPop.setGetChooseCityName(new ChooseCityPop.ChooseCityListener() {
            @Override
            public void getChooseName(String name) {
                tvAddress.setText(name);
                EventBus.getDefault().post(name, "MAP_POI_SEARCH");
            }
        });


        tvAddress.setText(UserInfoPrefs.getInstence(getActivity()).getCity());
    }

    /**
     * Joins labels with " | " in reverse order. Each pass prepends the label, so ["a","b","c"]
     * builds "c | b | a | " and the trailing three characters are cut. One label is returned as
     * is, an empty list gives "", and any exception yields the result reached so far.
     */
    static public String joinLabels(List<String> labels) {
        String result = "";
        try {
            if (labels.size() != 0) {
                String joined = "";
                for (String label : labels) {
                    if (labels.size() == 1) {
                        joined = joined + label;
                        result = joined.substring(0, joined.length());
                    } else if (labels.size() > 1) {

                        // Prepending is what reverses the order; the substring drops the trailing
                        // " | " that each pass leaves.
                        joined = label + " | " + joined;
                        result = joined.substring(0, joined.length() - 3);
                    }

                }

            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Fetches the area list and hands it to cityPop with the current district; errors are ignored,
     * so the picker stays uninitialised and the next address tap requests the list again.
     */
    private void loadCityList() {
        //加载数据
        WorkzcbApi.getInstance().chooseArea()
                .compose(this.bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void _onNext(Object data) {
                        cityPop.setData(data, CustomAppication.currentDistrict);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    /**
     * Reloads banner, community companies and posts. The count 3 is passed to the request; on
     * success the rotating strip, the post list and the five-second timer restart.
     */
    private void loadBannerAndCompanies() {
        // 获取工友列表信息
        try {
            // Stopping the post scroll and the pending timer first keeps only one timer chain
            // alive after the new one is posted below; exceptions here are ignored.
            gongContent.stop();
            handler.removeCallbacks(autoScrollTask);
        } catch (Exception e) {

        }

        WorkzcbApi.getInstance().queryIndexBannerAndCommunityGoodCompany(3)
                .compose(this.bindToLifecycle())
                .safeSubscribe(new ProgressObserver<CompanyEntity>() {
                    @Override
                    public void _onNext(CompanyEntity data) {
                        // Ends the refresh animation on both success and error so the header does
                        // not stay open.
                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }
                        companyEntity = data;
                        // A new response resets the displayed data but not companyIndex, so the
                        // strip continues from its current page, wrapping later if the list
                        // shrank.
                        updateBanner(data);
                        setcompanyData();
                        setpostData();
                        // Must follow setpostData, which creates postAdapter; calling replaceData
                        // before the first setpostData would hit a null adapter.
                        postAdapter.replaceData(data.postList);

                        handler.postDelayed(autoScrollTask, 5000);
                        showToast("");

                    }

                    @Override
                    public void _onError(String msg) {
                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }

                        logMessage(msg);
                    }
                });
    }

    /**
     * Clears every pending Handler message, including the rotation timer, when the fragment itself
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Requests nearby companies of the given type around the saved longitude and latitude; the
     * result replaces both nearByCompanies and the adapter data.
     */
    private void loadNearByCompany(String companyType) {
        //加载数据
        WorkzcbApi.getInstance().queryNearByCompany(companyType, UserInfoPrefs.getInstence(getActivity()).getLongLat())
                .compose(this.bindToLifecycle())
                .safeSubscribe(new ProgressObserver<List<NearByCompanyBean>>() {
                    @Override
                    public void _onNext(List<NearByCompanyBean> data) {
                        nearByCompanies = data;
                        nearByAdapter.replaceData(data);
                        showToast("");
                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        logMessage(msg);

                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }
                    }
                });
    }

    /**
     * Builds a new dialog each time with two options that open company search with type "1" or "2"
     * and then close the dialog.
     */
    public void showDialog() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_main, null);
        contentView.findViewById(R.id.works).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the located city equals the saved city the saved value is passed; otherwise
                // the located cityName is used.
                if (CustomAppication.cityName.equals(UserInfoPrefs.getInstence(activity).getCity())) {
                    SearchCompanyActivity.start(activity, UserInfoPrefs.getInstence(activity).getCity(), "1");

                } else {
                    SearchCompanyActivity.start(activity, CustomAppication.cityName, "1");

                }
                popupDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomAppication.cityName.equals(UserInfoPrefs.getInstence(activity).getCity())) {
                    SearchCompanyActivity.start(activity, UserInfoPrefs.getInstence(activity).getCity(), "2");

                } else {
                    SearchCompanyActivity.start(activity, CustomAppication.cityName, "2");
                }
                popupDialog.dismiss();
            }
        });
        popupDialog = new ThemedDialog(activity, contentView, true, true);
        popupDialog.show();
    }


    /**
     * Pull-to-refresh is allowed only while the scroll listener has seen the view near its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh;
    }

    /**
     * Refresh reloads the banner data and always the first tab's nearby list, even when the second
     * tab is selected.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadBannerAndCompanies();
        loadNearByCompany("0");
        logMessage("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * No extra loading step; data is fetched in onResume and on refresh.
     */
    @Override
    protected void loadData() {

    }

    //开始公司轮转
    public void setcompanyData() {
        // Fills three fixed slots from companyIndex+1 to companyIndex+3; a slot past the list end
        // gets empty text and no logo, so a short last page shows blanks instead of repeating
        // earlier companies.
        if (companyEntity == null)
            return;
        try {
            if (companyIndex + 1 < companyEntity.companyList.size()) {
                company_name1.setText(companyEntity.companyList.get(companyIndex + 1).name);
                ImageLoader.loadcompanyImg(companyEntity.companyList.get(companyIndex + 1).imgs, logo1, 0);

            } else {
                company_name1.setText("");
                logo1.setImageDrawable(null);
            }
            if (companyIndex + 2 < companyEntity.companyList.size()) {
                company_name2.setText(companyEntity.companyList.get(companyIndex + 2).name);
                ImageLoader.loadcompanyImg(companyEntity.companyList.get(companyIndex + 2).imgs, logo2, 0);

            } else {
                company_name2.setText("");
                logo2.setImageDrawable(null);
            }
            if (companyIndex + 3 < companyEntity.companyList.size()) {
                company_name3.setText(companyEntity.companyList.get(companyIndex + 3).name);
                ImageLoader.loadcompanyImg(companyEntity.companyList.get(companyIndex + 3).imgs, logo3, 0);

            } else {
                company_name3.setText("");
                logo3.setImageDrawable(null);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Recreates the post adapter and layout manager on each call, then starts the auto-scrolling
     * list; the caller fills the data afterwards.
     */
    public void setpostData() {

        gongContent.setLayoutManager(new LinearLayoutManager(activity));
        postAdapter = new BaseQuickAdapter<CompanyEntity.postListBean, BaseViewHolder>(R.layout.item_main_gongyouquan) {
            @Override
            protected void convert(BaseViewHolder helper, CompanyEntity.postListBean item) {
                bindPost(helper, item);
            }

            protected void bindPost(final BaseViewHolder helper, CompanyEntity.postListBean item) {
                helper.setText(R.id.address, item.adress);
                helper.setText(R.id.ps_name, item.nickname);
                helper.setText(R.id.details, item.content);
                ImageLoader.loadRoundFemaleWorkerImg(item.avatar, helper.getView(R.id.img_avatar));

            }
        };
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Any post tap posts the value 1 on the "CHANGE_HONE_INDEX" tag, regardless of
                // which post was tapped.
                EventBus.getDefault().post(1, "CHANGE_HONE_INDEX");
            }
        });
        gongContent.setAdapter(postAdapter);
        gongContent.start();


    }

    /**
     * One handler for the address, exchange, search, logo and action buttons; the switch selects
     * by view id.
     */
    @OnClick({R.id.img_logo1,
            R.id.img_logo2,
            R.id.img_logo3,
            R.id.tv_address,
            R.id.exchange,
            R.id.tv_start_search,
            R.id.zaogonzuo,
            R.id.siminrenzen,
            R.id.jianli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                // The first tap only loads the city list; the picker opens on a later tap once
                // cityPop reports its data initialised.
                if (cityPop.isInitdata()) {
                    cityPop.display();
                } else {
                    loadCityList();
                }
                break;
            case R.id.exchange:
                if (companyEntity == null) {
                    return;
                }

                // Manual paging uses the same step and wrap rule as autoScrollTask, so button and
                // timer advance the same index.
                companyIndex += 3;

                if (companyIndex + 1 >= companyEntity.companyList.size()) {
                    companyIndex = -1;
                }
                setcompanyData();
                break;
            case R.id.img_logo1:
                // Taps on a blank slot, or before data arrives, do nothing; the index check
                // matches the one that blanked the slot.
                if (companyEntity == null || companyIndex + 1 >= companyEntity.companyList.size()) {
                    return;
                }
                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }
                CompanyDetailsActivity.start(activity, companyEntity.companyList.get(companyIndex + 1).userId, "0");
                break;
            case R.id.img_logo2:
                if (companyEntity == null || companyIndex + 2 >= companyEntity.companyList.size()) {
                    return;
                }
                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }
                CompanyDetailsActivity.start(activity, companyEntity.companyList.get(companyIndex + 2).userId, "0");
                break;
            case R.id.img_logo3:
                if (companyEntity == null || companyIndex + 3 >= companyEntity.companyList.size()) {
                    return;
                }
                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }
                CompanyDetailsActivity.start(activity, companyEntity.companyList.get(companyIndex + 3).userId, "0");
                break;

            case R.id.tv_start_search:
                //开启搜索
                SearchCompanyActivity.start(activity, UserInfoPrefs.getInstence(activity).getCity(), "1");

                break;
            case R.id.zaogonzuo:

                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }

                showDialog();

                break;
            case R.id.siminrenzen:
                //弹出扫描对话框
                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }

                // Requests a fresh OCR token before opening the scan screen; the request is
                // asynchronous, so the screen may open before the token arrives.
                initOcr();
                ScanIdImgActivity.start(activity);
                break;
            case R.id.jianli:
                if (!UserInfoPrefs.getInstence(getActivity()).isLogin()) {
                    LoginActivity.start(activity, 2);
                    return;
                }

                PersonalProfileActivity.start(activity, 2, 3);
                break;
        }
    }

    /**
     * Creates the presenter once and returns the same instance on later calls.
     */
    protected HomePresenter createPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter();

        }
        return (HomePresenter) presenter;
    }

    /**
     * Removing callbacks before the view goes away keeps the timer from updating bound views that
     * are no longer on screen.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Asks the OCR SDK for an access token with a key pair; on success it stores the token and
     * sets ocrTokenReady, and on failure it only logs the error.
     */
    private void initOcr() {
        OCR.getInstance(getContext()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                accessToken = result.getAccessToken();
                ocrTokenReady = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.e("AK，SK方式获取token失败", error.getMessage());
            }
        }, getContext(), "YOUR_BAIDU_OCR_API_KEY",
                "YOUR_BAIDU_OCR_SECRET_KEY");
    }
}
