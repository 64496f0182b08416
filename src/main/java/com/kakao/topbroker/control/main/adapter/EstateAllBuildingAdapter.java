/*
 * Recycler adapter for the estate building list. A single delegate binds every building row with
 * name, average price, optional property type, score text and stars, picture, favourite marker and
 * commission. One rating helper is shared by all rows. The commission click handler is attached
 * only when `AbCommissionUtils.needLogin()` is true.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateHotBuildingBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.support.utils.AbRatingBarUtils;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.text.DecimalFormat;

public class EstateAllBuildingAdapter extends MultiItemTypeRecyclerAdapter<EstateHotBuildingBean> {

    /**
     * One instance is shared by every row bound through this adapter.
     */
    private AbRatingBarUtils ratingBarUtils = new AbRatingBarUtils();

    public EstateAllBuildingAdapter(Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<EstateHotBuildingBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_all_build;
            }

            @Override
            public boolean isForViewType(EstateHotBuildingBean item, int position) {
                // Accepts every item, so the whole list uses `item_all_build`.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final EstateHotBuildingBean item, int position) {

                // The distance and content views are always hidden in this list.
                holder.setVisible(R.id.building_distance_item, false);
                holder.setVisible(R.id.all_building_content_item, false);

                // The favourite marker is shown only for collected buildings.
                holder.setVisible(R.id.all_building_favorite, item.isCollection());

                //标题
                holder.setText(R.id.building_name_item, item.getBuildName());

                //均价
                holder.setText(R.id.all_building_price_item, AbCommissionUtils.formatAveragePrice(item.getPrice(),item.getUnit()));
                //物业类型
                if(!TextUtils.isEmpty(item.getPropertyName())){
                    // The property type label is shown only when a name is present. Otherwise it
                    // is hidden, so a recycled row does not keep old text.
                    holder.setVisible(R.id.all_building_type_item,true);
                    holder.setText(R.id.all_building_type_item,item.getPropertyName());
                }else {
                    holder.setVisible(R.id.all_building_type_item,false);
                }
                //需要评分
                holder.setText(R.id.ratingBarCount, new DecimalFormat(".0").format(item.getScore()) + BaseLibConfig.getString(R.string.sys_minute));
                ImageLoaderUtils.loadImage(item.getPicUrl(), (ImageView)holder.getView(R.id.iv_building_pic));

                ColoredRatingBar ratingBar = (ColoredRatingBar) holder.getView(R.id.ratingBar);
                // The same score drives both the stars and the text above.
                ratingBarUtils.bindRating(ratingBar,item.getScore());

                // The visibility of the commission label is left to `AbCommissionUtils`.
                AbCommissionUtils.updateVisibility((TextView)holder.getView(R.id.all_building_yong));
                //佣金
                holder.setText(R.id.all_building_commission_item, item.getCommission());
                // The click handler is attached only when this returns true. No listener is set
                // here otherwise.
                if(AbCommissionUtils.needLogin()) {
                    AbViewUtil.setThrottledClickListener(holder.getView(R.id.all_building_commission_item), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Commission click handling is delegated with the adapter's context.
                            AbCommissionUtils.handleCommissionClick(mContext);
                        }
                    });
                }

                }
            });

        }
    }
