/*
 * Minimal group summary holding only the id, icon and title.
 */
package com.kakao.club.vo.group;

public class MyJoinedGroupVO {
    public String clubgroupId;
    //图标
    public String iconImage;
    //名称
    public String title;
}
