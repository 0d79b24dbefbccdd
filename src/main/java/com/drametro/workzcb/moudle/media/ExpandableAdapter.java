/*
 * Renders a two-level expandable list on BaseMultiItemQuickAdapter. Level-0 rows show a title with
 * an arrow and expand or collapse their children on click. Level-1 rows show their title with the
 * parent's position and remove themselves on click. convert casts each item to MultiItemEntity and
 * hands it to bindItem, which picks a branch from the view type registered in the constructor.
 */
package com.drametro.workzcb.moudle.media;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.Level0Item;
import com.drametro.workzcb.moudle.bean.Level1Item;

import java.util.List;

public class ExpandableAdapter extends BaseMultiItemQuickAdapter {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindItem(helper,(MultiItemEntity) o);
    }

    /**
     * Every item's type must be 0 or 1 to match a registered layout; bindItem casts type 0 to
     * Level0Item and type 1 to Level1Item, so a mismatched item throws ClassCastException.
     */
    public ExpandableAdapter(List data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.title, lv0.title)
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.arrow_down : R.drawable.arrow_right);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, because rows shift as
                        // others expand, collapse or are removed.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                // The parent position is appended to the title when the row is bound, so the label
                // shows that moment's value.
                helper.setText(R.id.title, lv1.title + " parent pos: " + getParentPosition(lv1));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = helper.getAdapterPosition();
                        // Removes this row at its current adapter position, read at click time.
                        remove(pos);
                    }
                });
                break;
            default:
                break;
        }
    }
}
