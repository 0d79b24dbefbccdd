/*
 * Shows the community tab: a header with the signed-in user's nickname, avatar and fan, follow and
 * coin counts, five shortcut buttons, and a three-page pager of CommunityContentFragment lists
 * switched by a tab bar. initData builds the pages and listeners and then calls lazyLoad, which
 * pull-to-refresh and login changes also call. When logged in, lazyLoad fetches user info, fills
 * the header, and only then restarts every page from page 1. An AppBarLayout listener records
 * whether the header is fully expanded, and checkCanDoRefresh uses that flag so a pull refreshes
 * only from the top. Shortcut clicks pass a login check and a status check read from UserInfoPrefs
 * before opening another screen.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.fragment.BaseFragment;
import com.drametro.workzcb.framework.base.ptr.PtrLoadMoreHelper;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.AppBarStateChangeListener;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.TabEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.moudle.media.FilterPagerAdapter;
import com.drametro.workzcb.moudle.mine.activity.MyAttentionActivity;
import com.drametro.workzcb.moudle.mine.activity.MyCollectActivity;
import com.drametro.workzcb.moudle.mine.activity.MyCommentActivity;
import com.drametro.workzcb.moudle.mine.activity.MyPostActivity;
import com.drametro.workzcb.moudle.mine.activity.ReleasePostActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.widget.jzvd.JZVideoPlayer;
import com.drametro.workzcb.widget.view.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own PtrHandler: ptrHelper registers this fragment in initView, so refresh gating and
 * refresh start come back to checkCanDoRefresh and onRefreshBegin.
 */
