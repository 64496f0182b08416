/*
 * Binds area rows for a select list, showing a check mark and highlight colour on the row whose id
 * equals selectedId. The -1 default means nothing is selected, and every row then uses a neutral
 * colour. Callers set selectedId and then refresh the list so the rows rebind.
 */
package com.common.control.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.bean.get.SimpleSelectBean;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

public class SelectSubAdapter extends CommonBaseAdapter<SimpleSelectBean> {
    public SelectSubAdapter(Context context) {
        super(context, R.layout.item_select_area);
    }

    /**
     * -1 means no selection; any value above -1 is compared with each item's getPalteId.
     */
    private int selectedId = -1;

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void onBind(ViewBaseHolder holder, final SimpleSelectBean item, int position) {
        TextView tv_sub_area = (TextView) holder.getView(R.id.tv_sub_area);
        ImageView iv_select_tag = (ImageView) holder.getView(R.id.iv_select_tag);
        tv_sub_area.setText(item.getPalteName());
        // There are three cases. With selectedId 5, an item with id 5 turns blue and shows the
        // tag, and an item with id 7 turns sys_grey_1 with no tag. With -1, every item is
        // cl_666666 with no tag.
        if(selectedId > -1){
            // Each branch sets both the colour and the tag visibility, so a reused row view keeps
            // no state from its last item.
            if(selectedId == item.getPalteId()){
                iv_select_tag.setVisibility(View.VISIBLE);
                tv_sub_area.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));
            }else{
                tv_sub_area.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_grey_1));
                iv_select_tag.setVisibility(View.GONE);
            }
        }else{
            tv_sub_area.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.cl_666666));
            iv_select_tag.setVisibility(View.GONE);
        }
    }
}
