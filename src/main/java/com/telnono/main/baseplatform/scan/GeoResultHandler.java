/*
 * Gives location scan results their title resource. Contents and type come from ResultHandler, and
 * no raw Result is stored.
 */
package com.telnono.main.baseplatform.scan;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.telnono.main.baseplatform.R;

/**
 * 功能描述：地理位置二维码处理
 */
public final class GeoResultHandler extends ResultHandler {

    public GeoResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public int getDisplayTitle() {
        return R.string.result_geo;
    }
}
