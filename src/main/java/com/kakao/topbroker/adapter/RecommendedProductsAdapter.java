/*
 * Renders recommended buildings as selectable rows: a five-star rating derived from the display
 * score, then name, distance, badges, price, plate, type and a commission text that depends on
 * login and store binding. The constructor decodes and scales the two star bitmaps once, and every
 * row's rating bar shares them. Rows are recycled via a ViewHolder tag, so getItemView sets each
 * visibility and text on every call. The selection icon reflects the bean's own list-selected
 * flag.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.BuildingBean;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.util.DisplayUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RecommendedProductsAdapter extends AdapterListeners<BuildingBean> {

    /**
     * Star images scaled in the constructor to 12dp squares and reused by every row's rating bar.
     */
    Bitmap fullStarBitmap;
    Bitmap emptyStarBitmap;

    public RecommendedProductsAdapter(Context context, Handler handler) {
        super(context, handler);
        int starSize = DisplayUtil.dpToPx((float) 12, context);

        fullStarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.grade_smallstart_full);
        // extractThumbnail center-crops and scales to starSize, so a non-square source loses its
        // edges.
        fullStarBitmap = ThumbnailUtils.extractThumbnail(fullStarBitmap, starSize, starSize);
        emptyStarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.grade_smallstart_empty);
        emptyStarBitmap = ThumbnailUtils.extractThumbnail(emptyStarBitmap, starSize, starSize);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_recommended, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the header; the else branch hides it again when a reused view
        // moves to a later position.
        if (position == 0) {
            mViewHolder.tvHead.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvHead.setVisibility(View.GONE);
        }
        BuildingBean building = getItem(position);
        mViewHolder.ratingBar.setDrawables(fullStarBitmap, emptyStarBitmap);
        mViewHolder.ratingBar.setIndicator(true);
        mViewHolder.ratingBar.setNumStars(5);

        // 推荐评分
        double dt;
        // Rounds the score to one decimal using US symbols, so the text always uses a dot and
        // Float.valueOf can parse it; e.g. 8.66 becomes "8.7" and then 8.7f.
        DecimalFormat df = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
        dt = building.getDisplayScore();
        float rg = Float.valueOf(df.format(dt));
        // Ten-point scores map to stars: above 9 gives 5, above 8 gives 4.5, above 7 gives 4, and
        // 6 through 7 gives 3.5. Anything below 6 or above 10 gives 0; e.g. 8.7 shows 4.5 stars.
        if (rg > 9 && rg <= 10) {
            mViewHolder.ratingBar.setRating((float) 5);
        } else if (rg > 8 && rg <= 9) {
            mViewHolder.ratingBar.setRating((float) 4.5);
        } else if (rg > 7 && rg <= 8) {
            mViewHolder.ratingBar.setRating((float) 4);
        } else if (rg >= 6 && rg <= 7) {
            mViewHolder.ratingBar.setRating((float) 3.5);
        } else {
            mViewHolder.ratingBar.setRating((float) 0);
        }
        // Shows the rounded score, not the star value, next to the bar.
        mViewHolder.ratingBarCount.setText(String.valueOf(rg));
        //楼盘名字
        mViewHolder.buildingNameItem.setText(building.getBuildingName());
        //距离
        int buildingDistanceInt = (int) building.getDistance();
        // Distance is truncated to whole meters. Below 1000 it shows meters, e.g. 850 gives
        // "850m"; up to 99999 it is divided by 1000, e.g. 2500 gives "2.5km"; 100000 or more shows
        // ">100km".
        if (buildingDistanceInt < 1000) {
            mViewHolder.buildingDistanceItem.setText(buildingDistanceInt + "m");
        } else if (buildingDistanceInt >= 1000 && buildingDistanceInt < 100000) {
            double distanceKm = (double) buildingDistanceInt / 1000;
            mViewHolder.buildingDistanceItem.setText(distanceKm + "km");
        } else {
            mViewHolder.buildingDistanceItem.setText(">100km");
        }
        if (building.isNew()) {
            mViewHolder.allBuildingFavorite.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.allBuildingFavorite.setVisibility(View.GONE);
        }
        // 是否有实时状态
        if (building.isRealTime()) {
            mViewHolder.allBuildingStateItem.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.allBuildingStateItem.setVisibility(View.GONE);
        }
        // Commission is shown only to a logged-in user whose company id is neither blank nor "0".
        // A logged-in user without such an id sees a prompt to bind a store, and a logged-out user
        // sees the registration string.
        if (AppSession.getInstance(null).isLoggedIn()) {
            TopsUsers mTopsUsers = AccountManager.getInstance().getUsers();
            if (mTopsUsers != null && !StringUtil.isBlank(mTopsUsers.getF_BrokerCompanyKid()) && !"0".equals(mTopsUsers.getF_BrokerCompanyKid())) {
                mViewHolder.allBuildingCommissionItem.setText(building.getCommission());
            } else {
                mViewHolder.allBuildingCommissionItem.setText("请绑定门店");
            }
        } else {
            mViewHolder.allBuildingCommissionItem.setText(mContext.getString(R.string.registered_see));
        }
        mViewHolder.allBuildingPriceItem.setText(building.getAveragePrice());
        // A null plate becomes an empty string, so a reused row does not keep the previous row's
        // text.
        mViewHolder.allBuildingContentItem.setText(StringUtil.nullToEmpty(building.getPlate()));
        // For a blank style the type label is hidden rather than shown empty.
        if (!StringUtil.isBlank(building.getBuildingStyle())) {
            mViewHolder.allBuildingTypeItem.setVisibility(View.VISIBLE);
            mViewHolder.allBuildingTypeItem.setText(building.getBuildingStyle());
        } else {
            mViewHolder.allBuildingTypeItem.setVisibility(View.GONE);
        }
        // The icon follows the bean's own selection flag, so the selection survives view
        // recycling.
        if (building.isListSelected()) {
            mViewHolder.imgSelect.setImageResource(R.drawable.ico_yes);
        } else {
            mViewHolder.imgSelect.setImageResource(R.drawable.ico_on);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.all_building_favorite)
        ImageView allBuildingFavorite;
        @Bind(R.id.img_select)
        ImageView imgSelect;
        @Bind(R.id.building_name_item)
        TextView buildingNameItem;
        @Bind(R.id.building_distance_item)
        TextView buildingDistanceItem;
        @Bind(R.id.ratingBar)
        ColoredRatingBar ratingBar;
        @Bind(R.id.ratingBarCount)
        TextView ratingBarCount;
        @Bind(R.id.all_building_state_item)
        TextView allBuildingStateItem;
        @Bind(R.id.all_building_price_item)
        TextView allBuildingPriceItem;
        @Bind(R.id.all_building_content_item)
        TextView allBuildingContentItem;
        @Bind(R.id.all_building_commission_item)
        TextView allBuildingCommissionItem;
        @Bind(R.id.all_building_yong)
        TextView allBuildingYong;
        @Bind(R.id.all_building_type_item)
        TextView allBuildingTypeItem;
        @Bind(R.id.ll_all_building_commission_item)
        LinearLayout llAllBuildingCommissionItem;
        @Bind(R.id.item)
        RelativeLayout item;
        @Bind(R.id.tv_head)
        TextView tvHead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
