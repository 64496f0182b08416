package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * What a saved (collected) post shows in the list: picture, title, subtitle, text and, for a house
 * post, its house type.
 */
public class CollectionContent implements Serializable {

    private String PicUrl;
    private String Title;
    private String SubTitle;
    private String Content;
    private Integer HouseType;

    public CollectionContent() {
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getContent() {
        return Content;
    }

    public Integer getHouseType() {
        return HouseType;
    }

}
