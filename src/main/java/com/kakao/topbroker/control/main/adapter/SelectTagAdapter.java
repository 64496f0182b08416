/*
 * Shows filter categories, each row pairing a category name with a nested three-column grid of its
 * tags backed by ItemSelectTagAdapter. The nested adapter and its click listener are created the
 * first time a row's RecyclerView is bound; later binds of that recycled row reuse them and only
 * replace the tag data. Tapping a tag makes it the only one checked in its category through each
 * FilterCategoryDTOListBean's localCheck flag.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.FilterCategoryDTOListBean;
import com.kakao.topbroker.bean.building.SelectFilterBean;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Description : 筛选标签分组的Adapter、
 */
public class SelectTagAdapter extends CommonRecyclerviewAdapter<SelectFilterBean> {

    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, SelectFilterBean filterBean, int i) {
        // Binding is delegated to the protected bindFilterTag.
        bindFilterTag(viewRecycleHolder, filterBean, i);
    }

    public SelectTagAdapter(Context context) {
        super(context, R.layout.item_tag_select_more_parent);
    }

    protected void bindFilterTag(ViewRecycleHolder viewRecycleHolder, SelectFilterBean filterBean, int position) {
        TextView tvLabel= (TextView) viewRecycleHolder.getView(R.id.tv_label);
        tvLabel.setText(filterBean.getCategoryName());

        RecyclerView recyclerView = (RecyclerView) viewRecycleHolder.getView(R.id.recycler_view);
        final ItemSelectTagAdapter tagAdapter ;
        // A recycled row already has its ItemSelectTagAdapter, so it is reused and no second
        // listener is attached.
        if (recyclerView.getAdapter()!=null&&recyclerView.getAdapter() instanceof ItemSelectTagAdapter){
            tagAdapter=(ItemSelectTagAdapter) recyclerView.getAdapter();
        }else {
            tagAdapter = new ItemSelectTagAdapter(mContext);
            // The listener captures this tagAdapter, which stays attached to this RecyclerView, so
            // it keeps working after later binds swap in other data.
            new RecyclerBuild(recyclerView)
                    .setGridSpanCount(3)
                    .setAdapter(tagAdapter,true)
                    .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                            // Positions outside the current tag list are ignored.
                            if (position<0||position>=tagAdapter.getItemCount()){
                                return;
                            }
                            // 单选:只勾选点击的标签
                            for (int i=0;i<tagAdapter.getItemCount();i++){
                                if (i==position){
                                    ((FilterCategoryDTOListBean) tagAdapter.getItem(i)).setLocalCheck(true);
                                }else {
                                    ((FilterCategoryDTOListBean) tagAdapter.getItem(i)).setLocalCheck(false);
                                }
                            }
                            // Refreshes the grid so every tag redraws with its new check state.
                            tagAdapter.notifyDataSetChanged();
                        }
                    });
        }

        // Data is replaced on every bind so a recycled row shows this category's tags; check
        // states come from the beans as they are.
        tagAdapter.replaceAll(filterBean.getFilterCategoryDTOList());
    }
}
