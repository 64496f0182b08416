/*
 * Shows the outcome of importing brokers: the list passed in the starting intent fills a recycler
 * adapter, and a tip line states total, success and failure counts. showImportResult uses tipsView
 * and the adapter created in initView, so initView must have run before initData.
 */
package com.kakao.topbroker.control.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.storemanager.ImportBroker;
import com.kakao.topbroker.control.storemanager.adapter.AddressBookResultAdapter;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.io.Serializable;
import java.util.List;

/**
 * 导入通讯录结果
 **/
public class AddressBookResultActivity extends CBaseActivity {
    private TextView tipsView;
    private RecyclerView recyclerView;
    private AddressBookResultAdapter adapter;

    /**
     * The list is cast to Serializable for the extra, so a List implementation that is not
     * serializable fails here with a ClassCastException.
     */
    public static void start(Activity context, List<ImportBroker> data) {
        Intent intent = new Intent(context, AddressBookResultActivity.class);
        intent.putExtra("ImportBroker", (Serializable) data);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_address_book_result);
    }

    @Override
    public void initHeader() {
        // The right-hand confirm text only closes the screen.
        headerBar = new HeaderBar(this);
        headerBar.setRightText(R.string.sys_affirm)
                .setTitle(R.string.txt_address_book_result_title)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                })
                .setLineVisibility(View.GONE)
                .setImmersive(true)
                .build();
    }

    @Override
    protected void initView() {
        tipsView = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new AddressBookResultAdapter(this);

        // Binds the adapter to the list with a linear layout; showImportResult later fills it.
        new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true);
    }

    @Override
    protected void initData() {
        showImportResult();
    }

    @Override
    protected void initListener() {

    }

    private void showImportResult() {
        if (getIntent() != null) {
            // Reads the extra under the same key start writes. A null list, for example when
            // started without data, hides the tip and leaves the list empty.
            List<ImportBroker> data = (List<ImportBroker>) getIntent().getSerializableExtra("ImportBroker");
            if (data == null) {
                tipsView.setVisibility(View.GONE);
            } else {
                int successCount = 0, failCount = 0, total;
                for (ImportBroker importBroker : data) {
                    // Only a result of 1 counts as success; every other value counts as a failure,
                    // so total equals the list size.
                    if (importBroker.getResult() == 1) {
                        ++successCount;
                    } else {
                        ++failCount;
                    }
                }

                total = successCount + failCount;
                adapter.replaceAll(data);
                // Fills the template with total, success and failure in that order. For example, 5
                // entries of which 3 have result 1 give "5", "3" and "2". The text goes through
                // Html.fromHtml, so the template may carry markup.
                String tips = String.format(getResources().getString(R.string.txt_address_book_result_tip),
                        total + "", successCount + "", failCount + "");
                tipsView.setText(Html.fromHtml(tips));
                tipsView.setVisibility(View.VISIBLE);
            }
        }
    }
}
