/*
 * Handles a Boolean server reply about a customer's phone on behalf of ChooseCustomerActivity. On
 * true it swaps in the real number for the first phone of the customer at position, then returns
 * that customer with code 232 and closes the activity. On false or on error it only shows a toast.
 * activity, phone and position are read in onSuccess, so they must be set before the call is
 * subscribed.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.content.Intent;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.List;

class ChooseCustomerPhoneSubscriber extends
        NetSubscriber<Boolean>
{
    ChooseCustomerActivity activity;
    String phone;
    int    position;

    @Override
    public void onSuccess(KKHttpResult<Boolean> result)
    {
        if (result.getData())
        {
            Intent  intent = new Intent();
            List<PhonesBean> phones = activity.customerAdapter.getDatas()
                    .get(position).getBrokerCustomerPhone();
            //替换手机号码
            phones.get(0).replaceRealPhone(phone);
            intent.putExtra(ChooseCustomerActivity.customerInfoKey,
                    (Serializable) activity.customerAdapter.getDatas()
                            .get(position));
            // Uses the same result code 232 as a plain item tap, so the caller handles both the
            // same way.
            activity.setResult(232, intent);
            activity.finish();
        } else {
            AbToast.show(R.string.tb_fill_customer_hide_phone_error);
        }
    }

    @Override
    public void onError(Throwable e)
    {
        super.onError(e);
        AbToast.show(R.string.tb_fill_customer_hide_phone_error);
    }
}
