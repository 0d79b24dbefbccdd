package com.drametro.workzcb.widget.actionsheet;

import android.content.Context;

/**
 * 底部选项弹窗的入口
 */
public class ActionSheet {

    /**
     * 显示items对应的选项和"取消"按钮，点击选项时回调其下标
     */
    public static ActionSheet2 show(Context context, String[] items, ActionSheet2.ActionSheetListener listener) {
        ActionSheet2 sheet = new ActionSheet2(context, items, listener);
        sheet.show();
        return sheet;
    }
}
