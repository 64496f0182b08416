/*
 * Copies the activity's form views into its fields after its layout is inflated. bind resolves
 * each of sixteen ids through the finder against the given source, casts the view to the field's
 * declared type and stores it on the target. unbind clears those same sixteen fields so the
 * activity no longer holds the views. bind must run before any code reads these fields, and unbind
 * only after their last use.
 */
package com.kakao.topbroker.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;

public class ActivityCompleteInfo$$ViewBinder<T extends com.kakao.topbroker.activity.ActivityCompleteInfo> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how source is searched. Every lookup here is required, so a layout
     * lacking any of these ids makes bind fail at that id and leaves the later fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is only the label used in the error message. It names the view by its
        // resource id, which need not match the target field, as with nameEdit here.
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        // castView checks the view against the field's type, so an id that points at a view of
        // another class fails here rather than later when the field is used.
        target.headTitle = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.nameEdit = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.rb_has_code, "field 'rbHasCode'");
        target.rbHasCode = finder.castView(view, R.id.rb_has_code, "field 'rbHasCode'");
        view = finder.findRequiredView(source, R.id.rb_no_code, "field 'rbNoCode'");
        target.rbNoCode = finder.castView(view, R.id.rb_no_code, "field 'rbNoCode'");
        view = finder.findRequiredView(source, R.id.rg_has_code, "field 'rgHasCode'");
        target.rgHasCode = finder.castView(view, R.id.rg_has_code, "field 'rgHasCode'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_code_desc, "field 'tvCodeDesc'");
        target.tvCodeDesc = finder.castView(view, R.id.tv_code_desc, "field 'tvCodeDesc'");
        view = finder.findRequiredView(source, R.id.rl_code, "field 'rlCode'");
        target.rlCode = finder.castView(view, R.id.rl_code, "field 'rlCode'");
        view = finder.findRequiredView(source, R.id.iv_more_city, "field 'ivMoreCity'");
        target.ivMoreCity = finder.castView(view, R.id.iv_more_city, "field 'ivMoreCity'");
        view = finder.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg'");
        target.ivUploadImg = finder.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'");
        view = finder.findRequiredView(source, R.id.iv_card, "field 'ivCard'");
        target.ivCard = finder.castView(view, R.id.iv_card, "field 'ivCard'");
        view = finder.findRequiredView(source, R.id.ll_card, "field 'llCard'");
        target.llCard = finder.castView(view, R.id.ll_card, "field 'llCard'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.submitButton = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.rl_choose_city, "field 'rlChooseCity'");
        target.cityLayout = finder.castView(view, R.id.rl_choose_city, "field 'rlChooseCity'");
        view = finder.findRequiredView(source, R.id.rl_upload_card, "field 'rlUploadCard'");
        target.rlUploadCard = finder.castView(view, R.id.rl_upload_card, "field 'rlUploadCard'");
        view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName'");
        target.cityNameText = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    }

    /**
     * Nulls exactly the fields bind set, in the same order, so the target keeps no view references
     * and any later read of them yields null.
     */
    @Override public void unbind(T target) {
        target.headTitle = null;
        target.nameEdit = null;
        target.rbHasCode = null;
        target.rbNoCode = null;
        target.rgHasCode = null;
        target.etCode = null;
        target.tvCodeDesc = null;
        target.rlCode = null;
        target.ivMoreCity = null;
        target.ivUploadImg = null;
        target.ivCard = null;
        target.llCard = null;
        target.submitButton = null;
        target.cityLayout = null;
        target.rlUploadCard = null;
        target.cityNameText = null;
    }
}
