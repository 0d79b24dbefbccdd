/*
 * Builds a full-screen drop-down filter with two four-column grids of SelectOptionsEntity options:
 * the upper grid allows at most one choice, the lower any number. Choices live in each entity's
 * isSelect flag, so the state a user leaves is carried by the objects passed to setData. The
 * constructor inflates and wires everything, setData fills both grids, and showPop opens the
 * window under the anchor. Reset clears every flag; confirm gathers the flagged entities in list
 * order, hands them to the listener and closes the window.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.widget.view.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ScreenCompanyTypePop implements View.OnClickListener {
    public CustomPopupWindow popupWindow;
    private Activity activity;
    private View anchorView;
    public int screenWidth; // 屏幕宽度
    public int screenHeight;// 屏幕高度
    ViewHolder viewHolder;
    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> gzAdapter;//岗位
    private BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder> companyTypeAdapter;//公司类型
    /**
     * Rebuilt as a fresh list on each confirm; it holds the grid's own entity objects and has zero
     * or one item.
     */
    private List<SelectOptionsEntity> selectedGz = new ArrayList<>();
    private List<SelectOptionsEntity> selectedCompanyTypes = new ArrayList<>();
    /**
     * Set by setData and never cleared, so isInitData tells a caller whether the grids were ever
     * filled.
     */
    private boolean dataInitialized = false;
    CompanyResultListener companyResultListener;

    /**
     * Everything, including both adapters, is built here, so setData and showPop can be called on
     * a fresh instance.
     */
    public ScreenCompanyTypePop(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initView(activity, anchorView);
    }

    public boolean isInitData() {
        return dataInitialized;
    }

    /**
     * Replaces both grids' contents; later taps write isSelect on these entities, so passing the
     * same lists again keeps earlier choices visible.
     */
    public void setData(List<SelectOptionsEntity> gzOptions, List<SelectOptionsEntity> companyTypeOptions) {
        gzAdapter.setNewData(gzOptions);
        companyTypeAdapter.setNewData(companyTypeOptions);
        dataInitialized = true;
    }


    private void initView(Activity activity, View anchorView) {
        //获取屏幕宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Records the default display's size in pixels in the public width and height fields.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // 设置LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 加载弹出菜单的布局
        View contentView = inflater.inflate(R.layout.layout_screen_company, null);
        viewHolder = new ViewHolder(contentView);

        // 设置宽度和高度
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 创建弹出窗口.
        popupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        // With outside touch and focus both on, the window can receive key events such as Back and
        // respond to taps outside it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true); // 不设置该属性会当前popwindow不能获取焦点

        // 设置动画.
        popupWindow.setAnimationStyle(R.style.AnimationPreview1);
        // All three views share this object as listener and are told apart by view ID in onClick.
        viewHolder.tvReset.setOnClickListener(this);
        viewHolder.tvConfim.setOnClickListener(this);
        viewHolder.viewDissmiss.setOnClickListener(this);

        // 单选
        gzAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_choose_text) {

            @Override
            protected void convert(BaseViewHolder holder, SelectOptionsEntity item) {
                bindGzItem(holder, item);
            }

            // Shows the option text, mirrors isSelect in the view's selected state, and installs a
            // single-choice click handler: tapping the chosen item clears it, leaving none chosen;
            // tapping any other clears every item first and then marks it. Example: with A chosen
            // among A, B, C, tapping C leaves only C chosen.
            protected void bindGzItem(BaseViewHolder holder, SelectOptionsEntity item) {
                holder.setText(R.id.tv_item_choose_text, item.text);
                if (item.isSelect) {
                    holder.getView(R.id.tv_item_choose_text).setSelected(true);
                } else {
                    holder.getView(R.id.tv_item_choose_text).setSelected(false);
                }
                holder.getView(R.id.tv_item_choose_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isSelect) {
                            item.isSelect = false;
                            notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < getData().size(); i++) {
                                getData().get(i).isSelect = false;
                            }
                            item.isSelect = true;
                            // A full refresh redraws every row, so the previously chosen cell
                            // loses its highlight too.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        viewHolder.rvChooseGz.setLayoutManager(new GridLayoutManager(activity, 4));
        viewHolder.rvChooseGz.setAdapter(gzAdapter);

        viewHolder.rvChooseCompanyType.setLayoutManager(new GridLayoutManager(activity, 4));
        // 多选
        companyTypeAdapter = new BaseQuickAdapter<SelectOptionsEntity, BaseViewHolder>(R.layout.item_choose_text) {
            @Override
            protected void convert(BaseViewHolder holder, SelectOptionsEntity item) {
                bindCompanyTypeItem(holder, item);
            }

            // Same binding as the single-choice grid, but a tap only flips the tapped item's flag,
            // so any number of items may be chosen.
            protected void bindCompanyTypeItem(BaseViewHolder holder, SelectOptionsEntity item) {
                holder.setText(R.id.tv_item_choose_text, item.text);
                if (item.isSelect) {
                    holder.getView(R.id.tv_item_choose_text).setSelected(true);
                } else {
                    holder.getView(R.id.tv_item_choose_text).setSelected(false);
                }

                holder.getView(R.id.tv_item_choose_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isSelect) {//点击此岗位选中状态发生变化   true反选false
                            item.isSelect = false;
                        } else {
                            item.isSelect = true;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        viewHolder.rvChooseCompanyType.setAdapter(companyTypeAdapter);


    }

    /**
     * 显示弹出列表
     */
    public void showPop() {
        // 得到anchorView的坐标
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Opens the window as a drop-down below the anchor view.
        popupWindow.showAsDropDown(anchorView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears every flag in both grids and redraws them; it neither closes the window nor
            // informs the listener.
            case R.id.tv_reset://重置
                for (int i = 0; i < gzAdapter.getData().size(); i++) {
                    gzAdapter.getData().get(i).isSelect = false;
                }
                gzAdapter.notifyDataSetChanged();
                for (int i = 0; i < companyTypeAdapter.getData().size(); i++) {
                    companyTypeAdapter.getData().get(i).isSelect = false;
                }
                companyTypeAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_confim://确定
                // Without a registered listener, confirm neither collects nor closes, so
                // setScreenCompanyResult must be called for it to work.
                if (companyResultListener != null) {
                    // Scans in adapter order, so results keep the grid order; for example, flags
                    // on items 1 and 3 of the lower grid give a two-item list of those entities in
                    // that order.
                    selectedGz = new ArrayList<>();
                    for (int i = 0; i < gzAdapter.getData().size(); i++) {
                        if (gzAdapter.getData().get(i).isSelect) {
                            selectedGz.add(gzAdapter.getData().get(i));
                        }
                    }
                    selectedCompanyTypes = new ArrayList<>();
                    for (int i = 0; i < companyTypeAdapter.getData().size(); i++) {
                        if (companyTypeAdapter.getData().get(i).isSelect) {
                            selectedCompanyTypes.add(companyTypeAdapter.getData().get(i));
                        }
                    }
                    companyResultListener.companyResult(selectedGz, selectedCompanyTypes);
                    popupWindow.dismiss();
                }
                break;
            // Tapping the dismiss area closes the window without reporting anything; flags stay as
            // they were.
            case R.id.view_dissmiss:
                popupWindow.dismiss();
                break;
        }
    }

    public void setScreenCompanyResult(CompanyResultListener listener) {
        this.companyResultListener = listener;
    }


    /* 回调接口 start */
    public interface CompanyResultListener {
        /**
         * Receives the chosen upper-grid entity (zero or one) and the chosen lower-grid entities,
         * in grid order.
         */
        void companyResult(List<SelectOptionsEntity> selectedGz, List<SelectOptionsEntity> selectedCompanyType);
    }

    /* 回调接口 end */

    static class ViewHolder {
        @BindView(R.id.rv_choose_gz)
        RecyclerView rvChooseGz;
        @BindView(R.id.rv_choose_company_type)
        RecyclerView rvChooseCompanyType;
        @BindView(R.id.tv_reset)
        TextView tvReset;
        @BindView(R.id.tv_confim)
        TextView tvConfim;
        @BindView(R.id.view_dissmiss)
        LinearLayout viewDissmiss;

        /**
         * ButterKnife resolves this to the ViewHolder's ViewBinding class, which fills the five
         * annotated fields from the layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
