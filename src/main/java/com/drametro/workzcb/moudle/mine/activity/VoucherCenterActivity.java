/*
 * Shows a voucher exchange screen with a voucher count, two two-column grids of exchangeable
 * products, and entry points to rules, records, details and sharing. initView builds both grid
 * adapters. loadData fetches the product groups and splits them between the grids by group id.
 * onResume fetches the wallet each time the screen comes back to the foreground. The wallet field
 * is shared state: product clicks and the detail and record entries do nothing until a wallet
 * request has succeeded once, and the product detail screen gets the wallet plus a marker of 1 for
 * the flow grid or 2 for the VIP grid.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.ShareUrlEntity;
import com.drametro.workzcb.moudle.bean.VoucherEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusLinearLayout;

import java.util.ArrayList;

public class VoucherCenterActivity extends BaseActivty {

    @BindView(R.id.tv_voucher_num)
    TextView tv_voucher_num;
    @BindView(R.id.btn_rule_voucher)
    Button btn_rule_voucher;
    @BindView(R.id.rll_record_friend)
    RadiusLinearLayout rll_record_friend;
    @BindView(R.id.rll_voucher_dtil)
    RadiusLinearLayout rll_voucher_dtil;
    @BindView(R.id.rll_record_voucher)
    RadiusLinearLayout rll_record_voucher;
    @BindView(R.id.btn_voucher_button)
    Button btn_voucher_button;
    @BindView(R.id.rcl_flow_voucher)
    RecyclerView rcl_flow_voucher;
    @BindView(R.id.rcl_vip_voucher)
    RecyclerView rcl_vip_voucher;

    @BindView(R.id.ll_voucherlist)
    RelativeLayout ll_voucherlist;


    /**
     * Both adapters use the same item layout and bind items the same way; they differ only in the
     * list they hold and the marker their click handler passes on.
     */
    BaseQuickAdapter<VoucherEntity.ExGroupList.ProductsList,BaseViewHolder> vipAdapter;
    BaseQuickAdapter<VoucherEntity.ExGroupList.ProductsList,BaseViewHolder> flowAdapter;

    /**
     * Hold the product lists of groups 1 and 2 from the last loadData response; each stays null
     * until a response contains that group.
     */
    ArrayList<VoucherEntity.ExGroupList.ProductsList> flowProducts;
    ArrayList<VoucherEntity.ExGroupList.ProductsList> vipProducts;
    SharePop sharePop;

    @Override
    public int getLayout() {
        return R.layout.activity_voucher_center;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Each grid cell shows the item's icon in img_voucher, loaded with a corner radius of 5,
        // and its title in tv_voucher.
        flowAdapter = new BaseQuickAdapter<VoucherEntity.ExGroupList.ProductsList, BaseViewHolder>(R.layout.item_voucher_change) {
            @Override
            protected void convert(BaseViewHolder helper, VoucherEntity.ExGroupList.ProductsList item) {
                bindVoucher(helper,item);
            }
            protected void bindVoucher(BaseViewHolder helper, VoucherEntity.ExGroupList.ProductsList item) {
                ImageView img_voucher = helper.getView(R.id.img_voucher);
                ImageLoader.loadRectCircleRadImg(item.icon,img_voucher,5);
                helper.setText(R.id.tv_voucher,item.title);
            }
        };
        flowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click is ignored until onResume's wallet request has succeeded, because the
                // detail screen is opened with the wallet.
                if(wallet == null){
                    return;
                }
                // The item is read back from the adapter's current data by position, so it always
                // matches the list that setNewData last installed.
                VoucherEntity.ExGroupList.ProductsList  product = (VoucherEntity.ExGroupList.ProductsList)adapter.getData().get(position);
                int prodctId = product.id;
                // The trailing 1 marks the flow group; the VIP grid opens the same screen with 2.
                VoucherDtilActivity.start(mActivity,prodctId,wallet,1);
            }
        });
        rcl_flow_voucher.setAdapter(flowAdapter);
        rcl_flow_voucher.setLayoutManager(new GridLayoutManager(mActivity,2));
        // Nested scrolling is turned off for this grid, so it does not scroll on its own within
        // the enclosing scrolling layout.
        rcl_flow_voucher.setNestedScrollingEnabled(false);


        vipAdapter = new BaseQuickAdapter<VoucherEntity.ExGroupList.ProductsList, BaseViewHolder>(R.layout.item_voucher_change) {
            @Override
            protected void convert(BaseViewHolder helper, VoucherEntity.ExGroupList.ProductsList item) {
                bindVoucher(helper,item);
            }
            protected void bindVoucher(BaseViewHolder helper, VoucherEntity.ExGroupList.ProductsList item) {
                ImageView img_voucher = helper.getView(R.id.img_voucher);
                ImageLoader.loadRectCircleRadImg(item.icon,img_voucher,5);
                helper.setText(R.id.tv_voucher,item.title);
            }
        };
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(wallet == null){
                    return;
                }
                VoucherEntity.ExGroupList.ProductsList  product = (VoucherEntity.ExGroupList.ProductsList)adapter.getData().get(position);
                int prodctId = product.id;
                // The 2 marks the VIP group for the detail screen.
                VoucherDtilActivity.start(mActivity,prodctId,wallet,2);
            }
        });
        rcl_vip_voucher.setAdapter(vipAdapter);
        rcl_vip_voucher.setLayoutManager(new GridLayoutManager(mActivity,2));
        rcl_vip_voucher.setNestedScrollingEnabled(false);

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void loadData() {
        // bindToLifecycle ties the request to this activity's lifecycle, so results that arrive
        // after the screen has ended are not delivered.
        WorkzcbApi.getInstance()
                .getProducts()
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<VoucherEntity>() {
                    @Override
                    public void _onNext(VoucherEntity voucherEntity) {
                        // group 1 fills the flow list, group 2 the VIP list
                        for(VoucherEntity.ExGroupList exGroupList : voucherEntity.exGroupList){
                            // Groups with any other id are ignored. If an id repeats, the later
                            // group wins. Both adapters are refreshed after the loop even if one
                            // group was absent, so that grid gets its previous list, or null on
                            // the first load.
                            if(exGroupList.id == 1){
                                flowProducts = exGroupList.productsList;
                            }else if(exGroupList.id == 2){
                                vipProducts = exGroupList.productsList;
                            }
                        }
                        flowAdapter.setNewData(flowProducts);
                        vipAdapter.setNewData(vipProducts);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });

    }
    /**
     * Launches the screen from any context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoucherCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("福利社");
    }

    WalltEntity wallet;

    /**
     * A single handler serves all five bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_rule_voucher, R.id.rll_record_friend, R.id.rll_voucher_dtil,R.id.rll_record_voucher, R.id.btn_voucher_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_rule_voucher:
                VoucherRuleActivity.start(mActivity);
                break;
            case R.id.rll_record_friend:
                VoucherFriendActivity.start(mActivity);
                break;
            case R.id.rll_voucher_dtil:
                // Like the product clicks, the voucher detail and record entries return early
                // while the wallet is still null.
                if(wallet == null){
                    return;
                }
                MyVoucherDtilActivity.start(mActivity,wallet);
                break;
            case R.id.rll_record_voucher:
                if(wallet == null){
                    return;
                }
                VoucherRecordActivity.start(mActivity,wallet);
                break;
            case R.id.btn_voucher_button:
                // The share button first requests the share image. The popup is built only when
                // that request succeeds, anchored to the button and filled with the two QR URLs
                // from the response. A failed request shows nothing.
                WorkzcbApi.getInstance()
                        .getExShareImg()
                        .compose(bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<ShareUrlEntity>() {
                            @Override
                            public void _onNext(ShareUrlEntity shareUrlEntity) {
                                SharePop pop = new SharePop(btn_voucher_button,mActivity);
                                pop.setShareContent("img","",shareUrlEntity.qrURL,shareUrlEntity.qrURLx, 1, 1);
                                pop.display();
                            }

                            @Override
                            public void _onError(String msg) {

                            }
                        });
                break;
        }
    }

    /**
     * The wallet is fetched again on every resume, so the count and the wallet passed to other
     * screens are refreshed each time the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WorkzcbApi.getInstance()
                .getRPUserRedPacket()
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<WalltEntity>() {
                    @Override
                    public void _onNext(WalltEntity walletEntity) {
                        wallet = walletEntity;
                        // The count is shown as the exVoucher number followed by a unit suffix, so
                        // 3 becomes "3" plus that suffix.
                        tv_voucher_num.setText(wallet.exVoucher+"张");
                    }

                    @Override
                    public void _onError(String msg) {
                        // On failure only a toast appears. Any wallet from an earlier success
                        // stays in place, so the wallet-dependent entries keep working.
                        showToast(msg);
                    }
                });
    }
}
