/*
 * Turns a building detail, from either of two source types, into ordered lists of titled text
 * sections for display. Each method checks a fixed series of text fields. For each field that is
 * neither null nor empty, it appends an entry with a localized title from a string resource, the
 * text itself and an icon drawable id. The BuildingDetailBean and NetworkBuildingDetailDTO
 * overloads use the same titles, icons and order, so both sources render alike.
 */
package com.kakao.topbroker.bean.app;

import android.text.TextUtils;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.NetworkBuildingDetailDTO;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.util.LinkedList;
import java.util.List;

public class BuildingDetailGetData {

    /**
     * Builds the three process sections in the order recommend customer, look, deal. Example: with
     * only the look and deal descriptions filled, the result holds two entries, look first. If
     * every description is empty, the list is empty, not null; a null detailBean throws
     * NullPointerException on the first getter.
     */
    public static List<BuildingDetailInfoBean> getProcessList(BuildingDetailBean detailBean) {
        List<BuildingDetailInfoBean> buildingDetailInfoBeanList = new LinkedList<>();
        // TextUtils.isEmpty is true for both null and "", so a missing field and a blank one are
        // skipped alike.
        if (!TextUtils.isEmpty(detailBean.getPushCustomerDescription())) {
            // The icon goes in as a drawable resource id; nothing is loaded here.
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.recommend_customer_title), detailBean.getPushCustomerDescription(), R.drawable.buildingdetailrecom_ico));
        }
        if (!TextUtils.isEmpty(detailBean.getLookDescription())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_look), detailBean.getLookDescription(), R.drawable.buildingdetailook_ico));
        }
        if (!TextUtils.isEmpty(detailBean.getDealDescription())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_deal), detailBean.getDealDescription(), R.drawable.buildingdetaildettle_ico));
        }
        return buildingDetailInfoBeanList;
    }

    /**
     * Builds up to six selling-point sections: introduction, then location, supporting, education,
     * environment and traffic, under the numbered sell-point titles. Skipped fields leave no gap,
     * so positions shift: with only location and traffic set, location is at index 0 and traffic
     * at index 1.
     */
    public static List<BuildingDetailInfoBean> getSellContentList(BuildingDetailBean detailBean) {
        // A new LinkedList is made on each call, so callers own the result and can change it
        // without affecting later calls.
        List<BuildingDetailInfoBean> buildingDetailInfoBeanList = new LinkedList<>();
        if (!TextUtils.isEmpty(detailBean.getSellContent())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.Introduction), detailBean.getSellContent(), R.drawable.bulidingdetaiintro_ico));
        }
        if (!TextUtils.isEmpty(detailBean.getLocation())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_1), detailBean.getLocation(), R.drawable.bulidingdetailocal_ico));
        }
        if (!TextUtils.isEmpty(detailBean.getSupporting())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_2), detailBean.getSupporting(), R.drawable.bulidingdetaifacilities_ico));
        }
        if (!TextUtils.isEmpty(detailBean.getEducation())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_3), detailBean.getEducation(), R.drawable.bulidingdetaieducation_ico));
        }
        if (!TextUtils.isEmpty(detailBean.getEnvironment())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_4), detailBean.getEnvironment(), R.drawable.bulidingdetaienvironment_ico));
        }
        if (!TextUtils.isEmpty(detailBean.getTraffic())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_5), detailBean.getTraffic(), R.drawable.bulidingdetaitraffic_ico));
        }
        return buildingDetailInfoBeanList;
    }

    /**
     * 销售卖点
     */
    public static List<BuildingDetailInfoBean> getSellContentListV2(NetworkBuildingDetailDTO detailDTO) {
        // Uses the same six checks, titles, icons and order as getSellContentList, reading from
        // the network DTO instead. A change to one needs the same change in the other to keep both
        // outputs consistent.
        List<BuildingDetailInfoBean> buildingDetailInfoBeanList = new LinkedList<>();
        if (!TextUtils.isEmpty(detailDTO.getSellContent())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.Introduction), detailDTO.getSellContent(), R.drawable.bulidingdetaiintro_ico));
        }
        if (!TextUtils.isEmpty(detailDTO.getLocation())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_1), detailDTO.getLocation(), R.drawable.bulidingdetailocal_ico));
        }
        if (!TextUtils.isEmpty(detailDTO.getSupporting())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_2), detailDTO.getSupporting(), R.drawable.bulidingdetaifacilities_ico));
        }
        if (!TextUtils.isEmpty(detailDTO.getEducation())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_3), detailDTO.getEducation(), R.drawable.bulidingdetaieducation_ico));
        }
        if (!TextUtils.isEmpty(detailDTO.getEnvironment())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_4), detailDTO.getEnvironment(), R.drawable.bulidingdetaienvironment_ico));
        }
        if (!TextUtils.isEmpty(detailDTO.getTraffic())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_building_sell_point_5), detailDTO.getTraffic(), R.drawable.bulidingdetaitraffic_ico));
        }
        return buildingDetailInfoBeanList;
    }

    /**
     * DTO counterpart of getProcessList(BuildingDetailBean): the same three sections in the same
     * order, and an empty list when nothing is filled.
     */
    public static List<BuildingDetailInfoBean> getProcessList(NetworkBuildingDetailDTO detailDTO) {
        List<BuildingDetailInfoBean> buildingDetailInfoBeanList = new LinkedList<>();
        if (!TextUtils.isEmpty(detailDTO.getPushCustomerDescription())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.recommend_customer_title), detailDTO.getPushCustomerDescription(), R.drawable.buildingdetailrecom_ico));
        }
        if (!TextUtils.isEmpty(detailDTO.getLookDescription())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_look), detailDTO.getLookDescription(), R.drawable.buildingdetailook_ico));
        }
        if (!TextUtils.isEmpty(detailDTO.getDealDescription())) {
            buildingDetailInfoBeanList.add(new BuildingDetailInfoBean(BaseLibConfig.getString(R.string.tb_deal), detailDTO.getDealDescription(), R.drawable.buildingdetaildettle_ico));
        }
        return buildingDetailInfoBeanList;
    }
}
