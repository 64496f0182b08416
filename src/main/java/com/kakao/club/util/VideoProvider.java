package com.kakao.club.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读出本机所有视频（按加入时间从新到旧），每个视频带路径、所在相册名和时长（毫秒）。
 */
public class VideoProvider {

    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    /**
     * 媒体库读不出来时返回空列表
     */
    public List<Video> getVideoList() {
        List<Video> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Video video = new Video();
                    video.path = cursor.getString(0);
                    video.album = cursor.getString(1);
                    video.duration = cursor.getLong(2);
                    videos.add(video);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * 一个本地视频；selected 是选择页里的勾选状态
     */
    public static class Video {
        private String path;
        private String album;
        private long duration;
        private boolean selected;

        public String getPath() {
            return path;
        }

        public String getAlbum() {
            return album;
        }

        /**
         * 时长，毫秒
         */
        public long getDuration() {
            return duration;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
