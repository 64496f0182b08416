/*
 * Read-only match result with getters only. Listing, village, broker and tags arrive together and
 * are never changed locally.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;
import java.io.Serializable;
import java.util.List;

/**
 * 需求与网络房源的匹配结果：房源（projectId 与来源 sourceId）、小区名、发布经纪人与匹配标签
 */
public class SecondNetworkMatchResult implements Serializable {

    /**
     * A long here, unlike the int projectId in ProjectVO and VillageBean.
     */
    private long projectId;
    private int sourceId;
    private String villageName;
    private String brokerName;
    private String brokerCompany;
    /**
     * Tags come as MatchResultTagDTOBean from the topbroker package, not as this package's
     * MatchTag.
     */
    private List<MatchResultTagDTOBean> matchResultTagDTO;

    public long getProjectId() {
        return projectId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerCompany() {
        return brokerCompany;
    }

    public List<MatchResultTagDTOBean> getMatchResultTagDTO() {
        return matchResultTagDTO;
    }
}
