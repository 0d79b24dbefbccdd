/*
 * Shows a bottom action sheet in one call and returns it so the caller can dismiss it later.
 */
package com.drametro.workzcb.widget.actionsheet;

import android.content.Context;

/**
 * 底部选项弹窗的入口
 */
public class ActionSheet {

    /**
     * 显示items对应的选项和"取消"按钮，点击选项时回调其下标
     */
    public static ActionSheetDialog show(Context context, String[] items, ActionSheetDialog.ActionSheetListener listener) {
        ActionSheetDialog sheet = new ActionSheetDialog(context, items, listener);
        sheet.show();
        return sheet;
    }
}
