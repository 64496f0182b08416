/*
 * Shows one house or demand record in two tabs, a detail fragment and a follow-up fragment, which
 * share one container and are swapped by hiding one and showing or adding the other. Launch extras
 * supply the record id, trade type, source and chat identity. When a chat user name is present and
 * kberIm is false, a send button appears. For source 1 it posts a demand card into chat; otherwise
 * it submits a share request, and once the handler sees a good result it sends a house card and
 * opens the chat. Editing, appeal and sharing all read the detail fragment's loaded house data,
 * and they show a loading toast while it is still null; edits come back through request code 208,
 * which reloads the detail fragment.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.fragment.FragmentHelpFollowDetail;
import com.kakao.second.fragment.FragmentHouseDetail;
import com.kakao.second.view.HouseActionPopup;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.http.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.MessageCode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 核心需求-房屋详情
 */

public class HouseDetailActivity extends BaseNewActivity {
    RadioButton detailButton;
    RadioButton followButton;
    TextView rightButtonTwo;
    TextView rightButton;
    /**
     * Defaults to 1 when the extra is missing; the edit branch maps values 1 to 4 to title strings
     * and gives no title for any other value.
     */
    int tradeType;
    /**
     * Read from the "source" extra, default 0; only the value 1 selects the demand-card path when
     * the send button is tapped.
     */
    public int tradeSource;
    HouseActionPopup popupWindow;
    public String houseDetailId;//房屋ID
    FragmentTransaction transaction;
    String userHxName;
    String kberId;
    String kberPhone;
    /**
     * Sent in the share request through string concatenation, so a missing extra reaches the
     * server as the text "null".
     */
    String buyDemandId;
    TextView sentToCustomerView;
    /**
     * When true, the send button stays hidden and gets no click listener, even if a chat user name
     * is present.
     */
    boolean kberIm;

