/*
 * Shows two comment lists on one screen: a segmented tab bar sits above a pager holding two
 * MyCommentFragment pages, built with arguments 1 and 2. Picking a tab moves the pager, and
 * swiping to a page moves the tab, so the two stay in step both ways. The base class drives setup
 * through initView, initDatas, getLayout and loadData, and only initView does any work here.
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
import com.drametro.workzcb.moudle.mine.fragment.MyCommentFragment;
import com.drametro.workzcb.widget.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivty {


    @BindView(R.id.tl_1)
    SegmentTabLayout tl1;
    @BindView(R.id.vp_comment_content)
    NoScrollViewPager vp_comment_content;

    private FilterPagerAdapter adapter;
    private List<String> tabTitleList = new ArrayList<>();
    /**
     * The same two labels are held twice, once here for the tab bar and once in tabTitleList for
     * the pager adapter. Both must keep the order in which the fragments are added.
     */
    private String[] tabTitles = new String[]{"我的评论", "评论我的"};
    private ArrayList<BaseFragment> fragments = new ArrayList<>();


    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCommentActivity.class));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Adding order fixes the page index: page 0 is built with argument 1 and page 1 with
        // argument 2, which matches the label order of tab 0 and tab 1.
        fragments.add(MyCommentFragment.newInstance(1));
        fragments.add(MyCommentFragment.newInstance(2));
        tabTitleList.add("我的评论");
        tabTitleList.add("评论我的");
        adapter = new FilterPagerAdapter(getSupportFragmentManager(), fragments, tabTitleList);
        vp_comment_content.setAdapter(adapter);
        tl1.setTabData(tabTitles);
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions match pager indexes one to one, so the tab position is passed
                // straight through.
                vp_comment_content.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_comment_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This mirrors the tab listener above, so a page change made by code or by swipe
                // also updates the highlighted tab.
                tl1.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The back icon is looked up by id instead of through a bound field, and tapping it closes
        // the screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    public void initDatas() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_comment;
    }

    @Override
    public void loadData() {

    }


}
