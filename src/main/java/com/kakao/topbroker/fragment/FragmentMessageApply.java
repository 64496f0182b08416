/*
 * Opens FragmentMyApply's apply list with type "0" already set in its arguments.
 */
package com.kakao.topbroker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

/**
 * 消息中心的"申请"页：列出经纪人的全部申请及其进展（即"我的申请"的全部一栏）。
 */
public class FragmentMessageApply extends FragmentMyApply {

    public FragmentMessageApply() {
        Bundle bundle = new Bundle();
        // "0" 为全部申请
        bundle.putString("strType", "0");
        setArguments(bundle);
    }

    @SuppressLint("ValidFragment")
    public FragmentMessageApply(Context context) {
        // The context is ignored; chaining to the no-argument constructor gives the same arguments
        // either way.
        this();
    }
}
