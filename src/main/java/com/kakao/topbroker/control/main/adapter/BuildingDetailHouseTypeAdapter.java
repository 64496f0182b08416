/*
 * Single-layout recycler adapter that renders each room type as a card with name, formatted area,
 * layout structure and picture. A throttled click on a card opens the image page at that card's
 * position and passes the adapter's full data list. `convert` only delegates to `convertRoomType`,
 * which holds all of the binding.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityImagePage;
import com.kakao.topbroker.bean.get.RoomTypesBean;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.text.DecimalFormat;

public class BuildingDetailHouseTypeAdapter extends CommonRecyclerviewAdapter<RoomTypesBean>{

    public BuildingDetailHouseTypeAdapter(Context context){
        super(context, R.layout.item_building_detail_house_type);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, RoomTypesBean item, int position) {

        convertRoomType(holder, item, position);
    }

    protected void convertRoomType(ViewRecycleHolder holder, final RoomTypesBean item, final int position){

        // "0.00" always prints two decimals. An area of 89.5 becomes "89.50", and the area-unit
        // string is then appended.
        DecimalFormat df = new DecimalFormat("0.00");
        // Builds a fresh bordered background on every bind instead of sharing one drawable.
        holder.getView(R.id.rl_main).setBackgroundDrawable(createBackground());
        holder.setText(R.id.tv_name, item.getTypeName());
        holder.setText(R.id.tv_price, df.format(item.getArea()) + mContext.getString(R.string.sys_area_unit_hk));
        holder.setText(R.id.tv_room, item.getTypeStructure());
        ImageLoaderUtils.loadImage(item.getPicUrl(), (ImageView)holder.getView(R.id.iv_pic));
        // The listener captures the position from bind time and hands `getDatas()` to the image
        // page, so the page opens on this card within the whole list.
        AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Forwards the click to the GrowingIO instrumentation agent before the app's own
                // handling.
                VdsAgent.onClick(this, v);
                ActivityImagePage.start(mContext, position, getDatas());
            }
        });
    }

    private Drawable createBackground(){

        // White fill with a 1-unit stroke in the split-line colour.
        return new AbDrawableUtil(mContext).setColorRes(R.color.sys_white).setStroke(1, R.color.sys_line_split).getDrawable();
    }
}
