/*
 * Shows a popup with year, month and optional day LoopView wheels, and reports the chosen date to
 * a listener. Builder gathers the settings. The constructor copies them, converts the default date
 * string into wheel indexes, then wires the views in initViews, which reads the contentView that
 * getConView inflates. Scroll listeners keep three index fields in step with the wheels, and a
 * year or month change rebuilds the day list. Confirm turns the indexes back into a year, month
 * and day plus a "yyyy-MM-dd" string. The date pattern is a static field, so every instance and
 * the static helpers share the last value set.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.telnono.main.baseplatform.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：时间选择
 */
public class DatePickerPopWin extends BasePopWindow implements View.OnClickListener{
    public View contentView;
    public Button btnCancel;
    public Button btnConfirm;
    public LoopView yearPicker;
    public LoopView monthPicker;
    public LoopView dayPicker;
    public View pickerContainer;
    private int startYear;
    private int endYear;
    private String cancelText;
    private String confirmText;

    // 日期格式
    private static String dateFormat = "yyyy-MM-dd";

    private Context context;// 上下文
    /**
     * The year index is an offset from startYear, the month index is zero based, and the day index
     * is the day minus one; onClick reads all three.
     */
    private int defaultYearIndex = 0;
    private int defaultMonthIndex = 0;
    private int defaultDayIndex = 0;
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<String>();
    List<String> dayList = new ArrayList<String>();
    private OnDatePickedListener listener;

    private int normalTextColor;// loopview未选中颜色
    private int selectedTextColor;// loopview选中颜色
    private int normalTextSize;// loopview未选中颜色大小
    private int selectedTextSize;// loopview选中颜色大小

    //显示天
    private boolean isShowDay = false;

    public DatePickerPopWin(Builder builder) {
        super(builder.context);
        this.startYear = builder.startYear;
        this.endYear = builder.endYear;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        context = builder.context;
        listener = builder.listener;
        this.normalTextColor = builder.normalTextColor;
        this.selectedTextColor = builder.selectedTextColor;
        this.normalTextSize = builder.normalTextSize;
        this.selectedTextSize = builder.selectedTextSize;
        this.isShowDay = builder.isShowDay;
        // This writes the static pattern, so parseDateToMillis and getToday use it for every
        // instance from now on.
        this.dateFormat = builder.dateFormat;
        // This must run after startYear is set and before initViews, because the indexes it
        // computes feed setInitPosition. For example, "2018-05-31" with startYear 1900 gives
        // indexes 118, 4 and 30.
        setSelectedDate(builder.dateStr);

        initViews();
    }

    @Override
    protected View getConView(Context context) {
        contentView= LayoutInflater.from(context).inflate(R.layout.layout_date_picker,null);
        return contentView;
    }
    
