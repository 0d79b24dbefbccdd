/*
 * Builds a white title bar in code: a 48 dp FrameLayout holding back, title and right TextViews,
 * with a 1 px divider stacked below. The three texts come from one factory with 15 dp side padding
 * and differ only in their gravity inside the frame. Setters return this for chaining, and dip2px
 * is static so other widgets use it for unit conversion.
 */
package com.drametro.workzcb.widget.title;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.workzcb.util.StatusBarUtil;

/**
 * 标题栏：左侧返回、居中标题、右侧文字，底部分割线。设置方法可链式调用。
 */
public class TitleBarView extends LinearLayout {

    private final TextView leftText;
    private final TextView titleText;
    private final TextView rightText;
    /**
     * Given layout params in the constructor, which setDividerHeight relies on.
     */
    private final View divider;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        // This gravity places the wrap-content view inside the frame; the text within each view is
        // always centred.
        leftText = text(context, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleText = text(context, Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightText = text(context, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bar.addView(leftText);
        bar.addView(titleText);
        bar.addView(rightText);
        // 48 dp tall, e.g. 144 px at density 3.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(48)));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is 1 raw pixel, not 1 dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView text(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(dip2px(15), 0, dip2px(15), 0);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /**
     * Uses the system display density, so no Context is needed. Adding 0.5 before truncating
     * rounds non-negative values to the nearest pixel: 15 dp at density 2.75 is 41.25 + 0.5 → 41.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * gravity: Gravity.LEFT 返回，Gravity.RIGHT 右侧文字，其余为标题
     */
    public TextView getTextView(int gravity) {
        // Only exact LEFT or RIGHT match; combined flags such as LEFT|CENTER_VERTICAL fall through
        // to the title.
        if (gravity == Gravity.LEFT) {
            return leftText;
        }
        return gravity == Gravity.RIGHT ? rightText : titleText;
    }

    public TitleBarView setImmersible(Activity activity, boolean immersible) {
        if (immersible) {
            // False does nothing, so it does not undo an earlier true.
            StatusBarUtil.setTranslucentForImageView(activity, 0, this);
        }
        return this;
    }

    public TitleBarView setLeftTextDrawable(int resId) {
        // The zeros leave the top, right and bottom sides without a drawable; a resId of 0 clears
        // the left side too.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setTitleMainText(String text) {
        titleText.setText(text);
        return this;
    }

    public TitleBarView setTitleMainTextColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public TitleBarView setRightText(String text) {
        rightText.setText(text);
        return this;
    }

    public TitleBarView setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }

    public TitleBarView setRightVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setDividerHeight(int height) {
        // Height is in pixels, not dp.
        divider.getLayoutParams().height = height;
        divider.requestLayout();
        return this;
    }

    public TitleBarView setDividerBackgroundResource(int resId) {
        divider.setBackgroundResource(resId);
        return this;
    }
}
