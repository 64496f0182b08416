/*
 * Binds each ProxyCompanyPhoneBean to one item_proxy_company_phone row, with the name in tv_name
 * and the phone in tv_phone.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.ProxyCompanyPhoneBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Contacts of the selling company: one row per person, name and phone.
 */
public class ProxyCompanyPhoneAdapter extends CommonRecyclerviewAdapter<ProxyCompanyPhoneBean> {

    public ProxyCompanyPhoneAdapter(Context context) {
        super(context, R.layout.item_proxy_company_phone);
    }

    /**
     * Both texts are set on every bind, so a recycled row never keeps the previous contact's name
     * or number.
     */
    @Override
    protected void convert(ViewRecycleHolder holder, ProxyCompanyPhoneBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_phone, item.getPhone());
    }
}
