/*
 * Binds SecondHouseListVO rows to a single house card layout. The card shows price, area, share
 * count, a match hint, a picture, and a status badge worked out from houseStatus and the
 * cooperation and open flags. The constructor builds one rounded blue drawable and reuses it as
 * the background of every row's update button, which hideUpdate can hide. Taps on the main area,
 * the intent area and the update button go to the adapter listener with the view id and holder.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbTypeUtils;
import com.kakao.club.util.PublicUtils;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.bean.SecondHouseVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 我的房源
 */
public class MyHouseListAdapter extends MultiItemTypeRecyclerAdapter<SecondHouseListVO> {

    /**
     * priceType sets the price format for every row, and hideUpdate hides the update button for
     * every row.
     */
    public MyHouseListAdapter(Context context, final int priceType, final boolean hideUpdate) {
        super(context);
        AbDrawableUtil abDrawableUtil = new AbDrawableUtil(context);
        // The drawable is built once and the same instance is set on every row's update button.
        final GradientDrawable drawable = abDrawableUtil
                .setColorRes(R.color.sys_blue)
                .setCornerRadius(180.0F)
                .getDrawable();

        addItemViewDelegate(new ItemViewDelegate<SecondHouseListVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_my_house;
            }

            @Override
            public boolean isForViewType(SecondHouseListVO item, int position) {
                // Every row uses this layout, so each row must carry a non-null SecondHouseVO,
                // which convert dereferences.
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, SecondHouseListVO item, final int position) {
                final SecondHouseVO secondHouseVO = item.getSecondHouseVO();
                holder.setText(R.id.tv_building_name, secondHouseVO.getVillageName() + " " + AbTypeUtils.getInstance().getDictionaryValue(secondHouseVO.getDecoration(), 15)
                        + " " + secondHouseVO.getRoomIdName() + secondHouseVO.getHallName()
                        + secondHouseVO.getToiletName() + secondHouseVO.getKitchenName() + secondHouseVO.getBalconyName());
                holder.setText(R.id.tv_building_price, CooperationUtils.formatPrice(priceType, secondHouseVO.getPrice()));
                holder.setText(R.id.tv_building_area, CooperationUtils.formatArea(secondHouseVO.getBuildArea()));
                // Visibility depends on shareViewNum > 0, but the share text further down is
                // written on every bind.
                holder.setVisible(R.id.tv_attention_cnt, secondHouseVO.getShareViewNum() > 0);
                holder.setText(R.id.tv_building_plate,secondHouseVO.getDistrictName());
                if (hideUpdate) {
                    // Only the update button is hidden here; the update time view is left as it
                    // is.
                    holder.setVisible(R.id.tv_building_update, false);
                } else {
                    holder.setVisible(R.id.tv_building_update, true);
                    holder.getView(R.id.tv_building_update).setBackgroundDrawable(drawable);
                    // The update time is written when present, and cleared otherwise.
                    if (AbPreconditions.isNotNull(secondHouseVO.getUpdateTime())) {
                        holder.setText(R.id.tv_building_update_time,
                                PublicUtils.formatPostTime(secondHouseVO.getUpdateTime()) + mContext.getResources().getString(R.string.sys_update));
                    } else {
                        holder.setText(R.id.tv_building_update_time, "");
                    }
                }
                // The text is formatted even when the count is 0 and the view is hidden.
                holder.setText(R.id.tv_attention_cnt, String.format(mContext.getString(R.string.house_list_share_info), secondHouseVO.getShareViewNum()));

                if (secondHouseVO.getMatchNum() > 0) {
                    // The orange span starts at character 4 of the formatted hint and covers the
                    // digits of the count. With matchNum 128 it covers characters 4 to 6, so the
                    // count must sit at offset 4 in the formatted string resource.
                    String text = String.format(mContext.getString(R.string.house_list_match_hint), String.valueOf(secondHouseVO.getMatchNum()));
                    SpannableString spannableString = new SpannableString(text);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_orange));
                    spannableString.setSpan(colorSpan, 4, 4 + String.valueOf(secondHouseVO.getMatchNum()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getView(R.id.tv_building_intent)).setText(spannableString);
                }
                // A count of 0 hides the intent area, so any older hint text left in a recycled
                // view is not seen.
                holder.setVisible(R.id.rl_building_intent, secondHouseVO.getMatchNum() > 0);
                // Only the first picture loads. With no pictures, the default drawable replaces
                // whatever image the recycled view held.
                if (AbPreconditions.isNotEmpty(secondHouseVO.getPicUrl())) {
                    ImageLoaderUtils.loadImage(secondHouseVO.getPicUrl().get(0), (ImageView) holder.getView(R.id.iv_building_pic));
                } else {
                    ((ImageView) holder.getView(R.id.iv_building_pic)).setImageResource(R.drawable.xg_default);
                }


                //房源状态
                switch (secondHouseVO.getHouseStatus()) {
                    // For status 1, cooperation comes before open, so a listing that is both shows
                    // the blue cooperation badge. A listing that is neither has no badge.
                    case 1:
                        if (HouseUtils.isCooperation(secondHouseVO.getIsCooperation())) {
                            holder.getView(R.id.tv_house_status).setBackgroundColor(mContext.getResources().getColor(R.color.sys_blue));
                            holder.setText(R.id.tv_house_status, mContext.getResources().getString(R.string.sys_cooperation));
                            holder.setVisible(R.id.tv_house_status, true);
                        } else if (HouseUtils.isOpen(secondHouseVO.getIsOpen())) {
                            holder.getView(R.id.tv_house_status).setBackgroundColor(mContext.getResources().getColor(R.color.sys_green));
                            holder.setText(R.id.tv_house_status, mContext.getResources().getString(R.string.sys_publish));
                            holder.setVisible(R.id.tv_house_status, true);
                        } else {
                            holder.setVisible(R.id.tv_house_status, false);
                        }
                        break;
                    // Status 2 always shows the orange dealt badge, whatever the cooperation and
                    // open flags are.
                    case 2:
                        holder.getView(R.id.tv_house_status).setBackgroundColor(mContext.getResources().getColor(R.color.sys_orange));
                        holder.setText(R.id.tv_house_status, mContext.getResources().getString(R.string.tb_dealt));
                        holder.setVisible(R.id.tv_house_status, true);
                        break;
                    // Any other status value hides the badge.
                    default:
                        holder.setVisible(R.id.tv_house_status, false);
                        break;
                }

                // Listeners are attached again on each bind and capture the holder, so the
                // receiver can read the current position when the tap happens.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_building_intent), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterListener() != null) {
                            getAdapterListener().onAdapterClick(R.id.rl_building_intent, holder);
                        }
                    }
                });
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterListener() != null) {
                            getAdapterListener().onAdapterClick(R.id.rl_main, holder);
                        }
                    }
                });

                // This listener is attached even when hideUpdate has hidden the button.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.tv_building_update), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterListener() != null) {
                            getAdapterListener().onAdapterClick(R.id.tv_building_update, holder);
                        }
                    }
                });
            }
        });
    }
}
