/*
 * Groups follow-up records under one time string: the outer bean holds that time and a list of
 * ListBean entries, each with its own remark, time, level and int follow type. Both levels are
 * Serializable, and getList returns null when no list was set.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class FollowRecordBean implements Serializable {
    private String time;
    private List<ListBean> list;

    public String getTime() {
        return time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String remark;
        private String time;
        private String level;
        private int followType;

        public String getRemark() {
            return remark;
        }

        public String getTime() {
            return time;
        }

        public String getLevel() {
            return level;
        }

        public int getFollowType() {
            return followType;
        }
    }
}
