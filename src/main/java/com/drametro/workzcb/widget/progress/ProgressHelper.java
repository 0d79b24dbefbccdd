package com.drametro.workzcb.widget.progress;

import android.content.Context;
import android.graphics.Color;

public class ProgressHelper {

    private static volatile ProgressHelper instance;
    private Context context;
    LoadingDialog dialog;
    // Style passed to the loading dialog
    private int style = 1;


    private ProgressHelper(Context context) {
        this.context = context;
    }

    public static ProgressHelper getInstance(Context context) {


        // A new helper is built only for a new context, so dismiss reaches the dialog that show opened.
        if (instance == null || instance.context != context) {
            instance = new ProgressHelper(context);
        }


        return instance;
    }

    public void show(String message) {
        dialog = new LoadingDialog(context, style);
        dialog.setMessage(message);
        dialog.setLoadingColor(Color.BLACK);
        dialog.setTextColor(Color.BLACK);
        dialog.setBgColor(Color.WHITE);
        dialog.setBgRadius(8);
        dialog.show();
    }

    /**
     * Call show first on this same helper, because only show sets the dialog.
     */
    public void dismiss() {
        dialog.dismiss();

    }


}
