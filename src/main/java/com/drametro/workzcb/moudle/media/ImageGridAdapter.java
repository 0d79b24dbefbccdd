/*
 * Binds LocalMedia items into a grid of square image tiles, treating an item whose path is empty
 * as the add-picture tile. bindMedia squares each tile on its first pre-draw and loads either a
 * drawable or the media path into it. It shows the delete control only for real media and routes
 * clicks to an OnImageActionListener set through setOnItemClickListener. While no listener is set,
 * every click is ignored.
 */
package com.drametro.workzcb.moudle.media;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.drametro.workzcb.R;
import com.drametro.workzcb.util.ImageLoader;

public class ImageGridAdapter extends BaseQuickAdapter {

    /**
     * May be null; each callback checks it before calling.
     */
    protected OnImageActionListener listener;

    /**
     * Callbacks for tapping the add tile, tapping real media (passing its position and ImageView),
     * and tapping the delete control.
     */
    public interface OnImageActionListener {
        void onAddPicClick();
        void onItemClick(int position, View view);
        void onDeletePicClick(int position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindMedia(helper,(LocalMedia)o);
    }

    public ImageGridAdapter() {
        super(R.layout.gv_filter_image);
    }

    protected void bindMedia(BaseViewHolder helper, LocalMedia media) {
        String path = media.getPath();
        ImageView imageView = helper.getView(R.id.fiv);
        // The view's width is only known after measurement, so the height is set from a pre-draw
        // listener rather than during binding.
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){
                    // 当布局加载完毕回调的方法
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it run once per registration; each
                        // bind registers a new one.
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 高度设为与宽度相同
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // A tile measured at 240 px wide gets a height of 240 px, making it
                        // square.
                        layoutParams.height = imageView.getWidth();
                        imageView.setLayoutParams(layoutParams);
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
            });
        // A null or empty path marks the add tile, which hides the delete control and shows the
        // add_img drawable.
        if (TextUtils.isEmpty(path)){
            helper.setVisible(R.id.ll_del, false);
            ImageLoader.loadNormalImg(R.drawable.add_img,helper.getView(R.id.fiv));
        } else {
            helper.setVisible(R.id.ll_del, true);
            // Audio media are loaded with loadNormalImg; every other type goes through
            // loadNoUrlImg.
            if (media.getMimeType() == PictureConfig.TYPE_AUDIO){
                    ImageLoader.loadNormalImg(path,helper.getView(R.id.fiv));
            }
            else {
                ImageLoader.loadNoUrlImg(path,helper.getView(R.id.fiv));
            }
        }
        helper.getView(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The layout position is read at click time so the index matches where the row
                    // sits now.
                    listener.onDeletePicClick(helper.getLayoutPosition());
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add tile (the item with an empty path) acts as the add button.
                if (TextUtils.isEmpty(path)){
                    if (listener != null) {
                        listener.onAddPicClick();
                    }
                }
                else {
                    if (listener != null) {
                        listener.onItemClick(helper.getLayoutPosition(), imageView);
                    }
                }
            }
        });
    }

    /**
     * Stores the listener used for the add, item and delete callbacks; passing null turns all
     * three off.
     */
    public void setOnItemClickListener(OnImageActionListener listener) {
        this.listener = listener;
    }
}
