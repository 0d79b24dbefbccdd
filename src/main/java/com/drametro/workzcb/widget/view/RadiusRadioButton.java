/*
 * A RadioButton subclass that only forwards its constructors; any rounded background comes from
 * the attributes it is inflated with.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 圆角RadioButton（圆角背景由布局给出）
 */
public class RadiusRadioButton extends RadioButton {

    public RadiusRadioButton(Context context) {
        this(context, null);
    }

    public RadiusRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
