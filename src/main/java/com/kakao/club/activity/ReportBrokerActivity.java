/*
 * Collects a report about another broker: up to 200 characters of text plus optional pictures from
 * the camera or gallery, then submits them to the club API. The lifecycle hooks build the views,
 * the picture grid and the listeners; text changes and picture changes both drive the publish
 * button's alpha, and elsewhere an alpha of exactly 1 is read as "publishing allowed". picList is
 * shared by the grid adapter, the photo callbacks and the upload step, and keeps an empty trailing
 * entry as the add slot. Submitting starts an image upload when there are pictures; reportBroker
 * then sends the description, the target id and the attachment list, and closes the screen on
 * success.
 */
package com.kakao.club.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.AddPicAdapter;
import com.kakao.club.service.ImageUploadService;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.ConstantPlat;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.PhotoDialog;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportBrokerActivity extends BaseNewActivity {
    private Button rightButton;
    private Context context;
    HeadBar headBar;

    /**
     * Its trimmed text becomes reportDesc, the description that gets submitted.
     */
    private EditText contentEditText; //内容
    private TextView countTextView;     //显示还能输入多少文字，总共可以输入200
    private CustomDialog.Builder loadingDialogBuilder;
    /**
     * Read from the "targetbrokerId" intent extra in initData and sent as targetBrokerId; null if
     * the extra is absent.
     */
    String targetBrokerId;

    MultiGridView addPicGridView;

    /**
     * Real picture paths in order, followed by "" as the add slot whenever the list holds fewer
     * than ConfigMe.maxPicNum entries; a size of 1 therefore means no real pictures.
     */
    protected ArrayList<String> picList = new ArrayList<>();
    AddPicAdapter addPicAdapter;

    /**
     * Typing past this is allowed; the counter turns red and publishing is disabled instead.
     */
    int maxContentLength = 200; //文字编辑区最大长度
    int picCount = 0;
    /**
     * Set only by refreshPublishState and refreshPicGrid, so it holds the trimmed text as of the
     * last text or picture change.
     */
    private String reportDesc = "";
    PhotoDialog photoDialog;
    LinearLayout picVisibleLayout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_report_broker);
    }

    @Override
    protected void initView() {
        addPicGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        contentEditText = (EditText) findViewById(R.id.talk_content_et);
        countTextView = (TextView) findViewById(R.id.count_tv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        rightButton = (Button) findViewById(R.id.tbRightBtnTwo);
        picVisibleLayout = (LinearLayout) findViewById(R.id.talk_pic_visible_layout);
    }

    @Override
    protected void initData() {
        loadingDialogBuilder = new CustomDialog.Builder(this);
        context = this;
        targetBrokerId=getIntent().getStringExtra("targetbrokerId");
        headBar.setTitleTvString("");
        headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
        headBar.setRightBtnTwo(true);
        // The screen starts with publishing disabled, since the text is empty.
        headBar.setRightBtnTwoAlpha((float) 0.5);

        // picList keeps a trailing empty string as the add-picture slot while it holds fewer than
        // ConfigMe.maxPicNum entries.
        if (picList.size() < ConfigMe.maxPicNum) {
            picList.add("");
        }

        // A quarter of the value returned by getScreenWidth is passed to the adapter as the size
        // of each grid cell.
        int width = ScreenUtil.getScreenWidth(this, 10);
        int size = width / 4;
        addPicAdapter = new AddPicAdapter(this, handler, size);
        addPicAdapter.setData(picList);

        addPicGridView.setAdapter(addPicAdapter);
        addPicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int viewId) {
                if (viewId == R.id.delete_pic_iv) { // 点击删除图片
                    // When the grid is full with real pictures and no slot, a slot is appended
                    // before the removal, so deleting one picture brings the add button back.
                    if (picList.size() == ConfigMe.maxPicNum &&
                            !StringUtil.isNullText(picList.get(ConfigMe.maxPicNum - 1))) {
                        picList.add("");
                    }
                    picList.remove(position);
                    addPicAdapter.setData(picList);
                    addPicAdapter.notifyDataSetChanged();
                    // After a delete, any remaining real picture sets alpha 1 without checking the
                    // text, unlike refreshPicGrid.
                    if (picList.size() == 1) { //无图时, 发布按钮透明度可改；
                        headBar.setRightBtnTwoAlpha((float) 0.5);
                    } else {
                        headBar.setRightBtnTwoAlpha((float) 1);
                    }
                } else if (viewId == R.id.add_pic_iv) { // 点击添加图片
                    PublicUtils.hideSoftInputFromFocus(ReportBrokerActivity.this);
                    // The same view id covers both cases: a real path at this position opens the
                    // full-size viewer with the whole list and the tapped index, and the empty
                    // slot opens the photo source dialog.
                    if (picList != null && !StringUtil.isNullText(picList.get(position))) {
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        intent.putExtra("index", position);
                        intent.putExtra("photos", picList);
                        ActivityManagerUtils.getInstance().startActivityForDefaultResult(ReportBrokerActivity.this, intent);
                    } else {
                        photoDialog.show();
                        VdsAgent.showDialog((Dialog) photoDialog);
                    }
                }
            }
        });

        // It is created after the grid callback is registered; the callback only uses it on a
        // later tap, by which time it exists.
        photoDialog = new PhotoDialog(this, photoDialogClickListener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void initListener() {
        contentEditText.setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the remaining characters and may go negative, e.g. 205
                // characters shows "-5" in red.
                contentEditText.requestFocus();
                if (s.length() <= maxContentLength) {// 设置字符太长的颜色显示
                    countTextView.setTextColor(getResources().getColor(R.color.gray6));
                } else {
                    countTextView.setTextColor(getResources().getColor(R.color.red_color));
                }
                countTextView.setText(maxContentLength - s.length() + "");
                refreshPublishState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Dismisses the source dialog first, then asks for permissions; the camera or picker starts
     * only in onGranted.
     */
    private View.OnClickListener photoDialogClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            photoDialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo://调相机拍照
                    AbPermission.requestPermissions(ReportBrokerActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoUtil.takePhoto(ReportBrokerActivity.this);
                        }
                    }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case R.id.btn_pick_photo: // 相册选取
                    AbPermission.requestPermissions(ReportBrokerActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // Request code 123 matches the gallery branch of onActivityResult.
                            // picList includes the slot, so with a maximum of N and k real
                            // pictures its size is k+1 and the picker may return N-(k+1)+1 = N-k
                            // more.
                            PhotoMultiSelectActivity.launch(ReportBrokerActivity.this, 123, 0, ConfigMe.maxPicNum - picList.size() + 1);
                        }
                    }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Leaves at once only when the text is blank, publishing is not enabled and picList
            // holds just the slot; any entered text or picture asks for confirmation first.
            if (StringUtil.isNullText(contentEditText.getText().toString().trim()) && rightButton.getAlpha() != 1 && picList.size() <= 1) {
                finish();
            } else {
                MySimpleDialog dia = new MySimpleDialog(this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {

                    @Override
                    public void onClick(MySimpleDialog mySimpleDialog, View view) {
                        // Only the OK button finishes; the dialog is dismissed on every button.
                        // Returning true consumes the first back press either way.
                        if (view.getId() == R.id.dialog_button_ok) {
                            finish();
                        }
                        mySimpleDialog.dismiss();
                    }
                });
                dia.setText(getString(R.string.exit_editor));
                dia.setCancelText(getString(R.string.sys_cancel));
                dia.setComfirmText(getString(R.string.sys_exit));
                dia.show();
                VdsAgent.showDialog((Dialog) dia);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(BaseResponse baseResponse) {
        // Only cmd 507 is handled; its data is cast to an attachment list and passed to
        // reportBroker, and a null or empty list submits nothing.
        switch (baseResponse.getCmd()) {
            case 507://图片上传完成
                ArrayList<ImageAttachmentParam> imageAttachmentParams = (ArrayList<ImageAttachmentParam>) baseResponse.getData();
                if (imageAttachmentParams != null && imageAttachmentParams.size() > 0) {
                    reportBroker(imageAttachmentParams);
                }

                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tbRightBtnTwo:
                // Any alpha other than exactly 1 counts as disabled, so a tap while disabled only
                // marks the button unclickable.
                if (rightButton.getAlpha() != 1) {
                    rightButton.setClickable(false);
                    return;
                }
                // The button is made unclickable before the upload so repeat taps cannot start a
                // second submit; reportBroker's onError makes it clickable again.
                rightButton.setClickable(false);
                uploadImagesAndSubmit();
                break;
            case R.id.rvBack:
                // Unlike the back key, this path checks only the publish alpha, so pictures alone
                // with blank text still leave without confirmation.
                if (rightButton.getAlpha() == 1) {
                    MySimpleDialog dia = new MySimpleDialog(this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {

                        @Override
                        public void onClick(MySimpleDialog mySimpleDialog, View view) {
                            if (view.getId() == R.id.dialog_button_ok) {
                                finish();
                            }
                            mySimpleDialog.dismiss();
                        }
                    });
                    dia.setText(getString(R.string.exit_editor));
                    dia.setCancelText(getString(R.string.sys_cancel));
                    dia.setComfirmText(getString(R.string.sys_exit));
                    dia.show();
                    VdsAgent.showDialog((Dialog) dia);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Request code 2 reads the path that PhotoUtil
        // keeps in cameraPicPath, and 123 reads "picUrls" from the picker.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 2: //从摄像头拍照选取图片
                String picPath = PhotoUtil.cameraPicPath;
                if (picPath != null) {
                    // The slot is removed before appending, so new paths go after the existing
                    // pictures, and refreshPicGrid puts a slot back if room remains.
                    String temp = picList.get(picList.size() - 1);
                    if (StringUtil.isNullText(temp)) {
                        picList.remove(picList.size() - 1);
                    }
                    picCount++;
                    picList.add(picPath);
                    refreshPicGrid();
                } else {
                    ToastUtils.showMessage(this, getString(R.string.sys_photograph_failed));
                }
                break;
            case 123:
                List<String> photoPath = data.getStringArrayListExtra("picUrls");
                String temp = picList.get(picList.size() - 1);
                if (StringUtil.isNullText(temp)) {
                    picList.remove(picList.size() - 1);
                }
                // Every returned path is appended. The picker was limited to the free places, so
                // the list stays within the maximum.
                for (int i = 0; i < photoPath.size(); i++) {
                    picCount++;
                    picList.add(photoPath.get(i));
                }
                refreshPicGrid();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断当前发布按钮的可否点击的状态
     */
    private void refreshPublishState() {
        reportDesc = contentEditText.getText().toString().trim();
        // Emptiness is tested on the trimmed text but length on the raw text; e.g. "   " disables
        // publishing, and 201 characters with surrounding spaces still counts as too long.
        // Pictures play no part here.
        if (StringUtil.isNullText(reportDesc) || contentEditText.getText().length() > maxContentLength) {
            headBar.setRightBtnTwoAlpha((float) 0.5);
        } else {
            headBar.setRightBtnTwoAlpha((float) 1);
        }
    }

    /**
     * 刷新图片列表并更新发布按钮状态
     */
    private void refreshPicGrid() {
        reportDesc = contentEditText.getText().toString().trim();

        // Restores the add slot removed in onActivityResult while there is room.
        if (picList.size() < ConfigMe.maxPicNum) {
            picList.add("");
        }
        addPicAdapter.setData(picList);
        addPicAdapter.notifyDataSetChanged();
        // With only the slot left, publishing is disabled; with pictures it is enabled only if the
        // text is valid, and otherwise the current alpha is kept.
        if (picList.size() == 1) {
            headBar.setRightBtnTwoAlpha((float) 0.5);
        } else if (!StringUtil.isNullText(reportDesc) && contentEditText.getText().length() <= maxContentLength) {
            headBar.setRightBtnTwoAlpha((float) 1);
        }
    }

    /**
     * 提交举报
     */
    private void reportBroker(ArrayList<ImageAttachmentParam> imgs) {
        Map<String, Object> params = new HashMap<>();
        // The reporter's club id comes from the cached current user; imgs is empty when no
        // pictures were attached.
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        params.put("targetBrokerId", targetBrokerId);
        params.put("reportDesc", reportDesc);
        params.put("reportedImageUrls", imgs);

        // The JSON body is sent and the result is handled on the main thread;
        // bindToLifecycleDestroy ties the subscription to this activity's lifecycle.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().reportBroker(AbJsonParseUtils.toJson(params)), bindToLifecycleDestroy(), new NetSubscriber<String>() {
            @Override
            public void onSuccess(KKHttpResult<String> result) {
                loadingDialogBuilder.dismiss();
                ToastUtils.show(ReportBrokerActivity.this, R.string.success_connect, Toast.LENGTH_LONG);
                // On success the temporary picture folder at ConstantPlat.tempPicturePath is
                // deleted before the screen closes.
                FileUtil.deleteFile(ConstantPlat.tempPicturePath);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the loading dialog closes and the button becomes clickable again, so
                // the user can resubmit with the same picList and reportDesc.
                loadingDialogBuilder.dismiss();
                rightButton.setClickable(true);
            }

        });
    }

    /*
     * 上传图片，上传完成后提交举报；没有图片时直接提交
     */
    private void uploadImagesAndSubmit() {
        // The dialog comes from the builder field; onSuccess and onError dismiss it through that builder.
        CustomDialog loadingDialog = this.loadingDialogBuilder.createLoadingDialog2("");
        loadingDialog.show();
        VdsAgent.showDialog((Dialog) loadingDialog);
        // Drop the empty add slot from a copy so only real picture paths reach the upload service;
        // picList itself keeps the slot.
        ArrayList<String> uploadPicList = new ArrayList<>(picList);
        String lastPicPath = uploadPicList.get(uploadPicList.size() - 1);
        if (StringUtil.isNullText(lastPicPath)) {
            uploadPicList.remove(uploadPicList.size() - 1);
        }
        // With pictures, nothing is submitted here; reportBroker runs later from onEvent when an
        // attachment list arrives. Without pictures the report goes out directly with an empty
        // attachment list.
        if (uploadPicList.size() > 0) {
            ImageUploadService.start(this, uploadPicList);
        } else {
            reportBroker(new ArrayList<ImageAttachmentParam>());
        }
    }

    @Override
    protected void loadData() {
    }

}
