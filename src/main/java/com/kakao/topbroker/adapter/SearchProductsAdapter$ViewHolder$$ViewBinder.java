/*
 * Binds the single product-name text view of a search-result row to tvProductName, failing with
 * the quoted field name if the id is missing; unbind clears it.
 */
package com.kakao.topbroker.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.kakao.topbroker.R;

public class SearchProductsAdapter$ViewHolder$$ViewBinder<T extends SearchProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
  }

  @Override
  public void unbind(T target) {
    target.tvProductName = null;
  }
}
