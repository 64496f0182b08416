/*
 * Renders one operation label per grid cell: an icon, a name, an optional new or hot badge, and a
 * tag that holds the bean. When the adapter is built with showMore, the last position is drawn as
 * a fixed "more" cell instead of its bean's icon and name, but its badge and tag still come from
 * that bean. A width set through setItemWidth applies only to cells bound after the call.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.LabelBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class OperationAdapter extends CommonRecyclerviewAdapter {

    /**
     * Fixed at construction; decides whether the final cell is replaced by the more entry.
     */
    private boolean showMore;
    /**
     * Width in pixels forced onto the name text; zero, the default, keeps the width from the
     * layout.
     */
    private int itemWidth;

    public OperationAdapter(Context context, boolean showMore) {
        super(context, R.layout.item_micro_store_operation);
        this.showMore = showMore;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindLabel(holder, (LabelBean) item, position);
    }

    /**
     * For example, with showMore and eight items, position 7 gets the more icon and text;
     * getItemCount is read on each bind, so the last position follows the current data size.
     */
    protected void bindLabel(ViewRecycleHolder holder, LabelBean bean, int position) {
        // the last item becomes a "more" entry when showMore is set
        if (showMore && position == getItemCount() - 1) {
            holder.setImageResource(R.id.img_icon, R.drawable.btn_weshop_morelist);
            holder.setText(R.id.tv_operation, mContext.getResources().getString(R.string.sys_more));
        } else {
            AbImageDisplay.displayImage(bean.getLabelPicUrl(), (ImageView) holder.getView(R.id.img_icon));
            holder.setText(R.id.tv_operation, bean.getLabelName());
        }
        TextView tvOperation = (TextView) holder.getView(R.id.tv_operation);
        // A width of zero or less leaves the layout untouched; the cast requires the name text to
        // sit inside a LinearLayout.
        if(itemWidth>0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvOperation.getLayoutParams();
            layoutParams.width = itemWidth;
            tvOperation.setLayoutParams(layoutParams);
        }
        ImageView ivNew = (ImageView) holder.getView(R.id.iv_new);
        // New takes precedence over hot when both are set; INVISIBLE rather than GONE keeps the
        // badge's space so cells stay aligned, and every branch sets visibility because rows are
        // recycled.
        if (bean.isNew()) {
            ivNew.setVisibility(View.VISIBLE);
            ivNew.setImageResource(R.drawable.ico_new);
        } else if (bean.isHot()) {
            ivNew.setVisibility(View.VISIBLE);
            ivNew.setImageResource(R.drawable.ico_hotflag);
        } else {
            ivNew.setVisibility(View.INVISIBLE);
        }
        // The bean is stored on the parent view so code that holds the view can recover which
        // label it shows.
        holder.getView(R.id.ll_parent).setTag(bean);
    }

}
