/*
 * Shows a company's details so the user can confirm or reject linking to it, then sends that
 * choice to the server. start() passes the company id and claim status as extras, setTitleBar
 * copies them into fields, and loadData sends them to fetch the details that fill the header, the
 * banner and the distance. Clicks reach onViewClicked, which toggles the expand label or posts a
 * reject or confirm request. On success either request broadcasts a refresh event, and the screen
 * closes on success and on error.
 */
package com.drametro.workzcb.moudle.company.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.framework.http.ProgressObserver;
import com.drametro.workzcb.framework.http.WorkzcbApi;
import com.drametro.workzcb.moudle.bean.CompanyDetailsEntity;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.dialog.AlertHelper;
import com.drametro.workzcb.widget.imgborwser.browser.ImageBrowser;
import com.drametro.workzcb.widget.title.TitleBarView;

import java.util.Arrays;

import org.simple.eventbus.EventBus;

public class CompanySureActivity extends BaseActivty {
    @BindView(R.id.surecompany_banner)
    BGABanner mBanner;
    @BindView(R.id.surecompany_name)
    TextView companyname;
    @BindView(R.id.surecompany_address)
    TextView companyaddress;
    @BindView(R.id.surecompany_worktype)
    TextView companytype;
    @BindView(R.id.surecompany_distance)
    TextView distance;
    @BindView(R.id.surecompany_showdetail)
    LinearLayout showdetail;
    @BindView(R.id.surecompany_showtext)
    TextView showtext;
    @BindView(R.id.companysure_no)
    Button wrong;
    @BindView(R.id.companysure_yes)
    Button right;
    @BindView(R.id.text_desc)
    TextView text_desc;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;

    /**
     * Toggled by the show-detail row; it only switches showtext's label and selected state, and no
     * other view reads it.
     */
    private boolean expanded = false;
    private int companyId;
    private String claimStatus;

