/*
 * Shows the friend-invitation record, with a one-image banner and an invite button that both open
 * a share popup. It also shows a scrolling ticker of phone numbers that recently invited friends
 * and a paged list of invited friends. The list follows the base class's refresh-and-load-more
 * flow: getAdapter creates the adapter kept in a field, loadData fetches the page named by
 * pageIndex and fills or extends that adapter, and onLoadMoreRequested advances the page. Each
 * share popup opens only after getExShareImg returns its image links.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import in.srain.cube.views.ptr.PtrFrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sunfusheng.marqueeview.MarqueeView;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.PhoneSEntity;
import com.drametro.workzcb.moudle.bean.ShareUrlEntity;
import com.drametro.workzcb.moudle.bean.VoucherFriendEntity;
import com.drametro.workzcb.moudle.pop.SharePop;
import com.drametro.workzcb.util.TimeUtils;
import com.drametro.workzcb.widget.title.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友记录
 */
public class VoucherFriendActivity extends BaseRefeshAndLoadActivity {

    @BindView(R.id.ll_friend_scene)
    LinearLayout ll_friend_scene;
    @BindView(R.id.bga_invite)
    BGABanner bga_invite;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.sb_invit)
    Button sb_invit;

    @Override
    public void initView(Bundle savedInstanceState) {
        // A single drawable, so the banner holds one item and index 0 is the only image given a
        // click listener.
        int[] drawableResIds = new int[]{R.drawable.bg_banner_friend};
        bga_invite.setData(drawableResIds);
        bga_invite.getItemImageView(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(bga_invite.getItemImageView(0));
            }
        });
    }

    @Override
    public void initDatas() {
        WorkzcbApi.getInstance().getPhoneS()
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<PhoneSEntity>() {
                    @Override
                    public void _onNext(PhoneSEntity phoneSEntity) {
                        // An empty list hides the whole ticker area instead of running an empty
                        // marquee.
                        if (phoneSEntity.phones.size() == 0) {
                            ll_friend_scene.setVisibility(View.GONE);
                        } else {
                            ll_friend_scene.setVisibility(View.VISIBLE);
                            List<String> info = new ArrayList<>();
                            for (String phone : phoneSEntity.phones) {
                                // Each phone becomes one ticker line, with the phone string placed
                                // before the fixed text.
                                info.add(phone + "刚邀请了好友获得1兑换券");
                            }
                            // Starts cycling through the lines with the two given animation
                            // resources.
                            marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
                        }
                    }

                    // A failure leaves the ticker area as the layout defines it and shows no
                    // message.
                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void loadData() {
        // Page 1 (the base class's first page, also after a pull-to-refresh) replaces the list data,
        // and later pages are appended.
        WorkzcbApi.getInstance().getExFirends(pageIndex)
                .compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<BaseListEntity<VoucherFriendEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<VoucherFriendEntity> voucherFriendEntityBaseListEntity) {
                        // Holds only the latest page's items, not everything shown in the list.
                        friendList = voucherFriendEntityBaseListEntity.list;
                        if (pageIndex == 1) {
                            adapter.setNewData(voucherFriendEntityBaseListEntity.list);
                            ((PtrFrameLayout) findViewById(R.id.ptr_layout)).refreshComplete();
                        } else {
                            adapter.addData(voucherFriendEntityBaseListEntity.list);
                        }
                        adapter.loadMoreComplete();
                        // Fewer than 10 items counts as the last page. A page of 7 ends loading,
                        // while a page of exactly 10 allows one more request, which ends loading
                        // if it returns fewer.
                        if (voucherFriendEntityBaseListEntity.list.size() < 10) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // The pull-to-refresh spinner is stopped on every failure, including page
                        // 1, where the index stays at 1.
                        showToast(msg);
                        ((PtrFrameLayout) findViewById(R.id.ptr_layout)).refreshComplete();
                        // A failed later page is asked for again, not skipped.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_voucher_friend;
    }

    @Override
    protected void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("好友记录");
    }

    @OnClick({R.id.sb_invit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_invit:
                // The button itself anchors the share popup.
                showShareDialog(sb_invit);
                break;
        }
    }

    /**
     * Fetches the share image links first, and the popup anchored at view opens only on success,
     * with qrURL and qrURLx handed to setShareContent. A failure shows nothing.
     */
    private void showShareDialog(View view) {
        WorkzcbApi.getInstance().getExShareImg().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<ShareUrlEntity>() {
            @Override
            public void _onNext(ShareUrlEntity shareUrlEntity) {
                SharePop sharePop = new SharePop(view, mActivity);
                sharePop.setShareContent("img", "", shareUrlEntity.qrURL, shareUrlEntity.qrURLx,1,1);
                sharePop.display();
            }

            @Override
            public void _onError(String msg) {

            }
        });

    }

    /**
     * Created in getAdapter and filled by loadData, so loadData relies on getAdapter having run
     * first.
     */
    BaseQuickAdapter<VoucherFriendEntity, BaseViewHolder> adapter;
    List<VoucherFriendEntity> friendList;

    @Override
    public BaseQuickAdapter getAdapter() {
        adapter = new BaseQuickAdapter<VoucherFriendEntity, BaseViewHolder>(R.layout.item_voucher_friend) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, VoucherFriendEntity voucherFriendEntity) {
                // Row binding is passed to bindItem so a subclass can override it without
                // replacing the adapter.
                bindItem(baseViewHolder, voucherFriendEntity);
            }
        };
        return adapter;
    }

    protected void bindItem(BaseViewHolder baseViewHolder, VoucherFriendEntity voucherFriendEntity) {
        baseViewHolder.setText(R.id.tv_nick, voucherFriendEntity.nick);
        baseViewHolder.setText(R.id.tv_tele, voucherFriendEntity.mobile);
        // created is a timestamp that TimeUtils.timeStampYMDd turns into a date string.
        baseViewHolder.setText(R.id.tv_time, TimeUtils.timeStampYMDd(voucherFriendEntity.created));
    }

    @Override
    public void onLoadMoreRequested() {
        // The index moves forward before the request, so loadData asks for the next page; a failure
        // moves it back.
        pageIndex++;
        loadData();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VoucherFriendActivity.class);
        context.startActivity(intent);
    }

}
