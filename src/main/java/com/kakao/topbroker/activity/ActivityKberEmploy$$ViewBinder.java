/*
 * Copies sixteen views from the employ screen's layout into fields of an ActivityKberEmploy and
 * clears them again. bind looks up each view by its resource id through the finder and, for typed
 * fields, casts it to the field's type; the quoted string names the field in any error the finder
 * raises for a missing or mistyped view. unbind sets the same sixteen fields to null. bind needs
 * the layout to be in place first, which ActivityKberEmploy.loadViewLayout ensures by calling
 * ButterKnife.bind right after setContentView.
 */
package com.kakao.topbroker.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.view.RoundImageView;

public class ActivityKberEmploy$$ViewBinder<T extends ActivityKberEmploy> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are bound one by one in this order, so a failure on one required view stops the method
     * and leaves the fields after it unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_title_head, "field 'commonTitleHead'");
        target.commonTitleHead = finder.castView(view, R.id.common_title_head, "field 'commonTitleHead'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
        // lineLeft and lineRight are declared as plain View, so the found view is assigned without
        // a cast; the same holds for lineRight below.
        target.lineLeft = view;
        view = finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint'");
        target.ivPoint = finder.castView(view, R.id.iv_point, "field 'ivPoint'");
        view = finder.findRequiredView(source, R.id.line_right, "field 'lineRight'");
        target.lineRight = view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_desc1, "field 'tvDesc1'");
        target.tvDesc1 = finder.castView(view, R.id.tv_desc1, "field 'tvDesc1'");
        view = finder.findRequiredView(source, R.id.tv_desc2, "field 'tvDesc2'");
        target.tvDesc2 = finder.castView(view, R.id.tv_desc2, "field 'tvDesc2'");
        view = finder.findRequiredView(source, R.id.tv_desc3, "field 'tvDesc3'");
        target.tvDesc3 = finder.castView(view, R.id.tv_desc3, "field 'tvDesc3'");
        view = finder.findRequiredView(source, R.id.tv_desc4, "field 'tvDesc4'");
        target.tvDesc4 = finder.castView(view, R.id.tv_desc4, "field 'tvDesc4'");
        view = finder.findRequiredView(source, R.id.tv_desc5, "field 'tvDesc5'");
        target.tvDesc5 = finder.castView(view, R.id.tv_desc5, "field 'tvDesc5'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.tv_agreement_desc, "field 'tvAgreementDesc'");
        target.tvAgreementDesc = finder.castView(view, R.id.tv_agreement_desc, "field 'tvAgreementDesc'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    }

    /**
     * After this every view field of the target is null, so no code on the target may touch these
     * views until bind runs again.
     */
    @Override public void unbind(T target) {
        target.commonTitleHead = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvPhone = null;
        target.lineLeft = null;
        target.ivPoint = null;
        target.lineRight = null;
        target.tvTitle = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
        target.tvDesc3 = null;
        target.tvDesc4 = null;
        target.tvDesc5 = null;
        target.btnSubmit = null;
        target.tvAgreementDesc = null;
        target.tvAgreement = null;
    }
}
