/*
 * A ScrollView subclass that only forwards its constructors, so it scrolls exactly like ScrollView
 * with no bounce of its own.
 */
package com.drametro.workzcb.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可回弹的ScrollView（此处按普通ScrollView滚动）
 */
public class BounceScrollView extends ScrollView {

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
