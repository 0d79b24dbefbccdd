/*
 * A PopupWindow subclass that hands content view, width, height and focusability straight to
 * PopupWindow and adds nothing else.
 */
package com.drametro.workzcb.widget.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗：PopupWindow本身，内容view与宽高由构造时给定
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
