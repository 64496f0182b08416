/*
 * Collects a customer's name, up to three phone numbers with country calling codes, sex, a remark
 * and one or more buildings, then submits them in one multipart request and opens a web page
 * showing the result. Buildings can come from the launching intent, from the building picker's
 * result, or from a broadcast message with cmd 204, and each path replaces the adapter's list
 * through clearTo. The phone rows form a chain: typing in phone 1 or 2 reveals the next row, the
 * delete buttons shift lower numbers up, and one wheel popup records in its tag which row opened
 * it so that confirming writes to that row's code label. On load a hide-phone rule is fetched, and
 * when the server asks for hiding, phone 1 gets a masking watcher and rows 2 and 3 are hidden.
 * Network replies come back through handleMessage, keyed by the request id given to HttpNewUtils.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbSUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.kakao.topbroker.adapter.PhoneTextWatcher;
import com.kakao.topbroker.adapter.SelectBuildingsAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.location.LocationManager;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.HiddenPhoneTextWacher;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.vo.HiddenPhoneNum;
import com.kakao.topbroker.vo.RecommendResult;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MyListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DeviceUuidFactory;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.VersionChose;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.utils.ActivityForResultCode;

/**
 * @des 推荐客户
 */
public class ActivityRecommendCustomer extends BaseNewActivity implements SelectBuildingsAdapter.ChangeNumInterface {
    /**
     * Intent extra keys shared with other screens; BUILDS carries the building list both to the
     * picker and back in its result.
     */
    public static final String TYPE="type";
    public static final String FILE="file";
    public static final String CUSTOMERINFO="customerInfo";
    public static final String LATITUDE="latitude";
    public static final String LONGITUDE="longitude";
    public static final String BUILDS="buildingSelected";

    // 自定义标题
    private HeadTitle headTitle;
    // 姓名编辑框
    private EditText edtName;
    // 用户手机号1编辑框
    private EditText edtPhone1;
    // 用户手机号2编辑框
    private EditText edtPhone2;
    // 用户手机号3编辑框
    private EditText edtPhone3;

    /**
     * Rows holding each phone field; the visibility of rows 2 and 3 decides how many numbers the
     * user is offered.
     */
    private RelativeLayout rlPhone1;
    private RelativeLayout rlPhone2;
    private RelativeLayout rlPhone3;

    // 用户性别单选框
    private RadioGroup rgSex;
    // 添加楼盘
    private MyListView listView;
    //备注
    private CustomEditText remarkEt;
    private ImageView add_bulider;
    private TextView add_bulider_tips;
    /**
     * Last building list received from any source; the list actually submitted is the adapter's,
     * which verify reads.
     */
    private List<BulidingItem> bulidingItems;

    /**
     * Supplies pushBuildingKids at submit time and reports count changes back through
     * changeNumCallBack.
     */
    private SelectBuildingsAdapter adapter;

    /**
     * One popup serves all three phone rows; its tag holds the id of the row that opened it, and
     * the confirm callback switches on that tag.
     */
    private MyPopuWheelLayout rlCountryCodePopup;
    private WheelView countryCodeWheel;

    private String url;
    private LocationManager locationManager=null;
    /**
     * Comma-joined building kids, built by verify and read by recommendCustomerWithPhoto, so
     * verify must run first.
     */
    private String buildingKid;
    /**
     * These values are captured by verify and then read by the submit method, never directly from
     * the views at submit time.
     */
    private String nameStr;
    // 第一个电话
    private String phoneStrOne;
    // 第二个电话
    private String phoneStrTwo;
    // 第三个电话
    private String phoneStrThree;
    // 性别
    private String F_sex;

    /**
     * Broadcast through TViewWatcher after a successful submit so that other listeners can
     * refresh.
     */
    public static final int CODE_INFO_REFRESH=1001;

