/*
 * Gives AdvHolder its convenientBanner through ButterKnife: bind looks up the view with id
 * convenientBanner in the source, casts it to ConvenientBanner and stores it, and unbind clears
 * the field so the holder drops the view.
 */
package com.kakao.topbroker.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.common.banner.ConvenientBanner;
import com.kakao.topbroker.R;

public class HomeFeatureAdapter$AdvHolder$$ViewBinder<T extends HomeFeatureAdapter.AdvHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = (ConvenientBanner) finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
  }

  @Override public void unbind(T target) {
    target.convenientBanner = null;
  }
}
