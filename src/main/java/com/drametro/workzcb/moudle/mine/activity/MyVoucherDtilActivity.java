/*
 * Shows a signed-in worker's voucher totals and offers three actions: open the voucher record,
 * invite, or share. start packs a WalltEntity into the intent under "walltEntity", and initDatas
 * reads it back. That entity is only forwarded to VoucherRecordActivity. loadData asks the API for
 * voucher counts, fills the summary labels, and disables the share button when nothing has been
 * earned. Taps on record, invite and share all arrive in onViewClicked. Invite and share each
 * fetch an image URL (qrURLx) before handing it to a SharePop.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.ShareUrlEntity;
import com.drametro.workzcb.moudle.bean.VoucherEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.widget.title.TitleBarView;

public class MyVoucherDtilActivity extends BaseActivty {
    @BindView(R.id.tv_new_voucher)
    TextView tv_new_voucher;    //新获得
    @BindView(R.id.tv_used_voucher)
    TextView tv_used_voucher;   //已使用
    @BindView(R.id.tv_total_voucher)
    TextView tv_total_voucher;  //总获得
    @BindView(R.id.tv_total_rank)
    TextView tv_total_rank;
    @BindView(R.id.tv_used_text)
    TextView tv_used_text;
    @BindView(R.id.tv_new_voucher_text)
    TextView tv_new_voucher_text;
    @BindView(R.id.sb_invit)
    Button sb_invit;    //邀请
    @BindView(R.id.sb_share)
    Button sb_share;
    /**
     * Kept only so the record button can pass it on; null if the activity was started without the
     * "walltEntity" extra.
     */
    private WalltEntity walltEntity;
    /**
     * Holds the most recent invite popup, replaced on every successful invite request; the share
     * button's popup is not stored here.
     */
    SharePop sharePop;
    @Override
    public int getLayout() {
        return R.layout.activity_my_voucher_dtil;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initDatas() {
        // The key must match the one written in start, otherwise getSerializableExtra returns
        // null.
        walltEntity= (WalltEntity) getIntent().getSerializableExtra("walltEntity");
    }

    @Override
    public void loadData() {
        // The request is composed with the base class's bindToLifecycle, and on success every
        // label is rebuilt by string concatenation, e.g. countGet 12 gives "共获得: 12兑换券" and
        // percentage 80 gives "...超过80%工友".
        WorkzcbApi.getInstance().voucherCount().compose(this.<VoucherEntity>bindToLifecycle()).safeSubscribe(new ProgressObserver<VoucherEntity>() {
            @Override
            public void _onNext(VoucherEntity voucherEntity) {
                tv_used_voucher.setText("已使用: "+voucherEntity.countOut+"兑换券");
                tv_new_voucher.setText("新获得: "+voucherEntity.countToday+"兑换券");
                tv_total_voucher.setText("共获得: "+voucherEntity.countGet+"兑换券");
                tv_total_rank.setText("您的兑换券数量超过"+voucherEntity.percentage+"%工友");
                // nothing earned yet: grey out and disable the share button
                if (voucherEntity.countGet==0){
                    sb_share.setBackground(AppCompatResources.getDrawable(mActivity, R.mipmap.bg_button_record_empty));
                    sb_share.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.bar_grey));
                    // Nothing in this class turns the button back on, so once disabled it stays
                    // disabled while this screen is shown.
                    sb_share.setClickable(false);
                }
            }

            @Override
            public void _onError(String msg) {

            }
        });
    }

    /**
     * Preferred way to open this screen, so the extra is always written under the same key
     * initDatas reads.
     */
    public static void start(Context context,WalltEntity walltEntity){
        Intent starter = new Intent(context, MyVoucherDtilActivity.class);
        starter.putExtra("walltEntity",walltEntity);
        context.startActivity(starter);
    }
    @Override
    protected void setTitleBar(TitleBarView view) {
        view.setTitleMainText("兑换券明细");
    }

    /**
     * One handler serves all three buttons, split by view id; sb_record has no field and exists
     * here only as a click target.
     */
    @OnClick({R.id.sb_record, R.id.sb_invit, R.id.sb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_record:
                VoucherRecordActivity.start(mActivity,walltEntity);
                break;
            case R.id.sb_invit:
                WorkzcbApi.getInstance().getExShareImg().compose(this.<ShareUrlEntity>bindToLifecycle()).safeSubscribe(new ProgressObserver<ShareUrlEntity>() {
                    @Override
                    public void _onNext(ShareUrlEntity shareUrlEntity) {
                        sharePop=new SharePop(sb_invit,mActivity);
                        // The fetched image URL is the only non-empty content handed to the popup,
                        // which is anchored at the invite button.
                        sharePop.setShareContent("img","","",shareUrlEntity.qrURLx,1,1);
                        sharePop.display();
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
                break;
            case R.id.sb_share:
                WorkzcbApi.getInstance().getExhcangeShareTextImg().compose(this.<ShareUrlEntity>bindToLifecycle()).safeSubscribe(new ProgressObserver<ShareUrlEntity>() {
                    @Override
                    public void _onNext(ShareUrlEntity shareUrlEntity) {
                        // Unlike invite, this posts the fetched image URL straight to
                        // shareToWXCicle on a fresh popup without calling display.
                        new SharePop(sb_share, mActivity).shareToWXCicle("","","",shareUrlEntity.qrURLx);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
