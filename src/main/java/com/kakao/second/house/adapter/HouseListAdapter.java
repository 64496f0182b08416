/*
 * Binds a mixed list of SecondHouseListVO rows to a RecyclerView with one of two layouts per row.
 * A row that carries a SecondHouseVO becomes a house card. A row that carries a non-empty
 * BuildingBasicDTO list becomes a horizontal strip of recommended buildings. The house card fills
 * its name, price, area, commission and picture views, and sends taps on its main area and intent
 * badge to the adapter listener with the view id and holder. Every recommendation strip shares the
 * single newHouseRecommendAdapter field, and taps on its items open the building detail screen
 * directly.
 */
package com.kakao.second.house.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbTypeUtils;
import com.kakao.club.util.PublicUtils;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.bean.SecondHouseVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 房源列表adapter
 */
public class HouseListAdapter extends MultiItemTypeRecyclerAdapter<SecondHouseListVO> {

    /**
     * The house card delegate captures priceType and passes it to CooperationUtils.formatPrice for
     * each row.
     */
    public HouseListAdapter(final Context context, final int priceType) {
        super(context);
        // The listener is set once on the shared nested adapter, so every recommendation strip
        // bound later reuses it.
        newHouseRecommendAdapter.setOnAdapterItemListener(new OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                // The position is read from the holder at click time, so it indexes the nested
                // adapter's current items rather than a position fixed at bind time.
                int pos = holder.getAdapterPosition();
                switch (viewId) {
                    case R.id.rl_building:
                        // mContext is cast to Activity, so this tap needs the adapter to be built
                        // with an Activity context.
                        BuildingDetailActivity.startByActivityId((Activity) mContext
                                , ((BuildingBasicDTO) newHouseRecommendAdapter.getItem(pos)).getBuildingId());
                        break;
                }
            }
        });

        // Delegate for ordinary house rows.
        addItemViewDelegate(new ItemViewDelegate<SecondHouseListVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_house;
            }

            @Override
            public boolean isForViewType(SecondHouseListVO item, int position) {
                // A row counts as a house card only when its SecondHouseVO is non-null, and
                // convert below dereferences it with no further check.
                return AbPreconditions.isNotNull(item.getSecondHouseVO());
            }

            @Override
            public void convert(final ViewRecycleHolder holder, SecondHouseListVO item, final int position) {
                final SecondHouseVO secondHouseVO = item.getSecondHouseVO();
                // The title joins the village name, the decoration label looked up in AbTypeUtils
                // dictionary type 15, and the room, hall, toilet, kitchen and balcony names, which
                // are joined with no separators.
                holder.setText(R.id.tv_building_name, secondHouseVO.getVillageName() + " " + AbTypeUtils.getInstance().getDictionaryValue(secondHouseVO.getDecoration(), 15)
                        + " " + secondHouseVO.getRoomIdName() + secondHouseVO.getHallName() + secondHouseVO.getToiletName()
                        + secondHouseVO.getKitchenName() + secondHouseVO.getBalconyName());
                holder.setText(R.id.tv_building_price, CooperationUtils.formatPrice(priceType, secondHouseVO.getPrice()));
                holder.setText(R.id.tv_building_area, CooperationUtils.formatArea(secondHouseVO.getBuildArea()));
                // The kber tag shows only when getIsKber is exactly 1, and any other value hides
                // it.
                holder.setVisible(R.id.tv_building_kber, secondHouseVO.getIsKber() == 1);
                // Visibility here and the text further down both depend on viewNum > 0. With
                // viewNum 0 the view is hidden and its text is not rewritten.
                holder.setVisible(R.id.tv_attention_cnt, secondHouseVO.getViewNum() > 0);
                holder.setText(R.id.tv_building_plate,secondHouseVO.getDistrictName());
                if (AbPreconditions.isNotNull(secondHouseVO.getUpdateTime())) {
                    holder.setText(R.id.tv_building_update_time,
                            PublicUtils.formatPostTime(secondHouseVO.getUpdateTime()) + context.getResources().getString(R.string.sys_update));
                } else {
                    // Clearing the text stops a recycled view from showing the previous row's
                    // update time.
                    holder.setText(R.id.tv_building_update_time, "");
                }

                //佣金
                TextView mTvBuildingCommission = (TextView) holder.getView(R.id.tv_building_commission);
                TextView mTvBuildingCommissionHint = (TextView) holder.getView(R.id.tv_building_commission_hint);
                // CooperationUtils builds the commission from price, commissionRate and
                // customerRate, and AbCommissionUtils decides how the value and hint views show
                // it.
                AbCommissionUtils.showCommission(mTvBuildingCommission, mTvBuildingCommissionHint,
                        CooperationUtils.formatCommission(secondHouseVO.getPrice(), secondHouseVO.getCommissionRate(), secondHouseVO.getCustomerRate()));
                // The tip click listener is attached only when canShowCommissionTip returns true.
                // Otherwise no listener is set here.
                if (AbCommissionUtils.canShowCommissionTip()) {
                    AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_building_commission), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AbCommissionUtils.showCommissionTip(mContext);
                        }
                    });
                }

                if (secondHouseVO.getViewNum() > 0) {
                    holder.setText(R.id.tv_attention_cnt, String.format(mContext.getString(R.string.house_list_attention_info), secondHouseVO.getViewNum()));
                }
                if (secondHouseVO.getMatchNum() > 0) {
                    holder.setVisible(R.id.rl_building_intent, true);
                    // Counts above 999 are capped in the text: 1500 shows as "999+", while 42
                    // shows as "42".
                    holder.setText(R.id.tv_match_num, secondHouseVO.getMatchNum() > 999 ? "999+" : secondHouseVO.getMatchNum() + "");
                } else {
                    holder.setVisible(R.id.rl_building_intent, false);
                }
                // Only the first picture URL is loaded; with no pictures the image is cleared.
                if (AbPreconditions.isNotEmpty(secondHouseVO.getPicUrl())) {
                    // Only the first URL in the picture list is loaded.
                    ImageLoaderUtils.loadImage(secondHouseVO.getPicUrl().get(0), (ImageView) holder.getView(R.id.iv_building_pic));
                } else {
                    ((ImageView) holder.getView(R.id.iv_building_pic)).setImageDrawable(null);
                }
                // Listeners are attached again on every bind and capture this holder, so the
                // adapter listener gets the holder and can read its current position.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_building_intent), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterListener() != null) {
                            getAdapterListener().onAdapterClick(R.id.rl_building_intent, holder);
                        }
                    }
                });
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterListener() != null) {
                            getAdapterListener().onAdapterClick(R.id.rl_main, holder);
                        }
                    }
                });
            }
        });
        // Delegate for recommendation rows, used when the row's BuildingBasicDTO list is
        // non-empty.
        addItemViewDelegate(new ItemViewDelegate<SecondHouseListVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_new_house_recommend;
            }

            @Override
            public boolean isForViewType(SecondHouseListVO item, int position) {
                return AbPreconditions.isNotEmpty(item.getBuildingBasicDTOList());
            }

            @Override
            public void convert(ViewRecycleHolder holder, SecondHouseListVO item, int position) {
                RecyclerView mRecyclerView =(RecyclerView) holder.getView(R.id.mRecyclerView);
                // Each bind gives the row's RecyclerView a horizontal layout and binds the one
                // shared newHouseRecommendAdapter to it. The next line then replaces that
                // adapter's items with this row's buildings.
                new RecyclerBuild(mRecyclerView).setHorizontalLayout().bindAdapter(newHouseRecommendAdapter,true);
                newHouseRecommendAdapter.replaceAll(item.getBuildingBasicDTOList());
            }
        });
    }

    /**
     * One nested adapter instance is shared by all recommendation rows. Java runs this initializer
     * after super(context) returns and before the constructor body, so the field is already set
     * when the body attaches its listener.
     */
    private NewHouseRecommendAdapter newHouseRecommendAdapter = new NewHouseRecommendAdapter(mContext);

}
