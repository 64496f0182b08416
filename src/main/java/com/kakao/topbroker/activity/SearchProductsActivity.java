/*
 * Lets the user type a keyword, posts it with the city id from the launching Intent to the
 * all-buildings endpoint, and hands the tapped building back to the caller as the "buildingBean"
 * result extra. Both the keyboard action and the search icon call search, which validates the text
 * and calls requestBuildings. The response comes back as a handler message whose what is
 * R.id.tb_get_all_builds. handleMessage then feeds the list to the adapter and switches between
 * the list and the empty placeholder. The keyword field is shared by these steps, so it holds the
 * text the current results were fetched with.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.SearchProductsAdapter;
import com.kakao.topbroker.utils.UrlConfig;
import com.kakao.topbroker.vo.BuildingBean;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProductsActivity extends BaseNewActivity {
    @Bind(R.id.img_search)
    ImageView imgSearch;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tc_search)
    TextView tcSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.navbar)
    LinearLayout navbar;
    @Bind(R.id.list_products)
    ListView listProducts;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.rl_default)
    RelativeLayout rlDefault;
    @Bind(R.id.tv_default1)
    TextView tvDefault1;

    /**
     * Read from the launching Intent; stays null when the extra is absent, and is then sent as
     * such in the request map.
     */
    private String cityKid;
    private String keyword;
    private SearchProductsAdapter searchAdapter;
    private List<BuildingBean> buildings = new ArrayList<>();
    private List<BuildingBean> cachedBuildings = new ArrayList<>();
    private String areaKids;

    /**
     * These coordinates are sent as text through string concatenation, so a default of 0.0 is sent
     * as "0.0".
     */
    private double latitude;
    private double longitude;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_products_search);
        // Binding happens here so that initView can already use listProducts when it sets the
        // adapter.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_KHSS");
        // The adapter receives the activity's handler, the same one the request posts its result
        // to.
        searchAdapter = new SearchProductsAdapter(context, handler);
        listProducts.setAdapter(searchAdapter);
    }

    @Override
    protected void initData() {
        if (getIntent() != null)
            cityKid = getIntent().getStringExtra("cityKid");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) edtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the focused view's window token to close the soft keyboard before
                // searching.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                search();
                // The listener fires for any editor action id, and returning true marks the action
                // as consumed.
                return true;
            }
        });
        // All three callbacks of this watcher are empty, so text edits trigger nothing until the
        // user submits.
        edtSearch.addTextChangedListener(new EmptyTextWatcher());
        listProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The item is read from the adapter rather than from the buildings list, so the
                // position always matches what the list shows.
                BuildingBean selectBean = (BuildingBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("buildingBean", selectBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.tb_get_all_builds) {
            KResponseResult res = (KResponseResult) msg.obj;
            if (res == null) {
                // A null result only shows a toast; a non-zero code falls through and leaves the
                // current list untouched.
                ToastUtil.showToast(context, "数据出错");
            } else if (res.getCode() == 0) {
                if (buildings != null) {
                    buildings.clear();
                }
                // The list is replaced wholesale by the response data, which may be null; the
                // adapter receives it together with the keyword.
                buildings = (List<BuildingBean>) res.getData();
                searchAdapter.setResultsWithKeyword(buildings, keyword);
                // An empty or null result hides the list and shows the placeholder layout instead.
                if (buildings != null&&buildings.size()>0){
                    listProducts.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                }else {
                    listProducts.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }

            }

        }
        // The method returns false on every path, including messages it does not recognise.
        return false;
    }

    @OnClick({R.id.rl_search,R.id.img_search})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.img_search:
                search();
                break;
            case R.id.rl_search:
                // Finishing without setResult ends the screen without a chosen building, so the
                // caller gets RESULT_CANCELED.
                this.finish();
        }
    }

    private void search() {
        // Trimming means input of only spaces, such as "   ", becomes empty and triggers the toast
        // instead of a request.
        keyword = edtSearch.getText().toString().trim();
        if (keyword.length() > 0) {
            requestBuildings(true);
        } else {
            ToastUtil.showToast(context, "搜索条件不能为空");
        }
    }

    //    根据关键字获取搜索结果
    private void requestBuildings(boolean isShowLoading) {
        Map<String, String> paramsMap = new HashMap<>();
        // Without a logged-in user no request is sent at all; only a toast is shown.
        if (AccountManager.getInstance().getUser() == null) {
            ToastUtil.showToast(context, "请先登录");
        } else {
            paramsMap.put("cityKid", cityKid);
            // Only the first page of 40 is asked for, and no other page is ever requested here.
            paramsMap.put("pageIndex", "" + 1);
            paramsMap.put("pageSize", "" + 40);
            paramsMap.put("key", keyword);
            paramsMap.put("longitude", longitude + "");
            paramsMap.put("latitude", latitude + "");
            paramsMap.put("areaKids", areaKids);

            // The TypeToken keeps the generic type, so the response parses into a KResponseResult
            // holding a list of BuildingBean, which is what handleMessage casts to.
            Type type = new TypeToken<KResponseResult<List<BuildingBean>>>() {
            }.getType();
            ApiRequest apiRequest = new ApiRequest(context, paramsMap, HttpRequest.HttpMethod.POST,
                    UrlConfig.getInstance().allBuildsUrl, R.id.tb_get_all_builds, this.handler, type);
            apiRequest.setShowLoading(isShowLoading);
            new RequestExecutor(apiRequest, paramsMap, context).execute();
        }
    }

    class EmptyTextWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
