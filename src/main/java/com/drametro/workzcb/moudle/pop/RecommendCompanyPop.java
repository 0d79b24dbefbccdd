/*
 * Shows a full-screen popup listing companies. Each row shows a type label, an avatar, supply
 * tags, a title, a location, work experience and the distance from the user's stored position.
 * setData replaces the rows, and display shows the popup at the bottom of the anchor's window.
 * Tapping a row opens the company details and closes the popup; the close icon and the
 * viewDissmiss area also close it.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.CustomAppication;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.NearByCompanyEntity;
import com.drametro.workzcb.moudle.company.activity.CompanyDetailsActivity;
import com.drametro.workzcb.util.NumberUtils;
import com.drametro.workzcb.util.ImageLoader;
import com.drametro.workzcb.widget.view.CustomPopupWindow;

import java.util.Arrays;
import java.util.List;

/**
 * 推荐公司列表
 */
public class RecommendCompanyPop {

    public CustomPopupWindow popupWindow;

    public float screenWidth;
    public float screenHeight;

    private View anchorView;
    private Activity activity;

    ViewHolder viewHolder;
    private BaseQuickAdapter<NearByCompanyEntity, BaseViewHolder> adapter;

    /**
     * Defaults to "1" and is replaced by each setData call.
     */
    private String selectedType = "1";

    /**
     * The context is cast to Activity, so any other kind of context throws ClassCastException. The
     * ViewHolder is bound before initViews, which configures the list it holds.
     */
    public RecommendCompanyPop(View anchorView, Context context) {
        this.anchorView = anchorView;
        this.activity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_rec_company, null);
        viewHolder = new ViewHolder(contentView);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new CustomPopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.ActionSheetAnimation);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        viewHolder.rvCompany.setLayoutManager(new LinearLayoutManager(activity));
        // Built without data; setData supplies the rows.
        adapter = new BaseQuickAdapter<NearByCompanyEntity, BaseViewHolder>(R.layout.item_rec_company) {
            @Override
            protected void convert(BaseViewHolder helper, NearByCompanyEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, NearByCompanyEntity item) {

                helper.setVisible(R.id.tv_submit, true);
                // A vendor of "1" selects the first label, the divider and the selected state; any
                // other value selects the second label. A null vendor throws NullPointerException
                // here. Both branches set every property because rows are recycled.
                if (item.vendor.equals("1")) {
                    helper.setVisible(R.id.view_line, true);
                    helper.setText(R.id.tv_submit, "企业直招");
                    helper.getView(R.id.tv_submit).setSelected(true);
                } else {
                    helper.setVisible(R.id.view_line, false);
                    helper.setText(R.id.tv_submit, "劳务派遣");
                    helper.getView(R.id.tv_submit).setSelected(false);
                }


                ImageLoader.loadRectCircleRadImg(item.avatar, helper.getView(R.id.iv_address_icon), 10);

                RecyclerView recyclerOther = helper.getView(R.id.rv_others);
                // The nested grid gets a new four-column layout manager and a new adapter on every
                // bind, because its tags depend on the row being bound.
                recyclerOther.setLayoutManager(new GridLayoutManager(mContext, 4));

                // supply is a comma-separated list, so "a,b" makes two tags. An empty or null
                // value hides the grid instead.
                if (!TextUtils.isEmpty(item.supply)) {
                    recyclerOther.setVisibility(View.VISIBLE);
                    String[] strings = item.supply.split(",");
                    recyclerOther.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_others, Arrays.asList(strings)) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            bindSupply(helper, item);
                        }

                        protected void bindSupply(BaseViewHolder helper, String item) {
                            helper.setText(R.id.tv_com_others, item);
                        }
                    });
                } else {
                    recyclerOther.setVisibility(View.GONE);
                }

                // Opens the details screen with this row's id and isClaim, then closes the popup.
                helper.itemView.setOnClickListener(view -> {
                    CompanyDetailsActivity.start(mContext, item.id, item.isClaim);
                    hidden();
                });

                helper.setText(R.id.tv_title, item.name)
                        .setText(R.id.tv_company_location, item.position)
                        .setText(R.id.tv_work_exp, item.workexp);
                // The distance text is set only when everything in this block succeeds. Any
                // exception, such as a null or malformed coordinate, leaves it empty.
                try {
                    String[] coordinates = item.coordinate.split(",");
                    //定位图输入参数
                    LatLng companyLatLng = new LatLng(Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0]));
                    LatLng userLatLng = CustomAppication.currentLatLng;
                    // calculateLineDistance gives metres. The value passes through
                    // NumberUtils.doubleToString, is parsed back and is stored on the item.
                    item.distance = Double.valueOf(NumberUtils.doubleToString(AMapUtils.calculateLineDistance(userLatLng,companyLatLng)));
                    // Above 1000 metres the text uses distance / 1000 (2500 gives 2.5), formatted
                    // by NumberUtils with a km suffix. At 1000 or less the raw value is shown in
                    // metres.
                    helper.setText(R.id.tv_cpmpany_dis, "距你" + (item.distance > 1000 ? NumberUtils.killling(NumberUtils.oneToString(item.distance / 1000)) + "km" : item.distance + "米"));
                } catch (Exception e) {
                    helper.setText(R.id.tv_cpmpany_dis, "");
                }

            }
        };

        viewHolder.rvCompany.setAdapter(adapter);


        viewHolder.ivClose.setOnClickListener(view -> {
            hidden();
        });

        viewHolder.viewDissmiss.setOnClickListener(view -> {
            hidden();
        });

    }

    /**
     * Replaces all rows with dataList. type is only stored.
     */
    public void setData(List<NearByCompanyEntity> dataList, String type) {
        selectedType = type;
        adapter.setNewData(dataList);
    }

    /**
     * Gravity.BOTTOM with zero offsets places the full-screen window at the bottom of the window
     * that holds the anchor.
     */
    public void display() {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public void hidden() {
        popupWindow.dismiss();
    }

    class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.view_dissmiss)
        View viewDissmiss;

        @BindView(R.id.iv_close)
        ImageView ivClose;

        @BindView(R.id.rv_company)
        RecyclerView rvCompany;
    }
}
