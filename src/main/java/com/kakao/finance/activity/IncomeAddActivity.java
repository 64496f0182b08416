/*
 * Shows accumulated income: a list header with the amount passed in as the "money" extra, which is
 * 0 when the extra is absent, above a list of income records. initData sends a single POST for
 * page 1 with 30 records. handleMessage receives the response under its getAddIncome id and adds
 * the records to the adapter. The activity registers itself with FActivityManager in initView and
 * removes itself in onDestroy.
 */
package com.kakao.finance.activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.adapter.IncomeAddAdapter;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.HeadBar;
import com.kakao.finance.vo.IncomeAddInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;

/**
 * 累计收益;
 */
public class IncomeAddActivity extends BaseNewActivity {

    private ListView income_add_lv;
    private View headView;
    private IncomeAddAdapter mAdapter;
    private TextView income_add_tv;
    /**
     * Nothing in this class changes pageSize or pageNum, so only the first 30 records are ever
     * requested.
     */
    private int pageSize = 30;
    private int pageNum = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_income_accumulate);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        headBar.setTitleTvString(getString(R.string.wallet_income_title));
        income_add_lv = (ListView) findViewById(R.id.income_add_lv);
        // The header is added before setAdapter below, which some ListView versions require.
        headView = inflater.inflate(R.layout.header_income_add, null);
        income_add_tv = (TextView) headView.findViewById(R.id.income_add_tv);
        income_add_tv.setText(StrUtil.formatMoney(getIntent().getDoubleExtra("money", 0)));
        income_add_lv.addHeaderView(headView);
        FActivityManager.getManager().addActivity(this);
        mAdapter = new IncomeAddAdapter(this, handler);
        income_add_lv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getProfitsRecorderList();
    }

    @Override
    protected void setListener() {
        // The back button is routed to this activity's onClick, which finishes the screen.
        headBar.getBtnBack().setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.getAddIncome) {
            @SuppressWarnings("unchecked")
            KResponseResult<IncomeAddInfo> incomeResult = (KResponseResult<IncomeAddInfo>) msg.obj;
            // A response with a non-zero code, or one with no records, leaves the list unchanged.
            if (incomeResult.getCode() == 0) {
                IncomeAddInfo info = incomeResult.getData();
                List<IncomeAddInfo.IncomeAddData> data = info.getRecords();
                if (data.size() != 0) {
                    mAdapter.appendToList(data);
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == headBar.getBtnBack().getId()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FActivityManager.getManager().removeActivity(this);
    }

    /**
     * 获取累计收益记录列表
     */
    public void getProfitsRecorderList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageSize", pageSize + "");
        params.put("pageIndex", pageNum + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_INCOME_ADD,
                R.id.getAddIncome, handler, new TypeToken<KResponseResult<IncomeAddInfo>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);
    }
}
