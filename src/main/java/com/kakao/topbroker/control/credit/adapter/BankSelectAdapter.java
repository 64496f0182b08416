/*
 * Shows a list of banks in a RecyclerView, one row per CreditBankItem inflated from
 * credit_bank_item; the base adapter calls convert for each row, which casts the item and passes
 * it to bindBankItem, where only the bank name is written into tv_bank.
 */
package com.kakao.topbroker.control.credit.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.CreditBankItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class BankSelectAdapter extends CommonRecyclerviewAdapter {
    public BankSelectAdapter(Context context) {
        super(context, R.layout.credit_bank_item);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The cast assumes every item in this adapter is a CreditBankItem; any other type fails
        // here with a ClassCastException.
        bindBankItem(holder, (CreditBankItem) item, position);
    }

    /**
     * 绑定银行数据
     *
     * @param holder   ViewRecycleHolder
     * @param bankItem CreditBankItem
     * @param position int
     */
    protected void bindBankItem(ViewRecycleHolder holder, CreditBankItem bankItem, int position) {
        TextView tv_bank = (TextView) holder.getView(R.id.tv_bank);
        tv_bank.setText(bankItem.getName());
    }
}
