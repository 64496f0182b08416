/*
 * Static helpers for a club screen. They show and hide the soft keyboard through
 * InputMethodManager, turn "yyyy-MM-dd HH:mm" time strings into relative Chinese labels, and map
 * member levels and post type codes to drawables and numbers. formatTimestamp first renders an
 * epoch-millisecond string with TimeUtils.formatDate, then hands the text to formatRecentTime.
 * Every parser is a fresh SimpleDateFormat, and no state is kept between calls. A parse failure
 * gives an empty string, or empty views in setDayAndTimeText.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PublicUtils {
    public static void hideSoftInput(Activity context) {
        if (context == null) return;
        // peekDecorView gives null while the window has no decor view yet; in that case there is
        // no window token to hide the keyboard from.
        View v = context.getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * After 1500 ms the keyboard is requested for editText on the Timer's background thread. The
     * visibility change is posted through handler because views may only be touched on their UI
     * thread, so handler should be bound to that thread.
     */
    public static void showSoftInputDelayed(final EditText editText, final RelativeLayout view, final Handler handler) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                    }
                });
                // The task runs once; cancelling ends the Timer's thread so it does not linger
                // after the single run.
                timer.cancel();
            }
        }, 1500);
    }

    public static void toggleSoftInput(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInputForView(Activity context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    public static void hideSoftInputFromFocus(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = activity.getCurrentFocus();
            if (v != null) {
                // Hiding needs a focused view for its window token; with nothing focused the call
                // is skipped.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
    }

    public static void bindDateText(TextView textView, String dateTime) {
        AbDateUtil.setDateText(textView, dateTime);
    }

    public static String formatPostTime(String str) {
        String timeFormat = "";
        try {
            long date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str).getTime();
            // Elapsed whole seconds between now and the post time; a future time gives a negative
            // value and so falls into the "刚刚" branch.
            long seconds = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str).getTime())/1000;
            Date strDate = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            // Reformatted as "yyyy年MM月dd日 HH:mm", so split[0] holds the dated part and split[1]
            // the "HH:mm" part used by the branches below.
            String formatYmdHm = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(date));
            String[] split = formatYmdHm.split(" ");
            long minute = 60;
            long hour = 60;
            long yesteray = 24;
            // Under 600 seconds shows "刚刚". From 600 up to 3599 seconds shows whole minutes, e.g.
            // 1500 s gives "25分钟前".
            if (seconds < minute*10) {
                timeFormat = "刚刚";
            } else if (seconds < minute*hour) {
                timeFormat = seconds/minute + "分钟前";
            } else if (seconds < minute*hour*yesteray) {
                // Within 24 hours, a post from the previous calendar day shows "昨天 " and its time.
                // Otherwise it shows whole hours, e.g. 7200 s gives "2小时前".
                timeFormat = AbDateUtil.isYesterday(strDate) ? "昨天 " + split[1] : seconds/minute/hour + "小时前";
            } else if (AbDateUtil.isThisYear(strDate) == false) {
                // A post from another year keeps the full "yyyy年MM月dd日" text.
                timeFormat = split[0];
            } else {
                // For this year, the text up to and including "年" is dropped, leaving "MM月dd日".
                timeFormat = split[0].substring(split[0].indexOf("年") + 1);
            }
        } catch (Exception e) {
            // Any failure, including a null or unparseable input, ends with the empty string.
            e.printStackTrace();
            timeFormat = "";
        }
        return timeFormat;
    }

    public static String formatRecentTime(String str) {
        try {
            String[] split = str.split(" ");
            // Thresholds here are finer than in formatPostTime: under 60 s is "刚刚", under 3600 s
            // is whole minutes, under 86400 s is whole hours, e.g. 5400 s gives "1小时前".
            long seconds = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str).getTime())/1000;
            long minute = 60;
            long hour = 60;
            long yesteray = 24;
            if (seconds < minute) {
                return "刚刚";
            } else if (seconds < minute*hour) {
                return seconds/minute + "分钟前";
            } else if (seconds < minute*hour*yesteray) {
                return seconds/minute/hour + "小时前";
            } else if (AbDateUtil.getDaysBetween(new SimpleDateFormat("yyyy-MM-dd").parse(str), new Date()) == 1) {
                return "昨天 " + split[1].substring(0,5);
            } else {
                // Older posts drop the text up to the first "-", so "yyyy-MM-dd HH:mm:ss" becomes
                // "MM-dd HH:mm".
                return split[0].substring(split[0].indexOf("-") + 1) + " " + split[1].substring(0,5);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * str is epoch milliseconds as decimal text. A non-numeric str comes back unchanged.
     * dateFormat must produce text that "yyyy-MM-dd HH:mm" can parse, otherwise formatRecentTime
     * yields "".
     */
    public static String formatTimestamp(String str, SimpleDateFormat dateFormat) {
        String timeFormat = str;
        try {
            timeFormat = formatRecentTime(TimeUtils.formatDate(Long.parseLong(str), dateFormat));
        } catch (NumberFormatException e) {

        }
        return timeFormat;
    }

    /**
     * The time text comes from LocaleUtils' converted string, while the day is computed from the
     * raw str parsed in LocaleUtils' time zone. A difference of 0 shows "今天", 1 shows "昨天", and
     * anything else shows characters 5 to 9 of str, the "MM-dd" part.
     */
    public static void setDayAndTimeText(TextView timeTextView, TextView dayTextView, String str) {
        try {
            String[] split = LocaleUtils.formatLocalTime(str, "yyyy-MM-dd HH:mm").split(" ");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(LocaleUtils.getTimeZone());
            int daysBetween = AbDateUtil.getDaysBetween(dateFormat.parse(str), new Date());
            if (daysBetween == 0) {
                dayTextView.setText("今天");
            } else if (daysBetween == 1) {
                dayTextView.setText("昨天");
            } else {
                dayTextView.setText(str.substring(5, 10));
            }
            // The first five characters of the converted time part, the "HH:mm" text.
            timeTextView.setText(split[1].substring(0,5));
        } catch (Exception e) {
            // Any parse or substring failure clears both views so no stale text stays.
            timeTextView.setText("");
            dayTextView.setText("");
            e.printStackTrace();
        }
    }

    /** 根据等级设置标签背景 */
    public static void setLevelTag(String level, ImageView tagImageView) {
        // Null and any text other than exactly "官方" or "LV1" to "LV20" clear the background with
        // resource 0; matching is case-sensitive.
        if (level == null) {
            tagImageView.setBackgroundResource(0);
        } else if("官方".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_gov);
        } else if("LV1".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_01);
        } else if("LV2".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_02);
        } else if("LV3".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_03);
        } else if("LV4".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_04);
        } else if("LV5".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_05);
        } else if("LV6".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_06);
        } else if("LV7".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_07);
        } else if("LV8".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_08);
        } else if("LV9".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_09);
        } else if("LV10".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_10);
        } else if("LV11".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_11);
        } else if("LV12".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_12);
        } else if("LV13".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_13);
        } else if("LV14".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_14);
        } else if("LV15".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_15);
        } else if("LV16".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_16);
        } else if("LV17".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_17);
        } else if("LV18".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_18);
        } else if("LV19".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_19);
        } else if("LV20".equals(level)) {
            tagImageView.setBackgroundResource(R.drawable.level_tag_20);
        } else {
            tagImageView.setBackgroundResource(0);
        }
    }

    /**
     * Codes 211 to 214 and 221 to 224 map in pairs to the same values, e.g. 211 and 221 both give
     * 6. Any unlisted code, like 111, gives 5.
     */
    public static int getTypeValue(int postType) {
        int type = 5;
        switch (postType) {
            case 211 :
                type = 6;
                break;
            case 212 :
                type = 11;
                break;
            case 213 :
                type = 8;
                break;
            case 214 :
                type = 12;
                break;
            case 221 :
                type = 6;
                break;
            case 222 :
                type = 11;
                break;
            case 223 :
                type = 8;
                break;
            case 224 :
                type = 12;
                break;
            case 111 :
                type = 5;
                break;
            case 112 :
                type = 30;
                break;
            case 113 :
                type = 40;
                break;
            case 310 :
                type = 21;
                break;
            case 320 :
                type = 20;
                break;
            default :
                type = 5;
                break;
        }
        return type;
    }

    public static boolean isVipType(int postType) {
        // True exactly for the eight codes that getTypeValue maps to 6, 11, 8 or 12.
        return postType == 223 || postType == 221 || postType == 222 || postType == 224 || postType == 211 || postType == 212 || postType == 213 || postType == 214;
    }

}
