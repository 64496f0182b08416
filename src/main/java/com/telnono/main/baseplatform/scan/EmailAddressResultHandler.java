/*
 * Handles scanned email-address results, adding only the title resource shown for them; the rest
 * comes from ResultHandler.
 */
package com.telnono.main.baseplatform.scan;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.telnono.main.baseplatform.R;

/**
 * 功能描述：邮箱二维码处理
 */
public final class EmailAddressResultHandler extends ResultHandler {

    public EmailAddressResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }

    @Override
    public int getDisplayTitle() {
        return R.string.result_email_address;
    }

}
