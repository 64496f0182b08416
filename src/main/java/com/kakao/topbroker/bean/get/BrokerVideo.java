/*
 * Describes one video by id, deletion marker, duration and pixel size. It also holds two
 * addresses, one for the video and one for its preview, each split into a domain and a path.
 */
package com.kakao.topbroker.bean.get;

public class BrokerVideo {

        /**
         * A boxed Integer, so it is null when no id has been set. videoTime, width and height, by
         * contrast, default to 0.
         */
        private Integer videoId;
        /**
         * 是否删除
         */
        private String isDeleted;

        /**
         * Domain and path are stored apart and never joined in this class, so callers build any
         * full address themselves.
         */
        private String videoUrlDomain;
        private String videoUrlPath;
        /**
         * Plain int; this class fixes no unit for it.
         */
        private int videoTime;
        private String previewUrlDomain;
        private String previewUrlPath;
        /**
         * Width and height are 0 when unset, so check height before dividing by it to get an
         * aspect ratio.
         */
        private int width;
        private int height;

        public Integer getVideoId() {
            return videoId;
        }

        public void setVideoId(Integer videoId) {
            this.videoId = videoId;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        /**
         * Takes a String rather than a boolean, and no accepted values are checked here.
         */
        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getVideoUrlDomain() {
            return videoUrlDomain;
        }

        public void setVideoUrlDomain(String videoUrlDomain) {
            this.videoUrlDomain = videoUrlDomain;
        }

        public String getVideoUrlPath() {
            return videoUrlPath;
        }

        public void setVideoUrlPath(String videoUrlPath) {
            this.videoUrlPath = videoUrlPath;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }

        public String getPreviewUrlDomain() {
            return previewUrlDomain;
        }

        public void setPreviewUrlDomain(String previewUrlDomain) {
            this.previewUrlDomain = previewUrlDomain;
        }

        public String getPreviewUrlPath() {
            return previewUrlPath;
        }

        public void setPreviewUrlPath(String previewUrlPath) {
            this.previewUrlPath = previewUrlPath;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

}
