/*
 * Shows the user's followed list and fans list as two pages of a `NoScrollViewPager`, selected
 * from a `SegmentTabLayout`. Both fragments are created in `initView` and handed with their titles
 * to a `FilterPagerAdapter`. A tab-select listener moves the pager, and a page-change listener
 * moves the tab, so the two always show the same index. `initDatas` and `loadData` do nothing
 * here, because each fragment loads its own content.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.fragment.BaseFragment;
import com.drametro.workzcb.moudle.media.FilterPagerAdapter;
import com.drametro.workzcb.moudle.mine.fragment.MyAttentionFragment;
import com.drametro.workzcb.moudle.mine.fragment.MyFansFragment;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */

public class MyAttentionActivity extends BaseActivty {

    @BindView(R.id.tl_1)
    SegmentTabLayout tl1;
    @BindView(R.id.vp_attention_content)
    NoScrollViewPager vpAttentionContent;
    private List<String> titles = new ArrayList<>();
    /**
     * Tab index i selects `fragments.get(i)`, so these labels, `titles` and the fragment order
     * must be kept in the same sequence.
     */
    private String[] tabTitles = new String[]{"我的关注", "我的粉丝"};
    private FilterPagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, MyAttentionActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Added in the same order as the tab labels, so position 0 is the followed list and
        // position 1 is fans.
        fragments.add(MyAttentionFragment.newInstance());
        fragments.add(MyFansFragment.newInstance());

        titles.add("我的关注");
        titles.add("我的粉丝");

        // The adapter takes the `titles` list, while the tab strip uses the `tabTitles` array, so
        // the two label sources are kept separately.
        pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpAttentionContent.setAdapter(pagerAdapter);

        tl1.setTabData(tabTitles);
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to pager direction of the sync.
                vpAttentionContent.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        vpAttentionContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager to tab direction. It keeps the tab highlight right when the page changes
                // by any means other than a tab tap.
                tl1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("我的关注");
    }
}
