/*
 * Holds one parsed scan result, its activity and an optional raw Result, and answers the
 * ScanResult queries from them. Subclasses only have to supply a title resource.
 */
package com.telnono.main.baseplatform.scan;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.URIParsedResult;

/**
 * 一种扫码结果的处理：保存解析出的结果，子类给出结果的标题。
 * 由 {@link ResultHandlerFactory} 按结果类型创建。
 */
public abstract class ResultHandler extends ScanResult {

    private final ParsedResult result;
    private final Activity activity;
    private final Result rawResult;

    /**
     * Leaves rawResult null, so getContents skips the raw-text step.
     */
    ResultHandler(Activity activity, ParsedResult result) {
        this(activity, result, null);
    }

    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.result = result;
        this.activity = activity;
        this.rawResult = rawResult;
    }

    public final ParsedResult getResult() {
        return result;
    }

    public final Result getRawResult() {
        return rawResult;
    }

    final Activity getActivity() {
        return activity;
    }

    @Override
    public ParsedResultType getType() {
        return result.getType();
    }

    /**
     * 去掉回车的显示内容
     */
    @Override
    public CharSequence getDisplayContents() {
        // A null display result yields an empty string rather than null.
        String contents = result.getDisplayResult();
        return contents == null ? "" : contents.replace("\r", "");
    }

    @Override
    public CharSequence getContents() {
        // Order: a URI result gives its URI; otherwise non-null raw text; otherwise the cleaned
        // display text. Raw text keeps any carriage returns that getDisplayContents strips.
        if (result instanceof URIParsedResult) {
            return ((URIParsedResult) result).getURI();
        }
        if (rawResult != null && rawResult.getText() != null) {
            return rawResult.getText();
        }
        return getDisplayContents();
    }

    /**
     * 结果标题的字符串资源
     */
    public abstract int getDisplayTitle();
}
