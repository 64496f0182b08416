/*
 * Shows every LabelBean as a pager tile with a title, an icon and an optional badge. There is a
 * single delegate, and it accepts every item whatever its type.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.LabelBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class AdvLitterPagerAdapter extends MultiItemTypeRecyclerAdapter<LabelBean> {
    public AdvLitterPagerAdapter(final Context context) {
        super(context);
        ItemViewDelegate itemViewDelegate = new ItemViewDelegate<LabelBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_item_litter_pager;
            }

            @Override
            public boolean isForViewType(LabelBean item, int position) {
                // Accepting every item means the bean's type field is ignored here.
                return true;
            }


            @Override
            public void convert(ViewRecycleHolder holder, LabelBean item, int position) {
                holder.setText(R.id.tv_title,item.getLabelName());
                ImageView iv_new= (ImageView) holder.getView(R.id.iv_new);
                // New takes precedence over hot; INVISIBLE keeps the badge space so tiles stay the
                // same size.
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
    }
}
