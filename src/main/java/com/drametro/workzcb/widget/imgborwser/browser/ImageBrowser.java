/*
 * Collects image URLs in the order added, then shows them in a full-screen dialog pager starting
 * at a chosen index. Pages are created and discarded by the pager as it scrolls, and each loads
 * its image through ImageLoader. With style 2 a text indicator at the bottom tracks the page as
 * "n/N"; a tap on any image dismisses the dialog.
 */
package com.drametro.workzcb.widget.imgborwser.browser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.workzcb.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: the added pictures in a pager, opened at a position, with a "n/N"
 * indicator; a tap on a picture closes it.
 */
public class ImageBrowser {
    private final Activity activity;
    /**
     * URLs in add order; page i shows urls.get(i). Pictures should be added before
     * startPreActivity, because the pager count is read from this list.
     */
    private final List<String> urls = new ArrayList<>();
    private int indicatorStyle;

    public ImageBrowser(Activity activity) {
        this.activity = activity;
    }

    /** 1 dots, 2 numbers ("n/N"). */
    public void setIndicatorStyle(int style) {
        indicatorStyle = style;
    }

    /** Margins of the save button; this viewer has none (callers push it out of sight). */
    public void setSaveTextMargin(int left, int top, int right, int bottom) {
    }

    /** Adds one picture; the view is where it was tapped. */
    public void addImageView(ImageView view, String url) {
        urls.add(url);
    }

    /** Opens the viewer at {@code position}. */
    public Dialog startPreActivity(int position) {
        // A new dialog on every call, using a black full-screen theme with no title bar.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        ViewPager pager = new ViewPager(activity);
        final TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so matching a view to its page is an
                // identity check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(activity);
                ImageLoader.loadNormalImg(urls.get(i), image);
                image.setOnClickListener(v -> dialog.dismiss());
                // The pager only keeps the pages near the current one, so a page may be built and
                // removed many times, and each build loads its image again.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Any style other than 2 leaves the indicator text empty.
                indicator.setText(indicatorStyle == 2 ? (i + 1) + "/" + urls.size() : "");
            }
        });
        // Jumps without animation. The text is also set right after, because selecting the page
        // that is already current (for example position 0) fires no onPageSelected. Example:
        // position 2 of 5 pictures shows "3/5".
        pager.setCurrentItem(position, false);
        indicator.setText(indicatorStyle == 2 ? (position + 1) + "/" + urls.size() : "");
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
