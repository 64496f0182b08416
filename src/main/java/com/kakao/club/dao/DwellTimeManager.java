/*
 * Adds up the time spent in each named module. startTiming stores a start timestamp in
 * SharedPreferences under the module name itself. stopTiming turns it into elapsed millis and adds
 * them to that module's DwellTime row.
 */
package com.kakao.club.dao;

import android.util.Log;

import com.kakao.club.vo.DwellTime;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import java.util.List;

public class DwellTimeManager {

    public static void startTiming(String moduleName) {
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        sharedPreferencesUtils.putLong(moduleName, System.currentTimeMillis());
    }

    public static void stopTiming(String moduleName) {
        long stopTime = System.currentTimeMillis();
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        // A missing key defaults to stopTime and a consumed one is -1, so both fail the check
        // below and record nothing; the reset means a second stop without a new start is ignored.
        // Example: start 1000, stop 4000 adds 3000 ms.
        long startTimeMills = sharedPreferencesUtils.getLong(moduleName, stopTime);
        sharedPreferencesUtils.putLong(moduleName, -1L);
        if (stopTime > startTimeMills && startTimeMills >= 0) {
            long elapsed = stopTime - startTimeMills;
            DBHelperUtils dbHelperUtils = DBHelperUtils.getInstance();
            DwellTime dwellTime = dbHelperUtils.getFirstByQuery(DwellTime.class, WhereBuilder.b("moduleName", "=", moduleName));
            if (dwellTime == null) {
                DwellTime temp = new DwellTime();
                temp.setModuleName(moduleName);
                temp.setTime(elapsed);
                DBHelperUtils.getInstance().save(temp);
            } else {
                dwellTime.setTime(dwellTime.getTime() + elapsed);
                Log.e("DwellTime", "moduleName = " + dwellTime.getModuleName() + " time = " + dwellTime.getTime());
                dbHelperUtils.update(dwellTime);
            }
        }
    }

    public static List<DwellTime> getDwellTimes() {
        return DBHelperUtils.getInstance().getAllEntity(DwellTime.class);
    }

    public static void clearDwellTimes() {
        DBHelperUtils.getInstance().deleteAll(DwellTime.class);
    }
}
