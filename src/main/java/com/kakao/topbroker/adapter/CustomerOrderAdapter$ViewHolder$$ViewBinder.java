/*
 * Binds the nineteen views of one customer-order row to the fields of
 * CustomerOrderAdapter.ViewHolder, and clears those fields again. bind runs first: for each field
 * it looks up the view by its resource id under the given source, casts it to the field's type and
 * stores it. unbind later sets every one of those fields back to null. ButterKnife finds this
 * class by the name of the target class followed by $$ViewBinder, so the class name must stay
 * paired with ViewHolder.
 */
package com.kakao.topbroker.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

/**
 * The type bound T lets the binder be used for ViewHolder or any subclass of it, and each field is
 * written directly, so these fields cannot be private.
 */
public class CustomerOrderAdapter$ViewHolder$$ViewBinder<T extends CustomerOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup; each lookup overwrites it before the result is
    // cast and stored.
    View view;
    // findRequiredView throws when the id is absent under source, and uses the quoted description
    // to name the field in the error, so one missing id stops the whole bind.
    view = finder.findRequiredView(source, R.id.tv_build_name, "field 'tvBuildName'");
    // castView casts the found view to the field's declared type; the same description string
    // names the field if the view has the wrong type.
    target.tvBuildName = finder.castView(view, R.id.tv_build_name, "field 'tvBuildName'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_order_tag, "field 'tvOrderTag'");
    target.tvOrderTag = finder.castView(view, R.id.tv_order_tag, "field 'tvOrderTag'");
    view = finder.findRequiredView(source, R.id.ib_qrcode, "field 'ibQrcode'");
    target.ibQrcode = finder.castView(view, R.id.ib_qrcode, "field 'ibQrcode'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so the found view is stored without going through
    // castView.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.pb_order, "field 'pbOrder'");
    target.pbOrder = finder.castView(view, R.id.pb_order, "field 'pbOrder'");
    view = finder.findRequiredView(source, R.id.iv_circle_one, "field 'ivCircleOne'");
    target.ivCircleOne = finder.castView(view, R.id.iv_circle_one, "field 'ivCircleOne'");
    view = finder.findRequiredView(source, R.id.tv_des_one, "field 'tvDesOne'");
    target.tvDesOne = finder.castView(view, R.id.tv_des_one, "field 'tvDesOne'");
    view = finder.findRequiredView(source, R.id.tv_time_one, "field 'tvTimeOne'");
    target.tvTimeOne = finder.castView(view, R.id.tv_time_one, "field 'tvTimeOne'");
    view = finder.findRequiredView(source, R.id.iv_circle_two, "field 'ivCircleTwo'");
    target.ivCircleTwo = finder.castView(view, R.id.iv_circle_two, "field 'ivCircleTwo'");
    view = finder.findRequiredView(source, R.id.tv_des_two, "field 'tvDesTwo'");
    target.tvDesTwo = finder.castView(view, R.id.tv_des_two, "field 'tvDesTwo'");
    view = finder.findRequiredView(source, R.id.tv_time_two, "field 'tvTimeTwo'");
    target.tvTimeTwo = finder.castView(view, R.id.tv_time_two, "field 'tvTimeTwo'");
    view = finder.findRequiredView(source, R.id.iv_circle_three, "field 'ivCircleThree'");
    target.ivCircleThree = finder.castView(view, R.id.iv_circle_three, "field 'ivCircleThree'");
    view = finder.findRequiredView(source, R.id.tv_des_three, "field 'tvDesThree'");
    target.tvDesThree = finder.castView(view, R.id.tv_des_three, "field 'tvDesThree'");
    view = finder.findRequiredView(source, R.id.tv_time_three, "field 'tvTimeThree'");
    target.tvTimeThree = finder.castView(view, R.id.tv_time_three, "field 'tvTimeThree'");
    view = finder.findRequiredView(source, R.id.iv_circle_four, "field 'ivCircleFour'");
    target.ivCircleFour = finder.castView(view, R.id.iv_circle_four, "field 'ivCircleFour'");
    view = finder.findRequiredView(source, R.id.tv_des_four, "field 'tvDesFour'");
    target.tvDesFour = finder.castView(view, R.id.tv_des_four, "field 'tvDesFour'");
    view = finder.findRequiredView(source, R.id.tv_time_four, "field 'tvTimeFour'");
    target.tvTimeFour = finder.castView(view, R.id.tv_time_four, "field 'tvTimeFour'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the holder keeps no references to the row's
    // views after unbind.
    target.tvBuildName = null;
    target.tvOrderType = null;
    target.tvOrderTag = null;
    target.ibQrcode = null;
    target.rlHead = null;
    target.viewLine = null;
    target.pbOrder = null;
    target.ivCircleOne = null;
    target.tvDesOne = null;
    target.tvTimeOne = null;
    target.ivCircleTwo = null;
    target.tvDesTwo = null;
    target.tvTimeTwo = null;
    target.ivCircleThree = null;
    target.tvDesThree = null;
    target.tvTimeThree = null;
    target.ivCircleFour = null;
    target.tvDesFour = null;
    target.tvTimeFour = null;
  }
}
