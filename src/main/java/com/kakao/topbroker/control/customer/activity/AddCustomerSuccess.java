/*
 * Shows a confirmation screen after a customer has been added, filling its labels from the
 * submitted customer form carried in the launching intent. start packs the form, and the add
 * result when present, into the intent, launches this screen and finishes the caller. initData
 * reads the extras back and writes the name, first phone, room, area and price, choosing which
 * demand object to read by demand type. Tapping the recommend label opens building recommendation
 * with a customer bean built from the form, or, when the broker's outlet id is not positive, a
 * dialog that leads to a store-binding web page.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.KKBeanTagMeasUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.CustomerAddResultDTO;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.post.addcustomer.BrokerCustomerAppFormVO;
import com.kakao.topbroker.bean.post.addcustomer.BrokerCustomerFormVOBean;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public class AddCustomerSuccess extends CBaseActivity {
    /**
     * Also the click target for recommending; initData makes it visible only for demand type 2 and
     * invisible for types 1, 3 and 6, and any other type keeps the layout's setting.
     */
    private TextView    tuikeView;          //推客
    private TextView    houseView;          //楼盘名称
    private TextView    roomView;           //室
    private TextView    areaView;           //面积
    private TextView    priceView;          //价格
    private TextView    customerPhoneView;  //客户号码
    private TextView    customerNameView;   //客户名字

    /**
     * Read from the intent in initData; it can be null because start adds this extra only when it
     * is non-null.
     */
    private CustomerAddResultDTO addResultDTO;

    /**
     * The submitted form. initData finishes the screen when it or its nested customer form is
     * null, so later handlers such as widgetClick depend on both being set.
     */
    private BrokerCustomerAppFormVO customerAddInfo;

    /**
     * The extra keys written here must match the ones initData reads. The caller is finished right
     * after the launch, so it does not stay beneath this screen.
     */
    public static void start(Activity context, CustomerAddResultDTO addResultDTO, BrokerCustomerAppFormVO customerAddInfo){
        Intent intent = new Intent(context, AddCustomerSuccess.class);
        if(AbPreconditions.isNotNull(addResultDTO)) {
            intent.putExtra("CustomerAddResultDTO",addResultDTO);
        }
        intent.putExtra("AddCustomerInfo",customerAddInfo);
        KJActivityManager.getInstance().startActivity(context, intent);
        context.finish();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.act_addcustomer_success);
    }

    @Override
    public void initHeader() {
       headerBar = new HeaderBar(this);
       headerBar.setMode(0);
       headerBar.setTitle(BaseLibConfig.getString(R.string.custom_add_success_title));
    }

    @Override
    protected void initView() {
        tuikeView = findView(R.id.tv_tuike);
        houseView = findView(R.id.tv_house);
        roomView = findView(R.id.tv_room);
        areaView = findView(R.id.tv_area);
        priceView = findView(R.id.tv_price);
        customerPhoneView = findView(R.id.tv_customer_phone);
        customerNameView = findView(R.id.tv_customer_name);
    }

    @Override
    protected void initData() {
        // Both extras are Serializable, and the keys match the ones written in start.
        addResultDTO = (CustomerAddResultDTO)getIntent().getSerializableExtra("CustomerAddResultDTO");
        customerAddInfo = (BrokerCustomerAppFormVO)getIntent().getSerializableExtra("AddCustomerInfo");
        // Bails out before any view is touched, since every line below dereferences the nested
        // customer form.
        if(!AbPreconditions.isNotNull(customerAddInfo) ||! AbPreconditions.isNotNull(customerAddInfo.getBrokerCustomerFormVO())){
            finish();
            return;
        }
        AbNameAndGenderUtils.setNameWithGender(customerNameView,customerAddInfo.getBrokerCustomerFormVO().getCustomerName(),customerAddInfo.getBrokerCustomerFormVO().getGender());
        if(AbPreconditions.isNotEmpty(customerAddInfo.getBrokerCustomerFormVO().getBrokerCustomerPhone())){
            // Only the first phone in the list is shown.
            String phone = customerAddInfo.getBrokerCustomerFormVO().getBrokerCustomerPhone().get(0).getRealPhone();
            customerPhoneView.setText(phone);
        }
        if(AbPreconditions.isNotNull(customerAddInfo)){
            // Each demand type reads its own demand object. Types 1 and 6 show the house label
            // with a village name and append unit strings to the raw price and area. Types 2 and 3
            // show the prepared max-price and area-type text as is. Any other type leaves these
            // three labels untouched.
            if(customerAddInfo.getDemandType() == 1){
                tuikeView.setVisibility(View.INVISIBLE);
                houseView.setVisibility(View.VISIBLE);
                houseView.setText(customerAddInfo.getCustomerSellDemandVO().getVillageName());
                priceView.setText(customerAddInfo.getCustomerSellDemandVO().getPrice()+BaseLibConfig.getString(R.string.sys_price_average_wy));
                areaView.setText(customerAddInfo.getCustomerSellDemandVO().getBuildArea()+BaseLibConfig.getString(
                     R.string.sys_area_unit));
            }else if(customerAddInfo.getDemandType() == 2){
                tuikeView.setVisibility(View.VISIBLE);
                priceView.setText(customerAddInfo.getCustomerPurchaseDemandVO().getMaxPriceDes());
                areaView.setText(customerAddInfo.getCustomerPurchaseDemandVO().getAreaType());
            }else if(customerAddInfo.getDemandType() == 3){
                tuikeView.setVisibility(View.INVISIBLE);
                priceView.setText(customerAddInfo.getCustomerWantDemandVO().getMaxPriceDes());
                areaView.setText(customerAddInfo.getCustomerWantDemandVO().getAreaType());
            }else if(customerAddInfo.getDemandType() == 6){
                tuikeView.setVisibility(View.INVISIBLE);
                houseView.setVisibility(View.VISIBLE);
                houseView.setText(customerAddInfo.getCustomerRentDemandVO().getVillageName());
                priceView.setText(customerAddInfo.getCustomerRentDemandVO().getPrice()+BaseLibConfig.getString(R.string.sys_price_unit_y));
                areaView.setText(customerAddInfo.getCustomerRentDemandVO().getBuildArea()+BaseLibConfig.getString(R.string.sys_area_unit));
            }
        // roomCount is taken for the current demand type. Example: a count of 4 shows the
        // tb_room_unlimited text, 0 shows assistant_room_unlimited, and 2 shows the tag label for
        // 2 followed by the room unit.
        if(customerAddInfo.roomCount(customerAddInfo.getDemandType())>3){
            roomView.setText(R.string.tb_room_unlimited);
        }else if(customerAddInfo.roomCount(customerAddInfo.getDemandType())<1){
            roomView.setText(R.string.assistant_room_unlimited);
        }else{
            roomView.setText(KKBeanTagMeasUtils.getInstance().getTagLabel(customerAddInfo.roomCount(customerAddInfo.getDemandType()))+BaseLibConfig.getString(R.string.room));
         }
       }
    }

    @Override
    protected void initListener() {
        // The activity itself handles this click, through widgetClick.
        bindClick(tuikeView, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if(id == R.id.tv_tuike){
            // Only an outlet id above zero lets the broker recommend buildings; otherwise the
            // bind-store dialog is shown instead.
            if(AbUserCenter.getBrokerDetail().getOutletId()>0){
                BrokerCustomerFormVOBean brokerCustomerFormVO = customerAddInfo.getBrokerCustomerFormVO();
                // Copies into a list-item bean the fields the recommendation screen needs from the
                // form; a null name or picture URL becomes an empty string.
                CustomerListItemBean bean = new CustomerListItemBean();
                bean.setGender(brokerCustomerFormVO.getGender());
                bean.setCustomerId(brokerCustomerFormVO.getCustomerId());
                bean.setCustomerName(AbStringUtils.nullToEmpty(brokerCustomerFormVO.getCustomerName()));
                bean.setPicUrl(AbStringUtils.nullToEmpty(brokerCustomerFormVO.getPicUrl()));
                // clientId is copied only when it is positive, so otherwise the bean keeps its own
                // default.
                if (brokerCustomerFormVO.getClientId() > 0) {
                    bean.setClientId(brokerCustomerFormVO.getClientId());
                }
                bean.setBrokerCustomerPhone(brokerCustomerFormVO.getBrokerCustomerPhone());
                RecommendBuildings2CustomerActivity.startWithCustomer(((Activity) mContext), bean);
            }else{
                showBindStoreDialog();
            }
        }
    }

    /**
     * Confirm dismisses the dialog and opens the store-binding page from the host profile in a web
     * view started for result with request code 404; cancel only dismisses.
     */
    private void showBindStoreDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("只有绑定门店编码的经纪人才能推荐客户哦!").setPositiveButton(R.string.sys_submit, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO instrumentation before handling it.
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                ActivityWebView.openForResult(AddCustomerSuccess.this, AppProfile.getHostAddress().getBindStoreUrl(),"",404);
            }
        }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
