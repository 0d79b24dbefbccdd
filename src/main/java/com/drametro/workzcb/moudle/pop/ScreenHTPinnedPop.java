/*
 * Builds a full-screen drop-down filter showing three expandable groups with pinned headers,
 * hometown, gender and nation, each listing SelectOptionsEntity options. setData builds the group
 * and child arrays, adding the two gender options itself, and installs a PinnedExpandableAdapter;
 * reset and confirm both read through that adapter, so setData must run before either is tapped.
 * Each group entity's type field is read as that group's choice: confirm turns the three into
 * strings for the listener and closes the window, while reset blanks them and every child flag and
 * reports three empty strings.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.SelectOptionsEntity;
import com.drametro.workzcb.widget.pinnedlistview.PinnedExpandableAdapter;
import com.drametro.workzcb.widget.pinnedlistview.PinnedHeaderExpandableListView;
import com.drametro.workzcb.widget.view.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ScreenHTPinnedPop implements View.OnClickListener {
    public CustomPopupWindow popupWindow;
    private Activity activity;
    private View anchorView;
    public int screenWidth; // 屏幕宽度
    public int screenHeight;// 屏幕高度
    ViewHolder viewHolder;
    /**
     * May stay null; reset and confirm check it before calling.
     */
    HomeTownResultListener resultListener;
    /* 回调接口 start */

    public interface HomeTownResultListener {
        /**
         * Receives the chosen hometown and nation values and a gender code of "1", "2" or empty.
         */
        void getResult(String hometownType, String genderCode, String nationType);
    }

    /* 回调接口 end */

    private void onPostInit() {

    }

    /**
     * Null until setData creates it.
     */
    private PinnedExpandableAdapter adapter;
    private boolean dataInitialized = false;
    /**
     * Index of the one expanded group, or -1 when none is; kept by GroupClickHandler.
     */
    private int expandedGroupIndex = -1;
    /**
     * Filled by setData with the two fixed gender entries, each unselected.
     */
    List<SelectOptionsEntity> genderOptions = new ArrayList<>();

    /**
     * Builds the window and wires reset and confirm at once; the list stays empty until setData.
     */
    public ScreenHTPinnedPop(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initView(activity, anchorView);
    }

    private void initView(Activity activity, View anchorView) {
        //获取屏幕宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // 设置LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 加载弹出菜单的布局
        View contentView = inflater.inflate(R.layout.layout_screen_ht_pinned, null);
        viewHolder = new ViewHolder(contentView);
        // 设置宽度和高度
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 创建弹出窗口.
        popupWindow = new CustomPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true); // 不设置该属性会当前popwindow不能获取焦点
        // 设置动画.
        popupWindow.setAnimationStyle(R.style.AnimationPreview1);
        onPostInit();
        viewHolder.tv_confim.setOnClickListener(this);
        viewHolder.tv_reset.setOnClickListener(this);
    }

    public void setData(List<SelectOptionsEntity> hometownOptions, List<SelectOptionsEntity> nationOptions) {
        dataInitialized = true;
        // 数据准备
        SelectOptionsEntity[][] childOptions = new SelectOptionsEntity[3][];
        SelectOptionsEntity[] groups = new SelectOptionsEntity[3];
        genderOptions.add(new SelectOptionsEntity("男", false));
        genderOptions.add(new SelectOptionsEntity("女", false));

        groups[0] = new SelectOptionsEntity("籍贯", "");
        groups[1] = new SelectOptionsEntity("性别", "");
        groups[2] = new SelectOptionsEntity("民族", "");


        /*************** 二级子目录准备 ***************/
        for (int k = 0; k < groups.length; k++) {
            switch (k) {
                case 0: {//籍贯
                    SelectOptionsEntity[] temp = new SelectOptionsEntity[hometownOptions.size()];
                    for (int i = 0; i < hometownOptions.size(); i++) {
                        temp[i] = hometownOptions.get(i);
                    }
                    childOptions[k] = temp;
                }
                break;
                case 1: {//性别
                    SelectOptionsEntity[] temp = new SelectOptionsEntity[genderOptions.size()];
                    for (int i = 0; i < genderOptions.size(); i++) {
                        temp[i] = genderOptions.get(i);
                    }
                    childOptions[k] = temp;
                }
                break;

                case 2: {//民族
                    SelectOptionsEntity[] temp = new SelectOptionsEntity[nationOptions.size()];
                    for (int i = 0; i < nationOptions.size(); i++) {
                        temp[i] = nationOptions.get(i);
                    }
                    childOptions[k] = temp;
                }
                break;
            }
        }
        // 设置组视图的显示样式
        viewHolder.explistview.setHeaderView(activity.getLayoutInflater().inflate(R.layout.group_head, viewHolder.explistview, false));
        // The adapter gets the application context and the list view itself along with the arrays.
        adapter = new PinnedExpandableAdapter(childOptions, groups, activity.getApplicationContext(), viewHolder.explistview);
        viewHolder.explistview.setAdapter(adapter);
    }

    public boolean isInitData() {
        return dataInitialized;
    }

    /**
     * 显示弹出列表
     */
    public void showPop() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow.showAsDropDown(anchorView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_dissmiss://全屏、点击空白处消失
                popupWindow.dismiss();
                break;
            case R.id.tv_reset://重置
                // Walks every group and child the adapter reports, blanking the group's type and
                // clearing each child's flag.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    SelectOptionsEntity group = (SelectOptionsEntity) adapter.getGroup(i);
                    group.type = "";
                    for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                        SelectOptionsEntity child = (SelectOptionsEntity) adapter.getChild(i, j);
                        child.isSelect = false;
                    }
                }
                adapter.notifyDataSetChanged();
                if (resultListener != null) {
                    // Reset reports the cleared state at once but leaves the window open.
                    resultListener.getResult("", "", "");
                }
                break;
            case R.id.tv_confim://确定
                String hometownType = ((SelectOptionsEntity) adapter.getGroup(0)).type;
                // Maps the gender group's type: "男" gives "1", an empty value gives "", and any
                // other value, such as "女", gives "2". The type must not be null, since equals is
                // called on it.
                String genderCode = (((SelectOptionsEntity) adapter.getGroup(1)).type).equals("男") ? "1" : TextUtils.isEmpty(((SelectOptionsEntity) adapter.getGroup(1)).type) ? "" : "2";
                String nationType = ((SelectOptionsEntity) adapter.getGroup(2)).type;
                if (resultListener != null) {
                    resultListener.getResult(hometownType, genderCode, nationType);
                }
                // Closes the window whether or not a listener is set.
                popupWindow.dismiss();
                break;
        }
    }

    public void setSereenHomeTownResult(HomeTownResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Holds the views ButterKnife fills through ScreenHTPinnedPop$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_reset)
        TextView tv_reset;
        @BindView(R.id.tv_confim)
        TextView tv_confim;
        @BindView(R.id.explistview)
        PinnedHeaderExpandableListView explistview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps at most one group open: with none open, a tap expands and selects the group; tapping
     * the open group collapses it; tapping another collapses the open one first. Example: with
     * group 0 open, tapping group 2 collapses 0, expands 2 and sets the index to 2.
     */
    class GroupClickHandler implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {

            if (expandedGroupIndex == -1) {
                viewHolder.explistview.expandGroup(groupPosition);
                viewHolder.explistview.setSelectedGroup(groupPosition);
                expandedGroupIndex = groupPosition;
            } else if (expandedGroupIndex == groupPosition) {
                viewHolder.explistview.collapseGroup(expandedGroupIndex);
                expandedGroupIndex = -1;
            } else if (expandedGroupIndex != groupPosition) {
                viewHolder.explistview.collapseGroup(expandedGroupIndex);
                viewHolder.explistview.expandGroup(groupPosition);
                viewHolder.explistview.setSelectedGroup(groupPosition);
                expandedGroupIndex = groupPosition;
            }
            // Returning true marks the click as handled, so the list's own expand and collapse
            // toggling does not also run.
            return true;
        }

    }
}
