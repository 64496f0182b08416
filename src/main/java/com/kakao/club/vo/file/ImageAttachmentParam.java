/*
 * Holds an image's URL parts and size, defaulting to 1600 by 900.
 */
package com.kakao.club.vo.file;

public class ImageAttachmentParam {
    public String domainUrl;
    public String detailUrl;
    public int width = 1600;
    public int height = 900;
}
