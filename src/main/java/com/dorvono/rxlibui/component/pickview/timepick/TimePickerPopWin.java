/*
 * Shows a pop-up with day, hour and minute scroll wheels for picking a future time in ten-minute
 * steps, and reports the choice to a listener on confirm. Builder collects the options; the
 * constructor copies them, builds the day list and works out the starting indices from the default
 * date, then initViews binds the wheels and buttons. Scroll callbacks update dayIndex, hourIndex
 * and minuteIndex, and rebuild the hour and minute lists when today's trimmed lists are entered or
 * left. The label lists are fields shared with the wheels, so onClick reads the rows by the same
 * indices. All trimming for today is measured against currentDate.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.LocaleUtils;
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
 * 【年-月-日-时-分】滚轮形式显示的时间 <br>
 *
 */
public class TimePickerPopWin extends BasePopWindow implements View.OnClickListener {
    /**
     * 日期、小时、分钟滚轮
     */
    public LoopView dayPicker,hourPicker,minutePicker;
    public View pickerContainer;
    public View contentView;
    /**
     * 确认和取消按钮
     */
    public Button cancelButton, confirmButton;
    /**
     * 取消和确认按钮的文字
     */
    private String cancelText, confirmText;
    /**
     * 取消和确认字体的大小，滚轮字体的大小
     */
    private int buttonTextSize, pickerTextSize;
    /**
     * 取消和确认字体的颜色
     */
    private int cancelColor, confirmColor;
    /**
     * Reference time for trimming today's hours and minutes; it is only assigned in the
     * constructor, so an open pop-up keeps the slots computed from the builder's date.
     */
    private Date currentDate;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 默认今天可选
     */
    private boolean todayEnabled = true;
    /**
     * 是否循环滚动
     */
    private boolean cyclic;
    /**
     * 当前年月日、时、分索引
     */
    private int dayIndex = 0;
    private int hourIndex = 0;
    private int minuteIndex = 0;
    /**
     * Number of dated rows after the two fixed rows; buildDayOptions decrements it when today is
     * listed, so the day wheel holds dayCount + 2 rows either way.
     */
    private int dayCount = 28;

    /**
     * dayLabels and dayValues are parallel: the wheel row at index i maps to the yyyy-MM-dd string
     * at index i, which getDayValue returns.
     */
    private List<String> dayLabels =  new ArrayList<String>();
    private List<String> dayValues = new ArrayList<String>();
    /**
     * hourLabels and minuteLabels are handed to the wheels and refilled in place by the refresh
     * methods, so onClick's index lookups read the current row set.
     */
    private List<String> hourLabels = new ArrayList<String>();
    private List<String> minuteLabels = new ArrayList<String>();

    private OnDatePickedListener listener;

    /**
     * Static, so the constructor's assignment changes the pattern for every instance and for
     * formatCurrentDate, which each new Builder calls for its default date.
     */
    private static String datePattern = "yyyy-MM-dd";

    /**
     * Called once on confirm with the three day parts, the hour without padding, the minute text
     * and a "yyyy-MM-dd HH:mm:00" string.
     */
    public interface OnDatePickedListener {
        void onDatePicked(String year, String month, String day,String hour,String minute,String dateTime);
    }
    /**
     * 弹窗的构建器
     *
     */
    public static class Builder {

        /**
         * 上下文
         */
        private Context context;
        /**
         * 选中监听
         */
        private OnDatePickedListener listener;
        /**
         * 是否循环滚动
         */
        private boolean cyclic = false;
        /**
         * 取消文字的显示内容
         */
        private String cancelText = "Cancel";
        /**
         * 滚轮可选天数
         */
        private int dayCount = 28;
        /**
         * 确认文字的显示内容
         */
        private String confirmText = "Confirm";
        /**
         * 日期格式
         */
        private String datePattern = "yyyy-MM-dd";
        /**
         * 默认选中的日期
         */
        private String defaultDate = formatCurrentDate();
        /**
         * 默认日期
         */
        private Date date = new Date();
        /**
         * 取消字体的颜色
         */
        private int cancelColor = Color.parseColor("#999999");
        /**
         * 确认字体的颜色
         */
        private int confirmColor = Color.parseColor("#303F9F");
        /**
         * 取消和确认字体的大小
         */
        private int buttonTextSize = 16;
        /**
         * 滚轮字体的大小
         */
        private int pickerTextSize = 25;
        /**
         * 初始化，上下文，监听
         */
        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }
        /**
         * 给取消按钮设置文字
         */
        public Builder setCancelText(String cancel) {
            this.cancelText = cancel;
            return this;
        }

