/*
 * Drives the profile tab: it fetches the user's info, shows avatar, nickname and a worker-status
 * badge, and loads a paged list of work records whose request type follows that status. lazyLoad
 * stores the response in userInfo and recordType, then calls loadWorkRecords, which reads the
 * shared page field to decide whether to replace or append rows. Pull-to-refresh, the String
 * event, login changes and onResume set page to 1 before reloading, while load-more raises it.
 * Each record row draws a progress track from its status and offers call, map and quit actions,
 * and a successful quit marks the row as status 2.
 */
package com.drametro.workzcb.moudle.home.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.ptr.PtrLoadMoreHelper;
import com.drametro.workzcb.framework.base.fragment.BaseFragment;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.base.basebean.BaseListEntity;
import com.drametro.workzcb.framework.base.loading.PermissionView;
import com.drametro.workzcb.framework.http.ErrorHandlingObserver;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.bean.WorkRecordEntity;
import com.drametro.workzcb.moudle.home.activity.CompanyLocationActivity;
import com.drametro.workzcb.moudle.mine.activity.JobIntensionActivity;
import com.drametro.workzcb.moudle.mine.activity.MyCoinActivity;
import com.drametro.workzcb.moudle.mine.activity.MyCollectCompanyActivity;
import com.drametro.workzcb.moudle.mine.activity.MyQrActivity;
import com.drametro.workzcb.moudle.mine.activity.PersonalProfileActivity;
import com.drametro.workzcb.moudle.mine.activity.ScanIdImgActivity;
import com.drametro.workzcb.moudle.mine.activity.WorkHistoryActivity;
import com.drametro.workzcb.moudle.setting.activity.SettingActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.lib_zxing.activity.CaptureActivity;
import com.drametro.workzcb.widget.view.RadiusTextView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements PtrHandler {
    @BindView(R.id.ptr_layout)
    PtrFrameLayout ptr_layout;
    @BindView(R.id.iv_content_head_img)
    ImageView ivContentHeadImg;
    @BindView(R.id.tv_item_mine_name)
    TextView tvItemMineName;
    @BindView(R.id.tv_item_mine_sign)
    TextView tvItemMineSign;
    @BindView(R.id.tv_item_mine_profile)
    TextView tvItemMineProfile;
    @BindView(R.id.tv_mine_one)
    TextView tvMineOne;
    @BindView(R.id.tv_mine_two)
    TextView tvMineTwo;
    @BindView(R.id.tv_mine_three)
    TextView tvMineThree;
    @BindView(R.id.tv_mine_four)
    TextView tvMineFour;
    @BindView(R.id.llayout_type)
    LinearLayout llayoutType;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.rv_work_progress)
    RecyclerView rv_work_progress;
    @BindView(R.id.rlayouta_mine_profile)
    RelativeLayout rlayoutaMineProfile;
    @BindView(R.id.rlayout_title)
    RelativeLayout rlayout_title;
    @BindView(R.id.llayout_have_company)
    LinearLayout llayoutHaveCompany;

    @BindView(R.id.rtv_to_find_work)
    RadiusTextView rtv_to_find_work;

    @BindView(R.id.stv_mine_history)
    SuperTextView stvMineHistory;
    @BindView(R.id.llayout_no_company)
    LinearLayout llayoutNoCompany;
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    /**
     * Null until the first user-info response arrives. The scan and click handlers check it before
     * reading fields, and the int event handler writes into it only when set.
     */
    UserInfoEntity userInfo;
    private BaseQuickAdapter<WorkRecordEntity, BaseViewHolder> adapter;
    private PtrLoadMoreHelper ptrHelper;
    // work record type requested from the server, follows the worker status
    private String recordType = "1";
    /**
     * Page number sent with every record request. Page 1 replaces the list and higher pages
     * append, so every full reload sets it back to 1 first.
     */
    private int page = 1;

    public static MineFragment newInstance() {
        // The bundle stays empty, and nothing in this class reads arguments from it.
        Bundle fragmentBundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(fragmentBundle);
        return fragment;
    }

    /**
     * Kept empty, because loading runs through initData, lazyLoad and onResume instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {


        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current userInfo, which is still null if the user-info response has
                // not arrived yet.
                SettingActivity.start(activity, userInfo);
            }
        });

        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is asked for first. On grant, a missing userInfo only
                // shows a wait toast, status "3" leads to a prompt about unfinished identity
                // verification, and any other status opens the QR scanner.
                BaseActivty.requestPresmision(new PermissionView() {
                    @Override
                    public void permissionSuccess() {
                        if (userInfo == null) {
                            showToast("请稍后...");
                            return;
                        }

                        if (userInfo.worker.status.equals("3")) {
                            AlertHelper.show(activity, "未完成身份认证,\n是否需要完成身份认证？", "去认证", "先看看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {

                                        // Only the negative button opens ScanIdImgActivity; any
                                        // other button leaves the dialog without starting anything
                                        // here.
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            // 去认证
                                            ScanIdImgActivity.start(activity);
                                            break;
                                    }
                                }
                            });
                        } else {
                            Intent intent = new Intent(activity, CaptureActivity.class); //跳到二维码页面
                            getActivity().startActivity(intent);
                        }

                    }

                    @Override
                    public void permissionDenied(List<String> deniedList) {
                        ToastUtil.show("您拒绝了相机权限，无法扫描");
                    }
                }, Manifest.permission.CAMERA);

            }
        });
        rv_work_progress.setLayoutManager(new LinearLayoutManager(activity));
        // Rows use item_work_progress, and convert hands each row to bindItem, so all binding
        // logic sits in one place.
        adapter = new BaseQuickAdapter<WorkRecordEntity, BaseViewHolder>(R.layout.item_work_progress) {
            @Override
            protected void convert(BaseViewHolder helper, WorkRecordEntity item) {
                bindItem(helper, item);
            }

            // Text fields are set first, then the status switch picks which step of the progress
            // track is highlighted. Each known case sets the quit area, leave button and "in"
            // label, because recycled holders keep what the last binding set. Values outside 0 to
            // 2 change none of these views.
            protected void bindItem(BaseViewHolder holder, WorkRecordEntity item) {
                holder.setText(R.id.tv_address_title, item.companyName);
                holder.setText(R.id.tv_progress_content, item.position);
                holder.setText(R.id.tv_company_contract_name, item.person);
                View view_line_two = holder.getView(R.id.view_line_two);
                View view_line_three = holder.getView(R.id.view_line_three);
                // Example: status 1 selects the third circle, shows line three with the progress
                // drawable and shows the quit area and leave button. It also sets the confirmation
                // text to the in-work wording and grays the fourth circle.
                switch (item.status) {
                    case 0:
                        // 未上工
                        view_line_two.setBackgroundResource(R.drawable.shape_view_line_pro);
                        holder.setVisible(R.id.llayout_quit, false);
                        holder.setVisible(R.id.rad_leave_work, false);
                        holder.setVisible(R.id.tv_is_in, true);
                        view_line_three.setVisibility(View.GONE);
                        holder.setText(R.id.tv_confim_get_in, "确认上工？");
                        holder.setBackgroundRes(R.id.iv_status_three, R.drawable.shape_cicle_gray);


                        break;
                    case 1:
                        // 已上工
                        holder.setBackgroundRes(R.id.iv_status_three, R.drawable.my_icon_selected);
                        view_line_two.setBackgroundResource(R.drawable.shape_view_line_pro_no);
                        view_line_three.setBackgroundResource(R.drawable.shape_view_line_pro);
                        holder.setVisible(R.id.llayout_quit, true);
                        holder.setVisible(R.id.rad_leave_work, true);
                        holder.setVisible(R.id.tv_is_in, false);
                        view_line_three.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_confim_get_in, "已上工");
                        holder.setBackgroundRes(R.id.iv_status_four, R.drawable.shape_cicle_gray);
                        break;
                    case 2:
                        // 已离开
                        holder.setBackgroundRes(R.id.iv_status_three, R.drawable.my_icon_selected);
                        // The drawable backgrounds that cases 0 and 1 may have set on recycled
                        // lines are cleared first, so both lines then show only the solid color
                        // set next.
                        view_line_two.setBackgroundResource(0);
                        view_line_three.setBackgroundResource(0);

                        view_line_two.setBackgroundColor(mContext.getResources().getColor(R.color.color_00A274));
                        view_line_three.setBackgroundColor(mContext.getResources().getColor(R.color.color_00A274));

                        holder.setVisible(R.id.llayout_quit, true);
                        holder.setVisible(R.id.tv_is_in, false);
                        holder.setText(R.id.tv_confim_get_in, "已上工");
                        holder.setVisible(R.id.rad_leave_work, false);
                        view_line_three.setVisibility(View.VISIBLE);
                        holder.setBackgroundRes(R.id.iv_status_four, R.drawable.my_icon_selected);


                        break;
                    default:
                        break;
                }
                // Tapping call shows a confirm dialog whose message is the contact number. The
                // positive button opens the dialer with that number through ACTION_DIAL, which
                // fills in the number without placing the call.
                holder.getView(R.id.tv_call_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertHelper.show(mContext, item.contact, "取消", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.contact));
                                        // The new-task flag is added to the dialer intent before
                                        // it is started from this fragment.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        });
                    }
                });

                // With no coordinate, the badge is reset to the unemployed look and nothing opens.
                // Otherwise the string is split on its comma, for example "113.2,23.1" gives 113.2
                // and 23.1. These are passed after the current position in the same
                // longitude-then-latitude order.
                holder.getView(R.id.rtv_look_company_location).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.coordinate)) {
                            tvItemMineSign.setText("待业中");
                            tvItemMineSign.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                            return;
                        }
                        String[] split = item.coordinate.split(",");
                        CompanyLocationActivity.start(mContext, CustomAppication.currentLatLng.longitude, CustomAppication.currentLatLng.latitude,
                                Double.parseDouble(split[0]), Double.parseDouble(split[1]), item.position);
                    }
                });

                // 离开工位
                holder.getView(R.id.rad_leave_work).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertHelper.show(mContext, "确定要辞工吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The quit request carries the row's companyId.
                                        // bindToLifecycle ties the subscription to the fragment,
                                        // so a reply that comes after the fragment is gone does
                                        // not reach these callbacks.
                                        WorkzcbApi.getInstance()
                                                .reject(item.companyId)
                                                .compose(bindToLifecycle())
                                                .safeSubscribe(new ProgressObserver<String>() {
                                                    @Override
                                                    public void _onNext(String result) {
                                                        // Setting the row's own status to 2 and calling
                                                        // notifyDataSetChanged rebinds it through case 2,
                                                        // which hides the leave button and fills both track
                                                        // lines. The badge switches to the unemployed look
                                                        // at the same time.
                                                        item.status = 2;
                                                        tvItemMineSign.setText("待业中");
                                                        tvItemMineSign.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                                                        notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void _onError(String error) {

                                                    }
                                                });
                                        break;
                                }
                            }
                        });


                    }
                });
            }
        };
        // Load-more raises page and asks for the same recordType that lazyLoad picked. Because
        // page is above 1, loadWorkRecords appends the reply instead of clearing the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadWorkRecords(recordType);
            }
        }, rv_work_progress);
        rv_work_progress.setAdapter(adapter);
        rv_work_progress.setNestedScrollingEnabled(false);
        rv_work_progress.setFocusableInTouchMode(false);
        // This fragment is passed as the PtrHandler, so checkCanDoRefresh and onRefreshBegin below
        // decide when a pull may start and what it reloads.
        ptrHelper = new PtrLoadMoreHelper(view);
        ptrHelper.initPTR(this, new PtrClassicDefaultHeader(activity));
    }

    @Override
    protected void initData() {
        // Every reload path in this class goes through here, so user info is always fetched again
        // before the records for the current status are loaded.
        lazyLoad();
    }

    private void lazyLoad() {

        // On success the response is kept in userInfo and saved to prefs, then the worker status
        // picks the record type. For example, status "2" gives the green working badge, loads type
        // "1" and stores "1" in recordType, so later load-more pages use the same type.
        WorkzcbApi.getInstance().userInfo().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<UserInfoEntity>() {
            @Override
            public void _onNext(UserInfoEntity entity) {
                userInfo = entity;
                ImageLoader.loadRoundImg(entity.avatar, ivContentHeadImg);
                tvItemMineName.setText(entity.nick);
                // 保存用户个人信息
                UserInfoPrefs.getInstence(activity).saveUSerInfo(entity);
                // Both the status "1" and status "2" branches leave ending the refresh spinner to
                // the record response. The last branch loads no records, so it ends the spinner
                // itself.
                if (entity.worker.status.equals("1")) {
                    // 待业中
                    tvItemMineSign.setText("待业中");
                    tvItemMineSign.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                    loadWorkRecords("0");
                    // The request above already received the type directly. This assignment is
                    // only for load-more and onResume, which read recordType later.
                    recordType = "0";
                } else if (entity.worker.status.equals("2")) {
                    tvItemMineSign.setText("务工中");
                    tvItemMineSign.setBackgroundColor(activity.getResources().getColor(R.color.color_00A274));
                    loadWorkRecords("1");
                    recordType = "1";
                } else {
                    tvItemMineSign.setText("待业中");
                    tvItemMineSign.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                    if (ptr_layout.isRefreshing()) {
                        ptr_layout.refreshComplete();
                    }

                    // Any status other than "1" or "2" shows the no-company panel without asking
                    // for records.
                    llayoutHaveCompany.setVisibility(View.GONE);
                    llayoutNoCompany.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void _onError(String error) {
                // Ends the spinner on failure so the pull-to-refresh header does not stay open.
                if (ptr_layout.isRefreshing()) {
                    ptr_layout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // recordType here still holds the value from the previous user-info response. lazyLoad may
        // load records again once its own response arrives. Both loads start from page 1, so they
        // replace the list rather than append a page that load-more already showed.
        page = 1;
        lazyLoad();
        loadWorkRecords(recordType);
    }

    private void loadWorkRecords(String type) {
        // The request uses the page field as it is at call time, so callers set page before
        // calling. The same observer handles first pages and load-more pages.
        WorkzcbApi.getInstance()
                .workRecord(type, page)
                .compose(bindToLifecycle())
                .safeSubscribe(new ErrorHandlingObserver<BaseListEntity<WorkRecordEntity>>() {
                    @Override
                    public void _onNext(BaseListEntity<WorkRecordEntity> entity) {
                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }
                        // An empty first page switches to the no-company panel. An empty later
                        // page keeps the records shown; since 0 is below 10, load-more is also
                        // ended below.
                        if (entity.list.isEmpty() && page == 1) {
                            llayoutHaveCompany.setVisibility(View.GONE);
                            llayoutNoCompany.setVisibility(View.VISIBLE);
                        } else {
                            llayoutHaveCompany.setVisibility(View.VISIBLE);
                            llayoutNoCompany.setVisibility(View.GONE);
                            // Example: page 1 with 10 records clears the old rows and adds the new
                            // ones, and load-more stays open. Page 2 with 4 records appends them,
                            // and because 4 is below 10, load-more is ended.
                            if (page == 1) {
                                adapter.getData().clear();
                            }
                            adapter.addData(entity.list);
                        }
                        // Completing load-more before the size check lets the adapter ask for the
                        // next page again when the page was full.
                        adapter.loadMoreComplete();
                        if (entity.list.size() < 10) {
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        // The error text is shown as a toast and the spinner is ended. The list
                        // keeps its current rows.
                        showToast(error);
                        if (ptr_layout.isRefreshing()) {
                            ptr_layout.refreshComplete();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_content_head_img, R.id.rlayouta_mine_profile, R.id.tv_mine_one, R.id.tv_mine_two,
            R.id.tv_mine_three, R.id.tv_mine_four, R.id.rtv_to_find_work, R.id.stv_mine_history})
    public void onViewClicked(View view) {
        // Before user info has loaded, a click only shows a wait toast and starts the user-info
        // load again. The click itself is dropped, and the user has to tap again once the data is
        // there.
        if (userInfo == null) {
            showToast("请稍后...");
            initData();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_content_head_img:
                break;
            case R.id.rlayouta_mine_profile:
                // 基本资料进入
                PersonalProfileActivity.start(activity, 2, userInfo, 3);

                break;
            case R.id.tv_mine_one:
                // 我的账户
                MyCoinActivity.start(activity, userInfo.point);
                break;
            case R.id.tv_mine_two:
                // 推广二维码
                MyQrActivity.start(activity, userInfo.qrcode);

                break;
            case R.id.tv_mine_three:
                // 求职意向
                JobIntensionActivity.start(activity, userInfo.worker.workhope);
                break;
            case R.id.tv_mine_four:
                // 我的收藏
                MyCollectCompanyActivity.start(activity);

                break;
            case R.id.rtv_to_find_work:

                // Posts 0 under the "CHANGE_HONE_INDEX" tag for whichever subscriber handles that
                // tag. userInfo is not read in this case, but the null check above still applies.
                EventBus.getDefault().post(0, "CHANGE_HONE_INDEX");
                break;
            case R.id.stv_mine_history:
                // 查看更多历史
                WorkHistoryActivity.start(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The library default allows a pull only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The pull reloads user info and, through it, page 1 of the records for the new status.
        page = 1;
        initData();
    }

    /**
     * Both handlers share this tag. The event bus matches on the tag and the event's type, so a
     * String event runs this full reload, while an int event goes to the handler below.
     */
    @Subscriber(tag = "REFREH_USER_INFO_DATA", mode = ThreadMode.MAIN)
    public void refreshUSerData(String event) {
        page = 1;
        initData();
    }

    @Subscriber(tag = "REFREH_USER_INFO_DATA", mode = ThreadMode.MAIN)
    public void refreshUSerData(int silence) {

        // Changes the cached userInfo only, once it has arrived. Nothing is reloaded and no view is
        // updated.
        if (userInfo != null) {
            userInfo.silence = silence;
        }
    }

    @Override
    protected void onLoginStatusChanged(String event) {
        // The event "10086" triggers no reload. Any other login event resets page and reloads user
        // info and records.
        if (!event.equals("10086")) {
            page = 1;
            initData();
        }
    }
}
