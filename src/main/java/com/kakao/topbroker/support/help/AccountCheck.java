/*
 * Throttles a repeated action per key using shared preferences. The key itself stores the failure
 * count, and "interval"+key stores the time of the latest failure. After three recorded failures,
 * checkAllowed refuses for one hour from the last failure and then resets the count.
 */
package com.kakao.topbroker.support.help;

import android.text.TextUtils;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;

public class AccountCheck {

    /**
     * The value is in milliseconds. These fields are static and not final, so changing them
     * affects every key.
     */
    public static long minInterval = 3600000;//一个小时
    public static int maxAttempts = 3;

    /**
     * @return true 可以继续执行，false：操作太频繁，请稍后重试
     */
    public static boolean checkAllowed(String key) {
        int times = AbSharedUtil.getInt(key, 0);
        long lastTime = getLastTime(key);
        long interval = System.currentTimeMillis() - lastTime;
        // Example: the third failure is recorded at time T. A check at T+30 min returns false and
        // shows a toast. A check at T+61 min resets the count to 0 and returns true.
        if (times < maxAttempts) {
            //尝试次数未超限
            return true;
        } else if (times >= maxAttempts) {
            //尝试次数已达上限，且未超过一个小时
            if (interval < minInterval) {
                AbToast.show(R.string.tb_account_check_hint);
                return false;
            }
            //超过一个小时，次数清除重新计时
            resetAttempts(key);
            return true;
        }
        return false;

    }

    public static void recordFailure(String key) {
        int times = AbSharedUtil.getInt(key, 0);
        // The count stops at maxAttempts, but the time is renewed on every failure, so each
        // further failure restarts the hour.
        times = (times >= maxAttempts ? times : ++times);
        AbSharedUtil.putInt(key, times);
        saveLastTime(key);
    }

    public static void resetAttempts(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only the count is cleared, and the stored failure time stays.
        AbSharedUtil.putInt(key, 0);
    }

    public static long getLastTime(String key) {
        return AbSharedUtil.getLong("interval" + key, 0L);
    }

    public static void saveLastTime(String key) {
        AbSharedUtil.putLong("interval" + key, System.currentTimeMillis());
    }

}
