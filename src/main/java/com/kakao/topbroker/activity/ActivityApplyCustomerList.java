/*
 * Lists customers waiting for a visit, pledge, subscription or deal application, and walks a
 * tapped customer through checks before opening ActivityApplicationForm. onItemClick copies the
 * row into shared fields and then sends one of two lookups: the deal lookup for type "5" with
 * number "60", or the phone-completion check for every other row. Each response comes back to
 * handleMessage, keyed by the request id given to HttpNewUtils. When the server asks for the
 * missing phone digits, the rl_qrcode overlay collects them and submitCompletePhone sends the
 * completed number. After that, showRoomDialogOrForm either lets the user pick a room or opens the
 * form directly, reading the fields set by the last tap.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.ApplyCustomerListAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.BuyTurnDeal;
import com.kakao.topbroker.vo.BuyTurnDealItem;
import com.kakao.topbroker.vo.HiddePhone;
import com.kakao.topbroker.vo.MyApplyCustomer;
import com.kakao.topbroker.widget.BuyTrunDealDialog;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//到访确认与认筹申请
public class ActivityApplyCustomerList extends ActivityAbsIPullToReView implements AdapterView.OnItemClickListener {
    /**
     * Read from the "dataType" extra. The values "1" to "5" choose the title in initData, and the
     * same value is sent as the applyType query parameter and passed on to the form.
     */
    private String applyType = "";          //认购/成交/认筹
    /**
     * Each successful list response replaces this list as a whole rather than appending to it.
     */
    private List<MyApplyCustomer> listItem = new ArrayList<>();

    private ListView listView;
    private HeadTitle headTitle;
    private EditText searchContent;             //搜索
    /**
     * Stays empty until a search is submitted. It is then sent with every list request, including
     * pull-to-refresh loads.
     */
    private String key = "";

    private RelativeLayout lyRecentContact;
    private TextView finishPhone, submitPhone;
    private RelativeLayout rl_qrcode;
    private EditText firstNum, secondNum;
    private String qrcodeKid, WeiXinCustomerKid;
    /**
     * Filled from the tapped row in onItemClick. The later requests and goToApplyForm read these
     * fields, so a new tap overwrites the previous customer's values.
     */
    private String phone, name, buildingKid, phoneAppear, buildingName, pushTime, sex, f_number;
    private boolean f_WeiXinIsComeLook;

    /**
     * Room items from the deal lookup. onItemClick resets this to null, so the rows of an earlier
     * customer never trigger the room dialog.
     */
    private List<BuyTurnDealItem> buyReturnDealList;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_apply_customer_list);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        // pullToRefreshListView, loadingLayout and adapter are not declared in this class, so they
        // are fields inherited from ActivityAbsIPullToReView.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_customer);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new ApplyCustomerListAdapter(context, handler);
        listView.setAdapter(adapter);
        searchContent = (EditText) findViewById(R.id.content);

        rl_qrcode = (RelativeLayout) findViewById(R.id.rl_qrcode);
        firstNum = (EditText) findViewById(R.id.firstNum);
        secondNum = (EditText) findViewById(R.id.secondNum);
        finishPhone = (TextView) findViewById(R.id.finishPhone);
        submitPhone = (TextView) findViewById(R.id.submitPhone);

        listView.setOnItemClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls see its extras instead of the ones
        // this screen was launched with.
        setIntent(intent);
    }

    @Override
    protected void initData() {
        applyType = getIntent().getStringExtra("dataType");

        // "1" and "2" share the visit title. Any other value leaves the title as the layout set
        // it.
        if (applyType.equals("2") || applyType.equals("1")) {
            headTitle.setTitleTvString("到访申请");
        } else if (applyType.equals("3")) {
            headTitle.setTitleTvString("认筹申请");
        } else if (applyType.equals("4")) {
            headTitle.setTitleTvString("认购申请");
        } else if (applyType.equals("5")) {
            headTitle.setTitleTvString("成交申请");
        }

        // The first load shows the loading indicator. requestData loads without it.
        getApplyCustomerList(true);

    }

    @Override
    protected void setListener() {
        // Both views report to onClick below, which handles them by view id.
        submitPhone.setOnClickListener(this);

        rl_qrcode.setOnClickListener(this);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) searchContent.getContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ActivityApplyCustomerList.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                key = "";
                // The key is rebuilt from the trimmed box text, so "  abc " is sent as "abc".
                key += searchContent.getText().toString().trim();

                // The old rows are cleared before the new search so they do not stay visible while
                // it loads, and the adapter is given the same key.
                adapter.clear();
                ((ApplyCustomerListAdapter) adapter).setKey(key);
                getApplyCustomerList(true);
                return true;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {
        switch (message.getCmd()) {
            // Command 202 closes this screen. Every other command is ignored.
            case 202:
                finish();
                break;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.tb_apply_customer_list) {
            KResponseResult<List<MyApplyCustomer>> result = (KResponseResult<List<MyApplyCustomer>>) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    // Only code 0 replaces the list. Any other code keeps what is already shown.
                    listItem = result.getData();
                    listViewNotifyDataSetChanged(listItem);
                }
            }
        } else if (msg.what == R.id.tb_judge_isneed_complete_phone) {
            KResponseResult<HiddePhone> result = (KResponseResult<HiddePhone>) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    HiddePhone hiddePhone = result.getData();
                    // The overlay shows the name and the phone as received, for example "A
                    // 138**001234", so the user can see which two digits are missing.
                    if (hiddePhone.isF_NeedComplete()) {
                        finishPhone.setText(new StringBuffer().append(name).append(" ").append(phone).toString());
                        rl_qrcode.setVisibility(View.VISIBLE);
                    } else {
                        goToApplyForm();
                    }
                }
            }

        } else if (msg.what == R.id.tb_submit_complete_phone) {
            KResponseResult<Boolean> result = (KResponseResult<Boolean>) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    boolean isFinishPhoneSuccess = result.getData();
                    // On a false result, or a nonzero code, the overlay stays open and the user
                    // can try again.
                    if (isFinishPhoneSuccess) {
                        // buyReturnDealList holds only this customer's deal lookup, if any. When
                        // it is null or empty, showRoomDialogOrForm goes straight to the form.
                        rl_qrcode.setVisibility(View.GONE);
                        showRoomDialogOrForm();
                    }
                }
            }
        } else if (msg.what == R.id.tb_buy_return_deal) {
            // Response to buyReturnDeal. The room list is stored before the completion check, so
            // it is still there if the user first has to fill in the phone digits.
            KResponseResult<BuyTurnDeal> result = (KResponseResult<BuyTurnDeal>) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    BuyTurnDeal buyTurnDeal = result.getData();
                    buyReturnDealList = buyTurnDeal.getApplylist();
                    if (buyTurnDeal.isF_NeedComplete()) {
                        finishPhone.setText(new StringBuffer().append(name).append(" ").append(phone).toString());
                        rl_qrcode.setVisibility(View.VISIBLE);
                    } else {
                        showRoomDialogOrForm();
                    }
                }
            }
        }
        return false;
    }


    /**
     * Shows the room dialog only when the deal lookup returned at least one item. Otherwise,
     * including when no deal lookup was made, it opens the form directly.
     */
    private void showRoomDialogOrForm() {
        if(null != buyReturnDealList && buyReturnDealList.size() > 0){
            BuyTrunDealDialog dialog = new BuyTrunDealDialog(ActivityApplyCustomerList.this,
                    R.style.MyRoomDialog, new BuyTrunDealDialog.DialogListener() {
                @Override
                public void onClick(BuyTrunDealDialog dialog, View view, String mRoom) {
                    // Only btn_confirm stores the chosen room and opens the form. Every other
                    // button just closes the dialog, and buildingRoom stays null.
                    switch (view.getId()) {
                        case R.id.btn_confirm:
                            buildingRoom = mRoom;
                            goToApplyForm();
                            break;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setData(buyReturnDealList, name, sex, buildingName);
        }else {
            goToApplyForm();
        }
    }

    /**
     * customerKid carries WeiXinCustomerKid, not the row Kid that the phone requests use.
     * buildingRoom is null unless a room was confirmed in the dialog.
     */
    private void goToApplyForm() {
        Intent intent = new Intent(getApplicationContext(), ActivityApplicationForm.class);
        intent.putExtra("customerKid", WeiXinCustomerKid);
        intent.putExtra("buildingKid", buildingKid);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        intent.putExtra("buildingName", buildingName);
        intent.putExtra("dataType", applyType);
        intent.putExtra("pushTime", pushTime);
        intent.putExtra("f_WeiXinIsComeLook", f_WeiXinIsComeLook);
        intent.putExtra("buildingRoom", buildingRoom);
        startActivity(intent);
    }

    /**
     * Set by the room dialog and cleared on each row tap.
     */
    private String buildingRoom;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qrcode:
                // Tapping the overlay hides it and drops the current customer's flow without
                // sending anything.
                rl_qrcode.setVisibility(View.GONE);
                break;
            case R.id.submitPhone:
                String firstNumStr = firstNum.getText().toString();
                String secondNumStr = secondNum.getText().toString();
                // Both digit boxes must be filled, otherwise only a toast is shown.
                if (TextUtils.isEmpty(firstNumStr) || TextUtils.isEmpty(secondNumStr)) {
                    ToastUtils.showToast(getApplicationContext(), "所缺号码数字没补全");
                } else {
                    // Example: phone "138**001234" with the digits "5" and "6" becomes
                    // "13856001234", which is sent as Phone.
                    phoneAppear = phone.replace("**", firstNumStr + secondNumStr);
                    submitCompletePhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * page comes from the base class. The page size is fixed at 40, and isLoading decides whether
     * the loading indicator is shown.
     */
    private void getApplyCustomerList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("PageIndex", "" + page);
        params.put("PageSize", "" + 40);
        params.put("applyType", applyType);
        params.put("key", key);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getMyApplyCustomer, R.id.tb_apply_customer_list, handler, new TypeToken<KResponseResult<List<MyApplyCustomer>>>() {
        }.getType());
        httpUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void requestData() {
        getApplyCustomerList(false);
    }

    /**
     * Keyed by the row's own Kid (qrcodeKid). submitCompletePhone reuses that id together with
     * buildingKid.
     */
    private void judgeNeedCompletePhone() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerKid", qrcodeKid);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getIsNeedCompletePhone, R.id.tb_judge_isneed_complete_phone, handler, new TypeToken<KResponseResult<HiddePhone>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    private void submitCompletePhone() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerKid", qrcodeKid);
        params.put("BuildingKid", buildingKid);
        params.put("Phone", phoneAppear);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getCompletePhone, R.id.tb_submit_complete_phone, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Sends the WeiXin customer id as brokercustomerKid, together with the row's building and
     * number.
     */
    private void buyReturnDeal() {
        Map<String, String> params = new HashMap<>();
        params.put("brokercustomerKid", WeiXinCustomerKid);
        params.put("buildingKid", buildingKid);
        params.put("F_Number", f_number);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getApplyCustomerV1, R.id.tb_buy_return_deal, handler, new TypeToken<KResponseResult<BuyTurnDeal>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up in the adapter's list by the click id, not by position.
        MyApplyCustomer info = (MyApplyCustomer) adapter.getList().get((int) id);
        qrcodeKid = info.getKid();
        phone = info.getF_Phone();
        name = info.getF_Title();
        buildingKid = info.getF_BuildingKid();
        WeiXinCustomerKid = info.getF_WeiXinCustomerKid();
        buildingName = info.getF_BuildingName();
        pushTime = info.getF_PushTime();
        f_WeiXinIsComeLook = info.isF_WeiXinIsComeLook();
        sex = info.getF_Sex();
        f_number = info.getF_Number();
        // Both are cleared so that room data from an earlier customer cannot reach this customer's
        // dialog or form.
        buyReturnDealList = null;
        buildingRoom = null;
        // Only rows of type "5" with number "60" go through the deal lookup. All other rows start
        // with the phone-completion check.
        if(applyType.equals("5") && f_number.equals("60")){
            buyReturnDeal();
        }else {
            judgeNeedCompletePhone();
        }
    }

}
