/*
 * Renders the configured modules of the home page, choosing a row layout from each HomeAppConfig's
 * module type: 401 is a three-image block, 501 is a titled horizontal list and 502 is a titled
 * two-column grid. resolveModuleType maps any other type to 501. The list and grid rows build a
 * HomeConfiguredInfoAdapter for the config's module list, in mode 2 or mode 1. A tap on any module
 * opens its jump target through LandingPageUtils.navigateByCode and then reports the config id.
 * Both steps cast the adapter's context to Activity, so the adapter must be created with an
 * Activity.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeAppConfig;
import com.kakao.topbroker.bean.app.HomeAppConfigModule;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class HomeConfiguredAdapter extends MultiItemTypeRecyclerAdapter<HomeAppConfig> {

    public HomeConfiguredAdapter(Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<HomeAppConfig>() {
            @Override
            public boolean isForViewType(HomeAppConfig homeAppConfig, int position) {
                // resolveModuleType never returns a value other than 401, 501 or 502, so one of
                // the three delegates matches every item.
                return 401 == resolveModuleType(homeAppConfig);
            }

            @Override
            public void convert(ViewRecycleHolder holder, final HomeAppConfig homeAppConfig, int position) {


                // Slots beyond the list size get an empty URL; for example, two modules fill the
                // left and middle images and pass "" for the right one.
                List<HomeAppConfigModule> moduleTypeVOs =  homeAppConfig.getModuleTypeVOs();
                ImageView imgLeft = holder.getView(R.id.img1);
                ImageView imgMiddle = holder.getView(R.id.img2);
                ImageView imgRight = holder.getView(R.id.img3);

                if (null != moduleTypeVOs) {
                    AbImageDisplay.displayCenterCrop(imgLeft, moduleTypeVOs.size() > 0 ? moduleTypeVOs.get(0).getCoverUrl() : "");
                    AbImageDisplay.displayCenterCrop(imgMiddle, moduleTypeVOs.size() > 1 ? moduleTypeVOs.get(1).getCoverUrl() : "");
                    AbImageDisplay.displayCenterCrop(imgRight, moduleTypeVOs.size() > 2 ? moduleTypeVOs.get(2).getCoverUrl() : "");
                }

                // One listener serves all three images: img2 maps to index 1, img3 to 2, and any
                // other id, including img1, to 0.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int index = 0;
                        switch (v.getId()) {
                            case R.id.img2:
                                index = 1;
                                break;

                            case R.id.img3:
                                index = 2;
                                break;
                        }

                        // The bounds check ignores taps on an image that has no module behind it,
                        // such as the right image when only two modules exist.
                        if (null != homeAppConfig.getModuleTypeVOs() && index < homeAppConfig.getModuleTypeVOs().size()) {
                            HomeAppConfigModule module = homeAppConfig.getModuleTypeVOs().get(index);
                            LandingPageUtils.navigateByCode((Activity) mContext, module.getJumpUrl(), module.getJumpType(),
                                    module.getTitle(), module.isNeedLogin());
                            LandingPageUtils.reportOperation(homeAppConfig.getId());
                        }
                    }
                };

                imgLeft.setOnClickListener(listener);
                imgMiddle.setOnClickListener(listener);
                imgRight.setOnClickListener(listener);

                //设置比例
                int imgGap = AbScreenUtil.dp2px(10.0F);
                int mHomeMargin = mContext.getResources().getDimensionPixelSize(R.dimen.home_margin_configured_left_right);

                // The left image and the right column share the row width minus one gap, and the
                // two right images plus one gap match the left height. With a 1080px screen, a
                // 30px margin and a 30px gap: realWidth = 990 / 2.3214285 ≈ 426.5, realHeight ≈
                // 578.8, width ≈ 563.5, height ≈ (578.8 − 30) / 2 ≈ 274.4. intValue then truncates
                // these to 426, 578, 563 and 274, and 426 + 563 is about 990.
                Float realWidth = (AbScreenUtil.getScreenWidth() - mHomeMargin * 2 - imgGap) / 2.3214285F;
                Float realHeight = realWidth / 0.7368421F;
                Float width = realWidth * 1.3214285F;
                Float height = (realHeight - imgGap) / 2.0F;

                // The casts need each image's parent to be a RelativeLayout in
                // item_home_configured_1.
                RelativeLayout.LayoutParams params01 = (RelativeLayout.LayoutParams) imgLeft.getLayoutParams();
                params01.width = realWidth.intValue();
                params01.height = realHeight.intValue();
                imgLeft.setLayoutParams(params01);

                RelativeLayout.LayoutParams params02 = (RelativeLayout.LayoutParams) imgMiddle.getLayoutParams();
                params02.width = width.intValue();
                params02.height = height.intValue();
                imgMiddle.setLayoutParams(params02);

                RelativeLayout.LayoutParams params03 = (RelativeLayout.LayoutParams) imgRight.getLayoutParams();
                params03.width = width.intValue();
                params03.height = height.intValue();
                imgRight.setLayoutParams(params03);

            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_configured_1;
            }
        });

        addItemViewDelegate(new ItemViewDelegate<HomeAppConfig>() {
            @Override
            public boolean isForViewType(HomeAppConfig homeAppConfig, int position) {
                return 501 == resolveModuleType(homeAppConfig);
            }

            @Override
            public void convert(ViewRecycleHolder holder, final HomeAppConfig homeAppConfig, int position) {

                RecyclerView recyclerView = holder.getView(R.id.recycle_view);
                // A new inner adapter and RecyclerBuild are created on every bind, in mode 2 for a
                // horizontal list.
                final HomeConfiguredInfoAdapter adapter = new HomeConfiguredInfoAdapter(mContext, 2);

                RecyclerBuild build = new RecyclerBuild(recyclerView);
                build.setLinearHorizontal()
                        .bindAdapter(adapter, true)
                        .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Inner positions index straight into the config's module list, and the
                        // check ignores positions past its end.
                        if (position < homeAppConfig.getModuleTypeVOs().size()) {
                            HomeAppConfigModule module =  homeAppConfig.getModuleTypeVOs().get(position);
                            LandingPageUtils.navigateByCode((Activity) mContext, module.getJumpUrl(), module.getJumpType(),
                                    module.getTitle(), module.isNeedLogin());
                            LandingPageUtils.reportOperation(homeAppConfig.getId());
                        }
                    }
                });
                // Nested scrolling is turned off so the inner list does not take part in the outer
                // list's nested scrolling.
                recyclerView.setNestedScrollingEnabled (false);
                // Loads the modules after the adapter is bound, so the inner list shows this
                // config's modules rather than those of a recycled row.
                adapter.replaceAll(homeAppConfig.getModuleTypeVOs());

                holder.setText(R.id.tv_title,homeAppConfig.getModuleName());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_configured_2;
            }
        });

        addItemViewDelegate(new ItemViewDelegate<HomeAppConfig>() {
            @Override
            public boolean isForViewType(HomeAppConfig homeAppConfig, int position) {
                return 502 == resolveModuleType(homeAppConfig);
            }

            @Override
            public void convert(ViewRecycleHolder holder, final HomeAppConfig homeAppConfig, int position) {

                RecyclerView recyclerView = holder.getView(R.id.recycle_view);
                // Mode 1 makes the inner adapter size its cells for the two-column grid set up
                // below.
                final HomeConfiguredInfoAdapter adapter = new HomeConfiguredInfoAdapter(mContext, 1);

                RecyclerBuild build = new RecyclerBuild(recyclerView);
                build.setGridLayout(2).bindAdapter(adapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        if (position < homeAppConfig.getModuleTypeVOs().size()) {
                            HomeAppConfigModule module =  homeAppConfig.getModuleTypeVOs().get(position);
                            LandingPageUtils.navigateByCode((Activity) mContext, module.getJumpUrl(), module.getJumpType(),
                                    module.getTitle(), module.isNeedLogin());
                            LandingPageUtils.reportOperation(homeAppConfig.getId());
                        }
                    }
                });
                recyclerView.setNestedScrollingEnabled (false);
                adapter.replaceAll( homeAppConfig.getModuleTypeVOs());

                holder.setText(R.id.tv_title,homeAppConfig.getModuleName());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_configured_2;
            }
        });
    }

    /**
     * Maps the raw module type to a layout key; for example, 999 resolves to 501 and is shown as a
     * horizontal list.
     */
    private int resolveModuleType(HomeAppConfig data) {
        if (data.getModuleType() == 401) {
            return 401;
        } else if (data.getModuleType() == 501) {
            return 501;
        } else if (data.getModuleType() == 502) {
            return 502;
        }
        return 501;
    }



}
