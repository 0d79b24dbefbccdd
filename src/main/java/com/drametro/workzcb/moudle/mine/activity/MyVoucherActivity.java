/*
 * Shows one redeemed order's details: creation time, recharge status, product title, price, and
 * either the phone number or a copyable card password. initView takes the order number from the
 * intent, and loadData fetches the product record for it. On success the record is stored in
 * product before bindVoucher fills the views. Pull-to-refresh reruns loadData, and both the
 * success and error paths end any running refresh.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.VoucherEntity;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.title.TitleBarView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyVoucherActivity extends BaseRefeshAndLoadActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;//时间
    @BindView(R.id.iv_feedback)
    ImageView iv_feedback;//状态图标
    @BindView(R.id.tv_feed_text)
    TextView tv_feed_text;//状态文字
    @BindView(R.id.tv_feed_time)
    TextView tv_feed_time;//问题或到账时间
    @BindView(R.id.tv_miss)
    TextView tv_miss;
    @BindView(R.id.tv_title)
    TextView tv_title;//商品名
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.rl_pwd)
    RelativeLayout rl_pwd;//流量卡密
    @BindView(R.id.rl_tele)
    RelativeLayout rl_tele;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;//流量卡密
    @BindView(R.id.tv_showpwd)
    TextView tv_showpwd;

    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptr_layout;

    String orderNo;
    /**
     * Last record returned by the server; bindVoucher reads it, so it must be set before that
     * call.
     */
    VoucherEntity.ExGroupList.ProductsList product;
    @Override
    public BaseQuickAdapter getAdapter() {
        // Returns no adapter; this screen fills fixed views instead of a list.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_voucher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        orderNo=getIntent().getStringExtra("orderNo");
    }

    @Override
    public void initDatas() {

    }

    @SuppressLint("ResourceAsColor")
    private void bindVoucher() {

        tv_time.setText(TimeUtils.timeStampT(product.created));
        // Status 0 shows the waiting text, 1 shows success with its own colour and icon, and 2
        // shows failure; any other value leaves these views unchanged.
        if (product.status==0){
            tv_feed_text.setText("等待系统分配流量");
            // The expected arrival adds 1000L*60*30 = 1,800,000, thirty minutes in milliseconds,
            // to the update time; the L keeps the product a long.
            tv_feed_time.setText("预计到账时间:"+TimeUtils.timeStampT(product.updated+1000L*60*30));
            tv_showpwd.setVisibility(View.GONE);
        }else if (product.status==1){
            tv_feed_text.setText("充值成功");
            tv_feed_text.setTextColor(AppCompatResources.getColorStateList(mActivity,R.color.color_00B ));
            tv_feed_time.setText(TimeUtils.timeStampT(product.updated));
            tv_feed_time.setTextColor(AppCompatResources.getColorStateList(mActivity,R.color.color_00B ));
            // Only success and failure swap the icon and recolour the texts; the pending case
            // leaves the icon and colours as they were.
            iv_feedback.setImageDrawable(AppCompatResources.getDrawable(mActivity,R.mipmap.icon_review ));
            tv_miss.setVisibility(View.INVISIBLE);
        }else if (product.status==2){
            tv_feed_text.setText("充值失败");
            tv_feed_text.setTextColor(AppCompatResources.getColorStateList(mActivity,R.color.color_FF0 ));
            tv_feed_time.setText("库存不足，请兑换其他商品");
            tv_feed_time.setTextColor(AppCompatResources.getColorStateList(mActivity,R.color.color_FF0 ));
            iv_feedback.setImageDrawable(AppCompatResources.getDrawable(mActivity,R.mipmap.icon_miss ));
            tv_miss.setVisibility(View.INVISIBLE);
            tv_miss.setTextColor(AppCompatResources.getColorStateList(mActivity,R.color.color_FF0 ));
            tv_showpwd.setVisibility(View.GONE);

        }
        tv_title.setText(product.title);
        // whole amounts are shown without the decimal part
        if (product.type==1){
            // The digits after the decimal point in the value's string form decide the format:
            // 10.0 gives "0", parsed as 0, so 10 元 is shown; 10.5 gives "5", so 10.5 元 is shown.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(product.productMoneyFloat);
            String fractionDigits = stringBuilder.substring(stringBuilder.indexOf(".") + 1).trim();
            int fraction = Integer.parseInt(fractionDigits);

            if (fraction==0){
                // The int cast drops the zero fraction, so 10.0 becomes 10.
                int cash = (int)product.productMoneyFloat;
                tv_type.setText(cash+" 元");
            }else {
                tv_type.setText(product.productMoneyFloat+" 元");
            }
        }else if (product.type==2){
            // Type 2 combines a voucher count with cash, and the cash part is formatted the same
            // way; for example, 3 vouchers and 5.0 give 3 兑换券 +5 元.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(product.productExMoneyFloat);
            String fractionDigits = stringBuilder.substring(stringBuilder.indexOf(".") + 1);
            int fraction = Integer.parseInt(fractionDigits);

            if (fraction==0){
                int cash =(int)product.productExMoneyFloat;
                tv_type.setText(product.productExVoucher+" 兑换券 +"+cash+" 元");
            }else {

                tv_type.setText(product.productExVoucher+" 兑换券 +"+product.productExMoneyFloat+" 元");
            }
        }

        // productType 1 shows the phone number and hides the password row; 2 shows the password
        // and hides the phone row.
        if (product.productType==1){
            // Prefixing an empty string turns tele into text whatever its type.
            tv_tel.setText(""+product.tele);
            rl_pwd.setVisibility(View.GONE);
        }else if (product.productType==2){
            tv_pwd.setText(product.cpwd);
            rl_tele.setVisibility(View.GONE);
            // The listener reads product.cpwd when tapped, so after a refresh it copies the newest
            // record's password.
            tv_showpwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("流量卡密", product.cpwd));
                    showToast("复制成功");
                }
            });
        }

    }

    @Override
    public void loadData() {
        WorkzcbApi.getInstance()
                .getRecordAppVo(orderNo)
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<VoucherEntity.ExGroupList.ProductsList>() {
                    @Override
                    public void _onNext(VoucherEntity.ExGroupList.ProductsList product) {
                        // Stored on the field first because bindVoucher takes no argument and
                        // reads the field.
                        MyVoucherActivity.this.product=product;
                        bindVoucher();
                        // Completes the pull-to-refresh only if one is running, so a load not
                        // started by pulling leaves the layout alone.
                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // Errors only show a toast; the views keep the previous record's values.
                        MyVoucherActivity.this.showToast(message);
                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }
                    }
                });
    }

    /**
     * The order number passed here is what initView reads and loadData requests.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, MyVoucherActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("订单详情");
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads the same order number.
        loadData();
    }

}