    /**
     * The extras keys "id" and "isClaim" must match the ones setTitleBar reads back.
     */
    public static void start(Context context, int comId,String status) {
        Intent intent = new Intent(context, CompanySureActivity.class);
        intent.putExtra("id", comId);
        intent.putExtra("isClaim", status);
        context.startActivity(intent);
    }

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("企业确认");
        // A missing id falls back to 1. loadData sends both fields, so they must be read before
        // the details request is made.
        companyId = getIntent().getIntExtra("id", 1);
        claimStatus = getIntent().getStringExtra("isClaim");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * One handler serves all three clickable views and tells them apart by view id.
     */
    @OnClick({R.id.surecompany_showdetail, R.id.companysure_no, R.id.companysure_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.surecompany_showdetail:
                if (expanded) {
                    expanded = false;
                    showtext.setText("展开");
                    showtext.setSelected(false);
                } else {
                    expanded = true;
                    showtext.setText("收起");
                    showtext.setSelected(true);
                }
                break;
            // Reject path: the request has no confirmation dialog, and the screen closes on
            // success and on error alike.
            case R.id.companysure_no:   //关联失败
                WorkzcbApi.getInstance()
                        .addInconformityWork(String.valueOf(companyId))
                        .compose(bindToLifecycle())
                        .safeSubscribe(new ProgressObserver<String>() {
                            @Override
                            public void _onNext(String data) {
                                showToast("关联失败");
                                // Subscribers registered under the tag "REFREH_USER_INFO_DATA"
                                // receive the server's reply string so they can refresh user data.
                                EventBus.getDefault().post(data, "REFREH_USER_INFO_DATA");
                                finish();
                            }

                            @Override
                            public void _onError(String msg) {
                                showToast(msg);
                                finish();
                            }
                        });
                break;
            case R.id.companysure_yes:  //上工
                // Confirm path: the request is sent only if the user presses the positive "是"
                // button. Any other button just dismisses the dialog.
                AlertHelper.show(mActivity,
                        "关联该企业后，企业会获取您的个人资料作为员工资料管理，是否关联",
                        "否",
                        "是",
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                WorkzcbApi.getInstance()
                                        .confirm(String.valueOf(companyId))
                                        .compose(bindToLifecycle())
                                        .safeSubscribe(new ProgressObserver<String>() {
                                            @Override
                                            public void _onNext(String data) {
                                                showToast("上工成功");
                                                EventBus.getDefault().post(data, "REFREH_USER_INFO_DATA");
                                                finish();
                                            }

                                            @Override
                                            public void _onError(String msg) {
                                                showToast(msg);
                                                finish();
                                            }
                                        });
                            }
                        }).setCanceledOnTouchOutside(false);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_company_ensure;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void loadData() {
        // The third argument is always 1 here. The detail request is tied to the activity
        // lifecycle through bindToLifecycle.
        WorkzcbApi.getInstance().companyDetails(companyId, claimStatus, 1).compose(bindToLifecycle())
                .safeSubscribe(new ProgressObserver<CompanyDetailsEntity>() {
                    @Override
                    public void _onNext(CompanyDetailsEntity data) {
                        // Loads the avatar as a rounded rectangle with a corner radius of 10.
                        ImageLoader.loadRectCircleRadImg(data.avatar, img_avatar, 10);
                        companyname.setText(data.name);
                        companyaddress.setText(data.position);
                        companytype.setText(data.workexp);
                        text_desc.setText(data.desc);
                        // imgs is a comma-separated list of image paths; null or empty hides the
                        // banner. The browser prefixes each path with urlPrefix, while the
                        // banner cell loads the path as given.
                        if (TextUtils.isEmpty(data.imgs)) {
                            mBanner.setVisibility(View.GONE);
                        } else {
                            mBanner.setVisibility(View.VISIBLE);
                            // For example, "a.jpg,b.jpg" gives two banner pages, and each page's
                            // model is one path.
                            final String[] imageUrls = data.imgs.split(",");
                            mBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                @Override
                                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                    ImageLoader.loadNormalImg(model, itemView);
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A new browser is built on every tap. It holds all of
                                            // the images, not just the tapped one, and opens at
                                            // the tapped page's position.
                                            ImageBrowser browser = new ImageBrowser(mActivity);
                                            browser.setIndicatorStyle(2);
                                            browser.setSaveTextMargin(0, 0, 0, 5000);
                                            for (int i = 0; i < imageUrls.length; i++) {
                                                browser.addImageView(itemView, (ImageLoader.urlPrefix + imageUrls[i]));
                                            }
                                            browser.startPreActivity(position);
                                        }
                                    });
                                }
                            });
                            mBanner.setData(Arrays.asList(imageUrls), null);
                            // With a single image, auto-play is turned off so the banner does not
                            // cycle a lone page.
                            if(imageUrls.length==1) mBanner.setAutoPlayAble(false);
                        }

                        // Any parse or index failure while reading the coordinate is swallowed,
                        // and the distance text keeps its layout value.
                        try {
                            if (!TextUtils.isEmpty(data.coordinate)) {
                                // coordinate is stored as "longitude,latitude"
                                String[] coordinates = data.coordinate.split(",");
                                // LatLng takes latitude first, so index 1 comes before index 0.
                                // For example, "116.4,39.9" gives latitude 39.9 and longitude
                                // 116.4.
                                LatLng companyLatLng = new LatLng(Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0]));
                                // The straight-line distance from the app's current position, in
                                // meters, is formatted by doubleToString and then parsed back into
                                // a double.
                                data.distance = Double.valueOf(NumberUtils.doubleToString(AMapUtils.calculateLineDistance(CustomAppication.currentLatLng, companyLatLng)));
                                // Above 1000 m the value is divided by 1000 and formatted as km;
                                // for example, 2500 becomes 2.5 before oneToString and killling.
                                // At or below 1000 the double is appended as is, so 800.0 shows as
                                // 距你800.0米.
                                distance.setText("距你" + (data.distance > 1000.0 ? NumberUtils.killling(NumberUtils.oneToString(data.distance / 1000.0)) + "km" : data.distance + "米"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                        finish();
                    }
                });
    }


}