    private FragmentHouseDetail houseDetailFragment;
    private FragmentHelpFollowDetail followFragment;
    /**
     * 0 is the detail tab and 1 the follow tab; onActivityResult forwards results to the detail
     * fragment only while this is 0.
     */
    private int currentTab = 0;
    private String detailFragmentTag = "fragmentHouseDetail";
    private String followFragmentTag = "fragmentHouseDetailFollow";
    private String commentFragmentTag = "fragmentHouseDetailComment";


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_house_detail);
    }

    @Override
    protected void initView() {
        detailButton = (RadioButton) findViewById(R.id.btn_detail);
        followButton = (RadioButton) findViewById(R.id.btn_follow);
        rightButtonTwo= (TextView) findViewById(R.id.tbRightBtnTwo);
        rightButton= (TextView) findViewById(R.id.tbRightBtn);
        sentToCustomerView= (TextView) findViewById(R.id.tv_sent_to_customer);
    }

    @Override
    protected void initData() {
        houseDetailId = getIntent().getStringExtra("houseDetailId");
        tradeType = getIntent().getIntExtra("tradeType", 1);
        tradeSource=getIntent().getIntExtra("source",0);
        userHxName=getIntent().getStringExtra("userHXname");
        kberId=getIntent().getStringExtra("kberId");
        kberPhone=getIntent().getStringExtra("kberPhone");
        kberIm=getIntent().getBooleanExtra("kberIm",false);
        buyDemandId=getIntent().getStringExtra("buyDemandId");
        // Runs after the extras are read, because creating the fragments uses tradeType and
        // houseDetailId.
        selectTab(currentTab);
        popupWindow = new HouseActionPopup(this, popupClickListener);
        // Same condition as in setListener, so the button is visible exactly when it has a click
        // listener.
        if(!StringUtil.isEmpty(userHxName)&&!kberIm) sentToCustomerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        detailButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        rightButtonTwo.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if(!StringUtil.isEmpty(userHxName)&&!kberIm)
            sentToCustomerView.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }



    @Override
    public boolean handleMessage(Message msg) {
        // The result may be null, and the branch below checks for that before reading the code.
        KResponseResult result = (KResponseResult) msg.obj;
        switch (msg.what) {
            case R.id.set_share_house:
                // Code 0 or ERR_KBER_SENT_HOUSE_TWO both lead to sending the card;
                // submitShareHouse passes the same code to setExtraSuccessCode.
                if (result != null && (result.getCode() == 0 || result.getCode() == MessageCode.ERR_KBER_SENT_HOUSE_TWO)) {
                    /**发送指定房源消息卡片*/
                    HouseInfo houseInfo = new HouseInfo();
                    // Non-null here because submitShareHouse only sends the request after finding
                    // the fragment's house info loaded.
                    AddHouseInfo requestHouseInfo=houseDetailFragment.getHouseInfo();
                    houseInfo.setHouseId(requestHouseInfo.getId());
                    houseInfo.setHouseName(requestHouseInfo.getVillageName());
                    houseInfo.setHouseArea(requestHouseInfo.getCoveredArea() + "");
                    // Appends the 万 unit to the sale amount, e.g. 120 becomes "120万".
                    houseInfo.setHousePrice(requestHouseInfo.getSaleAmount() +"万");
                    houseInfo.setHouseClass(2);
                    // The card gets a picture only when the first picture has a non-empty small
                    // URL; otherwise no picture is set.
                    if(requestHouseInfo.getPicList()!=null&&requestHouseInfo.getPicList().size()>0&&!StringUtil.isEmpty(requestHouseInfo.getPicList().get(0).getSmallPicUrl())){
                        houseInfo.setHousePicture(requestHouseInfo.getPicList().get(0).getSmallPicUrl()) ;
                    }
                    houseInfo.setSimpleDescribe(requestHouseInfo.getSTCWY());
                    KberMessageSendHelper.sendKberHouseMessage(userHxName, houseInfo);
                    // Integer.parseInt throws NumberFormatException when kberId is null or not a
                    // decimal integer.
                    AChatBaseLogicAct.startChatWithKberUser(HouseDetailActivity.this, userHxName, Integer.parseInt(kberId), kberPhone);
                }
                break;

        }
        return false;
    }


    /**
     * 结果转给详情fragment
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here and are not passed to the fragment or to
        // super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // 208 is the edit screen started from tbRightBtnTwo; the detail fragment reloads
                // its data.
                case 208:
                    houseDetailFragment.initData();
                    break;
            }
            // For 208 on the detail tab, the fragment both reloads and then receives the result
            // itself.
            switch (currentTab) {
                case 0:
                    houseDetailFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_detail) {
            detailButton.setChecked(true);
            followButton.setChecked(false);
            rightButtonTwo.setVisibility(View.VISIBLE);
            // Runs before selectTab(0), so the fragment refreshes its action buttons while the tab
            // switch is still being built.
            houseDetailFragment.refreshActionButtons();
            selectTab(0);
        } else if (vId == R.id.btn_follow) {
            // The edit button belongs to the detail tab only and is shown again when the detail
            // tab is tapped.
            rightButtonTwo.setVisibility(View.GONE);
            followButton.setChecked(true);
            detailButton.setChecked(false);
            selectTab(1);
        } else if (vId == R.id.tbRightBtnTwo) {
            AddHouseInfo houseInfo=houseDetailFragment.getHouseInfo();
            // The house info stays null until the detail fragment has loaded it, so editing waits
            // with a toast.
            if (houseInfo == null) {
                ToastUtil.show(context, "详情数据请求中。。。", Toast.LENGTH_LONG);
            } else {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, AddHouseFirstActivity.class);
                intent.putExtra("isEdit",true);
                intent.putExtra("tradeType", tradeType);
                switch (tradeType){
                    case 1:intent.putExtra("title", getResources().getString(R.string.club_home_helper_sale));break;
                    case 2:intent.putExtra("title", getResources().getString(R.string.club_home_helper_lend));break;
                    case 3:intent.putExtra("title", getResources().getString(R.string.club_home_helper_buy));break;
                    case 4:intent.putExtra("title", getResources().getString(R.string.club_home_helper_apply));break;
                }
                bundle.putSerializable("needHouseInfo",houseInfo);
                // Chat extras travel with the edit screen only when a chat user name exists; the
                // house id is parsed as an int demandId and throws if it is not numeric.
                if (!StringUtil.isEmpty(userHxName)){
                    intent.putExtra("userHXname",userHxName);
                    intent.putExtra("kberId",kberId);
                    intent.putExtra("kberPhone",kberPhone);
                    intent.putExtra("demandId", Integer.parseInt(houseInfo.getId()));
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 208);
            }
        } else if (vId == R.id.tbRightBtn) {
            // Opens the action popup anchored at the bottom centre of the main layout; its clicks
            // go to popupClickListener.
            popupWindow.showAtLocation((View) findViewById(com.kakao.finance.R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (vId == com.kakao.finance.R.id.rvBack) {
            finish();
        }else if(vId == R.id.tv_sent_to_customer){
            if(!StringUtil.isEmpty(userHxName)) {
                // Source 1 sends a demand card that uses this screen's houseDetailId as the demand
                // id; any other source shares the house through the server first.
                if(tradeSource == 1) {
                DemandInfo demandInfo=new DemandInfo();
                demandInfo.setDemandId("" + houseDetailId);
                // Trade type 3 maps to transaction type 2 with the buy description; every other
                // trade type maps to 1 with the sell description.
                if (tradeType == 3) {
                    demandInfo.setTransactionType(2);
                    demandInfo.setSimpleDescribe("查看买房需求");
                }else{
                    demandInfo.setTransactionType(1);
                    demandInfo.setSimpleDescribe("查看卖房需求");
                }
                KberMessageSendHelper.sendKberDemandMessage(userHxName, demandInfo);
                AChatBaseLogicAct.startChatWithKberUser(HouseDetailActivity.this, userHxName, Integer.parseInt(kberId), kberPhone);
                } else {
                    submitShareHouse();
                }
            }else {
                ToastUtil.show(context,"环信信息不匹配，请联系客服",Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Builds one transaction that hides the other tab's fragment, then creates and adds, re-adds,
     * or shows the selected one, so both fragments keep their state across switches.
     */
    public void selectTab(int tabIndex) {
        currentTab = tabIndex;
        transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab == 0) {
            detailButton.setChecked(true);
            if (followFragment != null) {
                transaction.hide(followFragment);
            }
            // Created lazily on first selection and added with a tag so the fragment manager can
            // find it again.
            if (houseDetailFragment == null) {
                houseDetailFragment = FragmentHouseDetail.newInstance(tradeType,houseDetailId);
                transaction.add(R.id.fragment_content, houseDetailFragment, detailFragmentTag);
            } else {
                if (!houseDetailFragment.isAdded()) {
                    transaction.add(R.id.fragment_content, houseDetailFragment, detailFragmentTag);
                } else {
                    transaction.show(houseDetailFragment);
                }
            }
        } else if (currentTab == 1) {
            followButton.setChecked(true);
            if (houseDetailFragment != null) {
                transaction.hide(houseDetailFragment);
            }
            if (followFragment == null) {
                followFragment = FragmentHelpFollowDetail.newInstance(tradeType,houseDetailId);
                transaction.add(R.id.fragment_content, followFragment, followFragmentTag);
            } else {
                if(!houseDetailFragment.isAdded()){
                    transaction.add(R.id.fragment_content, followFragment, followFragmentTag);
                }else {
                    transaction.show(followFragment);
                }
            }
        }
        // commit is asynchronous, so the fragment is attached after this method returns.
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        houseDetailFragment = null;
        super.onDestroy();
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes on any button; only btn_appeal triggers further work.
            popupWindow.dismiss();
            int vId = v.getId();
            if (vId == R.id.btn_appeal){
                AddHouseInfo   houseInfo=houseDetailFragment.getHouseInfo();
                if(houseInfo==null){
                    ToastUtil.show(context,"详情数据请求中。。。",Toast.LENGTH_LONG);
                }else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context,AppealAddActivity.class);
                    intent.putExtra("tradeType", tradeType);
                    // The appeal screen receives the loaded house info as a Serializable under the
                    // same key the edit screen uses.
                    bundle.putSerializable("needHouseInfo",houseInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    };

    public void submitShareHouse(){
        AddHouseInfo houseInfo=houseDetailFragment.getHouseInfo();
        if (houseInfo == null) {
            ToastUtil.show(context, "详情数据请求中。。。", Toast.LENGTH_LONG);
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order when they are sent.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("buyDemandId", ""+buyDemandId);
        params.put("houseType", "2");
        params.put("houseId", houseDetailId);
        // Compares the ids as strings, e.g. broker id "42" and house broker id 42 give
        // "42".equals("42"), so isMyHouse is "1"; otherwise "2".
        if(AccountManager.getInstance().getBrokerId().equals(""+houseInfo.getBrokerId())){
            params.put("isMyHouse", "1");
        }else {
            params.put("isMyHouse", "2");
        }
        // The parsed KResponseResult<Boolean> comes back to handleMessage under the id
        // set_share_house.
        ApiRequest apiRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().shareHouseUrl, R.id.set_share_house,
                handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        apiRequest.setShowLoading(true);
        apiRequest.setExtraSuccessCode(MessageCode.ERR_KBER_SENT_HOUSE_TWO);
        RequestExecutor requestExecutor = new RequestExecutor(apiRequest, params, context);
        requestExecutor.execute();
    }
}
