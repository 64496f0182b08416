/*
 * Lets the broker pick pictures and one video for a rent listing draft held in the RentHouseUtils
 * singleton. initView copies the draft's pictures and first video into a SelectPicVideoFragment;
 * commitSelection asks the fragment to upload and, in its callback, writes the results back into
 * the same draft item and returns RESULT_OK. The Next button validates pictures, commits and then
 * opens RentHouseDetailsActivity. The header back image and the system back key both go through
 * confirmExit, which asks first when an upload is still pending.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.PictureDTO;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.VideoDTO;
import com.kakao.topbroker.control.secondhouse.fragment.SelectPicVideoFragment;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.kakao.topbroker.support.picture.BasePicture;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 发布租房房源 - 图片，视频选择界面
 */
public class RentSelectPicVideoActivity extends CBaseActivity {

    /** fragment 图片视频选择 */
    private SelectPicVideoFragment picVideoFragment;
    /** 需要帮助？ */
    private TextView helpText;
    /** 下一步 */
    private TextView nextText;


    /**
     * Started for a result; the caller sees RESULT_OK only after an upload callback finds a
     * non-null draft.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RentSelectPicVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_rent_select_pic_video);
    }


    @Override
    public Boolean isDefaultBackEnabled() {
        // Default back handling is turned off here; the left image below gets its own listener
        // that calls confirmExit.
        return false;
    }


    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE)
                .setShowTitle(true)
                .setDefaultBack()
                .setLeftImage(R.drawable.common_back_btn_blue, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        confirmExit();
                    }
                });
    }


    @Override
    protected void initView() {
        helpText = (TextView) findViewById(R.id.tv_need_help);
        nextText = (TextView) findViewById(R.id.tv_next);

        // The draft may be null; the fragment then starts with an empty picture list and no video.
        RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
        String videoUrl = null;
        String videoCover = null;
        List<BasePicture> pictureList = new ArrayList<>();
        if (rentHouseItem != null) {
            if (rentHouseItem.getPictures() != null) {
                // Each PictureDTO becomes a BasePicture with its url, and its intro stored as the
                // tag, keeping the draft's order.
                for (PictureDTO pictureDTO : rentHouseItem.getPictures()) {
                    BasePicture basePicture = new BasePicture();
                    basePicture.setUrl(pictureDTO.getUrl());
                    basePicture.setTag(pictureDTO.getIntro());
                    pictureList.add(basePicture);
                }
            }

            // Only the first video of the list is passed to the fragment; a later commit with a
            // video replaces the whole list with a single entry.
            if (rentHouseItem.getVideoList() != null && rentHouseItem.getVideoList().size() > 0) {
                videoUrl = rentHouseItem.getVideoList().get(0).getUrl();
                videoCover = rentHouseItem.getVideoList().get(0).getLogo();
            }
        }
        // replace rather than add, so the container holds just this one fragment.
        picVideoFragment = SelectPicVideoFragment.newInstance(false,videoUrl,videoCover,pictureList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fragment_content, picVideoFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_content, picVideoFragment, replaceTransaction);
        replaceTransaction.commit();
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        helpText.setOnClickListener(this);
        nextText.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        if (v == helpText) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getRentHouseHelp(), "");
        }
        else if (v == nextText) {
            // Nothing is uploaded unless the fragment's picture validation passes.
            if (picVideoFragment != null &&
                    picVideoFragment.validatePictures(true)) {
                //提交选择结果
                commitSelection(true);
            }
        }
    }


    /** 提交设置 */
    private void commitSelection(final boolean openDetails) {
        // With no fragment nothing is uploaded and the activity stays open, because finish is only
        // reached inside the upload callback.
        if (picVideoFragment != null) {
            picVideoFragment.startUpload(new SelectPicVideoFragment.CallBack() {
                @Override
                public void onResult(@Nullable List<PictureDTO> pictures, boolean hasVideo, @Nullable VideoDTO video) {
                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
                    if (rentHouseItem != null) {
                        // A null picture list leaves the draft's existing pictures unchanged.
                        if (pictures != null) rentHouseItem.setPictures(pictures);
                        // Three cases: a video was chosen and returned, so the list becomes that
                        // one video; no video, so the list is cleared; a video flagged but
                        // returned null, so the old list is kept.
                        if (hasVideo && video != null) {
                            List<VideoDTO>  list = new ArrayList<VideoDTO>();
                            list.add(video);
                            rentHouseItem.setVideoList(list);
                        } else if (!hasVideo) {
                            rentHouseItem.setVideoList(null);
                        }

                        // Reached only when the draft still exists; if it is null the activity
                        // neither sets a result nor finishes.
                        setResult(RESULT_OK);
                        finish();

                        //打开房源详情
                        if (openDetails) {
                            // openDetails is true only on the Next path; confirmExit passes false,
                            // so backing out saves without moving on.
                            RentHouseDetailsActivity.start(RentSelectPicVideoActivity.this, 1);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the header back image.
        confirmExit();
    }


    /** 确定退出 */
    private void confirmExit() {
        // With an upload pending the user chooses: affirm commits the selection, cancel finishes
        // without setResult, so the caller receives Android's default RESULT_CANCELED and the
        // draft is not updated.
        if (picVideoFragment != null && picVideoFragment.hasPendingUpload()) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitleResId(R.string.sys_tips)
                    .setMessageResId(R.string.txt_house_add_pic)
                    .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                            commitSelection(false);
                        }
                    })
                    .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
        else {
            // With nothing pending, backing out still commits, so the current selection is written
            // to the draft before leaving.
            commitSelection(false);
        }
    }
}
