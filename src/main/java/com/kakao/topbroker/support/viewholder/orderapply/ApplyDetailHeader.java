/*
 * Builds the header of the application detail: customer name, first phone number and building
 * name. Tapping the customer call icon opens a bottom popup that lists up to three numbers;
 * choosing one opens the dialer with that number. Tapping the company row opens the order detail
 * URL in a web view. setHeaderInfo and setPhones supply the shared state read by these click
 * paths, and fillSubmitBean copies the customer and building ids into the request.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.orderdetail.OrderDeatailBean;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.util.List;

/**
 * describe:header部分
 */
public class ApplyDetailHeader extends BaseViewHoldModle<String> implements View.OnClickListener {

    /**
     * Needed to build the popup, open the web view and start the dialer; createView requires an
     * Activity context.
     */
    private Activity activity;
    private TextView nameText;
    private TextView phoneText;

    private TextView buildingNameText;

    private ImageView customerCallIcon;
    private ImageView buildingCallIcon;


    private View bottomLayout;
    private View companyLayout;
    /**
     * Both ids stay 0 until setHeaderInfo runs.
     */
    private int customerId;
    private int buildingId;

    /**
     * Supplies the URL for the company row; it may be null, and onClick checks for that.
     */
    private OrderDeatailBean orderDetail;

    /**
     * Read both when the popup is built and when an item is tapped; item values 0 to 2 index into
     * this list.
     */
    private List<PhonesBean> phones;

    public View createView(Context context) {
        AbPreconditions.checkArgument(context instanceof Activity);

        activity = (Activity)context;
        rootView = View.inflate(context, R.layout.head_of_applydetail,null);
        buildingNameText = (TextView) AbViewUtil.findView(rootView,R.id.tv_building_name);

        nameText = (TextView) AbViewUtil.findView(rootView,R.id.tv_name);
        customerCallIcon = (ImageView) AbViewUtil.findView(rootView,R.id.iv_customer_call);
        companyLayout = AbViewUtil.findView(rootView,R.id.rl_company);

        phoneText = (TextView) AbViewUtil.findView(rootView,R.id.tv_phone);
        bottomLayout = AbViewUtil.findView(rootView,R.id.ll_bottom);
        buildingCallIcon = (ImageView) AbViewUtil.findView(rootView,R.id.iv_building_call);

        // Only the company row and the customer call icon get click handling here; the building
        // call icon only has its visibility toggled.
        AbViewUtil.setThrottledClickListener(companyLayout,this);
        AbViewUtil.setThrottledClickListener(customerCallIcon,this);

        return rootView;
    }

    public void setHeaderInfo(int customerId,String name,String buildingName,int buildingId,OrderDeatailBean orderDetai){
        nameText.setText(name);
        buildingNameText.setText(buildingName);
        this.buildingId = buildingId;
        this.customerId = customerId;
        this.orderDetail = orderDetai;
    }

    public void setPhones(List<PhonesBean> phonesBean){
        this.phones = phonesBean;

        // Only the first number is displayed. A null or empty list leaves the previous text in
        // place.
        if(AbPreconditions.isNotEmpty(phones)){
            phoneText.setText(phones.get(0).getVisiablePhone());
        }
    }

    public void setBottomVisible(boolean visible){
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBuildingCallVisible(boolean visible){
        buildingCallIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 电话框
     */
    private IMBottomPopup phonePopup;


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if(id ==  R.id.iv_customer_call){
            // With no phones, tapping the call icon does nothing.
            if(AbPreconditions.isNotEmpty(phones)){
                showPhonePopup(v);
            }
        }else if(id == R.id.rl_company){
            // The web view opens only when detail data with a non-empty URL is present.
            if(orderDetail != null &&!TextUtils.isEmpty(orderDetail.getUrl())){
                ActivityWebView.open(activity,orderDetail.getUrl(),"");
            }
        }
    }

    /**
     * 显示电话框
     */
    protected void showPhonePopup(View anchor) {
        // The popup is created once and reused; on later shows its old actions are cleared first,
        // so items do not pile up.
        if(phonePopup == null){
            phonePopup = new IMBottomPopup(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
        }else{
            phonePopup.cleanAction();//清除
        }
        //添加手机
        if(AbPreconditions.isNotEmpty(phones)) {
            // Each item carries its list index as its value, and empty numbers are skipped. For
            // example, two phones with an empty second one give a single item with value 0.
            // Entries beyond the third are ignored.
            if (!TextUtils.isEmpty(phones.get(0).getVisiablePhone())) {
                phonePopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + phones.get(0).getVisiablePhone() + "</font>"), false, 0, false));
            }
            if (phones.size() > 1 && !TextUtils.isEmpty(phones.get(1).getVisiablePhone())) {
                phonePopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + phones.get(1).getVisiablePhone() + "</font>"), false, 1, false));
            }
            if (phones.size() > 2 && !TextUtils.isEmpty(phones.get(2).getVisiablePhone())) {
                phonePopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + phones.get(2).getVisiablePhone() + "</font>"), false, 2, false));
            }
            // The cancel button is reset each time, with the same font-color wrapping as the
            // numbers.
            phonePopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_cancel) + "</font>"));
            phonePopup.showPop(anchor);
        }
    }

    /**
     * Created with the object, so it is ready before the popup first uses it.
     */
    IMBottomPopup.OnPopupItemOnClickListener popupItemListener = new IMBottomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            // Dispatches on the item's stored value rather than its position, so skipped empty
            // numbers do not shift the mapping. ACTION_DIAL only opens the dialer pre-filled with
            // the number; it does not place the call.
            switch (item.mItemValue) {
                case 0:
                    //拨打电话
                    if (!TextUtils.isEmpty(phones.get(0).getVisiablePhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(0).getVisiablePhone()));
                        activity.startActivity(intent);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(phones.get(1).getVisiablePhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(1).getVisiablePhone()));
                        activity.startActivity(intent);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(phones.get(2).getVisiablePhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(2).getVisiablePhone()));
                        activity.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Writes the ids stored by setHeaderInfo, or 0 if it never ran; it returns false only for a
     * null bean.
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean){
        if(AbPreconditions.isNotNull(bean)){
            bean.setCustomerId(customerId);
            bean.setBuildingId(buildingId);
            return true;
        }
        return false;
    }

}
