/*
 * Collects a loan applicant's personal details (WeChat and QQ numbers, marital status, social
 * account, a driver photo, and an emergency contact with phone) and hands them back to the caller
 * in an AddLoanBean. At start the form is filled from the cached broker profile first. Audit info
 * then overrides it if it has an emergency contact; otherwise the passed-in draft bean does.
 * WeChat, QQ and marital status are edited through other screens or a picker and written back to
 * the broker profile, while the photo is uploaded and its URL stored in the bean. Commit copies
 * the text fields into the bean, validates them in a fixed order, caches the bean as JSON and
 * returns it with RESULT_OK.
 */
package com.kakao.topbroker.control.credit.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityMyProfile;
import com.kakao.topbroker.bean.app.ItemBean;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.CreditAuditInfoBean;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.utils.ViewUtils;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPhoneFormatCheckUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.xg.photoselectlibrary.ImageUtil;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreditLoanPersonInfoActivity extends CBaseActivity {

    private OptionsView weixinView;
    private OptionsView qqView;
    private OptionsView marryStatusView;
    private OptionsView socialNumberView;
    private OptionsView driverPicView;
    private OptionsView hurryContacterView;
    private OptionsView hurryPhoneView;
    private TextView commitView;

    private ScrollView scrollView;
    //申请信用贷基本信息
    private AddLoanBean loanBean;
    /**
     * Picker options use loan-application codes in the order 1, 2, 4, 3; getMaritalStatusText
     * reads them by index, so reordering this list changes the labels it returns.
     */
    private List<ItemBean> maritalStatusItems;
    private ImageUtil imageUtil;
    /**
     * Set when the camera is launched and read back in onActivityResult for request code 1.
     */
    private File photoFile;

    /**
     * Optional and read from "keycreditinfo"; when present with an emergency contact, it supplies
     * the prefilled contact, social account and photo.
     */
    private CreditAuditInfoBean auditInfo;

    /**
     * Audit info is only attached when non-null. The caller receives the filled bean through
     * onActivityResult with the given requestCode.
     */
    public static void start(Activity activity, int requestCode, CreditAuditInfoBean auditInfo,AddLoanBean loan) {
        Intent intent = new Intent(activity, CreditLoanPersonInfoActivity.class);
        if(auditInfo!=null) {
            intent.putExtra("keycreditinfo",auditInfo);
        }
        intent.putExtra("keyaddloan",loan);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_credit_loan_person_info);
    }

    @Override
    protected void initView() {
        scrollView = (ScrollView) findView(R.id.sv_data);
        weixinView = (OptionsView) findView(R.id.optv_weixin_number);
        qqView = (OptionsView) findView(R.id.optv_qq_number);
        marryStatusView = (OptionsView) findView(R.id.optv_marry_status);
        socialNumberView = (OptionsView) findView(R.id.optv_social_number);
        driverPicView = (OptionsView) findView(R.id.optv_driver_pic);
        hurryContacterView = (OptionsView) findView(R.id.optv_hurry_contacter);
        hurryPhoneView = (OptionsView) findView(R.id.optv_hurry_phone);
        commitView = (TextView) findView(R.id.tv_commit);
        // Caps on the characters each row's right-side text accepts.
        weixinView.setRightTextLength(50);
        qqView.setRightTextLength(15);
        socialNumberView.setRightTextLength(50);
        hurryContacterView.setRightTextLength(10);
        hurryPhoneView.setRightTextLength(11);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.tb_my_information);
    }

    @Override
    protected void initData() {
        // Runs after initView, because fillFormData writes into the views found there.
        auditInfo = (CreditAuditInfoBean) getIntent().getSerializableExtra("keycreditinfo");
        loanBean = (AddLoanBean) getIntent().getSerializableExtra("keyaddloan");
        maritalStatusItems=new ArrayList<>();

        // Each item pairs an application code with a label. Divorced is "4" and other is "3",
        // which differs from the broker profile's own codes.
        maritalStatusItems.add(new ItemBean("1",getString(R.string.marry_status_un)));//未婚
        maritalStatusItems.add(new ItemBean("2",getString(R.string.marry_status_ok)));//已婚
        maritalStatusItems.add(new ItemBean("4",getString(R.string.marry_status_divorce))); //离异
        maritalStatusItems.add(new ItemBean("3",getString(R.string.marry_status_other)));//其他

        imageUtil = new ImageUtil(this);
        fillFormData();
    }

    @Override
    protected void addListener() {
        setClickListener(weixinView, this);
        setClickListener(qqView, this);
        setClickListener(marryStatusView, this);
        setClickListener(driverPicView, this);
        setClickListener(commitView, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == weixinView) {
            // Editing happens in the profile screen with data type "10", and the result returns as
            // request 407. Type "9" and request 408 serve QQ below.
            Intent intent = new Intent(CreditLoanPersonInfoActivity.this, ActivityMyProfile.class);
            intent.putExtra("title", getString(R.string.modify_1) + getResources().getString(R.string.credit_step_20));
            intent.putExtra("dataType", "10");
            intent.putExtra("content", weixinView.getRightText().trim());
            startActivityForResult(intent, 407);
        } else if (v == qqView) {
            Intent intent = new Intent(CreditLoanPersonInfoActivity.this, ActivityMyProfile.class);
            intent.putExtra("title", getString(R.string.modify_1) + getResources().getString(R.string.credit_step_22));
            intent.putExtra("dataType", "9");
            intent.putExtra("content", qqView.getRightTv().getText().toString().trim());
            startActivityForResult(intent, 408);
        } else if (v == marryStatusView) {
            // The current label is passed so the picker can preselect it.
            AbPickerUtils.showTitledListPicker(this, maritalStatusItems, new CommonPickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPicked(final String value, final String text) {
                    // Converts the application code to the broker profile's code: 1 stays 1, 2
                    // stays 2, 4 becomes 3, and 3 becomes 0. Any other value passes through
                    // unchanged. For example, picking divorced ("4") saves "3" on the broker.
                    String isMarriage=value;
                    if ("1".equals(value)) {//未婚
                        isMarriage="1";
                    } else if ("2".equals(value)){//已婚
                        isMarriage="2";
                    } else if ("4".equals(value)){//离异
                        isMarriage="3";
                    } else if ("3".equals(value)) {//其他
                        isMarriage="0";
                    }
                    final String finalIsMarriage = isMarriage;
                    // The first callback edits the outgoing UpdateBroker. The cached profile,
                    // loanBean and label change only in onSuccess, so a failed update leaves the
                    // form as it was.
                    UpdateBrokerUtils.getInstance().updateBroker(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
                        @Override
                        public void onUpdate(UpdateBroker broker) {
                            broker.setIsMarriage(finalIsMarriage);
                        }
                    }, new ACallBack(){
                        @Override
                        public void onFailed(String status) {
                        }

                        @Override
                        public void onSuccess() {
                            BrokerDetailBean detailBean = AbUserCenter.getBrokerDetail();
                            detailBean.setIsMarriage(finalIsMarriage);
                            // loanBean keeps the application code (value), not the converted
                            // broker code.
                            loanBean.setMaritalStatus(value);
                            marryStatusView.setRightText(text);
                            AbUserCenter.saveBrokerDetail(detailBean);
                        }
                    });
                }
            }, marryStatusView.getRightText());
        } else if (v == driverPicView) {
            showPhotoPopup(v,1);
        } else if (v == commitView) {
            // Values are copied before validation, so loanBean holds the latest text even when a
            // check fails.
            loanBean.setWechatNo(weixinView.getRightText());
            loanBean.setQqNo(qqView.getRightText());
            loanBean.setSocialAccount(socialNumberView.getRightText());
            loanBean.setIceContact(hurryContacterView.getRightText());
            loanBean.setIceContactPhone(hurryPhoneView.getRightText());
            if (checkInputs()) {
                // The draft is cached as JSON under the broker id plus "PERSON_INFO", and only
                // once every check passes.
                AbSharedUtil.putString(AbUserCenter.getBrokerId() + "PERSON_INFO",
                        AbJsonParseUtils.toJson(loanBean));//私人信息
                Intent intent = new Intent();
                intent.putExtra("data",loanBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * The image opened by the big-picture viewer: the local path after an upload, or the full URL
     * taken from audit info.
     */
    private String photoPath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 come from showPhotoPopup (camera and album), and 407 and 408 come from the
        // profile editor.
        switch (requestCode) {
            case 1://拍照
                if (resultCode != RESULT_OK) break;
                // With no camera file, an empty path is passed, which uploadPhoto ignores.
                uploadPhoto(photoFile != null ? photoFile.getAbsolutePath() : "");
                break;
            case 2://从相册选择照片
                if (data == null || resultCode != RESULT_OK) break;
                uploadPhoto(data.getStringExtra("photoPath"));
                break;
            case 407:
                // Returning here has the same effect as break, since nothing follows the switch.
                if (data == null || resultCode != RESULT_OK) return;
                String weixin = data.getStringExtra("information");
                // A missing result becomes an empty string, so the label and profile are cleared
                // rather than set to null.
                weixin = StringUtil.nullToEmpty(weixin);
                weixinView.getRightTv().setText(weixin);

                // The new value goes only into the cached broker profile; loanBean picks it up
                // from the label at commit.
                BrokerDetailBean detailBean = AbUserCenter.getBrokerDetail();
                detailBean.setWechat(weixin);
                AbUserCenter.saveBrokerDetail(detailBean);
                break;
            case 408:
                if (data == null || resultCode != RESULT_OK) return;
                String qq = data.getStringExtra("information");
                qq = StringUtil.nullToEmpty(qq);
                qqView.getRightTv().setText(qq);

                BrokerDetailBean detailBean1 = AbUserCenter.getBrokerDetail();
                detailBean1.setQq(qq);
                AbUserCenter.saveBrokerDetail(detailBean1);

                break;
            default:
                break;
        }
    }


    @Override
    public void handleEvent(BaseResponse baseResponse) {
        // For that type/subtype pair only, the form is refreshed from the cached broker profile.
        if (baseResponse.getType() == 218 && baseResponse.getSubType() == 205) {
          fillFromBrokerInfo();
        }
    }

    /**
     * 上传单张图片
     */
    private void uploadPhoto(final String path) {
        // A null or empty path does nothing. The compressed copy is uploaded when its file exists,
        // and the original is used otherwise.
        if(path != null && !"".equals(path)) {
            String compressPath = UploadUtils.compressImage(path, 100);
            String filePath;
            if(new File(compressPath).exists())//使用压缩后的图片
                filePath = compressPath;
            else
                filePath = path;
            UploadUtils.getInstance().uploadImage(netWorkLoading, filePath, new ACallBack() {
                @Override
                public void onFailed(String status) {
                    AbToast.show(R.string.upload_failed);
                }

                @Override
                public void onSuccess() {
                    // The callback's data holds the uploaded image URL. The URL becomes the bean's
                    // driver picture, while the local path is kept as srcDriverPic so fillFormData
                    // can show it again on a later visit.
                    String url = (String)getData();
                    loanBean.setDriverPic(url);
                    loanBean.setSrcDriverPic(path);
                    photoPath=path;
                    imageUtil.displayImage(path, driverPicView.getRightImgView());
                    bindDriverPicClick();
                    AbToast.show(R.string.upload_succeed);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener on the photo view. A tap opens a one-image viewer at index 0,
     * and only while photoPath is set.
     */
    private void bindDriverPicClick() {
        driverPicView.getRightImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtil.isNull(photoPath)) {
                    Intent intent = new Intent(mContext, ActivityBigPic.class);
                    ArrayList<String > photos = new ArrayList<>();
                    photos.add(photoPath);
                    intent.putStringArrayListExtra("imgsUrl", photos);
                    intent.putExtra("whichPhoto", 0);
                    KJActivityManager.getInstance().startActivity(CreditLoanPersonInfoActivity.this, intent);
                }
            }
        });
    }

    /**
     * A non-empty emergency contact marks a source as already filled. Audit info is checked before
     * the draft bean, and only one of them is applied over the profile values.
     */
    private void fillFormData() {
        fillFromBrokerInfo();
        if(auditInfo != null && !StringUtil.isNull(auditInfo.getIceContact())){
            socialNumberView.setRightText(auditInfo.getSocialOrPublicAccount());
            if(!StringUtil.isNull(auditInfo.getDriverOrHomePicFull())){
                photoPath=auditInfo.getDriverOrHomePicFull();
                imageUtil.displayImage(auditInfo.getDriverOrHomePicFull(), driverPicView.getRightImgView());
                // The bean gets the audit's short picture value, while the full one is used for
                // display and viewing.
                loanBean.setDriverPic(auditInfo.getDriverOrHomePic());
                bindDriverPicClick();
            }
            hurryContacterView.setRightText(auditInfo.getIceContact());
            hurryPhoneView.setRightText(auditInfo.getIceContactPhone());
        }else{
            if(loanBean != null && !StringUtil.isNull(loanBean.getIceContact())){
                socialNumberView.setRightText(loanBean.getSocialAccount());
                if(!StringUtil.isNull(loanBean.getSrcDriverPic())){
                    photoPath=loanBean.getSrcDriverPic();
                    imageUtil.displayImage(loanBean.getSrcDriverPic(), driverPicView.getRightImgView());
                    bindDriverPicClick();
                }
                hurryContacterView.setRightText(loanBean.getIceContact());
                hurryPhoneView.setRightText(loanBean.getIceContactPhone());
            }
        }

    }

    /**
     * Checks run in order: WeChat, QQ, marital label, contact name, contact phone present, then
     * phone format. The first failure shows a toast, focuses the row and scrolls to it. The social
     * account and photo are not required.
     */
    private boolean checkInputs() {
        if (StringUtil.isNull(loanBean.getWechatNo())) {
            AbToast.show(getString(R.string.credit_step_21) + getString(R.string.credit_step_20));
            weixinView.getRightTv().requestFocus();
            // The row's offset inside the scroll content minus the current scroll gives the delta
            // needed to bring the row to the top. For example, a row at 600 with scrollY 200
            // scrolls by 400.
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), this.weixinView) - scrollView.getScrollY());
            return false;
        }
        if (StringUtil.isNull(loanBean.getQqNo())) {
            AbToast.show(getString(R.string.credit_step_21) + getString(R.string.credit_step_22));
            qqView.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), this.qqView) - scrollView.getScrollY());
            return false;
        }
        // Marital status is checked from the label, since loanBean's value is only set from the
        // profile or a successful pick.
        if (StringUtil.isNull(marryStatusView.getRightText())) {
            AbToast.show(getString(R.string.sys_please_choose) + getString(R.string.credit_step_23));
            marryStatusView.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), this.marryStatusView) - scrollView.getScrollY());
            return false;
        }
        if (StringUtil.isNull(loanBean.getIceContact())) {
            AbToast.show(getString(R.string.credit_step_33));
            hurryContacterView.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), this.hurryContacterView) - scrollView.getScrollY());
            return false;
        }
        if (StringUtil.isNull(loanBean.getIceContactPhone())) {
            AbToast.show(getString(R.string.credit_step_34));
            hurryPhoneView.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), this.hurryPhoneView) - scrollView.getScrollY());
            return false;
        }
        if (!AbPhoneFormatCheckUtils.getInstance().isMobile(loanBean.getIceContactPhone())) {
            AbToast.show(R.string.register_phone_phone_less);
            hurryPhoneView.getRightTv().requestFocus();
            scrollView.scrollBy(0, ViewUtils.getViewOffsetY((ViewGroup) scrollView.getChildAt(0), this.hurryPhoneView) - scrollView.getScrollY());
            return false;
        }

        return true;
    }

    /**
     * 显示拍照Popup
     *
     * @param v     点击的按钮
     * @param type  拍照操作类型
     */
    private void showPhotoPopup(View v, final int type) {
        // 宽高均为 MATCH_PARENT
        final IMBottomPopup bottomPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                new IMBottomPopup.OnPopupItemOnClickListener() {
                    @Override
                    public void onPopupItemClick(IMActionPopupItem item, int position) {
                        switch (item.mItemValue) {
                            case 1:
                                if (type == 1) {
                                    AbPermission.requestPermissions(CreditLoanPersonInfoActivity.this, new AbPermission.CallBack() {
                                        @Override
                                        public void onGranted() {
                                            // The returned file is kept so the result handler
                                            // knows where the photo was written.
                                            photoFile = PhotoUtil.takePhoto(CreditLoanPersonInfoActivity.this, 1);
                                        }
                                    }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

                                }
                                break;
                            case 2:
                                if (type == 1) {
                                    AbPermission.requestPermissions(CreditLoanPersonInfoActivity.this, new AbPermission.CallBack() {
                                        @Override
                                        public void onGranted() {
                                            // Request code 2 matches the album case in
                                            // onActivityResult.
                                            PhotoSingleSelectActivity.start(CreditLoanPersonInfoActivity.this, 2, false);
                                        }
                                    }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                                }
                                break;
                        }
                    }
                });
        // The third constructor argument is the item value tested in the popup's switch.
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + getResources().getString(R.string.sys_photograph) + "</font>"), false, 1, false));
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + getResources().getString(R.string.sys_photo_album) + "</font>"), false, 2, false));
        bottomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
        bottomPopup.showPop(v);
    }

    /**
     * Maps an application code to its label by list position: "3" reads index 3 (other) and "4"
     * reads index 2 (divorced). Empty or unknown codes give "".
     */
    private String getMaritalStatusText(String value) {
        if (StringUtil.isNull(value)) return "";
        switch (value) {
            case "1":
                return maritalStatusItems.get(0).value;
            case "2":
                return maritalStatusItems.get(1).value;
            case "3":
                return maritalStatusItems.get(3).value;
            case "4":
                return maritalStatusItems.get(2).value;
        }
        return "";
    }

    /**
     * Only non-empty profile values overwrite the labels. Marital status is converted from broker
     * codes to application codes (0→3, 1→1, 2→2, 3→4), the reverse of the picker's mapping. For
     * example, broker "3" becomes "4" and shows the divorced label. An unknown broker code leaves
     * loanBean's status as it was and shows its label.
     */
    private void fillFromBrokerInfo(){
            BrokerDetailBean detailBean = AbUserCenter.getBrokerDetail();
            if (!StringUtil.isNull(detailBean.getWechat())) {
                weixinView.setRightText(detailBean.getWechat());
            }
        if (!StringUtil.isNull(detailBean.getQq())) {
            qqView.setRightText(detailBean.getQq());
        }
        if (!StringUtil.isNull(detailBean.getIsMarriage())) {
            //经纪人婚姻状况(0-其他、1-未婚、2-已婚、3-离异)转为申请中的取值
            if ("0".equals(detailBean.getIsMarriage())) {
                loanBean.setMaritalStatus("3");
            } else if ("1".equals(detailBean.getIsMarriage())) {
                loanBean.setMaritalStatus("1");
            } else if ("2".equals(detailBean.getIsMarriage())) {
                loanBean.setMaritalStatus("2");
            } else if ("3".equals(detailBean.getIsMarriage())) {
                loanBean.setMaritalStatus("4");
            }
            marryStatusView.setRightText(getMaritalStatusText(loanBean.getMaritalStatus()));

        }
    }


}
