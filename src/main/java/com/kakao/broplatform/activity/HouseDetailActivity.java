/*
 * Shows one house listing in two tabs, detail and follow-up, swapped by setFragmentIndicator,
 * which hides one fragment and adds or shows the other. initData reads the intent extras (house
 * id, trade type, source, chat peer) and then builds the first tab. The title-bar buttons open the
 * edit screen, which reloads the detail when it returns with request code 208, and an appeal
 * popup. The send-to-customer action either sends a demand card straight into chat or posts a
 * share request whose reply reaches handleMessage, which builds a house card from the detail
 * fragment's data. The edit, appeal and share paths need the detail fragment to have loaded its
 * data, and show a toast while it has not.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.fragment.FragmentHelpFollowDetail;
import com.kakao.broplatform.fragment.FragmentHouseDetail;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HouseAppealWindow;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.MessageCode;

import java.util.LinkedHashMap;
import java.util.Map;

public class HouseDetailActivity extends BaseNewActivity {

    /**
     * Index of the visible tab: 0 is the detail fragment and 1 is the follow-up fragment. Any
     * other value makes setFragmentIndicator commit an empty transaction.
     */
    private int fragmentWhich = 0;
    RadioButton btn_detail, btn_follow;
    private String tag_fragmenthousedetail = "fragmentHouseDetail";
    private String tag_fragmenthousedetailfollow = "fragmentHouseDetailFollow";
    private String tag_fragmenthousedetailcomment = "fragmentHouseDetailComment";

    private FragmentHouseDetail fragmentHouseDetail;
    private FragmentHelpFollowDetail fragmentHelpFollowDetail;

    Button tbRightBtn,tbRightBtnTwo;

    /**
     * A value of 1 makes send-to-customer build the demand message locally. Any other value goes
     * through the setShareHouse request.
     */
    public int source;

    FragmentTransaction transaction;

    public String houseDetailId;
    String buyDemandId;
    int tradeType;

    /**
     * Chat peer details passed on to ChatActivity. kberId must hold a decimal integer, because it
     * goes through Integer.parseInt, which throws otherwise.
     */
    String userHXname,kberId,kberPhone;
    boolean kberIm;
    HouseAppealWindow menuWindow;

    private HttpHandler<String> httpHandler;

    TextView tv_sent_to_customer;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_house_detail);
    }

    @Override
    protected void initView() {
        btn_detail = (RadioButton) findViewById(R.id.btn_detail);
        btn_follow = (RadioButton) findViewById(R.id.btn_follow);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        tbRightBtn = (Button) findViewById(R.id.tbRightBtn);
        tv_sent_to_customer = (TextView)findViewById(R.id.tv_sent_to_customer);
    }

    @Override
    protected void initData() {
        // These extras must be read before setFragmentIndicator runs, because the fragments are
        // built from tradeType and houseDetailId.
        houseDetailId = getIntent().getStringExtra("houseDetailId");
        tradeType = getIntent().getIntExtra("tradeType", 1); // 1卖房，2出租，3买房，4求租
        source = getIntent().getIntExtra("source", 0);
        userHXname = getIntent().getStringExtra("userHXname");
        kberId = getIntent().getStringExtra("kberId");
        kberPhone = getIntent().getStringExtra("kberPhone");
        kberIm = getIntent().getBooleanExtra("kberIm",false);
        buyDemandId = getIntent().getStringExtra("buyDemandId");
        setFragmentIndicator(fragmentWhich);
        menuWindow = new HouseAppealWindow(HouseDetailActivity.this, itemsOnClick);
        // The send button is shown only when a chat peer name is present and kberIm is false.
        // setListener uses the same test, so the click handler is only attached when the button is
        // visible.
        if(!StringUtil.isNull(userHXname)&&!kberIm){
            tv_sent_to_customer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        tbRightBtnTwo.setOnClickListener(this);
        tbRightBtn.setOnClickListener(this);
        if(!StringUtil.isNull(userHXname)&&!kberIm){
            tv_sent_to_customer.setOnClickListener(this);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast runs for every message. The body acts only on the share-house reply with code
        // 0, or with the code that setShareHouse passes to setIgnoreCode.
        KResponseResult result = (KResponseResult) msg.obj;
        if (msg.what == R.id.set_share_house && result != null
                && (result.getCode() == 0 || result.getCode() == MessageCode.ERR_KBER_SENT_HOUSE_TWO)) {
            HouseInfo houseInfo = new HouseInfo();
            // Relies on the detail fragment still existing and its data being loaded, which
            // setShareHouse checked before sending.
            AddHouseInfo needHouseInfo = fragmentHouseDetail.getHouseDetailClass();
            houseInfo.setHouseId(needHouseInfo.getId());
            houseInfo.setHouseName(needHouseInfo.getVillageName());
            houseInfo.setHouseArea(needHouseInfo.getCoveredArea()+"");
            // The sale amount gets the unit suffix 万 appended, so 120 becomes "120万". The area is
            // turned to text the same way, without a unit.
            houseInfo.setHousePrice(needHouseInfo.getSaleAmount()+"万");
            // House class 2 matches the houseType "2" sent in setShareHouse.
            houseInfo.setHouseClass(2);
            // The card gets a picture only when the first picture has a non-empty small URL. Later
            // pictures are never tried.
            if(needHouseInfo.getPicList()!=null&&needHouseInfo.getPicList().size()>0){
                if(!StringUtil.isNull(needHouseInfo.getPicList().get(0).getSmallPicUrl()))
                    houseInfo.setHousePicture(needHouseInfo.getPicList().get(0).getSmallPicUrl());
            }
            houseInfo.setSimpleDescribe(needHouseInfo.getSTCWY());
            KberMessageSendHelper.sendKberHouseMessage(userHXname,houseInfo);
            ChatActivity.startChatWithKberUser(HouseDetailActivity.this, userHXname, Integer.parseInt(kberId), kberPhone);
        }
        // Returns false after handling, as it also does for unhandled messages.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 编辑
                case 208:
                    fragmentHouseDetail.initData();
                    break;
                default:
                    break;
            }
            // The result is also passed to the detail fragment, but only while its tab is showing.
            switch (fragmentWhich){
                case 0:
                    fragmentHouseDetail.onActivityResult(requestCode, resultCode, data);
                    break;
            }
            // The base class sees the result only when it is RESULT_OK.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab clicks set both radio states by hand. The edit button is visible only on the detail
        // tab, so it is shown here and hidden for the follow-up tab.
        if (id == R.id.btn_detail) {
            btn_detail.setChecked(true);
            btn_follow.setChecked(false);
            tbRightBtnTwo.setVisibility(View.VISIBLE);
            fragmentHouseDetail.showEditButton();
            setFragmentIndicator(0);
        } else if (id == R.id.btn_follow) {
            tbRightBtnTwo.setVisibility(View.GONE);
            btn_follow.setChecked(true);
            btn_detail.setChecked(false);
            setFragmentIndicator(1);
        } else if (id == R.id.tbRightBtnTwo) {
            // Editing needs the loaded detail object, which is passed on as a Serializable.
            AddHouseInfo needHouseInfo = fragmentHouseDetail.getHouseDetailClass();
            if (needHouseInfo == null) {
                ToastUtils.showMessage(context, "详情数据请求中。。。", Toast.LENGTH_LONG);
            } else {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(HouseDetailActivity.this, AddHouseFirstActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("tradeType", tradeType);
                // The title string depends on the trade type. A value outside 1 to 4 leaves the
                // title extra unset.
                switch (tradeType) {
                    case 1:
                        intent.putExtra("title", getResources().getString(R.string.club_home_helper_sale));
                        break;
                    case 2:
                        intent.putExtra("title", getResources().getString(R.string.club_home_helper_lend));
                        break;
                    case 3:
                        intent.putExtra("title", getResources().getString(R.string.club_home_helper_buy));
                        break;
                    case 4:
                        intent.putExtra("title", getResources().getString(R.string.club_home_helper_apply));
                        break;
                }
                bundle.putSerializable("needHouseInfo", needHouseInfo);
                // Chat extras go along only when a peer exists. demandId is the house id parsed as
                // an int, so a non-numeric id throws here.
                if(!StringUtil.isNull(userHXname)){
                    intent.putExtra("userHXname",userHXname);
                    intent.putExtra("kberId",kberId);
                    intent.putExtra("kberPhone",kberPhone);
                    intent.putExtra("demandId",Integer.parseInt(needHouseInfo.getId()));
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 208);
            }
        } else if (id == R.id.tbRightBtn) {
            // Opens the appeal popup at the bottom centre of the root view R.id.main.
            menuWindow.showAtLocation((View) HouseDetailActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (id == R.id.rvBack) {
            finish();
        } else if (id == R.id.tv_sent_to_customer) {
            // With no chat peer, a toast is shown instead of sending.
            if(!StringUtil.isNull(userHXname)){
                if(source == 1){ // 直接组装 消息发送过去
                    DemandInfo info = new DemandInfo();
                    info.setDemandId(houseDetailId + "");
                    // Only trade type 3 maps to transaction type 2. Types 1, 2 and 4 all map to 1,
                    // for example a rental (2) is sent as 1.
                    if(tradeType == 3){
                        info.setTransactionType(2);
                        info.setSimpleDescribe("查看买房需求");
                    }else{
                        info.setTransactionType(1);
                        info.setSimpleDescribe("查看卖房需求");
                    }
                    KberMessageSendHelper.sendKberDemandMessage(userHXname,info);
                    // Chat opens right after the message is queued, without waiting for the result
                    // of the send.
                    ChatActivity.startChatWithKberUser(HouseDetailActivity.this, userHXname, Integer.parseInt(kberId), kberPhone);
                }else{ // 调用 接口 传需求ID过去
                    setShareHouse();
                }
            }else{
                ToastUtils.showMessage(context,"环信信息不匹配，请联系客服",Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Each fragment is created once, on its first use, and afterwards only hidden or shown. The
     * transaction is committed with commitAllowingStateLoss, so a call made after the state is
     * saved does not throw, but the change may be lost.
     */
    public void setFragmentIndicator(int which) {
        fragmentWhich = which;
        transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentWhich == 0) {
            btn_detail.setChecked(true);
            if (fragmentHelpFollowDetail != null)
                transaction.hide(fragmentHelpFollowDetail);
            if (fragmentHouseDetail == null) {
                // The detail fragment is built from tradeType and houseDetailId, which initData
                // sets before its first call here.
                fragmentHouseDetail = FragmentHouseDetail.newInstance(tradeType, houseDetailId);
                transaction.add(R.id.fragment_content, fragmentHouseDetail, tag_fragmenthousedetail);
            } else if (!fragmentHouseDetail.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.fragment_content, fragmentHouseDetail, tag_fragmenthousedetail);
            } else {
                transaction.show(fragmentHouseDetail);
            }
        } else if (fragmentWhich == 1) {
            btn_follow.setChecked(true);
            if (fragmentHouseDetail != null)
                transaction.hide(fragmentHouseDetail);
            if (fragmentHelpFollowDetail == null) {
                fragmentHelpFollowDetail = FragmentHelpFollowDetail.newInstance(tradeType,houseDetailId);
                transaction.add(R.id.fragment_content, fragmentHelpFollowDetail, tag_fragmenthousedetailfollow);
            } else if (!fragmentHouseDetail.isAdded()) {
                transaction.add(R.id.fragment_content, fragmentHelpFollowDetail, tag_fragmenthousedetailfollow);
            } else {
                transaction.show(fragmentHelpFollowDetail);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentHouseDetail != null)
            transaction.hide(fragmentHouseDetail);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed for every item, but only the appeal button starts another
            // screen.
            menuWindow.dismiss();
            if (v.getId() == R.id.btn_appeal) {
                AddHouseInfo needHouseInfo = fragmentHouseDetail.getHouseDetailClass();
                // Returns early with a toast while the detail fragment has not loaded its data.
                if (null == needHouseInfo) {
                    ToastUtils.showMessage(context, "详情数据请求中。。。", Toast.LENGTH_LONG);
                    return;
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, AppealAddActivity.class);
                intent.putExtra("tradeType", tradeType);
                bundle.putSerializable("needHouseInfo", needHouseInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onDestroy(){
        // After this, any path that calls the detail fragment would fail, so nothing here should
        // run after destruction.
        fragmentHouseDetail = null;
        super.onDestroy();
    }

    public void setShareHouse() {
        // Needs the loaded detail to learn the listing's broker. Without it the request is not
        // sent.
        AddHouseInfo needHouseInfo = fragmentHouseDetail.getHouseDetailClass();
        if (null == needHouseInfo) {
            ToastUtils.showMessage(context, "详情数据请求中。。。", Toast.LENGTH_LONG);
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps the parameters in insertion order. buyDemandId comes from the intent
        // and houseId is the id of this listing.
        params.put("buyDemandId" , buyDemandId+ "");
        params.put("houseType" , "2");
        params.put("houseId", houseDetailId);
        // Compares the cached broker ID with the listing's brokerId turned into text. They must
        // match exactly for the house to count as the user's own.
        if(UserCache.getInstance().getBrokerID().equals(needHouseInfo.getBrokerId()+"")){
            params.put("isMyHouse" , "1");// 是否是我的房源，1是，2非
        }else{
            params.put("isMyHouse" , "2");// 是否是我的房源，1是，2非
        }
        // The reply is parsed as KResponseResult<Boolean>, and only its code is read in
        // handleMessage.
        TypeToken<KResponseResult<Boolean>> typeToken = new TypeToken<KResponseResult<Boolean>>() {
        };
        // The reply is posted to this.handler under R.id.set_share_house, which is the message id
        // that handleMessage checks.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().setShareHouse,
                R.id.set_share_house, this.handler, typeToken.getType());
        httpPostUtils.setLoading(true);
        // The same code is accepted as success in handleMessage, so a reply with it still sends
        // the card and opens chat.
        httpPostUtils.setIgnoreCode(MessageCode.ERR_KBER_SENT_HOUSE_TWO);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpGatewayRequest();
    }
}
