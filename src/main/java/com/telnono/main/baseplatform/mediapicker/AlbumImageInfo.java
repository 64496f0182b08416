/*
 * Serializable holder for one album: an image id, a path, the album's display name and its
 * MediaItem list. AlbumImageFragment passes one to the host activity on a tap.
 */
package com.telnono.main.baseplatform.mediapicker;

import java.io.Serializable;
import java.util.List;

public class AlbumImageInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -6605266606001373505L;
    //图像id
    private int imageID;
    //图像路径
    private String pathAbsolute;
    //相册名字
    private String nameAlbum;
    //图片集合
    private List<MediaItem> list;

    public AlbumImageInfo(int imageID, String pathAbsolute, String nameAlbum, List<MediaItem> list) {
        super();
        this.imageID = imageID;
        this.pathAbsolute = pathAbsolute;
        this.nameAlbum = nameAlbum;
        this.list = list;
    }

    public AlbumImageInfo() {
        super();
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getPathAbsolute() {
        return pathAbsolute;
    }

    public void setPathAbsolute(String pathAbsolute) {
        this.pathAbsolute = pathAbsolute;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    public List<MediaItem> getList() {
        return list;
    }

    public void setList(List<MediaItem> list) {
        this.list = list;
    }

    @Override
    public AlbumImageInfo clone() {
        // Uses Object.clone, so the copy shares the same list and MediaItem objects with the
        // original. It would return null only if cloning were refused, and the class implements
        // Cloneable.
        AlbumImageInfo info = null;
        try {
            info = (AlbumImageInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }
}
