/*
 * Builds a GradientDrawable background for a TextView-based view from setters that each return the
 * delegate for chaining. The color and stroke setters install this drawable as the background
 * through apply, replacing any other background. setRadius alone never installs it.
 */
package com.drametro.workzcb.widget.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Radius控件的代理：用圆角GradientDrawable作背景，设置方法可链式调用。
 * 圆角与描边宽度单位为dp。只设置圆角时，若已有GradientDrawable背景（如布局中的shape）则只改其圆角。
 */
public class RadiusViewDelegate {
    private final TextView view;
    private final GradientDrawable drawable = new GradientDrawable();
    /**
     * Kept so each stroke setter can pass both width and color; both start at 0, so no stroke is
     * visible until both are set.
     */
    private int strokeColor;
    private int strokeWidth;

    RadiusViewDelegate(TextView view) {
        this.view = view;
    }

    public RadiusViewDelegate setTextColor(int color) {
        view.setTextColor(color);
        return this;
    }

    public RadiusViewDelegate setRadius(float radius) {
        float px = dp(radius);
        // Set even while another background is showing, so a later color or stroke call already
        // carries this radius.
        drawable.setCornerRadius(px);
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable && background != drawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(px);
        }
        view.invalidate();
        return this;
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        drawable.setColor(color);
        return apply();
    }

    public RadiusViewDelegate setStrokeColor(int color) {
        strokeColor = color;
        drawable.setStroke(strokeWidth, strokeColor);
        return apply();
    }

    public RadiusViewDelegate setStrokeWidth(int width) {
        // Dp is rounded to whole pixels: 1 dp at density 2.75 gives 3 px.
        strokeWidth = Math.round(dp(width));
        drawable.setStroke(strokeWidth, strokeColor);
        return apply();
    }

    private RadiusViewDelegate apply() {
        if (view.getBackground() != drawable) {
            view.setBackground(drawable);
        }
        view.invalidate();
        return this;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}
