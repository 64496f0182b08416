/*
 * Holds one picture's pixel size and its small and big URLs, each in a WebP form and a plain form.
 * It has only getters and setters, with no checks. It is Serializable but declares no
 * serialVersionUID, so the runtime derives one from the class shape, and adding or renaming fields
 * changes that value.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class Photo implements Serializable {
    private String SamllPicWebPUrl;//小图url.webp
    private String BigPicWebPUrl;//大图url.webp
    /**
     * Height and width are ints that stay 0 until set, and nothing here checks that they are
     * positive.
     */
    private int FileHeight;//图像实际高度
    private int FileWidth;//图像实际宽度
    private String SmallPicUrl;//小图url
    private String BigPicUrl;//大图url

    public String getSamllPicWebPUrl() {
        return SamllPicWebPUrl;
    }

    public void setSamllPicWebPUrl(String samllPicWebPUrl) {
        SamllPicWebPUrl = samllPicWebPUrl;
    }

    public String getBigPicWebPUrl() {
        return BigPicWebPUrl;
    }

    public void setBigPicWebPUrl(String bigPicWebPUrl) {
        BigPicWebPUrl = bigPicWebPUrl;
    }

    public int getFileHeight() {
        return FileHeight;
    }

    public void setFileHeight(int fileHeight) {
        FileHeight = fileHeight;
    }

    public int getFileWidth() {
        return FileWidth;
    }

    public void setFileWidth(int fileWidth) {
        FileWidth = fileWidth;
    }


    public String getSmallPicUrl() {
        return SmallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        SmallPicUrl = smallPicUrl;
    }

    public String getBigPicUrl() {
        return BigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        BigPicUrl = bigPicUrl;
    }
}
