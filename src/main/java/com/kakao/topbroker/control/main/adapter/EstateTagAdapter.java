/*
 * Fills String tags into a flow layout, one tv_tag text per item. No tag ever starts selected.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.flowlayout.OnInitSelectedPosition;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

public class EstateTagAdapter extends CommonBaseAdapter<String> implements OnInitSelectedPosition {

    public EstateTagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * False unless the three-argument constructor sets it. When false, each fill gives the tag a
     * new rounded background in building_detail_tag_2 with corner radius 2. When true, the
     * layout's own background is left as it is.
     */
    boolean borderless=false;
    public EstateTagAdapter(Context context, int layoutId,boolean borderless) {
        super(context, layoutId);
        this.borderless=borderless;
    }

    @Override
    public void fillView(ViewBaseHolder holder, String item, int position) {
        if (!borderless){
            // Uses the application context from BaseLibConfig rather than the context passed to
            // the constructor.
            GradientDrawable d = new AbDrawableUtil(BaseLibConfig.appContext).setColorRes(R.color.building_detail_tag_2)
                    .setCornerRadius(2.0F).getDrawable();
            holder.findView(R.id.tv_tag).setBackgroundDrawable(d);
        }
        holder.showText(R.id.tv_tag, item);
    }

    @Override
    public boolean isInitSelected(int position) {
        return false;
    }
}
