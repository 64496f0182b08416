/*
 * Builds the visit form section. It collects an apply type from two radio buttons, a consultant
 * from a bottom popup built over the list passed to setConsultants, the pledge fields from a
 * nested ApplyPledgesForm, and an optional photo. The photo is taken or picked, cropped, previewed
 * and uploaded. The host activity must forward its activity results to handlePhotoResult and
 * supply consultants before the consultant popup is opened. The upload finishes asynchronously
 * into pictureUrl, and fillSubmitBean attaches the picture only once that URL is set. Changing the
 * apply type always clears the chosen consultant.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.component.optionview.OptionsView;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.KKGlideImageLoader;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ConsultantBean;
import com.kakao.topbroker.bean.post.PicturesBean;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.kakao.topbroker.support.utils.AbPermission;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbImageUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 约看
 */
public class ApplyVisitFrom extends BaseViewHoldModle<String> implements View.OnClickListener {
    private Activity activity;
    private OptionsView consultantOptionsView;
    private OptionsView timeOptionsView;
    private ApplyPledgesForm pledgesForm;
    private RadioGroup applyTypeGroup;
    private View addPicLayout;
    private LinearLayout addPicContainer;
    private ImageView visitLogo;
    private RadioButton naturalRadio;
    private RadioButton visitRadio;
    private List<ConsultantBean> consultants;
    private IMBottomPopup consultantPopup;
    private IMBottomPopup photoPopup;
    private ConsultantBean selectedConsultant;
    private boolean readOnly;

    /**
     * Points at the last returned image path; it is replaced on each photo result and is read
     * again for the picture's size at submit time.
     */
    public File photoFile;
    /**
     * Cleared when each upload starts and set only on success, so a pending or failed upload
     * leaves it null and no picture is submitted.
     */
    private String pictureUrl;

    private KKGlideImageLoader imageLoader;

    public void setPledgeInfo(int type, String limitTime, String startTime) {
        pledgesForm.setTimeType(type, limitTime, startTime);
    }

    public void setConsultants(List<ConsultantBean> consultants) {
        this.consultants = consultants;
    }

