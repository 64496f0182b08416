/*
 * Shows and edits the broker's extra profile fields as rows whose right-hand text mirrors the bean
 * held by AbUserCenter. Tapping a row opens a picker or an input pop. A picked value is written
 * into the row's TextView (and, for coded fields, into its tag) and handed to saveField, which
 * sends that one field through UpdateBrokerUtils and, on success, copies it into the stored bean
 * and redraws. Province data for the native-place picker is parsed in the background and arrives
 * through the handler. The page redraws on event 219 and dispatches 218 after a marriage-status
 * change.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.utils.AbDirectory;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbTimeCheck;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.ItemBean;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.support.pop.InputEmailPop;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvincePickPopWinNoRecycle;
import com.dorvono.rxlibui.component.pickview.provincepick.utils.ProvinceInfoParserTask;
import com.dorvono.rxlibui.component.pickview.provincepick.utils.ProvinceInfoUtils;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the address-pick listener, so the province pop reports back through
 * onAddressPicked.
 */
public class ActivityMyInformationMore extends CBaseActivity implements ProvincePickPopWinNoRecycle.OnAddressPickCompletedListener{


    private OptionsView sexView;
    private OptionsView birthdayView;
    private OptionsView originView;
    private OptionsView studyLevelView;
    private OptionsView emailView;
    private OptionsView qqNumberView;
    private OptionsView marryStatusView;

