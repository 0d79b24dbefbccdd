/*
 * Lists the user's coin tasks in a pull-to-refresh list, with an action button on each task.
 * loadData fetches all tasks in one request, replaces the adapter data and ends load-more at once,
 * so there is no paging; a failure shows a toast and the empty state. The adapter built in
 * getAdapter sets each button from the task's complete flag. A click on an enabled button goes to
 * another screen chosen by the row's position.
 */
package com.drametro.workzcb.moudle.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.MainActivity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseRefeshAndLoadActivity;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.ActivityTracker;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.CoinMissionEntity;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.EasyStatusView;
import com.drametro.workzcb.widget.view.RadiusTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MyCoinMissionActivity extends BaseRefeshAndLoadActivity {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptrLayout;
    @BindView(R.id.esv_main)
    EasyStatusView esvMain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Assigned only in getAdapter, while loadData's callbacks use it.
     */
    private BaseQuickAdapter<CoinMissionEntity, BaseViewHolder> missionAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCoinMissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_coin_mission;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEasyStatusView(esvMain);
        loading();
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("金币任务");
    }

    @Override
    public void loadData() {
        WorkzcbApi.getInstance().coinMission()
                .compose(this.<List<CoinMissionEntity>>bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<List<CoinMissionEntity>>() {
                    @Override
                    public void _onNext(List<CoinMissionEntity> coinMissionEntities) {
                        // The whole list is replaced on every load, so a refresh never duplicates
                        // rows.
                        missionAdapter.setNewData(coinMissionEntities);
                        content();
                        missionAdapter.loadMoreComplete();
                        // Passing true ends load-more with its footer hidden, since all tasks
                        // arrive in a single response.
                        missionAdapter.loadMoreEnd(true);
                        if (ptrLayout.isRefreshing()){
                            ptrLayout.refreshComplete();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                        // An error shows the empty state, not an error state, after a toast with
                        // the message.
                        empty();
                        if (ptrLayout.isRefreshing()){
                            ptrLayout.refreshComplete();
                        }
                    }
                });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        missionAdapter = new BaseQuickAdapter<CoinMissionEntity, BaseViewHolder>(R.layout.item_coin_mission) {
            @Override
            protected void convert(BaseViewHolder helper, CoinMissionEntity item) {
                bindMission(helper, item);
            }

            protected void bindMission(final BaseViewHolder holder, CoinMissionEntity item) {
                final RadiusTextView textView = holder.getView(R.id.rad_coin_mission_go);
                holder.setText(R.id.tv_coin_mission_content, item.name);
                // A complete value of 0 makes the button selected and enabled and gives it a click
                // handler, and 1 deselects and disables it. Any other value sets nothing, so the
                // button keeps whatever state its recycled view last had.
                switch (item.complete) {
                    case 0:
                        textView.setText("去完成");
                        textView.setSelected(true);
                        textView.setEnabled(true);
                        // This listener stays on the view if it is later rebound with complete 1,
                        // but the view is then disabled and does not receive clicks.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The target depends on the row's layout position, not on the
                                // task. Positions 1 and 2 open MainActivity with 1 and position 3
                                // with 2, and each of these closes this screen and MyCoinActivity.
                                // Position 4 opens MyQrActivity with the stored QR code and keeps
                                // this screen, while position 0 and positions past 4 do nothing.
                                switch (holder.getLayoutPosition()) {
                                    case 1:
                                        MainActivity.start(mContext, 1);
                                        ActivityTracker.getInstance().killActivity(MyCoinMissionActivity.class, MyCoinActivity.class);
                                        break;
                                    case 2:
                                        MainActivity.start(mContext, 1);
                                        ActivityTracker.getInstance().killActivity(MyCoinMissionActivity.class, MyCoinActivity.class);
                                        break;
                                    case 3:
                                        MainActivity.start(mContext, 2);
                                        ActivityTracker.getInstance().killActivity(MyCoinMissionActivity.class, MyCoinActivity.class);
                                        break;
                                    case 4:
                                        MyQrActivity.start(mContext, UserInfoPrefs.getInstence(mContext).qrcode());
                                        break;
                                }
                            }
                        });
                        break;
                    case 1:
                        textView.setText("已领取");
                        textView.setSelected(false);
                        textView.setEnabled(false);
                        break;
                }
            }
        };
        return missionAdapter;
    }
    @OnClick({R.id.tv_title, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                break;
            case R.id.iv_close:
                break;
        }
    }
}
