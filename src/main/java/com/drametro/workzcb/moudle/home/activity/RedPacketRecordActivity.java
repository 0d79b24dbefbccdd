/*
 * Shows one of two paged lists, picked by the source string passed to start: red-packet records
 * (type 1) or withdrawal records (type 2). setTitleBar reads that string into sourceName and sets
 * the title, and getAdapter builds and stores the matching adapter. loadData fetches the page at
 * pageIndex, replaces or appends rows, and updates the two header totals; onLoadMoreRequested
 * advances pageIndex and loads again. The adapter fields, sourceName and pageIndex are shared by
 * these steps, so getAdapter must have built the adapter for the current type before loadData's
 * response arrives.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.RedPacketRecordtionEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * 红包记录
 */
public class RedPacketRecordActivity extends BaseRefeshAndLoadActivity {


    @BindView(R.id.red_packet_totalmoney)
    TextView red_packet_totalmoney;
    @BindView(R.id.red_packet_totalcount)
    TextView red_packet_totalcount;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_moeny)
    TextView tv_moeny;

    /**
     * Read by every getPageType call and set in setTitleBar.
     */
    private String sourceName;
    List<RedPacketRecordtionEntity.Page> recordList;
    /**
     * getAdapter builds only the adapter matching the page type; the other one stays null.
     */
    BaseQuickAdapter<RedPacketRecordtionEntity.Page, BaseViewHolder> recordAdapter;
    BaseQuickAdapter<WalltEntity.RpWithdrawalList,BaseViewHolder> withdrawalAdapter;
    /**
     * Holds the first page's wallet response; later pages don't replace it.
     */
    WalltEntity wallet;

    /**
     * 0 is the first page. It grows through onLoadMoreRequested, goes back after a failed page, and
     * nothing here resets it.
     */
    int   pageIndex =0;
    /**
     * The first page's record response, kept the same way as wallet.
     */
    private RedPacketRecordtionEntity recordEntity;

    /***
     * @param source 跳转判断 类型
     */
    public static void start(Context context, String source) {
        // The source travels under the "contextName" key, which setTitleBar reads back into
        // sourceName.
        Intent starter = new Intent(context, RedPacketRecordActivity.class);
        starter.putExtra("contextName", source);
        context.startActivity(starter);
    }

    // 透明状态栏，6.0及以上使用浅色状态栏图标
    private void setImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_red_packet_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Rows are stacked vertically; the adapter itself comes from getAdapter.
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initDatas() {
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Builds the adapter for the page type and keeps it in a field, since loadData's callbacks
        // add rows through that field rather than through this return value.
        if(getPageType(sourceName)==1){
            recordAdapter = new BaseQuickAdapter<RedPacketRecordtionEntity.Page, BaseViewHolder>(R.layout.item_red_packet) {
                @Override
                protected void convert(BaseViewHolder helper, RedPacketRecordtionEntity.Page item) {
                    convertRecord(helper,item);
                }
            };
            return recordAdapter;
        }else if(getPageType(sourceName)==2){
            // Withdrawals reuse the record row layout, and the header labels are changed to name
            // withdrawal counts and amounts.
            withdrawalAdapter = new BaseQuickAdapter<WalltEntity.RpWithdrawalList, BaseViewHolder>(R.layout.item_red_packet) {
                @Override
                protected void convert(BaseViewHolder helper, WalltEntity.RpWithdrawalList item) {
                    convertWithdrawal(helper,item);
                }
            };
            tv_times.setText("总提现次数(次)");
            tv_moeny.setText("总提现金额(元)");
            return withdrawalAdapter;
        }
        return null;
    }

    protected void convertRecord(BaseViewHolder helper, RedPacketRecordtionEntity.Page item) {
        // Stored money is in thousandths. Dividing by 1000 at scale 3, rounding half up, turns
        // 12345 into 12.345 and 1500 into 1.5, since doubleValue drops trailing zeros.
        helper.setText(R.id.tv_red_packet_moeny,
                ""+new BigDecimal(Double.toString(item.rpData.money)).divide(new BigDecimal(Double.toString(1000)), 3, BigDecimal.ROUND_HALF_UP).doubleValue());
        helper.setText(R.id.tv_red_packet_time, TimeUtils.timeStampYMDd(item.created));
        // Record rows hide tv_ispick; withdrawal rows leave it as the layout sets it.
        helper.getView(R.id.tv_ispick).setVisibility(View.GONE);
    }
    protected void convertWithdrawal(BaseViewHolder helper, WalltEntity.RpWithdrawalList item) {
        // Same thousandths conversion as in convertRecord: money 2000 shows as "2.0" and 305 as
        // "0.305".
        helper.setText(R.id.tv_red_packet_moeny,
                ""+new BigDecimal(Double.toString(item.money)).divide(new BigDecimal(Double.toString(1000)), 3, BigDecimal.ROUND_HALF_UP).doubleValue());
        helper.setText(R.id.tv_red_packet_time, TimeUtils.timeStampYMDd(item.created));
        // Withdrawal rows relabel tv_time, which record rows leave as the layout sets it.
        helper.setText(R.id.tv_time,"提现时间:  ");
    }
    @Override
    public void loadData() {
        // pageIndex must already point at the wanted page: 0 for a fresh list, or the value
        // onLoadMoreRequested just raised.
        if(getPageType(sourceName)==1){
            WorkzcbApi.getInstance().recordRedPacketList(pageIndex).compose(this.bindToLifecycle()).safeSubscribe(new ProgressObserver<RedPacketRecordtionEntity>() {
                @Override
                public void _onNext(RedPacketRecordtionEntity redPacketEntity) {
                    // Page 0 replaces the whole list and keeps the response in recordEntity; later
                    // pages append and end the load-more state.
                    if(pageIndex ==0){
                        recordEntity = redPacketEntity;
                        recordAdapter.replaceData(redPacketEntity.rpRecordList);
                    }
                    else{
                        recordAdapter.addData(redPacketEntity.rpRecordList);
                        recordAdapter.loadMoreComplete();
                    }
                    // Fewer than 10 rows is taken as the last page. A page of 7 stops further
                    // load-more requests, while a full page of 10 leaves it open.
                    if(redPacketEntity.rpRecordList.size()<10)
                        recordAdapter.loadMoreEnd();

                    // Checks the adapter's whole list, not just this page, so the empty view shows
                    // only when no rows have loaded at all.
                    if(recordAdapter.getData().isEmpty()){
                        empty();
                    }
                    red_packet_totalmoney.setText(redPacketEntity.rpUser.rpMoneyCountFloat+"");
                    // The count adds the two get counters, e.g. 3 plus 2 shows 5.
                    red_packet_totalcount.setText((redPacketEntity.rpUser.rpNumberGet+redPacketEntity.rpUser.rpSearchNumberGet)+"");
                }

                @Override
                public void _onError(String error) {
                    showToast(error);
                    // A failed later page is asked for again, not skipped.
                    if (pageIndex > 0) {
                        pageIndex--;
                        recordAdapter.loadMoreFail();
                    }
                }
            });
        }
        else if(getPageType(sourceName)==2){
            // Same paging flow for withdrawals, against withdrawalListRedPacket and
            // withdrawalAdapter.
            WorkzcbApi.getInstance().withdrawalListRedPacket(pageIndex).compose(this.bindToLifecycle()).safeSubscribe(new ProgressObserver<WalltEntity>() {
                @Override
                public void _onNext(WalltEntity walltEntity) {
                    // Page 0 resets the list with setNewData and keeps the response in wallet;
                    // later pages append.
                    if(pageIndex ==0){
                        wallet = walltEntity;
                        withdrawalAdapter.setNewData(walltEntity.rpWithdrawalList);
                    }
                    else{
                        withdrawalAdapter.addData(walltEntity.rpWithdrawalList);
                        withdrawalAdapter.loadMoreComplete();
                    }
                    if(walltEntity.rpWithdrawalList.size()<10)
                        withdrawalAdapter.loadMoreEnd();
                    if(withdrawalAdapter.getData().isEmpty()){
                        empty();
                    }
                    red_packet_totalmoney.setText(walltEntity.rpMoneyCountFloat+"");
                    // The header count here is the wallet's rpNumber, not a sum as for records.
                    red_packet_totalcount.setText(walltEntity.rpNumber+"");
                }

                @Override
                public void _onError(String error) {
                    showToast(error);
                    // As for records, a failed later page rolls pageIndex back so the next
                    // load-more retries it; a failed page 0 only shows the toast.
                    if (pageIndex > 0) {
                        pageIndex--;
                        withdrawalAdapter.loadMoreFail();
                    }
                }
            });
        }

    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setImmersible(this.mActivity, false);
        // Must run before getAdapter and loadData, which both branch on sourceName through
        // getPageType.
        sourceName = getIntent().getStringExtra("contextName");
        if(getPageType(sourceName)==1)
            titleBarView.setTitleMainText("领取记录");
        else if(getPageType(sourceName)==2)
            titleBarView.setTitleMainText("提现记录");

    }

    /**
     * Maps the source to 1 for records or 2 for withdrawals; a null source throws
     * NullPointerException from the string switch.
     */
    private int getPageType(String sourceName) {
        switch (sourceName) {
            case "MainActivity":
                return 1;
            case "MyWalltActivity":
                return 2;
        }
        // 其他来源按领取记录处理
        return 1;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Nothing is reloaded here; the header goes back at once.
        frame.refreshComplete();
    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before loadData so the request asks for the next page; _onError lowers it again
        // if that page fails.
        pageIndex ++;
        loadData();
    }

    @OnClick
    public void onViewClicked(View view) {
    }
}
