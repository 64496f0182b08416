/*
 * Shows the edit screen for an existing rental listing. The listing id comes from the launching
 * intent and is fetched from the broker API. The result becomes the shared item in the
 * RentHouseUtils singleton, fills the header texts and rebuilds four embedded fragments. On
 * complete, the info, picture and cooperation fragments are validated in turn, each being told
 * whether the earlier ones passed. When all pass, the fragments write their fields into the shared
 * item, the pictures and video are uploaded, and the update is sent from the upload callback. The
 * shared item is cleared when the screen is destroyed, and event code 60004 closes it.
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
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.PictureDTO;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.VideoDTO;
import com.kakao.topbroker.control.secondhouse.fragment.RentHouseCooperationFragment;
import com.kakao.topbroker.control.secondhouse.fragment.RentHouseDetailsFragment;
import com.kakao.topbroker.control.secondhouse.fragment.RentHouseInfoEditFragment;
import com.kakao.topbroker.control.secondhouse.fragment.SelectPicVideoFragment;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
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

public class RentHouseEditActivity extends CBaseActivity {
    private TextView tvHouseName, tvHouseAddress, tvNeedHelp, tvComplete;

    /**
     * Read from the "id" extra, falling back to 0 when absent; loadHouseDetail requests this id as
     * it stands.
     */
    private long houseId;
    /**
     * Stays null until the detail request succeeds; refreshHouseView does nothing while it is
     * null.
     */
    private RentHouseItem houseItem;

    /**
     * The four fragments are null until refreshHouseView builds them together after a successful
     * load.
     */
    private RentHouseInfoEditFragment infoFragment;
    private SelectPicVideoFragment picVideoFragment;
    private RentHouseCooperationFragment cooperationFragment;
    private RentHouseDetailsFragment detailsFragment;

    /**
     * The id is put under the key "id", which initData reads back with getLongExtra.
     */
    public static void start(Activity activity, long houseId) {
        Intent intent = new Intent(activity, RentHouseEditActivity.class);
        intent.putExtra("id", houseId);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false);
        headerBar.setCloseIcon(R.drawable.ico_close)
                .setLineVisibility(View.GONE)
                .setStatusBar(true, getResources().getColor(R.color.sys_blue));
        headerBar.getRootLayout().setBackgroundResource(R.drawable.shape_bg_blue_gradient);
        headerBar.getTitleView().setTextColor(getResources().getColor(R.color.sys_white));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_rent_house_edit);
    }

    @Override
    protected void initView() {
        tvHouseName = (TextView)findViewById(R.id.tv_house_name);
        tvHouseAddress = (TextView)findViewById(R.id.tv_house_address);
        tvNeedHelp = (TextView)findViewById(R.id.tv_need_help);
        tvComplete = (TextView)findViewById(R.id.tv_complete);
    }

    @Override
    protected void initData() {
        houseId = getIntent().getLongExtra("id", 0);
        loadHouseDetail();
    }

    @Override
    protected void initListener() {
        tvNeedHelp.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    @Override
    public void handleResponse(BaseResponse data) {
        super.handleResponse(data);
        if(data != null) {
            switch (data.getEventCode()) {
                // Event code 60004 closes this screen.
                case 60004: {
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == tvNeedHelp) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getRentHouseHelp(), "");
        } else if(v == tvComplete && infoFragment != null) {
            // The three validations are separate statements, so all three run even when an earlier
            // one fails. If the info check fails, for example, the picture fragment receives false
            // and the cooperation fragment receives false as well.
            boolean infoValid = infoFragment.validateInput(true);
            boolean picValid = picVideoFragment.validatePictures(infoValid);
            boolean cooperationValid = cooperationFragment.validateForm(infoValid && picValid);
            if(infoValid && picValid && cooperationValid) {
                // The fragments must write into the shared item before the upload starts, because
                // the callback below reads that shared item and sends it.
                infoFragment.saveToRentHouseItem();
                cooperationFragment.saveForm();
                detailsFragment.collectHouseData();
                picVideoFragment.startUpload(new SelectPicVideoFragment.CallBack() {
                    @Override
                    public void onResult(@Nullable List<PictureDTO> pictures, boolean hasVideo, @Nullable VideoDTO video) {
                        // Reads the singleton's item rather than the houseItem field, since the
                        // fragments saved their edits there.
                        RentHouseItem res = RentHouseUtils.getInstance().getRentHouseItem();
                        if(res != null) {
                            // A null picture list leaves the item's existing pictures as they
                            // were.
                            if(pictures != null)
                                res.setPictures(pictures);
                            // There are three cases. With a video present and returned, the list
                            // becomes that single video. With no video, the list is set to null.
                            // With hasVideo true but a null video, the existing list is left
                            // untouched.
                            if(hasVideo && video != null) {
                                List<VideoDTO> list = new ArrayList<>();
                                list.add(video);
                                res.setVideoList(list);
                            } else if(!hasVideo) {
                                res.setVideoList(null);
                            }
                            // Sends the edited item using the same loading indicator as the
                            // initial fetch.
                            RentHouseUtils.getInstance().updateRentHouse(RentHouseEditActivity.this, netWorkLoading);
                        }
                    }
                });
            }
        }
    }

    /**
     * Registers the loaded item in the singleton before creating the fragments, so the shared item
     * is already set when they are added.
     */
    private void refreshHouseView() {
        if(houseItem != null) {
            RentHouseUtils.getInstance().setRentHouseItem(houseItem);

            tvHouseName.setText(houseItem.getVillageName());
            // An empty or null address blanks the field instead of filling the formatted address
            // template.
            if(!TextUtils.isEmpty(houseItem.getAddress())) {
                tvHouseAddress.setText(String.format(getString(R.string.txt_house_address), houseItem.getAddress()));
            } else {
                tvHouseAddress.setText("");
            }

            // Converts each stored PictureDTO into a BasePicture for the picker, carrying the url
            // and using the intro as the tag.
            List<BasePicture> selectPictures = new ArrayList<>();
            if(houseItem.getPictures() != null) {
                for(PictureDTO pictureDTO : houseItem.getPictures()) {
                    BasePicture picture = new BasePicture();
                    picture.setUrl(pictureDTO.getUrl());
                    picture.setTag(pictureDTO.getIntro());
                    selectPictures.add(picture);
                }
            }

            String videoUrl = null;
            String videoLogo = null;
            // Only the first entry of the video list is passed to the picker; any further videos
            // are ignored here.
            if(houseItem.getVideoList() != null && houseItem.getVideoList().size() > 0) {
                videoUrl = houseItem.getVideoList().get(0).getUrl();
                videoLogo = houseItem.getVideoList().get(0).getLogo();
            }

            // New fragment instances are created on each call, and replace swaps out whatever
            // already sits in the four containers.
            infoFragment = RentHouseInfoEditFragment.newInstance();
            cooperationFragment = RentHouseCooperationFragment.newInstance(true);
            picVideoFragment = SelectPicVideoFragment.newInstance(true, videoUrl, videoLogo, selectPictures);
            detailsFragment = RentHouseDetailsFragment.newInstance(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_info, infoFragment);
            transaction.replace(R.id.fragment_pic, picVideoFragment);
            transaction.replace(R.id.fragment_cooperation, cooperationFragment);
            transaction.replace(R.id.fragment_details, detailsFragment);
            // All four replacements go into one transaction and are committed together.
            transaction.commit();
        }
    }

    /**
     * The request is bound to this activity's lifecycle and shows netWorkLoading through
     * NetSubscriber. Only the success path is handled here, storing the data and rebuilding the
     * view.
     */
    private void loadHouseDetail() {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getHouseRentDetail(houseId)
                .compose(Transform.applyCommonTransform())
                .compose(this.<KKHttpResult<RentHouseItem>>bindToLifecycle())
                .subscribe(new NetSubscriber<RentHouseItem>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<RentHouseItem> result) {
                        houseItem = result.getData();
                        refreshHouseView();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clears the shared item so a later screen does not pick up this listing.
        RentHouseUtils.getInstance().clearRentHouseItem();
        super.onDestroy();
    }
}
