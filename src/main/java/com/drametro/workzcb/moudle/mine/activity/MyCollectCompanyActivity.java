/*
 * Shows collected companies as a paged, pull-to-refresh list. Each row shows a company's name,
 * position text, work experience, a grid of supply tags and its distance from the current
 * location. loadData asks the server for the page in pageIndex, passing "3" alongside it, and
 * hands the result to loadMoreData with the adapter built by getAdapter. An EventBus event tagged
 * REFRESH_COLLECT_COMPANY, delivered on the main thread, resets pageIndex to 1 and loads again.
 * Tapping a row opens that company's detail screen.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.CollectCompanyEntity;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 收藏的企业
 */

public class MyCollectCompanyActivity extends BaseRefeshAndLoadActivity {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;

    /**
     * Built by getAdapter and used by loadData; it is null until getAdapter has run.
     */
    private BaseQuickAdapter<CollectCompanyEntity, BaseViewHolder> adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectCompanyActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        // Only the title is set here, with none of the divider settings MyCollectActivity adds.
        titleBar.setTitleMainText("收藏企业");
    }

    @Override
    public int getLayout() {
        return R.layout.refesh_and_loadmore_title;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each call replaces the field with a new adapter.
        adapter = new BaseQuickAdapter<CollectCompanyEntity, BaseViewHolder>(R.layout.item_collect_company) {
            @Override
            protected void convert(BaseViewHolder helper, CollectCompanyEntity entity) {
                bindCompanyItem(helper, entity);
            }

            protected void bindCompanyItem(BaseViewHolder helper, CollectCompanyEntity entity) {
                RecyclerView rv = helper.getView(R.id.rv_others);
                // Tags fill four per row. For example, supply "a,b,c,d,e" gives five cells in two
                // rows.
                rv.setLayoutManager(new GridLayoutManager(mContext, 4));
                // An empty supply hides the grid, so a recycled holder does not show the tags of
                // the row it showed before.
                if (!TextUtils.isEmpty(entity.supply)) {
                    rv.setVisibility(View.VISIBLE);
                    String[] split = entity.supply.split(",");
                    rv.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_others, Arrays.asList
                            (split)) {
                        @Override
                        protected void convert(BaseViewHolder helper, String s) {
                            bindSupplyItem(helper, s);

                        }

                        protected void bindSupplyItem(BaseViewHolder helper, String tag) {
                            helper.setText(R.id.tv_com_others, tag);
                        }
                    });
                } else {
                    rv.setVisibility(View.GONE);
                }
                // The logo is loaded with a corner value of 10.
                ImageLoader.loadRectCircleRadImg(entity.avatar, (ImageView) helper.getView(R.id.iv_address_icon), 10);
                // The detail screen is opened with targetId as the company's id.
                helper.itemView.setOnClickListener(v -> CompanyDetailsActivity.start(mContext, entity.targetId,
                        "0"));
                helper.setText(R.id.tv_title, entity.companyName)
                        .setText(R.id.tv_company_location, entity.position)
                        .setText(R.id.tv_work_exp, entity.workexp);
                // Any exception here, such as a null coordinate, fewer than two parts, non-numeric
                // text or a failed distance call, leaves this row without a distance.
                try {
                    String coordinate = entity.coordinate;
                    String[] split = coordinate.split(",");
                    // The coordinate text is read as "longitude,latitude": the second part becomes
                    // the latitude and the first the longitude, because LatLng takes latitude
                    // first.
                    LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                    // calculateLineDistance gives the straight-line distance in metres from
                    // CustomAppication.currentLatLng. The value is formatted by doubleToString,
                    // parsed back and stored on the entity.
                    entity.distance = Double.valueOf(NumberUtils.doubleToString(AMapUtils.calculateLineDistance
                            (CustomAppication.currentLatLng, latLng)));
                    // Distances over 1000 m are divided by 1000 and shown with "km", so 2500
                    // becomes 2.5 before formatting. Exactly 1000 or less is shown in metres with
                    // "米".
                    helper.setText(R.id.tv_cpmpany_dis, "距你" + (entity.distance > 1000 ? NumberUtils
                                    .killling(NumberUtils.oneToString(entity.distance / 1000.0)) + "km" : entity
                                    .distance + "米"));
                } catch (Exception e) {
                    helper.setText(R.id.tv_cpmpany_dis, "");
                }
            }
        };
        return adapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // As in MyCollectActivity, the status view is set before loading() is called.
        setEasyStatusView(esvMain);
        loading();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void loadData() {
        // "3" is sent with every page request as it stands.
        WorkzcbApi.getInstance().collectCompanyList("3", pageIndex)
                .compose(this.<BaseListEntity<CollectCompanyEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<CollectCompanyEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<CollectCompanyEntity> collectCompanyEntityBaseListEntity) {
                        loadMoreData(ptrLayout, adapter, collectCompanyEntityBaseListEntity, pageIndex);
                    }

                    // The error is shown (toast and status view) and the refresh ends.
                    @Override
                    public void _onError(String errorMsg) {
                        if (ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        error(errorMsg);
                    }
                });
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_COLLECT_COMPANY")
    public void refresh(String event) {
        // The reload starts from page one, so a refresh pushed from elsewhere replaces the list
        // rather than extending it.
        pageIndex = 1;
        loadData();

    }
}
