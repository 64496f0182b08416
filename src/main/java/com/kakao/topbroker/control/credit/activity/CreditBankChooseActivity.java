/*
 * Lets the user pick one bank from an id-to-name map that the caller passes in, and returns the
 * choice as a result. start puts the map into the intent, initData turns each entry into a
 * CreditBankItem for the list adapter, and a tap sends the item back with RESULT_OK and closes the
 * screen. The caller gets both its input and its output under the same extra key, "keybankdata".
 */
package com.kakao.topbroker.control.credit.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.CreditBankItem;
import com.kakao.topbroker.control.credit.adapter.BankSelectAdapter;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择银行页面
 */

public class CreditBankChooseActivity extends CBaseActivity {

    private RecyclerView bankList;

    private BankSelectAdapter adapter;

    private ArrayList<CreditBankItem> banks;

    /**
     * banks maps bank id to display name; a null map adds no extra, and the list then opens empty.
     */
    public static void start(Activity ctx, int requestCode, HashMap<String, String> banks) {
        Intent intent = new Intent(ctx, CreditBankChooseActivity.class);
        if (banks != null) {
            intent.putExtra("keybankdata", banks);
        }
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credit_bank_choose);
    }

    @Override
    protected void initView() {
        bankList = findView(R.id.rv_bank);
        adapter = new BankSelectAdapter(this);
        new RecyclerBuild(bankList).setLinearLayout(true).bindAdapter(adapter, false).setItemDecoration(AbScreenUtil.dip2px(20f), -1, -1);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.select_bank);
    }

    @Override
    protected void initData() {
        // The map comes back from the intent's serialized extras, so the cast must match the
        // HashMap type that start stores.
        @SuppressWarnings("unchecked")
        HashMap<String, String> dataMap = (HashMap<String, String>) getIntent().getSerializableExtra("keybankdata");
        banks = new ArrayList<>();

        if (dataMap != null) {
            // List order follows HashMap iteration order, not the order the caller built the map
            // in.
            for (String key : dataMap.keySet()) {
                CreditBankItem bankItem = new CreditBankItem();
                bankItem.setId(key);
                bankItem.setName(dataMap.get(key));
                banks.add(bankItem);
            }
        }

        // Runs even when no map was given, so the adapter gets an empty list rather than stale
        // data.
        adapter.replaceAll(banks);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The result is a CreditBankItem, not the original map entry, so the caller must
                // read it back as that type under "keybankdata".
                CreditBankItem item = (CreditBankItem) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("keybankdata", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }
}