        /**
         * 设置滚轮可选天数
         */
        public Builder setDayCount(int dayCount) {
            this.dayCount = dayCount;
            return this;
        }

        /**
         * 给确认按钮设置文字
         */
        public Builder setConfirmText(String confirm) {
            this.confirmText = confirm;
            return this;
        }

        /**
         * 设置默认情况下滚轮选择的时间
         */
        public Builder setDefaultDate(String defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        /**
         * 设置当前日期
         */
        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        /**
         * 设置取消字体的颜色
         */
        public Builder setCancelColor(int cancelTextColor) {
            this.cancelColor = cancelTextColor;
            return this;
        }

        /**
         * 设置确认字体的颜色
         */
        public Builder setConfirmColor(int confirmTextColor) {
            this.confirmColor = confirmTextColor;
            return this;
        }

        /**
         * 设置确认和取消字体的大小
         */
        public Builder setButtonTextSize(int textSize) {
            this.buttonTextSize = textSize;
            return this;
        }

        /**
         * 设置滚轮字体的大小
         */
        public Builder setPickerTextSize(int textSize) {
            this.pickerTextSize = textSize;
            return this;
        }

        /**
         * 设置日期格式，默认 yyyy-MM-dd
         */
        public Builder setDatePattern(String pattern) {
            // Applied to the shared static only when build() runs; defaultDate was already
            // formatted when this Builder was created and is not reformatted with the new pattern.
            this.datePattern = pattern;
            return this;
        }

        /**
         * 创建弹窗
         */
        public TimePickerPopWin build() {
            return new TimePickerPopWin(context,this);
        }
    }


    public TimePickerPopWin(Context context,Builder builder) {
        super(context);

        this.dayCount = builder.dayCount;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.context = builder.context;
        this.listener = builder.listener;
        this.cancelColor = builder.cancelColor;
        this.confirmColor = builder.confirmColor;
        this.buttonTextSize = builder.buttonTextSize;
        this.pickerTextSize = builder.pickerTextSize;
        this.cyclic = builder.cyclic;
        this.currentDate = builder.date;
        this.datePattern = builder.datePattern;
        // Needs currentDate set first; it decides whether today is listed, fills dayLabels and
        // dayValues, and sets the indices the wheels start at.
        this.setSelectedDate(builder.defaultDate);

        // Runs last because it reads the indices above and contentView, which only getConView
        // assigns.
        initViews();
    }

    /**
     * 视图
     */

