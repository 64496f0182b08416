package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.TagBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

import java.util.List;

/**
 * Match tags of a recommended building. A tag with status 1 (matched) is drawn in the highlight
 * colour, any other in grey.
 */
public class RecommendTagAdapter extends CommonBaseAdapter<TagBean> {

    public RecommendTagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setData(List<TagBean> tags) {
        replaceAll(tags);
    }

    @Override
    public void convert(ViewBaseHolder holder, TagBean item, int position) {
        holder.setText(R.id.tv_tag, item.getRemark());
        ((TextView) holder.getView(R.id.tv_tag)).setTextColor(BaseLibConfig.getContext().getResources()
                .getColor(item.getTagStatus() == 1 ? R.color.sys_blue : R.color.cl_999999));
    }
}
