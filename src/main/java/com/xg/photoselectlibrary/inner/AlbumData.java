/*
 * Queries the device's external image store, groups the rows by bucket into AlbumBeans, and orders
 * the result so that known folders come first. It also keeps a static current album, which
 * AlbumListWindow sets and PhotoSingleSelectActivity reads after the "change_album" broadcast.
 */
package com.xg.photoselectlibrary.inner;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.xg.photoselectlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumData {

    /**
     * Column order matters because loadAlbums reads rows by index: 1 is the data path, 3 the id, 4
     * the bucket id and 5 the bucket name.
     */
    private static final String[] projection = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private static AlbumBean currentAlbum;

    /**
     * Never returns null; before any album is set it returns a new, empty AlbumBean.
     */
    public static AlbumBean getCurrentAlbum() {
        if (currentAlbum == null) {
            currentAlbum = new AlbumBean();
        }
        return currentAlbum;
    }

    public static void setCurrentAlbum(AlbumBean album) {
        currentAlbum = album;
    }

    /**
     * 加载所有图片并按相册分组
     */
    public static List<AlbumBean> loadAlbums(Context context) {
        List<AlbumBean> albums = new ArrayList<>();

        try {
            // Sorted newest first, so the first row seen for a bucket supplies its cover, and each
            // photo list runs newest first.
            Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");

            Map<String, AlbumBean> albumMap = new HashMap<>();
            while (cursor.moveToNext()) {
                AlbumBean album;
                String picPath = cursor.getString(1);
                String picId = cursor.getString(3);
                String folerId = cursor.getString(4);
                String folderName = cursor.getString(5);
                // The first row of a bucket creates its album with count "1"; later rows add one
                // to the parsed count and append the photo.
                if (!albumMap.containsKey(folerId)) {

                    album = new AlbumBean();
                    album.setName(folderName);
                    album.setAlbumId(Integer.parseInt(picId));
                    album.setCover(picPath);
                    album.setCount("1");
                    album.getPhotos().add(new PhotoBean(Integer.parseInt(picId), picPath));

                    albumMap.put(folerId, album);
                } else {
                    album = albumMap.get(folerId);
                    album.setCount(String.valueOf(Integer.parseInt(album.getCount()) + 1));
                    album.getPhotos().add(new PhotoBean(Integer.parseInt(picId), picPath));
                }
            }
            cursor.close();
            // index counts the buckets moved forward, while unmatched buckets are appended, so
            // every matched bucket ends up ahead of them. HashMap order decides the rest: with
            // keys met as Other, Pictures, Camera, the list goes [Other], then [Pictures, Other],
            // then Camera inserted at 0 gives [Camera, Pictures, Other].
            int index = 0;
            for (String key : albumMap.keySet()) {
                AlbumBean bean = albumMap.get(key);
                // A null name is matched as empty. Matches are case-insensitive substring checks,
                // and a match replaces the name with a localized string.
                String name = bean.getName() == null ? "" : bean.getName();
                if (name.toLowerCase().contains("camera")) {
                    bean.setName(context.getString(R.string.pst_album));
                    albums.add(0, bean);
                } else if (name.toLowerCase().contains("pictures")) {
                    bean.setName(context.getString(R.string.pst_picture));
                    albums.add(index, bean);
                } else if (name.toLowerCase().contains("screenshots")) {
                    bean.setName(context.getString(R.string.pst_capture));
                    albums.add(index, bean);
                } else if (name.toLowerCase().contains("sdcard")) {
                    bean.setName(context.getString(R.string.pst_root_card_dir));
                    albums.add(index, bean);
                } else {
                    albums.add(bean);
                    continue;
                }
                index++;
            }

        } catch (Exception e) {
            // Any failure, such as a null cursor or an id that cannot be parsed, yields an empty
            // list rather than a partial one.
            e.printStackTrace();
            albums.clear();
        }

        return albums;
    }
}
