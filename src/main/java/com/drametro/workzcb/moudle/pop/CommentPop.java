/*
 * Shows a full-screen bottom popup with a text box for a comment or a reply, and hands the text
 * plus a visibility flag to a callback the caller supplies. The constructor inflates the layout
 * and builds the window, bindViews wires the dismiss area, the commit button and the keyboard's
 * done action, and display or displayReply opens the window with a matching hint. Both submit
 * paths follow one rule: the text must be non-empty and a callback must be set. The callback then
 * runs before hidden() dismisses the window, clears the text and closes the keyboard.
 */
package com.drametro.workzcb.moudle.pop;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.workzcb.R;
import com.drametro.workzcb.util.EmojiInputFilter;
import com.drametro.workzcb.util.KeyboardUtil;
import com.drametro.workzcb.util.ToastUtil;
import com.drametro.workzcb.widget.view.CustomPopupWindow;
import com.drametro.workzcb.widget.view.RadiusCheckBox;

public class CommentPop {
    /**
     * Set through setCommentCallBack; while it is null, submitting non-empty text does nothing and
     * leaves the popup open with its text.
     */
    CommentCallback callback;
    private View parentView;
    private Activity activity;
    public float screenWidth, screenHeight;
    public CustomPopupWindow popupWindow;
    private LinearLayout dismissLayout;
    private EditText commentEdit;
    private TextView commitView;
    private RadiusCheckBox visibleCheckBox;
    int pendingFlag;
    int initialState = 1;
    int initialMode = 0;

    /**
     * The context is cast to Activity, so passing any other context throws ClassCastException. The
     * activity is needed for the display metrics and for closing the keyboard in hidden().
     */
    public CommentPop(View parentView, Context context) {
        this.parentView = parentView;
        this.activity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_comment, null);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Both dimensions are MATCH_PARENT, so the window spans the whole screen. It is made
        // focusable so the EditText inside the popup can take keyboard input.
        popupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.ActionSheetAnimation);
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        dismissLayout = contentView.findViewById(R.id.llayout_dismiss);
        commentEdit = contentView.findViewById(R.id.et_commit_comment);
        commitView = contentView.findViewById(R.id.tv_leave_msg_commit);
        visibleCheckBox = contentView.findViewById(R.id.rb_is_visible);
        // setFilters replaces any filters from the layout, leaving EmojiInputFilter as the only
        // one.
        commentEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});

        //点击事件
        dismissLayout.setOnClickListener((view) -> {
            hidden();
        });
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length text, so whitespace-only input such
                // as " " is still sent.
                if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                    ToastUtil.show("内容不能为空");
                } else {
                    if (callback != null) {
                        // A checked box maps to "0" and an unchecked one to "1". The editor-action
                        // path below repeats this mapping, so change both together.
                        String visibleType = visibleCheckBox.isChecked() ? "0" : "1";
                        callback.callBack(commentEdit.getText().toString(), visibleType);
                        hidden();
                    }
                }
            }
        });
        //软件盘监听 EidtTextView
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                        ToastUtil.show("评论内容不能为空");
                    } else {
                        if (callback != null) {
                            String visibleType = visibleCheckBox.isChecked() ? "0" : "1";
                            callback.callBack(commentEdit.getText().toString(), visibleType);
                            hidden();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after this listener.
                return false;
            }
        });
    }

    public void display() {
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        commentEdit.setHint("评论");
    }

    /**
     * The hint is the fixed prefix, then the name, then a colon; for example, replyToName "abc"
     * ends the hint with "abc:". Existing text is not cleared here, only in hidden().
     */
    public void displayReply(String replyToName) {
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        commentEdit.setHint("回复" + replyToName + ":");
    }

    public void hidden() {
        popupWindow.dismiss();
        // Clearing after dismissing means the next display starts with an empty box.
        commentEdit.setText("");
        KeyboardUtil.closeKeybord(commentEdit, activity);
    }

    public interface CommentCallback {
        void callBack(String comment, String visibleType);
    }

    public void setCommentCallBack(CommentCallback callback) {
        this.callback = callback;
    }

}
