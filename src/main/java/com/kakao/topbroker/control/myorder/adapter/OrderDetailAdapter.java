/*
 * Renders the entries of an order detail list in a RecyclerView. Each row shows a status name
 * coloured by its status code, a creation time, info text whose phone number can be tapped to
 * dial, a three-column picture grid and a QR code icon. Callers pass the order type, QR data,
 * visit type and customer details through setters, and every row reads these shared values when it
 * binds. Tapping the QR icon goes to the adapter listener. visitQrcode then builds the QR payload,
 * may ask the user to complete the first phone number through a dialog and a server call, and
 * finally shows the visit popup.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.QrcodeScanBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.QrCodeBean;
import com.kakao.topbroker.bean.get.orderdetail.DetailItemBean;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.LocaleUtils;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.List;

public class OrderDetailAdapter extends CommonRecyclerviewAdapter {
    /**
     * Header rows of the wrapping adapter in front of the first item.
     */
    private int headCount;

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    /**
     * Shared by all rows: the QR icon and visitQrcode both need it, and while it is null no icon
     * is shown and visitQrcode returns at once.
     */
    private QrCodeBean qrCode;
    /**
     * Starts at -1, which matches neither order type checked in bindItem, so the QR icon stays
     * hidden until setOrderType is called.
     */
    private int orderType = -1;
    /**
     * The constructor casts the context, so the adapter must be created with an Activity or
     * construction fails with a ClassCastException.
     */
    private Activity activity;
    int visitType;                //来访方式
    String customerName;        //客户姓名
    String customerId;            //客户ID
    /**
     * Only the first entry is read by visitQrcode, and a successful completion replaces its real
     * phone.
     */
    List<PhonesBean> phones;    //手机号码

    public OrderDetailAdapter(Context mContext) {
        super(mContext, R.layout.item_order_layout);
        activity = (Activity) mContext;
    }


    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public void setCustomerInfo(String cName, List<PhonesBean> cPhones, String kid) {
        this.customerName = cName;
        this.customerId = kid;
        this.phones = cPhones;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setQrCode(QrCodeBean qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, Object item, final int position) {
        // Every item in the data list must be a DetailItemBean, or this cast throws.
        DetailItemBean model = (DetailItemBean) item;
        bindItem(holder, model, position);
    }

    protected void bindItem(final ViewRecycleHolder holder, final DetailItemBean model, final int position) {
        final TextView tvName = holder.getView(R.id.tv_topic_name);
        TextView tvDate = holder.getView(R.id.tv_time);
        final TextView tvDescription = holder.getView(R.id.tv_description);
        ImageView ivQrcode = holder.getView(R.id.iv_qrcode);
        RecyclerView recyclerView = holder.getView(R.id.xRecyclerView);
        View rl_desview = holder.getView(R.id.rl_desview);
        // A new picture adapter is built on each bind from this row's URL list, so a recycled view
        // never shows another row's images.
        OrderDetailPicsAdapter pAdapter = new OrderDetailPicsAdapter(activity, model.getPicUrlList());
        new RecyclerBuild(recyclerView).gridLayout(3)
                .bindAdapter(pAdapter, false);
        // Picture captions appear only for the six status codes accepted by isQrcodeStatus.
        pAdapter.setShowAttentionCount(isQrcodeStatus(model.getStatusCode()));
        if (AbPreconditions.isNotEmpty(pAdapter.getDatas())) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        ivQrcode.setTag(R.id.id_sort_select_tag, position);
        // The icon shows only when a QR bean is set and the order type and row status are both 11
        // or both 81. For example, order type 11 with a row status of 81 hides it.
        setQrCodeVisibility(ivQrcode, qrCode, (orderType == 11 && model.getStatusCode() == 11) ||
                (orderType == 81 && model.getStatusCode() == 81));
        ivQrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no adapter listener set, a tap on the icon does nothing.
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemClick(R.id.iv_qrcode, holder);
                }
            }
        });
        setStatusText(tvName, model.getStatusName(), model.getStatusCode());
        SpannableString ss = new SpannableString(model.getInfo());
        // When a number is found, a clickable span covers its first occurrence in the info text.
        // For example, with info "tel 12345" the span runs from 4 to 9.
        final String phoneText = StringUtil.findPhoneNumber(model.getInfo());
        if (phoneText != null) {
            ss.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Link colour with no underline, so the number reads as a link without the
                    // default underline.
                    ds.setColor(activity.getResources().getColor(R.color.color_0091e8));
                    ds.setUnderlineText(false);
                }

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Dials the number found in the info text, not the customer's stored phones.
                    PhoneUtils.callPhone(activity, phoneText);
                }
            }, model.getInfo().indexOf(phoneText), model.getInfo().indexOf(phoneText) + phoneText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvDescription.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());


        // The container is hidden only when there are neither pictures nor text. With pictures but
        // no text, only the text view is hidden.
        if (AbPreconditions.isNotEmpty(model.getPicUrlList()) || !TextUtils.isEmpty(model.getInfo())) {//有文字或者图
            rl_desview.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(model.getInfo())) {
                tvDescription.setVisibility(View.GONE);
            } else {
                tvDescription.setVisibility(View.VISIBLE);
            }
        } else {
            rl_desview.setVisibility(View.GONE);
        }
        // If formatting fails, the date view is cleared.
        try {
            // createTime is formatted as year/month/day hour:minute, and any failure leaves the
            // date blank instead of crashing the bind.
            tvDate.setText(LocaleUtils.formatDate(model.getCreateTime(), "yyyy/MM/dd HH:mm"));
        } catch (Exception e) {
            tvDate.setText("");
        }
    }

    /**
     * True for exactly six codes, 22 through 72 in steps of ten. Any other code, including 11 and
     * 81, returns false.
     */
    private boolean isQrcodeStatus(int statusCode) {
        return statusCode == 22 || statusCode == 32
                || statusCode == 42 || statusCode == 52
                || statusCode == 62 || statusCode == 72;
    }


    private void setStatusText(TextView tvStatus, String orderStatus, int statusCode) {
        tvStatus.setText(orderStatus);
        // The colour resource comes from the shared status colour lookup, keyed by the row's
        // status code.
        tvStatus.setTextColor(activity.getResources().getColor(AbQrcodeVisitTools.getStatusColorRes(statusCode, -1)));
    }

    private void setQrCodeVisibility(ImageView ivQrcode, QrCodeBean qrCode, boolean atQrCodeStatus) {
        // Both conditions are needed: a matching status without a QR bean still hides the icon.
        if (qrCode != null && atQrCodeStatus) {
            ivQrcode.setVisibility(View.VISIBLE);
        } else {
            ivQrcode.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the QR visit popup for the row at position. Any exception, including one from the
     * position check, is printed, and the call ends without a popup.
     */
    public void visitQrcode(final int position, final ACallBack back, final View parent) {
        try {
            if (qrCode == null) {
                return;
            }
            AbPreconditions.checkPositionIndex(position, getItemCount());
            QrcodeScanBean data = new QrcodeScanBean();
            data.setF_BuildingKid(String.valueOf(qrCode.getBuildingId()));
            data.setF_WeiXinBrokerKid(String.valueOf(qrCode.getWeiXinBrokerId()));
            data.setKid(String.valueOf(qrCode.getkId()));
            data.setType(String.valueOf(qrCode.getType()));
            // The default payload is the JSON of the building, broker, kid and type ids taken from
            // the shared QR bean.
            String jsonTemp = ("") + AbJsonParseUtils.toJson(data);
            if (qrCode.getIsBgyCustomer() == 1) {//为1时改用qrCode中的二维码内容,否则用上边的json
                jsonTemp = qrCode.getQrCode();
                // An empty QR string shows a hint toast and stops before any phone handling or
                // popup.
                if (com.kakao.club.util.StringUtil.isNullText(jsonTemp)) {
                    AbToast.show(R.string.tb_bgy_hint);
                    return;
                }
            }
            // With no phones, nothing is shown.
            if (AbPreconditions.isNotEmpty(phones)) {
                final String realPhone = ("") + phones.get(0).getSubfixOfPhone();
                final String finalJsonTemp = jsonTemp;
                // When the first phone must be completed, a dialog collects the missing part. Its
                // result, after a space following the known suffix, is sent to the server before
                // the popup can show.
                if (phones.get(0).isNeedCompletePhone()) {
                    AbQrcodeVisitTools.showPhoneCompileDialog(new ACallBack() {
                        @Override
                        public void onFailure(String message) {

                        }

                        @Override
                        public void onSuccess() {
                            // Keeps the dialog callback so its result can still be read inside the
                            // network subscriber.
                            final ACallBack self = this;
                            // The context must be a DialogBaseActivity; its loading indicator is
                            // passed to the subscriber.
                            AbQrcodeVisitTools.completePhoneFromActivity(visitType, realPhone + " " + getResult(), (DialogBaseActivity) mContext,
                                    new NetSubscriber<Boolean>(((DialogBaseActivity) mContext).netWorkLoading) {
                                        @Override
                                        public void onResult(KKHttpResult<Boolean> baseBean) {
                                            // Only a true server reply updates the phone, notifies
                                            // the caller, refreshes the list and shows the popup
                                            // with the now-visible phone.
                                            if (baseBean.getData()) {
                                                phones.get(0).replaceRealPhone(String.valueOf(self.getResult()));
                                                if (AbPreconditions.isNotNull(back)) {
                                                    back.onSuccess();
                                                }
                                                // Rebinds all rows, so views that show the phone
                                                // pick up the replaced value.
                                                notifyDataSetChanged();
                                                AbQrcodeVisitTools.showQrcodeVisitPop((Activity) mContext, visitType, customerName, phones.get(0).getVisiablePhone(), customerId, ((DetailItemBean) getDatas().get(position)).getStatusName(), finalJsonTemp, parent);
                                            } else {
                                                // A false reply only shows the server message; the
                                                // phone stays unchanged and no popup opens.
                                                AbToast.show(baseBean.getMessage());
                                            }
                                        }
                                    });
                        }
                    }, (Activity) mContext, phones.get(0));
                } else {
                    // When the phone needs no completion, the popup opens at once with the current
                    // visible phone.
                    AbQrcodeVisitTools.showQrcodeVisitPop((Activity) mContext, visitType, customerName, phones.get(0).getVisiablePhone(), customerId, ((DetailItemBean) getDatas().get(position)).getStatusName(), finalJsonTemp, parent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
