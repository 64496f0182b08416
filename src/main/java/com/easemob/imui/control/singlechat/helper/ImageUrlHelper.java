/*
 * Picks one URL string from an image message body by trying its local, thumbnail and remote URLs
 * in a fixed priority order. Each method uses a different order, so a caller can favour a local
 * file, a small network image or the full-size network image. A single shared instance is created
 * lazily by a synchronized getter, and each method returns an empty string when every candidate
 * URL is empty.
 */
package com.easemob.imui.control.singlechat.helper;

import com.easemob.chat.ImageMessageBody;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 处理 ImageMessageBody 对象取各种url
 *
 */
public class ImageUrlHelper {
    /**
     * Lazily created shared instance; it is public and non-final, so code outside the getter can
     * also assign it.
     */
    public static ImageUrlHelper mImageUrlHelper;

    /**
     * Synchronized on the class so two threads calling at once cannot both see null and create
     * separate instances.
     */
    public synchronized static ImageUrlHelper getInstances() {
        if (mImageUrlHelper == null) {
            mImageUrlHelper = new ImageUrlHelper();
        }
        return mImageUrlHelper;
    }

    /**
     * 取图片URL顺序 Local Thumb Remote
     *
     * @param imageBody
     */
    public String getGlideUrlLocal(ImageMessageBody imageBody) {
        // Stays empty when the body is null or all three URLs are empty; a body with only a remote
        // URL set returns that remote URL.
        String url = "";
        if (imageBody != null) {
            if (!StringUtil.isEmpty(imageBody.getLocalUrl())) {
                url = imageBody.getLocalUrl();
            } else if (!StringUtil.isEmpty(imageBody.getThumbnailUrl())) {
                url = imageBody.getThumbnailUrl();
            } else if (!StringUtil.isEmpty(imageBody.getRemoteUrl())) {
                url = imageBody.getRemoteUrl();
            }
        }
        return url;
    }

    /** 取图片URL顺序   Thumb Remote Local*/
    public String getGlideUrlNet(ImageMessageBody imageBody) {
        String url = "";
        // The body must be non-null here because it is dereferenced directly.
        if (!StringUtil.isEmpty(imageBody.getThumbnailUrl())) {
            url = imageBody.getThumbnailUrl();
        } else if (!StringUtil.isEmpty(imageBody.getRemoteUrl())) {
            url = imageBody.getRemoteUrl();
        } else if (!StringUtil.isEmpty(imageBody.getLocalUrl())) {
            url = imageBody.getLocalUrl();
        }
        return url;
    }

    /** 取图片URL顺序   Remote Thumb Local*/
    public String getGlideBigUrlNet(ImageMessageBody imageBody) {
        String url = "";
        // Remote comes first so the full-size image is preferred; the thumbnail is only a fallback
        // when no remote URL is set.
        if (!StringUtil.isEmpty(imageBody.getRemoteUrl())) {
            url = imageBody.getRemoteUrl();
        } else if (!StringUtil.isEmpty(imageBody.getThumbnailUrl())) {
            url = imageBody.getThumbnailUrl();
        } else if (!StringUtil.isEmpty(imageBody.getLocalUrl())) {
            url = imageBody.getLocalUrl();
        }
        return url;
    }

}
