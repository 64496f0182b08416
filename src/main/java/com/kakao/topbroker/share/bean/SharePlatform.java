package com.kakao.topbroker.share.bean;

import java.io.Serializable;

/**
 * One entry of the share panel: the platform name (a ShareName value or a local action such as
 * "SaveImage"), its icon, the title shown under the icon and the id that sort strings refer to.
 */
public class SharePlatform implements Serializable {
    private String name;
    private int iconRes;
    private String title;
    private int id;

    public SharePlatform(String name, int iconRes, String title, int id) {
        this.name = name;
        this.iconRes = iconRes;
        this.title = title;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The same name, as the share SDK calls it.
     */
    public String getPlatformName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
