/*
 * Shows one exchangeable product and lets the user redeem it either with balance alone or with a
 * smaller sum plus exchange vouchers. The wallet snapshot, product id and a type arrive as Intent
 * extras written by start and read in initDatas. loadData then fetches the product, keeps it in
 * currentProduct and greys out each redeem button that the product status or the wallet cannot
 * cover. A click on a redeem button goes through onViewClicked to showExchangeConfirm. That method
 * asks for confirmation, posts the exchange, subtracts the cost from the local wallet and moves on
 * to MyVoucherActivity.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.ShareUrlEntity;
import com.drametro.workzcb.moudle.bean.VoucherEntity;
import com.drametro.workzcb.moudle.bean.WalltEntity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.ThemedDialog;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.title.TitleBarView;

/**
 * 兑换券详情
 */
public class VoucherDtilActivity extends BaseActivty {

    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.tv_title_dtil)
    TextView tv_title_dtil;
    @BindView(R.id.sb_balance_plaus_voucher)
    TextView sb_balance_plaus_voucher;
    @BindView(R.id.sb_balance_voucher)
    TextView sb_balance_voucher;
    @BindView(R.id.tv_wallt)
    TextView tv_wallt;
    @BindView(R.id.img_voucher)
    ImageView img_voucher;

    /**
     * Wallet snapshot passed in by the caller; the affordability checks in loadData read it, and
     * it is reduced locally after a successful exchange.
     */
    private WalltEntity walletEntity;
    private int exchangeId;
    /**
     * Taken from the type extra; only showSuccessDialog reads it, to choose whether the card code
     * line is hidden (1) or filled in (2).
     */
    private int exchangeType;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initDatas() {
        // The three keys match the ones start writes; a missing id or type reads as 0.
        walletEntity = (WalltEntity) getIntent().getSerializableExtra("walltEntity");
        exchangeId = getIntent().getIntExtra("id", 0);
        exchangeType = getIntent().getIntExtra("type", 0);
        // Shows the voucher count and balance from the snapshot; the same text is rebuilt after an
        // exchange so the display stays in step with walletEntity.
        tv_wallt.setText("当前兑换券:" + walletEntity.exVoucher + "当前余额:" + walletEntity.rpRemainAmountFloat);
    }

    @Override
    public void loadData() {
        // The id is sent as a string built by concatenation, so 42 becomes "42".
        WorkzcbApi.getInstance().exchangesGetProduct("" + exchangeId)
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<VoucherEntity.ExGroupList.ProductsList>() {
                    @Override
                    public void _onNext(VoucherEntity.ExGroupList.ProductsList productsList) {
                        // The success callback reads walletEntity, so it relies on initDatas
                        // having filled it before the product arrives.
                        ImageLoader.loadRectCircleRadImg(productsList.icon, img_voucher, 5);
                        // Kept so the confirm dialog and the cost subtraction after an exchange
                        // use the same product that was shown.
                        currentProduct = productsList;
                        tv_titile.setText(productsList.title);
                        // Shows both prices: the mixed price (exMoneyFloat plus exVoucher) and the
                        // balance-only price (moneyFloat).
                        tv_title_dtil.setText(productsList.exMoneyFloat + "元+" + productsList.exVoucher + "兑换券 或 " + productsList.moneyFloat + "元");
                        // Status 0 disables both buttons; the two checks below still run and may
                        // replace a button's text with a shortage message.
                        if (currentProduct.status == 0) {
                            sb_balance_voucher.setBackground(AppCompatResources.getDrawable(mActivity, R.mipmap.bg_button_empty_dtil));
                            sb_balance_voucher.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.bar_grey));
                            sb_balance_voucher.setClickable(false);
                            sb_balance_plaus_voucher.setBackground(AppCompatResources.getDrawable(mActivity, R.mipmap.bg_button_empty_dtil));
                            sb_balance_plaus_voucher.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.bar_grey));
                            sb_balance_plaus_voucher.setClickable(false);
                            showToast("此产品已下架");
                        }
                        // moneyFloat is a string here, so it is parsed before comparing; with a
                        // balance of 20.0 and moneyFloat "25.5", 20.0 < 25.5 disables the
                        // balance-only button.
                        if (walletEntity.rpRemainAmountFloat < Double.parseDouble(productsList.moneyFloat)) {
                            sb_balance_voucher.setBackground(AppCompatResources.getDrawable(mActivity, R.mipmap.bg_button_empty_dtil));
                            sb_balance_voucher.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.bar_grey));
                            sb_balance_voucher.setText("余额不足");
                            sb_balance_voucher.setClickable(false);
                        }
                        // The mixed option needs both enough vouchers and enough balance; 3
                        // vouchers against a price of 5 disables it even when the balance is
                        // enough.
                        if (walletEntity.exVoucher < productsList.exVoucher || walletEntity.rpRemainAmountFloat < productsList.exMoneyFloat) {
                            sb_balance_plaus_voucher.setBackground(AppCompatResources.getDrawable(mActivity, R.mipmap.bg_button_empty_dtil));
                            sb_balance_plaus_voucher.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.bar_grey));
                            sb_balance_plaus_voucher.setText("余额或兑换券不足");
                            sb_balance_plaus_voucher.setClickable(false);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });

    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("兑换详情");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_voucher_dtil;
    }

    /**
     * Null until the product request succeeds.
     */
    VoucherEntity.ExGroupList.ProductsList currentProduct;

    @OnClick({R.id.rll_rules, R.id.sb_balance_voucher, R.id.sb_balance_plaus_voucher, R.id.tv_redpacket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rll_rules://兑换券使用规则
                VoucherRuleActivity.start(mActivity);
                break;
            // Type 1 is the balance-only exchange and type 2 the balance-plus-voucher exchange,
            // matching the subtractions in showExchangeConfirm.
            case R.id.sb_balance_voucher:
                sb_balance_voucher.setClickable(false);
                showExchangeConfirm(1);
                break;
            case R.id.sb_balance_plaus_voucher:
                sb_balance_plaus_voucher.setClickable(false);
                showExchangeConfirm(2);
                break;
            case R.id.tv_redpacket:
                // Back to the main screen's tab 0, closing the screens above it.
                MainActivity.start(mActivity, 0);
                break;
        }
    }

    private void showExchangeConfirm(int type) {
        (type == 1 ? sb_balance_voucher : sb_balance_plaus_voucher).setClickable(true);
        // Nothing to exchange until the product has loaded.
        if (currentProduct == null) {
            return;
        }
        // Only the positive button sends the exchange; any other choice just closes the dialog.
        AlertHelper.show(mActivity, currentProduct.title, "是否兑换", "取消", "确定", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Sends the product id and the chosen type, both as strings.
                WorkzcbApi.getInstance().exchangesVoucher("" + exchangeId, "" + type)
                        .compose(bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<String>() {
                            @Override
                            public void _onNext(String orderNo) {
                                (type == 1 ? sb_balance_voucher : sb_balance_plaus_voucher).setClickable(true);
                                if (type == 1) {
                                    // Worked case for type 1: a balance of 50.0 and a moneyFloat
                                    // of "30" leave 20.0.
                                    walletEntity.rpRemainAmountFloat = walletEntity.rpRemainAmountFloat - Double.parseDouble(currentProduct.moneyFloat);
                                } else if (type == 2) {
                                    // Worked case for type 2: a balance of 50.0, exMoneyFloat
                                    // 10.0, 4 vouchers and exVoucher 2 leave a balance of 40.0 and
                                    // 2 vouchers.
                                    walletEntity.rpRemainAmountFloat = walletEntity.rpRemainAmountFloat - currentProduct.exMoneyFloat;
                                    walletEntity.exVoucher = walletEntity.exVoucher - currentProduct.exVoucher;
                                }
                                tv_wallt.setText("当前兑换券:" + walletEntity.exVoucher + "当前余额:" + walletEntity.rpRemainAmountFloat);
                                // The returned order number is handed to MyVoucherActivity, and
                                // this screen is then closed.
                                MyVoucherActivity.start(mActivity, orderNo);
                                mActivity.finish();
                            }

                            @Override
                            public void _onError(String msg) {
                                showToast(msg);
                                (type == 1 ? sb_balance_voucher : sb_balance_plaus_voucher).setClickable(true);
                            }
                        });
            } else {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds a result dialog from dialog_voucher_success with the given title. Its share button
     * fetches share data and passes qrURLx to SharePop along with three empty strings. Its record
     * link opens VoucherRecordActivity with the wallet, then closes this screen and the dialog.
     */
    private void showSuccessDialog(String title, String cardNo) {
        View view = View.inflate(mActivity, R.layout.dialog_voucher_success, null);
        ThemedDialog shareDialog = new ThemedDialog(mActivity, view, true, true);
        TextView titleView = view.findViewById(R.id.tv_title);
        SuperButton giftVoucherView = view.findViewById(R.id.sb_rule_voucher);
        TextView recordView = view.findViewById(R.id.tv_record);
        Button btn_share = view.findViewById(R.id.btn_share);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkzcbApi.getInstance().getExhcangeShareTextImg()
                        .compose(bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<ShareUrlEntity>() {
                            @Override
                            public void _onNext(ShareUrlEntity shareUrlEntity) {
                                new SharePop(btn_share, mActivity).shareToWXCicle("", "", "", shareUrlEntity.qrURLx);
                            }

                            @Override
                            public void _onError(String msg) {

                            }
                        });
            }
        });
        recordView.setOnClickListener(v -> {
            VoucherRecordActivity.start(mActivity, walletEntity);
            mActivity.finish();
            shareDialog.dismiss();
        });
        titleView.setText(title);
        // INVISIBLE keeps the view's space in the layout; types other than 1 and 2 leave the view
        // as the layout defines it.
        switch (exchangeType) {
            case 1:
                giftVoucherView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                giftVoucherView.setText("卡密:" + cardNo);
                break;
        }
        shareDialog.show();
    }

    /**
     * Writes id, walltEntity and type under the keys initDatas reads back.
     */
    public static void start(Context context, int id, WalltEntity walltEntity, int type) {
        Intent intent = new Intent(context, VoucherDtilActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("walltEntity", walltEntity);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
