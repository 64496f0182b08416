/*
 * Guides creating a new second-hand listing through three steps: basic info, pictures and video,
 * then details and cooperation. Each step is opened in its own activity with request code 1, 2 or
 * 3. On start, the shared item in SecondHouseUtils is a saved draft if one exists, otherwise a new
 * empty item. Each onResume re-reads that item to mark finished steps and enable the later rows
 * and the preview and publish buttons. Preview serializes a modified copy for a web page, and
 * publish hands the item to submitSecondHouse. Leaving through back or close may ask to save a
 * draft, and the shared item is cleared on destroy.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.bean.version6.PictureDTO;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.kakao.topbroker.utils.webview.RequestJsonData;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房编辑（待完善）／编辑引导界面
 */

public class SecondHouseGuideActivity extends CBaseActivity {

    private RelativeLayout infoRow;
    private ImageView infoArrow;
    private ImageView infoSelect;
    private TextView infoStart;

    private RelativeLayout picVideoRow;
    private ImageView picVideoArrow;
    private ImageView picVideoSelect;
    private TextView picVideoStart;

    private RelativeLayout cooperationRow;
    private ImageView cooperationArrow;
    private ImageView cooperationSelect;
    private TextView cooperationStart;

    private TextView previewButton;
    private TextView publishButton;

