/*
 * Binds ResultApplyItemsBean rows into item_order_myapply: a truncated name, the first visible
 * phone, the truncated building, the process name and the update date from
 * AbDateUtil.formatRelativeDate. When keyword is not empty, the matching prefix of either the name
 * or the phone is coloured, with the name tried first.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ResultApplyItemsBean;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 *  我想要申请 Adapter
 * */

public class ApplyWantToApply extends CommonRecyclerviewAdapter<ResultApplyItemsBean> {

    public ApplyWantToApply(Context context) {
        super(context, R.layout.item_order_myapply);
    }

    /**
     * Search text to highlight. When StringUtil.isEmpty reports it empty, rows are shown without
     * highlighting.
     */
    private String keyword;

    @Override
    protected void convert(ViewRecycleHolder holder, ResultApplyItemsBean o, int position) {
            bindApplyItem(holder, o, position);
    }

    /**
     * 配置我想要申请界面 Adapter
     *
     * @param holder 视图持有者
     * @param itemBean 数据
     * @param position 位置
     */
    protected void bindApplyItem(final ViewRecycleHolder holder, ResultApplyItemsBean itemBean, int position) {
        TextView name = (TextView) holder.getView(R.id.name);
        String phoneStr="";
        TextView phone = (TextView) holder.getView(R.id.phone);
        TextView buildingName = (TextView) holder.getView(R.id.bulidngName);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView state = (TextView) holder.getView(R.id.state);

        // The name is shown cut to 5 by cutString, so the highlight test below matches against the
        // keyword cut the same way.
        name.setText(StringUtil.cutString(itemBean.getCustomerName(),5));
        // Only the first phone in the list is shown. With no phones the row shows an empty string,
        // which startsWith never matches for a non-empty keyword.
        if(AbPreconditions.isNotEmpty(itemBean.getBrokerCustomerPhone())){
            phoneStr=itemBean.getBrokerCustomerPhone().get(0).getVisiablePhone();
        }
        phone.setText(phoneStr);

        if(!StringUtil.isEmpty(keyword)){
           // Both tests are needed. The cut keyword is compared with the displayed, possibly
           // shortened name, and the full keyword with the full name, so a keyword longer than the
           // shown text still matches only when the real name starts with it.
           if (name.getText().toString().startsWith(StringUtil.cutString(keyword,5))&& itemBean.getCustomerName().startsWith(keyword)){
                SpannableStringBuilder spannableString = new SpannableStringBuilder(name.getText().toString());
                // The startsWith test above makes start 0 here, and the guard keeps setSpan from
                // getting a negative index.
                int start = name.getText().toString().indexOf(StringUtil.cutString(keyword,5));
                if (start >= 0){
                // SPAN_EXCLUSIVE_INCLUSIVE also colours text later inserted right after the span.
                spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170, 255)), start, start + StringUtil.cutString(keyword,5).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                name.setText(spannableString);
            }else if(phoneStr.startsWith(keyword)){
               SpannableStringBuilder spannableString = new SpannableStringBuilder(phoneStr);
               int start = phoneStr.indexOf(keyword);
               if (start >= 0) {
                   spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 170, 255)), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
               }
               phone.setText(spannableString);
           }
        }
        buildingName.setText(StringUtil.cutString(itemBean.getBuildingName(),11));

        state.setText(itemBean.getProcessName());
        AbDateUtil.formatRelativeDate(itemBean.getUpdateTime(), "yyyy-MM-dd");

        time.setText(AbDateUtil.formatRelativeDate(itemBean.getUpdateTime(), "yyyy-MM-dd"));

    }


}
