/*
 * Lists the chat module's storage categories and maps each one to a relative directory name ending
 * in "/". StorageUtil appends that name to its root path to get the category's directory.
 */
package com.obratro.uikit.common.util.storage;

/**
 * 聊天模块的存储目录类型与目录名
 */
public enum StorageType {
    TYPE_LOG(DirectoryName.LOG_DIRECTORY_NAME),
    TYPE_TEMP(DirectoryName.TEMP_DIRECTORY_NAME),
    TYPE_FILE(DirectoryName.FILE_DIRECTORY_NAME),
    TYPE_AUDIO(DirectoryName.AUDIO_DIRECTORY_NAME),
    TYPE_IMAGE(DirectoryName.IMAGE_DIRECTORY_NAME),
    TYPE_VIDEO(DirectoryName.VIDEO_DIRECTORY_NAME),
    TYPE_THUMB_IMAGE(DirectoryName.THUMB_DIRECTORY_NAME);

    private final DirectoryName storageDirectoryName;

    StorageType(DirectoryName dirName) {
        this.storageDirectoryName = dirName;
    }

    public String getStoragePath() {
        return storageDirectoryName.getPath();
    }

    /**
     * Holds the directory names; it is package-private, so outside the package only getStoragePath
     * exposes them.
     */
    enum DirectoryName {
        AUDIO_DIRECTORY_NAME("audio/"),
        IMAGE_DIRECTORY_NAME("image/"),
        LOG_DIRECTORY_NAME("log/"),
        TEMP_DIRECTORY_NAME("temp/"),
        FILE_DIRECTORY_NAME("file/"),
        VIDEO_DIRECTORY_NAME("video/"),
        THUMB_DIRECTORY_NAME("thumb/");

        private final String path;

        DirectoryName(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
