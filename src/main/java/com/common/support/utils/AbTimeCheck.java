/*
 * Validates a picked birthday, hire date or work start date against the current time and against
 * the broker's stored dates, showing a toast and returning false at the first broken rule, or true
 * otherwise. getPersonTime copies the three stored dates from AbUserCenter's broker detail. A
 * stored value of zero or less counts as unset, so its comparison is skipped.
 */
package com.common.support.utils;

import com.common.support.utils.module.PersonTime;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbToast;

import java.util.Date;

public class AbTimeCheck {
    /**
     * @param birthday 验证
     */
    public static boolean checkBirthdayTime(String birthday) {

        // Reads the stored dates again on each check, so the comparisons use the broker detail as
        // it stands at call time.
        PersonTime pt = getPersonTime();

        // 出生日期不能大于当前日期
        long birthdayMillis = AbStdDateUtils.parse(birthday).getTime();
        long nowMillis = new Date().getTime();
        if (birthdayMillis > nowMillis) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_1));
            return false;
        }

        // 出生日期不能大于入职日期
        if (birthdayMillis > pt.getHireDate() && pt.getHireDate() > 0) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_2));
            return false;
        }

        // A birthday later than the stored work start date is also rejected, but only when that
        // date is set.
        if (birthdayMillis > pt.getWorkingTime() && pt.getWorkingTime() > 0) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_3));
            return false;
        }

        return true;
    }

    /**
     * @param hireDate 验证
     */
    public static boolean checkHireDateTime(String hireDate) {

        PersonTime pt = getPersonTime();
        // 入职时间不能大于当前时间
        long hireTime = AbStdDateUtils.parse(hireDate).getTime();
        long nowMillis = new Date().getTime();
        if (hireTime > nowMillis) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_4));
            return false;
        }
        // A new hire date earlier than the stored one is rejected, so the hire date can only stay
        // the same or move later.
        if (hireTime < pt.getHireDate() && pt.getHireDate() > 0) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_5));
            return false;
        }
        // 入职时间不能小于出生时间
        if (hireTime < pt.getBirthday() && pt.getBirthday() > 0) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_6));
            return false;
        }
        return true;
    }

    /**
     * @param workingTime 验证
     */
    public static boolean checkWorkingTimeValid(String workingTime) {

        PersonTime pt = getPersonTime();

        // 工作开始时间不能大于当前时间
        long workingTimeMillis = AbStdDateUtils.parse(workingTime).getTime();
        long nowMillis = new Date().getTime();
        if (workingTimeMillis > nowMillis) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_7));
            return false;
        }

        // 工作开始时间不能小于出生时间
        if (workingTimeMillis < pt.getBirthday() && pt.getBirthday() > 0) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_8));
            return false;
        }

        // A start date later than the stored one is rejected, so the start date can only stay the
        // same or move earlier.
        if (workingTimeMillis > pt.getWorkingTime() && pt.getWorkingTime() > 0) {
            AbToast.show(BaseLibConfig.getString(R.string.tb_time_pick_9));
            return false;
        }

        return true;
    }

    public static PersonTime getPersonTime() {

        BrokerDetailBean bb = AbUserCenter.getBrokerDetail();

        PersonTime pt = new PersonTime();

        // 生日、入职时间、工作开始时间
        pt.setBirthday(bb.getBirthday());
        pt.setHireDate(bb.getHireDate());
        pt.setWorkingTime(bb.getWorkingTime());

        return pt;
    }
}
