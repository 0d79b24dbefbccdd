/*
 * Decodes a code from a picture, either passed to decode() or read from the file path in the
 * "image" extra when the page sets up its data. Any decoded text becomes the activity result. The
 * text is then read as a company id, taken from an "id" query parameter if there is one or from
 * the whole trimmed text otherwise, and a numeric id opens the company confirmation page and
 * closes the scanner. A non-numeric id shows a toast and leaves the scanner open.
 */
package com.drametro.workzcb.widget.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.drametro.workzcb.R;
import com.drametro.workzcb.framework.base.baseactivity.BaseActivty;
import com.drametro.workzcb.moudle.company.activity.CompanySureActivity;
import com.drametro.workzcb.widget.title.TitleBarView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * 二维码扫描页。The camera is the device's: its picture comes in through {@link #decode(Bitmap)}, or as
 * the picture file named by the "image" extra. A decoded code is set as the result ("result_type" 1,
 * "result_string" the text); a company's code (its id, alone or as the "id" query parameter, with
 * "isClaim" beside it) opens CompanySureActivity for that company and closes the scanner.
 */
public class CaptureActivity extends BaseActivty {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";

    @Override
    protected void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("扫一扫");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initDatas() {
        String image = getIntent().getStringExtra("image");
        if (image != null) {
            // decodeFile returns null for an unreadable file, and decode() then shows the no-code
            // toast.
            decode(BitmapFactory.decodeFile(image));
        }
    }

    @Override
    public void loadData() {
    }

    /** Decodes one camera picture; a picture without a code leaves the scanner open. */
    public void decode(Bitmap bitmap) {
        String text = null;
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // One int per pixel, in row-major order with the width as stride, which is the layout
            // RGBLuminanceSource expects.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                // TRY_HARDER makes the reader spend more time before it reports no code. Only
                // NotFoundException is caught, which leaves text null.
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            } catch (NotFoundException e) {
            }
        }
        if (text == null) {
            showToast("未发现二维码");
            return;
        }
        // The result is set before the company check, so a caller gets the raw text even when the
        // code is not a company's.
        setResult(RESULT_OK, new Intent().putExtra(RESULT_TYPE, 1).putExtra(RESULT_STRING, text));
        Uri uri = Uri.parse(text.trim());
        // Example: text whose query is "id=12&isClaim=1" gives id "12" and isClaim "1". Plain text
        // "12" has no query, so the trimmed text itself is the id and isClaim is null.
        String id = uri.isHierarchical() && uri.getQueryParameter("id") != null ? uri.getQueryParameter("id") : text.trim();
        try {
            CompanySureActivity.start(mActivity, Integer.parseInt(id), uri.isHierarchical() ? uri.getQueryParameter("isClaim") : null);
        } catch (NumberFormatException e) {
            showToast("不是企业二维码");
            return;
        }
        // Reached only after the company page was started, so the scanner closes behind it.
        finish();
    }
}
