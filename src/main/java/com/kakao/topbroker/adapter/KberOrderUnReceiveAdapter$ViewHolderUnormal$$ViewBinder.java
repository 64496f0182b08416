/*
 * Attaches the eight views of a non-unreceived order row (name, phone, distance, time and two
 * description lines) to a KberOrderUnReceiveAdapter.ViewHolderUnormal, and nulls them on unbind.
 * Each id must be present in the layout and match the field's type, and the quoted field name is
 * passed so a failure can name the field.
 */
package com.kakao.topbroker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

/**
 * T is limited to ViewHolderUnormal or its subclasses; this layout has no progress ring or button,
 * unlike the normal holder.
 */
public class KberOrderUnReceiveAdapter$ViewHolderUnormal$$ViewBinder<T extends KberOrderUnReceiveAdapter.ViewHolderUnormal> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is a required lookup followed by a cast. A missing id stops binding at that field,
   * leaving the rest of the holder unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_customer_type, "field 'tvCustomerType'");
    target.tvCustomerType = finder.castView(view, R.id.tv_customer_type, "field 'tvCustomerType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
    target.ivDivider = finder.castView(view, R.id.iv_divider, "field 'ivDivider'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_desc_up, "field 'tvDescUp'");
    target.tvDescUp = finder.castView(view, R.id.tv_desc_up, "field 'tvDescUp'");
    view = finder.findRequiredView(source, R.id.tv_desc_down, "field 'tvDescDown'");
    target.tvDescDown = finder.castView(view, R.id.tv_desc_down, "field 'tvDescDown'");
  }

  /**
   * Nulls the same eight fields bind assigned, so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCustomerType = null;
    target.tvTime = null;
    target.ivDivider = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDistance = null;
    target.tvDescUp = null;
    target.tvDescDown = null;
  }
}
