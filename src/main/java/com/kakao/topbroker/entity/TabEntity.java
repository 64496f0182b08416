/*
 * Holds the title and the two icon resource ids of one tab, which the tab layout reads through
 * CustomTabEntity.
 */
package com.kakao.topbroker.entity;

import com.dorvono.rxlibui.component.tablayout.listener.CustomTabEntity;

/**
 * Values are fixed at construction and there are no setters, so changing a tab needs a new entity.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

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
