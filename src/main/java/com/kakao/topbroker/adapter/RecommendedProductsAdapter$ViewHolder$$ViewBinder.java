/*
 * Attaches the fifteen views of a recommended-building row to the holder. These are the rating bar
 * and score text, name, distance, new-building badge, selection icon, price, plate, commission
 * text and its container, type label, real-time state, the whole row and the list header. bind
 * finds each id in source, failing with the quoted field name if it is absent, and casts the view
 * to the field's declared type. unbind nulls every one of those fields.
 */
package com.kakao.topbroker.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.kakao.topbroker.R;

public class RecommendedProductsAdapter$ViewHolder$$ViewBinder<T extends RecommendedProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // Each pair first requires the view by id and then casts it; a view whose class does not match
    // the field's type fails at the cast, with the same field name in the message.
    View view;
    view = finder.findRequiredView(source, R.id.all_building_favorite, "field 'allBuildingFavorite'");
    target.allBuildingFavorite = finder.castView(view, R.id.all_building_favorite, "field 'allBuildingFavorite'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.building_name_item, "field 'buildingNameItem'");
    target.buildingNameItem = finder.castView(view, R.id.building_name_item, "field 'buildingNameItem'");
    view = finder.findRequiredView(source, R.id.building_distance_item, "field 'buildingDistanceItem'");
    target.buildingDistanceItem = finder.castView(view, R.id.building_distance_item, "field 'buildingDistanceItem'");
    // ratingBar is cast to the custom rating bar type, so the layout view with this id must be of
    // that class.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.ratingBarCount, "field 'ratingBarCount'");
    target.ratingBarCount = finder.castView(view, R.id.ratingBarCount, "field 'ratingBarCount'");
    view = finder.findRequiredView(source, R.id.all_building_state_item, "field 'allBuildingStateItem'");
    target.allBuildingStateItem = finder.castView(view, R.id.all_building_state_item, "field 'allBuildingStateItem'");
    view = finder.findRequiredView(source, R.id.all_building_price_item, "field 'allBuildingPriceItem'");
    target.allBuildingPriceItem = finder.castView(view, R.id.all_building_price_item, "field 'allBuildingPriceItem'");
    view = finder.findRequiredView(source, R.id.all_building_content_item, "field 'allBuildingContentItem'");
    target.allBuildingContentItem = finder.castView(view, R.id.all_building_content_item, "field 'allBuildingContentItem'");
    view = finder.findRequiredView(source, R.id.all_building_commission_item, "field 'allBuildingCommissionItem'");
    target.allBuildingCommissionItem = finder.castView(view, R.id.all_building_commission_item, "field 'allBuildingCommissionItem'");
    view = finder.findRequiredView(source, R.id.all_building_yong, "field 'allBuildingYong'");
    target.allBuildingYong = finder.castView(view, R.id.all_building_yong, "field 'allBuildingYong'");
    view = finder.findRequiredView(source, R.id.all_building_type_item, "field 'allBuildingTypeItem'");
    target.allBuildingTypeItem = finder.castView(view, R.id.all_building_type_item, "field 'allBuildingTypeItem'");
    // The commission container and the whole-row view are bound with their layout types rather
    // than as TextView.
    view = finder.findRequiredView(source, R.id.ll_all_building_commission_item, "field 'llAllBuildingCommissionItem'");
    target.llAllBuildingCommissionItem = finder.castView(view, R.id.ll_all_building_commission_item, "field 'llAllBuildingCommissionItem'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    // tvHead is the header that the adapter shows only above the first row.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_head, "field 'tvHead'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so the holder keeps no view after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.allBuildingFavorite = null;
    target.imgSelect = null;
    target.buildingNameItem = null;
    target.buildingDistanceItem = null;
    target.ratingBar = null;
    target.ratingBarCount = null;
    target.allBuildingStateItem = null;
    target.allBuildingPriceItem = null;
    target.allBuildingContentItem = null;
    target.allBuildingCommissionItem = null;
    target.allBuildingYong = null;
    target.allBuildingTypeItem = null;
    target.llAllBuildingCommissionItem = null;
    target.item = null;
    target.tvHead = null;
  }
}
