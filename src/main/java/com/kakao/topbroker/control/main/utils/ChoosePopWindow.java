/*
 * Shows a small popup list of house types and reports a tapped row through OnClickListener. The
 * row whose name equals selectedName is drawn in a highlight colour and the others in the normal
 * text colour. getConView creates the adapter and the list, setItems fills the adapter, and
 * setSelectedName picks which row to highlight.
 */
package com.kakao.topbroker.control.main.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

/**
 *类描述： 选择列表pop弹窗
 *
 */
public class ChoosePopWindow extends BasePopWindow {
    /**
     * The adapter is created in getConView, so setItems only works after the content view has been
     * built.
     */
    ChoosePopAdapter adapter;
    OnClickListener listener;
    /**
     * This is compared with each row's name during binding, so it must be non-null before any rows
     * are bound.
     */
    private String selectedName;


    public ChoosePopWindow(Context context, OnClickListener listener) {
        // The popup size is fixed at 100dp and 290dp, converted to pixels for the base window.
        super(context, ScreenUtil.dip2px(100), ScreenUtil.dip2px(290));
        this.listener = listener;
    }

    @Override
    protected View getConView(Context context) {
        View conView = LayoutInflater.from(context).inflate(R.layout.choose_pop_window, null);
        RecyclerView recyclerView = (RecyclerView) conView.findViewById(R.id.xRecyclerView);
        adapter = new ChoosePopAdapter(context);
        setAnimationEable(false);
        new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // The item is read from this class's own adapter, because the callback's
                        // adapter parameter is the header/footer wrapper type.
                        MicroStoreHouseType item = ChoosePopWindow.this.adapter.getItem(position);
                        if (ChoosePopWindow.this.listener != null) {
                            ChoosePopWindow.this.listener.onItemSelected(item);
                        }
                    }
                });
        return conView;
    }

    /**
     * 设置数据源
     *
     * @param items
     */
    public void setItems(List<MicroStoreHouseType> items) {
        adapter.replaceAll(items);
    }

    /**
     * This does not refresh rows that are already bound; the new highlight shows only when rows
     * are rebound.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    class ChoosePopAdapter extends MultiItemTypeRecyclerAdapter<MicroStoreHouseType> {

        public ChoosePopAdapter(final Context context) {
            super(context);
            addItemViewDelegate(new ItemViewDelegate<MicroStoreHouseType>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_simple_text_view;
                }

                @Override
                public boolean isForViewType(MicroStoreHouseType item, int position) {
                    // Every item uses the same single-text layout.
                    return true;
                }

                @Override
                public void convert(ViewRecycleHolder holder, MicroStoreHouseType item, int position) {
                    // Calling equals on selectedName makes a null value fail here, while a null
                    // item name simply falls to the normal colour.
                    if (selectedName.equals(item.getName())) {
                        holder.setTextColor(R.id.tv_text, context.getResources().getColor(R.color.color_ff801a));
                    } else {
                        holder.setTextColor(R.id.tv_text, context.getResources().getColor(R.color.cl_333333));
                    }
                    holder.setText(R.id.tv_text, item.getName());
                }
            });
        }
    }

    public interface OnClickListener {
        void onItemSelected(MicroStoreHouseType type);
    }
}
