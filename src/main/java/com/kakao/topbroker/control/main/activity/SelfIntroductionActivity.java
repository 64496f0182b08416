/*
 * Lets the user edit a profile introduction made of up to ten pictures in a draggable grid, one
 * video and a length-limited text, all preloaded from the cached broker detail. Picked or captured
 * media come back through onActivityResult and are held as local paths until the header's done
 * button calls submit. submit uploads only the local items, compressing pictures first, and each
 * async path sets its own ready flag and calls commitIfReady. commitIfReady sends the update only
 * once both flags are true, then copies the same values into the cached detail and closes the
 * screen. Introduction templates load in the background and can replace the text.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.DragGrid;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActRecordVideo;
import com.kakao.club.activity.ActivitySelectVideo;
import com.kakao.club.view.PhotoDialog;
import com.kakao.common.utils.SoftHideKeyBoardUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.BrokerVideo;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.bean.version6.PictureDTO;
import com.kakao.topbroker.bean.version6.SystemConfig;
import com.kakao.topbroker.bean.version6.VideoDTO;
import com.kakao.topbroker.control.secondhouse.fragment.SelectPicAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.support.picture.BasePicture;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.view.template.TemplatePop;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.component.luban.OnMultiCompressListener;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SelfIntroductionActivity extends CBaseActivity {

    private TextView titleIcon;
    private DragGrid picGrid;
    private RelativeLayout addVideoLayout;
    private ImageView addVideoImage;
    private RelativeLayout videoLayout;
    private ImageView videoImage;
    private ImageView videoCloseButton;
    private EditText introEdit;
    private TextView templateButton;
    private TextView videoTitleText;
    private SelectPicAdapter picAdapter;
    private PhotoDialog photoDialog;
    /**
     * Either a remote URL (domain plus path) for the saved video or a local file path for a new
     * one; submit uploads it only when it does not start with "http". Null means no video.
     */
    private String videoUrl;
    private String previewUrl;
    /**
     * Video object sent with the update; set by a successful upload or built in commitIfReady from
     * the cached detail. submit resets it to null.
     */
    private BrokerVideo brokerVideo;
    /**
     * Completion flags for the current submit; commitIfReady proceeds only when both are true,
     * whichever async path finishes last.
     */
    private boolean picturesReady;
    private boolean videoReady;
    /**
     * Stays null until loadTemplates succeeds, so a template popup opened earlier receives null.
     */
    private List<SystemConfig> templates;

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, SelfIntroductionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_self_introduction);
    }

    @Override
    public void initHeader() {
        // The right-hand "完成" text is the only trigger for submit.
        headerBar = new HeaderBar(this).setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submit();
            }
        }).setRightText("完成").setTitle("个人介绍").setLineVisibility(View.GONE).setRightShown(true);
        headerBar.getRightTextView().setBackgroundResource(R.drawable.bg_headbar_right_btn);
        headerBar.getRightTextView().setTextColor(getResources().getColor(R.color.sys_white));
    }

    @Override
    protected void initView() {
        titleIcon = (TextView) findViewById(R.id.tv_title_ico);
        picGrid = (DragGrid) findViewById(R.id.grid_view);
        addVideoLayout = (RelativeLayout) findViewById(R.id.rl_add_video);
        addVideoImage = (ImageView) findViewById(R.id.img_add_video);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        videoImage = (ImageView) findViewById(R.id.img_video);
        videoCloseButton = (ImageView) findViewById(R.id.img_video_close);
        introEdit = (EditText) findViewById(R.id.edt_info);
        templateButton = (TextView) findViewById(R.id.tv_template);
        videoTitleText = (TextView) findViewById(R.id.tv_video_title);
        String videoTitle = getResources().getString(R.string.tb_personal_video_title);
        Spannable titleSpan = new SpannableString(videoTitle);
        // Colours characters from offset 11 to the end of the string resource; the resource must
        // be at least 11 characters long, or setSpan throws.
        titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_orange_f5a623)), 11, videoTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        videoTitleText.setText(titleSpan);
    }

    @Override
    protected void initData() {
        picAdapter = new SelectPicAdapter(this);
        picGrid.setAdapter(picAdapter);
        // Four columns, so a full set of ten pictures plus the add cell takes three rows.
        picGrid.setNumColumns(4);
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Only taps at or after the add-button position act; taps on existing pictures are
                // ignored. Once the add position reaches 10, the toast shows instead of the picker
                // dialog.
                if(position >= picAdapter.getAddButtonPosition()) {
                    if(picAdapter.getAddButtonPosition() < 10) {
                        // This dialog uses the three-argument form for picture choices, while the
                        // video tile uses the five-argument form; both route button taps to
                        // pickerClickListener.
                        photoDialog = new PhotoDialog(SelfIntroductionActivity.this, pickerClickListener, null);
                        photoDialog.show();
                        VdsAgent.showDialog((Dialog) photoDialog);
                    } else {
                        AbToast.show("最多上传10张！");
                    }
                }
            }
        });
        List<BasePicture> pictureList = new ArrayList<>();
        BrokerDetailBean brokerDetail = AbUserCenter.getBrokerDetail();
        // Every saved picture starts as a remote URL, so submit will not upload it again unless it
        // is replaced.
        if (brokerDetail.getInfoImgs() != null) {
            for (String pictureUrl : brokerDetail.getInfoImgs()) {
                BasePicture basePicture = new BasePicture();
                basePicture.setUrl(pictureUrl);
                pictureList.add(basePicture);
            }
        }
        picAdapter.setPictures(pictureList);
        if (brokerDetail.getBrokerVideoDTO() != null) {
            // The playable and preview URLs are each built by joining a domain and a path; when
            // there is no video object, videoUrl stays null and the add-video tile is shown.
            videoUrl = brokerDetail.getBrokerVideoDTO().getVideoUrlDomain() + brokerDetail.getBrokerVideoDTO().getVideoUrlPath();
            previewUrl = brokerDetail.getBrokerVideoDTO().getPreviewUrlDomain() + brokerDetail.getBrokerVideoDTO().getPreviewUrlPath();
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            addVideoLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            AbImageDisplay.displayImage(previewUrl, videoImage);
        } else {
            addVideoLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
        // The text is set before the filter is installed, so an existing introduction longer than
        // the limit is shown intact; only later edits are limited to 300.
        introEdit.setText(brokerDetail.getIntroduction());
        introEdit.setFilters(new InputFilter[]{new StringLengthLimit(300)});
        loadTemplates();
    }

    @Override
    protected void initListener() {
        videoLayout.setOnClickListener(this);
        addVideoLayout.setOnClickListener(this);
        videoCloseButton.setOnClickListener(this);
        templateButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == addVideoLayout) {
            photoDialog = new PhotoDialog(SelfIntroductionActivity.this, pickerClickListener, null, true, true);
            photoDialog.show();
            VdsAgent.showDialog((Dialog) photoDialog);
        } else if (v == videoLayout) {
            ActClubPlayer.start(this, videoUrl, previewUrl);
        } else if (v == videoCloseButton) {
            addVideoLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            // Clearing both URLs marks the video as removed; if the cached detail had a video,
            // commitIfReady will then send a delete marker for it.
            videoUrl = null;
            previewUrl = null;
        } else if (v == templateButton) {
            showTemplatePop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the multi-select picker started from pickerClickListener; its chosen
        // paths arrive under "picUrls" and are appended to the grid as local pictures.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> picUrls = data.getStringArrayListExtra("picUrls");
                List<BasePicture> pictureList = new ArrayList<>();
                if (picUrls != null) {
                    // Resets the title icon colour once pictures are added.
                    titleIcon.setTextColor(getResources().getColor(R.color.sys_grey));
                    for (String url : picUrls) {
                        BasePicture basePicture = new BasePicture();
                        basePicture.setUrl(url);
                        pictureList.add(basePicture);
                    }
                    picAdapter.addPictures(pictureList);
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                videoUrl = bundle.getString("videopath");
                previewUrl = bundle.getString("previewUrl");
                addVideoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                AbImageDisplay.displayImage(previewUrl, videoImage);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            List<BasePicture> pictureList = new ArrayList<>();
            BasePicture basePicture = new BasePicture();
            basePicture.setUrl(PhotoUtil.photoPath);
            pictureList.add(basePicture);
            picAdapter.addPictures(pictureList);
        }
    }

    protected void showTemplatePop() {
        TemplatePop pop = new TemplatePop(SelfIntroductionActivity.this, new TemplatePop.OnClickListener() {
            @Override
            public void onTemplateClick(String introduction) {
                // Picking a template replaces the whole introduction rather than inserting into
                // it.
                introEdit.setText(introduction);
            }
        }, templates);
        pop.showPopWin(this);
    }

    public void submit() {
        // Both flags and the uploaded video are reset first, so a second press of done starts
        // fresh rather than committing results left over from an earlier attempt.
        picturesReady = false;
        videoReady = false;
        brokerVideo = null;
        // 上传图片
        if (picAdapter.getPictures() != null) {
            List<BasePicture> localPictures = new ArrayList<>();
            for (BasePicture picture : picAdapter.getPictures()) {
                // 当前图片是本地图片，则上传
                if (picture.getUrl() != null && !picture.getUrl().startsWith("http")) {
                    localPictures.add(picture);
                }
            }
            if (localPictures.size() > 0) {
                compressAndUpload(localPictures);
            } else {
                // With nothing to upload, the flag is set at once so that the commitIfReady call
                // at the end of submit can go ahead.
                picturesReady = true;
            }
        } else {
            picturesReady = true;
        }
        // 上传视频
        if (videoUrl != null && !videoUrl.startsWith("http")) {
            File videoFile = new File(videoUrl);
            // A local path whose file is gone is treated as ready without uploading, so
            // brokerVideo stays null and commitIfReady falls back to the cached video.
            if (videoFile.exists()) {
                uploadVideo(videoFile);
            } else {
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Finishes the update at once when nothing needed uploading; otherwise it returns early
        // and the upload callbacks call it again.
        commitIfReady();
    }

    public void compressAndUpload(final List<BasePicture> pictures) {
        netWorkLoading.showLoading();
        // Files keep the order of pictures, and uploadPictures relies on that order to match
        // results back to pictures.
        final List<File> files = new LinkedList<>();
        for (BasePicture picture : pictures) {
            files.add(new File(picture.getUrl()));
        }
        Luban.with(this).load(files).launch(new OnMultiCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> list) {
                netWorkLoading.hideLoading();
                uploadPictures(pictures, list);
            }

            @Override
            public void onError(Throwable e) {
                netWorkLoading.hideLoading();
                // On compression failure picturesReady stays false, so this submit never commits
                // and the user must press done again.
                AbToast.show("图片压缩失败，请重试");
            }
        });
    }

    public void uploadPictures(List<BasePicture> pictures, List<File> files) {
        // Compressed files are uploaded, but the URLs are written back onto the original
        // BasePicture objects shared with the adapter. This means commitIfReady later reads the
        // uploaded URLs from picAdapter.getPictures().
        UploadUtils.getInstance().uploadFiles(netWorkLoading, files, new ACallBack() {

            @Override
            public void onSuccess() {
                List<String> uploadSucessList = (List<String>) getResult();
                if (AbPreconditions.isNotEmpty(uploadSucessList)) {
                    // Results are matched to pictures by index: the j-th returned name becomes the
                    // URL of the j-th local picture. Extra results beyond the picture count are
                    // ignored. For example, three local pictures and three names replace all three
                    // paths with the image host plus each name.
                    for (int j = 0; j < uploadSucessList.size(); j++) {
                        if (j < pictures.size()) {
                            pictures.get(j).setUrl("https://images.example/" + uploadSucessList.get(j));
                        }
                    }
                }
                // The flag is set before commitIfReady so that, if the video is already done, this
                // call is the one that sends the update.
                picturesReady = true;
                commitIfReady();
                netWorkLoading.finishLoading(true);
            }

            @Override
            public void onFail(String msg) {
                // picturesReady stays false here, so nothing is committed for this submit.
                netWorkLoading.finishLoading(true);
            }
        });
    }


    private void uploadVideo(File videoFile) {
        // The video goes as a multipart part named "file" carrying the file's own name, and the
        // request is tied to the activity's lifecycle.
        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", videoFile.getName(), videoBody);
        BaseBrokerApiManager.getInstance().create(IMineApi.class).uploadVideo("broker", part).compose(Transform.applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<VideoDTO>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<VideoDTO> result) {
                        VideoDTO uploadVideo = result.getData();
                        brokerVideo = new BrokerVideo();
                        brokerVideo.setHeight(uploadVideo.getHeight());
                        brokerVideo.setWidth(uploadVideo.getWidth());
                        // The server returns a single domain, so the preview URL is built from
                        // that domain plus the returned logo path.
                        brokerVideo.setVideoUrlDomain(uploadVideo.getDomain());
                        brokerVideo.setVideoUrlPath(uploadVideo.getPath());
                        brokerVideo.setPreviewUrlDomain(uploadVideo.getDomain());
                        brokerVideo.setPreviewUrlPath(uploadVideo.getLogo());
                        videoReady = true;
                        commitIfReady();
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        loadingDialog.finishLoading(true);
                    }
                });
    }

    // 图片和视频都处理完后提交资料
    private void commitIfReady() {
        // Runs only on the last of the synchronous or async completions; before that, either flag
        // is still false.
        if (picturesReady && videoReady) {
            final List<String> pictureUrls = new ArrayList<>();
            for (BasePicture picture : picAdapter.getPictures()) {
                PictureDTO pictureDTO = new PictureDTO();
                pictureDTO.setUrl(picture.getUrl());
                // Only the URL strings in pictureUrls are sent; the PictureDTO built here is not
                // added to any list.
                pictureDTO.setIntro(picture.getTag());
                pictureUrls.add(picture.getUrl());
            }
            // With no new upload, the video is derived from the cached detail: if the user cleared
            // it, only the old videoId is sent with isDeleted "1"; otherwise the cached video
            // object is sent again. If neither a new nor a cached video exists, null is sent.
            if (brokerVideo == null && AbUserCenter.getBrokerDetail().getBrokerVideoDTO() != null) {
                if (TextUtils.isEmpty(videoUrl)) {
                    brokerVideo = new BrokerVideo();
                    brokerVideo.setVideoId(AbUserCenter.getBrokerDetail().getBrokerVideoDTO().getVideoId());
                    brokerVideo.setIsDeleted("1");
                } else {
                    brokerVideo = AbUserCenter.getBrokerDetail().getBrokerVideoDTO();
                }
            }
            UpdateBrokerUtils.getInstance().update(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
                @Override
                public void onFillInfo(UpdateBroker updateBroker) {
                    // onFillInfo fills only these three fields into the UpdateBroker that
                    // UpdateBrokerUtils prepares.
                    updateBroker.setInfoImgs(pictureUrls);
                    updateBroker.setBrokerVideoDTO(brokerVideo);
                    updateBroker.setIntroduction(introEdit.getText().toString());
                }
            }, new ACallBack() {

                @Override
                public void onSuccess() {
                    // The cache is updated with the same lists and objects that were sent, then an
                    // update is posted and a refresh requested before the screen closes.
                    AbUserCenter.getBrokerDetail().setInfoImgs(pictureUrls);
                    AbUserCenter.getBrokerDetail().setBrokerVideoDTO(brokerVideo);
                    AbUserCenter.getBrokerDetail().setIntroduction(introEdit.getText().toString());
                    AbUserCenter.postBrokerUpdate(false);
                    AbUserCenter.refreshBrokerDetail();
                    finish();
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The dialog is closed before the permission request, so it is not left open behind
            // the permission prompt or the next screen.
            if (photoDialog != null) {
                photoDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    AbPermission.requestPermissions(SelfIntroductionActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            PhotoUtil.takePhoto(SelfIntroductionActivity.this, 4);
                        }
                    }, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    break;
                case R.id.btn_pick_photo:
                    AbPermission.requestPermissions(SelfIntroductionActivity.this, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // Uses request code 1, which onActivityResult handles, and passes the
                            // current add-button position together with the limit of 10.
                            PhotoMultiSelectActivity.startForResult(SelfIntroductionActivity.this, 1, picAdapter.getAddButtonPosition(), 10);
                        }
                    },  new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    break;
                case R.id.btn_record_video:
                    AbPermission.requestPermissions(mContext, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            // Recording and selecting both use request code 3, so either result
                            // replaces the current video in the same branch of onActivityResult.
                            ActRecordVideo.launchForResultCompress(SelfIntroductionActivity.this, 3, 300, true);
                        }
                    }, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    break;
                case R.id.btn_pick_video:
                    AbPermission.requestPermissions(mContext, new AbPermission.CallBack() {
                        @Override
                        public void onGranted() {
                            ActivitySelectVideo.start(SelfIntroductionActivity.this, 3, 300);
                        }
                    }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A one-shot background fetch started from initData; a failed or empty result leaves templates
     * unchanged.
     */
    private void loadTemplates() {
        BaseBrokerApiManager
                .getInstance()
                .create(BrokerServiceApi.class)
                .getTemplate()
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<List<SystemConfig>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<SystemConfig>> result) {
                        // The null checks keep any templates already loaded when the response has
                        // no data.
                        if (result != null && result.getData() != null) {
                            templates = result.getData();
                        }
                    }
                });
    }
}
