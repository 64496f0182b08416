/*
 * Runs the guided flow for publishing a new rental listing. A saved draft, or a fresh empty item
 * when there is none, is placed in the RentHouseUtils singleton. The three step rows open their
 * own activities, which edit that shared item. On every resume the step states are recomputed from
 * the item's fields, enabling or dimming later steps, preview and publish. Preview sends a JSON
 * copy, adjusted for display, to a web page. Publish submits the shared item. Leaving offers to
 * save a changed draft, and the shared item is cleared on destroy.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.bean.version6.PictureDTO;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.kakao.topbroker.utils.webview.RequestJsonData;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.List;

public class RentHouseGuideActivity extends CBaseActivity {

    /**
     * Each of the three steps has a clickable row, an arrow, a check mark and a start hint,
     * toggled by refreshStepViews.
     */
    private RelativeLayout infoLayout, picVideoLayout, cooperationLayout;
    private ImageView imgInfoArrow, imgPicVideoArrow, imgCooperationArrow;
    private ImageView imgInfoSelect, imgPicVideoSelect, imgCooperationSelect;
    private TextView tvInfoStart, tvPicVideoStart, tvCooperationStart;
    private TextView tvPreview, tvPublish;
    private LinearLayout bottomLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RentHouseGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Boolean isHeaderBarVisible() {
        return false;
    }

    @Override
    public void initHeaderBar() {
        // The back button routes through confirmExit, the same path as the system back key, so a
        // changed draft is offered for saving either way.
        headerBar = new HeaderBar(this, false);
        headerBar.setLineVisibility(View.GONE)
                .setBarBackgroundColor(getResources().getColor(R.color.transparent))
                .setStatusBar(true, getResources().getColor(R.color.sys_blue))
                .setRightText(R.string.txt_need_help).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityWebView.open(RentHouseGuideActivity.this, AppProfile.getHostAddress().getRentHouseHelp(), "");
                    }
                }).setBackButton(R.drawable.ico_white_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmExit();
                    }
                });
        headerBar.getTitleView().setTextColor(getResources().getColor(R.color.sys_white));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_rent_house_guide);
    }

    @Override
    protected void initView() {
        infoLayout = (RelativeLayout)findViewById(R.id.rl_info);
        imgInfoArrow = (ImageView)findViewById(R.id.img_info_arrow);
        imgInfoSelect = (ImageView)findViewById(R.id.img_info_select);
        tvInfoStart = (TextView)findViewById(R.id.tv_info_start);

        picVideoLayout = (RelativeLayout)findViewById(R.id.rl_pic_video);
        imgPicVideoArrow = (ImageView)findViewById(R.id.img_pic_video_arrow);
        imgPicVideoSelect = (ImageView)findViewById(R.id.img_pic_video_select);
        tvPicVideoStart = (TextView)findViewById(R.id.tv_pic_video_start);


        cooperationLayout = (RelativeLayout)findViewById(R.id.rl_cooperation);
        imgCooperationArrow = (ImageView)findViewById(R.id.img_cooperation_arrow);
        imgCooperationSelect = (ImageView)findViewById(R.id.img_cooperation_select);
        tvCooperationStart = (TextView)findViewById(R.id.tv_cooperation_start);

        tvPreview = (TextView)findViewById(R.id.tv_preview);
        tvPublish = (TextView)findViewById(R.id.tv_publish);
        bottomLayout = (LinearLayout)findViewById(R.id.rl_bottom);
    }

    @Override
    protected void initData() {
        // With no saved draft, a new empty item is used, so the singleton holds a non-null item
        // while this screen is open.
        RentHouseItem item = RentHouseUtils.getInstance().loadDraft();
        if(item == null) {
            item = new RentHouseItem();
        }
        RentHouseUtils.getInstance().setRentHouseItem(item);
    }

    @Override
    protected void initListener() {
        infoLayout.setOnClickListener(this);
        picVideoLayout.setOnClickListener(this);
        cooperationLayout.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == infoLayout) {
            // The steps launch with request codes 1, 2 and 3. No result is read here; progress
            // shows up through onResume reading the shared item.
            RentHouseInfoActivity.start(this, 1);
        } else if(v == picVideoLayout) {
            RentSelectPicVideoActivity.start(this, 2);
        } else if(v == cooperationLayout) {
            // The third row, shown as cooperation, opens the details activity.
            RentHouseDetailsActivity.start(this, 3);
        } else if(v == tvPreview) {
            RentHouseItem houseItem = RentHouseUtils.getInstance().getRentHouseItem();
            if (houseItem != null) {
                // A JSON round trip produces a separate object. The preview-only changes below
                // therefore do not touch the shared item that is saved as a draft or submitted.
                houseItem = AbJsonParseUtils.fromJson(AbJsonParseUtils.toJson(houseItem), RentHouseItem.class);
                // Builds a plain url list from the picture objects for the preview.
                if(houseItem.getPictures() != null) {
                    List<String> pictures = new ArrayList<>();
                    for(PictureDTO pictureDTO : houseItem.getPictures()) {
                        pictures.add(pictureDTO.getUrl());
                    }
                    houseItem.setPictureList(pictures);
                }
                // The room type structure label and the property type label are appended as extra
                // labels after any existing ones. With two existing labels and both texts set, for
                // example, the preview gets four. An empty result is not set, so a null list stays
                // null.
                List<LabelDTO> labelList = houseItem.getLabelList();
                if(labelList == null)
                    labelList = new ArrayList<>();
                if(!TextUtils.isEmpty(houseItem.getRoomTypeStructureLabel())) {
                    LabelDTO labelDTO = new LabelDTO();
                    labelDTO.setName(houseItem.getRoomTypeStructureLabel());
                    labelList.add(labelDTO);
                }
                if(!TextUtils.isEmpty(houseItem.getPropertyTypeLabel())) {
                    LabelDTO labelDTO = new LabelDTO();
                    labelDTO.setName(houseItem.getPropertyTypeLabel());
                    labelList.add(labelDTO);
                }
                if(labelList.size() > 0) {
                    houseItem.setLabelList(labelList);
                }
                // Overwrites the period, pay type, building type and rent room fields of the copy
                // with their label texts for display.
                houseItem.setPeriod(houseItem.getPeriodLabel());
                houseItem.setPayType(houseItem.getPayTypeLabel());
                houseItem.setBuildingType(houseItem.getRoomTypeStructureLabel());
                houseItem.setRentRoom(houseItem.getRentRoomLabel());
                // The JSON is stored in RequestJsonData before the preview page opens.
                RequestJsonData.setJsonData(AbJsonParseUtils.toJson(houseItem));
                ActivityWebView.open(this, AppProfile.getHostAddress().getRentHousePreview(), "");
            }
        } else if(v == tvPublish) {
            RentHouseUtils.getInstance().submitRentHouse(this, netWorkLoading);
        }
    }

    /**
     * Re-evaluates the steps on every return from a step activity, since those activities change
     * the shared item.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshStepViews();
    }

    /**
     * Take the case where the info step is complete but there are no pictures. Info shows its
     * arrow and check mark, and the picture row is enabled at full alpha with its start hint. The
     * cooperation hint stays hidden, though its row is enabled. Preview and publish are dimmed and
     * disabled.
     */
    private void refreshStepViews() {
        RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
        if(rentHouseItem != null) {
            boolean isInfoValid = isBasicInfoComplete(rentHouseItem);
            boolean isPicValid = hasPictures(rentHouseItem);
            boolean isCooperationValid = isCooperationComplete(rentHouseItem);
            if(isInfoValid) {
                imgInfoArrow.setVisibility(View.VISIBLE);
                imgInfoSelect.setVisibility(View.VISIBLE);
                tvInfoStart.setVisibility(View.GONE);
            } else {
                imgInfoArrow.setVisibility(View.GONE);
                imgInfoSelect.setVisibility(View.GONE);
                tvInfoStart.setVisibility(View.VISIBLE);
            }
            if(isPicValid) {
                imgPicVideoArrow.setVisibility(View.VISIBLE);
                imgPicVideoSelect.setVisibility(View.VISIBLE);
                tvPicVideoStart.setVisibility(View.GONE);
            } else {
                imgPicVideoArrow.setVisibility(View.GONE);
                imgPicVideoSelect.setVisibility(View.GONE);
                // A step's start hint appears only once the steps before it are complete.
                tvPicVideoStart.setVisibility(isInfoValid ? View.VISIBLE : View.GONE);
            }
            // The picture row is dimmed to 0.1 alpha and disabled until the basic info is
            // complete.
            picVideoLayout.setAlpha(isInfoValid ? 1f : 0.1f);
            picVideoLayout.setEnabled(isInfoValid);
            if(isCooperationValid) {
                imgCooperationArrow.setVisibility(View.VISIBLE);
                imgCooperationSelect.setVisibility(View.VISIBLE);
                tvCooperationStart.setVisibility(View.GONE);
            } else {
                imgCooperationArrow.setVisibility(View.GONE);
                imgCooperationSelect.setVisibility(View.GONE);
                tvCooperationStart.setVisibility(isInfoValid && isPicValid ? View.VISIBLE : View.GONE);
            }
            // The cooperation row's enabled state depends on the info step alone, not on pictures.
            cooperationLayout.setAlpha(isInfoValid ? 1f : 0.1f);
            cooperationLayout.setEnabled(isInfoValid);
            if(isInfoValid && isPicValid) {
                tvPreview.setEnabled(true);
                tvPreview.setAlpha(1f);
            } else {
                tvPreview.setEnabled(false);
                tvPreview.setAlpha(0.1f);
            }
            // Publish needs the info, pictures and details checks, not the full cooperation check.
            if(isInfoValid && isPicValid && isDetailsComplete(rentHouseItem)) {
                tvPublish.setEnabled(true);
                tvPublish.setAlpha(1f);
            } else {
                tvPublish.setEnabled(false);
                tvPublish.setAlpha(0.1f);
            }
        }
    }

    /**
     * Zero counts as unset for rent type, area, price and room count. Either a room type structure
     * code or a rent room code satisfies the layout requirement.
     */
    private boolean isBasicInfoComplete(RentHouseItem rentHouseItem) {
        return !TextUtils.isEmpty(rentHouseItem.getVillageName())
                && rentHouseItem.getRentType() != 0
                && (!TextUtils.isEmpty(rentHouseItem.getRoomTypeStructureCode())
                    || !TextUtils.isEmpty(rentHouseItem.getRentRoomCode()))
                && !TextUtils.isEmpty(rentHouseItem.getDecorateStatusCode())
                && !TextUtils.isEmpty(rentHouseItem.getPayTypeCode())
                && !TextUtils.isEmpty(rentHouseItem.getPeriodCode())
                && rentHouseItem.getArea() != 0
                && (rentHouseItem.getPrice() != 0)
                && (rentHouseItem.getRoomCount() != 0)
                && !TextUtils.isEmpty(rentHouseItem.getHouseDesc());
    }

    private boolean hasPictures(RentHouseItem rentHouseItem) {
        return rentHouseItem.getPictures() != null && rentHouseItem.getPictures().size() > 0;
    }
    
    /**
     * Also requires isDetailsComplete, so the cooperation check fails whenever the details check
     * fails.
     */
    private boolean isCooperationComplete(RentHouseItem rentHouseItem) {
        return !TextUtils.isEmpty(rentHouseItem.getPropertyTypeCode())
                && rentHouseItem.getFacility() != null
                && rentHouseItem.getFacility().size() > 0
                && rentHouseItem.getFloor() != 0
                && rentHouseItem.getTotalFloor() != 0
                && rentHouseItem.getLabelList() != null
                && rentHouseItem.getLabelList().size() > 0
                && isDetailsComplete(rentHouseItem);
    }

    /**
     * An isOpen value of 0 passes regardless of the other fields. Any other value requires all
     * nine fields to be non-empty or non-zero.
     */
    private boolean isDetailsComplete(RentHouseItem rentHouseItem) {
        return rentHouseItem.getIsOpen() == 0
                || (!TextUtils.isEmpty(rentHouseItem.getUnitNum())
                && !TextUtils.isEmpty(rentHouseItem.getRoomNum())
                && !TextUtils.isEmpty(rentHouseItem.getBuildingNum())
                && !TextUtils.isEmpty(rentHouseItem.getCustomerPhone())
                && !TextUtils.isEmpty(rentHouseItem.getCustomerName())
                && rentHouseItem.getCommissionRate() != 0
                && rentHouseItem.getOwnerScale() != 0
                && rentHouseItem.getCustomerScale() != 0
                && rentHouseItem.getGender() != 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared item so a later flow does not start from this one's data.
        RentHouseUtils.getInstance().clearRentHouseItem();
    }

    @Override
    public void handleResponse(BaseResponse data) {
        super.handleResponse(data);
        if(data != null) {
            switch (data.getEventCode()) {
                // Event code 60003 closes this screen.
                case 60003: {
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * When the draft is unchanged, the screen finishes at once. Otherwise the dialog's confirm
     * saves the draft and finishes, while cancel finishes without saving. Dismissing the dialog by
     * tapping outside keeps the screen open.
     */
    private void confirmExit() {
        if(RentHouseUtils.getInstance().isDraftChanged()) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitleResId(R.string.sys_tips).setMessageResId(R.string.txt_house_add_exit_hint)
                    .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // save draft
                            RentHouseUtils.getInstance().saveDraft();
                            finish();
                        }
                    }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            }).setCancelable(true).show();
        } else {
            finish();
        }
    }
}
