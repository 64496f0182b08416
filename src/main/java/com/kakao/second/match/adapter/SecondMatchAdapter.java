/*
 * Binds SecondMatchResult rows, with the constructor's type setting row behavior: 1 and 6 treat a
 * row as a customer, and 2 and 3 as a house. bindItem fills the title and match tags, then shows
 * either an own-item badge or the other broker's details. House types can then open the house
 * detail. Last, when send mode is on, a send button replaces the select icon and the arrow. Send
 * mode and the IM target come from setSendConfig, and a send tap reports back through ClickLis.
 */
package com.kakao.second.match.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.common.support.utils.AbUserCenter;
import com.kakao.second.bean.MatchTag;
import com.kakao.second.bean.SecondMatchResult;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.bean.SecondHouseInfo;

import java.util.ArrayList;

public class SecondMatchAdapter extends CommonRecyclerviewAdapter<SecondMatchResult> {
    /**
     * Fixed for the adapter's lifetime and compared against 1, 2, 3 and 6 in bindItem; any other
     * value falls into the default branches.
     */
    private final int type;
    /**
     * Both drawables are built once in the constructor and shared by every row: tagDrawable backs
     * the own badge and orangeDrawable the tv_kber badge.
     */
    private final GradientDrawable tagDrawable;
    private final GradientDrawable orangeDrawable;
    private ClickLis clickListener;

    private boolean sendEnabled;
    private String nimId;
    /**
     * Starts true, so each row first shows its select icon; the later own-item and send-mode steps
     * may hide it again.
     */
    private boolean selectable = true;

    /**
     * Read only during binding. Changing it through setSelectMode does not refresh the rows, so
     * the caller must trigger a rebind.
     */
    private boolean selectMode;

    @Override
    protected void convert(ViewRecycleHolder viewHolder, SecondMatchResult item, int position) {
        bindItem(viewHolder, item, position);
    }

