/*
 * Shows the coin rules screen, whose layout holds two links. Each link starts MainActivity with a
 * different int, 1 or 2, and then passes MyCoinActivity and this class to
 * ActivityTracker.killActivity. Nothing loads or initialises at startup.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.widget.title.TitleBarView;

/**
 * 金币规则Activity
 */
public class CoinRuleActivity extends BaseActivty {
    public static void start(Context context) {
        Intent intent = new Intent(context, CoinRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("金币规则");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_coin_rule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initDatas() {

    }
    /**
     * CoinRuleActivity_ViewBinding routes clicks on both ids here with debouncing. Any other view
     * id falls through the switch.
     */
    @OnClick({R.id.tv_to_community, R.id.tv_to_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_community:
                MainActivity.start(mActivity,1);
                // MainActivity is started before the tracker call, so the new screen is already
                // requested when these activities are killed.
                ActivityTracker.getInstance().killActivity(MyCoinActivity.class,CoinRuleActivity.class);
                break;
            case R.id.tv_to_game:
                MainActivity.start(mActivity,2);
                ActivityTracker.getInstance().killActivity(MyCoinActivity.class,CoinRuleActivity.class);
                break;
        }
    }
}
