/*
 * Binds each matched second-hand listing row in a RecyclerView list. It shows the village name,
 * builds coloured tag chips from the match tags, and fills in the broker name and company. It also
 * hides the row's selection, send, commission and ownership controls. The display type, fixed at
 * construction, decides whether tapping the building area opens the house details page. convert
 * runs once per bound row and calls bindTags, which calls applyTagStyle for each tag.
 */
package com.kakao.second.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.SecondNetworkMatchResult;
import com.kakao.second.house.NetworkHouseDetailsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘适配器
 */
public class SecondNetworkMatchAdapter extends CommonRecyclerviewAdapter<SecondNetworkMatchResult> {
    /**
     * Fixed per adapter. Value 2 makes the details page open with a last argument of 1, value 3
     * with 0, and any other value leaves the building area without a click listener.
     */
    private final int displayType;

    public SecondNetworkMatchAdapter(Context context, int displayType)
    {
        super(context, R.layout.item_second_building_with_match_degree);
        this.displayType=displayType;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final SecondNetworkMatchResult result, int position) {
        holder.setText(R.id.tv_building_name, AbStringUtils.toSafeString(result.getVillageName()));
        bindTags(holder,result);

        //经纪人信息
        holder.setVisible(R.id.iv_select,false);
        holder.setVisible(R.id.tv_send,false);
        holder.setVisible(R.id.tv_commission,false);
        holder.setVisible(R.id.tv_commission_label,false);
        holder.setVisible(R.id.tv_building_own,false);
        holder.setVisible(R.id.tv_kber,false);
        holder.setVisible(R.id.rl_info,true);
        // Reset on every bind, before the display-type check may make the arrow visible. INVISIBLE
        // keeps the arrow's space in the layout, unlike GONE.
        holder.getView(R.id.ll_arrow).setVisibility(View.INVISIBLE);
        holder.setText(R.id.tv_broker_name, AbStringUtils.toSafeString(result.getBrokerName()));
        holder.setText(R.id.tv_broker_company, AbStringUtils.toSafeString(result.getBrokerCompany()));
        // The text is still set, via toSafeString, but the view is hidden when the company is null
        // or empty.
        holder.setVisible(R.id.tv_broker_company, !android.text.TextUtils.isEmpty(result.getBrokerCompany()));

        // display types 2 and 3 open the house details page
        if(displayType == 2||displayType == 3)
        {
            holder.getView(R.id.ll_arrow).setVisibility(View.VISIBLE);
            // The listener captures this row's final result, so a tap opens the item bound here
            // rather than a later one.
            holder.getView(R.id.rl_building_info).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(displayType == 2){
                        NetworkHouseDetailsActivity.start(mContext, result.getProjectId(), result.getSourceId(),1);
                    }else {
                        NetworkHouseDetailsActivity.start(mContext, result.getProjectId(), result.getSourceId(),0);
                    }
                }
            });
        }
    }

    /**
     * A null result or tag list gives an empty list, so the tag view ends up hidden.
     */
    private void bindTags(ViewRecycleHolder holder, SecondNetworkMatchResult result) {
        List<Tag> tags=new ArrayList<>();
        if (result != null && result.getMatchResultTagDTO() != null)
        {
            for (MatchResultTagDTOBean matchTag: result.getMatchResultTagDTO()){
                // Blank names are skipped, so tags "A", "" and "B" produce only two chips.
                if (TextUtils.isEmpty(matchTag.getTagName()))
                {
                    continue;
                }
                Tag tag=new Tag();
                tag.setTitle(matchTag.getTagName());
                applyTagStyle(tag, matchTag.isMatch());
                tags.add(tag);
            }
        }

        // Both branches set visibility, so a recycled row never keeps the previous item's tags
        // showing.
        if(tags.size()>0)
        {
            TagListView view= (TagListView) holder.getView(R.id.tlv_tag);
            view.setVisibility(View.VISIBLE);
            view.setTagsNew(tags);
        }else{
            holder.setVisible(R.id.tlv_tag,false);
        }
    }

    /**
     * Matched tags use blue text on bg_matched; unmatched tags use grey text on bg_unmatched.
     */
    private void applyTagStyle(Tag tag, boolean isMatch) {
        if (isMatch) {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            tag.setBackgroundResId(R.drawable.bg_matched);
        } else {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
            tag.setBackgroundResId(R.drawable.bg_unmatched);
        }
    }
}
