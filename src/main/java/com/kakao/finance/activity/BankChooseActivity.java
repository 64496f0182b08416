/*
 * Lets the user pick an account-opening bank from five rows and returns the choice to the caller.
 * A row click puts the bank's display name under "bank" and a short code under "code" into an
 * intent, sets result 4099 and finishes. The caller can then read both extras from the returned
 * result.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kakao.finance.R;
import com.kakao.finance.view.HeadBar;

/**
 * 开户银行
 */
public class BankChooseActivity extends BaseNewActivity {

    private LinearLayout icbc_ll, abc_ll, bc_ll, ccb_ll, cmbc_ll;
    private Button enter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bank);

    }

    @Override
    protected void initView() {
        // headBar is not declared here; it comes from the base class and gets its title once the
        // other rows are found.
        headBar = (HeadBar) findViewById(R.id.title_head);

        icbc_ll = (LinearLayout) findViewById(R.id.icbc_ll);
        abc_ll = (LinearLayout) findViewById(R.id.abc_ll);
        bc_ll = (LinearLayout) findViewById(R.id.bc_ll);
        ccb_ll = (LinearLayout) findViewById(R.id.ccb_ll);
        cmbc_ll = (LinearLayout) findViewById(R.id.cmbc_ll);
        headBar.setTitleTvString("选择开户银行");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        icbc_ll.setOnClickListener(this);
        abc_ll.setOnClickListener(this);
        ccb_ll.setOnClickListener(this);
        bc_ll.setOnClickListener(this);
        cmbc_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The mapping goes by view id: icbc_ll gives "ICBC", abc_ll "ABC", bc_ll "BC", cmbc_ll
        // "CMB" and ccb_ll "CBC". A click from any other view still returns 4099, with no extras.
        if (view.getId() == R.id.icbc_ll) {
            intent.putExtra("bank", getString(R.string.bank_icbc));
            intent.putExtra("code", "ICBC");

        } else if (view.getId() == R.id.abc_ll) {
            intent.putExtra("bank", getString(R.string.bank_abc));
            intent.putExtra("code", "ABC");
        } else if (view.getId() == R.id.bc_ll) {
            intent.putExtra("bank", getString(R.string.bank_bc));
            intent.putExtra("code", "BC");
        } else if (view.getId() == R.id.cmbc_ll) {
            intent.putExtra("bank", getString(R.string.bank_cmb));
            intent.putExtra("code", "CMB");
        } else if (view.getId() == R.id.ccb_ll) {
            intent.putExtra("bank", getString(R.string.bank_cbc));
            intent.putExtra("code", "CBC");
        }
        setResult(4099, intent);
        finish();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Nothing here posts messages, so every message is reported unhandled.
        return false;
    }
}
