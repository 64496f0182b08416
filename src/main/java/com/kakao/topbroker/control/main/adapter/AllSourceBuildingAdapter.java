/*
 * Binds mixed search result rows to a RecyclerView, choosing one delegate per row from the bean's
 * integer type: 1 is a title, 2 and 3 are "show more" footers for the two result groups, 4 is a
 * building card built from a BuildingBasicDTO, and 5 is a community card built from a
 * NetworkListBean. The adapter holds the shared star bitmaps and logo image loader. The building
 * delegate reads these through its back-reference on every bind, so the adapter fields and each
 * delegate's adapter field must be set before rows are bound. Favorite taps in both card types are
 * passed on to the adapter's listener instead of being handled here.
 */
package com.kakao.topbroker.control.main.adapter;

import android.graphics.Bitmap;

import com.common.support.utils.KKGlideImageLoader;
import com.kakao.topbroker.bean.get.AllSourceSearchListBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.NetworkListBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AllSourceBuildingAdapter extends MultiItemTypeRecyclerAdapter<AllSourceSearchListBean> {

    /**
     * Loads building logos in BuildingDelegate; it is read on every bind, so it must be assigned
     * before the first building row is shown.
     */
    KKGlideImageLoader logoImageLoader;

    /**
     * Full and empty star images given to each rating bar in BuildingDelegate.convert; both must
     * be set before binding.
     */
    Bitmap starFullBitmap;

    Bitmap starEmptyBitmap;

    /**
     * Only subclasses and classes in this package can create the adapter; the superclass
     * constructor receives null.
     */
    protected AllSourceBuildingAdapter() {
        super(null);
    }

    /**
     * 搜索结果（全部）标题
     */
    static class TitleDelegate implements ItemViewDelegate<AllSourceSearchListBean> {
        TitleDelegate() {//标题
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_all_source_title;
        }

        @Override
        public boolean isForViewType(AllSourceSearchListBean item, int position) {
            // Matches only rows whose type is 1; the name is parsed as HTML so markup in the title
            // is rendered as styled text.
            return 1 == item.getType();
        }

        @Override
        public void convert(ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
            ((TextView) holder.getView(R.id.tv_title)).setText(Html.fromHtml(bean.getName()));
        }
    }

    /**
     * 搜索结果（全部）楼盘 查看更多
     */
    static class BuildingShowMoreDelegate implements ItemViewDelegate<AllSourceSearchListBean> {
        BuildingShowMoreDelegate() {//楼盘底部查看更多
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_all_source_bottom;
        }

        @Override
        public boolean isForViewType(AllSourceSearchListBean item, int position) {
            // Type 2 rows share the bottom layout with type 3 and differ only in the fixed string
            // written into tv_title.
            return 2 == item.getType();
        }

        @Override
        public void convert(ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
            ((TextView) holder.getView(R.id.tv_title)).setText(BaseLibConfig.getString(R.string.all_building_show_more));
        }
    }

    /**
     * 搜索结果（全部）社区 查看更多
     */
    static class NetworkShowMoreDelegate implements ItemViewDelegate<AllSourceSearchListBean> {
        NetworkShowMoreDelegate() {//社区底部查看更多
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_all_source_bottom;
        }

        @Override
        public boolean isForViewType(AllSourceSearchListBean item, int position) {
            return 3 == item.getType();
        }

        @Override
        public void convert(ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
            ((TextView) holder.getView(R.id.tv_title)).setText(BaseLibConfig.getString(R.string.all_building_network_show_more));
        }
    }

    /**
     * 搜索结果（全部）楼盘
     */
    static class BuildingDelegate implements ItemViewDelegate<AllSourceSearchListBean> {
        /**
         * Back-reference to the owning adapter, used for the star bitmaps, the logo loader, the
         * click listener and mContext; convert uses it without a null check, so it must be set
         * before the first type 4 row is bound.
         */
        AllSourceBuildingAdapter adapter;

        BuildingDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_all_build;
        }

        //是否为当前布局类型
        @Override
        public boolean isForViewType(AllSourceSearchListBean item, int position) {
            return 4 == item.getType();
        }

        //构造布局内容
        @Override
        public void convert(final ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
            ImageView imagebuildingpic = (ImageView) holder.getView(R.id.iv_building_pic);
            RelativeLayout rl_favorite = (RelativeLayout) holder.getView(R.id.rl_all_building_favorite);
            TextView as_all_building_tag_item = (TextView) holder.getView(R.id.all_building_tag_item);
            ImageView as_all_building_favorite = (ImageView) holder.getView(R.id.all_building_favorite);
            TextView as_building_name_item = (TextView) holder.getView(R.id.building_name_item);
            TextView as_building_distance_item = (TextView) holder.getView(R.id.building_distance_item);
            TextView as_all_building_price_item = (TextView) holder.getView(R.id.all_building_price_item);
            TextView as_ratingbar_count = (TextView) holder.getView(R.id.ratingBarCount);
            ColoredRatingBar as_ratingbar = (ColoredRatingBar) holder.getView(R.id.ratingBar);
            TextView as_all_building_content_item = (TextView) holder.getView(R.id.all_building_content_item);
            TextView as_all_building_commission_item = (TextView) holder.getView(R.id.all_building_commission_item);
            TextView tv_all_building_yong = (TextView) holder.getView(R.id.all_building_yong);
            TextView tv_all_building_type_item = (TextView) holder.getView(R.id.all_building_type_item);
            TextView as_all_building_state_item = (TextView) holder.getView(R.id.all_building_state_item);
            RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);

            // The rating bar is reset on every bind because holders are recycled: five
            // indicator-only stars drawn with the adapter's bitmaps.
            as_ratingbar.setDrawables(adapter.starFullBitmap, adapter.starEmptyBitmap);
            as_ratingbar.setIndicator(true);
            as_ratingbar.setNumStars(5);
            holder.setVisible(R.id.tv_top_line,true);

            final BuildingBasicDTO building = bean.getBuildingBasicDTO();

            double scoreD = building.getDisplayScore();
            // The score is rounded to one decimal with a US locale, so the formatted text always
            // uses a dot, which Float.valueOf can parse.
            DecimalFormat   formater   =   new   DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
            float score = Float.valueOf(formater.format(scoreD));

            // Maps the rounded score onto stars in half steps: 9.2 gives 5; 8.46 rounds to 8.5 and
            // gives 4.5; 8.96 rounds to 9.0 and still gives 4.5; exactly 6.0 gives 3.5; anything
            // below 6 or above 10 gives 0.
            if (score > 9 && score <= 10) {
                as_ratingbar.setRating(5);
            } else if (score > 8 && score <= 9) {
                as_ratingbar.setRating((float) 4.5);
            } else if (score > 7 && score <= 8) {
                as_ratingbar.setRating(4);
            } else if (score >= 6 && score <= 7) {
                as_ratingbar.setRating((float) 3.5);
            } else {
                as_ratingbar.setRating(0);
            }
            // Shows the rounded number itself, such as 8.5, next to the stars.
            as_ratingbar_count.setText(String.valueOf(score));
            as_building_name_item.setText(building.getBuildingName());

            // Distance text is written only once a location is known, and cleared otherwise.
            if (LocationHelper.getLocation() != null) {
                // The cast truncates toward zero, so 0.8 becomes 0 and shows <1km, 99.9 becomes 99
                // and shows 99km, and 100.0 shows >100km.
                Integer distance = (int) building.getDistance();
                if (distance < 1) {
                    as_building_distance_item.setText("<1km");
                } else if (distance < 100) {
                    as_building_distance_item.setText(distance + "km");
                } else {
                    as_building_distance_item.setText(">100km");
                }
            } else {
                as_building_distance_item.setText("");
            }

            // The star icon follows the collected flag; both branches set it, so a recycled row
            // does not keep the previous item's icon.
            if (building.isCollection()) {
                as_all_building_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.staractive));
            } else {
                as_all_building_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.starnormal));
            }


            // The real-time label is hidden explicitly when the flag is off, so a reused view does
            // not carry it over.
            if (building.isRealTime()) {
                as_all_building_state_item.setVisibility(View.VISIBLE);
            } else {
                as_all_building_state_item.setVisibility(View.GONE);
            }


            // Only one tag is shown, chosen by priority: new online first, then hot, then opening
            // soon. A building flagged as both new and hot shows only the new tag.
            if (building.isNewOnLine()) {//新上
                as_all_building_tag_item.setVisibility(View.VISIBLE);
                as_all_building_tag_item.setText(R.string.new_on_line);
                as_all_building_tag_item.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_0091e8));

            } else if (building.isIsHot()) {//热销
                as_all_building_tag_item.setVisibility(View.VISIBLE);
                as_all_building_tag_item.setText(R.string.selling);
                as_all_building_tag_item.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_f64c48));

            } else if (building.isNearOnLine()) {//即将开盘
                as_all_building_tag_item.setVisibility(View.VISIBLE);
                as_all_building_tag_item.setText(R.string.soon_on_line);
                as_all_building_tag_item.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));

            } else {
                as_all_building_tag_item.setVisibility(View.GONE);
            }

            // A tap on the favorite area is throttled and passed on as a click on
            // all_building_favorite together with the holder, so the listener can find the row;
            // nothing happens when no listener is set.
            AbViewUtil.setThrottledClickListener(rl_favorite, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Records the click with the analytics SDK before it is handled.
                    VdsAgent.onClick(this, v);
                    if (adapter.getAdapterListener() != null){
                        adapter.getAdapterListener().onViewClick(R.id.all_building_favorite, holder);
                    }
                }
            });
            // The commission text and its companion label are filled by the shared utility from
            // the raw commission value.
            AbCommissionUtils.setCommission(as_all_building_commission_item, tv_all_building_yong, building.getCommission());
            // The commission view gets a click handler only when the utility reports commissions
            // as clickable; the tap then goes to the utility with the adapter's context.
            if (AbCommissionUtils.isCommissionClickable()) {
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.all_building_commission_item), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AbCommissionUtils.onCommissionClick(adapter.mContext);
                    }
                });
            }
            // A positive average price is formatted with its unit into the price template; zero or
            // a negative value falls back to the on-sale text.
            if (building.getAvgPriceValue() > 0) {
                as_all_building_price_item.setText(String.format(BaseLibConfig.getString(R.string.price_building),
                        AbCommissionUtils.formatPrice(building.getAvgPriceValue(), building.getAvgPriceUnit())));
            } else {
                as_all_building_price_item.setText(BaseLibConfig.getString(R.string.tb_on_sale));
            }
            as_all_building_content_item.setText(AbStringUtils.nullToEmpty(building.getPlate()));
            // The property type label is shown only when the name is non-empty, and is hidden
            // otherwise.
            if (!AbStringUtils.isEmpty(building.getPropertyName())) {
                tv_all_building_type_item.setVisibility(View.VISIBLE);
                tv_all_building_type_item.setText(building.getPropertyName());
            } else {
                tv_all_building_type_item.setVisibility(View.GONE);
            }
            // pic_moren is used both as the placeholder and as the image shown when loading fails.
            adapter.logoImageLoader.displayImage(imagebuildingpic, building.getLogoPicUrl(),
                    false, R.drawable.pic_moren, R.drawable.pic_moren);
        }
    }

    /**
     * 搜索结果（全部）社区
     */
    static class NetworkBuildingDelegate implements ItemViewDelegate<AllSourceSearchListBean> {
        /**
         * Context for the tag adapter created on each bind; it must be set together with adapter
         * before type 5 rows are bound.
         */
        Context context;
        AllSourceBuildingAdapter adapter;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_network_building;
        }

        @Override
        public boolean isForViewType(AllSourceSearchListBean item, int position) {
            // Type 5 rows take their data from getNetworkListBean instead of the building DTO.
            return 5 == item.getType();
        }

        @Override
        public void convert(final ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
            ImageView imagebuildingpic = (ImageView) holder.getView(R.id.iv_building_pic);
            RelativeLayout rl_favorite = (RelativeLayout) holder.getView(R.id.rl_all_building_favorite);
            ImageView as_all_building_favorite = (ImageView) holder.getView(R.id.all_building_favorite);
            TextView as_building_name_item = (TextView) holder.getView(R.id.building_name_item);
            TextView as_building_distance_item = (TextView) holder.getView(R.id.building_distance_item);
            TextView as_all_building_price_item = (TextView) holder.getView(R.id.all_building_price_item);
            TextView as_all_building_content_item = (TextView) holder.getView(R.id.all_building_content_item);
            TextView tv_all_building_type_item = (TextView) holder.getView(R.id.all_building_type_item);
            TextView as_all_building_state_item = (TextView) holder.getView(R.id.tv_sale_tag);
            FlowTagLayout mFlowTagLayout = (FlowTagLayout) holder.getView(R.id.mFlowTagLayout);
           // A new tag adapter is created and attached on every bind, so tags from a recycled row
           // are replaced, not added to.
           final EstateTagAdapter mTagAdapter = new EstateTagAdapter(context,R.layout.estate_tag_item);        //布局类型
            // Tags are display-only and none can be checked.
            mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);//设置是否可以单选或多选
            mFlowTagLayout.setAdapter(mTagAdapter);//设置适配器
            holder.setVisible(R.id.tv_top_line,true);

            NetworkListBean networkBuilding = bean.getNetworkListBean();

            ImageLoaderUtils.loadImage(networkBuilding.getLogoPicUrl(),imagebuildingpic);
            as_building_name_item.setText(networkBuilding.getBuildingName());

            // Uses the same distance bands as the building card, but the distance is already an
            // Integer, so there is no truncation step.
            if (LocationHelper.getLocation() != null) {
                Integer distance = networkBuilding.getDistance();
                if (distance < 1) {
                    as_building_distance_item.setText("<1km");
                } else if (distance < 100) {
                    as_building_distance_item.setText(distance + "km");
                } else {
                    as_building_distance_item.setText(">100km");
                }
            } else {
                as_building_distance_item.setText("");
            }

            if (networkBuilding.isCollection()) {
                as_all_building_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.staractive));
            } else {
                as_all_building_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.starnormal));
            }
            AbViewUtil.setThrottledClickListener(rl_favorite, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (adapter.getAdapterListener() != null){
                        adapter.getAdapterListener().onViewClick(R.id.all_building_favorite, holder);
                    }
                }
            });

            // Sell status and average price are shown as the raw strings from the bean, with no
            // formatting or fallback text, unlike the building card.
            as_all_building_state_item.setText(networkBuilding.getSellStatus());
            as_all_building_price_item.setText(networkBuilding.getAvgPrice());
            as_all_building_content_item.setText(AbStringUtils.nullToEmpty(networkBuilding.getPlateName()));
            // The tag row is shown only for a non-empty property name list, whose entries fill the
            // new tag adapter.
            if (AbPreconditions.isNotEmpty(networkBuilding.getPropertyNameList())) {
                mFlowTagLayout.setVisibility(View.VISIBLE);
                mTagAdapter.replaceAll(networkBuilding.getPropertyNameList());
            } else {
                mFlowTagLayout.setVisibility(View.GONE);
            }

        }
    }
}
