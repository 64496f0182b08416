/*
 * Binds NetworkHouseListBean rows to one card layout that shows the village name, price, area,
 * region, update time and a logo picture. Taps on the card's main area go to the adapter listener
 * with the view id and holder.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kakao.club.util.PublicUtils;
import com.kakao.second.bean.NetworkHouseListBean;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 网络房源
 */

public class NetworkHouseListAdapter extends MultiItemTypeRecyclerAdapter<NetworkHouseListBean> {
    /**
     * priceType is passed to CooperationUtils.formatPrice for each row. context supplies the
     * suffix string added after the update time.
     */
    public NetworkHouseListAdapter(final Context context, final int priceType) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<NetworkHouseListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_network_house;
            }

            @Override
            public boolean isForViewType(NetworkHouseListBean item, int position) {
                // Every row uses this one layout.
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, NetworkHouseListBean item, final int position) {

                holder.setText(R.id.tv_building_name, item.getVillageName());
                holder.setText(R.id.tv_building_price, CooperationUtils.formatPrice(priceType, item.getPrice()));
                // The build area is passed to CooperationUtils.formatArea as a long.
                holder.setText(R.id.tv_building_area, CooperationUtils.formatArea((long) item.getBuildArea()));
                holder.setText(R.id.tv_building_plate,item.getRegionName());
                // The update time is written when present, else cleared.
                if (AbPreconditions.isNotNull(item.getUpdateTime())) {
                    holder.setText(R.id.tv_building_update_time,
                            PublicUtils.formatPostTime(item.getUpdateTime()) + context.getResources().getString(R.string.sys_update));
                } else {
                    holder.setText(R.id.tv_building_update_time, "");
                }
                // The logo URL joins the server base and the logo path with a slash, so base "img"
                // and path "a.jpg" give "img/a.jpg". No empty check is made, so a load is
                // attempted for every row.
                ImageLoaderUtils.loadImage(item.getImgServerUrl() + "/" + item.getLogoPicUrl(), (ImageView) holder.getView(R.id.iv_building_pic));
                // The listener passes the holder rather than the bound position, so the receiver
                // can look up the current adapter position when the tap happens.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterListener() != null) {
                            getAdapterListener().onAdapterClick(R.id.rl_main, holder);
                        }
                    }
                });
            }
        });
    }
}
