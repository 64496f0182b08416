/*
 * Read-only record for one matched project: project and block names, a list of property type
 * names, a list of match tag entries, an int score and a project id. No setters exist, so the
 * fields stay at null or 0 unless filled through reflection.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class NetworkBuildingMatchVO implements Serializable {
    private String projectName;
    private String blockName;
    private List<String> propertyTypeNameList;
    private List<MatchResultTagDTOBean> matchResultTagDTO;
    private int score;
    private int projectId;

    public String getProjectName() {
        return projectName;
    }

    public String getBlockName() {
        return blockName;
    }

    public List<String> getPropertyTypeNameList() {
        return propertyTypeNameList;
    }

    public List<MatchResultTagDTOBean> getMatchResultTagDTO() {
        return matchResultTagDTO;
    }

    public int getScore() {
        return score;
    }

    public int getProjectId() {
        return projectId;
    }
}
