/*
 * A CheckBox subclass whose two-argument constructor passes the platform checkbox style as its
 * default attribute, the same as a plain CheckBox; it adds no behaviour.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 圆角CheckBox（开关样式由布局决定）
 */
public class RadiusCheckBox extends CheckBox {

    public RadiusCheckBox(Context context) {
        this(context, null);
    }

    public RadiusCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.checkboxStyle);
    }
}
