/*
 * Binds each cross-city building match record into a row of the match-degree item layout, showing
 * name, commission, property type, plate, a selection icon and a row of match tags. convert passes
 * each item to bindItem, which fills the texts, hands the tag row to bindTags and styleTag, and
 * wires the left and right halves of the row to the adapter listener. The adapter keeps no state
 * of its own. Selection comes from the item's isSelected flag, so a change shows only after the
 * row is bound again.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CrossCityBuildingMatchListVO;
import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;

import java.util.ArrayList;
import java.util.List;

public class SelectBuildingsCrossMatchAdapter extends CommonRecyclerviewAdapter<CrossCityBuildingMatchListVO> {
    public SelectBuildingsCrossMatchAdapter(Context context) {
        super(context, R.layout.item_building_with_match_degree);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, CrossCityBuildingMatchListVO o, int position) {
        bindItem(holder,o,position);
    }

    protected void bindItem(final ViewRecycleHolder holder, CrossCityBuildingMatchListVO data, int position) {
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(data.getBuildingName()));

        bindTags(holder,data);

        holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(data.getCommission()));
        holder.setText(R.id.tv_type, AbStringUtils.nullToEmpty(data.getPropertyName()));
        holder.setText(R.id.tv_plate, AbStringUtils.nullToEmpty(data.getPlate()));
        // Both branches set the icon because a reused holder would otherwise keep the icon of the
        // row it showed before.
        if (data.isSelected()) {
            holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
        }

        // Taps are not handled here: the listener only reports which half was tapped (left_view or
        // right_view) together with the holder, and does nothing when no adapter listener is set.
        AbViewUtil.setThrottledClickListener(holder.getView(R.id.left_view), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the adapter listener runs.
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemViewClick(R.id.left_view, holder);
                }
            }
        });
        AbViewUtil.setThrottledClickListener(holder.getView(R.id.right_view), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemViewClick(R.id.right_view, holder);
                }
            }
        });
    }

    // Shows the match tags only when there are named tags and the building has a positive score
    private void bindTags(ViewRecycleHolder holder, CrossCityBuildingMatchListVO data) {
        Tag tag;
        List<Tag> tagList = new ArrayList<>();
        List<MatchResultTagDTOBean> matchResultTagDTOBeans = data.getMatchResultTagDTO();
        // A null or empty tag list leaves tagList empty, which hides the tag row below.
        if(matchResultTagDTOBeans != null && matchResultTagDTOBeans.size() > 0){
            for(MatchResultTagDTOBean bean : matchResultTagDTOBeans){
                // Tags whose name is null or empty are skipped, so a list holding only such
                // entries also hides the row.
                if(bean.getTagName() != null && !"".equals(bean.getTagName())){
                    tag = new Tag();
                    tag.setTitle(bean.getTagName());
                    styleTag(tag,bean.isMatch());
                    tagList.add(tag);
                }
            }
        }
        // Example: two named tags with a score of 0 still hide the row, because the score must be
        // above zero. The else branch hides the view explicitly because a reused holder may have
        // shown tags for an earlier item.
        if(tagList.size() > 0 && data.getScore() > 0){
            TagListView tagListView = (TagListView) holder.getView(R.id.tlv_tag);
            tagListView.setVisibility(View.VISIBLE);
            tagListView.setTagsNew(tagList);
        }else{
            holder.setVisible(R.id.tlv_tag, false);
        }

    }

    /**
     * Matched tags get blue text on the matched background, and the others get grey text on the
     * unmatched background. Colours are read from mContext resources on each call.
     */
    private void styleTag(Tag tag,boolean isMatch){
        if(isMatch){
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            tag.setBackgroundResId(R.drawable.bg_matched);
        }else{
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
            tag.setBackgroundResId(R.drawable.bg_unmatched);
        }
    }
}
