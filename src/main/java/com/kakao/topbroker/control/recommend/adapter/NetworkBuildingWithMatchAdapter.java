/*
 * Binds network-wide buildings, each with a match result, to list rows. Each bind writes the
 * project and block names and builds match tags, blue for matched and grey otherwise, which show
 * only when the building has a positive score. It also fills a non-selectable flow of property
 * types and hides the selection, commission and send views that the layout holds. Only taps on the
 * right-side view are reported to the adapter listener.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;
import com.kakao.topbroker.bean.get.NetworkBuildingMatchVO;
import com.kakao.topbroker.control.main.adapter.EstateTagAdapter;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全网楼盘(带有匹配度)
 */
public class NetworkBuildingWithMatchAdapter extends CommonRecyclerviewAdapter<NetworkBuildingMatchVO> {

    public NetworkBuildingWithMatchAdapter(Context context) {
        super(context, R.layout.item_network_building_with_match_degree);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, final NetworkBuildingMatchVO item, int position) {
        bindNetworkBuilding(holder, item, position);
    }

    protected void bindNetworkBuilding(final ViewRecycleHolder holder, final NetworkBuildingMatchVO networkBuildingMatchVO, int position) {
        //楼盘名字
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(networkBuildingMatchVO.getProjectName()));
        //匹配度
        bindMatchTags(holder, networkBuildingMatchVO);
        //楼盘的区域名字
        holder.setText(R.id.tv_plate, AbStringUtils.nullToEmpty(networkBuildingMatchVO.getBlockName()));
        //物业类型
        FlowTagLayout flowTagLayout = (FlowTagLayout) holder.getView(R.id.mFlowTagLayout);
        // A new tag adapter is made and attached on every bind, so a recycled row never shows the
        // property types of the building it held before.
        EstateTagAdapter estateTagAdapter = new EstateTagAdapter(mContext, R.layout.estate_tag_property_item, true);
        //标签不可选中
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flowTagLayout.setAdapter(estateTagAdapter);
        //重置
        holder.setVisible(R.id.iv_select, false);
        holder.setVisible(R.id.tv_commission_label, false);
        holder.setVisible(R.id.tv_send, false);
        holder.setVisible(R.id.tv_commission, false);

        // A null or empty property-type list hides the whole flow layout, so no empty row of tags
        // is left.
        if (AbPreconditions.isNotEmpty(networkBuildingMatchVO.getPropertyTypeNameList())) {
            flowTagLayout.setVisibility(View.VISIBLE);
            List<String> list = networkBuildingMatchVO.getPropertyTypeNameList();
            estateTagAdapter.replaceAll(list);
        } else {
            flowTagLayout.setVisibility(View.GONE);
        }

        //点击事件
        AbViewUtil.setOnClickListener(holder.getView(R.id.right_view), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports R.id.right_view itself as the id, not the id of the row view, so the
                // listener can tell this tap apart.
                if (getAdapterListener() != null)
                    getAdapterListener().onViewClick(R.id.right_view, holder);
            }
        });
    }

    /**
     * Builds one tag per match entry and skips entries whose name is null or empty; for example,
     * names "A", "", "B" give two tags. The tag view shows only when at least one tag exists and
     * the score is above 0. A score of 0 hides the view even when there are tags, and a null match
     * list gives no tags.
     */
    private void bindMatchTags(ViewRecycleHolder holder, NetworkBuildingMatchVO networkBuildingMatchVO) {

        List<Tag> tags = new ArrayList<>();
        List<MatchResultTagDTOBean> matchResultTagDTOBeanList = networkBuildingMatchVO.getMatchResultTagDTO();
        if (matchResultTagDTOBeanList != null && matchResultTagDTOBeanList.size() > 0) {
            for (MatchResultTagDTOBean matchResultTagDTOBean : matchResultTagDTOBeanList) {
                if (matchResultTagDTOBean.getTagName() == null || "".equals(matchResultTagDTOBean.getTagName())) {
                    continue;
                }
                Tag tag = new Tag();
                tag.setTitle(matchResultTagDTOBean.getTagName());
                setTagStyle(tag, matchResultTagDTOBean.isMatch());
                tags.add(tag);
            }
        }

        if (tags.size() > 0 && networkBuildingMatchVO.getScore() > 0) {
            TagListView tagListView = (TagListView) holder.getView(R.id.tlv_tag);
            tagListView.setVisibility(View.VISIBLE);
            tagListView.setTagsNew(tags);
        } else {
            holder.setVisible(R.id.tlv_tag, false);
        }
    }

    /**
     * @param isFlag true设置蓝色  false 默认灰色
     */
    private void setTagStyle(Tag tag, boolean isFlag) {
        // Matched tags get blue text and the matched background; all others get grey text and the
        // unmatched background.
        if (isFlag) {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            tag.setBackgroundResId(R.drawable.bg_matched);
        } else {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
            tag.setBackgroundResId(R.drawable.bg_unmatched);
        }
    }

}
