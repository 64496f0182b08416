/*
 * Feeds a RecyclerView with two kinds of LabelBean rows, chosen by the bean's type. Type 0 is a
 * tile with a title, an icon and an optional badge, and type 1 is the expand or collapse control.
 * The control shows "all" with a down arrow only at the position just before the fold threshold,
 * and "collapse" with an up arrow anywhere else.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.LabelBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class AdvBusinessAdapter extends MultiItemTypeRecyclerAdapter<LabelBean> {
    /**
     * Never changed here, so the expand label appears only at position 9.
     */
    private int foldThreshold = 10;
    public AdvBusinessAdapter(final Context context) {
        super(context);
        ItemViewDelegate itemViewDelegate = new ItemViewDelegate<LabelBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_item;
            }

            @Override
            public boolean isForViewType(LabelBean item, int position) {
                // Type 0 items are drawn as tiles; type 1 goes to the control delegate below.
                return item.getType() == 0;
            }

            @Override
            public void convert(ViewRecycleHolder holder, LabelBean item, int position) {
                holder.setText(R.id.tv_title,item.getLabelName());
                ImageView iv_new= (ImageView) holder.getView(R.id.iv_new);
                // The new badge wins over hot. With neither, the badge is INVISIBLE rather than
                // GONE, so it keeps its space and the tiles stay aligned.
                if(item.isNew()) {
                    iv_new.setVisibility(View.VISIBLE);
                    iv_new.setImageResource(R.drawable.ico_new);
                } else if(item.isHot()) {
                    iv_new.setVisibility(View.VISIBLE);
                    iv_new.setImageResource(R.drawable.ico_hotflag);
                } else {
                    iv_new.setVisibility(View.INVISIBLE);
                }
                ImageView icon= (ImageView) holder.getView(R.id.icon);
                ImageLoaderUtils.loadImage(item.getLabelPicUrl(), icon);
            }
        };
        addItemViewDelegate(itemViewDelegate);
        itemViewDelegate = new ItemViewDelegate<LabelBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_fold_and_collapse;
            }

            @Override
            public boolean isForViewType(LabelBean item, int position) {
                return item.getType() == 1;
            }

            @Override
            public void convert(ViewRecycleHolder holder, LabelBean item, int position) {
                //图标的样式，大小
                if(position==foldThreshold-1) {
                    holder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_all));
                    Drawable drawable= context.getResources().getDrawable(R.drawable.arrowdown);
                    // A compound drawable needs explicit bounds; here they are its minimum size,
                    // or the arrow would not be drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_collapse));
                    Drawable drawable= context.getResources().getDrawable(R.drawable.arrowup);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawable, null);
                }
            }

        };
        addItemViewDelegate(itemViewDelegate);
    }
}
