/*
 * Adapts a title and two icon resource ids to the tab library's CustomTabEntity interface; each
 * getter returns the constructor's value unchanged.
 */
package com.drametro.workzcb.moudle.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Tab的标题和选中/未选中图标（0表示无图标）
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
