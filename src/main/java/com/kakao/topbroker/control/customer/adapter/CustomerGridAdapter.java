/*
 * Shows a list of IdStringBean labels as selectable tags, keeping selection in each bean's select
 * flag rather than in the adapter. When collapsed, the list shows at most maxVisibleCount (6)
 * items. Lookups of selection and taps still scan the full list through super.getItemCount(), so
 * hidden items stay selectable. A tap toggles its item and then clears others by the active rule:
 * all other items in single-select mode, which the constructor turns on, or the first item against
 * all the rest in multi-select with firstItemExclusive.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.IdStringBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;

public class CustomerGridAdapter extends
        CommonRecyclerviewAdapter {
    /**
     * True means getItemCount caps the visible rows. setCollapsed refreshes the list at once.
     */
    private boolean collapsed = false;
    private int maxVisibleCount = 6;
    private boolean singleSelect = false;
    private boolean firstItemExclusive = true;

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindItem(holder, (IdStringBean) item, position);
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setFirstItemExclusive(boolean exclusive) {
        firstItemExclusive = exclusive;
    }


    /**
     * This compares the full data size, not the capped count, so a caller can tell whether a
     * collapse toggle has anything to hide.
     */
    public boolean hasHiddenItems() {
        return super.getItemCount() > maxVisibleCount;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    /**
     * With 9 items and collapsed set, 6 rows are shown; with 4 items, all 4 are shown whatever the
     * flag.
     */
    public int getItemCount() {
        if (super.getItemCount() > maxVisibleCount && collapsed) {
            return maxVisibleCount;
        }
        return super.getItemCount();
    }

    protected void bindItem(ViewRecycleHolder holder, IdStringBean obj,
                            final int position) {
        // The row view itself must be a TextView. The bean is read again by position instead of
        // taking the passed object.
        TextView textView = (TextView) holder.getConvertView();
        final IdStringBean item = (IdStringBean) getItem(position);
        textView.setText(item.getValue());
        applySelectStyle(textView, item.isSelect());
        if (firstItemExclusive) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    item.setSelect(!item.isSelect());
                    // Single-select takes precedence over the first-item rule. Tapping item 4
                    // while item 2 is selected leaves only item 4 selected, and tapping the
                    // selected item again leaves nothing selected.
                    if (singleSelect) {
                        for (int i = 0; i < CustomerGridAdapter.super
                                .getItemCount();
                             i++) {
                            if (i != position) {
                                ((IdStringBean) getItem(i))
                                        .setSelect(false);
                            }
                        }
                    } else {
                        // 第一项与其余各项互斥
                        if (position == 0) {
                            // Tapping item 0 clears items 1 onward, while tapping any other item
                            // clears only item 0. Items other than 0 can therefore be selected
                            // together.
                            for (int i = 1; i < CustomerGridAdapter.super
                                    .getItemCount(); i++) {
                                ((IdStringBean) getItem(i))
                                        .setSelect(false);
                            }
                        } else {
                            ((IdStringBean) getItem(0)).setSelect(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    item.setSelect(!item.isSelect());
                    if (singleSelect) {
                        for (int i = 0; i < CustomerGridAdapter.super
                                .getItemCount(); i++) {
                            if (i != position) {
                                ((IdStringBean) getItem(i))
                                        .setSelect(false);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void applySelectStyle(TextView tv, boolean select) {
        if (select) {
            tv.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));
            tv.setBackgroundResource(R.drawable.bg_shape_blue);
        } else {
            tv.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_grey_1));
            tv.setBackgroundResource(R.drawable.bg_shape_whiteall);
        }
    }

    /**
     * 选中位置item
     */
    public void selectItem(int position) {
        // Out-of-range positions are ignored. Other items keep their state, so this can leave
        // several items selected even in single-select mode.
        if (position > -1 && position < super.getItemCount()) {
            ((IdStringBean) getItem(position)).setSelect(true);
            notifyDataSetChanged();
        }
    }

    /**
     * 选中key对应的item
     */
    public void selectMatchingItem(IdStringBean item) {
        // Only the first bean with an equal key is marked, and earlier selections are kept. Each
        // stored bean needs a non-null key for the equals call.
        if (getItemCount() > 0) {
            for (Object obj : mDatas) {
                IdStringBean data = (IdStringBean) obj;
                if (data.getKey().equals(item.getKey())) {
                    data.setSelect(true);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取唯一选中项
     */
    public IdStringBean getSelectedItem() {
        // The first selected item in list order is returned, or null when nothing is selected.
        ArrayList<IdStringBean> list = getSelectedItems();
        if (AbPreconditions.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取选中项集合
     */
    public ArrayList<IdStringBean> getSelectedItems() {
        ArrayList<IdStringBean> selected = new ArrayList<IdStringBean>();
        IdStringBean bean;
        // super.getItemCount() is used so that items hidden by collapsing are still counted.
        for (int i = 0; i < super.getItemCount(); i++) {
            bean = ((IdStringBean) getItem(i));
            if (bean.isSelect()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    public CustomerGridAdapter(Context context) {
        super(context, R.layout.item_customer_detail);
        // Adapters start in single-select mode. Call setSingleSelect(false) to allow the
        // multi-select and first-item rules.
        this.singleSelect = true;
    }

}
