/*
 * Binds WeChat visitor rows: avatar, nickname, update time, one status tag, visited building,
 * longest visit duration and total view count. The two duration/count lines are built from string
 * resources with format placeholders and rendered as HTML. The constructor is protected, so
 * instances come from subclasses.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.orderdetail.WeixinCustomerDetailDTOListBean;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class WxVisitorAdapter extends CommonRecyclerviewAdapter<WeixinCustomerDetailDTOListBean> {

    protected WxVisitorAdapter(){
        // Passes no context and layout id 0 to the base adapter.
        super(null,0);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, WeixinCustomerDetailDTOListBean item, int position) {
        bindVisitorItem(holder,item,position);
    }

    protected void bindVisitorItem(ViewRecycleHolder holder, WeixinCustomerDetailDTOListBean item, int position) {
        AbImageDisplay.displayImage(item.getHeadImgUrl(), (ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.tv_name, item.getNickName());
        // Update time is shown as month/day and time to the second.
        holder.setText(R.id.tv_time, AbDateUtil.convertDefaultDate(item.getUpdateTime(), "MM/dd HH:mm:ss"));
        // At most one tag shows: a call (isCall equal to 1) takes precedence over a favorite, and
        // neither shows otherwise.
        if (item.getIsCall() == 1) {
            holder.setVisible(R.id.tv_tag_phone, true);
            holder.setVisible(R.id.tv_tag_intention, false);
        } else if (item.getIsFavor() > 0) {
            holder.setVisible(R.id.tv_tag_intention, true);
            holder.setVisible(R.id.tv_tag_phone, false);
        } else {
            holder.setVisible(R.id.tv_tag_intention, false);
            holder.setVisible(R.id.tv_tag_phone, false);
        }
        holder.setText(R.id.txt_visit_building,item.getHouseName());
        // The longest visit time is formatted by TimeUtils.formatHms, inserted into the resource
        // template, and parsed as HTML so markup in the template is rendered.
        String maxVisit=String.format(mContext.getResources().getString(R.string.all_visit_time_title), TimeUtils.formatHms(item.getMaxVisitTime()));
        ((TextView) holder.getView(R.id.tv_time_content)).setText(Html.fromHtml(maxVisit));
        // A nonzero view count is inserted as its decimal text and zero as "0"; the result is
        // rendered as HTML like the duration line.
        String sumVisit=String.format(mContext.getResources().getString(R.string.all_visit_num_title),item.getSumViewNum() !=0 ? item.getSumViewNum()+"" : "0");
        ((TextView) holder.getView(R.id.tv_all_num_content)).setText(Html.fromHtml(sumVisit));
    }
}
