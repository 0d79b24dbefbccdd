package com.drametro.workzcb.moudle.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 两级列表的二级项
 */
public class Level1Item implements MultiItemEntity {
    public String title;

    public Level1Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 1; // ExpandableAdapter.TYPE_LEVEL_1
    }
}