    /**
     * The bean last passed to showDetail; the birthday and gender rows check its auth flag, while
     * the email and QQ rows read AbUserCenter afresh.
     */
    private BrokerDetailBean brokerDetail;
    /**
     * Created on the first email or QQ tap and then reused for both rows.
     */
    private InputEmailPop emailPop;
    /**
     * Order matters here: getMarryStatusLabel maps each code to a fixed index in this list.
     */
    private List<ItemBean> marryStatusItems;
    public static void start(Activity from){
        Intent intent = new Intent(from,ActivityMyInformationMore.class);
        from.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_information_more);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this,false);
        headerBar.setTitle("更多信息").setLineVisibility(View.GONE).showBack(true).setBarBackgroundColor(mContext.getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {
        emailView=findView(R.id.op_email);
        studyLevelView=findView(R.id.op_study_level);
        originView=findView(R.id.op_origin);
        birthdayView=findView(R.id.op_birthday);
        sexView=findView(R.id.op_sex);
        qqNumberView=findView(R.id.op_qq_number);
        marryStatusView = findView(R.id.op_marry_status);
    }

    @Override
    protected void initData() {
        // 未婚(1)、已婚(2)、离异(3)、保密(0)
        marryStatusItems = new ArrayList<>();
        marryStatusItems.add(new ItemBean("1", getString(R.string.marry_status_un)));
        marryStatusItems.add(new ItemBean("2", getString(R.string.marry_status_ok)));
        marryStatusItems.add(new ItemBean("3", getString(R.string.marry_status_divorce)));
        marryStatusItems.add(new ItemBean("0", getString(R.string.marry_status_secret)));

        // The status list must be filled first, because showDetail resolves the marriage label by
        // indexing into it. The province parse runs in the background and delivers its list to
        // handler; until it does, tapping the native-place row does nothing.
        showDetail(AbUserCenter.getBrokerDetail());
        new ProvinceInfoParserTask(this,handler).execute();
    }
    private void setOptionText(OptionsView optionsView,String value){
        // A null or empty value is shown as an empty string, so the row is cleared rather than
        // left showing older text.
        optionsView.setRightText(TextUtils.isEmpty(value) ? "" : value);
    }
    @Override
    protected void initListener() {
        sexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        originView.setOnClickListener(this);
        studyLevelView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        qqNumberView.setOnClickListener(this);
        marryStatusView.setOnClickListener(this);
    }


    /**
     * This also caches the bean in brokerDetail, which onClick reads for the auth check, so it
     * must run before any row can be tapped. It is called on start, after each save (a failed one
     * restores the stored values), and on the refresh event.
     */
    public void showDetail(BrokerDetailBean brokerDetailBean){
        brokerDetail = brokerDetailBean;
        setOptionText(sexView,AbDirectory.findGenderName(brokerDetailBean.getGender()));
        setOptionText(emailView,brokerDetailBean.getEmail());
        setOptionText(originView,brokerDetailBean.getNativePlace());
        setOptionText(birthdayView,brokerDetailBean.getBirthday());
        setOptionText(studyLevelView,AbDirectory.findEducationName(brokerDetailBean.getEducation()));
        setOptionText(qqNumberView,brokerDetailBean.getQq());
        setOptionText(marryStatusView, getMarryStatusLabel(brokerDetailBean.getIsMarriage()));
    }
    @Override
    public void onClick(View v) {
        if (v == birthdayView) {
            // Birthday and gender can only be changed while getIsAuth() is 0; in any other state
            // the tap is ignored.
            if (brokerDetail.getIsAuth() == 0) {
                AbPickerUtils.showBirthdayPicker(this, birthdayView.getRightTv(), pickCallback);
            }
        } else  if (v == emailView) {
            // This local shadows the field and reads the stored bean again, so the pop is filled
            // with the latest WeChat, email and QQ values.
            BrokerDetailBean brokerDetail = AbUserCenter.getBrokerDetail();
            if (emailPop == null) {
                emailPop = new InputEmailPop(this, true,null);
            }
            emailPop.showPopWin(this);
            emailPop.fillFields(brokerDetail.getWechat(), brokerDetail.getEmail(),brokerDetail.getQq());
        } else if (v == studyLevelView) {
            // Education has no auth check and shares pickCallback with birthday, whose date check
            // does not apply to it.
            AbPickerUtils.showEducationPicker(this,studyLevelView.getRightTv(),pickCallback);
        }else if (v == sexView) {
            if (brokerDetail.getIsAuth() == 0) {
                // Gender gets its own callback that saves straight away, without going through
                // pickCallback.
                AbPickerUtils.showGenderPicker(this, sexView.getRightTv(), new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView tv) {
                        saveField(tv);
                    }
                });
            }
        } else if (v == originView) {
            //区县
            String provinceName = getResources().getString(R.string.tb_other_region);
            String cityName = getResources().getString(R.string.tb_other);
            // The row text is split on "/" to preselect the current place: "A/B" opens on province
            // A and city B, while text with no slash, or with fewer than two parts such as "A/",
            // keeps the resource defaults.
            String nativePlace = originView.getRightTv().getText().toString();
            if (!TextUtils.isEmpty(nativePlace) && nativePlace.contains("/")) {
                String[] na = nativePlace.split("/");
                if(na.length>=2){
                    provinceName = na[0];
                    cityName = na[1];
                }
            }
            // provinceModels stays null until the background parse finishes, so an early tap opens
            // nothing.
            if (provinceModels != null) {
                ProvincePickPopWinNoRecycle pickPopWin = new ProvincePickPopWinNoRecycle(this,provinceName,cityName,provinceModels, this);
                pickPopWin.showPopWin(this);
            }
        }else if (v == qqNumberView) {
            BrokerDetailBean brokerDetail = AbUserCenter.getBrokerDetail();
            if (emailPop == null) {
                emailPop = new InputEmailPop(this, true,null);
            }
            emailPop.showPopWin(this);
            emailPop.fillFields(brokerDetail.getWechat(),brokerDetail.getEmail(),brokerDetail.getQq());
        }else if (v == marryStatusView) {
            AbPickerUtils.showTitledListPicker(this, marryStatusItems, new CommonPickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPicked(String id, String name) {
                    // For marriage status saveField sends the tag rather than the label, so the
                    // picked code (for example "3") must be stored before the call.
                    marryStatusView.getRightTv().setTag(id);
                    saveField(marryStatusView.getRightTv());
                }
            }, marryStatusView.getRightText());
        }
    }
    /***
     * 区县列表信息
     */
    private ArrayList<ProvinceModel> provinceModels = null;
    /**
     * Built during field initialisation on the activity's thread, so the parse task's result
     * message is handled on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 省市数据解析完成
                case 256:
                    // Message 256 carries the parsed province list in obj, which is kept for the
                    // activity's life and also used by onAddressPicked; other codes are ignored.
                    // Returning false lets the Handler's own handleMessage run as well.
                    provinceModels = (ArrayList<ProvinceModel>) msg.obj;
                    break;
            }
            return false;
        }
    });
    /**
     * Shared by the birthday and education pickers, which have already placed the new value in tv
     * before calling back.
     */
    private AbPickerUtils.PickCallback pickCallback = new AbPickerUtils.PickCallback() {
        @Override
        public void onPicked(TextView tv) {
            String time = tv.getText().toString();
            if(tv==birthdayView.getRightTv()){
                // An invalid birthday puts the stored value back into the row and sends nothing.
                if(!AbTimeCheck.checkBirthdayTime(time)){
                    tv.setText(AbUserCenter.getBrokerDetail().getBirthday());
                    return;
                }
            }
            saveField(tv);
        }
    };

    /**
     * The TextView's identity picks the field: fillInfo and onSuccess each compare it with a row's
     * right-hand view and copy only that field. They read the text for birthday and native place,
     * and the tag for gender, education and marriage status. A view that matches no branch sets no
     * field.
     */
    public void saveField(final TextView textView) {
        UpdateBrokerUtils.getInstance().update(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void fillInfo(UpdateBroker putBrokerInfo) {
                String value = textView.getText().toString();
                if(textView==birthdayView.getRightTv()){
                    putBrokerInfo.setBirthday(value);
                }else if(textView==originView.getRightTv()){
                    putBrokerInfo.setNativePlace(value);
                }else if(textView==sexView.getRightTv()){
                    putBrokerInfo.setGender((String) textView.getTag());
                }else if(textView==studyLevelView.getRightTv()){
                    putBrokerInfo.setEducation((String) textView.getTag());
                }else if(textView == marryStatusView.getRightTv()) {
                    putBrokerInfo.setIsMarriage((String) textView.getTag());
                }
            }
        }, new ACallBack() {
            @Override
            public void onSuccess() {
                // On success the same field is copied into the stored bean, which is then saved
                // and redrawn, so the page and AbUserCenter agree.
                BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
                String value = textView.getText().toString();
                if(textView==birthdayView.getRightTv()){
                    brokerDetailBean.setBirthday(value);
                }else if(textView==originView.getRightTv()){
                    brokerDetailBean.setNativePlace(value);
                }else if(textView==sexView.getRightTv()){
                    brokerDetailBean.setGender((String) textView.getTag());
                }else if(textView==studyLevelView.getRightTv()){
                    brokerDetailBean.setEducation((String) textView.getTag());
                } else if(textView == marryStatusView.getRightTv()) {
                    brokerDetailBean.setIsMarriage((String) textView.getTag());
                }
                AbUserCenter.saveBrokerDetail(brokerDetailBean);
                showDetail(brokerDetailBean);
                // Only a marriage-status change notifies other pages.
                if(textView == marryStatusView.getRightTv())
                    notifyProfileChanged();
            }

            @Override
            public void onFailure(String errorMsg) {
                // The row already shows the picked value; redrawing from the stored bean puts back
                // what was last saved.
                showDetail(AbUserCenter.getBrokerDetail());
                AbToast.show(R.string.modify_failed);
            }
        });
    }

    private void notifyProfileChanged() {
        // 通知其他页面资料已变更
        BaseResponse baseResponse = new BaseResponse();
        // Sent through TViewWatcher with cmd 218 and action 205; this page itself reacts only to
        // cmd 219.
        baseResponse.setCmd(218);
        baseResponse.setAction(205);
        TViewWatcher.getInstance().dispatch(baseResponse);
    }


    @Override
    public boolean useEventBus() {
        // Registers the page so that onEvent receives dispatched responses.
        return true;
    }

    @Override
    public void onEvent(BaseResponse baseResponse) {
        switch (baseResponse.getCmd()) {
            // 经纪人信息更新后刷新
            case 219:
                // Cmd 219 redraws from the stored bean; every other cmd is ignored.
                showDetail(AbUserCenter.getBrokerDetail());
                break;

        }
    }

    @Override
    public void onAddressPicked(String provinceName, String provinceCode, String cityName, String cityCode) {
        // The text is built from the codes and the parsed list, not from the names. It is written
        // into the row before saving because saveField reads the native place from that text.
        String addressText = ProvinceInfoUtils.getAddressText(this, provinceCode, cityCode, provinceModels);
        originView.getRightTv().setText(addressText);
        saveField(originView.getRightTv());
    }

    private String getMarryStatusLabel(String isMarry) {
        // A null or empty code, and any code outside 0–3, gives an empty label. The cases index
        // marryStatusItems in the order initData built it: "1"→0, "2"→1, "3"→2, "0"→3, so "3"
        // returns the third item's value.
        if(StringUtil.isNullOrEmpty(isMarry))
            return "";
        switch (isMarry) {
            //未婚(1)、已婚(2)、离异(3)、保密(0)
            case "1":
                return marryStatusItems.get(0).value;
            case "2":
                return marryStatusItems.get(1).value;
            case "3":
                return marryStatusItems.get(2).value;
            case "0":
                return marryStatusItems.get(3).value;
            default:
                return "";
        }
    }

}
