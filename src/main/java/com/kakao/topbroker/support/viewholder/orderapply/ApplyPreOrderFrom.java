/*
 * Builds a form section for choosing an appointment time and hands that time to the submit bean.
 * Tapping the time option opens a time picker. The picked value goes into two places: the option's
 * right text, to minute precision, and the option's tag, with seconds appended. fillSubmitBean
 * reads only the tag, so the tag is the single source of the submitted time. It shows a toast and
 * returns false while the tag is still blank.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.AbPickerUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pickview.timepick.TimePickerPopWin;

public class ApplyPreOrderFrom extends BaseViewHoldModle<String> implements View.OnClickListener {
    private Activity activity;
    private OptionsView timeOptionsView;

    @Override
    public View createView(Context context) {
        activity = (Activity) context;
        rootView = LayoutInflater.from(activity).inflate(R.layout.apply_pre_order_form, null);
        timeOptionsView = AbViewUtil.findView(rootView, R.id.ov_time);
        // The tag starts as an empty string so that getTag().toString() in onClick and
        // fillSubmitBean never runs on null, and an empty tag means no time has been picked yet.
        timeOptionsView.setTag("");
        timeOptionsView.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onClick(View v) {
        if (v == timeOptionsView) {
            // The current tag is passed as the picker's starting value, so reopening the picker
            // starts from the last chosen time, or from an empty string before the first pick.
            AbPickerUtils.showTimePickerWithListener(activity, timeOptionsView.getTag().toString(), 43, new TimePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePicked(String year, String month, String day, String hour, String mintne, String second) {

                    // Only the hour is zero-padded: hour "9" with minute "05" gives "... 09:05",
                    // hour "14" stays "14", and the minute string is used exactly as the picker
                    // returns it.
                    String tempTime = year + "-" + month + "-" + day + " " + (Integer.parseInt(hour) < 10 ? "0" + hour : hour) + ":" + mintne;
                    timeOptionsView.setRightText(tempTime);
                    // Seconds are fixed at ":00" in the stored value, so the displayed text stops
                    // at minutes while the submitted value carries full seconds.
                    timeOptionsView.setTag(tempTime + ":00");
                }
            });
        }

    }

    /**
     * 将页面数据填充到提交数据Bean
     *
     * @param bean
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean) {
        // The time check runs before the bean check, so a missing time always shows the toast,
        // even when the bean is null.
        if (StringUtil.isNullText(timeOptionsView.getTag().toString().trim())) {
            AbToast.show(R.string.tb_look_preorder_time);
            return false;
        }
        if (AbPreconditions.isNotNull(bean)) {
            bean.setAppointmentTime(timeOptionsView.getTag().toString());
            return true;
        }
        // Reached only when a time is set but the bean is null; returns false without any toast.
        return false;
    }
}
