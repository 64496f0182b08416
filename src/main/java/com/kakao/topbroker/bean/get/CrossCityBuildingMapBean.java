/*
 * Read-only building entry with a name, a picture URL and a list of tags, each tag marked as
 * matched or not.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class CrossCityBuildingMapBean implements Serializable {
    private String buildingName;
    private String buildingPicUrl;
    private List<MatchResultTagDTOListBean> matchResultTagDTOList;

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingPicUrl() {
        return buildingPicUrl;
    }

    public List<MatchResultTagDTOListBean> getMatchResultTagDTOList() {
        return matchResultTagDTOList;
    }

    /**
     * Same shape as MatchResultTagDTOBean but a separate type, so the two are not interchangeable.
     */
    public static class MatchResultTagDTOListBean implements Serializable {
        private String tagName;
        private boolean isMatch;

        public String getTagName() {
            return tagName;
        }

        /**
         * Reads isMatch, which is false by default when the field was never filled.
         */
        public boolean isIsMatch() {
            return isMatch;
        }
    }
}
