/*
 * Binds SpecialTopicHolder's title text and inner RecyclerView through ButterKnife, casting each
 * found view to its field type, and clears both fields on unbind.
 */
package com.kakao.topbroker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

public class HomeFeatureAdapter$SpecialTopicHolder$$ViewBinder<T extends HomeFeatureAdapter.SpecialTopicHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups must succeed before the holder constructor reaches rvSpecialTopic, which it
   * configures right after binding.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rv_special_topic, "field 'rvSpecialTopic'");
    target.rvSpecialTopic = (RecyclerView) finder.castView(view, R.id.rv_special_topic, "field 'rvSpecialTopic'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rvSpecialTopic = null;
  }
}
