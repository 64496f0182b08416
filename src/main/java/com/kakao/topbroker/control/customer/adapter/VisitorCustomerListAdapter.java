/*
 * Lists customers who visited via WeChat, showing avatar, nickname, update time and the visit
 * types as a prefixed tag. The keyword from setKeyword is highlighted in both the nickname and the
 * visit-type text. Rows with no visit types hide the tag view.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.orderdetail.WeixinCustomerDetailDTOListBean;
import com.kakao.topbroker.control.main.utils.TextHighLight;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class VisitorCustomerListAdapter extends CommonRecyclerviewAdapter<WeixinCustomerDetailDTOListBean> {
    /**
     * Null until setKeyword is called; this setter does not refresh rows, so a new keyword applies
     * as rows are rebound.
     */
    private String keyword;

    @Override
    protected void convert(ViewRecycleHolder holder, WeixinCustomerDetailDTOListBean item, int position) {
        bindCustomerItem(holder,item,position);
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public VisitorCustomerListAdapter(Context context) {
        super(context, R.layout.item_visitor_customer_list);
    }

    protected void bindCustomerItem(ViewRecycleHolder holder, final WeixinCustomerDetailDTOListBean item, int position){
        // The male-person icon is shown while loading or when no head image is available.
        AbImageDisplay.displayWithPlaceholder((ImageView) holder.getView(R.id.img_head),item.getHeadImgUrl(), R.drawable.ico_people_male);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvTag = holder.getView(R.id.tv_tag);
        tvName.setText(TextHighLight.highlight(item.getNickName(),keyword));
        AbDateUtil.setTimeText(tvTime, item.getUpdateTime());
        // Null and empty visit-type lists both hide the tag.
        if(item.getVisitTypes()!=null&&item.getVisitTypes().size()>0) {
            // Types are joined with spaces and highlighted first; the label prefix is inserted
            // afterwards, so only the joined types are matched against the keyword, e.g. ["A","B"]
            // displays as the prefix followed by "A B".
            tvTag.setText(TextHighLight.highlight(AbStringUtils.join(item.getVisitTypes()," "),keyword).insert(0,"访问："));
            tvTag.setVisibility(View.VISIBLE);
        }else{
            tvTag.setVisibility(View.GONE);
        }
    }
}
