/*
 * Handles every click in the purchase-demand list and branches on the clicked view's id. A tap on
 * the row root opens a detail screen chosen by the business code. A tap on the QR image builds a
 * visit code and shows the QR pop-up, first asking for the rest of the phone number when it is
 * incomplete, with QrcodeCompleteCallBack and ReplacePhoneSubscriber finishing that path. A tap on
 * the apply button opens the application screen with the order data. In each branch the row
 * position comes from the tag that BuyHouseAdapter.convert set.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.support.utils.AbCommonCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.QrcodeScanBean;
import com.kakao.topbroker.bean.get.QrCodeBean;
import com.kakao.topbroker.bean.get.customdetail.OrderListBean;
import com.kakao.topbroker.control.myorder.activity.ActGotoApplication;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.kakao.topbroker.utils.ConfigMe;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.intentbuild.AbIntentBuilder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

import java.util.ArrayList;

class BuyHouseItemClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the data list, the context for launching screens and the customer name.
     */
    final BuyHouseAdapter adapter;

    BuyHouseItemClickListener(BuyHouseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.item_rootview) {
            //进入详情
            if (AbPreconditions.isNotNull(v.getTag(R.id.id_sort_select_tag))) {
                // The tag is stored as an Integer, so it is turned to text and parsed back. If
                // parsing fails, -1 is used.
                int position = AbStringUtils.toInt(v.getTag(R.id.id_sort_select_tag).toString(), -1);
                OrderListBean businessBean = adapter.getDatas().get(position);
                Intent intent = new Intent();
                // The business code picks the target. Codes 1 and 5 open the order detail, 2 opens
                // the cooperation detail, and 3 and 4 open a web page. Any other code does
                // nothing.
                switch (businessBean.getBusinessCode()) {
                    case 1:
                        //详情界面
                        ActOrderDetail.launch(adapter.mContext, String.valueOf(businessBean.getOrderNo()));
                        break;
                    case 2:
                        //详情界面
                        try {
                            // The order number must parse as a long. If it does not, the stack
                            // trace is printed and no screen opens.
                            CooperationDetailActivity.startByDemandId(adapter.mContext, Long.parseLong(businessBean.getOrderNo()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        //详情界面
                        intent.setClass(adapter.mContext, ActivityWebView.class);
                        intent.putExtra("title", BaseLibConfig.getString(R.string.sfd_home_title));
                        // For order number 123, the URL is decorationDetail followed by "?ID=123".
                        intent.putExtra("url", ConfigMe.getInstance().decorationDetail + "?ID=" + businessBean.getOrderNo());
                        adapter.mContext.startActivity(intent);
                        break;
                    case 4:
                        // 详情界面
                        intent.setClass(adapter.mContext, ActivityWebView.class);
                        intent.putExtra("title", BaseLibConfig.getString(R.string.sfd_home_title));
                        // This works like case 3, but with a different base URL and a
                        // businessNumber query parameter.
                        intent.putExtra("url", ConfigMe.getInstance().webBusinessDetailUrl + "?businessNumber=" + businessBean.getOrderNo());
                        adapter.mContext.startActivity(intent);
                        break;
                    case 5:
                        //详情界面
                        ActOrderDetail.launch(adapter.mContext, String.valueOf(businessBean.getOrderNo()));
                        break;
                    default:
                        break;
                }
            }
        } else if (i == R.id.iv_buy_house_qrcode) {
            //带看小名片
            if (AbPreconditions.isNotNull(v.getTag(R.id.id_sort_select_tag))) {
                int position = AbStringUtils.toInt(v.getTag(R.id.id_sort_select_tag).toString(), -1);

                try {
                    // Any exception in this block, such as a bad index, is caught below and only
                    // printed.
                    QrCodeBean qrCode = adapter.getDatas().get(position).getQrCode();
                    // A row without QR data ignores the tap.
                    if (qrCode == null) {
                        return;
                    }
                    AbPreconditions.checkPositionIndex(position, adapter.getCount());
                    // Appending the empty string turns the suffix into text. It later becomes the
                    // start of the completed phone number.
                    String subfixOfPhone = adapter.getDatas().get(position).getCustomerPhoneList().get(0).getSubfixOfPhone() + "";
                    QrcodeScanBean qrcodeScanBean = new QrcodeScanBean();
                    qrcodeScanBean.setF_BuildingKid(String.valueOf(qrCode.getBuildingId()));
                    qrcodeScanBean.setF_WeiXinBrokerKid(String.valueOf(qrCode.getWeiXinBrokerId()));
                    qrcodeScanBean.setKid(String.valueOf(qrCode.getkId()));
                    qrcodeScanBean.setType(String.valueOf(qrCode.getType()));
                    // By default the visit code is the JSON form of the building, broker, kid and
                    // type ids.
                    String visitCode = "" + AbJsonParseUtils.toJson(qrcodeScanBean);
                    // When this flag is 1, the server-supplied QR string replaces the JSON. If
                    // that string is empty, a hint is shown and nothing else happens.
                    if (qrCode.getIsBgyCustomer() == 1) {
                        visitCode = qrCode.getQrCode();
                        if (StringUtil.isNullText(visitCode)) {
                            AbToast.show(R.string.tb_bgy_hint);
                            return;
                        }
                    }
                    // If the row has no phones, no pop-up is shown at all.
                    if (AbPreconditions.isNotEmpty(adapter.getDatas().get(position).getCustomerPhoneList())) {
                        //需要补充号码
                        if (adapter.getDatas().get(position).getCustomerPhoneList().get(0).isNeedCompletePhone()) {
                            AbQrcodeVisitTools.showPhoneCompileDialog(new
                                            QrcodeCompleteCallBack(this,
                                            position, subfixOfPhone, visitCode, v),
                                    (Activity) adapter.mContext, adapter.getDatas().get(position).getCustomerPhoneList().get(0));
                        } else {
                            adapter.showQrcodeVisit(position, visitCode, v);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (i == R.id.tv_buy_house_bring) {
            //申请带看
            int position = AbStringUtils.toInt(v.getTag(R.id.id_sort_select_tag).toString(), -1);
            // Other codes leave orderType at -1, so no screen is launched. The mapping matches the
            // codes for which setButtonVisibility shows the button.
            int orderType = -1;
            int code = adapter.getDatas().get(position).getStatusCode();
            switch (code) {
                case 22:
                case 29:
                    orderType = 1;
                    break;
                case 32:
                case 39:
                    orderType = 2;
                    break;
                default:
                    break;
            }

            if (orderType > 0) {
                // The extras pass the order, customer and building data, plus the server time as
                // currentTime.
                AbIntentBuilder builder = new AbIntentBuilder().setContext(adapter.mContext).setClass(ActGotoApplication.class)
                        .putExtra("dataType", String.valueOf(orderType)).putExtra("orderNo", adapter.getDatas()
                                .get(position).getOrderNo()).putExtra("recommendId", adapter.getDatas()
                                .get(position).getRecommendId()).putExtra("customerId", adapter.getDatas()
                                .get(position).getCustomerId()).putExtra("customerName", adapter.customerName)
                        .putExtra("bulidName", adapter.getDatas().get(position).getTitle()).putExtra
                                ("buildingId", adapter.getDatas().get(position)
                                        .getBuildingId())
                        .putExtra("isComeLook", adapter.getDatas().get(position).getIsComeLook()).putExtra("pushTime", adapter.getDatas()
                                .get(position).getUpdateTime()).putExtra("currentTime", AbCommonCenter.getServerTime());
                if (AbPreconditions.isNotEmpty(adapter.getDatas().get(position).getCustomerPhoneList())) {
                    // The phone list is cast to ArrayList. A bean that returns another List type
                    // would throw ClassCastException here.
                    builder.putExtra("PhonesBean", (ArrayList) adapter.getDatas().get(position).getCustomerPhoneList());
                }
                // mContext must be an Activity for this cast.
                KJActivityManager.getInstance().startActivity((Activity) adapter.mContext, builder.build());
            }
        }
    }


}
