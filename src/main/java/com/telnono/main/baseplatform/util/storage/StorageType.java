/*
 * Names the subdirectories that StorageUtil appends to the app storage root. Each value ends with
 * a slash, so root plus value gives a directory path that also ends in a slash.
 */
package com.telnono.main.baseplatform.util.storage;

/**
 * 存储目录的种类，storageDirectoryName 为程序目录下的子目录名
 */
public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_FILE("file/"),
    TYPE_DATA("data/"),
    TYPE_IMAGE("image/"),
    TYPE_THUMB_IMAGE("thumb/"),
    TYPE_AUDIO("audio/"),
    TYPE_VIDEO("video/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
