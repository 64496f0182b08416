/*
 * Shows the result screen after a second-hand house listing is saved. It reads the house id from
 * the launching intent, loads that house's detail from the broker API, and fills the price, area,
 * layout and name views from the returned item. The item's isOpen flag picks one of two modes: a
 * value of 1 shows the share row and green tips and hides the edit link, and any other value hides
 * sharing, shows the edit link and uses orange tips. The share buttons hand the same id to
 * ShareHouseUtils with different targets. The edit link opens the editor for that id and closes
 * this screen. Views must be bound by initView before the response reaches updateView.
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
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.share.bean.ShareName;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

public class SecondHouseSuccessActivity extends CBaseActivity {

    private ImageView imgSuccess;

    private RelativeLayout layoutContent;
    private TextView tvAddSuccess;
    private TextView tvTips;
    private LinearLayout layoutInfo;
    private RelativeLayout layoutCustomerInfo;
    private TextView tvHouseName;
    private TextView tvPrice;
    private TextView tvArea;
    private TextView tvRoom;
    private TextView tvEditHouse;
    private LinearLayout shareLineLayout;
    private LinearLayout shareLayout;
    private TextView tvShareTopsFriends;
    private TextView tvShareCustomer;
    private TextView tvWechat;
    private TextView tvWechatMoments;

    private long houseId;

    private SecondHouseItem houseItem;


    /**
     * Launches this screen with the house id under the "id" extra, the same key initData reads
     * back with getLongExtra.
     */
    public static void start(Activity activity, long houseId) {
        Intent intent = new Intent(activity, SecondHouseSuccessActivity.class);
        intent.putExtra("id", houseId);
        activity.startActivity(intent);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        // The left button is set with nulls, and the right "complete" text is the header's only
        // action: it simply finishes the activity.
        headerBar.setLineVisibility(View.GONE).setImmersive(true).setLeftButton(null, null).setRightText(R.string.sys_complete).setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the click is handled.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_second_house_success);
    }

    @Override
    protected void initView() {
        layoutContent = ((RelativeLayout) findViewById(R.id.rl_content));
        imgSuccess = ((ImageView) findViewById(R.id.img_success));
        tvAddSuccess = ((TextView) findViewById(R.id.tv_add_success));
        tvTips = ((TextView) findViewById(R.id.tv_tips));
        layoutInfo = ((LinearLayout) findViewById(R.id.rl_info));
        layoutCustomerInfo = ((RelativeLayout) findViewById(R.id.tv_customer_info));
        tvHouseName = ((TextView) findViewById(R.id.tv_house_name));
        tvPrice = ((TextView) findViewById(R.id.tv_price));
        tvArea = ((TextView) findViewById(R.id.tv_area));
        tvRoom = ((TextView) findViewById(R.id.tv_room));
        tvEditHouse = ((TextView) findViewById(R.id.tv_edit_house));
        shareLineLayout = ((LinearLayout) findViewById(R.id.ll_share_line));
        shareLayout = ((LinearLayout) findViewById(R.id.ll_share));
        tvShareTopsFriends = ((TextView) findViewById(R.id.tv_share_topsfriends));
        tvShareCustomer = ((TextView) findViewById(R.id.tv_share_customer));
        tvWechat = ((TextView) findViewById(R.id.tv_wechat));
        tvWechatMoments = ((TextView) findViewById(R.id.tv_wechatmoments));
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is then sent to the detail request unchanged.
        houseId = getIntent().getLongExtra("id", 0);
        loadHouseDetail();

    }

    @Override
    protected void initListener() {
        // All five views share this activity as their listener, and onClick tells them apart by
        // comparing view identity.
        tvEditHouse.setOnClickListener(this);

        tvShareTopsFriends.setOnClickListener(this);
        tvShareCustomer.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvWechatMoments.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        if (v == tvEditHouse) {
            // Opens the editor for the same id and then finishes, so leaving the editor does not
            // come back to this result screen.
            SecondHouseEditActivity.start(this, houseId);
            finish();
        } else if (v == tvShareTopsFriends) {
            // All four share buttons pass the same type, SECOND, and differ only in the ShareName
            // target.
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.SECOND.getValue(), ShareName.XIAOGUAN_FRIENDS.getValue());
        } else if (v == tvShareCustomer) {
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.SECOND.getValue(), ShareName.KBER_FRIENDS.getValue());
        } else if (v == tvWechat) {
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.SECOND.getValue(), ShareName.WEBCHAT_FRIENDS.getValue());
        } else if (v == tvWechatMoments) {
            ShareHouseUtils.shareHouse(this, netWorkLoading, houseId, MicroStoreHouseType.SECOND.getValue(), ShareName.WEBCHAT.getValue());
        }
    }

    private void updateView() {
        // When the response carried no data, nothing here runs and layoutContent keeps its initial
        // visibility.
        if (houseItem != null) {
            layoutContent.setVisibility(View.VISIBLE);
            //隐藏转发按钮
            if (houseItem.getIsOpen() == 1) {
                // Only isOpen equal to 1 takes this branch: the share row and its divider are
                // shown, the edit link is hidden, and the tips are green.
                shareLayout.setVisibility(View.VISIBLE);
                shareLineLayout.setVisibility(View.VISIBLE);
                tvEditHouse.setVisibility(View.GONE);
                tvAddSuccess.setText(R.string.txt_second_house_title_24);
                tvTips.setText(R.string.txt_second_house_title_25);
                tvTips.setTextColor(getResources().getColor(R.color.sys_green));
            } else {
                // Any other isOpen value, including 0, hides sharing, offers the edit link instead
                // and colours the tips orange.
                shareLayout.setVisibility(View.GONE);
                shareLineLayout.setVisibility(View.GONE);
                tvEditHouse.setVisibility(View.VISIBLE);
                tvAddSuccess.setText(R.string.txt_second_house_title_27);
                tvTips.setText(R.string.txt_second_house_title_26);
                tvTips.setTextColor(getResources().getColor(R.color.sys_orange));
            }

            // The total price is divided by 10000.0 and the price unit string is appended. Double
            // concatenation does not round, so 1500000 shows "150.0" and 1234567 shows "123.4567".
            tvPrice.setText(houseItem.getTotalPrice() / 10000.0 + getResources().getString(R.string.sys_price_unit_wy));
            tvArea.setText(houseItem.getBuildingArea() + getResources().getString(R.string.sys_area_unit));
            // The three counts are turned into strings and fill the format's placeholders in room,
            // hall, toilet order.
            tvRoom.setText(String.format(getResources().getString(R.string.txt_second_house_room_hall_toilet),
                    houseItem.getRoomCount() + "", houseItem.getHallCount() + "", houseItem.getToiletCount() + ""));
            tvHouseName.setText(houseItem.getVillageName());
        }

    }

    private void loadHouseDetail() {
        // Builds the detail request for houseId, applies the common result transform, and binds
        // the stream to this activity's lifecycle. NetSubscriber is given netWorkLoading for the
        // loading display.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getHouseSecondDetail(houseId)
                .compose(Transform.<SecondHouseItem>applyCommonTransform())
                .compose(this.<KKHttpResult<SecondHouseItem>>bindToLifecycle())
                .subscribe(new NetSubscriber<SecondHouseItem>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<SecondHouseItem> t) {
                        // Only the success path is overridden here. If getData returns null,
                        // updateView skips everything.
                        houseItem = t.getData();
                        updateView();
                    }
                });
    }

}
