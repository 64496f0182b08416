/*
 * Gives calendar scan results their title resource. Everything else, including contents, is
 * inherited from ResultHandler, with no raw Result kept.
 */
package com.telnono.main.baseplatform.scan;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.telnono.main.baseplatform.R;

/**
 * 功能描述：日程二维码处理
 */
public final class CalendarResultHandler extends ResultHandler {

    public CalendarResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public int getDisplayTitle() {
        return R.string.result_calendar;
    }
}