    private LinearLayout bottomLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SecondHouseGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this, false);
        // The right text opens the help page. The back icon shows the same exit dialog as the
        // hardware back key.
        headerBar.setLineVisibility(View.GONE).setBackgroundColor(getResources().getColor(R.color.transparent)).setStatusBar(true, getResources().getColor(R.color.sys_blue)).setRightText(R.string.txt_need_help).setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ActivityWebView.open(SecondHouseGuideActivity.this, AppProfile.getHostAddress().getSecondHouseHelp(), "");
            }
        }).setBackButton(R.drawable.ico_white_close, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showExitDialog();
            }
        });
        headerBar.getTitleView().setTextColor(getResources().getColor(R.color.sys_white));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_second_house_guide);
    }

    @Override
    protected void initView() {
        infoRow = (RelativeLayout) findViewById(R.id.rl_info);
        infoArrow = (ImageView) findViewById(R.id.img_info_arrow);
        infoSelect = (ImageView) findViewById(R.id.img_info_select);
        infoStart = (TextView) findViewById(R.id.tv_info_start);

        picVideoRow = (RelativeLayout) findViewById(R.id.rl_pic_video);
        picVideoArrow = (ImageView) findViewById(R.id.img_pic_video_arrow);
        picVideoSelect = (ImageView) findViewById(R.id.img_pic_video_select);
        picVideoStart = (TextView) findViewById(R.id.tv_pic_video_start);

        cooperationRow = (RelativeLayout) findViewById(R.id.rl_cooperation);
        cooperationArrow = (ImageView) findViewById(R.id.img_cooperation_arrow);
        cooperationSelect = (ImageView) findViewById(R.id.img_cooperation_select);
        cooperationStart = (TextView) findViewById(R.id.tv_cooperation_start);

        previewButton = (TextView) findViewById(R.id.tv_preview);
        publishButton = (TextView) findViewById(R.id.tv_publish);

        bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
    }

    @Override
    protected void initData() {
        SecondHouseItem draft = SecondHouseUtils.getInstance().loadDraft();
        SecondHouseItem item = draft != null ? draft : new SecondHouseItem();
        // Later steps and refreshButtons read this shared item.
        SecondHouseUtils.getInstance().setSecondHouseItem(item);
    }

    @Override
    protected void initListener() {
        infoRow.setOnClickListener(this);
        picVideoRow.setOnClickListener(this);
        cooperationRow.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == infoRow) {
            // Results from the step screens are not read here. Their edits reach this screen
            // through the shared item, which refreshButtons re-reads in onResume.
            SecondHouseInfoActivity.start(this, 1);
        } else if (v == picVideoRow) {
            SecondSelectPicVideoActivity.start(this, 2);
        } else if (v == cooperationRow) {
            SecondHouseDetailsActivity.start(this, 3);
        } else if (v == previewButton) {
            // Preview is only enabled once the info and pictures checks pass.
            SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
            if (item != null) {
                // work on a copy so the preview fields don't leak into the edited item
                String json = AbJsonParseUtils.toJson(item);
                item = AbJsonParseUtils.fromJson(json, SecondHouseItem.class);
                // The preview gets a flat list of picture URLs built from the PictureDTOs.
                if (item.getPictures() != null) {
                    List<String> pictures = new ArrayList<>();
                    for (PictureDTO picture : item.getPictures()) {
                        pictures.add(picture.getUrl());
                    }
                    item.setPictureList(pictures);
                }
                // The room type field is overwritten with its label text on the copy.
                item.setRoomTypeStructure(item.getRoomTypeStructureLabel());
                // Unit price is total price divided by building area, for example a total of 300
                // over an area of 100 gives 3. An area of 0 skips this, which avoids dividing by
                // zero.
                if (item.getBuildingArea() != 0) {
                    item.setUnitPrice(item.getTotalPrice() / item.getBuildingArea());
                }
                // The room type and property type labels are appended after any existing labels. A
                // null list stays null on the copy when neither label is set.
                List<LabelDTO> labelList = item.getLabelList();
                if (labelList == null) {
                    labelList = new ArrayList<>();
                }
                if (!TextUtils.isEmpty(item.getRoomTypeStructureLabel())) {
                    LabelDTO label = new LabelDTO();
                    label.setName(item.getRoomTypeStructureLabel());
                    labelList.add(label);
                }
                if (!TextUtils.isEmpty(item.getPropertyTypeLabel())) {
                    LabelDTO label = new LabelDTO();
                    label.setName(item.getPropertyTypeLabel());
                    labelList.add(label);
                }
                if (labelList.size() > 0) {
                    item.setLabelList(labelList);
                }
                // The JSON is placed in RequestJsonData before the preview page opens.
                RequestJsonData.setJsonData(AbJsonParseUtils.toJson(item));
                ActivityWebView.open(this, AppProfile.getHostAddress().getSecondHousePreview(), "");
            }
        } else if (v == publishButton) {
            SecondHouseUtils.getInstance().submitSecondHouse(this, netWorkLoading);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshButtons();
    }

    // each step is only enabled once the steps before it are complete
    private void refreshButtons() {
        // With no shared item, the rows and buttons keep their last state.
        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
        if (item == null) return;
        boolean infoHasChecked = isInfoComplete(item);
        boolean picHasChecked = hasPictures(item);
        // Detail completeness also includes isContactComplete, so the third row is only checked
        // when the contact fields pass too.
        boolean detailHasChecked = isDetailComplete(item);
        if (infoHasChecked) {
            infoArrow.setVisibility(View.VISIBLE);
            infoSelect.setVisibility(View.VISIBLE);
            infoStart.setVisibility(View.GONE);
        } else {
            infoArrow.setVisibility(View.GONE);
            infoSelect.setVisibility(View.GONE);
            infoStart.setVisibility(View.VISIBLE);
        }
        if (picHasChecked) {
            picVideoArrow.setVisibility(View.VISIBLE);
            picVideoSelect.setVisibility(View.VISIBLE);
            picVideoStart.setVisibility(View.GONE);
        } else {
            picVideoArrow.setVisibility(View.GONE);
            picVideoSelect.setVisibility(View.GONE);
            // The "start" hint shows only on the first unfinished step that is reachable. Here
            // that is pictures once info is done.
            picVideoStart.setVisibility(infoHasChecked ? View.VISIBLE : View.GONE);
        }
        // The picture row is dimmed to 0.1 alpha and disabled until info is complete.
        picVideoRow.setAlpha(infoHasChecked ? 1 : 0.1f);
        picVideoRow.setEnabled(infoHasChecked);
        if (detailHasChecked) {
            cooperationArrow.setVisibility(View.VISIBLE);
            cooperationSelect.setVisibility(View.VISIBLE);
            cooperationStart.setVisibility(View.GONE);
        } else {
            cooperationArrow.setVisibility(View.GONE);
            cooperationSelect.setVisibility(View.GONE);
            cooperationStart.setVisibility((infoHasChecked && picHasChecked) ? View.VISIBLE : View.GONE);
        }
        cooperationRow.setAlpha((infoHasChecked && picHasChecked) ? 1 : 0.1f);
        cooperationRow.setEnabled(infoHasChecked && picHasChecked);

        if (infoHasChecked && picHasChecked) {
            previewButton.setEnabled(true);
            previewButton.setAlpha(1f);
        } else {
            previewButton.setEnabled(false);
            previewButton.setAlpha(0.1f);
        }

        // Publishing needs info, pictures and contact. It does not require the decoration, floors
        // or labels that isDetailComplete also checks.
        if ((infoHasChecked && picHasChecked && isContactComplete(item))) {
            publishButton.setEnabled(true);
            publishButton.setAlpha(1f);
        } else {
            publishButton.setEnabled(false);
            publishButton.setAlpha(0.1f);
        }
    }

    private boolean isInfoComplete(SecondHouseItem item) {
        // All seven fields must be set: the three text fields and sell point non-empty, and area,
        // total price and room count non-zero.
        return !(TextUtils.isEmpty(item.getVillageName())
                || TextUtils.isEmpty(item.getRoomTypeStructureCode())
                || TextUtils.isEmpty(item.getPropertyTypeCode())
                || item.getBuildingArea() == 0
                || item.getTotalPrice() == 0
                || item.getRoomCount() == 0
                || TextUtils.isEmpty(item.getSellPoint()));
    }

    private boolean hasPictures(SecondHouseItem item) {
        return (item.getPictures() != null && item.getPictures().size() > 0);
    }

    private boolean isDetailComplete(SecondHouseItem item) {
        // Details need a decoration code, a non-zero floor and total floor, at least one label,
        // and a passing contact check.
        return !(TextUtils.isEmpty(item.getDecorateStatusCode())
                || item.getFloor() == 0
                || item.getTotalFloor() == 0
                || item.getLabelList() == null
                || item.getLabelList().size() == 0
                || !isContactComplete(item));
    }

    private boolean isContactComplete(SecondHouseItem item) {
        // When getIsOpen returns 0 this passes without looking at the other fields. Otherwise all
        // nine must be set, so isOpen 1 with gender 0 fails.
        return item.getIsOpen() == 0 || !(TextUtils.isEmpty(item.getUnitNum())
                || TextUtils.isEmpty(item.getRoomNum())
                || TextUtils.isEmpty(item.getBuildingNum())
                || TextUtils.isEmpty(item.getCustomerPhone())
                || TextUtils.isEmpty(item.getCustomerName())
                || item.getCommissionRate() == 0
                || item.getOwnerScale() == 0
                || item.getCustomerScale() == 0
                || item.getGender() == 0);
    }

    @Override
    protected void onDestroy() {
        // This clears the shared item that initData set up.
        SecondHouseUtils.getInstance().clearSecondHouseItem();
        super.onDestroy();
    }

    @Override
    public void onEventReceived(BaseResponse response) {
        super.onEventReceived(response);
        if (response == null) return;
        // Event code 60001 closes this screen; the info step screen finishes on the same code.
        if (response.getEventCode() == 60001) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the default handler; it always goes through showExitDialog.
        showExitDialog();
    }

    private void showExitDialog() {
        // The dialog appears only when the draft has changed. Confirm saves the draft and closes,
        // and cancel closes without saving. Dismissing the cancelable dialog any other way leaves
        // the screen open.
        if (SecondHouseUtils.getInstance().isDraftChanged()) {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitleResId(R.string.sys_tips).setMessageResId(R.string.txt_house_add_exit_hint).setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    SecondHouseUtils.getInstance().saveDraft();
                    finish();
                }
            }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    finish();
                }
            }).setCancelable(true).show();
        } else {
            finish();
        }
    }
}
