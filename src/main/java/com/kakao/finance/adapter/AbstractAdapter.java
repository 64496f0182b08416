/*
 * Finance-side alias of the platform AbstractAdapter; it only forwards context and handler and
 * adds no behaviour.
 */
package com.kakao.finance.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * 钱包列表适配器的基类：数据列表与 getExView 等都来自平台的 AbstractAdapter
 */
public class AbstractAdapter<T> extends com.telnono.main.baseplatform.adapter.AbstractAdapter<T> {

    public AbstractAdapter(Context context, Handler handler) {
        super(context, handler);
    }
}
