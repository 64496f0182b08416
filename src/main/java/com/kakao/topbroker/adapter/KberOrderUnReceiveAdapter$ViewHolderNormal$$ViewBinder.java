/*
 * Attaches the nine views of an unreceived-order row (countdown ring, remaining time and receive
 * button) to the matching fields of a KberOrderUnReceiveAdapter.ViewHolderNormal, and nulls them
 * again on unbind. Each id is looked up as required and cast to the field's type, and the quoted
 * field name lets the finder name the field that failed.
 */
package com.kakao.topbroker.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.view.RoundProgressBar;

/**
 * T is limited to ViewHolderNormal or its subclasses, so rpbTime must be a RoundProgressBar and
 * btReceive a Button in the inflated layout.
 */
public class KberOrderUnReceiveAdapter$ViewHolderNormal$$ViewBinder<T extends KberOrderUnReceiveAdapter.ViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. If an id is missing, binding stops at that field and the later
   * fields stay unset, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_customer_type, "field 'tvCustomerType'");
    target.tvCustomerType = finder.castView(view, R.id.tv_customer_type, "field 'tvCustomerType'");
    view = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
    target.ivDivider = finder.castView(view, R.id.iv_divider, "field 'ivDivider'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.rpb_time, "field 'rpbTime'");
    target.rpbTime = finder.castView(view, R.id.rpb_time, "field 'rpbTime'");
    view = finder.findRequiredView(source, R.id.tv_remain_time, "field 'tvRemainTime'");
    target.tvRemainTime = finder.castView(view, R.id.tv_remain_time, "field 'tvRemainTime'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.bt_receive, "field 'btReceive'");
    target.btReceive = finder.castView(view, R.id.bt_receive, "field 'btReceive'");
  }

  /**
   * Clears exactly the nine fields assigned in bind, releasing the holder's references to the row.
   */
  @Override public void unbind(T target) {
    target.tvCustomerType = null;
    target.ivDivider = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDistance = null;
    target.rpbTime = null;
    target.tvRemainTime = null;
    target.rlProgress = null;
    target.btReceive = null;
  }
}
