/*
 * Gives book-number scan results their title resource and keeps the raw Result. getContents can
 * then return the scanned raw text ahead of the display text.
 */
package com.telnono.main.baseplatform.scan;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.telnono.main.baseplatform.R;

/**
 * 功能描述：图书二维码处理
 */
public final class ISBNResultHandler extends ResultHandler {

    public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    public int getDisplayTitle() {
        return R.string.result_isbn;
    }
}
