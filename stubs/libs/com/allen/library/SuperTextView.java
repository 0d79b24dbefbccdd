// Stand-in for Allen's SuperTextView (com.allen.library): working replacement with the members this
// app calls. A horizontal row: an optional left image, a left column (left-top text over the left
// text), a spacer taking the spare width, and a right text. A row placed in a layout takes
// its left text from android:text. getView(6) gives the left ImageView (shown from then on).
package com.allen.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Id the app passes to getView for the left image. */
    private static final int LEFT_IMAGE = 6;

    private final ImageView leftImage;
    private final TextView leftTopText;
    private final TextView leftText;
    private final TextView rightText;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, pad, pad, pad);
        }

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftImage.setVisibility(GONE);
        int imageSize = (int) (48 * density);
        LayoutParams imageParams = new LayoutParams(imageSize, imageSize);
        imageParams.rightMargin = pad;
        addView(leftImage, imageParams);

        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        leftTopText = new TextView(context);
        leftTopText.setVisibility(GONE);
        leftColumn.addView(leftTopText);
        leftText = new TextView(context);
        leftText.setTextColor(0xFF333333);
        leftColumn.addView(leftText);
        addView(leftColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(new View(context), new LayoutParams(0, 0, 1f));

        rightText = new TextView(context);
        rightText.setTextColor(0xFF999999);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Only android:text is read; the library's own row attributes, such as its left and
            // right texts and icons, are ignored here.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            CharSequence text = textRes != 0 ? context.getText(textRes) : attrs.getAttributeValue(ANDROID_NS, "text");
            if (text != null) {
                leftText.setText(text);
            }
        }
    }

    public SuperTextView setRightString(String string) {
        rightText.setText(string);
        return this;
    }

    public SuperTextView setLeftTopString(String string) {
        leftTopText.setText(string);
        leftTopText.setVisibility(TextUtils.isEmpty(string) ? GONE : VISIBLE);
        return this;
    }

    /** Only the left image (id 6) is handed out; other ids give null. */
    public View getView(int id) {
        if (id == LEFT_IMAGE) {
            leftImage.setVisibility(VISIBLE);
            return leftImage;
        }
        return null;
    }
}
