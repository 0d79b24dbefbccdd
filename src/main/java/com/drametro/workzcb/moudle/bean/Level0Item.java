package com.drametro.workzcb.moudle.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级列表的一级项，展开时显示其下的Level1Item
 */
public class Level0Item implements MultiItemEntity, IExpandable<Level1Item> {
    public String title;
    private boolean expanded;
    private final List<Level1Item> subItems = new ArrayList<>();

    public Level0Item(String title) {
        this.title = title;
    }

    public void addSubItem(Level1Item item) {
        subItems.add(item);
    }

    @Override
    public int getItemType() {
        return 0; // ExpandableAdapter.TYPE_LEVEL_0
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<Level1Item> getSubItems() {
        return subItems;
    }

    /** 层级，一级为0 */
    public int getLevel() {
        return 0;
    }
}
