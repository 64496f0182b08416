/*
 * Looks up each view the search screen needs in the given source by resource id, casts it into the
 * matching field of the target activity, and wires the search icon and the search bar container to
 * the activity's onClick. The unbind method clears the same ten fields that bind fills. The
 * activity reads these fields in its setup methods, so bind must run before any of them is
 * touched.
 */
package com.kakao.topbroker.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

public class SearchProductsActivity$$ViewBinder<T extends com.kakao.topbroker.Activity.SearchProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and its message names both the
    // field and the click method so a missing view is easy to trace.
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    // The debouncing listener collapses rapid repeated taps before forwarding to onClick, which
    // tells the two wired views apart by their ids.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.edtSearch = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");
    target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.tcSearch = finder.castView(finder.findRequiredView(source, R.id.tc_search, "field 'tcSearch'"), R.id.tc_search, "field 'tcSearch'");
    // The shared view variable is reused here because this view also needs a click listener after
    // being cast into its field.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.navbar = finder.castView(finder.findRequiredView(source, R.id.navbar, "field 'navbar'"), R.id.navbar, "field 'navbar'");
    target.listProducts = finder.castView(finder.findRequiredView(source, R.id.list_products, "field 'listProducts'"), R.id.list_products, "field 'listProducts'");
    target.tvDefault1 = finder.castView(finder.findRequiredView(source, R.id.tv_default1, "field 'tvDefault1'"), R.id.tv_default1, "field 'tvDefault1'");
    target.rlDefault = finder.castView(finder.findRequiredView(source, R.id.rl_default, "field 'rlDefault'"), R.id.rl_default, "field 'rlDefault'");
    target.layout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
  }

  /**
   * Nulling every bound field drops the references to views, so the target no longer holds them
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.imgSearch = null;
    target.edtSearch = null;
    target.llSearch = null;
    target.tcSearch = null;
    target.rlSearch = null;
    target.navbar = null;
    target.listProducts = null;
    target.tvDefault1 = null;
    target.rlDefault = null;
    target.layout = null;
  }
}
