/*
 * Shows the assigned consultant's name and phone in two option rows and keeps the consultant id
 * for submission. setConsultant needs the views from createView, and fillSubmitBean writes only
 * the id.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.common.component.optionview.OptionsView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ConsultantBean;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;

/**
 * describe:归属顾问
 */
public class ApplyConsultant extends BaseViewHoldModle<String> {

    private OptionsView consultantNameView;
    private OptionsView consultantPhoneView;

    /**
     * Stays 0 until setConsultant receives a non-null consultant.
     */
    private int consultantId;
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.apply_belong_holder,null);

        consultantNameView = (OptionsView) AbViewUtil.findView(rootView,R.id.optv_consultant_name);
        consultantPhoneView = (OptionsView) AbViewUtil.findView(rootView,R.id.optv_consultant_phone);
        return rootView;
    }

    public void setConsultant(ConsultantBean consultant){
        // A null consultant is ignored, so the previous display and id remain.
        if(AbPreconditions.isNotNull(consultant)){
            consultantId = consultant.getConsultantId();
            consultantNameView.getRightTv().setText(consultant.getConsultantName());
            consultantPhoneView.getRightTv().setText(consultant.getPhone());
        }
    }

    /**
     * Writes the id without any check; it returns false only when the bean is null.
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean){
        if(AbPreconditions.isNotNull(bean)){
            bean.setConsultantId(consultantId);
            return true;
        }
        return false;
    }


}
