/*
 * Describes one emoticon set: its grid size, spacing, toolbar icon, whether a delete key is shown,
 * and its emoticons. DBHelper persists and reloads it. setUrlPrefixString turns bare file names
 * read from a package into full addresses.
 */
package com.easemob.imui.control.emotion.bean;

import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 一组表情（表情键盘的一页组）：每页line行row列，可带删除键；从库或表情包的json读出
 */
public class EmoticonSetBean {
    /**
     * Also the key DBHelper uses to tie emoticon rows to this set.
     */
    private String name;
    /**
     * 表情包图片所在的目录名
     */
    private String folderName;
    private int line;
    private int row;
    /**
     * 工具栏上这一组的图标地址
     */
    private String iconUri;
    private int itemPadding;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean showDelBtn;
    private ArrayList<EmoticonBean> emoticonList;

    public EmoticonSetBean() {
    }

    public EmoticonSetBean(String name, String folderName, int line, int row) {
        this.name = name;
        this.folderName = folderName;
        this.line = line;
        this.row = row;
    }

    /**
     * 把json中只有文件名的图标地址补成带scheme的完整地址：assets中的表情包指向assets目录，
     * 解压出的表情包（FILE）指向解压目录
     */
    public void setUrlPrefixString(EmotionConfigueUtils.Scheme scheme) {
        // A set without a folder name is looked up under its own name, for both the directory
        // check and the built addresses.
        String dir = folderName != null ? folderName : name;
        EmotionConfigueUtils.Scheme pscheme = null;
        // For FILE packages, checks whether a copy of this set sits under the assets emotion
        // directory. If it does, the secondary scheme is ASSETS, otherwise FILE. For any other
        // scheme, pscheme stays null.
        if (scheme == EmotionConfigueUtils.Scheme.FILE) {
            File assetCopy = new File(EmotionConfigueUtils.getASSETEmotionFile(EmotionConfigueUtils.getContext()), dir);
            pscheme = assetCopy.exists() ? EmotionConfigueUtils.Scheme.ASSETS : EmotionConfigueUtils.Scheme.FILE;
        }
        // Only addresses whose scheme is UNKNOWN are rewritten. Addresses that already carry a
        // recognized scheme are left as they are.
        if (iconUri != null && EmotionConfigueUtils.Scheme.ofUri(iconUri) == EmotionConfigueUtils.Scheme.UNKNOWN) {
            iconUri = EmotionConfigueUtils.getIconUri(iconUri, scheme, pscheme, dir);
        }
        // Each emoticon gets the same scheme, secondary scheme and directory as the set icon. A
        // null list is skipped.
        if (emoticonList != null) {
            for (EmoticonBean bean : emoticonList) {
                String uri = bean.getIconUri();
                if (uri != null && EmotionConfigueUtils.Scheme.ofUri(uri) == EmotionConfigueUtils.Scheme.UNKNOWN) {
                    bean.setIconUri(EmotionConfigueUtils.getIconUri(uri, scheme, pscheme, dir));
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public int getItemPadding() {
        return itemPadding;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
    }

    public ArrayList<EmoticonBean> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(ArrayList<EmoticonBean> emoticonList) {
        this.emoticonList = emoticonList;
    }
}
