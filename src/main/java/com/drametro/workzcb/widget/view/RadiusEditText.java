/*
 * An EditText that owns a RadiusViewDelegate bound to itself, so callers style its background
 * through getDelegate. The constructor keeps the platform edit text style as the default.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 圆角EditText，背景通过getDelegate()设置
 */
public class RadiusEditText extends EditText {
    /**
     * Created during field initialisation, so it exists as soon as the view does.
     */
    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusEditText(Context context) {
        this(context, null);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
