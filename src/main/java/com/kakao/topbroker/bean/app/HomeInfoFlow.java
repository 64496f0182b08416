/*
 * Wraps one page of the home information flow: the list of flow items and a count of new entries,
 * both set from outside.
 */
package com.kakao.topbroker.bean.app;

import java.util.List;

public class HomeInfoFlow {
    private List<HomeInfoFlowItem> infoFlowDetailDTOS;
    /**
     * Defaults to 0; nothing here ties it to the size of the item list.
     */
    private int newDataCount;

    public int getNewDataCount() {
        return newDataCount;
    }

    public void setNewDataCount(int newDataCount) {
        this.newDataCount = newDataCount;
    }

    public List<HomeInfoFlowItem> getInfoFlowDetailDTOS() {
        return infoFlowDetailDTOS;
    }

    public void setInfoFlowDetailDTOS(List<HomeInfoFlowItem> infoDTOList) {
        this.infoFlowDetailDTOS = infoDTOList;
    }
}
