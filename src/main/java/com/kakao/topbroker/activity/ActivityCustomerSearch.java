/*
 * Shows a customer search screen that works in one of two modes, chosen by whether the caller
 * passed a "customerInfos" list. With a non-empty list, each text change and each search action
 * filters that list in memory by title or phone substring. Without one, a non-empty key sends a
 * GET request, and the reply comes back through the handler to handleMessage. handleMessage merges
 * the reply into the same result list. Both paths end by refreshing the adapter with the results
 * and the key, then swapping between the list and the empty placeholder. Tapping a result either
 * returns it to the caller or opens the customer details screen.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CustomerSearchAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.CustomerUtils;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.vo.CustomerList;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityCustomerSearch extends BaseNewActivity {

    /**
     * Results currently shown, shared by the local and remote paths. Each path clears it before
     * refilling, so a new search replaces the old results rather than adding to them.
     */
    private List<CustomerInfo> customerInfos = new ArrayList<CustomerInfo>();
    /**
     * Trimmed search text from the last verify call. handleMessage reads it later, so the adapter
     * gets the key that produced the request.
     */
    private String key;
    private EditText edtSearch;
    private ListView customerListView;
    private RelativeLayout lyDefault;
    private CustomerSearchAdapter adapter;
    /**
     * List handed over by the launching screen. When it is non-empty, searching stays local and no
     * request is ever sent.
     */
    private List<CustomerInfo> customerStateList;
    /**
     * Compared with R.id.tb_select_customer to decide whether tapping an item returns a selection
     * or opens details.
     */
    private int type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer_search);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_KHSS");
        edtSearch = (EditText) findViewById(R.id.edt_search);
        customerListView = (ListView) findViewById(R.id.list_customer);
        lyDefault = (RelativeLayout) findViewById(R.id.rl_default);
        adapter = new CustomerSearchAdapter(context, handler);
        customerListView.setAdapter(adapter);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initData() {
        customerStateList = (List<CustomerInfo>) getIntent().getSerializableExtra("customerInfos");
    }

    @Override
    protected void setListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the soft keyboard before searching. Returning true consumes the editor
                // action so it is not handled further.
                InputMethodManager imm = (InputMethodManager) edtSearch.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                verify();
                return true;
            }
        });
        // Re-filters on every edit, but only in local mode; see afterTextChanged.
        edtSearch.addTextChangedListener(new MyTextWatcher());
        findViewById(R.id.rl_search).setOnClickListener(this);
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerInfo customerInfo = (CustomerInfo) parent.getAdapter().getItem(position);
                // Selection mode reuses the launching intent, so the result carries the caller's
                // original extras plus "customer".
                if (R.id.tb_select_customer == type) {
                    Intent intent = getIntent();
                    intent.putExtra("customer", customerInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Browse mode opens details and closes this screen, so going back from details
                    // skips the search screen.
                    Intent intent = new Intent();
                    intent.putExtra("customer", customerInfo);
                    intent.setClass(ActivityCustomerSearch.this, ActivityCustomerDetails.class);
                    startActivityForResult(intent, ActivityForResultCode.REQUEST_CUSTOMER_DETAILS);
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the reply to the request built in getCustomer is handled here. A non-null result
        // with a non-zero code changes nothing on screen.
        if (msg.what == R.id.tb_customer_search) {
            KResponseResult<CustomerList> result = (KResponseResult<CustomerList>) msg.obj;
            if (result == null) {
                ToastUtils.showMessage(context, "数据出错");
            } else if (result.getCode() == 0) {
                // Entries from listNew are added ahead of those from listItme, so they appear
                // first in the merged list.
                List<CustomerInfo> listItme = result.getData().getListItme();
                List<CustomerInfo> listNew = result.getData().getListNew();
                customerInfos.clear();
                if (listNew != null) {
                    customerInfos.addAll(listNew);
                }
                if (listItme != null) {
                    customerInfos.addAll(listItme);
                }

                // Runs over the merged list before it reaches the adapter, in the same way the
                // local path does.
                CustomerUtils.isFirstAbc(customerInfos);
                adapter.clearTo(customerInfos, key);

                if (customerInfos != null && customerInfos.size() > 0) {
                    customerListView.setVisibility(View.VISIBLE);
                    lyDefault.setVisibility(View.GONE);
                } else {
                    customerListView.setVisibility(View.GONE);
                    lyDefault.setVisibility(View.VISIBLE);
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tapping rl_search closes the screen; tapping img_search runs a search.
        if (R.id.rl_search == v.getId()) {
            finish();
        } else if (R.id.img_search == v.getId()) {
            verify();
        }
    }

    /**
     * Local mode example: key "138" keeps every customer whose title or any of the three phones
     * contains "138". In local mode an empty key clears the results but leaves the adapter and
     * visibility as they were. In remote mode an empty key only shows a toast.
     */
    private void verify() {
        key = edtSearch.getText().toString().trim();
        if (customerStateList != null && customerStateList.size() > 0) {
            customerInfos.clear();
            if (!TextUtils.isEmpty(key)) {
                for (int i = 0; i < customerStateList.size(); i++) {
                    CustomerInfo info = customerStateList.get(i);
                    if (stringContains(info.getF_Title(), key)
                            || stringContains(info.getF_Phone(), key)
                            || stringContains(info.getF_Phone2(), key)
                            || stringContains(info.getF_Phone3(), key)) {
                        customerInfos.add(info);
                    }
                }

                CustomerUtils.isFirstAbc(customerInfos);
                adapter.clearTo(customerInfos, key);

                if (customerInfos != null && customerInfos.size() > 0) {
                    customerListView.setVisibility(View.VISIBLE);
                    lyDefault.setVisibility(View.GONE);
                } else {
                    customerListView.setVisibility(View.GONE);
                    lyDefault.setVisibility(View.VISIBLE);
                }
            }
        } else if (key.length() > 0) {
            getCustomer();
        } else {
            ToastUtils.show(context, "搜索条件不能为空");
        }
    }

    class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The guard means typing never triggers a network request; remote searches start only
            // from the search action or img_search.
            if (customerStateList != null && customerStateList.size() > 0) verify();
        }
    }

    /**
     * 接口获取客户
     */
    private void getCustomer() {
        // Always asks for the first page sorted "abc" with the search flag set, so only one page
        // of matches is fetched. The reply goes to the handler tagged R.id.tb_customer_search.
        Map<String, String> params = new HashMap<>();
        params.put("sort", "abc");
        params.put("PageIndex", "1");
        params.put("search", "1");
        params.put("key", key);
        HttpNewUtils httpUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                        ConfigMe.getInstance().getMyCustomerListV1,
                        R.id.tb_customer_search, handler,
                        new TypeToken<KResponseResult<CustomerList>>() {
                        }.getType());
        httpUtils.setLoadingStr("加载中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Case-sensitive substring test that returns false whenever StringUtil.isNull reports either
     * argument. For example, "13812345678".indexOf("1234") is 3, so it returns true.
     */
    private boolean stringContains(String str, String key) {
        if (!StringUtil.isNull(str) && !StringUtil.isNull(key)) {
            int index = str.indexOf(key);
            return index > -1;
        } else {
            return false;
        }
    }
}
