/*
 * Models a list of attention entries together with a flag for whether focus cities exist. The
 * nesting is three levels deep: AttentionListBean holds AttentionVOSBean items, which hold
 * AttentionTagVOSBean items, all reached through plain getters and setters. Each entry carries an
 * id, a name, a picture URL and its own tag list, and each tag carries a numeric type and a
 * remark.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class AttentionListBean {
    /**
     * Set independently of attentionVOS, so it may be true while the list is null or empty;
     * nothing here ties the two.
     */
    private boolean hasFocusCities;
    private List<AttentionVOSBean> attentionVOS;

    public boolean isHasFocusCities() {
        return hasFocusCities;
    }

    public void setHasFocusCities(boolean hasFocusCities) {
        this.hasFocusCities = hasFocusCities;
    }

    public List<AttentionVOSBean> getAttentionVOS() {
        return attentionVOS;
    }

    public void setAttentionVOS(List<AttentionVOSBean> attentionVOS) {
        this.attentionVOS = attentionVOS;
    }

    /**
     * Static, so it can be created without an outer instance. From outside it is referred to as
     * AttentionListBean.AttentionVOSBean.
     */
    public static class AttentionVOSBean {
        private int attentionId;
        private String attentionName;
        private String attentionPicUrl;
        private List<AttentionTagVOSBean> attentionTagVOS;

        public int getAttentionId() {
            return attentionId;
        }

        public void setAttentionId(int attentionId) {
            this.attentionId = attentionId;
        }

        public String getAttentionName() {
            return attentionName;
        }

        public void setAttentionName(String attentionName) {
            this.attentionName = attentionName;
        }

        public String getAttentionPicUrl() {
            return attentionPicUrl;
        }

        public void setAttentionPicUrl(String attentionPicUrl) {
            this.attentionPicUrl = attentionPicUrl;
        }

        public List<AttentionTagVOSBean> getAttentionTagVOS() {
            return attentionTagVOS;
        }

        public void setAttentionTagVOS(List<AttentionTagVOSBean> attentionTagVOS) {
            this.attentionTagVOS = attentionTagVOS;
        }

        /**
         * Nested two levels down and named from outside as
         * AttentionListBean.AttentionVOSBean.AttentionTagVOSBean. Its tagType is a bare int that
         * is not checked here.
         */
        public static class AttentionTagVOSBean {
            private int tagType;
            private String remark;

            public int getTagType() {
                return tagType;
            }

            public void setTagType(int tagType) {
                this.tagType = tagType;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
