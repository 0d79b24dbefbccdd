/*
 * A TextView that owns a RadiusViewDelegate bound to itself, so its background color, stroke and
 * corner radius are set through getDelegate.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角TextView，背景通过getDelegate()设置
 */
public class RadiusTextView extends TextView {
    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
