/*
 * Shows the outcome page after a rent listing is saved, loading the listing from the server by id
 * and filling the page from it. start() puts the id under the "id" extra; initData reads it back
 * and calls loadHouseDetail, whose success callback stores the item and calls refreshHouseInfo.
 * Whether the listing is open (isOpen == 1) decides between showing the share row and showing the
 * edit link, and which title, tip text and tip color appear. Tapping edit opens
 * RentHouseEditActivity for the same id and closes this page; the header's right button only
 * closes it.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.share.bean.ShareName;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * 发布成功
 */
public class RentHouseSuccessActivity extends CBaseActivity {


    /** 内容布局 */
    private RelativeLayout contentLayout;
    /** 发布成功图片 */
    private ImageView successImage;
    /** 发布成功显示 */
    private TextView addSuccessText;
    /** 提示 */
    private TextView tipsText;
    /** 信息布局 */
    private LinearLayout infoLayout;
    /** 客户信息 */
    private RelativeLayout customerInfoLayout;
    /** 小区名称 */
    private TextView houseNameText;
    /** 价格 */
    private TextView priceText;
    /** 面积 */
    private TextView areaText;
    /** 房间，厅，卫 */
    private TextView roomText;
    /** 编辑房源 */
    private TextView editHouseText;
    /** line */
    private LinearLayout shareLine;
    /** 分享 */
    private LinearLayout shareLayout;
    /** TopsFriends */
    private TextView shareTopsFriendsText;
    /** 客户 */
    private TextView shareCustomerText;
    /** 微信 */
    private TextView wechatText;
    /** 朋友圈 */
    private TextView wechatMomentsText;

    /** 房屋信息 */
    private RentHouseItem houseItem;
    /** 房源id */
    private long houseId;


