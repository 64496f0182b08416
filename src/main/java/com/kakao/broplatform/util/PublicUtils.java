/*
 * Static helpers for the club screens: soft keyboard show and hide through InputMethodManager, a
 * level tag picked from drawable resources, and post time texts. A server time string goes through
 * parseTime, which tries its patterns in order, and then into getRecentTime, which picks relative
 * wording ("刚刚", minutes, hours) or absolute wording by seconds elapsed and by the calendar-day
 * distance from daysBefore. No state is kept, and each SimpleDateFormat is made inside the call
 * that uses it.
 */
package com.kakao.broplatform.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.broplatform.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Keyboard, level tag and post time helpers of the club screens.
 */
public class PublicUtils {

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void KeyBoardHiddent(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // hidden; peekDecorView gives null when the window has no decor yet, which the check below
        // covers.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().peekDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    public static void KeyBoardOpen(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // showSoftInput acts on the view that holds focus, so the field is focused first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Brings the soft keyboard back (after returning from another screen).
     */
    public static void KeyBoardOpenAgain(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard state instead of only showing it, so calling it
            // while the keyboard is up hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Shows the tag of a broker level ("官方", "LV1" ... "LV20"); any other level shows none.
     */
    public static void getLevel(String levelName, ImageView ivLevel) {
        if (ivLevel == null) {
            return;
        }
        // 0 stands for "no tag"; every path that leaves it at 0 hides the view.
        int resId = 0;
        if ("官方".equals(levelName)) {
            resId = R.drawable.level_tag_gov;
        } else if (levelName != null && levelName.toUpperCase(Locale.US).startsWith("LV")) {
            int[] tags = {R.drawable.level_tag_01, R.drawable.level_tag_02, R.drawable.level_tag_03, R.drawable.level_tag_04,
                    R.drawable.level_tag_05, R.drawable.level_tag_06, R.drawable.level_tag_07, R.drawable.level_tag_08,
                    R.drawable.level_tag_09, R.drawable.level_tag_10, R.drawable.level_tag_11, R.drawable.level_tag_12,
                    R.drawable.level_tag_13, R.drawable.level_tag_14, R.drawable.level_tag_15, R.drawable.level_tag_16,
                    R.drawable.level_tag_17, R.drawable.level_tag_18, R.drawable.level_tag_19, R.drawable.level_tag_20};
            try {
                // Example: "LV12" gives "12" and tags[11], level_tag_12; "lv 5" passes the
                // upper-case test and trims to 5. "LV0" and "LV21" stay 0, and "LVx" throws and is
                // caught below.
                int level = Integer.parseInt(levelName.substring(2).trim());
                if (level >= 1 && level <= tags.length) {
                    resId = tags[level - 1];
                }
            } catch (NumberFormatException e) {
                resId = 0;
            }
        }
        if (resId == 0) {
            ivLevel.setVisibility(View.GONE);
        } else {
            ivLevel.setVisibility(View.VISIBLE);
            ivLevel.setImageResource(resId);
        }
    }

    /**
     * Shows how long ago a post was made ("刚刚", "5分钟前", "3小时前", "昨天 HH:mm", "MM-dd HH:mm",
     * "yyyy-MM-dd" for an earlier year).
     */
    public static void setTimeFormat(TextView textView, String createTime) {
        if (textView == null) {
            return;
        }
        // When parseTime gives null, getRecentTime shows the raw text instead.
        textView.setText(getRecentTime(parseTime(createTime), createTime));
    }

    /**
     * Day and time of a post on two views: "今天", "昨天" or "MM-dd", and "HH:mm".
     */
    public static void setTimeTopicMyDate(TextView tvTime, TextView tvDate, String createTime) {
        Date date = parseTime(createTime);
        if (date == null) {
            if (tvTime != null) tvTime.setText("");
            if (tvDate != null) tvDate.setText("");
            return;
        }
        // Counted in calendar days, so a post at 23:50 read at 00:10 the next day gives 1, not 0.
        int days = daysBefore(date);
        String day;
        if (days == 0) {
            day = "今天";
        } else if (days == 1) {
            day = "昨天";
        } else {
            // Two or more days back lands here, and so does a future date, whose days value is
            // negative.
            day = new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        if (tvDate != null) tvDate.setText(day);
        if (tvTime != null) tvTime.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(date));
    }

    /**
     * Time text of a saved item whose time is kept as milliseconds; text that is no number is
     * read with the given format.
     */
    public static String getPostTimeString(String time, SimpleDateFormat format) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new Date(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            try {
                // With a null format the NullPointerException is caught as well, and the raw text
                // comes back.
                date = format.parse(time);
            } catch (Exception ex) {
                return time;
            }
        }
        return getRecentTime(date, time);
    }

    private static String getRecentTime(Date date, String original) {
        if (date == null) {
            return original == null ? "" : original;
        }
        // A future time gives negative seconds, which is below 60 and reads "刚刚". Example: 5400
        // seconds is past 3600, so it reads "1小时前" if still the same calendar day.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60 && daysBefore(date) == 0) {
            return seconds / 60 / 60 + "小时前";
        } else if (daysBefore(date) == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Older than yesterday: within this year the month, day and time are shown, otherwise the
        // full date.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Calendar days between the date and today (0 today, 1 yesterday).
     */
    private static int daysBefore(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The clock fields are zeroed on both calendars so the difference counts midnights, not
        // elapsed hours.
        then.set(Calendar.HOUR_OF_DAY, 0);
        then.set(Calendar.MINUTE, 0);
        then.set(Calendar.SECOND, 0);
        then.set(Calendar.MILLISECOND, 0);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return (int) ((today.getTimeInMillis() - then.getTimeInMillis()) / (24L * 60 * 60 * 1000));
    }

    /**
     * Server times: "yyyy-MM-dd HH:mm:ss", also with a "T" between date and time, or shorter.
     */
    static Date parseTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        // A date and time joined by 'T' can then be read with the space-separated patterns.
        String t = time.trim().replace('T', ' ');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        // Order matters because parse(String) may stop before the end of the text: with
        // "yyyy-MM-dd" first, a full date-time would be accepted and its time dropped. Text
        // without seconds fails the first pattern and is read by the second.
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(t);
            } catch (Exception e) {
                // next pattern
            }
        }
        // null when every pattern fails; callers treat it as unreadable.
        return null;
    }
}
