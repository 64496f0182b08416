/*
 * Shows a calendar-style date block with year and month, day, weekday and a today label, inflated
 * from second_time_layout. initData fills it either with today's date or from a bundle that
 * carries a hyphen-separated "time" string and an optional "weekDay" string. setTvTadayLister
 * attaches a click listener to the date block.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.util.DataString;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SecondTimeLayout extends RelativeLayout {

    public LayoutInflater layoutInflater;
    public Context context;
    public boolean open = false;
    private TextView tv_year_month;
    public RelativeLayout date_layout;
    private TextView tv_day, tv_week,tv_today;


    public SecondTimeLayout(Context context) {
        super(context);
        init(context);
    }

    public SecondTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        loadAttrs(attrs);
    }

    public SecondTimeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        loadAttrs(attrs);
    }


    public void init(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Inflates into this layout; the lookups that follow depend on it.
        layoutInflater.inflate(R.layout.second_time_layout, this);
        tv_year_month = (TextView) findViewById(R.id.tv_year_month);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_today = (TextView) findViewById(R.id.tv_today);
        date_layout = (RelativeLayout) findViewById(R.id.dateyout);
    }

    public void loadAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);
        typedArray.recycle();

    }

    public void initData(Bundle bundle) {
        // A null bundle shows today. Days below 10 get a leading zero, so day 7 shows "07" while
        // day 15 shows "15", and tv_today gets the same text as tv_day.
        if (bundle == null) {
            Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                tv_day.setText("0" + calendar.get(Calendar.DAY_OF_MONTH));
                tv_today.setText("0" + calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                tv_day.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
                tv_today.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            }
            tv_week.setText(DataString.getInstance().week());
            tv_year_month.setText(DataString.getInstance().year_month());
        } else {
            String strTime = bundle.getString("time");
            String weekDay = bundle.getString("weekDay");
            // Expects at least three '-' parts: year, month and day, in that order. Fewer parts
            // throw ArrayIndexOutOfBoundsException, and a missing "time" key makes split throw
            // NullPointerException. The day is shown unpadded and tv_today is left as it was.
            String[] str_time = strTime.split("-");
            tv_year_month.setText(str_time[0] + "年" + str_time[1] + "月");
            tv_day.setText(String.valueOf(str_time[2]));

            // An absent or empty weekDay falls back to the current weekday from DataString.
            if (weekDay == null || "".equals(weekDay)) {
                tv_week.setText(DataString.getInstance().week());
            } else {
                tv_week.setText(weekDay);
            }
        }
    }

    /**
     * strTime must parse with the yyyy-MM-dd pattern, or the method returns without touching the
     * views. Once it parses, the views are filled from the current Calendar date, the same way as
     * for a null bundle.
     */
    public void initData(String strTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            simpleDateFormat.parse(strTime);
        } catch (Exception e) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            tv_day.setText("0" + calendar.get(Calendar.DAY_OF_MONTH));
            tv_today.setText("0" + calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            tv_day.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
            tv_today.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        }
        tv_week.setText(DataString.getInstance().week());
        tv_year_month.setText(DataString.getInstance().year_month());

    }

    /**
     * Attaches the listener to the whole date_layout block, not to tv_today alone.
     */
    public void setTvTadayLister(View.OnClickListener onClickListener){
        date_layout.setOnClickListener(onClickListener);
    }

}
