/*
 * Immutable value for one video album row: all three strings are set once in the constructor, and
 * only getters are exposed.
 */
package com.kakao.club.vo;

/**
 * 视频选择页里的一个相册：名字、封面（相册里第一个视频的本地路径）和视频个数。
 */
public class VideoInfoBean {

    private String name;
    private String imagePath;
    /**
     * The count is kept as text rather than a number, so callers show it as given or parse it
     * themselves.
     */
    private String size;

    public VideoInfoBean(String name, String imagePath, String size) {
        this.name = name;
        this.imagePath = imagePath;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * 相册里视频的个数（文字）
     */
    public String getSize() {
        return size;
    }
}
