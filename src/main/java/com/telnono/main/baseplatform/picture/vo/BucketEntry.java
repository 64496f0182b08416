/*
 * Value holder for one album bucket, whose identity is its id alone.
 */
package com.telnono.main.baseplatform.picture.vo;

/**
 * 相册目录：id、名称和其中第一张图片的路径。同一 id 视为同一目录。
 */
public class BucketEntry {

    public int bucketId;
    public String bucketName;
    public String bucketUrl;

    public BucketEntry(int bucketId, String bucketName, String bucketUrl) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.bucketUrl = bucketUrl;
    }

    /**
     * Name and cover url are ignored, so entries with the same id are equal and hash alike, and a
     * set keeps one entry per id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BucketEntry)) {
            return false;
        }
        return bucketId == ((BucketEntry) o).bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
