/*
 * Shows the exchange-process screen, which has no data to load. Its one action is the button: it
 * fetches share-image URLs from the server and opens a SharePop anchored to that button. The
 * request is tied to the activity lifecycle through bindToLifecycle, and a failure is ignored, so
 * nothing appears on error.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.ShareUrlEntity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.widget.title.TitleBarView;

/**
 * desc  : 兑换规则
 */
public class VoucherRuleActivity extends BaseActivty {

    @BindView(R.id.btn_voucher_button)
    Button btn_voucher_button;

    public static void start(Context context) {
        Intent intent = new Intent(context, VoucherRuleActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("兑换流程");
    }


    @Override
    public void initDatas() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_voucher_rule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.btn_voucher_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_voucher_button:
                // The pop is built only inside _onNext, once the response arrives, so each click
                // makes a fresh request.
                WorkzcbApi.getInstance().getExShareImg().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<ShareUrlEntity>() {
                    @Override
                    public void _onNext(ShareUrlEntity shareUrlEntity) {
                        SharePop sharePop = new SharePop(btn_voucher_button, mActivity);
                        // Passes the response's qrURL and qrURLx as the share images; the other
                        // arguments are fixed.
                        sharePop.setShareContent("img", "", shareUrlEntity.qrURL, shareUrlEntity.qrURLx, 1, 1);
                        sharePop.display();
                    }

                    @Override
                    public void _onError(String error) {

                    }
                });
                break;

            default:
                break;
        }
    }
}
