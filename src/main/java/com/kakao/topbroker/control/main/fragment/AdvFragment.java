/*
 * Shows the home page's advertising area: an auto-turning image banner and two five-column grids
 * of labels, all filled from landing-page data fetched through HomeCacheUtils. initData sets up
 * both grids and their click handlers, then starts the first load. loadHomeData can be called
 * again to refresh; each result replaces the banner pages and both grids' data, or hides any part
 * that has no items. A label click passes the label's jump URL, type, name and login flag to
 * LandingPageUtils for navigation. getViewByLabelType lets other code find the on-screen view of a
 * label type.
 */
package com.kakao.topbroker.control.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.common.component.growingio.GrowingIOUtils;
import com.common.control.fragment.CBaseFragment;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.bean.get.LandingPageBean;
import com.kakao.topbroker.control.main.adapter.AdvBusinessAdapter;
import com.kakao.topbroker.control.main.adapter.AdvLitterPagerAdapter;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.kakao.topbroker.support.viewholder.GeneralLocalImageHolderView;
import com.kakao.topbroker.support.viewholder.HomeAdvImageHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.List;

public class AdvFragment extends CBaseFragment {

    private ConvenientBanner<AdvertisementBean> banner;
    private RecyclerView pagerRecyclerView;
    private AdvBusinessAdapter businessAdapter;
    private AdvLitterPagerAdapter litterPagerAdapter;
    private RecyclerView otherRecyclerView;
    Animation loadingAnimation;

    public boolean shouldRemoveView() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adv;
    }

    @Override
    protected void bindViews(View rootView) {
        // bindViews has to run before initData, since initData binds the adapters to these
        // recycler views.
        banner = (ConvenientBanner) findView(rootView, R.id.convenientBanner);
        pagerRecyclerView = (RecyclerView) findView(rootView, R.id.recycle_view_pager);
        otherRecyclerView = (RecyclerView) findView(rootView, R.id.recycle_view_other);
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.common_loading_animation);
    }

    public void showBanner(List<AdvertisementBean> advertisementBeanList){
        if (AbPreconditions.isNotEmpty(advertisementBeanList)){
            banner.setVisibility(View.VISIBLE);
            if (AbPreconditions.isNotEmpty(advertisementBeanList)){
                // The first advertisement's keep time, in seconds, sets the turning interval for
                // the whole banner. For example, 3 gives 3000 ms, and zero or a negative value
                // falls back to 4000 ms.
                int bannerIntervalMillis = advertisementBeanList.get(0).getKeepSeconds() * 1000;
                if (bannerIntervalMillis <= 0)
                    bannerIntervalMillis = 4000;
                // createHolder makes a holder for each page, as a holder keeps its page's image view.
                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public GeneralLocalImageHolderView createHolder() {
                        return new HomeAdvImageHolderView();
                    }
                }, advertisementBeanList).setPageIndicator(new int[]{R.drawable.home_indicator, R.drawable.home_indicator_selected})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setCurrentItem(0)
                        .startTurning((long) bannerIntervalMillis).setCanLoop(advertisementBeanList.size() > 1 ? true : false);
                // Tracking is attached to the banner's view pager once its pages are set. Looping,
                // set in the chain above, is turned on only when there is more than one
                // advertisement.
                GrowingIOUtils.trackAdvertisementBanner(banner.getViewPager(), advertisementBeanList);
            }
        } else {
            // An empty list hides the banner entirely.
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        businessAdapter = new AdvBusinessAdapter(context);
        // The click position is used as an index into this adapter's data to find the clicked
        // label.
        new RecyclerBuild(pagerRecyclerView).setGridLayout(5).bindAdapter(businessAdapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                LabelBean bean = businessAdapter.getDatas().get(position);
                LandingPageUtils.navigateByCode(getActivity(),bean.getJumpUrl(),bean.getLabelType(),bean.getLabelName(),bean.isNeedLogin());
            }
        });

        litterPagerAdapter = new AdvLitterPagerAdapter(context);
        // The second grid works the same way as the first but holds the operation labels.
        new RecyclerBuild(otherRecyclerView).setGridLayout(5).bindAdapter(litterPagerAdapter,true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                LabelBean bean = litterPagerAdapter.getDatas().get(position);
                LandingPageUtils.navigateByCode(getActivity(),bean.getJumpUrl(),bean.getLabelType(),bean.getLabelName(),bean.isNeedLogin());
            }
        });
        // The first load shows no dialog; the flag is passed on to HomeCacheUtils.getLandingPage.
        loadHomeData(false);
    }

    public void loadHomeData(boolean showDialog){
        // Skipped while the fragment isn't attached. The callback touches views and adapters, so
        // bindViews and initData must have set them up first.
        if (isAdded()) {
            HomeCacheUtils.getInstance().getLandingPage(showDialog, new HomeCacheUtils.CallBack<LandingPageBean>() {
                @Override
                public void onResult(LandingPageBean data) {
                    //banner
                    showBanner(data.getNationalAdvertisementVOs());
                    //business rv
                    if (AbPreconditions.isNotEmpty(data.getLabelDetailVOs())) {
                        pagerRecyclerView.setVisibility(View.VISIBLE);
                        // An empty label list both hides the grid and clears its adapter, so
                        // labels from an earlier load don't stay behind.
                        businessAdapter.replaceAll(data.getLabelDetailVOs());
                    } else {
                        pagerRecyclerView.setVisibility(View.GONE);
                        businessAdapter.clear();
                    }
                    //other rv
                    if (AbPreconditions.isNotEmpty(data.getLabelOperationVOs())) {
                        otherRecyclerView.setVisibility(View.VISIBLE);
                        litterPagerAdapter.replaceAll(data.getLabelOperationVOs());
                    } else {
                        otherRecyclerView.setVisibility(View.GONE);
                        litterPagerAdapter.clear();
                    }
                }
            });
        }
    }


    /**
     * 根据labelType获取对应的view
     */
    public View getViewByLabelType(int labelType){
        // Returns null until the views and adapters exist, and also when no label of that type is
        // found.
        View view = null;
        if (pagerRecyclerView == null || otherRecyclerView == null
                || businessAdapter == null || litterPagerAdapter == null) {
            return view;
        }

        //先从 businessAdapter里面找到对应labelType的那个条目 (labelDetailVOs部分)
        for (int i = 0; i < businessAdapter.getItemCount(); i++) {
            if (businessAdapter.getItem(i).getLabelType() == labelType) {
                // The label's index in the adapter is used as the child index in the recycler
                // view, so the result is the attached child at that index. The business grid is
                // searched first, and the other grid only when nothing matched.
                view = pagerRecyclerView.getChildAt(i);
                break;
            }
        }

        //未找到再从 litterPagerAdapter里面找对应labelType的那个条目 (labelOperationVOs部分)
        if (view == null) {
            for (int i = 0; i < litterPagerAdapter.getItemCount(); i++) {
                if (litterPagerAdapter.getItem(i).getLabelType() == labelType) {
                    view = otherRecyclerView.getChildAt(i);
                    break;
                }
            }
        }
        return view;
    }

}
