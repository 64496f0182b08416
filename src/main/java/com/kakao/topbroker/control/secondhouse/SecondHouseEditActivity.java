/*
 * Loads one second-hand house listing by the id passed to start, then lets the user edit it and
 * send the changes. When the request succeeds, the listing becomes the shared item held by
 * SecondHouseUtils.getInstance(). Its village name and address fill the header, and four fragments
 * are built in edit mode to fill the page. On complete, the info, picture and cooperation forms
 * are validated in order, and the three form fragments write their fields into the shared item.
 * Pictures and video are then uploaded, and the upload callback patches the shared item and calls
 * updateSecondHouse. The shared item is cleared when the screen is destroyed.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.PictureDTO;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.VideoDTO;
import com.kakao.topbroker.control.secondhouse.fragment.SecondHouseCooperationFragment;
import com.kakao.topbroker.control.secondhouse.fragment.SecondHouseDetailsFragment;
import com.kakao.topbroker.control.secondhouse.fragment.SecondHouseInfoFragment;
import com.kakao.topbroker.control.secondhouse.fragment.SelectPicVideoFragment;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.picture.BasePicture;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 二手房编辑（待完善）／编辑界面
 */

public class SecondHouseEditActivity extends CBaseActivity {

    private TextView houseNameView;
    private TextView houseAddressView;
    private TextView needHelpView;
    private TextView completeView;

    private SecondHouseInfoFragment infoFragment;
    private SelectPicVideoFragment picVideoFragment;
    private SecondHouseCooperationFragment cooperationFragment;
    private SecondHouseDetailsFragment detailsFragment;

    private long houseId;
    private SecondHouseItem houseItem;

