/*
 * Binds one row per visitor in a share's visit path, using a single item delegate that accepts
 * every item. Each row shows the visitor's avatar, nickname and formatted visit time, and is
 * styled by two inputs: whether the visitor is the user themself and whether the row is first.
 * Self rows get green styling and the share label. The other first row gets blue styling. All
 * later rows get grey styling and a grey path icon, and only rows after the first show the path
 * connector image.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.VisitorVisitPathBean;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class VisitorVisitPathAdapter extends MultiItemTypeRecyclerAdapter<VisitorVisitPathBean.HouseShareVisitUserDTOSBean>
{
    public VisitorVisitPathAdapter(Context context)
    {
        super(context);
        // The delegate is registered inside the constructor, so the adapter has exactly one view
        // type and no caller setup is needed before data is added.
        addItemViewDelegate(new ItemViewDelegate<VisitorVisitPathBean.HouseShareVisitUserDTOSBean>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return R.layout.item_visitor_visit_path;
            }

            @Override
            public boolean isForViewType(VisitorVisitPathBean.HouseShareVisitUserDTOSBean item, int position)
            {
                // Returning true for every item and position means this delegate renders the whole
                // list.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, VisitorVisitPathBean.HouseShareVisitUserDTOSBean item, int position)
            {
                // Position 0 has no earlier visitor, so the connector image is hidden there and
                // shown on every later row.
                holder.setVisible(R.id.img_path,position!=0);
                TextView tv_name  = (TextView)holder.getView(R.id.tv_name);
                ImageView img_head = (ImageView)holder.getView(R.id.img_head);
                RelativeLayout rl_bg = (RelativeLayout)holder.getView(R.id.rl_bg);
                TextView tv_time  = (TextView)holder.getView(R.id.tv_time);
                TextView tv_op  = (TextView)holder.getView(R.id.tv_op);
                ImageView img_path = (ImageView)holder.getView(R.id.img_path);

                // The avatar is loaded from the item's URL, with the people_head drawable handed
                // to the loader as the fallback image.
                ImageLoaderUtils.displayImage(item.getHeadImgUrl(),img_head,mContext.getResources().getDrawable(R.drawable.people_head));
                // The creation time is formatted as month/day plus hours, minutes and seconds,
                // with no year.
                tv_time.setText( AbDateUtil.formatDate(item.getCreateTime(),"MM/dd HH:mm:ss"));
                tv_name.setText(item.getNickName());
                // Both branches reset the background, the name colour and the operation label, so
                // a recycled holder keeps no styling from its previous item.
                if(item.isSelf())
                {
                    rl_bg.setBackgroundResource(R.drawable.bg_share_green);
                    img_path.setImageResource(R.drawable.ico_share_path_green);
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.sys_green));
                    tv_op.setText(R.string.sys_share);

                }else{
                    tv_op.setText(R.string.sys_visit);
                    // The path icon is not set here, because position 0 hides it at the top of
                    // this method.
                    if(position == 0)
                    {
                        rl_bg.setBackgroundResource(R.drawable.bg_share_blue);
                        tv_name.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
                    }else{
                        rl_bg.setBackgroundResource(R.drawable.bg_share_gray);
                        img_path.setImageResource(R.drawable.ico_share_path_gray);
                        tv_name.setTextColor(mContext.getResources().getColor(R.color.sys_grey_2));
                    }
                }
            }
        });
    }
}
