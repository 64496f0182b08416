/*
 * Holds one banner entry as public fields with no behavior: a post id, title, creation time,
 * notice pattern, content URL and a single image.
 */
package com.kakao.club.vo.post;

import com.kakao.club.vo.ImageVO;

public class BannerRecordVO {
    public String postGid;
    public String title;
    public String createTime;
    public int noticePattern;
    public String contentUrl;
    public ImageVO image;
}
