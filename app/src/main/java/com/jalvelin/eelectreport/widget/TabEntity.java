/*
 * Holds tab data for the FlycoTabLayout CustomTabEntity interface; the three getters return the
 * constructor arguments unchanged.
 */
package com.jalvelin.eelectreport.widget;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部/顶部标签：标题和选中、未选中图标（0 表示无图标）。
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    /**
     * Values are stored as given, without checks, so a null title is returned as null.
     */
    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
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
        return unselectedIcon;
    }
}
