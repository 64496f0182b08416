/*
 * Network callback that, when the server returns true, writes a phone number into
 * MyCustomerAdapter through updateRealPhone and then opens that customer's detail screen. It keeps
 * the adapter, number, data position and customer id given at construction.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;

import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.rxlibui.support.http.NetSubscriber;

class RealPhoneUpdateSubscriber extends
        NetSubscriber<Boolean> {

    final MyCustomerAdapter adapter;

    final String phone;

    final int position;

    final int customerId;

    RealPhoneUpdateSubscriber(MyCustomerAdapter adapter, String phone,
                              int position, int customerId) {
        super();
        this.adapter = adapter;
        this.phone = phone;
        this.position = position;
        this.customerId = customerId;
    }

    @Override
    public void onSuccess(KKHttpResult<Boolean> result) {
        // The Boolean is unboxed, so null data throws; a false result does nothing.
        if (result.getData()) {
            adapter.updateRealPhone(position, customerId, phone);
            // The adapter's context must be an Activity for this cast.
            ActivityCustomerDetail.launch((Activity) adapter.mContext, customerId);
        }

    }
}
