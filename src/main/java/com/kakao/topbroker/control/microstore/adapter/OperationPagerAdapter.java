/*
 * Pages a list of label groups: each page is inflated on demand with its own RecyclerView, a fresh
 * OperationAdapter built without the more cell, and a five-column grid filled with that page's
 * labels. Tapping a cell reads the bean from that page's adapter and navigates to its landing page
 * when the parent's context is an Activity. setPages copies the groups into an internal list and
 * does not notify the pager by itself.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

/**
 * Each entry of pages is one page's labels, shown as a five-column grid.
 */
public class OperationPagerAdapter extends PagerAdapter {

    /**
     * Owned list that is never reassigned; setPages fills it by copying, so later changes to the
     * caller's outer list do not reach the pager.
     */
    private List<List<LabelBean>> pages=new ArrayList<>();

    /**
     * Clears before copying, so after the call the pager holds exactly the new groups and none of
     * the old ones.
     */
    public void setPages(List<List<LabelBean>> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
    }

    @Override
    public int getCount() {
        return pages==null?0:pages.size();
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup parent, int position) {

        View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_operation_view_pager, null);

        RecyclerView recyclerView = (RecyclerView)child.findViewById(R.id.recycle_view_label);

        // A new adapter per page, built without showMore so no cell becomes a more entry; each
        // cell's width is the screen width less 20dp split five ways, e.g. a 1080px screen at 3x
        // density gives (1080 - 60) / 5 = 204px.
        final OperationAdapter adapter = new OperationAdapter(parent.getContext(), false);
        // five items per row
        adapter.setItemWidth((AbScreenUtil.getScreenWidth()-AbScreenUtil.dp2px(20))/5);
        new RecyclerBuild(recyclerView)
                .setGridLayout(5)
                .bindAdapter(adapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapterWithHF,
                                            RecyclerView.ViewHolder holder, int position) {
                        // position is the index of the tapped cell within this page's adapter, so
                        // the bean comes from that page's own data.
                        LabelBean labelBean = (LabelBean) adapter.getDatas().get(position);
                        // Navigation needs an Activity; with any other context the tap does
                        // nothing.
                        if (parent.getContext() instanceof Activity) {
                            LandingPageUtils.navigateByCode(
                                    (Activity) parent.getContext(),
                                    labelBean.getJumpUrl(),
                                    labelBean.getLabelType(),
                                    labelBean.getLabelName(),
                                    labelBean.isNeedLogin());
                        }
                    }
                });
        // position is always below getCount(), so it indexes pages.
        adapter.replaceAll(pages.get(position));
        // The adapter must add the page to the container itself, and the same view is returned as
        // the key that isViewFromObject compares.
        parent.addView(child);

        return child;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }
}
