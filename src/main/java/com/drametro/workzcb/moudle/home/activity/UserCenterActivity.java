/*
 * Shows another user's profile: the name and round head image come from the launching intent, the
 * follower and following counts and follow state come from the server, and two tabs list that
 * user's content. start packs the extras that setTitleBar and initView read back. loadData fills
 * the counts and the follow button. A follow tap calls the server, flips the button locally, then
 * posts the RELEASE_POST_SUCCESS event, which refreshData receives to reload from the server. The
 * tab strip and the pager each drive the other, and the follow button is hidden on the stored
 * user's own profile.
 */
package com.drametro.workzcb.moudle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.fragment.BaseFragment;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.media.FilterPagerAdapter;
import com.drametro.workzcb.moudle.bean.FollowCountEntity;
import com.drametro.workzcb.moudle.home.fragment.UserCenterFragment;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class UserCenterActivity extends BaseActivty {


    /**
     * Labels for the tab strip; they must match fragments in count and order, since a tab position
     * is used directly as the pager index.
     */
    private String[] tabTitles = {"发帖", "分享"};
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    @BindView(R.id.tv_item_community_address)
    TextView tvItemCommunityAddress;
    @BindView(R.id.iv_content_head_img)
    ImageView ivContentHeadImg;
    @BindView(R.id.tv_community_attention)
    TextView tvCommunityAttention;
    @BindView(R.id.tv_community_fans)
    TextView tvCommunityFans;
    @BindView(R.id.rad_attention)
    TextView radAttention;
    @BindView(R.id.tl_1)
    SegmentTabLayout tl1;
    @BindView(R.id.vp_user_center_content)
    NoScrollViewPager vpUserCenterContent;
    private FilterPagerAdapter pagerAdapter;
    private List<String> titles;
    private int userId;
    private String headImgUrl;
    private String userName;
    /**
     * 0 means not followed and any other value means followed; the button's text and selected
     * state are kept in step with it.
     */
    private int followStatus;


    {
        // Page titles handed to the pager adapter, filled in initView alongside fragments.
        titles = new ArrayList<>();
    }

    /**
     * The extras written here under "id", "name", "headImg" and "isFollow" are read back by
     * setTitleBar and initView with those same keys.
     */
    public static void start(Context context, int id, String headImgUrl, String userName, int isFollow) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", userName);
        intent.putExtra("headImg", headImgUrl);
        intent.putExtra("isFollow", isFollow);
        context.startActivity(intent);
    }

    @OnClick(R.id.rad_attention)
    public void onViewClicked() {
        // Guests are sent to the login screen rather than calling the follow endpoint.
        if (!isLogin) {
            LoginActivity.start(mActivity, 2);
        } else {
            WorkzcbApi.getInstance().collectCompany(userId).compose(bindToLifecycle())
                    .safeSubscribe(new ProgressObserver<String>() {
                        @Override
                        public void _onNext(String result) {
                            // The toggle runs only after the server call succeeds, so a failed
                            // request leaves followStatus and the button unchanged; for example,
                            // followStatus 0 becomes 1 and the button reads 取消关注.
                            if (followStatus == 0) {
                                followStatus = 1;
                                radAttention.setSelected(true);
                                radAttention.setText("取消关注");
                            } else {
                                followStatus = 0;
                                radAttention.setSelected(false);
                                radAttention.setText("关注");
                            }
                            // refreshData subscribes to this tag, so once the event is delivered
                            // there, the counts and followStatus are reloaded from the server.
                            EventBus.getDefault().post("", "RELEASE_POST_SUCCESS");
                        }

                        @Override
                        public void _onError(String message) {

                        }
                    });
        }
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        // Missing extras fall back to user id 1 and follow status 1, and to a null name and head
        // image.
        userId = getIntent().getIntExtra("id", 1);
        followStatus = getIntent().getIntExtra("isFollow", 1);
        userName = getIntent().getStringExtra("name");
        headImgUrl = getIntent().getStringExtra("headImg");

        titleBarView.setTitleMainText(userName);
        tvItemCommunityAddress.setText(userName);
        ImageLoader.loadRoundImg(headImgUrl, ivContentHeadImg);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read again here because the fragments below are built from it.
        userId = getIntent().getIntExtra("id", 1);

        fragments.add(UserCenterFragment.newInstance(2, userId));
        fragments.add(UserCenterFragment.newInstance(4, userId));
        titles.add("发帖");
        titles.add("分享");

        // On the user's own profile the stored id matches, so there is no one to follow.
        if (userId == UserInfoPrefs.getInstence(mActivity).getUserId()) {
            radAttention.setVisibility(View.GONE);
        } else {
            radAttention.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpUserCenterContent.setAdapter(pagerAdapter);


        tl1.setTabData(tabTitles);
        // Tab taps move the pager, and the page listener below moves the tab back, keeping both on
        // the same index.
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpUserCenterContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpUserCenterContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tl1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void refreshLogin() {
        // The same own-profile check as initView, rerun so the button's visibility follows the
        // currently stored user id.
        if (userId == UserInfoPrefs.getInstence(mActivity).getUserId()) {
            radAttention.setVisibility(View.GONE);
        } else {
            radAttention.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        WorkzcbApi.getInstance().followCount(String.valueOf(userId))
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<FollowCountEntity>() {
                    @Override
                    public void _onNext(FollowCountEntity entity) {
                        // Each count is put in front of its label; for example, 12 followers gives
                        // 12粉丝.
                        tvCommunityFans.setText(entity.followers + "粉丝");
                        tvCommunityAttention.setText(entity.follows + "关注");

                        // The server's isFollow replaces whatever the last local toggle set.
                        followStatus = entity.isFollow;
                        if (followStatus == 0) {
                            radAttention.setSelected(false);
                            radAttention.setText("关注");
                        } else {
                            radAttention.setSelected(true);
                            radAttention.setText("取消关注");
                        }
                    }

                    @Override
                    public void _onError(String message) {

                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_center;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "RELEASE_POST_SUCCESS")
    public void refreshData(String success) {
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UMShareAPI so its share callbacks receive them.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }
}
