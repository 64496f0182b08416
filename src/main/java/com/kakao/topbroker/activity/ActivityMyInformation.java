/*
 * Shows the signed-in broker's profile and lets the user edit it. initData reads the cached broker
 * detail from AbUserCenter, and bindBroker fills every row from it. Clicks open other screens with
 * request codes or show month pickers, and the results come back through onActivityResult or
 * pickCallback. Each accepted change is written to the cached detail with
 * AbUserCenter.saveBrokerDetail and then rebound to the views, and most paths also post a watcher
 * event through postRefreshEvent. A new head photo takes two network steps (file upload, then a
 * profile update with its URL) and ends with a fresh fetch from the server.
 */
package com.kakao.topbroker.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbTimeCheck;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.control.main.activity.ActivityCityListSelect;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.main.activity.IndividualLabelActivity;
import com.kakao.topbroker.control.main.activity.PrimaryBusinessActivity;
import com.kakao.topbroker.control.main.activity.SelfIntroductionActivity;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.support.pop.InputEmailPop;
import com.kakao.topbroker.utils.ConfigMe;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.LocaleUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

/**
 * uploadPhoto, showPhotoPopup, photoFile, netWorkLoading and the watcher hooks used below all come
 * from UpImgActivity or its parents.
 */
public class ActivityMyInformation extends UpImgActivity {

