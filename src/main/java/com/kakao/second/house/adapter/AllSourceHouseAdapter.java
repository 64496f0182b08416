/*
 * Adapts a mixed result list in which each AllSourceSearchHouseListBean's type number selects one
 * of five row delegates registered in the constructor. Type 1 is a title row, types 2 and 3 are
 * two "show more" footers sharing one layout, type 4 is a house row built from a SecondHouseVO,
 * and type 5 is a network row built from a NetworkHouseListBean. Rows only render bean fields.
 * Clicks go to the adapter listener with the clicked view's id and the holder, and the owner
 * decides what to open. The price unit comes from the priceType field set at construction.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbTypeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.PublicUtils;
import com.kakao.second.bean.AllSourceSearchHouseListBean;
import com.kakao.second.bean.NetworkHouseListBean;
import com.kakao.second.bean.SecondHouseVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class AllSourceHouseAdapter extends MultiItemTypeRecyclerAdapter<AllSourceSearchHouseListBean> {
    /**
     * Passed to formatPriceWithUnit by both house row kinds, so type 4 and type 5 prices always
     * show the same unit.
     */
    private int priceType;

    public AllSourceHouseAdapter(Context context, int priceType) {
        super(context);
        setPriceType(priceType);
        //套盘标题
        addItemViewDelegate(new ItemViewDelegate<AllSourceSearchHouseListBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_all_source_title;
            }

            // Delegates are matched only by the item's type value, never by position, so each type
            // number has to map to exactly one delegate.
            @Override
            public boolean isForType(AllSourceSearchHouseListBean item, int position) {
                return 1 == item.getType();
            }

            @Override
            public void bindView(ViewRecycleHolder holder, AllSourceSearchHouseListBean item, int position) {
                holder.setText(R.id.tv_title, item.getName());
            }
        });

        //套盘显示更多
        addItemViewDelegate(new ItemViewDelegate<AllSourceSearchHouseListBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_all_source_bottom;
            }

            @Override
            public boolean isForType(AllSourceSearchHouseListBean item, int position) {
                return 2 == item.getType();
            }

            @Override
            public void bindView(final ViewRecycleHolder holder, AllSourceSearchHouseListBean item, int position) {
                ((TextView) holder.getView(R.id.tv_title)).setText(BaseLibConfig.getString(R.string.all_building_show_more));
                // Footer rows report R.id.rl_bottom; types 2 and 3 send the same id, so the
                // listener must tell them apart from the holder's item. With no listener set the
                // click is dropped.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_bottom), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null) {
                            getAdapterListener().onItemViewClick(R.id.rl_bottom, holder);
                        }
                    }
                });
            }
        });

        //网络盘显示更多
        addItemViewDelegate(new ItemViewDelegate<AllSourceSearchHouseListBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_all_source_bottom;
            }

            @Override
            public boolean isForType(AllSourceSearchHouseListBean item, int position) {
                return 3 == item.getType();
            }

            @Override
            public void bindView(final ViewRecycleHolder holder, AllSourceSearchHouseListBean item, int position) {
                ((TextView) holder.getView(R.id.tv_title)).setText(BaseLibConfig.getString(R.string.all_building_network_show_more));
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_bottom), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null) {
                            getAdapterListener().onItemViewClick(R.id.rl_bottom, holder);
                        }
                    }
                });
            }
        });

        //房源列表item
        addItemViewDelegate(new ItemViewDelegate<AllSourceSearchHouseListBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_house;
            }

            @Override
            public boolean isForType(AllSourceSearchHouseListBean item, int position) {
                return 4 == item.getType();
            }

            @Override
            public void bindView(final ViewRecycleHolder holder, AllSourceSearchHouseListBean item, int position) {
                // Assumes type 4 items carry a SecondHouseVO; the network bean is not read here.
                SecondHouseVO data = item.getSecondHouseVO();

                // The name line joins the village name, a dictionary lookup of the decoration code
                // and the room, hall, toilet, kitchen and balcony names. Spaces follow only the
                // first two parts.
                holder.setText(R.id.tv_building_name, data.getVillageName() + " " + AbTypeUtils.getInstance().getDictionaryValue(data.getDecoration(),
                        15) + " " + data.getRoomIdName() + data.getHallName() + data.getToiletName() +
                        data.getKitchenName() + data.getBalconyName());
                holder.setText(R.id.tv_building_price, CooperationUtils.formatPriceWithUnit(priceType, data.getPrice()));
                holder.setText(R.id.tv_building_area, CooperationUtils.formatArea(data.getBuildArea()));
                // Visibility is set on every bind so recycled views are reset; the attention text
                // itself is written only when the count is positive.
                holder.setVisible(R.id.tv_building_kber, data.getIsKber() == 1);
                holder.setVisible(R.id.tv_attention_cnt, data.getViewNum() > 0);
                holder.setText(R.id.tv_building_plate, data.getDistrictName());

                // A null update time writes an empty string so a recycled row does not keep
                // another item's time.
                if (AbPreconditions.isNotNull(data.getUpdateTime())) {
                    holder.setText(R.id.tv_building_update_time, PublicUtils.formatPostTime(data.getUpdateTime()) +
                            context.getResources().getString(R.string.sys_update));
                } else {
                    holder.setText(R.id.tv_building_update_time, "");
                }

                holder.setVisible(R.id.tv_top_line, true);//头尾整条

                // The commission text and its hint are computed from price, commission rate and
                // customer rate, then given text and colour by AbCommissionUtils.
                AbCommissionUtils.updateTextAndColor((TextView) holder.getView(R.id.tv_building_commission),
                        (TextView) holder.getView(R.id.tv_building_commission_hint),
                        CooperationUtils.formatCommission(data.getPrice(), data.getCommissionRate(),
                                data.getCustomerRate()));

                // The login prompt listener is attached only when needLogin is true at bind time.
                if (AbCommissionUtils.needLogin()) {
                    AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_building_commission), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            AbCommissionUtils.handleCommissionClick(mContext);
                        }
                    });
                }

                if (data.getViewNum() > 0) {
                    holder.setText(R.id.tv_attention_cnt, String.format(mContext.getString(R.string.house_list_attention_info),
                            data.getViewNum()));
                }

                // The match count is capped for display: 42 shows as "42" and 1000 shows as
                // "999+"; zero or less hides the whole area.
                if (data.getMatchNum() > 0) {
                    holder.setVisible(R.id.rl_building_intent, true);
                    holder.setText(R.id.tv_match_num, data.getMatchNum() > 999 ? "999+" : "" + data.getMatchNum());
                } else {
                    holder.setVisible(R.id.rl_building_intent, false);
                }
                // Attached even while the area is hidden, so the listener is already in place when
                // the row is rebound with matches.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_building_intent), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null) {
                            getAdapterListener().onItemViewClick(R.id.rl_building_intent, holder);
                        }
                    }
                });

                // Whole-row clicks report R.id.rl_main from both types 4 and 5, so the listener
                // separates them by the item's type.
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null) {
                            getAdapterListener().onItemViewClick(R.id.rl_main, holder);
                        }
                    }
                });
            }
        });

        //网络盘item
        addItemViewDelegate(new ItemViewDelegate<AllSourceSearchHouseListBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_network_house;
            }

            @Override
            public boolean isForType(AllSourceSearchHouseListBean item, int position) {
                return 5 == item.getType();
            }

            @Override
            public void bindView(final ViewRecycleHolder holder, AllSourceSearchHouseListBean item, int position) {
                // Assumes type 5 items carry a NetworkHouseListBean; this bind sets no commission,
                // match or attention views.
                NetworkHouseListBean bean = item.getNetworkHouseListBean();

                holder.setVisible(R.id.tv_top_line, true);//头尾整条
                holder.setText(R.id.tv_building_name, bean.getVillageName());
                holder.setText(R.id.tv_building_price, CooperationUtils.formatPriceWithUnit(priceType, bean.getPrice()));
                // The build area is cast to long before formatArea; if it holds a fraction the
                // cast truncates it, so 89.7 becomes 89.
                holder.setText(R.id.tv_building_area, CooperationUtils.formatArea((long) bean.getBuildArea()));
                holder.setText(R.id.tv_building_plate, bean.getRegionName());

                if (AbPreconditions.isNotNull(bean.getUpdateTime())) {
                    holder.setText(R.id.tv_building_update_time, PublicUtils.formatPostTime(bean.getUpdateTime()) +
                            context.getResources().getString(R.string.sys_update));
                } else {
                    holder.setText(R.id.tv_building_update_time, "");
                }

                // The image address is the server URL and the logo path joined by one slash.
                ImageLoaderUtils.loadImage(bean.getImgServerUrl() + "/" + bean.getLogoPicUrl(),
                        ((ImageView) holder.getView(R.id.iv_building_pic)));

                AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_main), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null) {
                            getAdapterListener().onItemViewClick(R.id.rl_main, holder);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only stores the value; rows already on screen keep their old unit until they are bound
     * again.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
