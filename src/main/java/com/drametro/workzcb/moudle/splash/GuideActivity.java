/*
 * Shows three guide images in a swipeable banner to first-time users. Tapping the last image
 * clears the first-launch flag, opens the main screen and closes this one. initView binds the
 * banner that initDatas then fills, so initView has to run first.
 */
package com.drametro.workzcb.moudle.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.util.StatusBarUtil;

public class GuideActivity extends BaseActivty {

    private BGABanner banner;

    public static void start(Context context){
        Intent intent=new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.tv_guide_skip));
         banner =  findViewById(R.id.banner_guide_background);

    }

    @Override
    public void initDatas() {

        // Three drawables give pages at indexes 0, 1 and 2, so index 2 below is the last page and
        // only it reacts to taps.
        banner.setData(R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3);
        ImageView view = banner.getItemImageView(2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag makes the splash screen's isFirstIn check send later launches
                // straight to the main screen instead of back here.
                UserInfoPrefs.getInstence(mActivity).setIsFirstIn(false);
                MainActivity.start(mActivity,4);
                finish();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }
}
