/*
 * Invitation summary: invited broker count, a long total income, a list of reward details and one
 * jump info block. Each of the last two is held in its own nested read-only type.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class InviteAwardInfo implements Serializable {
    private int invitedBrokerCount;
    /**
     * A long, so it stores whole numbers with no fractional part.
     */
    private long totalIncome;
    /**
     * Null until filled, so check it before iterating.
     */
    private List<RewardDetailsBean> rewardDetails;
    private JumpInfoBean jumpInfo;

    public int getInvitedBrokerCount() {
        return invitedBrokerCount;
    }

    public long getTotalIncome() {
        return totalIncome;
    }

    public List<RewardDetailsBean> getRewardDetails() {
        return rewardDetails;
    }

    public JumpInfoBean getJumpInfo() {
        return jumpInfo;
    }

    /**
     * One reward row: a name, description, picture URL and tag URL.
     */
    public static class RewardDetailsBean implements Serializable {
        private String name;
        private String desc;
        private String picUrl;
        private String tagUrl;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTagUrl() {
            return tagUrl;
        }
    }

    /**
     * A single block of title, content, picture URL and jump URL. The parent's jumpInfo field
     * stays null until filled.
     */
    public static class JumpInfoBean implements Serializable {
        private String jumpUrl;
        private String picUrl;
        private String title;
        private String content;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
