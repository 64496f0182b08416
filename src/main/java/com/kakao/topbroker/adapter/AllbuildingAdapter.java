/*
 * Binds building list items to rows of all_building_item, reusing views through a ViewHolder kept
 * as the row's tag. Each row shows title, distance from the saved location, favourite and
 * new/upcoming badges, real-time state, price, remark, room type and logo. The commission text
 * depends on the login flag and on whether the cached user has a broker company bound.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.vo.BulidingItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.TopsUsers;

/** 所有的楼盘：楼盘列表
 */
public class AllbuildingAdapter extends AbstractAdapter<BulidingItem> {


    public AllbuildingAdapter(Context con, Handler hander) {
        super(con, hander);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only when no recycled row exists; otherwise the holder
        // comes from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_building_item, null);
            holder  = new ViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.building_image_item);
            holder.tagImageView = (ImageView)convertView.findViewById(R.id.all_building_tag_item);
            holder.favorite = (ImageView)convertView.findViewById(R.id.all_building_favorite);
            holder.name = (TextView)convertView.findViewById(R.id.building_name_item);
            holder.distance = (TextView)convertView.findViewById(R.id.building_distance_item);
            holder.price = (TextView)convertView.findViewById(R.id.all_building_price_item);
            holder.content = (TextView)convertView.findViewById(R.id.all_building_content_item);
            holder.commission = (TextView)convertView.findViewById(R.id.all_building_commission_item);
            holder.room = (TextView)convertView.findViewById(R.id.all_building_type_item);
            holder.state = (TextView)convertView.findViewById(R.id.all_building_state_item);
            holder.item = (RelativeLayout)convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        BulidingItem info = getItem(position);
        holder.name.setText(info.getF_Title());
        //获取当前定位的地址,与楼盘的地址进行距离计算
        if(LocationHelper.restoreLocationAddress() != null){
            // Distance is truncated to whole meters: 850 shows "850m", 12345 shows "12.345km",
            // 150000 shows ">100km".
            int distance = (int) DistanceUtil.getDistance(new LatLng(LocationHelper.restoreLocationAddress().getLatitude(), LocationHelper.restoreLocationAddress().getLongitude()), new LatLng(info.getF_Latitude(), info.getF_Longitude()));
            if(distance < 1000){
                holder.distance.setText(distance+"m");
            }else if(distance < 100000){
                holder.distance.setText(((double)distance/1000)+"km");
            }else{
                holder.distance.setText(">100km");
            }
        }
        // Each flag sets visibility both ways, so a recycled row does not keep the previous item's
        // badge state.
        if(info.isIsAgr()){
            holder.favorite.setVisibility(View.VISIBLE);
        }else{
            holder.favorite.setVisibility(View.GONE);
        }
        if(info.isF_IsRealTime()){//有留电和实时状态
            holder.state.setText(context.getString(R.string.building_time));
        }else{
            holder.state.setText(context.getString(R.string.building_no_time));
        }
        // New wins over upcoming: an item flagged as both shows only the new badge.
        if(info.isF_IsNew()){//是否新上或即将开售
            holder.tagImageView.setVisibility(View.VISIBLE);
            holder.tagImageView.setImageResource(R.drawable.pic_new);
        }else if(info.isF_IsNext()){
            holder.tagImageView.setVisibility(View.VISIBLE);
            holder.tagImageView.setImageResource(R.drawable.pic_ready);
        }else{
            holder.tagImageView.setVisibility(View.GONE);
        }
        // Three outcomes: logged out shows the registration prompt, logged in without a company
        // shows the bind-store prompt, otherwise the item's commission.
        if (PreferencesUtil.getInstance(null).getLoginTag()) {//已登录用户
            TopsUsers user = UserCache.getInstance().getUser();
            // A company kid that StringUtil.isNull rejects, or that equals "0", counts as not
            // bound.
            if(user!=null&&!StringUtil.isNull(user.getF_BrokerCompanyKid())&&!"0".equals(user.getF_BrokerCompanyKid())){//绑定门店
                holder.commission.setText(info.getCommission());
            }else{
                holder.commission.setText("请绑定门店");
            }
        }else{
            holder.commission.setText(context.getString(R.string.registered_see));
        }
        // The average-price remark is substituted into the all_building_price format string.
        holder.price.setText(String.format(context.getString(R.string.all_building_price), info.getF_WeiXinAvgPriceRemark()));
        holder.content.setText(StringUtil.nullOrString(info.getF_Remark()));
        //处理户型
        if(!StringUtil.isNull(info.getF_WeiXinBuildingType())){
            holder.room.setVisibility(View.VISIBLE);
            holder.room.setText(info.getF_WeiXinBuildingType());
        }else{
            holder.room.setVisibility(View.GONE);
        }
        holder.imageView.setTag(info.getF_Logo());
        ImageLoaderUtil.loadImageStay(info.getF_Logo(),holder.imageView,R.drawable.loading_01);
        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only when the row is inflated.
     */
    public static class ViewHolder{
        ImageView imageView;
        ImageView tagImageView;//是否新上或即将开售
        ImageView favorite;
        TextView name;
        TextView distance;
        TextView price;//价格
        TextView content;//内容
        TextView commission;//佣金
        TextView room;//户型
        TextView state;//状态
        RelativeLayout item;
    }

}
