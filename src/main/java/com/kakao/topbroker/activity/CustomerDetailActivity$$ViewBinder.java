/*
 * Binds the views of the customer detail screen to the fields of a CustomerDetailActivity and
 * routes their clicks back to it. bind walks one fixed list of layout ids against the given
 * source. It looks each view up through the ButterKnife finder, casts it to the field's declared
 * type and stores it on the target. For fifteen of those views it also installs a debouncing click
 * listener that calls target.onClick. unbind sets the same thirty-eight fields back to null, so
 * the target's fields hold views only between a bind and the next unbind.
 */
package com.kakao.topbroker.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kakao.common.view.BlurringView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.SimpleViewPagerIndicator;
import com.kakao.topbroker.widget.StickyNavLayout;
import com.telnono.main.baseplatform.view.RoundImageView;

/**
 * The type bound lets one binder serve CustomerDetailActivity or any subclass of it, since every
 * field it writes is declared on that activity.
 */
public class CustomerDetailActivity$$ViewBinder<T extends com.kakao.topbroker.Activity.CustomerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * at that id instead of leaving a null field. castView likewise fails when the view is not of
   * the field's type. The quoted strings only name the field and method in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Used only for ids that also get a click listener, so the same view object is both stored on
    // the target and given the listener; it is overwritten at each such id.
    View view;
    view = finder.findRequiredView(source, R.id.title_tbBackBtn, "field 'titleTbBackBtn' and method 'onClick'");
    target.titleTbBackBtn = finder.castView(view, R.id.title_tbBackBtn, "field 'titleTbBackBtn'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // re-enables clicks, so a fast double tap on the back arrow reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call the single target.onClick, which tells the views apart by
        // v.getId(); p0 is the view that was clicked.
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, and no listener is
    // attached to them.
    target.titleTbBackChangeBtn = finder.castView(finder.findRequiredView(source, R.id.title_tbBackBtn_change, "field 'titleTbBackChangeBtn'"), R.id.title_tbBackBtn_change, "field 'titleTbBackChangeBtn'");
    view = finder.findRequiredView(source, R.id.title_tbRightTitle, "field 'titleTbRightTitle' and method 'onClick'");
    target.titleTbRightTitle = finder.castView(view, R.id.title_tbRightTitle, "field 'titleTbRightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitleBar = finder.castView(finder.findRequiredView(source, R.id.rl_title_bar, "field 'rlTitleBar'"), R.id.rl_title_bar, "field 'rlTitleBar'");
    target.imgHead = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");
    target.ivEnterprise = finder.castView(finder.findRequiredView(source, R.id.iv_enterprise, "field 'ivEnterprise'"), R.id.iv_enterprise, "field 'ivEnterprise'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvBuyTag = finder.castView(finder.findRequiredView(source, R.id.tv_buy_tag, "field 'tvBuyTag'"), R.id.tv_buy_tag, "field 'tvBuyTag'");
    target.tvSaleTag = finder.castView(finder.findRequiredView(source, R.id.tv_sale_tag, "field 'tvSaleTag'"), R.id.tv_sale_tag, "field 'tvSaleTag'");
    target.tvLoanTag = finder.castView(finder.findRequiredView(source, R.id.tv_loan_tag, "field 'tvLoanTag'"), R.id.tv_loan_tag, "field 'tvLoanTag'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'"), R.id.tv_level, "field 'tvLevel'");
    target.tvCompany = finder.castView(finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'"), R.id.tv_company, "field 'tvCompany'");
    // ib_phone and ib_im are click-bound, so the activity's phone and chat actions start from
    // onClick.
    view = finder.findRequiredView(source, R.id.ib_phone, "field 'ibPhone' and method 'onClick'");
    target.ibPhone = finder.castView(view, R.id.ib_phone, "field 'ibPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_im, "field 'ibIm' and method 'onClick'");
    target.ibIm = finder.castView(view, R.id.ib_im, "field 'ibIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The indicator and the ViewPager are bound as separate fields; syncing them is left to the
    // activity's initData.
    target.idStickynavlayoutIndicator = finder.castView(finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'"), R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    target.idStickynavlayoutViewpager = finder.castView(finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'"), R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
    view = finder.findRequiredView(source, R.id.btn_add_follow, "field 'btnAddFollow' and method 'onClick'");
    target.btnAddFollow = finder.castView(view, R.id.btn_add_follow, "field 'btnAddFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recommended_products, "field 'btnRecommendedProducts' and method 'onClick'");
    target.btnRecommendedProducts = finder.castView(view, R.id.btn_recommended_products, "field 'btnRecommendedProducts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    target.idStickynavlayoutTopview = finder.castView(finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'"), R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit_customer, "field 'tvEditCustomer' and method 'onClick'");
    target.tvEditCustomer = finder.castView(view, R.id.tv_edit_customer, "field 'tvEditCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete_customer, "field 'tvDeleteCustomer' and method 'onClick'");
    target.tvDeleteCustomer = finder.castView(view, R.id.tv_delete_customer, "field 'tvDeleteCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two containers rl_bounced and rl_phone are click-bound like the buttons, so taps on
    // their area are also passed to onClick.
    view = finder.findRequiredView(source, R.id.rl_bounced, "field 'rlBounced' and method 'onClick'");
    target.rlBounced = finder.castView(view, R.id.rl_bounced, "field 'rlBounced'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_cancel, "field 'tvPhoneCancel' and method 'onClick'");
    target.tvPhoneCancel = finder.castView(view, R.id.tv_phone_cancel, "field 'tvPhoneCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone1, "field 'tvPhone1' and method 'onClick'");
    target.tvPhone1 = finder.castView(view, R.id.tv_phone1, "field 'tvPhone1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linePhone1 = finder.castView(finder.findRequiredView(source, R.id.line_phone1, "field 'linePhone1'"), R.id.line_phone1, "field 'linePhone1'");
    view = finder.findRequiredView(source, R.id.tv_phone2, "field 'tvPhone2' and method 'onClick'");
    target.tvPhone2 = finder.castView(view, R.id.tv_phone2, "field 'tvPhone2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linePhone2 = finder.castView(finder.findRequiredView(source, R.id.line_phone2, "field 'linePhone2'"), R.id.line_phone2, "field 'linePhone2'");
    view = finder.findRequiredView(source, R.id.tv_phone3, "field 'tvPhone3' and method 'onClick'");
    target.tvPhone3 = finder.castView(view, R.id.tv_phone3, "field 'tvPhone3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivView and bvView are bound here; the activity later sets the avatar bitmap on ivView and
    // makes bvView blur it.
    target.ivView = finder.castView(finder.findRequiredView(source, R.id.iv_view, "field 'ivView'"), R.id.iv_view, "field 'ivView'");
    target.bvView = finder.castView(finder.findRequiredView(source, R.id.bv_view, "field 'bvView'"), R.id.bv_view, "field 'bvView'");
    target.tvCompany1 = finder.castView(finder.findRequiredView(source, R.id.tv_company1, "field 'tvCompany1'"), R.id.tv_company1, "field 'tvCompany1'");
    target.stickynavlayout = finder.castView(finder.findRequiredView(source, R.id.stickynavlayout, "field 'stickynavlayout'"), R.id.stickynavlayout, "field 'stickynavlayout'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvline = finder.castView(finder.findRequiredView(source, R.id.tv_line, "field 'tvline'"), R.id.tv_line, "field 'tvline'");
  }

  /**
   * unbind nulls exactly the fields bind assigned, in the same order; it does not clear the click
   * listeners set in bind.
   */
  @Override
  public void unbind(T target) {
    // After this, using any of these fields on the target throws NullPointerException until bind
    // runs again.
    target.titleTbBackBtn = null;
    target.titleTbBackChangeBtn = null;
    target.titleTbRightTitle = null;
    target.rlTitleBar = null;
    target.imgHead = null;
    target.ivEnterprise = null;
    target.tvName = null;
    target.tvBuyTag = null;
    target.tvSaleTag = null;
    target.tvLoanTag = null;
    target.tvPhone = null;
    target.tvLevel = null;
    target.tvCompany = null;
    target.ibPhone = null;
    target.ibIm = null;
    target.idStickynavlayoutIndicator = null;
    target.idStickynavlayoutViewpager = null;
    target.btnAddFollow = null;
    target.btnRecommendedProducts = null;
    target.llBottom = null;
    target.idStickynavlayoutTopview = null;
    target.tvCancel = null;
    target.tvEditCustomer = null;
    target.tvDeleteCustomer = null;
    target.rlBounced = null;
    target.tvPhoneCancel = null;
    target.tvPhone1 = null;
    target.linePhone1 = null;
    target.tvPhone2 = null;
    target.linePhone2 = null;
    target.tvPhone3 = null;
    target.rlPhone = null;
    target.ivView = null;
    target.bvView = null;
    target.tvCompany1 = null;
    target.stickynavlayout = null;
    target.tvTitle = null;
    target.tvline = null;
  }
}
