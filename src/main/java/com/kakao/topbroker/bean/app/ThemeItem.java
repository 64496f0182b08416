/*
 * One entry in a theme list, holding image ids, a name, a selected flag and a position. Fields are
 * public and set by one of two constructors.
 */
package com.kakao.topbroker.bean.app;

/**
 * describ:主题列表数据
 */
public class ThemeItem {

    public int imgThumbId;//列表项目展示的缩略图ID

    public int imgId;//主题的对应图标

    public String name;//主体的名称

    public boolean select;//主体的是否选中

    public int pos;//主体等图表的位置

    /**
     * `pos` is not set here and stays 0.
     */
    public ThemeItem(int imgThumbId, int imgId, String name, boolean select) {
        this.imgThumbId = imgThumbId;
        this.imgId = imgId;
        this.select = select;
        this.name = name;
    }

    /**
     * `imgThumbId` stays 0 and `name` stays null with this constructor.
     */
    public ThemeItem(int imgId, boolean select, int pos) {
        this.select = select;
        this.imgId = imgId;
        this.pos = pos;//这里标记为位置
    }
}
