/*
 * Adapter for a grid of picked media that adds an "add" tile after the last picked item while
 * fewer than selectMax are picked. getItemCount reserves that extra slot, and onBindViewHolder
 * treats position == list.size() as the tile, which calls the add listener. Other cells load the
 * media path and wire a delete button that removes the item from the shared list and refreshes the
 * following cells. Call setList and setSelectMax before the grid binds, and notify the adapter
 * after replacing the list.
 */
package com.drametro.workzcb.moudle.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.drametro.workzcb.R;
import com.drametro.workzcb.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked media with an add tile after the last item while fewer than selectMax are picked.
 * The list given to setList is shared: the delete button removes the item from it.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final LayoutInflater inflater;
    private final OnAddPicClickListener onAddPicClickListener;
    private OnItemClickListener listener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public MediaAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The reference is stored, not copied, so the caller's list and this grid change together.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9: 3 picked gives 4 cells, the last being the add tile; 9 picked gives 9
        // cells and no tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Recycled holders can arrive here after showing media, so the delete view is hidden again
        // and the click is rebound to the add action.
        if (position == list.size()) {
            ImageLoader.loadNormalImg(R.drawable.add_img, holder.image);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
            return;
        }
        ImageLoader.loadNoUrlImg(list.get(position).getPath(), holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time, because the bound position goes stale after
            // earlier deletions.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds from the removed index to the end, including the add tile, which may
                // come back once the count drops below selectMax.
                notifyItemRangeChanged(index, list.size() + 1);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The live adapter position is passed on unchanged, even if it is NO_POSITION.
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            delete = view.findViewById(R.id.ll_del);
        }
    }
}
