/*
 * Shows each business preference as a tag chip and flips its selected flag when the chip is
 * tapped. The selected state lives on the bean itself, not on the view. After a tap the whole list
 * is redrawn, and setTagStyle repaints each chip's background and text colour from that flag on
 * every bind.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BusinessPreferenceBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class BusinessPreferenceTagAdapter extends CommonRecyclerviewAdapter {

    public BusinessPreferenceTagAdapter(Context mContext, int layoutId) {
        super(mContext, layoutId);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, Object dataBean, int position) {
        // Every item in the list must be a BusinessPreferenceBean, because any other type throws
        // ClassCastException here.
        final BusinessPreferenceBean preference = (BusinessPreferenceBean) dataBean;
        bindTag(holder, preference, position);
    }

    protected void bindTag(final ViewRecycleHolder holder, final BusinessPreferenceBean preference, int position) {
        String businessName=preference.getBusinessName();
        // Names longer than four characters are cut and marked, so "ABCDEF" shows as "ABCD...". A
        // name of exactly four characters is shown whole.
        if (businessName.length()>4){
            businessName=businessName.substring(0,4)+"...";
        }
        holder.setText(R.id.tv_tag, businessName);
        setTagStyle((TextView) holder.getView(R.id.tv_tag), preference.isSelect());
        // The listener is set again on each bind because holders are reused, so the captured
        // preference is always the row now shown.
        holder.getConvertView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        preference.setSelect(!preference.isSelect());
                        // The whole list is redrawn rather than one item, so convert runs again
                        // and the chip picks up its new style.
                        notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Both the background and the colour are set in each branch, so a recycled view never keeps
     * the style of the row it showed before.
     */
    private void setTagStyle(TextView mTvTag, boolean isSelect) {
        if (isSelect) {
            mTvTag.setBackgroundResource(R.drawable.bg_preference_tag);
            mTvTag.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
        } else {
            mTvTag.setBackgroundResource(R.drawable.bg_preference_tag_normal);
            mTvTag.setTextColor(mContext.getResources().getColor(R.color.color_follow_building_choose));
        }
    }

}
