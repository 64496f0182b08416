/*
 * Compound view that inflates a date header and fills it with a year-month line, a two-digit day,
 * a weekday and a second day label. The constructors inflate the child views through init, so
 * initData and the other methods work only on a constructed view. initData takes either nothing,
 * meaning today from the device calendar, or a Bundle carrying a date string and an optional
 * weekday. The whole date bar accepts a click listener, and the building-state label is handed out
 * for callers to fill.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.util.DataString;

import java.util.Calendar;

public class TimeLayout extends RelativeLayout {
    public Context context;
    public LayoutInflater layoutInflater;
    public RelativeLayout date_layout;//日期全栏
    public boolean open = false;
    private TextView tv_year_month;
    private TextView tv_day;
    private TextView tv_week;
    private TextView tvBulidingState;
    private TextView tv_today;
    public TimeLayout(Context context) {
        super(context);
        init(context);
    }

    public TimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        loadAttrs(attrs);
    }

    public TimeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        loadAttrs(attrs);
    }

    public void init(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why the findViewById calls on this that follow can find them.
        layoutInflater.inflate(R.layout.time_layout, this);
        tv_year_month = (TextView) findViewById(R.id.tv_year_month);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tvBulidingState = (TextView) findViewById(R.id.tvBulidingState);
        tv_today = (TextView) findViewById(R.id.tv_today);
        date_layout = (RelativeLayout) findViewById(R.id.dateyout);
    }

    // 加载属性
    public void loadAttrs(AttributeSet attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);
    }

    public void initData(Bundle bundle){
        if(bundle == null){
            // Single-digit days get a leading zero, so day 7 shows "07" and day 12 shows "12", and
            // both day labels get the same text.
            Calendar start = Calendar.getInstance();
            if (start.get(Calendar.DAY_OF_MONTH) < 10) {
                tv_day.setText("0" + start.get(Calendar.DAY_OF_MONTH));
                tv_today.setText("0"+start.get(Calendar.DAY_OF_MONTH));
            } else {

                tv_day.setText("" +  start.get(Calendar.DAY_OF_MONTH));

                tv_today.setText(""+start.get(Calendar.DAY_OF_MONTH));

            }
            tv_week.setText(DataString.getInstance().week());
            tv_year_month.setText(DataString.getInstance().year_month());
        }else{
            // Expects at least three dash-separated parts. The day part is shown exactly as given,
            // and tv_today is left unchanged in this branch.
            String strTime = bundle.getString("time"); // 格式为yyyy-MM-dd
            String weekDay = bundle.getString("weekDay");
            String[] sub = strTime.split("-");
            tv_year_month.setText(sub[0] + "年"+sub[1]+"月");
            tv_day.setText(String.valueOf(sub[2]));

            // A null or empty weekday falls back to the weekday from DataString rather than one
            // derived from the given date.
            if(weekDay!=null&&!"".equals(weekDay)){
                tv_week.setText(weekDay);
            }else {
                tv_week.setText(DataString.getInstance().week());
            }

        }
    }
    public void setTvTadayLister(View.OnClickListener onClickListener){
        date_layout.setOnClickListener(onClickListener);
    }


    public TextView getBuidingStateTv() {
        return tvBulidingState;
    }
}