public class CommunityFragment extends BaseFragment implements PtrHandler {


    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.tv_community_fans)
    TextView tvCommunityFans;
    @BindView(R.id.tv_community_attention)
    TextView tvCommunityAttention;
    @BindView(R.id.tv_community_score)
    TextView tvCommunityScore;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_community_one)
    TextView tvCommunityOne;
    @BindView(R.id.tv_community_two)
    TextView tvCommunityTwo;
    @BindView(R.id.tv_community_three)
    TextView tvCommunityThree;
    @BindView(R.id.tv_community_four)
    TextView tvCommunityFour;
    @BindView(R.id.tv_community_five)
    TextView tvCommunityFive;
    @BindView(R.id.llayout_type)
    LinearLayout llayoutType;
    @BindView(R.id.ctlayout_change_type)
    CommonTabLayout ctlayoutChangeType;
    @BindView(R.id.vp_community_change_type)
    NoScrollViewPager vpCommunityChangeType;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar_layout;//头部状态
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    /**
     * Pages of the pager in tab order; index i here must match tab i in tabEntities.
     */
    private ArrayList<BaseFragment> contentFragments;
    private List<String> tabTitles;// 类型
    private ArrayList<CustomTabEntity> tabEntities;//tab名字
    /**
     * The three content pages are kept in fields so lazyLoad can reset their pageIndex and call
     * getContent on each.
     */
    CommunityContentFragment fragmentAll;
    CommunityContentFragment fragmentFellow;
    CommunityContentFragment fragmentKnowledge;
    private FilterPagerAdapter pagerAdapter;
    private PtrLoadMoreHelper ptrHelper;
    /**
     * Index of the last selected page, written by onPageSelected.
     */
    private int currentPosition = 0;
    /**
     * Starts true to match an app bar that opens expanded; it becomes false in both the collapsed
     * and the intermediate state, so pull-to-refresh works only with the header fully open.
     */
    private boolean appBarExpanded = true; // 添加标识位以判断头部的展开状态（在state中标识为是展开/收缩状态）

    /**
     * Attaches an empty arguments Bundle; the fragment takes no parameters.
     */
    public static CommunityFragment newInstance() {
        Bundle args = new Bundle();
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedState) {
        //初始化下拉刷新控件
        ptrHelper = new PtrLoadMoreHelper(view);
        // Passes this fragment as the PtrHandler, so checkCanDoRefresh and onRefreshBegin drive
        // the pull-down header.
        ptrHelper.initPTR(this, new PtrClassicDefaultHeader(activity));
        // 如果已登录
        if (UserInfoPrefs.getInstence(activity).isLogin()) {
            // Fetches and stores user info only; the header views are filled later by lazyLoad.
            getUserinfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void getUserinfo() {
        // bindToLifecycle ties the request to the fragment lifecycle, so the callback is dropped
        // once the fragment is gone.
        WorkzcbApi.getInstance().userInfo().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<UserInfoEntity>() {
            @Override
            public void _onNext(UserInfoEntity data) {
                UserInfoPrefs.getInstence(activity).saveUSerInfo(data);
                int resumeComplete = data.worker.resumeComplete;
                int status = Integer.parseInt(data.worker.status);
            }

            @Override
            public void _onError(String msg) {
                // Errors here are shown as a toast, whereas lazyLoad only logs them.
                showToast(msg);
            }

            @Override
            public boolean LoadingSW() {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        contentFragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabEntities = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("看老乡");
        tabTitles.add("务工常识");
        // Tab position and constructor argument differ: the second tab (position 1) gets argument
        // 2 and the third tab gets argument 1, so reorder both lists together.
        fragmentAll = CommunityContentFragment.newInstance(0);
        fragmentFellow = CommunityContentFragment.newInstance(2);
        fragmentKnowledge = CommunityContentFragment.newInstance(1);
        contentFragments.add(fragmentAll);
        contentFragments.add(fragmentFellow);
        contentFragments.add(fragmentKnowledge);
        // One TabEntity per title; the count must equal the size of contentFragments so tab and
        // page positions line up.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        // The adapter gets an empty title list; tab labels come only from the CommonTabLayout.
        pagerAdapter = new FilterPagerAdapter(getChildFragmentManager(), contentFragments, new ArrayList<String>());
        vpCommunityChangeType.setNoScroll(false);
        vpCommunityChangeType.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive off screen, so switching tabs does
        // not rebuild a list or lose its paging state.
        vpCommunityChangeType.setOffscreenPageLimit(3);
        ctlayoutChangeType.setTabData(tabEntities);
        // All three pages share the one PtrFrameLayout that this fragment hosts.
        fragmentAll.setPtrLayout(ptrLayout);
        fragmentFellow.setPtrLayout(ptrLayout);
        fragmentKnowledge.setPtrLayout(ptrLayout);
        ctlayoutChangeType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager; the pager's onPageSelected then writes the same index
                // back to the tab bar.
                vpCommunityChangeType.setCurrentItem(position);
                // Stops any playing video so it does not keep playing on a page that is now
                // hidden.
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpCommunityChangeType.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes also reach here, which keeps the tab bar in step with the pager.
                currentPosition = position;
                ctlayoutChangeType.setCurrentTab(position);
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {  //到顶
                    appBarExpanded = true;
                } else if (state == State.COLLAPSED) {  //到底
                    appBarExpanded = false;
                } else { //中间
                    appBarExpanded = false;
                }
            }
        });
        // Runs only after the three pages exist and have the refresh layout, since lazyLoad
        // dereferences them.
        lazyLoad();
    }

    /**
     * 调用接口刷新数据
     */
    private void lazyLoad() {
        // Logged in: the pages reload only after the user-info request succeeds, so a failed
        // request leaves the lists as they were. Any caller must run after initData, because both
        // branches use the three page fields directly.
        if (UserInfoPrefs.getInstence(activity).isLogin()) {
            WorkzcbApi.getInstance().userInfo().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<UserInfoEntity>() {
                @Override
                public void _onNext(UserInfoEntity data) {
                    UserInfoPrefs.getInstence(activity).saveUSerInfo(data);
                    tvCommunityName.setText(data.nick);
                    if ("1".equals(data.worker.sex)) {
                        ImageLoader.loadRoundMaleWorkerImg(data.avatar, ivHeader);
                    } else {
                        ImageLoader.loadRoundFemaleWorkerImg(data.avatar, ivHeader);
                    }
                    if (data.worker != null) {
                        // Counts above 1000 are divided by 1000 and formatted through NumberUtils
                        // with a K suffix; exactly 1000 still shows raw, as 1000 followed by the
                        // label. The coin total divides by 1000.0, so 2500 points becomes 2.5
                        // before formatting.
                        tvCommunityFans.setText(data.worker.followers > 1000 ? NumberUtils.killling(NumberUtils.oneToString((data.worker.followers/1000)))+"K粉丝" : data.worker.followers+"粉丝");
                        tvCommunityAttention.setText(data.worker.follows > 1000 ? NumberUtils.killling(NumberUtils.oneToString(data.worker.follows / 1000)) + "K关注" : data.worker.follows + "关注");
                        tvCommunityScore.setText((data.point > 1000.0 ? NumberUtils.killling(NumberUtils.oneToString(data.point / 1000.0)) + "K金币" : NumberUtils.killling(data.point) + "金币"));
                    }
                    // Resets each page to page 1 before fetching, so a refresh starts every list
                    // again from its first page.
                    fragmentAll.pageIndex = 1;
                    fragmentFellow.pageIndex = 1;
                    fragmentKnowledge.pageIndex = 1;
                    fragmentAll.getContent();
                    fragmentFellow.getContent();
                    fragmentKnowledge.getContent();
                }

                @Override
                public void _onError(String msg) {
                    // On failure only the spinner is stopped, and only if a pull-to-refresh is
                    // running; the pages are not reloaded.
                    logMessage(msg);
                    if (ptrLayout.isRefreshing()) {
                        ptrLayout.refreshComplete();
                    }
                }
            });
        } else {
            // Logged-out path: reloads the pages from page 1 straight away, without fetching user
            // info.
            fragmentAll.pageIndex = 1;
            fragmentFellow.pageIndex = 1;
            fragmentKnowledge.pageIndex = 1;
            fragmentAll.getContent();
            fragmentFellow.getContent();
            fragmentKnowledge.getContent();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onLoginChanged() {
        // Reruns lazyLoad, which picks the logged-in or logged-out path from the current login
        // flag in UserInfoPrefs.
        lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * The five shortcut buttons share one gate: when not logged in, it opens LoginActivity with
     * argument 2. A stored status of 3, 4 or 5 shows one toast and status 7 another; any other
     * status opens the target screen. Clicks on the header, name and count views reach this method
     * but do nothing.
     */
    @OnClick({R.id.iv_header, R.id.tv_community_name, R.id.tv_community_fans, R.id.tv_community_attention, R.id.tv_community_score, R.id.tv_community_one, R.id.tv_community_two, R.id.tv_community_three, R.id.tv_community_four, R.id.tv_community_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_community_one:
                // Uses the base-class isLogin field, while lazyLoad asks UserInfoPrefs.
                if (!isLogin){
                    LoginActivity.start(activity, 2);
                    return;
                }
                // Example: status 4 falls in the 3 to 5 range and stops here; status 6 passes both
                // checks and opens the screen.
                if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                    showToast("未认证身份，请认证后重试");
                    return;
                }else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7){ //7被拒绝
                    showToast("未通过认证");
                    return;
                }
                ReleasePostActivity.start(activity);
                break;
            case R.id.tv_community_two:
                if (!isLogin){
                    LoginActivity.start(activity, 2);
                    return;
                }
                if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                    showToast("未认证身份，请认证后重试");
                    return;
                }else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7){ //7被拒绝
                    showToast("未通过认证");
                    return;
                }
                MyPostActivity.start(activity);
                break;
            case R.id.tv_community_three:
                if (!isLogin){
                    LoginActivity.start(activity, 2);
                    return;
                }
                if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                    showToast("未认证身份，请认证后重试");
                    return;
                }else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7){ //7被拒绝
                    showToast("未通过认证");
                    return;
                }
                //社区收藏
                MyCollectActivity.start(activity);
                break;
            case R.id.tv_community_four:
                if (!isLogin){
                    LoginActivity.start(activity, 2);
                    return;
                }
                if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                    showToast("未认证身份，请认证后重试");
                    return;
                }else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7){ //7被拒绝
                    showToast("未通过认证");
                    return;
                }
                //我的关注
                MyAttentionActivity.start(activity);
                break;
            case R.id.tv_community_five:
                if (!isLogin){
                    LoginActivity.start(activity, 2);
                    return;
                }
                if (UserInfoPrefs.getInstence(getActivity()).getStatus() > 2 && UserInfoPrefs.getInstence(getActivity()).getStatus() < 6) {
                    showToast("未认证身份，请认证后重试");
                    return;
                }else if (UserInfoPrefs.getInstence(getActivity()).getStatus() == 7){ //7被拒绝
                    showToast("未通过认证");
                    return;
                }
                MyCommentActivity.start(activity);
                break;
            // Header clicks are bound but do nothing; the name and count views fall to default and
            // do nothing either.
            case R.id.iv_header:
                break;
            default:
        }
    }


    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded, so dragging down while
     * the header is collapsed or partly open does not start a refresh.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return appBarExpanded;
    }

    /**
     * Each pull reruns lazyLoad; within this class the spinner is stopped there only on a
     * user-info error.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        lazyLoad();
    }
}
