/*
 * Draws the chain of users a share passed through, one row per visit user: avatar, nickname and a
 * time. Row 0 hides its path arrow and time, and each row's colours depend on whether the user is
 * marked as self (green), is first in the chain (blue) or comes later (grey).
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerHouseShare;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class SharePathAdapter extends CommonRecyclerviewAdapter {

    public SharePathAdapter(Context context) {
        super(context, R.layout.item_share_path);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindUser(holder, (CustomerHouseShare.HouseShareVisitUser) item, position);
    }

    protected void bindUser(ViewRecycleHolder holder, CustomerHouseShare.HouseShareVisitUser item, int i) {
        // The first row starts the chain, so it has no incoming path arrow or time; both are reset
        // on every bind because rows are recycled.
        if(i==0){
            holder.setVisible(R.id.img_path,false);
            holder.setVisible(R.id.ll_time,false);
        }else{
            holder.setVisible(R.id.img_path,true);
            holder.setVisible(R.id.ll_time,true);
        }
        TextView tv_name=(TextView)holder.getView(R.id.tv_name);
        ImageView img_head=(ImageView)holder.getView(R.id.img_head);
        RelativeLayout rl_bg=(RelativeLayout)holder.getView(R.id.rl_bg);
        TextView tv_time=(TextView)holder.getView(R.id.tv_time);
        ImageView img_path=(ImageView)holder.getView(R.id.img_path);

        ImageLoaderUtils.displayImage(item.getHeadImgUrl(),img_head,mContext.getResources().getDrawable(R.drawable.people_head));
        // Month/day and 24-hour time with seconds, without a year.
        tv_time.setText(AbDateUtil.formatDate(item.getCreateTime(),"MM/dd HH:mm:ss"));
        tv_name.setText(item.getNickName());
        // Self takes precedence: a self user is green even in row 0, where only the background and
        // name colour are visible because the arrow is hidden.
        if(item.isSelf()){
            rl_bg.setBackgroundResource(R.drawable.bg_share_green);
            img_path.setImageResource(R.drawable.ico_share_path_green);
            tv_name.setTextColor(mContext.getResources().getColor(R.color.sys_green));
        }else{
            // Row 0 for another user sets no arrow image, since that arrow is hidden.
            if(i==0){
                rl_bg.setBackgroundResource(R.drawable.bg_share_blue);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            }else{
                rl_bg.setBackgroundResource(R.drawable.bg_share_gray);
                img_path.setImageResource(R.drawable.ico_share_path_gray);
                tv_name.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
            }
        }
    }
}
