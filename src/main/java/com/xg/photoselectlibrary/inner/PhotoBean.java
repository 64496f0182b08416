/*
 * Holds one photo's id and file path, set once in the constructor and only read afterwards.
 */
package com.xg.photoselectlibrary.inner;

/**
 * 相册中的一张照片
 */
public class PhotoBean {

    // MediaStore 中的id
    private int id;
    // 文件路径
    private String path;

    public PhotoBean(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
