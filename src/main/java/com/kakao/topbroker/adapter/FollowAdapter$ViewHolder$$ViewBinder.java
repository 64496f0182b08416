/*
 * Wires the five views of one follow-day row into the holder's fields and clears them again. bind
 * looks up each id in source, failing with the quoted field name if it is absent, and then casts
 * the view to the field's type. unbind nulls the same five fields so the holder no longer
 * references the views.
 */
package com.kakao.topbroker.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.kakao.topbroker.R;

public class FollowAdapter$ViewHolder$$ViewBinder<T extends FollowAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth'");
    target.tvYearMonth = finder.castView(view, R.id.tv_year_month, "field 'tvYearMonth'");
    view = finder.findRequiredView(source, R.id.lv_follow_content, "field 'lvFollowContent'");
    target.lvFollowContent = finder.castView(view, R.id.lv_follow_content, "field 'lvFollowContent'");
  }

  /**
   * Must mirror bind field for field; a field set in bind but not cleared here keeps its view
   * reachable.
   */
  @Override
  public void unbind(T target) {
    target.tvDay = null;
    target.tvLine = null;
    target.tvWeek = null;
    target.tvYearMonth = null;
    target.lvFollowContent = null;
  }
}
