/*
 * Collects landing page content as four lists: two of LabelBean, one of AdvertisementBean and one
 * of HotBuildingBean. Each list is a plain field set and read directly, with no checks, copying or
 * ordering done here, and stays null until set.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.get.builds.HotBuildingBean;

import java.util.List;

public class LandingPageBean {


    /**
     * labelOperationVOs and labelDetailVOs share the LabelBean element type; only the field they
     * are stored in tells them apart.
     */
    private List<LabelBean> labelOperationVOs;
    private List<LabelBean> labelDetailVOs;
    private List<AdvertisementBean> nationalAdvertisementVOs;
    private List<HotBuildingBean> hotBuildingDTOs;

    public List<LabelBean> getLabelOperationVOs() {
        return labelOperationVOs;
    }

    public void setLabelOperationVOs(List<LabelBean> labelOperationVOs) {
        this.labelOperationVOs = labelOperationVOs;
    }

    public List<LabelBean> getLabelDetailVOs() {
        return labelDetailVOs;
    }

    public void setLabelDetailVOs(List<LabelBean> labelDetailVOs) {
        this.labelDetailVOs = labelDetailVOs;
    }

    public List<AdvertisementBean> getNationalAdvertisementVOs() {
        return nationalAdvertisementVOs;
    }

    public void setNationalAdvertisementVOs(List<AdvertisementBean> nationalAdvertisementVOs) {
        this.nationalAdvertisementVOs = nationalAdvertisementVOs;
    }

    public List<HotBuildingBean> getHotBuildingDTOs() {
        return hotBuildingDTOs;
    }

    public void setHotBuildingDTOs(List<HotBuildingBean> hotBuildingDTOs) {
        this.hotBuildingDTOs = hotBuildingDTOs;
    }


}
