/*
 * Lets the user pick pictures and a video for the second-hand house being edited, through
 * SelectPicVideoFragment. The house is the SecondHouseItem held by the SecondHouseUtils singleton,
 * and the uploaded result is written back to it. initView seeds the fragment from that shared
 * item's pictures and first video. Next validates, uploads and then opens the details screen.
 * Back, from either the header or the system key, uploads and returns without opening details,
 * after a confirm dialog when the fragment reports a pending upload. The caller receives RESULT_OK
 * once the upload callback has run with a non-null shared item.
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
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.VideoDTO;
import com.kakao.topbroker.control.secondhouse.fragment.SelectPicVideoFragment;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.kakao.topbroker.support.picture.BasePicture;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SecondSelectPicVideoActivity extends CBaseActivity {
    private TextView tvNeedHelp;
    private TextView tvNext;
    private SelectPicVideoFragment picVideoFragment;

    /**
     * Started for a result, so the caller can learn through requestCode that the shared item was
     * updated.
     */
    public static void start(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, SecondSelectPicVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_second_select_pic_video);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE).setImmersive(true).showBack().setBackButton(R.drawable.common_back_btn_blue, new View
                .OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Header back takes the same confirmation path as the system back key in
                // onBackPressed.
                confirmExit();
            }
        });
    }

    @Override
    protected void initView() {
        tvNeedHelp = (TextView) findViewById(R.id.tv_need_help);
        tvNext = (TextView) findViewById(R.id.tv_next);

        String videoUrl = null;
        String videoLogo = null;
        // Reads the in-progress item from the shared singleton. With no item, the fragment starts
        // with no pictures and no video.
        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
        List<BasePicture> pictureList = new ArrayList<>();
        if (item != null) {
            if (item.getPictures() != null) {
                BasePicture picture;
                // Each picture's intro is carried as the BasePicture tag, so captions reach the
                // fragment along with the URLs.
                for (PictureDTO dto : item.getPictures()) {
                    picture = new BasePicture();
                    picture.setUrl(dto.getUrl());
                    picture.setTag(dto.getIntro());
                    pictureList.add(picture);
                }
            }
            // Only the first entry of the video list is used to seed the fragment. Any further
            // videos are not passed on.
            if (item.getVideoList() != null && item.getVideoList().size() > 0) {
                videoUrl = item.getVideoList().get(0).getUrl();
                videoLogo = item.getVideoList().get(0).getLogo();
            }
        }

        // newInstance gets false as its first argument, followed by the seeded video URL, its logo
        // and the picture list.
        picVideoFragment = SelectPicVideoFragment.newInstance(false, videoUrl, videoLogo,
                pictureList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fragment_content, picVideoFragment);
        // Tells GrowingIO about the replace before the transaction is committed, matching the
        // click hooks used elsewhere.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_content, picVideoFragment, replaced);
        replaced.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tvNeedHelp.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == tvNeedHelp) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getSecondHouseHelp(), "");
        } else if (v == tvNext) {
            if (picVideoFragment != null) {
                // The upload and the details screen only follow when validatePictures, called with
                // true, accepts the current pictures.
                if (picVideoFragment.validatePictures(true)) {
                    finishWithResult(true);
                }
            }
        }
    }

    /**
     * Uploads the fragment's media and, in the callback, copies the result into the shared item
     * before finishing. openDetails is true only when coming from Next.
     */
    private void finishWithResult(final boolean openDetails) {
        if (picVideoFragment != null) {
            picVideoFragment.startUpload(new SelectPicVideoFragment.CallBack() {

                @Override
                public void onResult(@Nullable List<PictureDTO> pictures, boolean hasVideo, @Nullable VideoDTO video) {
                    SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
                    if (item != null) {
                        // A null picture list leaves the item's existing pictures in place.
                        if (pictures != null) {
                            item.setPictures(pictures);
                        }
                        // Three video cases: a present video replaces the list with just that one
                        // video; hasVideo false clears the list; hasVideo true with a null video
                        // leaves the old list untouched.
                        if (hasVideo == true && video != null) {
                            List<VideoDTO> dto = new ArrayList<VideoDTO>();
                            dto.add(video);
                            item.setVideoList(dto);
                        } else if (hasVideo == false) {
                            item.setVideoList(null);
                        }
                        // RESULT_OK is set only inside the non-null item branch. With a null item
                        // the callback does nothing and the activity stays open.
                        setResult(RESULT_OK);

                        finish();
                        // The details screen is started after finish(), using this activity as the
                        // launcher and 1 as the second argument.
                        if (openDetails) {
                            SecondHouseDetailsActivity.start(SecondSelectPicVideoActivity.this, 1);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // The dialog appears only while the fragment reports a pending upload. Otherwise leaving
        // goes straight to the upload, without details.
        if (picVideoFragment != null && picVideoFragment.hasPendingUpload()) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitleResId(R.string.sys_tips).setMessageResId(R.string.txt_house_add_pic).setPositiveButton(R.string
                    .sys_affirm, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    // Affirm uploads and returns as Next does, except that the details screen is
                    // not opened.
                    finishWithResult(false);
                }
            }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    // Cancel finishes without uploading and without setting a result here, so the
                    // shared item is left unchanged.
                    finish();
                }
            }).setCancelable(true).show();
        } else {
            finishWithResult(false);
        }
    }
}
