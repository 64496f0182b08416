/*
 * Lists loan records, one row per PaybackRecordsDTO, showing the loan amount, the payback amount,
 * the number of loan days and the span from loan time to payback time. The base adapter calls
 * convert for each row, which casts the item and hands it to bindRecord.
 */
package com.kakao.topbroker.control.credit.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PaybackRecordsDTO;
import com.kakao.topbroker.utils.NumberUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class CreditLoanRecordAdapter extends CommonRecyclerviewAdapter {
    public CreditLoanRecordAdapter(Context context) {
        super(context, R.layout.credit_loan_record_item);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The cast assumes every item in this adapter is a PaybackRecordsDTO.
        bindRecord(holder, (PaybackRecordsDTO) item, position);
    }

    /**
     * 绑定借贷记录信息
     *
     * @param holder ViewRecycleHolder
     * @param item   PaybackRecordsDTO
     * @param position int
     */
    protected void bindRecord(ViewRecycleHolder holder, final PaybackRecordsDTO item, int position) {
        TextView tv_loan_amount = (TextView) holder.getView(R.id.tv_loan_amount);
        TextView tv_return_amount = (TextView) holder.getView(R.id.tv_return_amount);
        TextView tv_loan_day = (TextView) holder.getView(R.id.tv_loan_day);
        TextView tv_loan_date = (TextView) holder.getView(R.id.tv_loan_date);

        // Both amounts are divided by 10000 before they are formatted. For example, 250000 becomes
        // 25 and 5017500 becomes 501.75.
        tv_loan_amount.setText(NumberUtils.format(item.getRealLoanMoney()/10000.0));
        tv_return_amount.setText(NumberUtils.format(item.getPaybackMoney()/10000.0));
        // The day text is the day count followed by the sys_day string, for example 30 and that
        // string; the date text is the credit_loan_date label, a full-width colon, then the loan
        // time and the payback time joined by " - ".
        tv_loan_day.setText(item.getRealLoanDays()+mContext.getString(R.string.sys_day));
        tv_loan_date.setText(mContext.getString(R.string.credit_loan_date)+"："+item.getLoanTime()+" - "+item.getPaybackTime());
    }
}