    private OptionsView profileOption, villageOption, myTagOption, moreOption,
                        weixinOption, workTimeOption, phoneOption, cityOption, workShopOption, invitationOption;
    private TextView exitText, nameText, descriptionText, certStatusText;
    /**
     * Holds the detail that was last bound, so the name and phone clicks use what is on screen.
     * Other paths re-read AbUserCenter instead.
     */
    private BrokerDetailBean broker;
    /**
     * Written only by the city result (request 120). The value sent to the cache is parsed from it
     * there.
     */
    private String cityId;
    private RoundImageView headImage;
    private RelativeLayout starLayout;
    private LinearLayout nameLayout;
    /**
     * Created on the first WeChat click and reused after that, so the popup is built at most once
     * per screen.
     */
    private InputEmailPop emailPop;
    private OptionsView wechatQrcodeOption, companyOption, companyRoleOption;
    private RelativeLayout picTipLayout;
    private ImageView picCloseImage;
    private TextView headPicTips;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_information);
    }

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this, false);
        headerBar.setTitle(BaseLibConfig.getString(R.string.tb_my_information)).setRightVisibility(View.GONE).setLeftVisible(true).
                setBackgroundColor(mContext.getResources().getColor(R.color.main_background_color));

    }

    @Override
    protected void initView() {
        headImage = findView(R.id.img_head);
        headPicTips = (TextView) findViewById(R.id.tv_head_pic_tips);
        starLayout = findView(R.id.rl_start);
        workShopOption = findView(R.id.op_work_shop);
        workTimeOption = findView(R.id.op_work_time);

        phoneOption = findView(R.id.op_phone);
        cityOption = findView(R.id.op_city);
        companyOption = findView(R.id.op_company);
        companyRoleOption = (OptionsView) findViewById(R.id.op_company_role);
        profileOption = findView(R.id.op_profile);
        wechatQrcodeOption = findView(R.id.op_wechat_qrcode);
        weixinOption = findView(R.id.op_weixin_number);
        nameLayout = (LinearLayout) findViewById(R.id.layout_name);
        certStatusText = (TextView) findViewById(R.id.txt_cert_status);

        nameText = (TextView) findViewById(R.id.txt_name);
        descriptionText = (TextView) findViewById(R.id.txt_description);
        invitationOption = (OptionsView) findViewById(R.id.op_invitation);

        myTagOption = (OptionsView) findViewById(R.id.op_my_tag);
        villageOption = (OptionsView) findViewById(R.id.op_village);
        moreOption = (OptionsView)findView(R.id.op_more);

        exitText = (TextView) findViewById(R.id.tv_exit);
        picTipLayout = (RelativeLayout) findViewById(R.id.rl_pic_tip);
        picCloseImage = (ImageView) findViewById(R.id.img__pic_close);

    }

    @Override
    protected void initData() {
        // bindBroker reads the detail without a null check, so with nothing cached the screen
        // closes before any binding.
        BrokerDetailBean brokerDetail = AbUserCenter.getBrokerDetail();
        if (brokerDetail == null) {
            this.finish();
            return;
        }
        bindBroker(AbUserCenter.getBrokerDetail());
    }

    /**
     * Turns a null or empty value into "", so every row shows blank text rather than null.
     */
    private void setOptionText(OptionsView options, String showStr) {
        options.setRightText(TextUtils.isEmpty(showStr) ? "" : showStr);
    }

    @Override
    protected void initListener() {
        headImage.setOnClickListener(this);
        exitText.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        companyOption.setOnClickListener(this);
        workTimeOption.setOnClickListener(this);
        workShopOption.setOnClickListener(this);
        wechatQrcodeOption.setOnClickListener(this);
        profileOption.setOnClickListener(this);
        weixinOption.setOnClickListener(this);
        cityOption.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        phoneOption.setOnClickListener(this);
        villageOption.setOnClickListener(this);
        myTagOption.setOnClickListener(this);
        moreOption.setOnClickListener(this);
        picCloseImage.setOnClickListener(this);
        picTipLayout.setOnClickListener(this);

        //头像旁边文字提示
        String textContent = getResources().getString(R.string.tb_head_pic_tip_content);
        String clickArea = getResources().getString(R.string.tb_head_pic_tip_click);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(textContent);

        // If the clickable phrase is not found in the content, for example in a translation that
        // words it differently, no span is added but the full text still shows.
        int startIndex = textContent.indexOf(clickArea);
        if (startIndex >= 0) {
            // The span covers the phrase only. If the phrase starts at index 10 and is 7
            // characters long, characters 10 to 17 (end exclusive) respond to taps, and a tap
            // shows the tip layout.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    picTipLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link in the blue system colour with no underline, instead of the
                    // default link style.
                    ds.setColor(getResources().getColor(R.color.sys_blue));
                    ds.setUnderlineText(false);
                }
            }, startIndex, startIndex + clickArea.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        headPicTips.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        headPicTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 显示经纪人信息
     */
    public void bindBroker(BrokerDetailBean broker) {
        // Every row is rewritten on each call, so calling it again with an updated detail fully
        // refreshes the screen.
        this.broker = broker;
        nameText.setText(broker.getBrokerName());

        ImageLoaderUtils.loadImage(broker.getPicUrl(), headImage);

        setOptionText(phoneOption, StringUtil.nullToEmpty(broker.getPhone()));
        setOptionText(cityOption, broker.getCityName());
        // Dates are shown as yyyy/MM, the same pattern the month picker writes and saveDate parses
        // back into yyyy-MM-dd.
        setOptionText(workTimeOption, LocaleUtils.formatDate(broker.getWorkingTime(), "yyyy/MM"));
        setOptionText(workShopOption, LocaleUtils.formatDate(broker.getHireDate(), "yyyy/MM"));
        setOptionText(wechatQrcodeOption, TextUtils.isEmpty(broker.getWechatQrcode()) ? "" : BaseLibConfig.getString(R.string.sys_upload_success));
        setOptionText(weixinOption, broker.getWechat());
        // Shows the number of plot tags through a format string. A null or empty list leaves the
        // row blank.
        if (broker.getPlotTags() != null && broker.getPlotTags().size() > 0) {
            setOptionText(villageOption, String.format(getResources().getString(R.string.tb_personal_num)
                    , broker.getPlotTags() != null ? broker.getPlotTags().size() : 0));
        }else {
            setOptionText(villageOption, "");
        }

        // Adds business and personalized tags, and either list may be null. For example, 2
        // business tags and 3 personalized tags show 5, while none at all leaves the row blank.
        int tagNum = 0;
        if (broker.getBizTags() != null) {
            tagNum += broker.getBizTags().size();
        }
        if (broker.getPersonalizedTags() != null) {
            tagNum += broker.getPersonalizedTags().size();
        }
        if (tagNum > 0) {
            setOptionText(myTagOption, String.format(getResources().getString(R.string.tb_personal_num), tagNum));
        } else {
            setOptionText(myTagOption, "");
        }

        if (!TextUtils.isEmpty(broker.getIntroduction())) {
            descriptionText.setText(broker.getIntroduction());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        int picNum = (broker.getInfoImgs() != null ? broker.getInfoImgs().size() : 0);
        // The video count is at most 1 because it only checks whether a video object exists. For
        // example, 3 images and no video format as (3, 0), and both at zero leave the row blank.
        int videoNum = (broker.getBrokerVideoDTO() != null ? 1 : 0);
        if (picNum > 0 || videoNum > 0) {
            setOptionText(profileOption, String.format(getResources().getString(R.string.tb_personal_video_pic_num), picNum, videoNum));
        } else {
            setOptionText(profileOption, "");
        }

        // Compares against the string "1" exactly, so any other value, including null, hides the
        // star row.
        if (TextUtils.equals(broker.getStarStatus(), "1")) {
            starLayout.setVisibility(View.VISIBLE);
        } else {
            starLayout.setVisibility(View.GONE);
        }

        // These three helpers read the same detail, so they refresh the inviter, certification and
        // company rows in step with the rest.
        updateInviter(broker);
        updateCertStatus(broker);
        updateCompanyInfo(broker);

    }

    /**
     * The company row shows the outlet name when there is one and otherwise the card shop name. An
     * outlet name also locks the city row by hiding its arrow and disabling it.
     */
    private void updateCompanyInfo(BrokerDetailBean broker) {
        if (broker != null) {
            companyOption.setRightText(TextUtils.isEmpty(broker.getOutletName()) ? broker.getCardShopName() : broker.getOutletName());
            if (!TextUtils.isEmpty(broker.getOutletName())) {
                cityOption.setRightArrowVisibility(View.GONE);
                cityOption.setEnabled(false);
            } else {
                cityOption.setRightArrowVisibility(View.VISIBLE);
                cityOption.setEnabled(true);
            }
            // The role row appears only when the outlet id is positive. Role 3 shows the owner
            // string, role 2 the manager string, and any other role the normal string.
            if (broker.getOutletId() > 0) {
                companyRoleOption.setVisibility(View.VISIBLE);
                if (broker.getBrokerRole() == 3) {
                    companyRoleOption.setRightText(getResources().getString(R.string.tb_company_role_owner));
                } else if (broker.getBrokerRole() == 2) {
                    companyRoleOption.setRightText(getResources().getString(R.string.tb_company_role_manager));
                } else {
                    companyRoleOption.setRightText(getResources().getString(R.string.tb_company_role_normal));
                }
            } else {
                companyRoleOption.setVisibility(View.GONE);
            }
        } else {
            companyRoleOption.setVisibility(View.GONE);
        }
    }

    /**
     * 认证状态修改
     */
    private void updateCertStatus(BrokerDetailBean brokerDetailBean) {
        // Only an isAuth of exactly 0 counts as uncertified (red badge). Every other value shows
        // the certified text on green.
        if (brokerDetailBean.getIsAuth() == 0) {
            certStatusText.setText(getString(R.string.txt_un_cert_status));
            certStatusText.setBackgroundResource(R.drawable.shape_bg_solid_red_f54c48_radius_2);
        } else {
            certStatusText.setText(getString(R.string.txt_cert_status));
            certStatusText.setBackgroundResource(R.drawable.shape_bg_solid_green_74c348_radius_2);
        }
    }

    /**
     * 推荐人
     */
    private void updateInviter(BrokerDetailBean brokerDetailBean) {
        // An empty or null inviter hides the row completely instead of showing a blank value.
        if (!TextUtils.isEmpty(brokerDetailBean.getInviter())) {
            invitationOption.setVisibility(View.VISIBLE);
            setOptionText(invitationOption, brokerDetailBean.getInviter());
        } else {
            invitationOption.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadNetData() {

    }


    /**
     * Receives the reply to the logout request, which logout() tags with R.id.tb_logout. The
     * screen closes only when the reply code is 0, and false is always returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.tb_logout:
                if (((KResponseResult)msg.obj).getCode() == 0) {
                    finish();
                }
                break;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        // Most targets are matched by identity with the fields set in initView; the star row is
        // matched by its view id.
        if (view == headImage) {
            showPhotoPopup(view);
        } else if (view == exitText) {
            confirmExit();
        } else if (view == cityOption) {
            // Request code 120 is handled in onActivityResult, which stores the returned city id
            // and name.
            ActivityCityListSelect.start(this, 120);
        } else if (view.getId() == R.id.rl_start) {
            Intent intent = new Intent();
            intent.setClass(activityContext, ActivityWebView.class);
            // Opens the in-app web view with the star-broker URL from the host configuration and a
            // localized title.
            intent.putExtra("url", "" + AppProfile.getHostAddress().getStarBrokerUrl());
            intent.putExtra("title", getResources().getString(R.string.tb_star_broker));
            startActivity(intent);
        } else if (view == companyOption) {
            // Checks the cached detail, not the bound one: when the outlet id is positive the
            // company cannot be edited and a toast explains why. Otherwise request 409 opens the
            // company screen.
            if (AbUserCenter.getBrokerDetail() != null && AbUserCenter.getBrokerDetail().getOutletId() > 0) {
                AbToast.show(R.string.txt_cant_edit_card_shop_name);
            } else {
                ActivityMyCompany.start(this, 409);
            }
        } else if (view == workTimeOption) { //入行时间
            // The picker writes into the row's own right TextView. pickCallback tells the two date
            // rows apart by comparing that TextView reference.
            AbPickerUtils.showMonthPicker(this, workTimeOption.getRightTv(), pickCallback);
        } else if (view == workShopOption) { //工作时间
            AbPickerUtils.showMonthPicker(this, workShopOption.getRightTv(), pickCallback);
        } else if (view == profileOption) { //自我介绍
            SelfIntroductionActivity.launch(this);
        } else if (view == weixinOption) {
            // The popup is filled from the cached detail after it is shown, with the WeChat id,
            // email and QQ.
            BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
            if (emailPop == null) {
                emailPop = new InputEmailPop(this, true, null);
            }
            emailPop.showPopWin(this);
            emailPop.fillFields(brokerDetailBean.getWechat(), brokerDetailBean.getEmail(), brokerDetailBean.getQq());
        } else if (view == nameLayout) { //改名字
            // Passes the current name, trimmed, with the mode "2" and the auth flag. The new name
            // returns under REQUEST_NAME.
            ActivityMyProfile.start(this, getResources().getString(R.string.tb_change_name), "2", broker.getIsAuth(), nameText.getText().toString().trim(), ActivityForResultCode.REQUEST_NAME);
        } else if (view == phoneOption) { //手机号码修改
            ActivityChangeLoginAccount.start(this, broker.getPhone());
        } else if (view == wechatQrcodeOption) {
            MyQRCodeActivity.start(this, 410);
        } else if (view == villageOption) {
            PrimaryBusinessActivity.start(this);
        } else if (view == myTagOption) {
            IndividualLabelActivity.start(this);
        } else if (view == moreOption) {
            ActivityMyInformationMore.start(this);
        } else if (view == picCloseImage) {
            picTipLayout.setVisibility(View.GONE);
        }
    }

    //选择时间Callback
    private AbPickerUtils.PickCallback pickCallback = new AbPickerUtils.PickCallback() {
        @Override
        public void onPicked(TextView textView) {
            String dateStr = textView.getText().toString();
            if (textView == workTimeOption.getRightTv()){///入行时间
                if (AbTimeCheck.checkWorkingTimeValid(dateStr)) {
                    saveDate(textView);
                    return;
                }
                String temp = AbUserCenter.getBrokerDetail().getWorkingTime();
                if (temp == null) {
                    textView.setText("");
                    return;
                }
                textView.setText(AbStdDateUtils.convertFormat(temp, "yyyy-MM-dd", "yyyy/MM"));
            } else if (textView == workShopOption.getRightTv()){///工作时间
                if (AbTimeCheck.checkHireDateTime(dateStr)) {
                    saveDate(textView);
                    return;
                }
                String temp = AbUserCenter.getBrokerDetail().getHireDate();
                if (temp == null) {
                    textView.setText("");
                    return;
                }
                textView.setText(AbStdDateUtils.convertFormat(temp, "yyyy-MM-dd", "yyyy/MM"));
            } else {
                // A TextView that is neither date row is saved without any validity check.
                saveDate(textView);
                return;
            }
        }
    };

    /**
     * 保存字段修改
     *
     * @param textView
     */
    public void saveDate(final TextView textView) {
        // The first callback puts only the edited field into the update request, converting
        // yyyy/MM back to yyyy-MM-dd. The second callback applies that result locally.
        UpdateBrokerUtils.getInstance().update(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void fillInfo(UpdateBroker updateBroker) {
                String dateStr = textView.getText().toString();
                if (textView == workShopOption.getRightTv()) {
                    updateBroker.setHireDate(AbStdDateUtils.convertFormat(dateStr, "yyyy/MM", "yyyy-MM-dd"));
                } else if (textView == workTimeOption.getRightTv()) {
                    updateBroker.setWorkingTime(AbStdDateUtils.convertFormat(dateStr, "yyyy/MM", "yyyy-MM-dd"));
                }
            }
        }, new ACallBack() {
            @Override
            public void onSuccess() {
                // On success the same converted date is written into the cached detail, so the
                // cache matches what the server accepted. Then the screen is rebound.
                BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
                String dateStr = textView.getText().toString();
                if (textView == workShopOption.getRightTv()) {
                    brokerDetailBean.setHireDate(AbStdDateUtils.convertFormat(dateStr, "yyyy/MM", "yyyy-MM-dd"));
                } else if (textView == workTimeOption.getRightTv()) {
                    brokerDetailBean.setWorkingTime(AbStdDateUtils.convertFormat(dateStr, "yyyy/MM", "yyyy-MM-dd"));
                }

                AbUserCenter.saveBrokerDetail(brokerDetailBean);
                bindBroker(brokerDetailBean);
            }

            @Override
            public void onFailure(String code) {
                // On failure the screen is rebound from the cache, which overwrites the date the
                // picker had already put on screen.
                bindBroker(AbUserCenter.getBrokerDetail());
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail is read once here and edited by the cases below. The single saveBroker after
        // the switch then stores and rebinds it for every OK result, including unmatched request
        // codes.
        final BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ActivityForResultCode.REQUEST_NAME://修改姓名
                    if (data != null) {
                        // A null extra is stored as "" rather than null.
                        brokerDetailBean.setBrokerName(StringUtil.nullToEmpty(data.getStringExtra("information")));
                    }
                    break;
                case ActivityForResultCode.REQUEST_PERSONAL_PROFILE: //自我介绍
                    if (data != null) {
                        String intro = StringUtil.nullToEmpty(data.getStringExtra("information"));
                        brokerDetailBean.setIntroduction(intro);
                        // The description text is updated here only when non-empty. saveBroker's
                        // rebind then hides the field when the introduction is empty.
                        if (!TextUtils.isEmpty(intro)) {
                            descriptionText.setText(intro);
                        }
                    }
                    break;
                case 407: //微信修改
                    if (data != null) {
                        String weixinNum = StringUtil.nullToEmpty(data.getStringExtra("information"));
                        weixinOption.getRightTv().setText(weixinNum);
                        brokerDetailBean.setWechat(weixinNum);
                    }
                    break;
                case 120: //城市
                    // The city id comes back as a string and is parsed to an int before it is
                    // stored.
                    cityId = data.getStringExtra("city_id");
                    brokerDetailBean.setCityId(Integer.parseInt(cityId));
                    brokerDetailBean.setCityName(data.getStringExtra("city_name"));
                    break;
                case 409: ///我的公司
                case 410:
                    // These screens update the cache themselves, so the screen only rebinds from
                    // it, before the shared save below runs as well.
                    bindBroker(AbUserCenter.getBrokerDetail());
                    break;
                default:
                    break;
            }
            saveBroker(brokerDetailBean);
        }
    }

    /**
     * 退出操作
     */
    private void confirmExit() {
        // Only a dialog result of 1 logs out; any other result leaves everything unchanged.
        AbDialog.showConfirmCancel(mContext,
                                   getResources().getString(R.string.tb_exit_hint),
                                   new AbDialog.DialogCallback() {
                                       @Override
                                       public void onResult(int result) {
                                           if (result == 1) { //退出登录
                                               // The server logout request is built first, while
                                               // AbUserCenter still returns the current access
                                               // token. The local session, the gesture timestamp
                                               // and the selected city preferences are reset after
                                               // it.
                                               logout();
                                               Configure.onLogout(mContext);
                                               SharedPreferencesUtils.getInstance().putString("GestureRightTime", "");
                                               AbUserCenter.logout();
                                               // Finishes every tracked activity, then starts the
                                               // home screen with the "exit" extra.
                                               KJActivityManager.getInstance().finishAllActivities();
                                               Intent intent = new Intent(ActivityMyInformation.this, HomeIndexActivity.class);
                                               intent.putExtra("exit", "exit");
                                               ActivityManagerUtils.getInstance().startActivity(ActivityMyInformation.this, intent);
                                               PreferencesUtil.getInstanceWithDefaultContext().setSelectCityCode("");
                                               PreferencesUtil.getInstanceWithDefaultContext().setSelectCityNameCode("");
                                           }
                                       }
                                   });
    }


    @Override
    public void uploadPhoto() {
        // Returns when no photo was chosen or taken, so no upload starts.
        if (photoFile == null) {
            return;
        }

        //上传图片
        UploadUtils.getInstance().uploadFile(netWorkLoading, photoFile.getAbsolutePath(), new ACallBack() {
            @Override
            public void onSuccess() {
                // A successful upload returns the file URL as its data, which is then written to
                // the profile. A failed upload leaves the header image as it was.
                String picUrl = (String) this.getData();
                //保存图片地址
                savePicUrl(picUrl);
            }

            @Override
            public void onFailure(String code) {

            }
        });
    }

    /**
     * 保存图片url
     *
     * @param picUrl
     */
    private void savePicUrl(final String picUrl) {
        UpdateBrokerUtils.getInstance().update(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void fillInfo(UpdateBroker updateBroker) {
                updateBroker.setPicUrl(picUrl);
            }
        }, new ACallBack() {
            @Override
            public void onSuccess() {
                // After the profile update, the image is decoded from the local file so the new
                // photo shows at once. setResult(1) then tells the caller the photo changed, and
                // the full detail is fetched again.
                Bitmap bit = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                setResult(1);
                headImage.setImageBitmap(bit);
                //重新加载个人信息
                reloadBroker();
            }

            @Override
            public void onFailure(String code) {
            }
        });

    }

    public void reloadBroker() {
        // Fetches the broker from the server, replaces the cached copy, rebinds the screen and
        // notifies other screens. No failure handling is added here.
        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().getBroker(), new NetSubscriber<BrokerDetailBean>(null) {
            @Override
            public void onNetSuccess(KKHttpResult<BrokerDetailBean> result) {
                BrokerDetailBean brokerDetailBean = result.getData();
                AbUserCenter.saveBrokerDetail(brokerDetailBean);
                bindBroker(brokerDetailBean);
                postRefreshEvent();
            }
        });
    }

    /**
     * Used by onActivityResult: cache the edited detail, redraw this screen, then notify other
     * screens, in that order.
     */
    public void saveBroker(BrokerDetailBean brokerDetailBean) {
        AbUserCenter.saveBrokerDetail(brokerDetailBean);
        bindBroker(brokerDetailBean);
        postRefreshEvent();
    }

    private void postRefreshEvent() {
        BaseResponse baseResponse = new BaseResponse();
        // The action and result code are fixed values posted through TViewWatcher; onWatcherEvent
        // on this screen listens for action 219 instead.
        baseResponse.setAction(218);
        baseResponse.setResultCode(205);
        TViewWatcher.getInstance().post(baseResponse);
    }

    private void logout() {
        // The request carries the current access token and a logout flag. No progress dialog is
        // shown, and the reply reaches handleMessage with what set to R.id.tb_logout.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("accessToken", AbUserCenter.getAccessToken());
        requestMap.put("logOutAction", "true");
        HttpNewUtils httpNewUtils = new HttpNewUtils(activityContext, requestMap, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().oauthLogout, R.id.tb_logout, handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpNewUtils.setShowDialog(false);
        new HttpProxy(httpNewUtils, requestMap, activityContext).httpRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onWatcherEvent(BaseResponse baseResponse) {
        // Only action 219 triggers a rebind from the cache; every other event is ignored.
        if (baseResponse.getAction() == 219) {
            bindBroker(AbUserCenter.getBrokerDetail());
        }
    }

    @Override
    public boolean needRegisterWatcher() {
        return true;
    }
}
