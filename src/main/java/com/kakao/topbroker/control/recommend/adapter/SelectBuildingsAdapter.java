/*
 * Binds building rows for one of two layouts, chosen by the layout resource passed to the
 * constructor. The selecting layout shows score stars, a match percentage, a price, a selection
 * mark and an optional send button; the selected layout has rows that can be deleted.
 * setHideSelect and setSendConfig take effect on the next bind, because they do not refresh the
 * list themselves. The send button turns a building into a NewHouseInfo, sends it through
 * MessageSendHelper, and only then reports the building id to the MyClick listener. Star bitmaps
 * are decoded once and kept in BaseLibConfig's cache, so later rows and adapters reuse them.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.glidebitmappool.GlideBitmapFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.MatchResultTagDTOBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.kakao.topbroker.widget.RoundProgressBar;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.bean.NewHouseInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class SelectBuildingsAdapter extends CommonRecyclerviewAdapter {
    /**
     * Filled by loadStarBitmaps, either from the shared cache or by decoding from resources on a
     * cache miss.
     */
    private Bitmap starFullBitmap;
    private Bitmap starEmptyBitmap;
    /**
     * Selects which of the two branches in bindItem runs; any other layout gets only the common
     * fields.
     */
    private int layoutResId;
    private boolean hideSelect = false;
    private String sendUserId;
    /**
     * Hides the selection mark in the selecting layout; it does not trigger a refresh.
     */
    public void setHideSelect(boolean hideSelect) {
        this.hideSelect = hideSelect;
    }
    private boolean showDelete = true;
    private boolean showSend = false;
    private MyClick listener;
    /**
     * Sets the send button's visibility, the receiving user id and the listener together; all
     * three are read when a row binds or when its send button is clicked.
     */
    public void setSendConfig(boolean showSend,String userId,MyClick listener){
        this.showSend = showSend;
        this.listener = listener;
        this.sendUserId = userId;
    }
    /**
     * Receives the building id only after a send has succeeded.
     */
    public interface MyClick{
        void onBuildingSelected(long buildingId);
    }

    public SelectBuildingsAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The base class hands items over untyped, so every item must be a BuildingBasicDTO.
        bindItem(holder , (BuildingBasicDTO)item,  position);
    }


    protected void bindItem(final ViewRecycleHolder holder, final BuildingBasicDTO dto, final int position){
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(dto.getBuildingName()));
        holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(dto.getCommission()));

        // The property tag is shown only for a non-null, non-empty name.
        if (dto.getPropertyName() != null && !dto.getPropertyName().equals("")){
            holder.setText(R.id.tv_tag,dto.getPropertyName());
            holder.setVisible(R.id.tv_tag, true);
        }else {
            holder.setVisible(R.id.tv_tag, false);
        }

        if (dto.isCollection()){
            holder.setVisible(R.id.tv_building_favorite, true);
        }else {
            holder.setVisible(R.id.tv_building_favorite, false);
        }

        // Only the selecting layout forwards row clicks to the adapter listener.
        if (layoutResId == R.layout.item_selecting_buildings){
            AbViewUtil.setThrottledClickListener(holder.getConvertView(), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterListener() != null) {
                        getAdapterListener().onItemClick(holder.getConvertView().getId(), holder);
                    }
                }
            });
            // Stars and the numeric score appear only for a positive display score.
            if (dto.getDisplayScore() > 0) {
                holder.setVisible(R.id.ratingBar, true);
                holder.setVisible(R.id.ratingBarCount, true);
                // Called on every bind, it reads the cache again but decodes only when a bitmap is
                // missing there.
                loadStarBitmaps();
                ColoredRatingBar ratingBar = (ColoredRatingBar)holder.getView(R.id.ratingBar);
                ratingBar.setDrawables(starFullBitmap, starEmptyBitmap);
                ratingBar.setIndicator(true);
                ratingBar.setNumStars(5);

                // The score is rounded to one decimal with US symbols, so the string always uses
                // '.' and Float.valueOf can parse it in any locale.
                DecimalFormat fnum = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
                double displayScore = dto.getDisplayScore();
                String dd = fnum.format(displayScore);
                float score = Float.valueOf(dd);
                // Ten-point scores map to half stars. Example: 8.46 formats to "8.5", falls in (8,
                // 9] and gives 4.5 stars; 7.0 gives 3.5; anything below 6, such as 5.5, gives 0
                // stars.
                if (score > 9 && score <= 10) {
                    ratingBar.setRating(5);
                } else if (score > 8 && score <= 9) {
                    ratingBar.setRating(4.5f);
                } else if (score > 7 && score <= 8) {
                    ratingBar.setRating(4);
                } else if (score >= 6 && score <= 7) {
                    ratingBar.setRating(3.5f);
                } else {
                    ratingBar.setRating(0f);
                }
                // The number shown is the rounded score, for example "8.5".
                holder.setText(R.id.ratingBarCount, String.valueOf(score));
            } else {
                holder.setVisible(R.id.ratingBar, false);
                holder.setVisible(R.id.ratingBarCount, false);
            }
            // The match ring shows only for a positive score; with a maximum of 100, a score of 72
            // fills the ring to 72 and is labelled "72%".
            if (dto.getScore() > 0) {
                holder.setVisible(R.id.fl_match, true);
                holder.setText(R.id.tv_progress, dto.getScore() + "%");
                RoundProgressBar matchBar = (RoundProgressBar) holder.getView(R.id.rpb_match);
                matchBar.setMax(100);
                matchBar.setProgress(dto.getScore());
            } else {
                holder.setVisible(R.id.fl_match, false);
            }
            // A non-positive average price shows the on-sale string instead of a formatted price.
            if (dto.getAvgPriceValue() > 0) {
                holder.setText(R.id.tv_avg_price, AbCommissionUtils.formatAveragePrice(dto.getAvgPriceValue(), dto.getAvgPriceUnit()));
            } else {
                holder.setText(R.id.tv_avg_price, BaseLibConfig.getString(R.string.tb_on_sale));
            }
            holder.setText(R.id.tv_region, AbStringUtils.nullToEmpty(dto.getPlate()));

            if (hideSelect) {
                holder.setVisible(R.id.iv_select, false);
            } else {
                holder.setVisible(R.id.iv_select, true);
                // Unselected rows show ico_on and selected rows show ico_yes.
                if (!dto.isSelected()) {
                    holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
                } else {
                    holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
                }
            }

            if (showSend ){
                holder.setVisible(R.id.tv_send, true);
                // The click handler captures this row's dto, so it sends the building this row was
                // bound with.
                holder.setOnClickListener(R.id.tv_send, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null){
                            NewHouseInfo houseInfo = new NewHouseInfo();
                            houseInfo.setHouseId(dto.getBuildingId());
                            houseInfo.setHouseName(dto.getBuildingName());
                            // The area text is the total area followed by the area-unit string.
                            houseInfo.setHouseArea(dto.getTotalArea()+ BaseLibConfig.getString(R.string.sys_area_unit));
                            houseInfo.setHousePicture(dto.getLogoPicUrl());
                            // Tags are set only when the match-tag list exists, and each tag
                            // contributes its name.
                            if (dto.getMatchResultTagDTO() != null) {
                                ArrayList<String> houseTagList = new ArrayList<>();
                                for (MatchResultTagDTOBean featureTag : dto.getMatchResultTagDTO()) {
                                    houseTagList.add(featureTag.getTagName());
                                }
                                houseInfo.setHouseTags(houseTagList);
                            }
                            houseInfo.setHouseType(dto.getRoomName());
                            houseInfo.setHousePrice(dto.getAvgPrice());
                            houseInfo.setHousePlate(dto.getPlate());
                            houseInfo.setHouseRegion(dto.getRegionName());
                            houseInfo.setHouseInfoUrl(dto.getUrl());
                            // A failed send is only printed, and onBuildingSelected is then
                            // skipped.
                            try {
                                MessageSendHelper.sendNewHouseMessage(sendUserId,houseInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            listener.onBuildingSelected(dto.getBuildingId());
                        }
                    }
                });
            }else {
                holder.setVisible(R.id.tv_send, false);
            }

        }else if(layoutResId == R.layout.item_selected_buildings){
            // Delete icons show while showDelete is true, which is its initial value.
            if (showDelete){
                holder.setVisible(R.id.iv_delete, true);
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Removes this row's building from the data list and refreshes every row.
                        getDatas().remove(dto);
                        notifyDataSetChanged();
                    }
                });
            }else {
                holder.setVisible(R.id.iv_delete, false);
            }

         }

    }

    /**
     * Both bitmaps are looked up under fixed cache keys. Each missing one is decoded from its
     * drawable as a 12dp square and stored, so later calls skip the decoding.
     */
    private void loadStarBitmaps() {
        starFullBitmap = (Bitmap) BaseLibConfig.getCache().get("ratingBardrawables");
        starEmptyBitmap = (Bitmap) BaseLibConfig.getCache().get("ratingBarprogressBackground");
        int width = AbScreenUtil.dp2px(12);
        int height = width;

        if (starFullBitmap == null) {
            starFullBitmap = GlideBitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_full, width, height);
            BaseLibConfig.getCache().put("ratingBardrawables", starFullBitmap);
        }
        if (starEmptyBitmap == null) {
            starEmptyBitmap = GlideBitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_empty, width, height);
            BaseLibConfig.getCache().put("ratingBarprogressBackground", starEmptyBitmap);
        }
    }




}
