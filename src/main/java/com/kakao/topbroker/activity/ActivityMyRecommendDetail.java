/*
 * Shows the details of one customer recommendation and lets the broker resubmit it. initData reads
 * "customerKid" and "waitKid" from the starting Intent and requests the record by waitKid. The
 * reply reaches handleMessage through the shared handler, which fills the views and feeds the
 * timeline adapter. Tapping the customer row opens or closes the extra phone rows. The follow
 * button sends a new recommendation built from the loaded record; on success it notifies
 * TViewWatcher observers and opens the result page in ActivityWebView. recommendDetail is null
 * until the first successful reply, so the follow path depends on that reply arriving first.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.TimeAxisItemAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CustomerDetails;
import com.kakao.topbroker.vo.RecommendDetail;
import com.kakao.topbroker.vo.RecommendResult;
import com.kakao.topbroker.vo.TimeAxisItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DeviceUuidFactory;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.VersionChose;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityWebView;

public class ActivityMyRecommendDetail extends BaseNewActivity {

    private HeadTitle common_title_head;
    private TextView tv_name, tv_phone, tv_building_name, tv_phone2, tv_phone3;
    private RelativeLayout rl_customer, rl_info, rl_phone2, rl_phone3;
    private TextView tv_state, time1, time2, time3, content;
    private ImageView circle, startImage, iv_more_arrow, iv_building;
    private LinearLayout time, lvLine, lvContent;
    private TextView numberText;
    private Intervalbutton btn_follow;
    private ListView lv_timeline;
    private TimeAxisItemAdapter mAdapter;
    private TextView tv_money, tv_money_content;
    /**
     * Created empty in initData and filled with the loaded record's picture, title, phones, sex,
     * level and numeric Kid in handleMessage.
     */
    private CustomerDetails customerInfo;
    private String buildingKid;//楼盘KID
    private String buildingName;//楼盘名称（推荐）
    private String phoneStr, phone2Str, phone3Str;// 客户电话
    private String nameStr;// 客户名称
    private String customerLevel;// 客户级别
    private String f_sex;// 客户性别
    private RecommendDetail recommendDetail;
    /**
     * Replaced by the Intent extra in initData, which is null when the extra is absent; it is the
     * only parameter of the detail request.
     */
    private String waitKid = "";
    /**
     * Starts from the Intent extra and is overwritten with the server's Kid once the detail loads.
     */
    private String CustomerKid = "";
    /**
     * Set true only when a second or third phone is present and never reset here; without it, taps
     * on the customer row do nothing.
     */
    private boolean needopen;
    /**
     * Tracks whether the extra phone rows are currently expanded, so each tap on the customer row
     * flips between the two states.
     */
    private boolean isPhoneOpen;

    /**
     * Replaced by the server's process log list on each successful detail reply.
     */
    private List<TimeAxisItem> listItem = new ArrayList<TimeAxisItem>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_recommend_detail);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_TJLS_TJXQ");
        common_title_head = (HeadTitle) findViewById(R.id.header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        startImage = (ImageView) findViewById(R.id.startImage);
        iv_more_arrow = (ImageView) findViewById(R.id.iv_more_arrow);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        rl_customer = (RelativeLayout) findViewById(R.id.rl_customer);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        rl_phone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
        tv_phone3 = (TextView) findViewById(R.id.tv_phone3);
        rl_phone3 = (RelativeLayout) findViewById(R.id.rl_phone3);
        iv_building = (ImageView) findViewById(R.id.iv_building);
        tv_building_name = (TextView) findViewById(R.id.tv_building_name);
        tv_state = (TextView) findViewById(R.id.tv_state);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
        time = (LinearLayout) findViewById(R.id.time);
        circle = (ImageView) findViewById(R.id.circle);
        lvLine = (LinearLayout) findViewById(R.id.lvLine);
        numberText = (TextView) findViewById(R.id.numberText);
        time3 = (TextView) findViewById(R.id.time3);
        content = (TextView) findViewById(R.id.content);
        lvContent = (LinearLayout) findViewById(R.id.lvContent);
        lv_timeline = (ListView) findViewById(R.id.lv_timeline);
        btn_follow = (Intervalbutton) findViewById(R.id.btn_follow);

        common_title_head.setTitleTvString(getString(R.string.recommend_detail));
    }

    @Override
    protected void initData() {
        customerInfo = new CustomerDetails();

        Intent intent = getIntent();
        CustomerKid = intent.getStringExtra("customerKid");
        waitKid = intent.getStringExtra("waitKid");

        // The adapter gets the same handler that receives the HTTP replies.
        mAdapter = new TimeAxisItemAdapter(this, handler);
        lv_timeline.setAdapter(mAdapter);
        // Must run after the adapter is attached, because the reply handler appends straight into
        // mAdapter.
        getMyCustomerPushData();
    }

    @Override
    protected void setListener() {
        rl_customer.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies with a null obj are ignored, and so are replies for any other request id.
        KResponseResult data = (KResponseResult) msg.obj;
        if (data != null) {
            if (msg.what == R.id.getMyCustomerPushData) {
                // Only code 0 is handled; any other code leaves the screen unfilled with no
                // message.
                if (data.getCode() == 0) {
                    recommendDetail = (RecommendDetail) data.getData();
                    if (recommendDetail != null) {
                        customerInfo.setF_PicUrl(recommendDetail.getF_PicUrl());
                        customerInfo.setF_Title(recommendDetail.getF_Title());
                        customerInfo.setF_Phone(recommendDetail.getF_Phone());
                        customerInfo.setF_Sex(recommendDetail.getF_Sex());
                        customerInfo.setF_Level(recommendDetail.getF_Level());
                        // A null or non-numeric Kid makes Integer.parseInt throw
                        // NumberFormatException before any view is updated.
                        customerInfo.setKid(Integer.parseInt(recommendDetail.getKid()));

                        customerLevel = recommendDetail.getF_Level();
                        buildingKid = recommendDetail.getF_BuildingKid();
                        nameStr = recommendDetail.getF_Title();
                        phoneStr = recommendDetail.getF_Phone();
                        f_sex = recommendDetail.getF_Sex();
                        buildingName = recommendDetail.getF_BuidlingName();
                        CustomerKid = recommendDetail.getKid();

                        recommendDetail.getF_CurrentProcessCount();

                        phone2Str = recommendDetail.getF_Phone2();
                        phone3Str = recommendDetail.getF_Phone3();
                        // Example: phone2 "" and phone3 null leave the arrow hidden and needopen
                        // false; phone2 "123" alone shows the arrow and enables the toggle.
                        if ((phone2Str != null && !phone2Str.isEmpty()) || (phone3Str != null && !phone3Str.isEmpty())) {
                            iv_more_arrow.setVisibility(View.VISIBLE);
                            needopen = true;
                        }

                        tv_name.setText(StringUtil.subMyString(nameStr, 5));
                        tv_phone.setText(phoneStr);
                        tv_building_name.setText(StringUtil.subMyString(buildingName, 11));
                        // The follow button appears only when this number is 25 or 15; onClick
                        // checks the same condition again before submitting.
                        if(recommendDetail.getF_Nubmer() == 25 || recommendDetail.getF_Nubmer() == 15) {
                            btn_follow.setVisibility(View.VISIBLE);
                        }

                        listItem = recommendDetail.getCustomerProcessLogList();
                        // A null or empty log list leaves the timeline adapter untouched.
                        if (listItem != null && listItem.size() > 0) {
                            mAdapter.appendToList(listItem);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (R.id.tb_recommend_customer == msg.what) {
                if (data.getCode() == 0) {

                    // A response with what 200 and cmd 301 is broadcast to every TViewWatcher
                    // observer before the result page opens.
                    BaseResponse response = new BaseResponse();
                    response.setWhat(200);
                    response.setCmd(301);
                    TViewWatcher.newInstance().notifyAll(response);

                    Gson gson = new Gson();
                    // The parsed RecommendResult is serialized back to JSON so it can travel as
                    // post data to the web page.
                    String recommendResultStr = gson.toJson(data.getData());
                    recommendCustomerHtml(recommendResultStr);
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rl_customer.getId()) {
            if(needopen){
                Matrix matrix = new Matrix();
                // The down arrow is decoded again on every tap, so the collapsed state shows it
                // unrotated and the expanded state shows a 180° copy. The rotation never builds up
                // across taps.
                Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.arrow_down)).getBitmap();
                if(isPhoneOpen){
                    rl_phone2.setVisibility(View.GONE);
                    rl_phone3.setVisibility(View.GONE);
                    isPhoneOpen = false;
                }else{
                    // Only numbers that are non-empty get their rows revealed; collapsing hides
                    // both rows regardless.
                    if (phone2Str != null && !phone2Str.isEmpty()) {
                        rl_phone2.setVisibility(View.VISIBLE);
                        tv_phone2.setText(phone2Str);
                    }
                    if (phone3Str != null && !phone3Str.isEmpty()) {
                        rl_phone3.setVisibility(View.VISIBLE);
                        tv_phone3.setText(phone3Str);
                    }
                    // expanded state shows the arrow pointing up
                    matrix.setRotate(180);
                    bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),
                            matrix,true);
                    isPhoneOpen = true;
                }
                iv_more_arrow.setImageBitmap(bitmap);
            }
        } else if (v.getId() == btn_follow.getId()) {
            // Reads recommendDetail directly, relying on the detail reply having set it, which is
            // what made the button visible.
            if(recommendDetail.getF_Nubmer() == 25 || recommendDetail.getF_Nubmer() == 15) {
                recommendCustomerWithPhoto();
            }
        }
    }

    /**
     * Sends a GET request with waitKid only. The reply is parsed into
     * KResponseResult<RecommendDetail> via the TypeToken and posted to the handler with what
     * R.id.getMyCustomerPushData.
     */
    private void getMyCustomerPushData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("waitKid", waitKid);
        HttpNewUtils httpUtils = new HttpNewUtils(context, paramsMap, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getMyCustomerPushDataV1,
                R.id.getMyCustomerPushData,
                handler, new TypeToken<KResponseResult<RecommendDetail>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, paramsMap, context);
        httpProxy.httpRequest();
    }

    /**
     * Builds the resubmission from the loaded record. F_Title uses the full nameStr, not the
     * shortened text shown in tv_name. Only the single building from the record is sent as
     * pushBuildingKids, and the reply arrives with what R.id.tb_recommend_customer.
     */
    private void recommendCustomerWithPhoto() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("F_Sex", recommendDetail.getF_Sex());
        paramsMap.put("F_Title", nameStr);
        paramsMap.put("F_Phone", recommendDetail.getF_Phone());
        paramsMap.put("F_Phone2", recommendDetail.getF_Phone2());
        paramsMap.put("F_Phone3", recommendDetail.getF_Phone3());
        paramsMap.put("pushBuildingKids", buildingKid);
        paramsMap.put("strIsTimer", "0");
        paramsMap.put("strIsCancel", "0");
        paramsMap.put("device_id", DeviceUuidFactory.getDeviceId());
        paramsMap.put("BrokerKid", UserCache.getInstance().getBrokerID());
        paramsMap.put("appVersion", VersionChose.getVersion(this));
        paramsMap.put("pushType", "3");
        paramsMap.put("isRefactor", "1");

        HttpNewUtils httpUtils = new HttpNewUtils(context, paramsMap, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getAddCustomerAndPushV1,
                R.id.tb_recommend_customer,
                handler, new TypeToken<KResponseResult<RecommendResult>>() {
        }.getType());
        httpUtils.setLoadingStr("提交中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, paramsMap, context);
        httpProxy.httpRequest();
    }



    /**
     * Opens the result page only when both the cached broker id and the result JSON are non-empty;
     * otherwise the successful submission shows nothing further.
     */
    private void recommendCustomerHtml(String recommendResultStr) {
        if (!StringUtil.isNull(UserCache.getInstance().getBrokerID())
                && !StringUtil.isNull(recommendResultStr)) {
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebView.class);
            intent.putExtra("url", ConfigMe.getInstance().getRecommendResultPage);
            intent.putExtra("title", getResources().getString(R.string.tb_recommend_result));
            // The JSON is passed as a form-style string prefixed with "postData=".
            intent.putExtra("postData", "postData=" + recommendResultStr);
            startActivity(intent);
        }
    }

    /**
     * Splits the phone on runs of spaces: "86 123" gives "86" for tag 0 and "123" for tag 1.
     * Without a space, tag 0 gives "+" plus the user's phone code and tag 1 gives the number
     * itself. Empty input, any other tag, or a missing second part (the exception is swallowed)
     * all give "".
     */
    private String showPhone(String phone, int tag) {
        String resultStr = "";
        if (StringUtil.isNull(phone)) {
            resultStr = "";
        } else {
            if (phone.contains(" ")) {
                try {
                    String[] phoneArr = phone.split(" +");
                    if (tag == 0) {
                        resultStr = phoneArr[0];
                    } else if (tag == 1) {
                        resultStr = phoneArr[1];
                    }
                } catch (Exception e) {

                }
            } else {
                if (tag == 0) {
                    resultStr = "+" + UserCache.getInstance().getUser().getF_PhoneCode();
                } else if (tag == 1) {
                    resultStr = phone;
                }
            }
        }

        return resultStr;
    }
}
