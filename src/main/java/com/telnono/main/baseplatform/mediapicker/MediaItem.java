package com.telnono.main.baseplatform.mediapicker;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/**
 * 一张图片：文件路径和缩略图路径（可为 null）
 */
public class MediaItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;
    private final String thumbnailPath;
    private final long dateTaken;

    public MediaItem(String path, String thumbnailPath, long dateTaken) {
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.dateTaken = dateTaken;
    }

    public MediaItem(String path) {
        this(path, null, 0);
    }

    public String getPath() {
        return path;
    }

    /**
     * 图片地址（file:// 形式）
     */
    public Uri getSource() {
        return Uri.fromFile(new File(path));
    }

    /**
     * 预览用的地址：有缩略图时为缩略图，否则为原图
     */
    public Uri getPreview() {
        // Falls back to the full picture path when no thumbnail path is known.
        return Uri.fromFile(new File(thumbnailPath != null ? thumbnailPath : path));
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    /**
     * Identity is the path alone: two items with the same path but different thumbnails or dates
     * are equal, and an item with a null path equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && path != null && path.equals(((MediaItem) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes only the path, matching equals.
        return path == null ? 0 : path.hashCode();
    }
}
