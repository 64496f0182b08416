/*
 * Shows second-hand rent listings as selectable rows. The constructor registers a single delegate
 * that matches every item and binds a SecondHouseListVO by reading its nested SecondHouseVO. Price
 * text is formatted with the unitType given at construction, and a tick or empty icon mirrors the
 * item's own select flag. The adapter only draws that flag; row taps go to the adapter listener
 * with the rl_main id and the holder.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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

public class SelectRentHouseListAdapter extends MultiItemTypeRecyclerAdapter<SecondHouseListVO> {

    public SelectRentHouseListAdapter(Context context, final int unitType, boolean isEditModel) {
        super(context);

        new AbDrawableUtil(context)
                .setColorRes(R.color.sys_blue)
                .setCornerRadius(180)
                .getDrawable();

        addItemViewDelegate(new ItemViewDelegate<SecondHouseListVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_rent_house;
            }

            @Override
            public boolean isForViewType(SecondHouseListVO datas, int position) {
                // Always true, so this one delegate serves every position.
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, SecondHouseListVO secondHouseListVO, int position) {
                // Every field below is read from the nested SecondHouseVO, so it must be present
                // on each list item.
                final SecondHouseVO secondHouseVO = secondHouseListVO.getSecondHouseVO();
                holder.setText(R.id.tv_building_name, secondHouseVO.getVillageName());
                // The structure format string is filled with the room, hall and toilet names, in
                // that order.
                holder.setText(R.id.tv_building_structure, String.format(mContext.getString(R.string.second_house_structure_format), secondHouseVO.getRoomIdName(),
                        secondHouseVO.getHallName(), secondHouseVO.getToiletName()));
                // unitType is captured from the constructor, so all rows use the same price unit.
                holder.setText(R.id.tv_building_price, CooperationUtils.formatPriceWithUnit(unitType, secondHouseVO.getPrice()));
                holder.setText(R.id.tv_building_area, CooperationUtils.formatArea(secondHouseVO.getBuildArea()));
                holder.setText(R.id.tv_building_plate, secondHouseVO.getDistrictName());

                // Selection lives on the data object, so the icon follows it whenever the row is
                // rebound.
                if (secondHouseVO.isSelect()) {
                    holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
                } else {
                    holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
                }

                // Only the first picture URL is loaded. When the list is empty, the default image
                // is set explicitly so a recycled row does not keep the previous listing's
                // picture.
                if (AbPreconditions.isNotEmpty(secondHouseVO.getPicUrl()))
                    ImageLoaderUtils.loadImage(secondHouseVO.getPicUrl().get(0), (ImageView) holder.getView(R.id.iv_building_pic));
                else
                    ((ImageView) holder.getView(R.id.iv_building_pic)).setImageResource(R.drawable.xg_default);
                // The click is throttled and reported only when an adapter listener is set.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterListener() != null) {
                            getAdapterListener().onItemClick(R.id.rl_main, holder);
                        }
                    }
                });
            }
        });
    }
}