    /**
     * The id travels under the key "id", which initData reads with a default of 0L, so both places
     * must keep the same key.
     */
    public static void start(Activity activity, long houseId) {
        Intent intent = new Intent(activity, RentHouseSuccessActivity.class);
        intent.putExtra("id", houseId);
        activity.startActivity(intent);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_rent_house_success);
    }


    @Override
    public void initHeaderBar() {
        // The left button is given null values and the right "complete" text only finishes,
        // without setting a result.
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE)
                .setShowTitle(true)
                .setLeftButton(null, null)
                .setRightText(R.string.sys_complete)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
    }


    @Override
    protected void initView() {
        // initListener dereferences several of these fields, so this lookup must have run before
        // listeners are attached.
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        successImage = (ImageView) findViewById(R.id.img_success);
        addSuccessText = (TextView) findViewById(R.id.tv_add_success);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        infoLayout = (LinearLayout) findViewById(R.id.rl_info);
        customerInfoLayout = (RelativeLayout) findViewById(R.id.tv_customer_info);
        houseNameText = (TextView) findViewById(R.id.tv_house_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        areaText = (TextView) findViewById(R.id.tv_area);
        roomText = (TextView) findViewById(R.id.tv_room);
        editHouseText = (TextView) findViewById(R.id.tv_edit_house);
        shareLine = (LinearLayout) findViewById(R.id.ll_share_line);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareTopsFriendsText = (TextView) findViewById(R.id.tv_share_topsfriends);
        shareCustomerText = (TextView) findViewById(R.id.tv_share_customer);
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        wechatMomentsText = (TextView) findViewById(R.id.tv_wechatmoments);
    }


    @Override
    protected void initData() {
        // With no extra the id is 0L, and the detail request is still sent with that value.
        houseId = getIntent().getLongExtra("id", 0L);

        // The request is asynchronous; contentLayout is made visible only in refreshHouseInfo, so
        // until a response with data arrives the page keeps whatever visibility the layout
        // declares.
        loadHouseDetail();
    }


    @Override
    protected void initListener() {
        // All five views route to this activity's onClick, which tells them apart by comparing the
        // view reference.
        editHouseText.setOnClickListener(this);
        shareTopsFriendsText.setOnClickListener(this);
        shareCustomerText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        wechatMomentsText.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base class handling runs first for every click, before the view-specific branches
        // below.
        super.onClick(v);

        if (v == editHouseText) {
            RentHouseEditActivity.start(RentHouseSuccessActivity.this, houseId);
            // Finishing right after starting the editor removes this page from the back stack, so
            // backing out of the editor does not return here.
            finish();
        }
        else if (v == shareTopsFriendsText) {
            // All four share buttons send the same houseId and the same type, RENT; only the
            // ShareName channel differs. They are only shown when the listing is open.
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.RENT.getValue(), ShareName.XIAOGUAN_FRIENDS.getValue());
        }
        else if (v == shareCustomerText) {
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.RENT.getValue(), ShareName.KBER_FRIENDS.getValue());
        }
        else if (v == wechatText) {
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.RENT.getValue(), ShareName.WEBCHAT_FRIENDS.getValue());
        }
        else if (v == wechatMomentsText) {
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.RENT.getValue(), ShareName.WEBCHAT.getValue());
        }
    }


    /** 刷新房源数据 */
    private void refreshHouseInfo() {
        // The response may carry no data; then nothing on the page is updated and the content
        // layout is left as it was.
        if (houseItem == null) {
            return;
        }

        contentLayout.setVisibility(View.VISIBLE);

        //公开房源
        if (houseItem.getIsOpen() == 1) {
            // Open listing: the share row and its divider are shown and the edit link is hidden,
            // with the green tip.
            shareLayout.setVisibility(View.VISIBLE);
            shareLine.setVisibility(View.VISIBLE);
            editHouseText.setVisibility(View.GONE);
            addSuccessText.setText(R.string.txt_second_house_title_24);

            tipsText.setText(R.string.txt_second_house_title_25);
            tipsText.setTextColor(getResources().getColor(R.color.sys_green));
        }
        //未公开房源
        else {
            // Listing not open: sharing is hidden and the edit link is offered instead, with the
            // tip in orange.
            shareLayout.setVisibility(View.GONE);
            shareLine.setVisibility(View.GONE);
            editHouseText.setVisibility(View.VISIBLE);
            addSuccessText.setText(R.string.txt_second_house_title_27);

            tipsText.setText(R.string.txt_second_house_title_26);
            tipsText.setTextColor(getResources().getColor(R.color.sys_orange));
        }

        // The number is concatenated directly with the unit string, so a price of 3000 shows as
        // "3000" followed by the rental unit text.
        priceText.setText(houseItem.getPrice() + getResources().getString(R.string.sys_price_rental));
        areaText.setText(houseItem.getArea() + getResources().getString(R.string.sys_area_unit));
        // Each count is turned into a String with + "" and passed as three format arguments in
        // room, hall, toilet order; for 2 rooms, 1 hall and 1 toilet the arguments are "2", "1",
        // "1", so the resource string must take three string arguments in that order.
        roomText.setText(String.format(getResources().getString(R.string.txt_second_house_room_hall_toilet), houseItem.getRoomCount() + "", houseItem.getHallCount() + "", houseItem.getToiletCount() + ""));
        houseNameText.setText(houseItem.getVillageName());
    }


    /** 加载房屋详情 */
    private void loadHouseDetail() {
        // The call is bound to this activity's lifecycle through bindToLifecycle, and
        // netWorkLoading is handed to the subscriber; only onSuccess is overridden, so failures
        // fall to NetSubscriber's own handling.
        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .getHouseRentDetail(houseId)
                .compose(Transform.<RentHouseItem>applyCommonTransform())
                .compose(this.<KKHttpResult<RentHouseItem>>bindToLifecycle())
                .subscribe(new NetSubscriber<RentHouseItem>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<RentHouseItem> d) {
                        // getData may return null; refreshHouseInfo returns early in that case.
                        houseItem = d.getData();
                        refreshHouseInfo();
                    }
                });
    }
}