    private void initViews() {
        btnCancel = (Button)contentView.findViewById(R.id.btn_cancel);
        btnConfirm = (Button)contentView.findViewById(R.id.btn_confirm);
        yearPicker = (LoopView)contentView.findViewById(R.id.picker_one);
        monthPicker = (LoopView)contentView.findViewById(R.id.picker_two);
        dayPicker = (LoopView)contentView.findViewById(R.id.picker_three);
        pickerContainer = contentView.findViewById(R.id.container_picker);
        
        
        // 是否显示天
        if (isShowDay) {
            // A hidden day wheel still leaves defaultDayIndex in use, so confirm reports the day
            // from the default date.
            dayPicker.setVisibility(View.VISIBLE);
        } else {
            dayPicker.setVisibility(View.GONE);
        }

        // 滚动监听
        yearPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(final int index) {
                // Rebuilding the days on a year change keeps February's length right for leap
                // years.
                defaultYearIndex = index;
                updateDays();
            }
        });
        // 滚动监听
        monthPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(final int index) {
                defaultMonthIndex = index;
                updateDays();
            }
        });
        // 滚动监听
        dayPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(int index) {
                defaultDayIndex = index;
            }
        });
        
        // The year and month wheels get their lists first, then updateDays builds the day list for
        // the selected year and month.
        initYearAndMonth();
        updateDays();
        
        
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The content view covers the whole popup, so a tap outside the buttons dismisses it.
        contentView.setOnClickListener(this);

        if(!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }

        if(!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.FadeInPopWin);
        this.setContentView(contentView);
        // Full width and height let the content view, and its tap-to-dismiss, fill the screen.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    private void initYearAndMonth() {
        // 初始化年月列表
        int yearSize = endYear - startYear;
        for (int i = 0; i < yearSize; i++) {
            yearList.add(formatTwoDigits(startYear + i));
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(formatTwoDigits(i));
        }
        yearPicker.setDataList((ArrayList)yearList);
        yearPicker.setInitPosition(defaultYearIndex);
        monthPicker.setDataList((ArrayList)monthList);
        monthPicker.setInitPosition(defaultMonthIndex);
    }


    /**
     * 根据年和月更新当月天数
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        dayList = new ArrayList<String>();

        // 先置为1号，避免切换月份时日期溢出到下个月
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, startYear + defaultYearIndex);
        c.set(Calendar.MONTH, defaultMonthIndex);// 月份从0开始
        // Takes the number of days in the selected month: year index 124 with start 1900 and month
        // index 1 means February 2024, so 29 days.
        int dateNum = c.getActualMaximum(Calendar.DATE);
        for (int i = 0; i < dateNum; i++) {
            dayList.add(formatTwoDigits(i + 1));
        }
        dayPicker.setDataList((ArrayList)dayList);
        // Clamps the day to the new month's last day: index 30 (the 31st) becomes 29 when the
        // month changes to April.
        if (defaultDayIndex >= dayList.size() - 1) {
            defaultDayIndex = dayList.size() - 1;
        }
        dayPicker.setInitPosition(defaultDayIndex);
    }

    /**
     * 设置默认选中时间
     *
     * @param dateStr 指定默认选中的时间，使用参数dateFormat指定的格式，如：2018-05-31
     */
    public void setSelectedDate(String dateStr) {
        // A null or empty string, or one that fails to parse (-1), leaves the indexes unchanged.
        if (!TextUtils.isEmpty(dateStr)) {
            long dateTime = parseDateToMillis(dateStr);
            Calendar c = Calendar.getInstance(Locale.CHINA);
            if (dateTime != -1) {
                c.setTimeInMillis(dateTime);
                defaultYearIndex = c.get(Calendar.YEAR) - startYear;
                defaultMonthIndex = c.get(Calendar.MONTH);// 月份从0开始
                defaultDayIndex = c.get(Calendar.DAY_OF_MONTH) - 1;// 数组下标
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        if (v == contentView || v == btnCancel) {
           dismiss();
        } else if (v == btnConfirm) {
            if (listener != null) {
                // Maps indexes back to a date: 118, 4 and 30 with startYear 1900 give 2018, 5, 31
                // and "2018-05-31". The string always uses this fixed pattern, not dateFormat.
                int year = startYear + defaultYearIndex;
                int month = defaultMonthIndex + 1;
                int day = defaultDayIndex + 1;
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(year)).append("-").append(formatTwoDigits(month)).append("-")
                        .append(formatTwoDigits(day));
                listener.onDatePicked(year, month, day, sb.toString());
            }
            // The popup closes on confirm even when no listener is set.
            dismiss();
        }
    }

    /**
     * Starts from defaults of the years 1900 to the current year, English button texts, today's
     * date and fixed colours and sizes; each setter returns the builder for chaining.
     */
    public static class Builder {
        // 是否显示天
        private boolean isShowDay = false;

        // Min year
        private int startYear;
        // Max year
        private int endYear;
        private String cancelText;
        private String confirmText;

        private Context context;
        private OnDatePickedListener listener;
        // Date format
        private String dateFormat;
        // Default set date. Type : dateFormat
        private String dateStr;

        private int normalTextColor;// loopview未选中颜色
        private int selectedTextColor;// loopview选中颜色
        private int normalTextSize;// loopview未选中颜色大小
        private int selectedTextSize;// loopview选中颜色大小

        public Builder(Context context, OnDatePickedListener listener) {
            this.startYear = 1900;
            // One past the current year, so the current year appears on the wheel.
            this.endYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

            this.cancelText = "Cancel";
            this.confirmText = "Confirm";
            this.dateFormat = "yyyy-MM-dd";
            // Today is formatted with the shared static pattern in effect when this builder is
            // created, not with a pattern given later through setDateFormat.
            this.dateStr = getToday();
            this.normalTextColor = Color.parseColor("#999999");
            this.selectedTextColor = Color.parseColor("#303F9F");
            this.normalTextSize = 16;
            this.selectedTextSize = 25;
            this.context = context;
            this.listener = listener;
        }

        public Builder setShowDay(boolean isShowDay) {
            this.isShowDay = isShowDay;
            return this;
        }

        public Builder setStartYear(int startYear) {
            this.startYear = startYear;
            return this;
        }

        public Builder setEndYear(int endYear) {
            this.endYear = endYear;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setDateStr(String dateStr) {
            this.dateStr = dateStr;
            return this;
        }

        public Builder setNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return this;
        }

        public Builder setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public Builder setNormalTextSize(int normalTextSize) {
            this.normalTextSize = normalTextSize;
            return this;
        }

        public Builder setSelectedTextSize(int selectedTextSize) {
            this.selectedTextSize = selectedTextSize;
            return this;
        }

        public Builder setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        public DatePickerPopWin build() {
            // Equal years pass this check; only a start after the end throws.
            if (startYear > endYear) {
                throw new IllegalArgumentException();
            }
            return new DatePickerPopWin(this);
        }
    }
    
    /**
     * Parses with the shared static pattern and returns epoch milliseconds, or -1 after printing
     * the trace when parsing fails.
     */
    public static long parseDateToMillis(String str) {
        SimpleDateFormat myFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Date date = null;
        try {
            date = myFormatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return -1;
    }


    public static String getToday() {
        SimpleDateFormat myFormatter = new SimpleDateFormat(dateFormat, Locale.CHINA);
        Date date = new Date();
        return myFormatter.format(date);
    }


    /**
     * Pads single digits: 5 becomes "05", and 12 stays "12".
     */
    public static String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }


    /**
     * Receives the full year, a one-based month, a one-based day and the formatted date.
     */
    public interface OnDatePickedListener {
        void onDatePicked(int y, int m, int d,String time);
    }

}
