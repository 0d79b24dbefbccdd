/*
 * Shows the user's coin balance and links to four related screens. The balance is first shown from
 * the `point` extra in `initDatas`. `loadData` then replaces it with the `point` from
 * `userInfo()`, and so does each `REFRESH_COIN_NUM` event. Both paths format the number with
 * `NumberUtils.killling`. A single click handler maps the four row ids to `CoinRuleActivity`,
 * `CoinChargeActivity`, `MyCoinDetailsActivity` and `MyCoinMissionActivity`.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.widget.title.TitleBarView;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 我的金币
 */

public class MyCoinActivity extends BaseActivty {

    @BindView(R.id.tv_my_coin)
    TextView tv_my_coin;
    /**
     * Holds only the balance passed in at launch. Later server values go straight to the text view
     * and do not update this field.
     */
    private double point;

    public static void start(Context mContext,double point) {
        Intent intent = new Intent(mContext, MyCoinActivity.class);
        intent.putExtra("point",point);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_coin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent. It is read in `initView` so that `initDatas` has
        // a value to show before any network reply.
        point = getIntent().getDoubleExtra("point",0);
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setBgColor(Color.TRANSPARENT)
                .setTitleMainText("我的金币")
                .setDividerVisible(false)
                .setLeftTextDrawable(R.drawable.back_white)
                .setTitleMainTextColor(Color.WHITE);
    }

    @Override
    public void initDatas() {
        // Gives an immediate display that `loadData`'s response later overwrites.
        tv_my_coin.setText(NumberUtils.killling(point));
    }

    /**
     * A "REFRESH_COIN_NUM" event (posted after a payment) reloads the balance on the main thread.
     */
    @Subscriber(tag = "REFRESH_COIN_NUM",mode = ThreadMode.MAIN)
    public void refreshCoinNum(String s) {
        loadData();
    }

    /**
     * On error the shown value stays as it was.
     */
    @Override
    public void loadData() {
        WorkzcbApi.getInstance().userInfo()
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<UserInfoEntity>() {
                    @Override
                    public void _onNext(UserInfoEntity userInfoEntity) {
                        // The server value replaces whatever was shown, including the launch
                        // value.
                        tv_my_coin.setText(NumberUtils.killling(userInfoEntity.point));
                    }

                    @Override
                    public void _onError(String error) {

                    }
                });
    }

    @OnClick({R.id.stv_coin_rule, R.id.stv_charge_coin, R.id.syv_coin_details,R.id.stv_coin_mission})
    public void onViewClicked(View view) {
        // Ids outside the four cases fall through the switch with no action.
        switch (view.getId()) {
            case R.id.stv_coin_rule:
                CoinRuleActivity.start(mActivity);
                break;
            case R.id.stv_charge_coin:
                CoinChargeActivity.start(mActivity);
                break;
            case R.id.syv_coin_details:
                MyCoinDetailsActivity.start(mActivity);
                break;
            case R.id.stv_coin_mission:
                MyCoinMissionActivity.start(mActivity);
                break;
        }
    }
}
