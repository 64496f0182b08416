/*
 * Renders followed-city tags in a RecyclerView, shortening long names and styling each tag by its
 * selected flag, and can cap how many tags are shown. convert casts each item to FocusCityBean and
 * passes it to bindTag, which sets the label and then calls setTagStyle. While limitEnabled is
 * true, getItemCount reports at most maxCount rows. setLimitEnabled switches the cap and refreshes
 * the list, and isOverMaxCount compares the full data size against the cap.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.FocusCityBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * @desc：关注城市标签适配器
 */
public class FocusCityTagAdapter extends CommonRecyclerviewAdapter {

    @Override
    protected void convert(ViewRecycleHolder vh, Object item, int position) {
        // The cast throws ClassCastException if the data list holds anything other than
        // FocusCityBean.
        bindTag(vh,(FocusCityBean)item,position);
    }

    public FocusCityTagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    protected void bindTag(ViewRecycleHolder vh, FocusCityBean model, int position) {
        String str = model.getCityName();
        // Names of up to four characters are shown unchanged; "ABCDEFG" (seven) becomes "ABCD...".
        // A null city name throws here.
        if (str.length() > 4) {
            str = str.substring(0, 4) + "...";
        }
        vh.setText(R.id.tv_tag,str);
        setTagStyle((TextView) vh.getView(R.id.tv_tag),model.isSelect());
    }

    /**
     * 设置标签style
     */
    private void setTagStyle(TextView tv,boolean select){
        if (select) {
            tv.setBackgroundResource(R.drawable.bg_preference_tag);
            tv.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
        }else {
            tv.setBackgroundResource(R.drawable.bg_preference_tag_normal);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_follow_building_choose));
        }
    }

    private int maxCount = 9;//最大显示数量

    private boolean limitEnabled = true;//是否限制显示数量，默认限制

    @Override
    public int getItemCount() {
        // With 12 items and the limit on, this returns 9; with the limit off it returns 12.
        if (super.getItemCount() > maxCount && limitEnabled) {
            return maxCount;
        }else {
            return super.getItemCount();
        }
    }

    /**
     * 是否超过最大限制
     */
    public boolean isOverMaxCount(){
       // This checks the full data size whether or not the limit is enabled, so it stays true
       // after the cap is lifted.
       return super.getItemCount() > maxCount;
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
        // The whole list is refreshed because the reported item count changes.
        notifyDataSetChanged();
    }

}
