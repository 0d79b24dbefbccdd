/*
 * A LinearLayout subclass that only forwards its constructors; any rounded background comes from
 * the attributes it is inflated with.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 圆角LinearLayout（圆角背景由布局给出）
 */
public class RadiusLinearLayout extends LinearLayout {

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
