package com.kakao.topbroker.control.main.adapter;

import com.kakao.topbroker.bean.get.AttentionListBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

/**
 * Single-delegate adapter. Its delegate accepts every attention item.
 */
public class AttentionAdapter extends MultiItemTypeRecyclerAdapter<AttentionListBean.AttentionVOSBean> {

    protected AttentionAdapter() {
        super(null);
    }
}
