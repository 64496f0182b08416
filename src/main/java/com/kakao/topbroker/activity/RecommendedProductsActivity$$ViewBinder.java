/*
 * Connects the views of the recommended-products screen to the activity's fields and sends their
 * clicks back to it. bind looks up each view by its layout id, casts it to the field's type and
 * stores it on target. For the area text, the area arrow and the confirm button it also installs a
 * listener that forwards to target.onClick. unbind nulls the same thirteen fields so the activity
 * stops holding them; bind must run after the layout has been inflated into source.
 */
package com.kakao.topbroker.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.HeadTitle;

public class RecommendedProductsActivity$$ViewBinder<T extends com.kakao.topbroker.Activity.RecommendedProductsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these views fails here instead of leaving a null field to crash later.
    target.commonTitleHead = (HeadTitle) finder.castView((View) finder.findRequiredView(source, R.id.common_title_head, "field 'commonTitleHead'"), R.id.common_title_head, "field 'commonTitleHead'");
    target.tvNewHouse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_new_house, "field 'tvNewHouse'"), R.id.tv_new_house, "field 'tvNewHouse'");
    target.ivNewHouse = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_new_house, "field 'ivNewHouse'"), R.id.iv_new_house, "field 'ivNewHouse'");
    // One local holds each clickable view so a single lookup serves both the field cast and the
    // listener registration.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = (TextView) finder.castView(view, R.id.tv_area, "field 'tvArea'");
    // A debouncing listener drops clicks that arrive while an earlier one is still pending, so a
    // quick double tap opens the area popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_area, "field 'ivArea' and method 'onClick'");
    target.ivArea = (ImageView) finder.castView(view, R.id.iv_area, "field 'ivArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.imgDefault = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_default, "field 'imgDefault'"), R.id.img_default, "field 'imgDefault'");
    target.tvDefault2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_default2, "field 'tvDefault2'"), R.id.tv_default2, "field 'tvDefault2'");
    target.tvDefault1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_default1, "field 'tvDefault1'"), R.id.tv_default1, "field 'tvDefault1'");
    target.layoutDefault = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'"), R.id.layout_default, "field 'layoutDefault'");
    target.selectedNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.selectedNumTv, "field 'selectedNumTv'"), R.id.selectedNumTv, "field 'selectedNumTv'");
    target.llShare = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_share, "field 'llShare'"), R.id.ll_share, "field 'llShare'");
    // Debouncing matters most here, because a second confirm click would send a second
    // recommendation upload.
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llArea = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_area, "field 'llArea'"), R.id.ll_area, "field 'llArea'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners set in bind stay on the views themselves.
    target.commonTitleHead = null;
    target.tvNewHouse = null;
    target.ivNewHouse = null;
    target.tvArea = null;
    target.ivArea = null;
    target.imgDefault = null;
    target.tvDefault2 = null;
    target.tvDefault1 = null;
    target.layoutDefault = null;
    target.selectedNumTv = null;
    target.llShare = null;
    target.btnConfirm = null;
    target.llArea = null;
  }
}
