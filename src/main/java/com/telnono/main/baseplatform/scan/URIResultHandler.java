/*
 * Gives web-address scan results their title resource. getContents returns the URI when the parsed
 * result is a URI result.
 */
package com.telnono.main.baseplatform.scan;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.telnono.main.baseplatform.R;

/**
 * 功能描述：网址二维码处理
 */
public final class URIResultHandler extends ResultHandler {

    public URIResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public int getDisplayTitle() {
        return R.string.result_uri;
    }
}
