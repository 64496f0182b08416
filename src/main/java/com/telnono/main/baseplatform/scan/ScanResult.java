package com.telnono.main.baseplatform.scan;

import com.google.zxing.client.result.ParsedResultType;

/**
 * 扫码结果：类型、显示的内容和原始内容
 */
public abstract class ScanResult {

    /**
     * 结果类型（TEXT、URI、TEL ...）
     */
    public abstract ParsedResultType getType();

    /**
     * 显示给用户的内容
     */
    public abstract CharSequence getDisplayContents();

    /**
     * 原始内容（网址类为网址本身）
     */
    public abstract CharSequence getContents();
}
