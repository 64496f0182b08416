/*
 * Adds nothing beyond passing context and handler on to AbstractAdapter.
 */
package com.kakao.finance.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * 列表适配器：子类覆盖 getItemView 生成每一行
 */
public class BaseListAdapter<T> extends AbstractAdapter<T> {

    public BaseListAdapter(Context context, Handler handler) {
        super(context, handler);
    }
}
