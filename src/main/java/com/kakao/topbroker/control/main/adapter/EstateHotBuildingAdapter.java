/*
 * Binds EstateHotBuildingBean items into a list whose first row is a header and whose other rows
 * are building cards. The row type is chosen by position alone: index 0 always takes the header
 * delegate, which shows only the bean's title, and every later index takes the card delegate. A
 * card fills a display-only tag flow, a favourite star, a recommend count, score text and rating
 * bar, a picture and the commission. Taps on the favourite area are handed to the adapter
 * listener, so the owning screen decides what they do.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateHotBuildingBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.support.utils.AbRatingBarUtils;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public class EstateHotBuildingAdapter extends MultiItemTypeRecyclerAdapter<EstateHotBuildingBean> {
    /**
     * One helper instance, reused for every card's rating bar.
     */
    private AbRatingBarUtils ratingBarUtils = new AbRatingBarUtils();

    public EstateHotBuildingAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<EstateHotBuildingBean>() {
            @Override
            public boolean isForType(EstateHotBuildingBean estateHotBuildingBean, int position) {
                return position > 0;
            }

            @Override
            public void bindData(final ViewRecycleHolder holder, EstateHotBuildingBean estateHotBuildingBean, int position) {

                // The divider under a card is hidden only on the final row. For example, with 6
                // items only the row at index 5 has no divider.
                holder.setVisible(R.id.tv_line_bottom, position != getItemCount() - 1);
                holder.setText(R.id.tv_title, estateHotBuildingBean.getBuildName());

                FlowTagLayout tagLayout = (FlowTagLayout) holder.getView(R.id.mFlowTagLayout);
                // A fresh tag adapter is created and attached on every bind, with check mode none
                // so tags cannot be selected. A recycled row therefore never keeps tags from the
                // bean it showed before.
                EstateTagAdapter estateTagAdapter = new EstateTagAdapter(context, R.layout.estate_tag_item);
                tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
                tagLayout.setAdapter(estateTagAdapter);

                RelativeLayout favorite = (RelativeLayout)holder.getView(R.id.rl_all_building_favorite);
                ImageView favoriteIcon = (ImageView)holder.getView(R.id.all_building_favorite);
                // The star drawable follows isCollection and is set again on each bind, so a
                // recycled row does not keep the previous bean's star.
                if(estateHotBuildingBean.isCollection())
                    favoriteIcon.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.staractive));
                else
                    favoriteIcon.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.starnormal));

                AbViewUtil.setThrottledClickListener(favorite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no adapter listener registered the tap does nothing. With one, the
                        // listener receives the favourite view id and this holder.
                        if(getAdapterListener()!=null)
                            getAdapterListener().onItemViewClick(R.id.all_building_favorite,holder);
                    }
                });

                // Tag order is city name, then property name, then the bean's own tags. Empty
                // names are skipped, and a null or empty tag list adds nothing. Example: city "A",
                // empty property and tags [x, y] give [A, x, y].
                List<String> tags = new LinkedList<>();
                if (!TextUtils.isEmpty(estateHotBuildingBean.getCityName()))
                    tags.add(estateHotBuildingBean.getCityName());

                if(!TextUtils.isEmpty(estateHotBuildingBean.getPropertyName()))
                   tags.add(estateHotBuildingBean.getPropertyName());

                if (AbPreconditions.isNotEmpty(estateHotBuildingBean.getTags()))
                    tags.addAll(estateHotBuildingBean.getTags());
                estateTagAdapter.replaceAll(tags);

                holder.setText(R.id.tv_recommend, String.format(BaseLibConfig.getString(R.string.estate_hot_building_count),estateHotBuildingBean.getPushCount()));
                // The pattern ".0" keeps one decimal place and requires no integer digit. A score
                // of 4.56 shows as "4.6" and 0.5 as ".5", each followed by the sys_minute string.
                holder.setText(R.id.tv_score,new DecimalFormat(".0").format(estateHotBuildingBean.getScore())+ BaseLibConfig.getString(R.string.sys_minute));

                ImageLoaderUtils.loadImage(estateHotBuildingBean.getPicUrl(),(ImageView)holder.getView(R.id.iv_building_pic));


                ColoredRatingBar ratingBar = (ColoredRatingBar) holder.getView(R.id.ratingBar);
                ratingBarUtils.bindRating(ratingBar, estateHotBuildingBean.getScore());

                holder.setText(R.id.tv_price, estateHotBuildingBean.getCommission());
                // The hint's visibility is left to updateVisibility. Only when needLogin is true
                // is a click handler attached that passes mContext to handleCommissionClick.
                AbCommissionUtils.updateVisibility((TextView) holder.getView(R.id.tv_price_hint));
                //需要登录才能查看
                if (AbCommissionUtils.needLogin()) {
                    AbViewUtil.setThrottledClickListener(holder.getView(R.id.tv_price), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AbCommissionUtils.handleCommissionClick(mContext);
                        }
                    });
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_tourism_building;
            }
        });

        addItemViewDelegate(new ItemViewDelegate<EstateHotBuildingBean>() {
            @Override
            public boolean isForType(EstateHotBuildingBean estateHotBuildingBean, int position) {
                // Index 0 is reserved for the header, so the first bean in the list supplies only
                // the title shown there.
                return position==0;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateHotBuildingBean estateHotBuildingBean, int position) {
                holder.setText(R.id.tv_header_name, estateHotBuildingBean.getTitle());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_recycle_header;
            }
        });

    }
}