    /**
     * 处理选择照片以后的回调
     */
    public void handlePhotoResult(int requestcode, int resultcode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultcode != Activity.RESULT_OK) {
            return;
        }
        switch (requestcode) {
            //拍照
            case 2:
                // Code 2 is the camera path. The path recorded by PhotoUtil is sent to the crop
                // screen under request code 100, and that result comes back into this method
                // through the second branch.
                String photoPath = PhotoUtil.capturePath;
                if (photoPath != null) {
                    Intent mIntent = new Intent(activity, ClipImageActivity.class);
                    mIntent.putExtra("photoPath", photoPath);
                    activity.startActivityForResult(mIntent, 100);
                } else {
                    AbToast.show(activity.getResources().getString(R.string.sys_photograph_failed));
                }

                break;
            //选图或裁剪结果
            case 3:
            case 1:
            case 100:
                if (data != null) {
                    // The "photoPath" extra is preferred; when it is absent, "clip_result" is
                    // used, so one branch handles both picker and crop results.
                    String path = data.getStringExtra("photoPath") == null ? data.getStringExtra("clip_result") : data.getStringExtra("photoPath");
                    if (path != null) {
                        photoFile = new File(path);
                        if (AbPreconditions.isNotNull(photoFile)
                                && !TextUtils.isEmpty(photoFile.getAbsolutePath())) {
                            // Previews the chosen file, with the add-photo drawable as the
                            // placeholder and the error image.
                            imageLoader.displayImage(visitLogo, photoFile.toString(), true,
                                    R.drawable.add_phone_logo, R.drawable.add_phone_logo);
                        }
                        // The upload starts for every non-null path, whether or not the preview
                        // was shown.
                        uploadPhoto();
                    }
                }
                break;
        }

    }

    @Override
    public View createView(Context context) {
        // The context must be an Activity; uploadPhoto also casts it to DialogBaseActivity to use
        // its loading indicator.
        AbPreconditions.checkArgument(context instanceof Activity);
        activity = (Activity) context;
        rootView = LayoutInflater.from(context).inflate(R.layout.apply_ask_form, null);

        addPicContainer = AbViewUtil.findView(rootView, R.id.ll_addpic);
        consultantOptionsView = AbViewUtil.findView(rootView, R.id.optv_consultant);
        timeOptionsView = AbViewUtil.findView(rootView, R.id.optv_time);
        pledgesForm = new ApplyPledgesForm();
        applyTypeGroup = AbViewUtil.findView(rootView, R.id.rg_apply_type);
        visitLogo = AbViewUtil.findView(rootView, R.id.iv_visitlogo);
        addPicLayout = AbViewUtil.findView(rootView, R.id.rl_addpic);
        naturalRadio = AbViewUtil.findView(rootView, R.id.rg_apply_type_natural);
        visitRadio = AbViewUtil.findView(rootView, R.id.rg_apply_type_visit);

        pledgesForm.initView(rootView);

        AbViewUtil.setThrottledClickListener(consultantOptionsView.getRightTvParent(), this);
        AbViewUtil.setThrottledClickListener(addPicContainer, this);
        applyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The visit radio maps to type 2 and the natural radio maps to type 1; any other
                // id leaves the current state unchanged.
                switch (checkedId) {
                    case R.id.rg_apply_type_visit:
                        updateApplyType(2);
                        break;
                    case R.id.rg_apply_type_natural:
                        updateApplyType(1);
                        break;
                }
            }
        });

        imageLoader = new KKGlideImageLoader(activity);

        // Sets the initial state to type 1: the photo area is hidden and no consultant is
        // selected. No radio button is checked here.
        updateApplyType(1);

        return rootView;
    }

    /**
     * Both branches set the same label. Type 2 only shows the photo area, and every call clears
     * the shown name and selectedConsultant, so a choice never carries over to another type.
     */
    private void updateApplyType(int applyType) {
        if (applyType == 2) {
            consultantOptionsView.getLeftTopTv().
                    setText(activity.getResources().getString(R.string.tb_property_consultant));
            addPicLayout.setVisibility(View.VISIBLE);
        } else {
            consultantOptionsView.getLeftTopTv().
                    setText(activity.getResources().getString(R.string.tb_property_consultant));
            addPicLayout.setVisibility(View.GONE);
        }
        consultantOptionsView.getRightTv().setText("");
        selectedConsultant = null;
    }

    /**
     * RadioGroup.check fires the change listener when the selection changes, which then runs
     * updateApplyType and clears the consultant.
     */
    public void setNaturalSelected(boolean selected) {
        if (selected) {
            applyTypeGroup.check(R.id.rg_apply_type_natural);
        } else {
            applyTypeGroup.check(R.id.rg_apply_type_visit);
        }
    }

    //readOnly为true时固定选中到访，单选框不可点
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        // With false, only the flag is stored and nothing in the UI changes.
        if (!readOnly) {
            return;
        }
        // Visit is checked while the change listener is still attached, so updateApplyType(2) runs
        // and shows the photo area before the listener is removed.
        setNaturalSelected(false);
        naturalRadio.setEnabled(false);
        naturalRadio.setVisibility(View.INVISIBLE);
        GradientDrawable drawable = new AbDrawableUtil(BaseLibConfig.getContext()).setShape(GradientDrawable.RECTANGLE)
                .setColorRes(R.color.transparent).getDrawable();

        visitRadio.setBackgroundDrawable(drawable);
        visitRadio.setEnabled(false);
        visitRadio.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));
        visitRadio.setTextSize(16);
        // Removing the listener means later check calls no longer reset the consultant or the
        // photo area.
        applyTypeGroup.setOnCheckedChangeListener(null);
    }

    protected void showConsultantPopup(View parent) {
        // A null or empty consultant list shows a toast instead of the popup.
        if (AbPreconditions.isNotEmpty(consultants)) {
            // The popup is created once and reused; its actions are cleared before each showing so
            // entries are not duplicated.
            if (consultantPopup == null) {
                consultantPopup = new IMBottomPopup(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, consultantPopupListener);
            } else {
                consultantPopup.cleanAction();
            }

            for (int i = 0; i < consultants.size(); i++) {
                if (!TextUtils.isEmpty(consultants.get(i).getConsultantName())) {
                    // Each item's value is its index in consultants, and entries with empty names
                    // are skipped without renumbering. With names "A", "", "C", the items carry
                    // values 0 and 2.
                    consultantPopup.addAction(new IMActionPopupItem(
                            Html.fromHtml("<font color =" + "#0091e8" + ">" + consultants.get(i).getConsultantName() + "</font>"), false, i, false));
                }
            }
            consultantPopup.setCancleBtn(Html.fromHtml("<font color =" + "#0091e8" + ">" + BaseLibConfig.getContext().getString(R.string.sys_cancel) + "</font>"));
            consultantPopup.showPop(parent);
        } else {
            AbToast.show(R.string.tb_building_visit_1);
        }

    }

    protected void showPhotoPopup(View parent) {
        if (photoPopup == null) {
            photoPopup = new IMBottomPopup(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, photoPopupListener);
        } else {
            photoPopup.cleanAction();
        }

        // Item value 1 means take a photo and 2 means choose from the album; photoPopupListener
        // switches on these values.
        photoPopup.addAction(new IMActionPopupItem(
                Html.fromHtml("<font color =" + "#333333" + ">" + BaseLibConfig.getString(R.string.sys_photograph) + "</font>"), false, 1, false));
        photoPopup.addAction(new IMActionPopupItem(
                Html.fromHtml("<font color =" + "#333333" + ">" + BaseLibConfig.getString(R.string.sys_photo_album) + "</font>"), false, 2, false));

        photoPopup.setCancleBtn(Html.fromHtml("<font color =" + "#333333" + ">" + BaseLibConfig.getString(R.string.sys_cancel) + "</font>"));
        photoPopup.showPop(parent);
    }

    @Override
    public void onClick(View v) {
        if (v == consultantOptionsView.getRightTvParent()) {
            showConsultantPopup(v);
        } else if (v == addPicContainer) {
            showPhotoPopup(v);
        }
    }

    private boolean validateForm() {
        if (!pledgesForm.validate()) {
            return false;
        } else if (!AbPreconditions.isNotNull(selectedConsultant)) {
            if (applyTypeGroup.getCheckedRadioButtonId() == R.id.rg_apply_type_visit) {
                AbToast.show(R.string.tb_building_visit_2);
            } else {
                AbToast.show(R.string.tb_building_visit_3);
            }
            return false;
        }
        return true;
    }

    private int getVisitType() {
        // The visit radio maps to visit type 2; any other state, including no checked button, maps
        // to 3.
        return applyTypeGroup.getCheckedRadioButtonId() == R.id.rg_apply_type_visit ? 2 : 3;
    }

    /**
     * 将页面数据填充到提交数据Bean
     *
     * @param bean
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean) {
        // validateForm runs first, so its toasts appear even when the bean is null.
        if (validateForm() && AbPreconditions.isNotNull(bean)) {
            // The apply type sent differs from the numbers used by updateApplyType: the visit
            // radio sends 1 here, and anything else sends 2.
            if (applyTypeGroup.getCheckedRadioButtonId() == R.id.rg_apply_type_visit) {
                bean.setApplyType(1);
            } else {
                bean.setApplyType(2);
            }

            bean.setVisitType(getVisitType());
            bean.setConsultantId(selectedConsultant.getConsultantId());
            pledgesForm.fillSubmitBean(bean);

            //添加已上传的图片
            if (AbPreconditions.isNotNull(photoFile) && !TextUtils.isEmpty(pictureUrl)) {
                PicturesBean picture = new PicturesBean();
                picture.setPictureHeight(AbImageUtil.getImageHeight(photoFile.getPath()));
                picture.setPictureWidth(AbImageUtil.getImageWidth(photoFile.getPath()));
                picture.setPictureUrl(pictureUrl);
                List<PicturesBean> pictures = new ArrayList<>();
                pictures.add(picture);
                bean.setPictures(pictures);
            }

            return true;
        }
        return false;
    }

    private void uploadPhoto() {
        // The old URL is cleared first, so it can never be submitted together with a newer file.
        pictureUrl = null;
        if (AbPreconditions.isNotNull(photoFile) && photoFile.exists()) {
            final DialogBaseActivity da = (DialogBaseActivity) activity;
            UploadUtils.getInstance().uploadImage(da.netWorkLoading, photoFile.getAbsolutePath(), new ACallBack() {
                @Override
                public void onSuccess() {
                    // The upload result is read as the image URL string.
                    pictureUrl = (String) getResult();
                }

                @Override
                public void onFailure(String error) {
                    AbToast.show(error);
                }
            });
        }
    }

    IMBottomPopup.OnPopupItemOnClickListener photoPopupListener = new IMBottomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem action, int position) {
            switch (action.mItemValue) {
                case 1:
                    // The camera needs camera and storage permissions; takePhoto runs only after
                    // they are granted.
                    AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoUtil.takePhoto(activity);
                        }

                    }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE");
                    break;
                case 2:
                    // The album needs only the storage permissions before the single-photo picker
                    // opens.
                    AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoSingleSelectActivity.start(activity, 1, true);
                        }

                    }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    break;
                default:
                    break;
            }

        }
    };

    IMBottomPopup.OnPopupItemOnClickListener consultantPopupListener = new IMBottomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem action, int position) {
            // mItemValue is the index set in showConsultantPopup, so the consultants list must not
            // be replaced between showing the popup and picking an item.
            selectedConsultant = consultants.get(action.mItemValue);
            consultantOptionsView.getRightTv().setText(selectedConsultant.getConsultantName());
        }
    };
}
