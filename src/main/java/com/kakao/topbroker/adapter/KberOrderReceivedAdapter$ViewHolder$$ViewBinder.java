/*
 * Attaches the twelve views of a received-order list row to the matching fields of a
 * KberOrderReceivedAdapter.ViewHolder, then detaches them. bind looks up each id in the source and
 * casts the result to the field's declared type. The quoted field name is passed so the finder can
 * name the field if the view is absent or has the wrong type. unbind nulls the same twelve fields
 * so the holder no longer refers to the row's views.
 */
package com.kakao.topbroker.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

/**
 * T is limited to the received-order holder or its subclasses, so each assignment below is checked
 * against that holder's field types.
 */
public class KberOrderReceivedAdapter$ViewHolder$$ViewBinder<T extends KberOrderReceivedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes one lookup followed by one cast, and `view` is reused between them. If an id
   * is missing from the row layout, findRequiredView fails at that field and any later fields stay
   * unset; a view whose type differs from the field fails in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_horizon_top, "field 'lineHorizonTop'");
    target.lineHorizonTop = finder.castView(view, R.id.line_horizon_top, "field 'lineHorizonTop'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.line_horizon, "field 'lineHorizon'");
    target.lineHorizon = finder.castView(view, R.id.line_horizon, "field 'lineHorizon'");
    view = finder.findRequiredView(source, R.id.line_vertical, "field 'lineVertical'");
    target.lineVertical = finder.castView(view, R.id.line_vertical, "field 'lineVertical'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.line_horizon_bottom, "field 'lineHorizonBottom'");
    target.lineHorizonBottom = finder.castView(view, R.id.line_horizon_bottom, "field 'lineHorizonBottom'");
    view = finder.findRequiredView(source, R.id.rl_im, "field 'rlIm'");
    target.rlIm = finder.castView(view, R.id.rl_im, "field 'rlIm'");
    view = finder.findRequiredView(source, R.id.rl_demand, "field 'rlDemand'");
    target.rlDemand = finder.castView(view, R.id.rl_demand, "field 'rlDemand'");
  }

  /**
   * Mirrors bind field for field; a field bound above but left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.lineHorizonTop = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvType = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.lineHorizon = null;
    target.lineVertical = null;
    target.llBottom = null;
    target.lineHorizonBottom = null;
    target.rlIm = null;
    target.rlDemand = null;
  }
}