    public SecondMatchAdapter(Context context, int type) {
        super(context, R.layout.item_second_building_with_match_degree);
        this.type = type;
        orangeDrawable = new AbDrawableUtil(context).setColorRes(R.color.sys_orange).setCornerRadius(3.0F).getDrawable();
        tagDrawable = new AbDrawableUtil(context).setColorRes(R.color.building_detail_tag_2).setCornerRadius(2.0F).getDrawable();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Calls notifyDataSetChanged so rows already on screen rebind with the send button and the new
     * listener.
     */
    public void setSendConfig(boolean sendEnabled, String nimId, ClickLis clickLis) {
        this.sendEnabled = sendEnabled;
        this.clickListener = clickLis;
        this.nimId = nimId;
        notifyDataSetChanged();
    }

    /**
     * Gets a customer id and a second id: for type 1 the second id is the row's demandId, for type
     * 2 its houseId. ownCustomer tells whether the row's broker is the current user.
     */
    public interface ClickLis {
        void onSend(long customerId, long houseId, boolean ownCustomer);
    }
    protected void bindItem(ViewRecycleHolder holder, final SecondMatchResult result, int position) {
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(result.getTitleName()));

        bindTags(holder, result);

        // A selected result gets ico_yes and any other gets ico_on.
        if (selectable) {
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
            if (result.isSelect())
                holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
            else
                holder.setImageResource(R.id.iv_select, R.drawable.ico_on);

        } else {
            holder.setVisible(R.id.iv_select, false);
        }

        // brokerId is turned into text by joining it to an empty string, since isCurrentBroker
        // takes a string.
        if (AbUserCenter.isCurrentBroker("" + result.getBrokerId())) {
            holder.setVisible(R.id.tv_building_own, true); //"我的" 标识
            holder.setVisible(R.id.rl_info,false);   //经纪人、门店信息
            holder.getView(R.id.ll_arrow).setVisibility(View.VISIBLE);
            // In select mode, own rows keep the icon; otherwise it becomes INVISIBLE, which still
            // keeps its layout space.
            if (selectMode) {
                holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                holder.setVisible(R.id.iv_select, true);

            } else {
                holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
            }

            holder.getView(R.id.tv_building_own).setBackgroundDrawable(tagDrawable);

            // For own items, types 1 and 6 label the badge as own customer, hidden in select mode,
            // and make the arrow open the customer detail. Types 2 and 3 label it as own house,
            // and any other type hides both badge and arrow.
            switch (type){
                case 1:
                case 6:{
                    if (selectMode) {
                        holder.setVisible(R.id.tv_building_own, false);
                    } else {
                        holder.setVisible(R.id.tv_building_own, true);
                        holder.setText(R.id.tv_building_own, mContext.getString(R.string.house_match_own_customer));
                    }

                    holder.getView(R.id.ll_arrow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mContext must be an Activity for this cast, and the customer id is
                            // narrowed to int for launch.
                            ActivityCustomerDetail.launch((Activity) mContext, (int) result.getCustomerId());
                        }
                    });
                    break;
                }
                case 2:
                case 3: {
                    holder.setVisible(R.id.tv_building_own, true);
                    holder.setText(R.id.tv_building_own, mContext.getString(R.string.house_match_own_house));
                    break;
                }
                default:{
                    holder.setVisible(R.id.tv_building_own, false);
                    holder.getView(R.id.ll_arrow).setVisibility(View.INVISIBLE);
                }

            }

        } else {
            // Rows of other brokers show the broker name, the outlet and the commission; the
            // commission and its label are hidden together when the commission text is empty.
            holder.setVisible(R.id.tv_building_own, false);
            holder.setVisible(R.id.rl_info,true);
            holder.getView(R.id.ll_arrow).setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(result.getCommission()));
            holder.setText(R.id.tv_broker_name, AbStringUtils.nullToEmpty(result.getBrokerName()));
            holder.setText(R.id.tv_broker_company, AbStringUtils.nullToEmpty(result.getOutletName()));
            holder.getView(R.id.tv_kber).setBackgroundDrawable(orangeDrawable);

            if (TextUtils.isEmpty(result.getCommission())) {
                holder.setVisible(R.id.tv_commission, false);
                holder.setVisible(R.id.tv_commission_label, false);
            } else {
                holder.setVisible(R.id.tv_commission, true);
                holder.setVisible(R.id.tv_commission_label, true);
            }

            if (result.isKberBroker()) {
                holder.setVisible(R.id.tv_kber, true);
            } else {
                holder.setVisible(R.id.tv_kber, false);
            }
        }

        // Runs after the own/other split, so for types 2 and 3 the arrow is shown and opens the
        // house detail on every row, other brokers' rows included. Type 2 passes 1 and type 3
        // passes 0 as the last argument.
        if(type == 2 || type == 3){
            holder.getView(R.id.ll_arrow).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(type == 2){
                        HouseDetailsActivity.start(mContext,result.getHouseId(),1);
                    }else{
                        HouseDetailsActivity.start(mContext,result.getHouseId(),0);
                    }
                }
            });
        }

        // Last visibility step: send mode hides the select icon and the arrow set above and shows
        // tv_send. The else branch hides the button again on reused rows.
        if (sendEnabled) {
            holder.setVisible(R.id.tv_send, true);
            holder.setVisible(R.id.iv_select, false);
            holder.setVisible(R.id.ll_arrow, false);
            holder.setOnClickListener(R.id.tv_send, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only types 1 and 2 react to a send tap; for any other type the tap does
                    // nothing.
                    if(type == 1){
                        // Type 1 only reports the tap to the listener and sends no message itself.
                        if (clickListener != null)
                            clickListener.onSend(result.getCustomerId(), result.getDemandId(), AbUserCenter.isCurrentBroker("" + result.getBrokerId()));
                    }else if(type == 2){
                        // Type 2 builds a house card from the row's fields and sends it to nimId
                        // before notifying the listener.
                        SecondHouseInfo info = new SecondHouseInfo();

                        info.setHouseId((int)result.getHouseId());
                        info.setHouseName(result.getTitleName());
                        info.setHousePicture(result.getHousePicUrl());
                        info.setHouseType(result.getRoomStyle());
                        info.setHouseUnit(result.getRoomFeature());
                        info.setHouseFloor("");
                        info.setHouseInfoUrl(result.getUrl());
                        info.setHouseDistrict(result.getDistrictName() , result.getBlockName());

                        // Only tag names go into the message; the matched state of each tag is
                        // dropped.
                        final ArrayList<String> tags = new ArrayList<>();
                        if(result.getMatchResultTagDTO() != null){
                            for(MatchTag sourceTag : result.getMatchResultTagDTO()){
                                tags.add(sourceTag.getTagName());
                            }
                        }
                        info.setHouseTags(tags);
                        info.setHouseArea(CooperationUtils.formatArea(result.getArea()));
                        info.setHouseTotalPrice(CooperationUtils.formatPriceWithUnit(1,result.getPrice()));
                        // The unit price is the rounded quotient of price and area after each goes
                        // through divideByThousand, placed into the assistant_money_unit_8 format.
                        info.setHousePrice(String.format(mContext.getResources().getString(R.string.assistant_money_unit_8) , Math.round(CooperationUtils.divideByThousand(result.getPrice()) / CooperationUtils.divideByThousand(result.getArea()))));
                        // A failed send is only logged, and the listener is then not
                        // notified.
                        try {
                            MessageSendHelper.sendSecondHouseMessage(nimId,info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        clickListener.onSend(result.getCustomerId(),result.getHouseId(),AbUserCenter.isCurrentBroker("" + result.getBrokerId()));
                    }
                }
            });
        } else {
            holder.setVisible(R.id.tv_send, false);
        }
    }

    private void bindTags(ViewRecycleHolder holder, SecondMatchResult result) {
        ArrayList<Tag> tags = new ArrayList<>();
        // A null result or a null tag list yields no tags, and the tag view is then hidden so a
        // reused row drops its old tags.
        if (result != null && result.getMatchResultTagDTO() != null) {
            for (MatchTag sourceTag : result.getMatchResultTagDTO()) {
                Tag tag = new Tag();
                tag.setTitle(sourceTag.getTagName());
                applyTagStyle(tag, sourceTag.isMatch());
                tags.add(tag);
            }
        }
        if (tags.size() > 0) {
            TagListView tagView = holder.getView(R.id.tlv_tag);
            tagView.setVisibility(View.VISIBLE);
            tagView.setTagsNew(tags);
        } else {
            holder.setVisible(R.id.tlv_tag, false);
        }
    }

    /**
     * The caller sets the tag text; this method only sets the text color and background by match
     * state.
     */
    private void applyTagStyle(Tag tag, boolean isMatched) {
        if (isMatched) {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            tag.setBackgroundResId(R.drawable.bg_matched);
        } else {
            tag.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
            tag.setBackgroundResId(R.drawable.bg_unmatched);
        }
    }
}
