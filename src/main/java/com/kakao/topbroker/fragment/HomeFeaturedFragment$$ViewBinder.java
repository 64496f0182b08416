/*
 * Binds the fragment's five views from the inflated layout by resource id, wires click handling
 * for two of them, and clears the bound references again on unbind.
 */
package com.kakao.topbroker.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.common.view.XRecyclerView;
import com.kakao.topbroker.R;

public class HomeFeaturedFragment$$ViewBinder<T extends HomeFeaturedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call stops binding with an error naming the field if the id is absent
   * from source; castView then assigns the found view to the matching field on target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName' and method 'onClick'");
    target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    // Both clickable views forward to target.onClick, which tells them apart by view id; the
    // debouncing listener drops repeated clicks that arrive before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_build, "field 'tvAllBuild' and method 'onClick'");
    target.tvAllBuild = finder.castView(view, R.id.tv_all_build, "field 'tvAllBuild'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.tv_city_name_blue, "field 'tvCityNameBlue'");
    target.tvCityNameBlue = finder.castView(view, R.id.tv_city_name_blue, "field 'tvCityNameBlue'");
    view = finder.findRequiredView(source, R.id.rl_title_bar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_title_bar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.xrv_home_featured, "field 'xrvHomeFeatured'");
    target.xrvHomeFeatured = finder.castView(view, R.id.xrv_home_featured, "field 'xrvHomeFeatured'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCityName = null;
    target.tvAllBuild = null;
    target.tvCityNameBlue = null;
    target.rlTitleBar = null;
    target.xrvHomeFeatured = null;
  }
}
