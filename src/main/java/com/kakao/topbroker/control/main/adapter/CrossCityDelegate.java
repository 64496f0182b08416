/*
 * Binds a cross-city building card with name, scaled picture and match tags. The card's match-tag
 * list is converted into generic tag beans and shown through a new tag adapter. Only entries that
 * are matched and have a name are kept. A null or empty list hides the tag container. The
 * `context` field must be set before binding because the tag adapter is built from it.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CrossCityBuildingMapBean;
import com.kakao.topbroker.bean.get.TagBean;
import com.dorvono.dorvono.component.flowlayout.LineTagContainer;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

class CrossCityDelegate implements ItemViewDelegate<CrossCityBuildingMapBean> {
    /**
     * Assigned from outside and used only to construct the tag adapter.
     */
    Context context;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_cross_city_building_recycler;
    }

    @Override
    public boolean isForViewType(CrossCityBuildingMapBean item, int position) {
        // Claims every item, so a list using it has one row layout.
        return true;
    }

    @Override
    public void convert(ViewRecycleHolder holder, CrossCityBuildingMapBean item, int position) {

        holder.setText(R.id.tv_building_name, item.getBuildingName());
        // The target width is the screen width minus `dip2px(30)`, halved. If the screen is 1080
        // and `dip2px(30)` gives 90, the width is 495.
        AbImageDisplay.displayScaled((ImageView)holder.getView(R.id.icon), 600, 400, (AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(30.0F))/2, item.getBuildingPicUrl());

        LineTagContainer lineTagContainer = (LineTagContainer) holder.getView(R.id.tc_label);
        List<CrossCityBuildingMapBean.MatchResultTagDTOListBean> matchResultTagDTOListBeanList = item.getMatchResultTagDTOList();
        // A null or empty list hides the whole tag row.
        if (matchResultTagDTOListBeanList != null && matchResultTagDTOListBeanList.size() > 0) {

            lineTagContainer.setVisibility(View.VISIBLE);
            // A new tag adapter is built on every bind instead of being reused.
            RecommendTagAdapter recommendTagAdapter = new RecommendTagAdapter(context, R.layout.item_tag);
            //造一个接口数据转换成通用的数据
            List<TagBean> tagBeanList = new ArrayList<>();
            for (CrossCityBuildingMapBean.MatchResultTagDTOListBean matchResultTagDTOListBean : matchResultTagDTOListBeanList){

                // Tags without a name or not flagged as matched are dropped. If every tag is
                // dropped, the container stays visible with an empty adapter.
                if(!TextUtils.isEmpty(matchResultTagDTOListBean.getTagName()) && matchResultTagDTOListBean.isIsMatch()){

                    TagBean tagBean = new TagBean();
                    tagBean.setRemark(matchResultTagDTOListBean.getTagName());
                    // Every converted tag gets status 1.
                    tagBean.setTagStatus(1);
                    tagBeanList.add(tagBean);
                }
            }

            recommendTagAdapter.setData(tagBeanList);
            lineTagContainer.setAdapter(recommendTagAdapter);
        }
        else {

            lineTagContainer.setVisibility(View.GONE);
        }
    }
}
