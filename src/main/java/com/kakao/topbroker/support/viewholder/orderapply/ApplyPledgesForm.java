/*
 * Manages the application date row, which defaults to today and accepts a picked date only if it
 * lies between limitTime and baseDate. setTimeType sets the label and both bounds, and must follow
 * initView, because initView resets baseDate to today. validate runs both when a date is picked
 * and from the enclosing form. fillSubmitBean submits the displayed text as the business time.
 * initView can bind to a root view it does not own, which is how ApplyCompliteForm embeds this
 * form.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.content.Context;
import android.view.View;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.AbPickerUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pickview.timepick.DatePickerPopWin;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * describe:申请报告
 */
public class ApplyPledgesForm extends BaseViewHoldModle<String> implements View.OnClickListener{
    private OptionsView timeView;

    /**
     * The upper bound for the selected date: today by default, replaced by setTimeType.
     */
    private String baseDate;

    /**
     * The date being checked; it is rolled back if a pick fails validation.
     */
    private String selectedDate;

    /**
     * Inserted into the validation toast, so the message names the kind of time being entered.
     */
    private String timeLabel = BaseLibConfig.getString(R.string.tb_visit_time);

    /**
     * The lower bound. It is null until setTimeType runs, and validate fails while it is null or
     * cannot be parsed.
     */
    private String limitTime;
    /**
     * 设置时间限制
     * @param type
     * @param date
     */
    public void setTimeType(int type,String date,String basDate){
        // Types 1 to 6 each choose a label; any other type keeps the current label.
        if(type==2)

            timeLabel =  BaseLibConfig.getString(R.string.tb_visit_time);
        else if(type ==1)
            timeLabel =  BaseLibConfig.getString(R.string.tb_look_time);
        else if(type ==3)
            timeLabel =  BaseLibConfig.getString(R.string.tb_pledge_time);
        else if(type==4)
            timeLabel =  BaseLibConfig.getString(R.string.tb_buy_time);
        else if(type==5)
            timeLabel =  BaseLibConfig.getString(R.string.tb_deal_time);
        else if(type ==6)
            timeLabel =  BaseLibConfig.getString(R.string.tb_belong_time);

            // The two bounds are assigned whatever the type, because these statements sit outside
            // the if chain.
            limitTime = date;
            baseDate = basDate;
    }

    public View createView(Context context) {
       initView(View.inflate(context, R.layout.apply_pledges,null));
        return rootView;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        timeView = (OptionsView) AbViewUtil.findView(view,R.id.optv_time);
        AbViewUtil.setThrottledClickListener(timeView.getRightTvParent(),this);
        // Resets the base and selected dates to today and shows that date, so any earlier
        // setTimeType bounds for baseDate are lost.
        SimpleDateFormat agoFormat = new SimpleDateFormat("yyyy-MM-dd");
        baseDate = agoFormat.format(new Date());
        selectedDate = baseDate;
        timeView.getRightTv().setText(baseDate);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == timeView.getRightTvParent()){
            AbPickerUtils.showDatePicker(timeView.getContext(), timeView.getRightTv(), new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePicked(int year, int month, int day, String dateTime) {
                    // Builds a yyyy-MM-dd string with zero padding; for example, month 3 and day 7
                    // become "03" and "07".
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(year).append("-");
                    if (month < 10) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(month).append("-");
                    if (day < 10) {
                        stringBuffer.append("0");
                    }
                    stringBuffer.append(day);
                    // Keeps the old value so an invalid pick can be undone; the display changes
                    // only after validation passes.
                    String previousDate = selectedDate;
                    selectedDate = stringBuffer.toString();
                    if (!validate()) {
                        selectedDate = previousDate;
                        return;
                    }
                    timeView.getRightTv().setText(selectedDate);
                }
            });
        }
    }

    public boolean validate(){
        if(!isDateOrderValid(baseDate,selectedDate,limitTime)) {
                AbToast.show(String.format(BaseLibConfig.getString(R.string.tb_apply_time_hint), timeLabel));
            return false;
        }

        return true;
    }

    /**
     * True only when dateStr3 ≤ dateStr2 ≤ dateStr1, with both ends inclusive. dateStr3 is split
     * on spaces so that a "date time" value counts by its date part only. Any null or unparsable
     * input is caught and returns false.
     */
    private boolean isDateOrderValid(String dateStr1,String dateStr2,String dateStr3){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = dateFormat.parse(dateStr1);
            Date date2 = dateFormat.parse(dateStr2);
            Date date3 = dateFormat.parse(dateStr3.split(" +")[0]);
            if (date1.getTime() >= date2.getTime() && date2.getTime() >= date3.getTime()) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    private String getApplyTime(){
        // The submitted time is the displayed text.
        return timeView.getRightTv().getText().toString().trim()+"";
    }

    /**
     * Does not call validate; it returns false only for a null bean.
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean){
        if(AbPreconditions.isNotNull(bean)){
            bean.setBizTime(getApplyTime());
            return true;
        }
        return false;
    }
}