    /**
     * The id travels as the "id" extra, and initData reads it back with a default of 0.
     */
    public static void start(Activity activity, long id) {
        Intent intent = new Intent(activity, SecondHouseEditActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false);
        headerBar.setBackIcon(R.drawable.ico_close).setLineVisibility(View.GONE).setStatusBar(true, getResources().getColor(R.color.sys_blue));
        headerBar.getRootLayout().setBackgroundResource(R.drawable.shape_bg_blue_gradient);
        headerBar.getTitleView().setTextColor(getResources().getColor(R.color.sys_white));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_second_house_edit);
    }

    @Override
    protected void initView() {
        houseNameView = (TextView) findViewById(R.id.tv_house_name);
        houseAddressView = (TextView) findViewById(R.id.tv_house_address);
        needHelpView = (TextView) findViewById(R.id.tv_need_help);
        completeView = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initData() {
        // A missing extra gives id 0, and the detail request is still sent with it.
        houseId = getIntent().getLongExtra("id", 0);
        loadHouseDetail();
    }

    @Override
    protected void initListener() {
        needHelpView.setOnClickListener(this);
        completeView.setOnClickListener(this);
    }

    @Override
    public void onEventReceived(BaseResponse response) {
        super.onEventReceived(response);
        if (response == null) return;
        // Event code 60002 closes this screen, and that in turn clears the shared item in
        // onDestroy.
        if (response.getEventCode() == 60002) {
            finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == needHelpView) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getSecondHouseHelp(), "");
        } else if (v == completeView) {
            // The fragments only exist once the detail request has succeeded with data, so taps
            // before that are ignored. All four fragments are assigned together, so a non-null
            // infoFragment means the others are set as well.
            if (infoFragment == null) return;
            boolean isValidateInfo = infoFragment.validateInput(true);
            // All three validators are always called, so every form runs its own check. Each later
            // check is passed whether the earlier ones succeeded, for example the cooperation form
            // gets false if only the pictures failed.
            boolean isValidatePic = picVideoFragment.validatePictures(isValidateInfo);
            boolean isValidateCooperation = cooperationFragment.validateForm(isValidateInfo && isValidatePic);
            if (isValidateInfo && isValidatePic && isValidateCooperation) {
                // All form data is written into the shared item before the upload starts, so the
                // callback sends a complete item.
                infoFragment.fillItem();
                cooperationFragment.saveData();
                detailsFragment.saveToItem();
                picVideoFragment.startUpload(new SelectPicVideoFragment.CallBack() {
                    @Override
                    public void onResult(@Nullable List<PictureDTO> srcList, boolean validate, @Nullable VideoDTO videoDTO) {
                        // The callback works on the shared item, not on houseItem; if it has been
                        // cleared, nothing is updated or sent.
                        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
                        if (item != null) {
                            // A null picture list leaves the item's existing pictures untouched.
                            if (srcList != null) {
                                item.setPictures(srcList);
                            }
                            // There are three cases. A valid result with a video replaces the list
                            // with that one video, and a valid result with no video keeps the old
                            // list. An invalid result clears the video list to null.
                            if (validate && videoDTO != null) {
                                List<VideoDTO> videoList = new ArrayList<>();
                                videoList.add(videoDTO);
                                item.setVideoList(videoList);
                            } else if (!validate) {
                                item.setVideoList(null);
                            }
                            SecondHouseUtils.getInstance().updateSecondHouse(SecondHouseEditActivity.this, netWorkLoading);
                        }
                    }
                });
            }
        }
    }

    private void showHouseDetail() {
        // A null response body stops here, so no fragments are created and the complete button
        // stays inert.
        if (houseItem == null) return;
        // The shared item is set before the fragments are created and committed.
        SecondHouseUtils.getInstance().setSecondHouseItem(houseItem);
        houseNameView.setText(houseItem.getVillageName());
        // An empty or null address gives a blank line instead of the formatted template with
        // nothing filled in.
        if (!TextUtils.isEmpty(houseItem.getAddress())) {
            houseAddressView.setText(String.format(getString(R.string.txt_house_address), houseItem.getAddress()));
        } else {
            houseAddressView.setText("");
        }
        // Each PictureDTO becomes a BasePicture, with its url kept and its intro used as the tag.
        List<BasePicture> pictures = new ArrayList<>();
        if (houseItem.getPictures() != null) {
            for (PictureDTO picture : houseItem.getPictures()) {
                BasePicture basePicture = new BasePicture();
                basePicture.setUrl(picture.getUrl());
                basePicture.setTag(picture.getIntro());
                pictures.add(basePicture);
            }
        }
        String videoUrl = null;
        String videoImage = null;
        // Only the first video's url and cover logo are handed to the picture fragment; any
        // further videos are not shown.
        if (houseItem.getVideoList() != null && houseItem.getVideoList().size() > 0) {
            videoUrl = houseItem.getVideoList().get(0).getUrl();
            videoImage = houseItem.getVideoList().get(0).getLogo();
        }
        infoFragment = SecondHouseInfoFragment.newInstance(true);
        cooperationFragment = SecondHouseCooperationFragment.newInstance(true);
        picVideoFragment = SelectPicVideoFragment.newInstance(true, videoUrl, videoImage, pictures);
        detailsFragment = SecondHouseDetailsFragment.newInstance(true);
        // One transaction replaces all four containers and commits once. Each replace call returns
        // the same transaction, which VdsAgent receives alongside it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_info, infoFragment,
                transaction.replace(R.id.fragment_info, infoFragment));
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_pic, picVideoFragment,
                transaction.replace(R.id.fragment_pic, picVideoFragment));
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_cooperation, cooperationFragment,
                transaction.replace(R.id.fragment_cooperation, cooperationFragment));
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_details, detailsFragment,
                transaction.replace(R.id.fragment_details, detailsFragment));
        transaction.commit();
    }

    private void loadHouseDetail() {
        // The request is bound to the activity lifecycle through bindToLifecycle, and
        // netWorkLoading is handed to the subscriber.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getHouseSecondDetail(houseId).compose(Transform.<SecondHouseItem>applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<SecondHouseItem>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<SecondHouseItem> result) {
                houseItem = result.getData();
                showHouseDetail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This clears the shared item that showHouseDetail set.
        SecondHouseUtils.getInstance().clearSecondHouseItem();
        super.onDestroy();
    }
}
