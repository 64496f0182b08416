/*
 * On the IntentService worker thread, takes the stored dwell-time records and appends each one for
 * module "clubTotal" to dwell_time.txt as a line dated yesterday. It then clears every record.
 * Finally the intent goes to ScheduleTaskReceiver.completeWakefulIntent, so that call must stay
 * last, after the file work.
 */
package com.kakao.club.service;

import android.app.IntentService;
import android.content.Intent;

import com.kakao.club.dao.DwellTimeManager;
import com.kakao.club.vo.DwellTime;
import com.kakao.topbroker.broadcast.ScheduleTaskReceiver;
import com.telnono.main.baseplatform.util.storage.StorageType;
import com.telnono.main.baseplatform.util.storage.StorageUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * desc：停留时长上报
 */
public class DwellTimeReportService extends IntentService {

    public DwellTimeReportService() {
        super("DwellTimeReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        //获取停留时长记录
        List<DwellTime> dwellTimes = DwellTimeManager.getDwellTimes();
        if (dwellTimes != null) {
            for (DwellTime dwellTime : dwellTimes) {
                String moduleName = dwellTime.getModuleName();
                // Only clubTotal records are written; the others are still dropped by the clear
                // below.
                if (moduleName.equals("clubTotal")) {
                    saveDwellTime(dwellTime.getTime());
                }
            }
        }
        // This runs even when the list is null, so no record is ever kept for a later run.
        DwellTimeManager.clearDwellTimes();

        ScheduleTaskReceiver.completeWakefulIntent(intent);
    }

    /**
     * 将昨日停留时长追加到本地 dwell_time.txt
     *
     * @param timeMillis 停留时长(ms)
     */
    private void saveDwellTime(long timeMillis) {
        // Negative durations are skipped; zero still writes 0h0m0s.
        if (timeMillis < 0) {
            return;
        }

        long timeSeconds = timeMillis / 1000;

        // For 3723500 ms: 3723 s gives 1h, the 123 s left give 2m, and 3 s remain, so the result
        // is 1h2m3s. Hours are not capped at one day.
        String time = "" + timeSeconds / 3600 + "h" + timeSeconds % 3600 / 60 + "m" + timeSeconds % 60 + "s";

        Calendar now = Calendar.getInstance();
        // The lenient Calendar turns day 0 into the last day of the previous year, so a run on 1
        // January labels the line with 31 December.
        now.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) - 1);

        // Gives a line such as yyyy-MM-dd : 1h2m3s.
        String dayTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Timestamp(now.getTimeInMillis()))
                + " : " + time;

        String filePath = StorageUtil.getFilePath("dwell_time.txt", StorageType.TYPE_DATA);

        File file = new File(filePath);

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A failure here is only logged; the FileWriter below still tries to open the file.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Append mode keeps earlier days' lines, and the inner finally closes the writer even
            // when writing fails.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            try {
                bw.append(dayTime);
                bw.newLine();
            } finally {
                bw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
