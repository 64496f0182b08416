/*
 * Binds the nine views of a special-topic row into the matching fields of its view holder, then
 * clears them again on unbind. bind looks up each id in source through the Finder and casts the
 * found view to the field's declared type. ButterKnife's findRequiredView fails with the quoted
 * field description when an id is missing from the inflated layout. unbind sets the same nine
 * fields back to null.
 */
package com.kakao.topbroker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

public class SpecialTopicAdapter$SpecialTopicViewHolder$$ViewBinder<T extends SpecialTopicAdapter.SpecialTopicViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_building_logo,
                "field 'ivBuildingLogo'");
        target.ivBuildingLogo = (ImageView) finder.castView(view, R.id.iv_building_logo,
                "field 'ivBuildingLogo'");
        view = (View) finder.findRequiredView(source, R.id.tv_commission, "field 'tvCommission'");
        target.tvCommission = (TextView) finder.castView(view, R.id.tv_commission,
                "field 'tvCommission'");
        view = (View) finder.findRequiredView(source, R.id.tv_commission_text, "field 'tvCommissionText'");
        target.tvCommissionText = (TextView) finder.castView(view, R.id.tv_commission_text,
                "field 'tvCommissionText'");
        view = (View) finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
        target.ivCollection = (ImageView) finder.castView(view, R.id.iv_collection,
                "field 'ivCollection'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_building_type,
                "field 'tvBuildingType'");
        target.tvBuildingType = (TextView) finder.castView(view, R.id.tv_building_type,
                "field 'tvBuildingType'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_plate, "field 'tvPlate'");
        target.tvPlate = (TextView) finder.castView(view, R.id.tv_plate, "field 'tvPlate'");
    }

    @Override
    public void unbind(T target) {
        target.ivBuildingLogo = null;
        target.tvCommission = null;
        target.tvCommissionText = null;
        target.ivCollection = null;
        target.tvName = null;
        target.tvBuildingType = null;
        target.tvContent = null;
        target.tvPrice = null;
        target.tvPlate = null;
    }
}
