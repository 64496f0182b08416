/*
 * Connects the five views of a follow-entry row (type label, level text, remark, time and the
 * level container) to the holder fields. bind resolves each id against source and casts it,
 * reporting the quoted field name when a view is missing. unbind clears those fields again.
 */
package com.kakao.topbroker.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.kakao.topbroker.R;

public class FollowContentAdapter$ViewHolder$$ViewBinder<T extends FollowContentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_level, "field 'llLevel'");
    target.llLevel = finder.castView(view, R.id.ll_level, "field 'llLevel'");
  }

  /**
   * Releases exactly the five references that bind set.
   */
  @Override
  public void unbind(T target) {
    target.type = null;
    target.tvLevel = null;
    target.tvContent = null;
    target.tvTime = null;
    target.llLevel = null;
  }
}
