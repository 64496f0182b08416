/*
 * Fills the fourteen view fields of BuildingRecommendViewHolder from the building card layout
 * through ButterKnife, and clears them again on unbind. bind resolves each id in the source view
 * and then casts it to the field's declared type. The holder's constructor calls ButterKnife.bind
 * before it sizes rlLogo, so every field is already set when the constructor and onBindViewHolder
 * use them.
 */
package com.kakao.topbroker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

public class HomeFeatureAdapter$BuildingRecommendViewHolder$$ViewBinder<T extends HomeFeatureAdapter.BuildingRecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, and castView throws
   * when the found view is not the field's type; the quoted field name goes into that error, so a
   * layout edit that drops or retypes a view fails when the holder is created rather than at first
   * use.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Lookups run one after another through a single local view; an exception on any id stops
    // binding and leaves the remaining fields null.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_building_logo, "field 'ivBuildingLogo'");
    target.ivBuildingLogo = (ImageView) finder.castView(view, R.id.iv_building_logo, "field 'ivBuildingLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_commission, "field 'tvCommission'");
    target.tvCommission = (TextView) finder.castView(view, R.id.tv_commission, "field 'tvCommission'");
    view = (View) finder.findRequiredView(source, R.id.tv_commission_text, "field 'tvCommissionText'");
    target.tvCommissionText = (TextView) finder.castView(view, R.id.tv_commission_text, "field 'tvCommissionText'");
    view = (View) finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = (ImageView) finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_tag_blue, "field 'tvTagBlue'");
    target.tvTagBlue = (TextView) finder.castView(view, R.id.tv_tag_blue, "field 'tvTagBlue'");
    view = (View) finder.findRequiredView(source, R.id.tv_tag_red, "field 'tvTagRed'");
    target.tvTagRed = (TextView) finder.castView(view, R.id.tv_tag_red, "field 'tvTagRed'");
    view = (View) finder.findRequiredView(source, R.id.tv_building_type, "field 'tvBuildingType'");
    target.tvBuildingType = (TextView) finder.castView(view, R.id.tv_building_type, "field 'tvBuildingType'");
    view = (View) finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'");
    target.tvPlate = (TextView) finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
    // rlLine and rlLogo are cast to RelativeLayout, so their elements in the layout must be
    // RelativeLayout or a subclass of it.
    view = (View) finder.findRequiredView(source, R.id.rl_line, "field 'rlLine'");
    target.rlLine = (RelativeLayout) finder.castView(view, R.id.rl_line, "field 'rlLine'");
    view = (View) finder.findRequiredView(source, R.id.rl_logo, "field 'rlLogo'");
    target.rlLogo = (RelativeLayout) finder.castView(view, R.id.rl_logo, "field 'rlLogo'");
  }

  /**
   * Nulls every field bound above so the holder no longer refers to the views; listeners and
   * images already set on those views are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBuildingLogo = null;
    target.tvCommission = null;
    target.tvCommissionText = null;
    target.ivCollection = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvTagBlue = null;
    target.tvTagRed = null;
    target.tvBuildingType = null;
    target.tvPlate = null;
    target.rlLine = null;
    target.rlLogo = null;
  }
}
