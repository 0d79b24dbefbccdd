/*
 * Lists coin top-up packages and starts payment for the package the user taps. loadData fetches
 * the list with chargeCoin(1) and gives it to the adapter. Each row shows the amount, an optional
 * bonus line and a price button. Tapping the price opens a two-option action sheet; the chosen
 * index becomes payType "1" or "2", which is sent with the package id to createOrder. The order
 * result goes to WeChatPayUtils for "1" and to AliPayHelper otherwise, and both report back
 * through this activity's PayView methods.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.loading.PayView;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.ChargeCoinEntity;
import com.drametro.workzcb.moudle.bean.WechatPayEntity;
import com.drametro.workzcb.util.AliPayHelper;
import com.drametro.workzcb.util.pay.WeChatPayUtils;
import com.drametro.workzcb.widget.actionsheet.ActionSheet;
import com.drametro.workzcb.widget.actionsheet.ActionSheetDialog;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 金币充值Activity
 */
public class CoinChargeActivity extends BaseActivty implements PayView {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    /**
     * Created in initView and filled by loadData's callback, so it must exist before that callback
     * runs.
     */
    private BaseQuickAdapter<ChargeCoinEntity, BaseViewHolder> chargeAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CoinChargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        // convert runs for each visible row and delegates all binding to bindChargeItem.
        chargeAdapter = new BaseQuickAdapter<ChargeCoinEntity, BaseViewHolder>(R.layout.item_charge_coin) {
            @Override
            protected void convert(BaseViewHolder helper, ChargeCoinEntity item) {
                bindChargeItem(helper, item);
            }

            protected void bindChargeItem(BaseViewHolder helper, final ChargeCoinEntity item) {
                    helper.setText(R.id.tv_charge_num, item.point)
                            .setText(R.id.tv_hint, "赠送" + item.extra + "金币");
                // A zero bonus hides the hint line. For example, extra 0 hides it, while extra 50
                // shows the bonus text built with 50.
                if (item.extra == 0) {
                    helper.setVisible(R.id.tv_hint, false);
                } else {
                    helper.setVisible(R.id.tv_hint, true);
                }
                // The click listener is set again on every bind, so a recycled row always captures
                // the item it currently shows.
                helper.setText(R.id.rad_chrge_coin, "¥" + item.money)
                        .getView(R.id.rad_chrge_coin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The labels carry the price, and their order fixes the mapping in
                        // showAction: first label to "1", second to "2".
                        String[] actionItems = {"微信支付（¥" + item.money + "）", "支付宝支付（¥" + item.money + "）"};
                        showAction(actionItems,item.id);
                    }
                });
            }
        };
        rvContent.setAdapter(chargeAdapter);
    }

    //选择支付
    public void showAction(final String[] items, final String orderId) {
        ActionSheet.show(mActivity, items, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        payOrder("1",orderId);
                        break;
                    case 1:
                        payOrder("2",orderId);
                        break;
                }
            }
        });
    }
    //生成订单
    private void payOrder(final String payType, String orderId) {
        // payType is final because the callback reads it to choose the payment path.
        WorkzcbApi.getInstance().createOrder(payType, orderId)
                .compose(this.<Object>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        if(payType.equals("1")){
                            logMessage(o.toString());
                            // The response is typed as Object, so it is serialised back to JSON
                            // with Gson and parsed again as WechatPayEntity.
                            String jsonObj = new Gson().toJson(o);
                            Type type = new TypeToken<WechatPayEntity>() {
                            }.getType();
                            WechatPayEntity wechatPay = new Gson().fromJson(jsonObj, type);
                            WeChatPayUtils.getInstance(mActivity).weChatPay(wechatPay,CoinChargeActivity.this);
                        }else {
                            // For any payType other than "1", the response's toString() is used as
                            // the order string.
                            String orderInfo = o.toString();
                            AliPayHelper.getInstance().aliPay(mActivity,orderInfo, CoinChargeActivity.this);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("金币充值");
        // 13 dp is converted to pixels with dip2px before it is set as the divider height.
        titleBarView.setDividerHeight(TitleBarView.dip2px(13));
        titleBarView.setDividerBackgroundResource(R.color.color_f4f4f4);
    }

    @Override
    public int getLayout() {
        // A shared layout that supplies rv_content, ptr_layout and esv_main.
        return R.layout.refesh_and_loadmore_title;
    }

    @Override
    public void loadData() {
        // The list request runs with the argument 1; a successful result replaces the adapter's
        // whole data set.
        WorkzcbApi.getInstance().chargeCoin(1)
                .compose(this.<List<ChargeCoinEntity>>bindToLifecycle())
                .safeSubscribe(new ProgressObserver<List<ChargeCoinEntity>>() {
                    @Override
                    public void _onNext(List<ChargeCoinEntity> data) {
                        chargeAdapter.setNewData(data);
                    }

                    @Override
                    public void _onError(String message) {

                    }
                });

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void paySuccess(String payType) {
        showToast("支付成功");
        EventBus.getDefault().post("","REFRESH_COIN_NUM");
    }

    @Override
    public void payFail(String payType) {
        showToast(payType);
    }
}