    @Override
    protected View getConView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);
        return contentView;
    }
    /**
     * 初始化视图，滚轮、按钮等
     */
    private void initViews() {
        //获取内部的item
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);

        //年月日、时分滚轮
        dayPicker = (LoopView) contentView.findViewById(R.id.picker_one);
        hourPicker = (LoopView) contentView.findViewById(R.id.picker_two);
        minutePicker = (LoopView) contentView.findViewById(R.id.picker_three);

        pickerContainer = contentView.findViewById(R.id.container_picker);

        //设置滚轮字体大小
        dayPicker.setTextSize(pickerTextSize);
        hourPicker.setTextSize(pickerTextSize);
        minutePicker.setTextSize(pickerTextSize);

        //滚轮界面转动后的listener
        dayPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(int position) {

                // Entering or leaving day 0 (today) switches between trimmed and full hour and
                // minute lists, so both reset to their first row and rebuild; between two later
                // days the lists are identical and only the index changes.
                if (todayEnabled && (position == 0 || dayIndex == 0)) {
                    dayIndex = position;
                    hourIndex = 0;
                    minuteIndex = 0;
                    refreshHourPicker();
                    refreshMinutePicker();

                } else {
                    dayIndex = position;

                }

            }

        });

        hourPicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(int position) {
                // Same rule for the first hour. The check ignores dayIndex, so it also rebuilds on
                // later days, where buildMinuteOptions returns all six slots anyway.
                if (todayEnabled && (position == 0 || hourIndex == 0)) {
                    hourIndex = position;
                    minuteIndex = 0;
                    //刷新分钟信息
                    refreshMinutePicker();

                } else {
                    hourIndex = position;

                }

            }

        });

        minutePicker.setLoopListener(new LoopScrollListener() {
            @Override
            public void onScroll(int position) {
                minuteIndex = position;
            }

        });

        // The day list already exists from setSelectedDate; these calls only hand the lists and
        // start indices to the wheels.
        refreshDayPicker();
        refreshHourPicker();
        refreshMinutePicker();

        //设置点击监听
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Tapping the root view outside the buttons also reaches onClick and dismisses.
        contentView.setOnClickListener(this);
        cancelButton.setTextColor(cancelColor);
        confirmButton.setTextColor(confirmColor);
        cancelButton.setTextSize(buttonTextSize);
        confirmButton.setTextSize(buttonTextSize);


        //设置文本
        if (!TextUtils.isEmpty(confirmText))
            confirmButton.setText(confirmText);
        if (!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
    }

    private void refreshDayPicker(){
        dayPicker.setDataList(dayLabels);
        dayPicker.setInitPosition(dayIndex);
    }

    private void refreshHourPicker(){
        // Clearing first also drops the rows setSelectedDate added while looking up the default
        // hour, which would otherwise double the list.
        hourLabels.clear();
        hourLabels.addAll(buildHourOptions(dayIndex));
        hourPicker.setDataList(hourLabels);
        hourPicker.setInitPosition(hourIndex);
    }

    private void refreshMinutePicker(){
        minuteLabels.clear();
        // dayIndex and hourIndex must already hold the new selection, since the minute trim
        // depends on both.
        minuteLabels.addAll(buildMinuteOptions(dayIndex,hourIndex));
        minutePicker.setDataList(minuteLabels);
        minutePicker.setInitPosition(minuteIndex);
    }


    /**
     * Appends without clearing and decrements dayCount, so it runs once per instance. Count:
     * dayCount 28 with today enabled gives 1 + 2 + 27 = 30 rows; with today disabled 2 + 28 = 30.
     */
    public List<String> buildDayOptions(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        if(todayEnabled){
            dayLabels.add(BaseLibConfig.getString(R.string.sys_today));
            dayValues.add(AbStdDateUtils.addDaysAndFormat(calendar, "yyyy-MM-dd",0));
            dayCount --;
        }

        // 添加“明天”、"后天"
        dayLabels.add(BaseLibConfig.getString(R.string.sys_tomorrow));
        dayLabels.add(BaseLibConfig.getString(R.string.sys_tomorrow_after));
        // Values are always yyyy-MM-dd whatever datePattern is, because onClick splits them on "-"
        // into year, month and day.
        dayValues.add(AbStdDateUtils.addDaysAndFormat(calendar, "yyyy-MM-dd",1));
        dayValues.add(AbStdDateUtils.addDaysAndFormat(calendar, "yyyy-MM-dd",1));


        for (int i = 0; i < dayCount; i++) {
            dayLabels.add(AbStdDateUtils.addDaysAndFormat(calendar, "MM\u6708dd\u65e5",1) + " " + AbStdDateUtils.getWeekDay(calendar));
            dayValues.add(AbStdDateUtils.addDaysAndFormat(calendar, "yyyy-MM-dd",0));
        }

        return dayLabels;
    }

    public void checkTodayAvailable(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Cut-off at 23:50: buildHourOptions would skip past hour 23 and leave today with no hours
        // (23:55 gives index 24 and an empty sublist), so today is dropped from the day wheel
        // instead.
        if(hour == 23 && minute > 49){
            todayEnabled = false;
        }

    }

    /**
     * The parameter shadows the field; each call builds a fresh list of 24 labels, 0 to 23 with
     * the hour suffix.
     */
    public List<String> buildHourOptions(int dayIndex){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        List<String> hourLabels = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            hourLabels.add(i + BaseLibConfig.getString(R.string.sys_hour));
        }

        if(todayEnabled){
            // 如果选中今天
            if(dayIndex == 0){
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Labels are built in hour order, so this index equals the current hour.
                int index = hourLabels.indexOf(hour + BaseLibConfig.getString(R.string.sys_hour));
                // From minute 50 no ten-minute slot is left this hour, so today starts at the next
                // hour: 14:52 gives index 15, while 14:23 keeps 14.
                if (minute > 49) {
                    index += 1;
                }

                // On today, row 0 of the hour wheel is therefore the current or next hour, not
                // midnight.
                return hourLabels.subList(index, hourLabels.size());
            }
        }

        return hourLabels;
    }


    public List<String> buildMinuteOptions(int dayIndex,int hourIndex) {
        List<String> minuteLabels = new ArrayList<String>();
        minuteLabels.add("00" + BaseLibConfig.getString(R.string.sys_minute));
        minuteLabels.add("10" + BaseLibConfig.getString(R.string.sys_minute));
        minuteLabels.add("20" + BaseLibConfig.getString(R.string.sys_minute));
        minuteLabels.add("30" + BaseLibConfig.getString(R.string.sys_minute));
        minuteLabels.add("40" + BaseLibConfig.getString(R.string.sys_minute));
        minuteLabels.add("50" + BaseLibConfig.getString(R.string.sys_minute));


        // 如果选中今天
        if (todayEnabled&&dayIndex == 0) {
            // 仅第一小时，需要计算动态
            if (hourIndex == 0) {
                // Drops each slot at or before the current minute of the first hour: 14:05 keeps
                // 10 onward, 14:10 keeps 20 onward, 14:23 keeps 30, 40 and 50.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                int minute = calendar.get(Calendar.MINUTE);
                if (minute < 10) {
                    return minuteLabels.subList(1, minuteLabels.size());
                }
                if (minute < 20) {
                    return minuteLabels.subList(2, minuteLabels.size());
                }
                if (minute < 30) {
                    return minuteLabels.subList(3, minuteLabels.size());
                }
                if (minute < 40) {
                    return minuteLabels.subList(4, minuteLabels.size());
                }
                if (minute < 50) {
                    return minuteLabels.subList(5, minuteLabels.size());
                }
            }
        }

        // At minute 50 or later no branch returns early and all six slots come back, which fits
        // because buildHourOptions has already moved the first hour on to the next one.
        return minuteLabels;
    }


    /**
     * 获取选中天对应的日期
     */
    public String getDayValue(int day){
        // The index comes from the day wheel, whose rows line up with dayValues.
        return dayValues.get(day);
    }

    /**
     * 获取当前格式日期
     */
    public static String formatCurrentDate() {
        // Formats the present moment with the shared static pattern as it stands when called.
        return new SimpleDateFormat(datePattern, Locale.CHINA).format(new Date());
    }

    public void setSelectedDate(String dateStr){

        // Must precede buildDayOptions, which reads todayEnabled to decide whether today gets a
        // row.
        checkTodayAvailable();
        buildDayOptions();

        if (!TextUtils.isEmpty(dateStr)) {
            try {
                // 默认时间晚于当前时间
                if (AbStdDateUtils.toMillis(currentDate) < AbStdDateUtils.toMillis(AbStdDateUtils.parseDate(dateStr))) {
                    // The day is found by its yyyy-MM-dd text in dayValues, so a date outside the
                    // listed range gives -1 and the defaults stay.
                    int dayIndexTmp = dayValues.indexOf(LocaleUtils.formatDate(dateStr, "yyyy-MM-dd"));
                    if (dayIndexTmp > -1) {
                        // Builds the hour rows for that day, trimmed if it is today, so the found
                        // index matches what the wheel will show; refreshHourPicker clears these
                        // rows later.
                        hourLabels.addAll(buildHourOptions(dayIndexTmp));
                        // Matching is by exact label text, so this suffix must equal the hour
                        // resource string used in the labels or the lookup gives -1.
                        int hourIndexTmp = hourLabels.indexOf(Integer.parseInt(LocaleUtils.formatDate(dateStr, "HH")) + "\u65f6");
                        if (hourIndexTmp > -1) {
                            minuteLabels.addAll(buildMinuteOptions(dayIndexTmp,hourIndexTmp));
                            // Only multiples of ten can match; a default at minute 25 finds
                            // nothing and all three indices stay at 0.
                            int minuteIndexTmp = minuteLabels.indexOf(LocaleUtils.formatDate(dateStr, "mm") + "\u5206");
                            if (minuteIndexTmp > -1) {
                                // The indices are applied together only when day, hour and minute
                                // all matched.
                                dayIndex = dayIndexTmp;
                                hourIndex = hourIndexTmp;
                                minuteIndex = minuteIndexTmp;
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                // An unparseable default leaves all indices at 0.
                e.printStackTrace();
            }
        }

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The root view and cancel both close without notifying the listener.
        if (v == contentView || v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            if (null != listener) {

                String dayVal = getDayValue(dayIndex);

                // Day values are yyyy-MM-dd, so the split always yields three parts.
                String year = dayVal.split("-")[0];
                String month = dayVal.split("-")[1];
                String day = dayVal.split("-")[2];
                String hourVal = hourLabels.get(hourIndex);
                // Stripping the suffix leaves the bare number, for example "9".
                hourVal = hourVal.replace(BaseLibConfig.getString(R.string.sys_hour), "");
                String minuteVal = minuteLabels.get(minuteIndex);
                minuteVal = minuteVal.replace(BaseLibConfig.getString(R.string.sys_minute), "");
                // Only dateTime pads the hour: a "9" hour and "30" minute give "<day> 09:30:00",
                // while the listener's hour argument stays "9".
                StringBuffer dateTime = new StringBuffer().append(dayVal)
                        .append(" ")
                        .append(Integer.parseInt(hourVal) < 10 ? "0" + hourVal : hourVal)
                        .append(":")
                        .append(minuteVal)
                        .append(":00");
                listener.onDatePicked(year, month, day,hourVal,minuteVal,dateTime.toString());
            }
            // Dismisses after confirm even when no listener is set.
            dismiss();
        }
    }
}
