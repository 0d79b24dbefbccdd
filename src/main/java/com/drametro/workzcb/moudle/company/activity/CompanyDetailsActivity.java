/*
 * Shows one company's details: a header with logo, name, description, image banner and distance,
 * above a list of its job postings, with call and map buttons. setTitleBar reads the company id
 * and claim flag from the launching intent. loadData then fetches the details with those values,
 * keeps them in companyDetails and fills the header through headerHolder. The favourite, call and
 * map handlers all read that stored object. A single headerView is attached as the list header of
 * whichever adapter is active, and the call and map buttons fetch the user's profile and proceed
 * only when the resume and identity checks pass.
 */
package com.drametro.workzcb.moudle.company.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.moudle.bean.CollectCompanyEntity;
import com.drametro.workzcb.moudle.bean.CompanyDetailsEntity;
import com.drametro.workzcb.moudle.bean.UserInfoEntity;
import com.drametro.workzcb.moudle.home.activity.CallPhoneActivity;
import com.drametro.workzcb.moudle.home.activity.CompanyLocationActivity;
import com.drametro.workzcb.moudle.mine.activity.PersonalProfileActivity;
import com.drametro.workzcb.moudle.mine.activity.ScanIdImgActivity;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CompanyDetailsActivity extends BaseActivty {


    /**
     * Inflated once in initView and reused. Each init*Data call attaches it to its adapter as the
     * only header.
     */
    private View headerView;
    @BindView(R.id.rtv_call_phone)
    RadiusTextView rtvCallPhone;
    @BindView(R.id.rtv_to_map)
    RadiusTextView rtvToMap;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Bound to headerView, so its fields point into the list header, not into the activity's own
     * layout.
     */
    private ViewHolder headerHolder;
    /**
     * Line count of the description, measured after layout in loadData. The expand toggle restores
     * this many lines, and the value stays 0 until that measurement runs.
     */
    private int contentLineCount;
    /**
     * True while the description shows all its lines. It starts false, matching the three-line cap
     * set after loading.
     */
    private boolean expanded = false;

    /**
     * The id and claim flag travel as intent extras and are read back in setTitleBar. isClaim
     * equal to "1" hides the favourite action, and the flag is also sent with the details request.
     */
    public static void start(Context context, int id, String isClaim) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isClaim",isClaim);
        context.startActivity(intent);
    }

    /**
     * Company id from the intent, or 1 when the extra is missing. It is sent with the details,
     * favourite and call requests.
     */
    private int companyId;

    @Override
    public int getLayout() {
        return R.layout.activity_company_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflated with a null parent because it is added to an adapter later, not to a container
        // now.
        headerView = View.inflate(mActivity, R.layout.layout_company_details_header, null);
        headerHolder = new ViewHolder(headerView);
        // Switches between three visible lines and contentLineCount lines, changing the label and
        // arrow icon with it. Example: a 7-line description collapses to 3 lines and expands back
        // to 7.
        headerHolder.tvRecOpne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                    headerHolder.tvRecOpne.setText("展开");
                    headerHolder.tvRecContent.setMaxLines(3);
                    headerHolder.tvRecOpne.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_black), null);
                } else {
                    expanded = true;
                    headerHolder.tvRecOpne.setText("收起");
                    headerHolder.tvRecOpne.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.home_icon_up), null);
                    headerHolder.tvRecContent.setMaxLines(contentLineCount);
                }
            }
        });
        // Vertical list. The adapter is set only when data arrives.
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
    }


    /**
     * Creates the job-posting adapter on first use and installs it on rvContent. Later calls reuse
     * it.
     */
    private void initRecruitmentData() {

        if (recruitmentAdapter == null) {
            recruitmentAdapter = new BaseQuickAdapter<CompanyDetailsEntity.RecruitmentBean, BaseViewHolder>(R.layout.item_company_recruitment) {


                @Override
                protected void convert(BaseViewHolder helper, CompanyDetailsEntity.RecruitmentBean item) {


                    bindRecruitment(helper, item);
                }

                protected void bindRecruitment(final BaseViewHolder holder, CompanyDetailsEntity.RecruitmentBean recruitment) {
                    // Toggles the detail block by its current visibility rather than a stored
                    // flag. The selected state is set so the button's look follows its label.
                    holder.getView(R.id.xiaongqing).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.getView(R.id.layout).getVisibility() == View.GONE) {
                                holder.getView(R.id.layout).setVisibility(View.VISIBLE);
                                holder.setText(R.id.xiaongqing, "收起全部");
                                holder.getView(R.id.xiaongqing).setSelected(true);
                            } else {
                                holder.getView(R.id.layout).setVisibility(View.GONE);
                                holder.setText(R.id.xiaongqing, "查看详情");
                                holder.getView(R.id.xiaongqing).setSelected(false);
                            }
                        }
                    });
                    // sex 1 and sex 2 each map to their own label, and any other value maps to the
                    // third label. Age is shown as "min - max".
                    holder.setText(R.id.tv_work_desc, recruitment.worktype + "/" + recruitment.number + "人")
                            .setText(R.id.tv_rec_name, recruitment.name)
                            .setText(R.id.tv_work_sex, "性别：" + (recruitment.sex == 1 ? "男" : recruitment.sex == 2 ? "女" : "不限"))
                            .setText(R.id.tv_work_age, "年龄：" + recruitment.minAge + " - " + recruitment.maxAge)
                            .setText(R.id.tv_work_require, "入职要求：" + recruitment.desc)
                            .setText(R.id.tv_supply, "其他福利：" + recruitment.others);
                    // A range is shown only when maxSalary is non-empty and not "0". Example: min
                    // 3000 and max 5000 give "¥3000～¥5000", while max "0" or empty gives "¥3000".
                    if (!TextUtils.isEmpty(recruitment.maxSalary) && !"0".equals(recruitment.maxSalary)) {
                        holder.setText(R.id.tv_min_salary, "¥" + recruitment.minSalary + "～" + "¥" + recruitment.maxSalary);
                    } else {
                        holder.setText(R.id.tv_min_salary, "¥" + recruitment.minSalary);
                    }

                    // For this one work type, the base-salary line is hidden and extraWork is
                    // labelled as an hourly fee. Any other type shows the base salary and labels
                    // extraWork as overtime pay.
                    if (recruitment.worktype.equals("临时工")) {
                        holder.setVisible(R.id.tv_work_min_sar, false);
                        holder.setText(R.id.tv_work_extra_money, "小时费：" + recruitment.extraWork);
                    } else {
                        holder.setVisible(R.id.tv_work_min_sar, true);
                        holder.setText(R.id.tv_work_min_sar, "底薪：" + recruitment.salary);
                        holder.setText(R.id.tv_work_extra_money, "加班费：" + recruitment.extraWork);
                    }
                    RecyclerView rvWorkerOtherFl = holder.getView(R.id.rv_worker_fl);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                    rvWorkerOtherFl.setLayoutManager(gridLayoutManager);
                    List<String> mData = new ArrayList<>();

                    // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                    // before the caption is inserted at index 0. Example: supply "a,b" yields
                    // [caption, a, b], laid out four per row.
                    List<String> arr = Arrays.asList(recruitment.supply.split(","));
                    mData = new ArrayList<>(arr);
                    mData.add(0, "员工福利:");
                    rvWorkerOtherFl.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_others_fl, mData) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {

                            bindRecruitmentOther(helper, item);

                        }

                        protected void bindRecruitmentOther(BaseViewHolder holder, String supply) {
                            // Every tag cell uses the same view, styled at 14dp, centred and
                            // selected.
                            RadiusTextView radiusTextView = holder.getView(R.id.tv_com_others_fl);
                            radiusTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            radiusTextView.setGravity(Gravity.CENTER);
                            radiusTextView.setSelected(true);
                            radiusTextView.setText(supply);
                        }
                    });
                }
            };
            rvContent.setAdapter(recruitmentAdapter);
        }


        // Removing before adding keeps exactly one copy of headerView when loadData runs again,
        // for example after refreshLogin.
        recruitmentAdapter.removeAllHeaderView();
        recruitmentAdapter.addHeaderView(headerView);
    }


    /**
     * Follows the same pattern as initRecruitmentData, but for a list of company entries. Both
     * adapters share rvContent and headerView, so whichever ran last owns the list.
     */
    public void initLayborCompanyData() {
        if (companyAdapter == null) {
            companyAdapter = new BaseQuickAdapter<CollectCompanyEntity, BaseViewHolder>(R.layout.item_rec_company) {


                @Override
                protected void convert(BaseViewHolder holder, CollectCompanyEntity item) {
                    bindCompany(holder, item);

                }

                protected void bindCompany(BaseViewHolder holder, CollectCompanyEntity company) {
                    // Each row hides its submit button and loads the logo with a corner radius of
                    // 10.
                    holder.setVisible(R.id.tv_submit, false);
                    ImageLoader.loadRectCircleRadImg(company.avatar, holder.getView(R.id.iv_address_icon), 10);

                    RecyclerView rvOtherFl = holder.getView(R.id.rv_others);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                    rvOtherFl.setLayoutManager(gridLayoutManager);

                    // An empty supply string hides the tag grid. Otherwise each comma-separated
                    // part becomes one cell.
                    if (!TextUtils.isEmpty(company.supply)) {
                        rvOtherFl.setVisibility(View.VISIBLE);
                        String[] supplys = company.supply.split(",");
                        rvOtherFl.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_others, Arrays.asList(supplys)) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {

                                bindCompanyOther(helper, item);

                            }

                            protected void bindCompanyOther(BaseViewHolder holder, String supply) {
                                holder.setText(R.id.tv_com_others, supply);
                            }
                        });
                    } else {
                        rvOtherFl.setVisibility(View.GONE);
                    }

                    // Tapping an entry opens another instance of this screen for that company.
                    // Integer.parseInt throws if company.id is not numeric.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start(mContext, Integer.parseInt(company.id), company.isClaim);
                        }
                    });
                    // Both coordinate strings are "lng,lat", so index 1 is the latitude and index
                    // 0 the longitude passed to LatLng. Any exception, such as a missing
                    // coordinate or fewer than two parts, skips the whole block, including the
                    // name, location and experience texts.
                    try {
                        String[] companyLngLat = company.coordinate.split(",");
                        String[] userLngLat = UserInfoPrefs.getInstence(mContext).getLongLat().split(",");
                        LatLng companyLatLng = new LatLng(Double.parseDouble(companyLngLat[1]), Double.parseDouble(companyLngLat[0]));
                        LatLng userLatLng = new LatLng(Double.parseDouble(userLngLat[1]), Double.parseDouble(userLngLat[0]));
                        // calculateLineDistance returns metres. Above 1000, the value is divided
                        // by 1000 and shown in km: 2500 becomes 2.5 before formatting, while 800
                        // stays in metres.
                        company.distance = Double.valueOf(NumberUtils.doubleToString(AMapUtils.calculateLineDistance(userLatLng, companyLatLng)));
                        holder.setText(R.id.tv_title, company.name)
                                .setText(R.id.tv_company_location, company.position)
                                .setText(R.id.tv_work_exp, company.workexp)
                                .setText(R.id.tv_cpmpany_dis, "距你" + (company.distance > 1000 ? NumberUtils.killling(NumberUtils.oneToString(company.distance / 1000)) + "km" : company.distance + "米"));
                    } catch (Exception e) {
                    }
                }

            };

            rvContent.setAdapter(companyAdapter);
        }
        companyAdapter.removeAllHeaderView();
        companyAdapter.addHeaderView(headerView);
    }

    /**
     * Both adapters are created lazily and kept in fields, so a reload only swaps the data and the
     * header.
     */
    private BaseQuickAdapter<CompanyDetailsEntity.RecruitmentBean, BaseViewHolder> recruitmentAdapter;
    private BaseQuickAdapter<CollectCompanyEntity, BaseViewHolder> companyAdapter;

    /**
     * Claim flag from the intent. When it is "1", the favourite action and its title-bar text are
     * suppressed.
     */
    private String isClaim;
    @Override
    protected void setTitleBar(final TitleBarView titleBar) {
        titleBar.setTitleMainText("企业详情");

        // Intent extras are read only here, so companyId and isClaim hold their intent values only
        // after setTitleBar has run.
        companyId = getIntent().getIntExtra("id", 1);

        isClaim = getIntent().getStringExtra("isClaim");


        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isClaim is "1", the tap only clears the right text and no request is sent.
                if (isClaim.equals("1")) {
                    titleBar.setRightText("");
                    return;
                }
                WorkzcbApi.getInstance().collectCompany(companyId)
                        .compose(bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<String>() {
                            @Override
                            public void _onNext(String s) {
                                // The server reply is ignored. follow is flipped locally (1
                                // becomes 0, any other value becomes 1), and then the text and
                                // colour are set from the new value.
                                if (companyDetails.follow == 1) {
                                    companyDetails.follow = 0;
                                } else {
                                    companyDetails.follow = 1;
                                }


                                if (companyDetails.follow == 1) {
                                    titleBar.setRightText("取消收藏");
                                    titleBar.setRightTextColor(getResources().getColor(R.color.color_00A274));
                                } else {
                                    titleBar.setRightText("收藏企业");
                                    titleBar.setRightTextColor(getResources().getColor(R.color.color_333333));
                                }
                                // Posts an empty string under the tag REFRESH_COLLECT_COMPANY, so
                                // subscribers registered for that tag are notified.
                                EventBus.getDefault().post("", "REFRESH_COLLECT_COMPANY");
                            }

                            // A failure leaves follow and the title bar unchanged.
                            @Override
                            public void _onError(String e) {

                            }
                        });

            }
        });
    }


    @Override
    public void initDatas() {

    }

    /**
     * Last loaded details, null until the first successful load. onViewClicked treats null as a
     * sign to reload.
     */
    CompanyDetailsEntity companyDetails;

    @Override
    public void loadData() {
        // bindToLifecycle ties the request to the activity's lifecycle. On success, the header and
        // the posting list are rebuilt from the response.
        WorkzcbApi.getInstance().companyDetails(companyId, isClaim, 0).compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<CompanyDetailsEntity>() {
            @Override
            public void _onNext(CompanyDetailsEntity companyDetailsEntity) {
                companyDetails = companyDetailsEntity;

                if (companyDetailsEntity.vendor == 1) {
                    // recruitmentAdapter is created inside initRecruitmentData, so that call must
                    // run before setNewData.
                    initRecruitmentData();
                    headerHolder.view_spilt.setVisibility(View.VISIBLE);
                    recruitmentAdapter.setNewData(companyDetailsEntity.recruitment);

                } else {
                    initRecruitmentData();
                    headerHolder.view_spilt.setVisibility(View.VISIBLE);
                    recruitmentAdapter.setNewData(companyDetailsEntity.recruitment);
                }
                // Header texts come straight from the response, with the contact person's name
                // placed after a prefix label.
                headerHolder.tvRecName.setText("招聘人: " + companyDetailsEntity.person);
                headerHolder.tvRecTitle.setText(companyDetailsEntity.name);
                headerHolder.tvRecAddress.setText(companyDetailsEntity.position);
                headerHolder.tvCompanyType.setText(companyDetailsEntity.workexp);
                ImageLoader.loadRoundImg(companyDetailsEntity.avatar, headerHolder.ivHeaderImg);
                headerHolder.tvRecContent.setText(companyDetailsEntity.desc);


                // getLineCount is 0 until the TextView has been laid out, so the count is read 100
                // ms later. Example: 5 lines are capped at 3, while 2 lines keep 2. The stored
                // count is what the expand toggle restores.
                headerHolder.tvRecContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentLineCount = headerHolder.tvRecContent.getLineCount();
                        if (contentLineCount > 3)
                            headerHolder.tvRecContent.setMaxLines(3);
                        else
                            headerHolder.tvRecContent.setMaxLines(contentLineCount);
                    }
                }, 100);

                // Uses the same follow-to-label mapping as the favourite tap, and is skipped for
                // claimed companies.
                if (!isClaim.equals("1")) {
                    if (companyDetailsEntity.follow == 1) {
                        titleBar.setRightText("取消收藏");
                        titleBar.setRightTextColor(getResources().getColor(R.color.color_00A274));
                    } else {
                        titleBar.setRightText("收藏企业");
                        titleBar.setRightTextColor(getResources().getColor(R.color.color_333333));
                    }
                }

                // imgs is a comma-separated list of image paths. An empty value hides the banner.
                if (TextUtils.isEmpty(companyDetailsEntity.imgs)) {
                    headerHolder.banner.setVisibility(View.GONE);
                } else {
                    headerHolder.banner.setVisibility(View.VISIBLE);
                    final String[] imageUrls = companyDetailsEntity.imgs.split(",");
                    headerHolder.banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, final int pos) {
                            ImageLoader.loadNormalImg(model, itemView);
                            // A tap opens the browser with every image, each prefixed with
                            // ImageLoader.urlPrefix, starting at the tapped position.
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageBrowser imageBrowser = new ImageBrowser(mActivity);
                                    imageBrowser.setIndicatorStyle(2);
                                    imageBrowser.setSaveTextMargin(0, 0, 0, 5000);
                                    for (int i = 0; i < imageUrls.length; i++) {
                                        imageBrowser.addImageView(itemView, ImageLoader.urlPrefix + imageUrls[i]);
                                    }
                                    imageBrowser.startPreActivity(pos);
                                }
                            });
                        }
                    });


                    headerHolder.banner.setData(Arrays.asList(imageUrls), null);

                    // With a single image, auto-play is turned off.
                    if (imageUrls.length == 1)
                        headerHolder.banner.setAutoPlayAble(false);


                    // Runs only when imgs is non-empty, so a company without images keeps the
                    // layout's own distance text. It uses the same lng,lat order and km threshold
                    // as the company list, and any exception leaves the text unchanged.
                    try {
                        String[] companyLngLat = companyDetailsEntity.coordinate.split(",");
                        String[] userLngLat = UserInfoPrefs.getInstence(mActivity).getLongLat().split(",");
                        LatLng companyLatLng = new LatLng(Double.parseDouble(companyLngLat[1]), Double.parseDouble(companyLngLat[0]));
                        LatLng userLatLng = new LatLng(Double.parseDouble(userLngLat[1]), Double.parseDouble(userLngLat[0]));
                        companyDetailsEntity.distance = Double.valueOf(NumberUtils.doubleToString(AMapUtils.calculateLineDistance(userLatLng, companyLatLng)));

                        headerHolder.tvAddressDis.setText("距你" + (companyDetailsEntity.distance > 1000 ? NumberUtils.killling(NumberUtils.oneToString(companyDetailsEntity.distance / 1000)) + "km" : companyDetailsEntity.distance + "米"));
                    } catch (Exception e) {

                    }

                }


            }

            @Override
            public void _onError(String msg) {
                // Only a toast is shown, and the existing header content stays.
                showToast(msg);
            }
        });
    }

    @Override
    protected void refreshLogin() {
        // Reloads the details, which rebuilds the header and the list.
        loadData();
    }

    @OnClick({R.id.rtv_call_phone, R.id.rtv_to_map})
    public void onViewClicked(View view) {

        // Until details arrive, a tap starts a reload and drops the action, so the user must tap
        // again.
        if (companyDetails == null) {
            showToast("请稍后...");
            loadData();
            return;
        }

        switch (view.getId()) {
            case R.id.rtv_call_phone:
                // The profile is fetched on every tap, so the checks use current resume and status
                // values.
                WorkzcbApi.getInstance().userInfo().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<UserInfoEntity>() {
                    @Override
                    public void _onNext(final UserInfoEntity userInfo) {
                        int resumeComplete = userInfo.worker.resumeComplete;
                        // worker.status arrives as a string, and Integer.parseInt throws on
                        // non-numeric values.
                        int workerStatus = Integer.parseInt(userInfo.worker.status);

                        // A resumeComplete of 0 blocks the call. Only the dialog's negative button
                        // opens the profile editor.
                        if (resumeComplete == 0) {
                            //简历信息完善

                            AlertHelper.show(mActivity, "完善简历信息才能联系企业,\n是否需要完善简历？", "先完善", "先看看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    //点击事件

                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        PersonalProfileActivity.start(mActivity, 2, userInfo, 1);
                                    }
                                }
                            });
                        } else {
                            // Status 3, 4, 5 or 7 shows the identity dialog, whose negative button
                            // opens ID scanning. Any other status reaches the contact check below.
                            if (workerStatus == 3 || workerStatus == 4 || workerStatus == 5 || workerStatus == 7) {
                                AlertHelper.show(mActivity, "您尚未完成身份认证，身份认证后方可联系企业", "去认证", "先看看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        //点击事件

                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            ScanIdImgActivity.start(mActivity);
                                        }
                                    }
                                });
                            } else {

                                if (workerStatus == 4 || workerStatus == 5) {
                                    showToast("身份信息审核中，请稍后再试");
                                } else if (workerStatus == 7) {
                                    showToast("您的身份认证未审核通过");
                                } else {
                                    // An empty contact stops here with a toast. Otherwise the
                                    // number, company id and claim flag are passed to the call
                                    // screen.
                                    if (TextUtils.isEmpty(companyDetails.contact)) {
                                        showToast("暂无该企业电话");
                                        return;
                                    }
                                    CallPhoneActivity.start(mActivity, companyDetails.contact, companyId, isClaim);


                                }
                            }
                        }

                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.rtv_to_map:

                // The coordinate is checked before any request, so a company without one never
                // fetches the profile.
                if (TextUtils.isEmpty(companyDetails.coordinate)) {
                    showToast("找不到该企业的位置");
                    return;
                }

                WorkzcbApi.getInstance().userInfo().compose(bindToLifecycle()).safeSubscribe(new ProgressObserver<UserInfoEntity>() {
                    @Override
                    public void _onNext(final UserInfoEntity userInfo) {
                        // Applies the same resume and identity gating as the call button, with
                        // messages about navigation.
                        int resumeComplete = userInfo.worker.resumeComplete;
                        int workerStatus = Integer.parseInt(userInfo.worker.status);

                        if (resumeComplete == 0) {
                            //简历信息完善

                            AlertHelper.show(mActivity, "完善简历信息才能导航,\n是否需要完善简历？", "先完善", "先看看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    //点击事件

                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        PersonalProfileActivity.start(mActivity, 2, userInfo, 1);
                                    }
                                }
                            });
                        } else {
                            if (workerStatus == 3 || workerStatus == 4 || workerStatus == 5 || workerStatus == 7) {
                                AlertHelper.show(mActivity, "您尚未完成身份认证，身份认证后才能导航", "去认证", "先看看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        //点击事件

                                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            ScanIdImgActivity.start(mActivity);
                                        }
                                    }
                                });
                            } else {

                                if (workerStatus == 4 || workerStatus == 5) {
                                    showToast("身份信息审核中，请稍后再试");
                                } else if (workerStatus == 7) {
                                    showToast("您的身份认证未审核通过");
                                } else {
                                    // CustomAppication.currentLatLng is the device's last position and
                                    // is null when none was obtained. The company coordinate is
                                    // "lng,lat", so strings[0] is the longitude and strings[1] the
                                    // latitude.
                                    if (CustomAppication.currentLatLng != null) {
                                        // Parsed only at this point. A coordinate without a comma
                                        // throws on strings[1].
                                        String[] strings = companyDetails.coordinate.split(",");
                                        //已认证 跳转到导航 lng lat
                                        CompanyLocationActivity.start(mActivity, CustomAppication.currentLatLng.longitude,
                                                CustomAppication.currentLatLng.latitude,
                                                Double.parseDouble(strings[0]),
                                                Double.parseDouble(strings[1]),
                                                companyDetails.position);
                                    } else {
                                        showToast("未获取到位置，请检查位置权限是否开启");
                                    }


                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });


                break;
        }
    }

    /**
     * Fields of the list header, filled by ButterKnife.bind through the generated binding for this
     * class. Binding fails if headerView lacks any of these ids.
     */
    public class ViewHolder {
        @BindView(R.id.iv_header_img)
        ImageView ivHeaderImg;
        @BindView(R.id.tv_rec_name)
        TextView tvRecName;
        @BindView(R.id.tv_rec_title)
        TextView tvRecTitle;
        @BindView(R.id.tv_rec_address)
        TextView tvRecAddress;
        @BindView(R.id.tv_company_type)
        TextView tvCompanyType;
        @BindView(R.id.tv_address_dis)
        TextView tvAddressDis;
        @BindView(R.id.tv_rec_content)
        TextView tvRecContent;
        @BindView(R.id.tv_rec_opne)
        TextView tvRecOpne;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.view_spilt)
        View view_spilt;
        @BindView(R.id.llayout_is_laybor)
        LinearLayout llayout_is_laybor;
        @BindView(R.id.banner)
        BGABanner banner;

        /**
         * Binding happens once, at construction. initView creates the holder right after inflating
         * headerView.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
