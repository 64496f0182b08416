/*
 * Binds rows of a customer search list and highlights the current search keyword in each
 * customer's name and first phone number. setKeyword stores the keyword and rebinds every row.
 * bindItem then passes the name-with-gender string and the visible phone through highlightKeyword,
 * loads the photo, and forwards row clicks to the adapter listener. The keyword field is the only
 * state shared between the setter and the binding code.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.KKGlideImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class SearchCustomerAdapter extends CommonRecyclerviewAdapter {

    /**
     * Null until setKeyword is called; while it is null or empty, text is shown without a
     * highlight.
     */
    private String keyword;

    public SearchCustomerAdapter(Context context) {
        super(context,R.layout.item_choose_customer);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The base class hands items over untyped, so every item must be a CustomerListItemBean.
        bindItem(holder , (CustomerListItemBean)item , position);
    }

    public void setKeyword(String key){
        keyword = key;
        // A full refresh is needed because the highlight in every visible row depends on the
        // keyword.
        notifyDataSetChanged();
    }
    protected void bindItem(final ViewRecycleHolder holder, final CustomerListItemBean customerBean, final int position){
        TextView tvName = (TextView) holder.getView(R.id.tv_customer_name);
        TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        // The divider is always shown and the classify label always hidden in this list.
        holder.setVisible(R.id.line, true);
        holder.setVisible(R.id.tv_classify, false);
        bindName(customerBean, tvName);
        // 设置手机号
        if (AbPreconditions.isNotEmpty(customerBean.getBrokerCustomerPhone())) {
            highlightKeyword(customerBean.getBrokerCustomerPhone().get(0).getVisiablePhone(), keyword, tvPhone);
        } else {
            tvPhone.setText("");
        }

        // A null picture URL is replaced with an empty string; the boolean passed is true only
        // when the gender value is 2.
        new KKGlideImageLoader(mContext).displayImageWithGender(AbStringUtils.nullToEmpty(customerBean.getPicUrl()),customerBean.getGender() == 2 ? true:false ,  (ImageView)holder.getView(R.id.img_pic));
        // 列表项点击
        AbViewUtil.setThrottledClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null){
                    getAdapterListener().onItemClick(holder.getConvertView().getId(),holder);
                }
            }
        });
    }

    private void bindName(CustomerListItemBean customerBean, TextView tvName){
        // An empty name shows nothing, so the gender helper is never called with an empty name.
        if(!TextUtils.isEmpty(customerBean.getCustomerName())){  // 设置客户姓名显示
            String customerNameSex = AbNameAndGenderUtils.getNameWithGender(customerBean.getCustomerName(), customerBean.getGender());
            highlightKeyword(customerNameSex, keyword, tvName);
        } else {
            tvName.setText("");
        }
    }

    /**
     * 把关键字设置为不同颜色
     */
    private void highlightKeyword(String text, String keywordStr, TextView tv){
        if(TextUtils.isEmpty(keywordStr) || TextUtils.isEmpty(text)){
            tv.setText(text);
            return;
        }

        // Only the first occurrence is coloured, and matching is case-sensitive. Example: the text
        // "13812345678" with the keyword "234" gives start 4 and a span from 4 to 7.
        int start = text.indexOf(keywordStr);
        if(start >= 0){
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The colour is read through BaseLibConfig's context, not the adapter's.
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));
            builder.setSpan(highlightSpan, start, start + keywordStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.setText(builder);
        }else{
            tv.setText(text);
        }
    }
}
