/*
 * Shows the user's coin records grouped under month headers, in a list with pull-to-refresh and
 * load-more. loadData fetches one page by pageIndex and appends it to coinDetailsList, which is
 * reset when the first page loads. It then hands the whole accumulated list to initData, which
 * regroups it into header rows and record rows for the section adapter built in getAdapter. After
 * each response the adapter's load-more state and the status view's empty, content or error state
 * are updated.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.CoinDetailsEntity;
import com.drametro.workzcb.moudle.bean.MyCoinDetailsFakeEntity;
import com.drametro.workzcb.moudle.bean.MySectionCoinEntity;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MyCoinDetailsActivity extends BaseRefeshAndLoadActivity {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;

    /**
     * Assigned only in getAdapter, while initData and the load callbacks use it, so getAdapter
     * must have run before any response arrives.
     */
    private BaseSectionQuickAdapter<MySectionCoinEntity, BaseViewHolder> coinAdapter;
    /**
     * Rows fed to the adapter, with each month header followed by its records; initData replaces
     * this list instead of changing it in place.
     */
    private List<MySectionCoinEntity> sectionCoinList = new ArrayList<>();
    public static void start(Context context){
        Intent intent = new Intent(context,MyCoinDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.refesh_and_loadmore_title;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEasyStatusView(esvMain);
        loading();
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("金币详情");
        titleBar.setDividerHeight(TitleBarView.dip2px(13));
        titleBar.setDividerBackgroundResource(R.color.color_f4f4f4);
    }

    @Override
    public void loadData() {
        WorkzcbApi.getInstance().coinDetails(pageIndex)
                .compose(this.<BaseListEntity<CoinDetailsEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<CoinDetailsEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<CoinDetailsEntity> baseListEntity) {
                        // The first page starts a fresh list, dropping rows from earlier pages so
                        // a refresh does not duplicate them, and it ends any pull-to-refresh in
                        // progress.
                        if (pageIndex == 1) {
                            coinDetailsList = new ArrayList<>();
                            if (ptrLayout.isRefreshing()){
                                ptrLayout.refreshComplete();
                            }
                        }
                        coinDetailsList.addAll(baseListEntity.list);
                        // Regroups every record loaded so far, not only the new page, so a month
                        // split across two pages ends up under one header.
                        initData(coinDetailsList);
                        coinAdapter.loadMoreComplete();
                        // A page shorter than 10 items is taken as the last one: with 23 records,
                        // pages of 10, 10 and 3 arrive, and the third stops further load-more.
                        if (baseListEntity.list.size()<10){
                            coinAdapter.loadMoreEnd();
                        }
                        // Checked on the adapter's data after initData has set it, so an empty
                        // first page shows the empty state.
                        if (coinAdapter.getData().isEmpty()){
                            empty();
                        }else {
                            content();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        logMessage(msg);
                        // A failed refresh still has to be completed on the layout before the
                        // error state is shown.
                        if (ptrLayout.isRefreshing()){
                            ptrLayout.refreshComplete();
                        }
                        error(msg);
                    }
                });
    }

    /**
     * Every record fetched since the last first-page load, in arrival order; initData rebuilds the
     * rows from it each time.
     */
    List<CoinDetailsEntity> coinDetailsList = new ArrayList<>();

    /**
     * Builds sectionCoinList from the given records and pushes it to the adapter. Each created
     * value is parsed as a long, so a non-numeric value throws NumberFormatException. Every record
     * is compared against every month, so the work grows as months times records.
     */
    public void initData(List<CoinDetailsEntity> list) {
        // 月份按时间排序去重，反转后最新的月份在前
        Set<String> set = new TreeSet<>();
        for (int i=0;i<list.size();i++){
            // The TreeSet keeps one entry per month string, in natural string order.
            set.add(TimeUtils.timeStampYyM(Long.parseLong(list.get(i).created)));
        }
        List<MyCoinDetailsFakeEntity> monthGroups = new ArrayList<>();
        List<String> months = new ArrayList<>();
        months.addAll(set);//把set中的值添加到listmap中去
        logMessage(" time " + months.toString());
        //然后开始循环listmap里面的值，因为是按时间区分，所以这里
        //只循环时间即可，然后就是对应的结果就放入对应的时间中去。
        for (int i=0;i<months.size();i++) {
            MyCoinDetailsFakeEntity fakeEntity = new MyCoinDetailsFakeEntity();
            fakeEntity.time = months.get(i);
            fakeEntity.list = new ArrayList<>();
            for (int j=0;j<list.size();j++){
                long recordTime = Long.parseLong(list.get(j).created);
                logMessage("fakeTime = " + TimeUtils.timeStampYyM(recordTime));
                logMessage("Time = " + months.get(i));
                if (TimeUtils.timeStampYyM(recordTime).equals(months.get(i))){
                    fakeEntity.list.add(list.get(j));
                }
            }
            monthGroups.add(fakeEntity);
        }
        logMessage(monthGroups.toString());
        sectionCoinList = new ArrayList<>();
        // Reversing puts the month that sorted last at the top: for months A and B with A before
        // B, the rows become B header, B records, A header, A records.
        Collections.reverse(monthGroups);
        for (int i=0;i<monthGroups.size();i++){
            sectionCoinList.add(new MySectionCoinEntity(true,monthGroups.get(i).time));
            for (int j=0;j<monthGroups.get(i).list.size();j++){
                sectionCoinList.add(new MySectionCoinEntity(monthGroups.get(i).list.get(j)));
            }
        }
        coinAdapter.setNewData(sectionCoinList);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Header rows use item_text_header and record rows use item_coin_details. The adapter
        // starts on the current sectionCoinList and later gets new lists from initData.
        coinAdapter = new BaseSectionQuickAdapter<MySectionCoinEntity, BaseViewHolder>(R.layout.item_coin_details,R.layout.item_text_header,sectionCoinList) {

            @Override
            protected void convertHead(BaseViewHolder helper, MySectionCoinEntity item) {
                bindHeader(helper,item);
            }

            protected void bindHeader(BaseViewHolder helper, MySectionCoinEntity item){
                helper.setText(R.id.tv_title_time,item.header);
            }

            @Override
            protected void convert(BaseViewHolder helper, MySectionCoinEntity item) {
                bindContent(helper,item);
            }

            protected void bindContent(BaseViewHolder helper,MySectionCoinEntity item){
                // Any point value not starting with a minus gets a plus sign, so "5" shows as
                // +5金币, "0" as +0金币 and "-3" as -3金币. created is parsed as a long timestamp, as in
                // initData.
                helper.setText(R.id.tv_coin_content, item.t.desc)
                        .setText(R.id.tv_coin_time, TimeUtils.timeStampMDHSUnit(Long.parseLong(item.t.created)))
                .setText(R.id.tv_coin_record, (item.t.point.startsWith("-")?"":"+") + item.t.point + "金币");
            }
        };
        return coinAdapter;
    }
}