    /** 区号*/
    private String f_PhoneCode="86";
    private String f_Phone2Code="86";
    private String f_Phone3Code="86";
    private TextView phone1_tv,phone2_tv,phone3_tv;

    /**
     * Kept as fields so the phone 1 watcher can be removed when the hide-phone rule switches in
     * the masking watcher.
     */
    private PhoneTextWatcher textWatcher1;
    private PhoneTextWatcher textWatcher2;
    private ImageView imgDelete1;
    private ImageView imgDelete2;

    public static final String RESULT="recommendresult";


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recommend_customer);
    }

    @Override
    protected void initView() {
        // Analytics event recorded each time the screen is built.
        MobclickAgent.onEvent(context,"A_TJKH_SY");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        edtName = (EditText) findViewById(R.id.edt_name);
        edtPhone1 = (EditText) findViewById(R.id.tv_phone1);
        rlPhone1=(RelativeLayout)findViewById(R.id.rl_phone1);
        imgDelete1=(ImageView)findViewById(R.id.img_delete_phone1);
        edtPhone2 = (EditText) findViewById(R.id.tv_phone2);
        rlPhone2 = (RelativeLayout)findViewById(R.id.rl_phone2);
        imgDelete2=(ImageView)findViewById(R.id.img_delete_phone2);
        edtPhone3 = (EditText) findViewById(R.id.tv_phone3);
        rlPhone3=(RelativeLayout)findViewById(R.id.rl_phone3);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);

        listView=(MyListView)findViewById(R.id.lv_building);
        remarkEt=(CustomEditText)findViewById(R.id.remark);
         adapter=new SelectBuildingsAdapter(context,handler,true);
        adapter.setChangeNumInterface(this);
        listView.setAdapter(adapter);
        add_bulider=(ImageView)findViewById(R.id.add_bulider);
        add_bulider_tips=(TextView)findViewById(R.id.add_bulider_tips);
        rlCountryCodePopup = (MyPopuWheelLayout)findViewById(R.id.rl_country_code_popup);
        // The wheel is taken from the popup once; its adapter is set again each time a phone row
        // opens the popup.
        countryCodeWheel = rlCountryCodePopup.getWheelView();
        countryCodeWheel.setSelectBackGround(R.drawable.wheel);
        phone1_tv=(TextView) findViewById(R.id.phone1_tv);
        phone2_tv=(TextView) findViewById(R.id.phone2_tv);
        phone3_tv=(TextView) findViewById(R.id.phone3_tv);

        rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, WheelView wheel) {
                String countryCodeStr = "";
                if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        int pos = wheel.getCurrentItem();
                        // Takes the second space-separated token of the chosen item and drops its
                        // first character; for example an item text "AB +852" gives "+852", then
                        // "852".
                        countryCodeStr = wheel.getTextItem(pos).split(" ")[1];
                        countryCodeStr=countryCodeStr.substring(1,countryCodeStr.length());
                        // The tag is an Integer set in onClick just before the popup is shown; an
                        // item without a second token, or a missing tag, throws inside the try and
                        // leaves all codes unchanged.
                        switch ((Integer) rlCountryCodePopup.getTag()) {
                            case R.id.ll_phone1:
                                // 1
                                f_PhoneCode = countryCodeStr;
                                // The label gets the "+" back, and this label text is what the
                                // submit step prefixes to the number.
                                phone1_tv.setText("+" + f_PhoneCode);
                                break;
                            case R.id.ll_phone2:
                                // 2
                                f_Phone2Code = countryCodeStr;
                                phone2_tv.setText("+" + f_Phone2Code);
                                break;
                            case R.id.ll_phone3:
                                // 3
                                f_Phone3Code = countryCodeStr;
                                phone3_tv.setText("+" + f_Phone3Code);
                                break;
                        }
                    }catch (Exception e){

                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_recommend_customer));
        // Man is checked first so a sex is always selected, which verify relies on when it reads
        // the checked button's text.
        rgSex.check(R.id.btn_man);
        bulidingItems=new ArrayList<BulidingItem>();

        // A building passed as a serialized extra wins; name and phone extras prefill the form
        // either way.
        BulidingItem item=(BulidingItem)getIntent().getSerializableExtra("building");
        edtName.setText(StringUtil.nullOrString(getIntent().getStringExtra("CustomerName")));
        edtPhone1.setText(StringUtil.nullOrString(getIntent().getStringExtra("CustomerPhone")));

        if(item==null){
            String action=getIntent().getAction();
            // With no building extra, an intent with this action carries the building as separate
            // extras; Kid fills both kid fields and defaults to 0 when absent.
            if("com.kakao.secondmodule.recommendCustomer".equals(action)){
                item=new BulidingItem();
                item.setKid(getIntent().getIntExtra("Kid",0));
                item.setF_BuildingKid(getIntent().getIntExtra("Kid",0));
                item.setF_Title(getIntent().getStringExtra("F_Title"));
                item.setCommission(getIntent().getStringExtra("Commission"));
                item.setF_WeiXinBuildingType(getIntent().getStringExtra("F_WeiXinBuildingType"));

                // Only the exact text "女士" selects woman; any other value, including none, selects
                // man.
                if("女士".equals(getIntent().getStringExtra("CustomerSex"))){
                    rgSex.check(R.id.btn_woman);
                }else{
                    rgSex.check(R.id.btn_man);
                }
            }
        }

        // A single prefilled building is shown at once; with none the list stays hidden until the
        // picker or a broadcast fills it.
        if(item!=null){
            bulidingItems.add(item);
            listView.setVisibility(View.VISIBLE);
            adapter.clearTo(bulidingItems);
        }else{
            listView.setVisibility(View.GONE);
        }
        // Asynchronous; the reply arrives in handleMessage under tb_hide_phone_rule, after the
        // prefilled phone text has already been set.
        requestHidePhoneRule();

    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.rl_addBuilding).setOnClickListener(this);
        findViewById(R.id.rl_fromContact).setOnClickListener(this);
        // Each watcher gets the delete icon, the next row and its field: phone 1 drives row 2,
        // phone 2 drives row 3, and phone 3 has no watcher.
        textWatcher1 = new PhoneTextWatcher(imgDelete1, rlPhone2, edtPhone2);
        textWatcher2 = new PhoneTextWatcher(imgDelete2, rlPhone3, edtPhone3);
        edtPhone1.addTextChangedListener(textWatcher1);
        edtPhone2.addTextChangedListener(textWatcher2);
        findViewById(R.id.img_delete_phone2).setOnClickListener(this);
        findViewById(R.id.img_delete_phone1).setOnClickListener(this);
        findViewById(R.id.img_delete_phone3).setOnClickListener(this);
        findViewById(R.id.ll_phone1).setOnClickListener(this);
        findViewById(R.id.ll_phone2).setOnClickListener(this);
        findViewById(R.id.ll_phone3).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {
        switch (message.getCmd()){
            // Cmd 204 carries a building list in its data; only a null payload hides the list, and
            // a non-null one replaces the adapter's contents.
            case 204:
                bulidingItems=(List<BulidingItem>) message.getData();
                if(bulidingItems!=null) {
                    listView.setVisibility(View.VISIBLE);
                    adapter.clearTo(bulidingItems);
                }else{
                    listView.setVisibility(View.GONE);
                }
                break;
            default:break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is the request id passed to HttpNewUtils and msg.obj the parsed reply; a null
        // reply is ignored and the method always returns false.
        KResponseResult response = (KResponseResult) msg.obj;
        if(response != null)
        {
            if (R.id.tb_recommend_customer == msg.what) {
                // On code 0 the reply data is turned back into JSON with Gson, handed to the
                // result page as post data, and a refresh broadcast is sent.
                if(response.getCode()==0) {
                    Gson gson = new Gson();
                    String result = gson.toJson(response.getData());
                    recommendCustomerHtml(result);
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setWhat(CODE_INFO_REFRESH);
                    baseResponse.setCmd(CODE_INFO_REFRESH);
                    TViewWatcher.newInstance().notifyAll(baseResponse);
                }

            } else if (R.id.tb_hide_phone_rule == msg.what) {
                if(response.getCode()==0){
                    HiddenPhoneNum hiddenPhoneRule = (HiddenPhoneNum) response.getData();
                    // Masking applies only when the flag is true, so isHidden is always true here.
                    if (hiddenPhoneRule != null && hiddenPhoneRule.getF_IsHidePhone()) {
                        boolean isHidden = hiddenPhoneRule.getF_IsHidePhone();
                        String num = "";
                        // num is the first character of the rule string, for example "3xyz" gives
                        // "3"; an empty or null rule leaves it as "".
                        if(!StringUtil.isNull(hiddenPhoneRule.getF_HideRule())&&hiddenPhoneRule.getF_HideRule().length()>0){
                            num = hiddenPhoneRule.getF_HideRule().substring(0, 1);
                        }

                        // Removing textWatcher1 stops phone 1 from revealing row 2, and with rows
                        // 2 and 3 hidden only one number can be entered.
                        edtPhone1.removeTextChangedListener(textWatcher1);
                        edtPhone1.addTextChangedListener(new HiddenPhoneTextWacher(edtPhone1, isHidden,num));
                        rlPhone2.setVisibility(View.GONE);
                        rlPhone3.setVisibility(View.GONE);

                    }
                }


             }
             }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {//推荐
            // Submitting is gated by the broker's rights for this page; when blocked, a dialog
            // shows the rights message and nothing is validated.
            Rights rights = RightDao.getRights(PageName.RECOMMEND_CUSTOMER);
            if (!rights.isPass()) {
                ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
            } else {
                verify();
            }
        }else if (v.getId() == R.id.rl_addBuilding) {//添加楼盘
            Intent intent = new Intent();
            intent.setClass(this, ActivitySelectBuilds.class);
            // The picker receives the current adapter list so it can show the existing selection.
            intent.putExtra(BUILDS, (Serializable) adapter.getList());
            // Latitude and longitude travel as strings, and as empty strings when no stored
            // location exists.
            if (null != LocationHelper.restoreLocationAddress()) {
                intent.putExtra(LATITUDE, "" + LocationHelper.restoreLocationAddress().getLatitude());
                intent.putExtra(LONGITUDE, "" + LocationHelper.restoreLocationAddress().getLongitude());
            } else {
                intent.putExtra(LATITUDE, "");
                intent.putExtra(LONGITUDE, "");
            }
            startActivityForResult(intent, ActivityForResultCode.REQUEST_SELECT_BUILDS);
        }else if (v.getId() == R.id.rl_fromContact) {//从通讯中选择客户
            MobclickAgent.onEvent(context,"A_TJKH_XZKH");
                Intent intent = new Intent();
            // Passes the select-customer id as TYPE; the chosen customer comes back under the
            // "customer" extra in onActivityResult.
            intent.putExtra(TYPE, R.id.tb_select_customer);
            intent.setClass(this, ActivityCustomer.class);
            startActivityForResult(intent, ActivityForResultCode.REQUEST_SELECT_CUSTOMER);
        }else if(R.id.img_delete_phone1==v.getId()){
                // Deleting phone 1 moves phone 2 and its code label into row 1, and phone 3 into
                // row 2 when row 3 is showing; only labels move, the f_*Code fields stay as they
                // were.
                edtPhone1.setText(edtPhone2.getText().toString().trim());
                phone1_tv.setText(phone2_tv.getText().toString().trim());
                if(rlPhone3.getVisibility()== View.VISIBLE){
                    edtPhone2.setText(edtPhone3.getText().toString().trim());
                    phone2_tv.setText(phone3_tv.getText().toString().trim());
                    edtPhone3.setText("");
                    rlPhone3.setVisibility(View.GONE);
                }else{
                    edtPhone2.setText("");
                    edtPhone3.setText("");
                    rlPhone2.setVisibility(View.GONE);
                }
            // Row 3 is shown again whenever rows 1 and 2 both hold text; for example A, B, C with
            // A deleted leaves B, C and an empty, visible row 3.
            if(edtPhone1.getText().toString().trim().length()>0&&edtPhone2.getText().toString().trim().length()>0){
                rlPhone3.setVisibility(View.VISIBLE);
            }
        }
        else if(R.id.img_delete_phone2==v.getId()){
            // Deleting phone 2 pulls phone 3 and its label up, then shows row 3 again only if
            // phones 1 and 2 are both non-empty.
            edtPhone2.setText(edtPhone3.getText().toString().trim());
            phone2_tv.setText(phone3_tv.getText().toString().trim());
            edtPhone3.setText("");
            rlPhone3.setVisibility(View.GONE);
            if(edtPhone1.getText().toString().trim().length()>0&&edtPhone2.getText().toString().trim().length()>0){
                rlPhone3.setVisibility(View.VISIBLE);
            }
        }
        else if(R.id.img_delete_phone3==v.getId()){
            // Deleting phone 3 only clears its text; the row stays visible.
            edtPhone3.setText("");
        }
        else if (R.id.ll_phone1 == v.getId()) {
            // Each phone row opens the shared popup the same way: the tag names the target row, a
            // new non-cyclic CountryCodeAdapter is set, the popup toggles and the soft keyboard is
            // hidden.
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            rlCountryCodePopup.setTag(R.id.ll_phone1);
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            rlCountryCodePopup.toggle();
            AbSUtil.hideSoftInput(this);
        } else if (R.id.ll_phone2 == v.getId()) {
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            rlCountryCodePopup.setTag(R.id.ll_phone2);
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            rlCountryCodePopup.toggle();
            AbSUtil.hideSoftInput(this);
        }else if (R.id.ll_phone3 == v.getId()) {
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            rlCountryCodePopup.setTag(R.id.ll_phone3);
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            rlCountryCodePopup.toggle();
            AbSUtil.hideSoftInput(this);
        }
    }
    /**
     * Checks run in order and stop at the first failure: name, phone 1, duplicate phones, then at
     * least one building; phones 2 and 3 may be empty.
     */
    private void verify() {
        // 姓名
        nameStr = edtName.getText().toString().trim();
        if (nameStr.isEmpty()) {
            ToastUtils.show(context, "客户姓名不能为空");
            return;
        }
        // 电话一
        phoneStrOne = edtPhone1.getText().toString().trim();
        if (phoneStrOne.isEmpty()) {
            ToastUtils.show(context, "电话1不能为空");
            return;
        }
        // 电话二
        phoneStrTwo = edtPhone2.getText().toString().trim();
        phoneStrThree = edtPhone3.getText().toString().trim();

        // A true result aborts the submit; the check is handed this activity along with all three
        // numbers, empty ones included.
        boolean isRepeat= PhoneUtils.repeatPhone(this,phoneStrOne,phoneStrTwo,phoneStrThree);
        if( isRepeat){
            return;
        }

        // 判断是否选择楼盘
        if ( adapter.getList()== null||adapter.getList().size() < 1) {
            ToastUtils.show(context, "请选择楼盘");
            return;
        }

        // 楼盘id以逗号拼接
        buildingKid="";
            // The list is non-empty here, so the trailing comma always exists; kids 12 and 34 give
            // "12,34," and then "12,34".
            for (int i = 0; i < adapter.getList().size(); i++) {
                buildingKid += adapter.getList().get(i).getKid() + ",";
            }
        // 最后一个逗号,
        buildingKid = buildingKid
                .substring(0, buildingKid.length() - 1);



        // 判断性别
        RadioButton rb = (RadioButton) findViewById(rgSex
                .getCheckedRadioButtonId());
        // The sex sent is the checked button's label text, not an id.
        F_sex = rb.getText().toString().trim();

        // 订单推送
        recommendCustomerWithPhoto();
    }

    /**
     * Sent as a multipart request with an empty file map, so only the form fields below go out.
     */
    private void recommendCustomerWithPhoto() {
        Map<String, File> fileMap = new HashMap<String, File>();
        RequestParams params = new RequestParams();
        params.addBodyParameter("F_Sex", F_sex);
        params.addBodyParameter("F_Title", nameStr);
        // The number sent is the code label followed by the digits, for example label "+852" and
        // "12345678" give "+85212345678"; empty phones 2 and 3 are sent as "" with no prefix.
        params.addBodyParameter("F_Phone", phone1_tv.getText().toString().trim()+phoneStrOne);
        if (StringUtil.isNull(phoneStrTwo)) {
            params.addBodyParameter("F_Phone2", "");
        }else {
            params.addBodyParameter("F_Phone2", phone2_tv.getText().toString().trim()+phoneStrTwo);
        }
        if (StringUtil.isNull(phoneStrThree)) {
            params.addBodyParameter("F_Phone3","");
        } else {
            params.addBodyParameter("F_Phone3", phone3_tv.getText().toString().trim()+phoneStrThree);
        }

        params.addBodyParameter("pushBuildingKids", buildingKid);
        params.addBodyParameter("strIsTimer", "0");
        params.addBodyParameter("strIsCancel", "0");
        params.addBodyParameter("device_id", DeviceUuidFactory.getDeviceId());
        params.addBodyParameter("BrokerKid", UserCache.getInstance().getBrokerID());
        params.addBodyParameter("appVersion", VersionChose.getVersion(this));
        params.addBodyParameter("F_Remark",""+remarkEt.getText().toString().trim());
        params.addBodyParameter("pushType","3");
        params.addBodyParameter("isRefactor","1");
        // The reply is parsed as KResponseResult of RecommendResult and delivered to handleMessage
        // under tb_recommend_customer.
        HttpNewUtils httpUtils = new HttpNewUtils(context,
                null, ConfigMe.getInstance().getAddCustomerAndPushV1,
                R.id.tb_recommend_customer, handler, new TypeToken<KResponseResult<RecommendResult>>() {
        }.getType());
        httpUtils.setLoadingStr("提交中");

        HttpProxy proxy = new HttpProxy(httpUtils, params, context);
        proxy.httpRequestHasFile(params, fileMap);
    }

    private void recommendCustomerHtml(String recommendResult) {
        // The result page opens only when a broker id is cached and the reply JSON is non-empty;
        // the JSON is posted as the body "postData=" followed by the JSON.
        if (!StringUtil.isNull(UserCache.getInstance().getBrokerID()) && !StringUtil.isNull(recommendResult)) {
            MobclickAgent.onEvent(context,"A_TJKH_TJJG");
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebView.class);
            intent.putExtra("url", ConfigMe.getInstance().getRecommendResultPage);
            LogUtil.d("李明url",ConfigMe.getInstance().getRecommendResultPage);
            intent.putExtra("title",
                    getResources().getString(R.string.tb_recommend_result));
            intent.putExtra("postData", "postData="+recommendResult);
            LogUtil.d("李明url","postData="+recommendResult);
            startActivity(intent);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result with an empty or null list hides the list; a non-empty one replaces the
        // adapter's contents.
        if (requestCode == ActivityForResultCode.REQUEST_SELECT_BUILDS && resultCode == RESULT_OK) {
            if (null == data.getExtras())
                return;
            //刷新楼盘信息。
            bulidingItems=(List<BulidingItem>)data.getSerializableExtra(ActivityRecommendCustomer.BUILDS);
            if(bulidingItems!=null&& bulidingItems.size()>0){
                listView.setVisibility(View.VISIBLE);
                adapter.clearTo(bulidingItems);
            }else{
                listView.setVisibility(View.GONE);
            }

        } else if (requestCode == ActivityForResultCode.REQUEST_SELECT_CUSTOMER && resultCode == RESULT_OK) {
            // 填充通讯录
             if(data!=null){
                 // A customer picked from the list overwrites the name and fills each phone
                 // through showPhone, which leaves a field untouched when that number is empty.
                 CustomerInfo customer=(CustomerInfo)data.getSerializableExtra("customer");
                 if(customer!=null) {
                //姓名填写
                edtName.setText(StringUtil.nullOrString(customer.getF_Title()));
                //电话填写
                     showPhone(edtPhone1,customer.getF_Phone(),phone1_tv,R.id.ll_phone1);
                // Rows 2 and 3 are revealed only for non-empty numbers; existing rows are not
                // hidden when the picked customer has fewer numbers.
                if (!StringUtil.isNull(customer.getF_Phone2())) {
                    rlPhone2.setVisibility(View.VISIBLE);
                }
                     showPhone(edtPhone2,customer.getF_Phone2(),phone2_tv,R.id.ll_phone2);

                if (!StringUtil.isNull(customer.getF_Phone3())) {
                    rlPhone3.setVisibility(View.VISIBLE);
                }
                     showPhone(edtPhone3,customer.getF_Phone3(),phone3_tv,R.id.ll_phone3);

                // As in initData, only "女士" selects woman and anything else selects man.
                if (customer.getF_Sex() != null
                        && customer.getF_Sex().equals("女士"))
                    rgSex.check(R.id.btn_woman);
                else
                    rgSex.check(R.id.btn_man);
                     }
            }
        }
    }

    private void requestHidePhoneRule() {
        Map<String, String> params = new HashMap<String, String>();
        // A GET with no parameters; the reply is parsed as KResponseResult of HiddenPhoneNum and
        // routed to handleMessage under tb_hide_phone_rule.
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getHidePhoneRule, R.id.tb_hide_phone_rule, handler, new TypeToken<KResponseResult<HiddenPhoneNum>>(
        ) {
        }.getType());
        httpUtils.setLoadingStr("加载中");

        // Uses the topbroker proxy class, not the baseplatform HttpProxy used for the submit.
        com.kakao.topbroker.proxy.HttpProxy proxy = new com.kakao.topbroker.proxy.HttpProxy(httpUtils, params, context);
        proxy.httpRequest();
    }

    /**
     * Splits a stored number such as "+86 13800000000" on runs of spaces: the first token goes to
     * the code label and the matching f_*Code field, the second to the edit field, and any later
     * tokens are dropped.
     */
    private  void  showPhone(EditText edittext,String phone,TextView t_code,int id){
        if (!StringUtil.isNull(phone)){
            if (phone.contains(" ")){
                try {
                    String[] strings =phone.split(" +");
                    t_code.setText(strings[0]);
                    edittext.setText(strings[1]);
                    switch (id){
                        case R.id.ll_phone1:
                            f_PhoneCode=strings[0];
                            break;
                        case R.id.ll_phone2:
                            f_Phone2Code=strings[0];
                            break;
                        case R.id.ll_phone3:
                            f_Phone3Code=strings[0];
                            break;
                    }
                }catch(Exception ex){

                }
            }else {
                // Without a space the whole value goes into the field and the code label keeps its
                // current text.
                edittext.setText(phone);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location manager is only released when one was created.
        if(locationManager!=null){
            locationManager.deactive();
        }
    }
    @Override
    public void changeNumCallBack() {
        if (adapter.getList()!= null&&adapter.getList().size()>0){
            listView.setVisibility(View.VISIBLE);
        }else {
            listView.setVisibility(View.GONE);
        }
    }
}
