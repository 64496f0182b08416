/*
 * Reads the system media store to build albums of pictures. A thumbnail cursor is first turned
 * into a map from image id to thumbnail path, and an image cursor is then grouped by album name
 * into AlbumImageInfo entries whose items carry those thumbnail paths. Both readers close the
 * cursor they are given, so each cursor serves one call only.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统媒体库查询：缩略图表与按相册分组的图片
 */
public class MediaUtils {

    private MediaUtils() {
    }

    /**
     * 查询外部存储的图片缩略图，失败返回 null
     */
    public static Cursor getMediaStoreThumbnails(ContentResolver resolver, String[] columns) {
        try {
            // A RuntimeException from the resolver, such as a missing permission, becomes null,
            // which both reader methods treat as no data.
            return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 缩略图表转为 图片id -> 缩略图路径，读完后关闭 cursor
     */
    public static Map<String, String> getMediaStoreThumbnailData(Cursor cursor, String dataColumn, String idColumn) {
        Map<String, String> result = new HashMap<String, String>();
        if (cursor == null) {
            return result;
        }
        try {
            int dataIndex = cursor.getColumnIndex(dataColumn);
            int idIndex = cursor.getColumnIndex(idColumn);
            // If either column is missing the map stays empty, but the cursor is still closed.
            if (dataIndex >= 0 && idIndex >= 0) {
                while (cursor.moveToNext()) {
                    // A repeated image id keeps the last thumbnail path read.
                    result.put(cursor.getString(idIndex), cursor.getString(dataIndex));
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * 把图片按相册名分组（保持查询顺序），每个相册以第一张图片为封面；读完后关闭 cursor。
     * 文件已不存在的图片跳过。
     */
    public static List<AlbumImageInfo> createMediaAlbum(Map<String, String> thumbs, Cursor cursor, int type) {
        List<AlbumImageInfo> albums = new ArrayList<AlbumImageInfo>();
        if (cursor == null) {
            return albums;
        }
        // LinkedHashMap keeps albums in the order their first picture appeared in the cursor.
        Map<String, AlbumImageInfo> byName = new LinkedHashMap<String, AlbumImageInfo>();
        try {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                // Rows with no path, or whose file no longer exists, are skipped, so an album
                // whose files are all gone never appears.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String id = idIndex >= 0 ? cursor.getString(idIndex) : null;
                long date = dateIndex >= 0 ? cursor.getLong(dateIndex) : 0;
                String bucket = bucketIndex >= 0 ? cursor.getString(bucketIndex) : null;
                // Pictures with no album name all go into one shared album.
                if (bucket == null) {
                    bucket = "";
                }
                // The thumbnail is looked up by the row's id; no map or no id gives a null
                // thumbnail path.
                MediaItem item = new MediaItem(path, thumbs == null || id == null ? null : thumbs.get(id), date);
                AlbumImageInfo album = byName.get(bucket);
                if (album == null) {
                    int imageId = 0;
                    try {
                        // An id that does not parse as an int leaves the album id at 0; the first
                        // kept picture's path becomes the album's cover.
                        imageId = id == null ? 0 : Integer.parseInt(id);
                    } catch (NumberFormatException ignored) {
                    }
                    album = new AlbumImageInfo(imageId, path, bucket, new ArrayList<MediaItem>());
                    byName.put(bucket, album);
                }
                album.getList().add(item);
            }
        } finally {
            cursor.close();
        }
        albums.addAll(byName.values());
        return albums;
    }
}
