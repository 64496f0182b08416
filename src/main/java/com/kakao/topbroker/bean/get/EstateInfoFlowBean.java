/*
 * A titled section whose content is a list of ContentBean entries, each with a subtitle and a
 * message. Nothing in it is settable.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class EstateInfoFlowBean implements Serializable {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<ContentBean> content;
    private String title;

    public List<ContentBean> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public static class ContentBean implements Serializable {
        private String subTitle;
        private String message;

        public String getSubTitle() {
            return subTitle;
        }

        public String getMessage() {
            return message;
        }
    }
}
