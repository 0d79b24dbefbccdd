/*
 * Shows a small wrap-content popup with three text actions placed above an anchor view. Tapping an
 * action reports its index (0, 1 or 2) through ClickPositionListener and closes the popup, but
 * only when a listener is set. The three show methods differ in horizontal placement.
 * showForComment also shows the second action only when the given user id matches the stored one.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.tools.UserInfoPrefs;
import com.drametro.workzcb.widget.view.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PostChoosePop implements View.OnClickListener {

    public CustomPopupWindow popupWindow;

    public int screenWidth;
    public int screenHeight;

    private Activity activity;
    private View anchorView;
    ViewHolder viewHolder;
    private List<TextView> textViews = new ArrayList<>();

    /**
     * Natural size of the popup content, measured once in initViews. The show methods use it to
     * place the popup above the anchor.
     */
    int contentWidth;
    int contentHeight;

    public PostChoosePop(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;

        initViews(activity, anchorView);

    }

    private void initViews(Activity activity, View anchorView) {
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.layout_post_choose, null);
        viewHolder = new ViewHolder(contentView);
        // Measuring with unspecified specs before the window exists gives the content's natural
        // size. The show methods need that size because NO_GRAVITY placement takes absolute screen
        // coordinates.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();

        popupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.AnimationPreview1);

        // With no callback set, taps on any of the three actions do nothing and the popup stays
        // open.
        viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallback != null) {
                    clickCallback.clickPosition(0);
                    popupWindow.dismiss();
                }
            }
        });

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallback != null) {
                    clickCallback.clickPosition(1);
                    popupWindow.dismiss();
                }
            }
        });

        viewHolder.tv_compain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallback != null) {
                    clickCallback.clickPosition(2);
                    popupWindow.dismiss();
                }
            }
        });

    }


    /**
     * Centres the popup horizontally over the stored anchor and puts its bottom edge on the
     * anchor's top edge. For example, an anchor at x=100 that is 200 wide, with content 120 wide,
     * gives x = 100 + 100 - 60 = 140. The y value is the anchor's top minus the content height.
     */
    public void showPop() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] + anchorView.getWidth() / 2 - contentWidth / 2, location[1] - contentHeight);
    }

    /**
     * Unlike showPop, this centres the popup on the passed anchor's left edge rather than its
     * middle. The passed view is used for this call only.
     */
    public void showUp(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] - contentWidth / 2, location[1] - contentHeight);
    }

    public void showForComment(View anchorView, String userId) {
        // userId must not be null. Both branches set visibility because the same popup is reused,
        // so a previous call's hidden state would otherwise carry over.
        if (!userId.equals(String.valueOf(UserInfoPrefs.getInstence(activity).getUserId()))) {
            viewHolder.tv_delete.setVisibility(View.GONE);
            viewHolder.view_spilt_line.setVisibility(View.GONE);
        } else {
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
            viewHolder.view_spilt_line.setVisibility(View.VISIBLE);
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] + anchorView.getWidth() / 2 - contentWidth / 2, location[1] - contentHeight);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:

                break;
        }
    }

    /**
     * Null until setClickCallback is called, which keeps all three actions inactive.
     */
    ClickPositionListener clickCallback;

    public void setClickCallback(ClickPositionListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 返回位置
     */
    public interface ClickPositionListener {
        /**
         * Receives 0 for tv_reply, 1 for tv_delete and 2 for tv_compain.
         */
        void clickPosition(int position);
    }

    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_reply)
        TextView tv_reply;

        @BindView(R.id.tv_delete)
        TextView tv_delete;

        @BindView(R.id.tv_compain)
        TextView tv_compain;

        @BindView(R.id.view_spilt_line)
        View view_spilt_line;
    }

}
