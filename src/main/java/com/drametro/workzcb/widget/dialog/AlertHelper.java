/*
 * Builds and shows styled AlertView dialogs from resource ids, strings or a custom view. Most show
 * overloads only rearrange their arguments and pass them to one of the three full versions, which
 * start from getAlertView, add each part that was given, attach one shared listener to both
 * buttons, show the dialog and return it. LoginAlert and showEditTextAlertView are ready-made
 * dialogs built on the same calls.
 */
package com.drametro.workzcb.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.loginandreg.LoginActivity;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.drametro.workzcb.widget.view.RadiusEditText;

/**
 * @说明: Alert帮助类 封装部分常用静态方法
 */
public class AlertHelper {
    /**
     * Both ints move one slot along: the first becomes the message and the second the positive
     * button, with no title and no listener.
     */
    public static AlertView show(Context context, int title, int message) {
        return show(context, 0, title, 0, message, null);
    }

    /**
     * As with the int version, the first text is shown as the message and the second as the
     * positive button.
     */
    public static AlertView show(Context context, String title, String message) {
        return show(context, "", title, "", message, null);
    }

    /**
     * The last argument is passed in the positive slot, so it is shown as the positive button and
     * no negative button is added.
     */
    public static AlertView show(Context context, String title, String message, String negative) {
        return show(context, title, message, "", negative, null);
    }

    /**
     * The last id is passed in the positive slot and the negative slot gets 0, so only one button
     * appears.
     */
    public static AlertView show(Context context, int title, int message, int negative) {
        return show(context, title, message, 0, negative, null);
    }

    /**
     * The first text becomes the message and the second becomes the positive button, which reports
     * clicks to the listener.
     */
    public static AlertView show(Context context,String title, String message, DialogInterface.OnClickListener listener) {
        return show(context, "", title, "", message,listener);
    }

    public static AlertView show(Context context, int message, int negative, int positive, DialogInterface.OnClickListener listener) {
        return show(context, 0, message, negative, positive, listener);
    }

    /**
     * The title slot is left empty, so the texts become the message, the negative button and the
     * positive button, in that order.
     */
    public static AlertView show(Context context, String title, String message, String positive,
                                 DialogInterface.OnClickListener listener) {
        return show(context, "", title, message, positive, listener);
    }

    public static AlertView showTitleMessageOne(Context context, String title, String message, String positive,
                                                DialogInterface.OnClickListener listener){
        return show(context, title, message, "", positive, listener);
    }

    public static AlertView show(Context context, int title, int message, DialogInterface.OnClickListener listener) {
        return show(context, 0, title, 0, message,listener);
    }

    /**
     * A 0 skips that part, so a resource id of 0 can't be shown.
     */
    public static AlertView show(Context context, int title, int message, int negative, int positive,
                                 DialogInterface.OnClickListener listener) {
        // A new, styled dialog is built for each call, so no state is kept between dialogs.
        AlertView alert= getAlertView(context);
        if (title != 0) {
            alert.setTitle(title);
        }
        if (message != 0) {
            alert.setMessage(message);
        }
        if (negative != 0) {
            // Both buttons share the listener, which must use its which argument to tell them
            // apart.
            alert.setNegativeButton(negative, listener);
        }
        if (positive != 0) {
            alert.setPositiveButton(positive, listener);
        }
        // The dialog is shown before it is returned, so callers get a visible dialog they can keep
        // or dismiss.
        alert.show();
        return alert;
    }

    public static AlertView show(Context context, String title, String message, String negative, String positive,
                                 DialogInterface.OnClickListener listener) {
        AlertView alert= getAlertView(context);
        // TextUtils.isEmpty is true for null and for "", so either one skips that part.
        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            alert.setMessage(message);
        }
        if (!TextUtils.isEmpty(negative)) {
            alert.setNegativeButton(negative, listener);
        }
        if (!TextUtils.isEmpty(positive)) {
            alert.setPositiveButton(positive, listener);
        }
        alert.show();
        return alert;
    }
    public static AlertView show(Context context,String title,View view, String negative, String positive,
                                 DialogInterface.OnClickListener listener) {
        AlertView alert= getAlertView(context);
        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        // Unlike the other parts, the view is set without a null check.
        alert.setView(view);
        if (!TextUtils.isEmpty(negative)) {
            alert.setNegativeButton(negative, listener);
        }
        if (!TextUtils.isEmpty(positive)) {
            alert.setPositiveButton(positive, listener);
        }
        alert.show();
        return alert;
    }


    //登陆alert的获取
    public static void LoginAlert(Context context){
        // Resolves to the three-string overload with a listener, so "欢迎来到务工之家" becomes the
        // message, "去登录" the negative button and "先看看" the positive button.
        AlertHelper.show(context, "欢迎来到务工之家", "去登录", "先看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the negative "去登录" button opens the login screen, and the positive button
                // runs nothing here.
                if(which == DialogInterface.BUTTON_NEGATIVE){
                    LoginActivity.start(context, 2);
                }
            }
        });
    }




    public static AlertView getAlertView(Context context){
        AlertView alert = new AlertView(context);
        // Sizes are given in dip, so text keeps the same physical size across screen densities.
        alert.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 18F);
        alert.setButtonTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
        alert.setButtonTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
        alert.setMessageTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
        alert.setTitleTextColor(Color.parseColor("#444444"));
        alert.setMessageTextColor(Color.parseColor("#666666"));
        alert.setNeutralButtonTextColor(context.getResources().getColor(R.color.color_00A274));
        alert.setNegativeButtonTextColor(context.getResources().getColor(R.color.color_00A274));
        alert.setPositiveButtonTextColor(context.getResources().getColor(R.color.color_00A274));
        return alert;
    }

    /**
     * Built with new AlertView rather than getAlertView, so none of the shared text sizes or
     * colours are applied.
     */
    public static void showEditTextAlertView(Context context){
        AlertView alertView = new AlertView(context);
        final RadiusEditText editText = new RadiusEditText(context);
        editText.getDelegate().setTextColor(Color.GRAY)
                .setRadius(6F).setBackgroundColor(Color.WHITE).setStrokeColor(Color.GRAY)
                .setStrokeWidth(1);
        // dip2px turns 40dp into pixels for this screen, because setMinHeight takes pixels.
        editText.setMinHeight(TitleBarView.dip2px(40F));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(TitleBarView.dip2px(12F), 0, TitleBarView.dip2px(12F), 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText.setHint("请输入内容");
        alertView.setTitle("Alert添加输入框示例")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed first, so input made only of spaces counts as empty.
                        if (TextUtils.isEmpty(editText.getText().toString().trim())){
                            return;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setView(editText).show();
        // Called after show so the input field has focus once the dialog is on screen.
        editText.requestFocus();
    }

}
