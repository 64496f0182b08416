/*
 * Shows the outcome of importing brokers. Each row gets the name, the phone, a success or failure
 * label coloured by outcome, and a reason line on failure. Result code 1 means success, codes 2 to
 * 4 map to their own reason strings, and any other code falls back to the generic failure text.
 */
package com.kakao.topbroker.control.storemanager.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.storemanager.ImportBroker;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 经纪人导入结果 adapter
 */
public class AddressBookResultAdapter extends CommonRecyclerviewAdapter<ImportBroker> {

    public AddressBookResultAdapter(Context context) {
        super(context, R.layout.item_address_book_result);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ImportBroker data, int position) {
        bindResultItem(holder, data, position);
    }

    protected void bindResultItem(ViewRecycleHolder holder, ImportBroker entity, int position) {
        holder.setText(R.id.tv_name, entity.getBrokerName());
        holder.setText(R.id.tv_phone, entity.getBrokerPhone());
        // Only result 1 counts as success. Every other code, unknown ones included, gets the
        // failure label and the failure colour.
        String result = mContext.getResources().getString(entity.getResult() == 1 ? R.string.txt_import_broker_success : R.string.txt_import_broker_fail);
        holder.setText(R.id.tv_state, result);
        holder.setTextColor(R.id.tv_state, mContext.getResources().getColor(entity.getResult() == 1 ? R.color.color_74c348 : R.color.cl_f64c48));
        holder.setText(R.id.tv_reason, getFailReason(entity));
        // The reason line is hidden on success, so the empty reason returned for code 1 is never
        // shown.
        holder.setVisible(R.id.tv_reason, entity.getResult() != 1);
        AbImageDisplay.displayWithPlaceholder((ImageView) holder.getView(R.id.img_pic), "", R.drawable.default_male);
    }

    /**
     * Maps the result code to reason text: 1 gives an empty string, 2, 3 and 4 give their own
     * strings, and anything else (for example 0 or 5) gives the generic failure string.
     */
    private String getFailReason(ImportBroker entity) {
        switch (entity.getResult()) {
            case 1:
                return "";
            case 2:
                return mContext.getResources().getString(R.string.txt_import_broker_fail_reason_2);
            case 3:
                return mContext.getResources().getString(R.string.txt_import_broker_fail_reason_3);
            case 4:
                return mContext.getResources().getString(R.string.txt_import_broker_fail_reason_4);
        }
        return mContext.getResources().getString(R.string.txt_import_broker_fail);
    }
}
