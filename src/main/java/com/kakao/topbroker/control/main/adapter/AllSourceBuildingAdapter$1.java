package com.kakao.topbroker.control.main.adapter;

import android.text.Html;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AllSourceSearchListBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 搜索结果（全部）标题
 */
class AllSourceBuildingAdapter$1 implements ItemViewDelegate<AllSourceSearchListBean> {
    AllSourceBuildingAdapter$1() {//标题
    }

    @Override
    public int getItemViewLayoutId() {
        // Section title row, chosen for items whose type is 1.
        return R.layout.item_all_source_title;
    }

    @Override
    public boolean isForViewType(AllSourceSearchListBean classInfo, int position) {
        return 1 == classInfo.getType();
    }

    /**
     * The name is parsed as HTML, so markup in it renders as styled text instead of showing
     * literally.
     */
    @Override
    public void convert(ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(Html.fromHtml(bean.getName()));
    }
}
