/*
 * Holds one media-store bucket as AlbumData builds it: display name, photo count kept as a decimal
 * string, cover path, and the PhotoBean list, which getPhotos returns directly so callers can
 * append to it.
 */
package com.xg.photoselectlibrary.inner;

import java.util.ArrayList;
import java.util.List;

public class AlbumBean {

    private String name;
    private String count;
    private int albumId;
    private String cover;
    private List<PhotoBean> photos = new ArrayList<>();

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
