/*
 * Binds building records into rows of the match-degree layout in one of two modes chosen by
 * configure. In the default mode a row shows a selection icon and forwards taps on its left and
 * right halves to the adapter listener. With sendEnabled those controls are hidden, and a send
 * button builds a NewHouseInfo from the building, sends it as a message to targetId through
 * MessageSendHelper, and then reports the building id to the MyClick callback. configure's values
 * are read only when a row is bound, so it must run before the list is shown, or the rows must be
 * bound again afterwards.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.bean.NewHouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are raw Objects cast to BuildingBasicDTO in convert, so an element of any other type fails
 * with a ClassCastException when its row is bound.
 */
public class SelectBuildingsWithMatchDegreeAdapter extends CommonRecyclerviewAdapter {

    public SelectBuildingsWithMatchDegreeAdapter(Context context) {
        super(context, R.layout.item_building_with_match_degree);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object o, int position) {
        bindItem(holder, (BuildingBasicDTO) o, position);
    }

    private String targetId;
    /**
     * Starts true, so rows show the selection icon unless this is changed; when false, the icon is
     * hidden in every row.
     */
    private boolean showSelect = true;
    /**
     * Stays false until configure sets it, which leaves the adapter in selection mode.
     */
    private boolean sendEnabled;
    private MyClick clickListener;

    /**
     * Sets all three send-mode values together. targetId and clickListener are read only from the
     * send button, which exists only when sendEnabled is true.
     */
    public void configure(boolean sendEnabled, String targetId, MyClick clickListener) {
        this.sendEnabled = sendEnabled;
        this.clickListener = clickListener;
        this.targetId = targetId;
    }

    protected void bindItem(final ViewRecycleHolder holder, final BuildingBasicDTO data, int position) {
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(data.getBuildingName()));
        bindTags(holder,data);
        holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(data.getCommission()));
        holder.setText(R.id.tv_type, AbStringUtils.nullToEmpty(data.getPropertyName()));
        holder.setText(R.id.tv_plate, AbStringUtils.nullToEmpty(data.getPlate()));
        // Visibility is set in both branches because holders are reused between rows.
        if (showSelect) {
            holder.setVisible(R.id.iv_select, true);
            if (data.isSelected()) {
                holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
            }
        } else {
            holder.setVisible(R.id.iv_select, false);
        }

        // Both halves only report their view id and the holder. Nothing happens if no adapter
        // listener is set.
        AbViewUtil.setThrottledClickListener(holder.getView(R.id.left_view), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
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
        // In send mode the send button replaces the selection controls: iv_select, left_view and
        // right_view are hidden even though they were set up above. The else branch hides tv_send
        // and shows the halves again, so a reused holder always matches the current mode.
        if (sendEnabled) {
            holder.setVisible(R.id.tv_send, true);
            holder.setOnClickListener(R.id.tv_send, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Without a MyClick callback, a tap builds nothing and sends nothing.
                    if (clickListener != null) {
                        NewHouseInfo newHouseInfo = new NewHouseInfo();
                        newHouseInfo.setHouseId(data.getBuildingId());
                        newHouseInfo.setHouseName(data.getBuildingName());
                        // The area is whatever Java string concatenation gives for getTotalArea,
                        // followed directly by the unit string from resources.
                        newHouseInfo.setHouseArea(data.getTotalArea() + BaseLibConfig.getString(R.string.sys_area_unit));
                        newHouseInfo.setHousePicture(data.getLogoPicUrl());
                        // Unlike bindTags, this copies every tag name, including null or empty
                        // ones. When the tag list is null, setHouseTags is not called at all.
                        if (data.getMatchResultTagDTO() != null) {
                            ArrayList<String> tags = new ArrayList<>();
                            for (MatchResultTagDTOBean bean : data.getMatchResultTagDTO()) {
                                tags.add(bean.getTagName());
                            }
                            newHouseInfo.setHouseTags(tags);
                        }
                        newHouseInfo.setHouseType(data.getPropertyName());
                        newHouseInfo.setHousePrice(data.getAvgPrice());
                        newHouseInfo.setHousePlate(data.getPlate());
                        newHouseInfo.setHouseRegion(data.getRegionName());
                        newHouseInfo.setHouseDistrict(data.getBuildingCityName(), data.getRegionName());
                        newHouseInfo.setHouseInfoUrl(data.getUrl());


                        // A failed send is only printed, and onBuildingSent is then skipped.
                        try {
                            MessageSendHelper.sendNewHouseMessage(targetId, newHouseInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        clickListener.onBuildingSent(data.getBuildingId());

                    }
                }
            });
            holder.setVisible(R.id.iv_select, false);

            holder.setVisible(R.id.right_view, false);
            holder.setVisible(R.id.left_view, false);
        } else {
            holder.setVisible(R.id.tv_send, false);
            holder.setVisible(R.id.right_view, true);
            holder.setVisible(R.id.left_view, true);
        }

    }


    // Shows the match tags only when there are named tags and the building has a positive score
    private void bindTags(ViewRecycleHolder holder, BuildingBasicDTO data) {
        Tag tag;
        List<Tag> tagList = new ArrayList<>();
        List<MatchResultTagDTOBean> matchResultTagDTOBeans = data.getMatchResultTagDTO();
        if(matchResultTagDTOBeans != null && matchResultTagDTOBeans.size() > 0){
            for(MatchResultTagDTOBean bean : matchResultTagDTOBeans){
                // Example: three tags whose names are all empty give an empty tagList, so the row
                // is hidden whatever the score.
                if(bean.getTagName() != null && !"".equals(bean.getTagName())){
                    tag = new Tag();
                    tag.setTitle(bean.getTagName());
                    styleTag(tag,bean.isMatch());
                    tagList.add(tag);
                }
            }
        }
        if(tagList.size() > 0 && data.getScore() > 0){
            TagListView tagListView = (TagListView) holder.getView(R.id.tlv_tag);
            tagListView.setVisibility(View.VISIBLE);
            tagListView.setTagsNew(tagList);
        }else{
            // Hiding it here matters because a reused holder may still show the tags of an earlier
            // building.
            holder.setVisible(R.id.tlv_tag, false);
        }

    }

    /**
     * Matched tags get blue text on the matched background, and the others grey text on the
     * unmatched one; colours are read from mContext on each call.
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

    /**
     * Called with the building id after each send that did not throw.
     */
    public interface MyClick {
        /**
         * Invoked from the send button's click handler, after sendNewHouseMessage has returned,
         * with the building's getBuildingId value.
         */
        void onBuildingSent(long buildingId);
    }
}
