/*
 * Fills each row of one customer's order list from a RecommendedProductBean. getItemView reuses a
 * recycled row or inflates a new one with a ViewHolder in its tag. It then sets the product name,
 * a type label from the product type and a status tag from the status, and finally draws a
 * four-step progress strip through bindProcessStatus. Only status 10 calls bindQrCodeListener,
 * whose click builds a JSON-style string from the bean's QR data and opens ActivityQrcode with it
 * and the customer fields kept by the constructor. Because rows are recycled, each branch sets or
 * clears what a previous item may have left behind.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.Activity.ActivityQrcode;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.RecommendQRCodeBean;
import com.kakao.topbroker.vo.RecommendedProductBean;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

/**
 * 客户订单list adapter
 */
public class CustomerOrderAdapter extends AdapterListeners<RecommendedProductBean> {
    /**
     * Set once per adapter, so every row's QR intent carries the same customer id and name.
     */
    private String customerKid,customerPhone,customerName;
    /**
     * The context and handler go to AdapterListeners; the context used below for inflating,
     * resources and starting activities is the inherited field.
     */
    public CustomerOrderAdapter(Context context, Handler targetHandler,String customerKid,String customerName,String customerPhone) {
        super(context, targetHandler);
        this.customerKid = customerKid;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The bean is taken from the base adapter's data at this position, and every view below is
        // filled from it.
        final RecommendedProductBean productBean = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse. The new row keeps its ViewHolder
        // in its tag, so later reuse skips the id lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row still shows the previous item's values; each view below is overwritten
            // or cleared for that reason.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBuildName.setText(productBean.getProduceName());
        // Only types 1 and 2 are handled. Any other type clears tvOrderType and gives tvDesOne
        // the layout's text back.
        // tvDesOne's color is set later in bindProcessStatus.
        switch (productBean.getProduceType()) {
            case 1://房源
                viewHolder.tvOrderType.setText("买房");
                viewHolder.tvDesOne.setText("已推荐");
                viewHolder.tvOrderType.setTextColor(context.getResources().getColor(R.color.helper_blue_v4));
                viewHolder.tvOrderType.setBackgroundResource(R.drawable.build_tag_bg_blue);
                break;
            case 2://合作
                viewHolder.tvOrderType.setText("合作");
                viewHolder.tvDesOne.setText("已合作");
                viewHolder.tvOrderType.setTextColor(context.getResources().getColor(R.color.color_ff801a));
                viewHolder.tvOrderType.setBackgroundResource(R.drawable.building_tag_bg);
                break;
            default:
                viewHolder.tvOrderType.setText("");
                viewHolder.tvDesOne.setText(R.string.tb_order_progress_report);
                // Resource id 0 removes the background that case 1 or case 2 may have set on a
                // recycled row.
                viewHolder.tvOrderType.setBackgroundResource(0);
                break;
        }

        // Status 10 is the only case that shows the QR button, through bindQrCodeListener. Every
        // other listed case hides it again, because a recycled row may still have it visible. A
        // status not listed here clears the tag and hides the button.
        switch (productBean.getStatus()) {
            case -10://定时推荐
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("定时推荐");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_74c348));
                break;
            case -5://取消定时推荐
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("取消定时推荐");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 0://等待界定
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("等待界定");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_74c348));
                break;
            case 9://报备客户
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("报备客户");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_74c348));
                break;
            case 10://推荐有效
                viewHolder.tvOrderTag.setText("推荐有效");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_74c348));
                //二维码
                bindQrCodeListener(viewHolder, productBean);
                break;
            case 13://分配
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("分配客户");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                break;
            case 15://失效客户
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("失效客户");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 20://无效
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("无效客户");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 25://界定超时
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("界定超时");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 30://带看
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("已带看");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                break;
            case 40://到访
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("已到访");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                break;
            case 50://认筹
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("已认筹");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_ff801a));
                break;
            case 55://退筹
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("退筹");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 60://预定
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("已预定");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_ff801a));
                break;
            case 65://退订
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("退订");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 70://成交
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("已成交");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_ff801a));
                break;
            case 75://退房
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("退房");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 100://申请合作
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("发起合作申请");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                break;
            case 110://同意合作
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("同意合作申请");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_74c348));
                break;
            case 120://拒绝合作
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("拒绝合作申请");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 130://取消合作
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("取消合作申请");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 310://带看确认
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("扫码带看确认");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_74c348));
                break;
            case 400://房源方申请成交
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("房源方申请成交");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                break;
            case 401://客源方申请成交
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("客源方申请成交");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                break;
            case 410://同意申请成交
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("同意成交申请");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                break;
            case 420://拒绝申请成交
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("拒绝成交申请");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            case 430://取消申请成交
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("取消成交申请");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;

            case 500://客源方评价
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("客源方评价");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_ff801a));
                break;
            case 501://房源方评价
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("房源方评价");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_ff801a));
                break;
            case 502://双方互评
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("双方互评");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.color_ff801a));
                break;
            case 600://取消合作
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("取消合作");
                viewHolder.tvOrderTag.setTextColor(context.getResources().getColor(R.color.gray_999));
                break;
            default:
                // The button is hidden and the tag emptied, but the tag's text color keeps
                // whatever the row last had.
                viewHolder.ibQrcode.setVisibility(View.GONE);
                viewHolder.tvOrderTag.setText("");
                break;
        }

        //处理订单状态
        bindProcessStatus(productBean.getStatusTime(), productBean.getProcessStatus(), viewHolder);
        return convertView;
    }

    /**
     * 绑定二维码点击事件
     * @param viewHolder
     * @param item
     */
    private void bindQrCodeListener(ViewHolder viewHolder,final RecommendedProductBean item){
        // The QR object is fetched at bind time; its getters are only called when the button is
        // clicked.
        final RecommendQRCodeBean qrCode = item.getQRCode();
        viewHolder.ibQrcode.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so a recycled button opens the item it
        // shows now.
        viewHolder.ibQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the GrowingIO agent before the intent is built.
                VdsAgent.onClick(this, v);
                // The four values are joined into a JSON-style object in which every value is
                // quoted as text. For example, kId 12, broker id 5, building id 7 and type 1 give
                // {"Kid":"12", "F_WeiXinBrokerKid":"5", "F_BuildingKid":"7", "Type":"1"}.
                String strCode = "{\"Kid\":\"" + qrCode.getkId() + "\", \"F_WeiXinBrokerKid\":\"" + qrCode.getWeiXinBrokerId() + "\", \"F_BuildingKid\":\""
                        + qrCode.getBuildingId() + "\", \"Type\":\"" + qrCode.getType() + "\"}";
                Intent showQrCodeIntent = new Intent(context, ActivityQrcode.class);
                showQrCodeIntent.putExtra("strCode", strCode);
                showQrCodeIntent.putExtra("Kid", qrCode.getkId());
                showQrCodeIntent.putExtra("customerName", customerName);
                // The phone comes from the item's getCompletePhone, not from the customerPhone
                // field.
                showQrCodeIntent.putExtra("customerPhone",item.getCompletePhone());
                showQrCodeIntent.putExtra("buildingName",item.getProduceName());
                // Adding "" turns the building id into a String extra, so the receiver must read
                // it as a string.
                showQrCodeIntent.putExtra("buildingKid",item.getBuildingId()+"");
                showQrCodeIntent.putExtra("customerKid",customerKid);
                showQrCodeIntent.putExtra("isNeedCompletePhone",item.isNeedCompletePhone());//补全手机号状态
                context.startActivity(showQrCodeIntent);
            }
        });
    }

    /**
     * processStatus counts the reached step, 1 to 4, and each of the four columns (circle, label,
     * time) is set from it. For example, processStatus 3 fills circles one to three, sets progress
     * to 66, colors labels two and three, leaves label four gray, and shows only the third time
     * label.
     */
    public void bindProcessStatus(String statusTime, int processStatus, ViewHolder vh) {
        // The first step is always drawn as reached, whatever processStatus is.
        setCircleState(vh.ivCircleOne, true);
        // Step n is filled when processStatus > n - 1, so reaching a step also fills every earlier
        // one.
        setCircleState(vh.ivCircleTwo, processStatus > 1 ? true : false);
        setCircleState(vh.ivCircleThree, processStatus > 2 ? true : false);
        setCircleState(vh.ivCircleFour, processStatus > 3 ? true : false);
        // The four steps map to 0, 33, 66 and 99. A value outside 1 to 4 matches no case and
        // leaves the bar's progress unchanged.
        switch (processStatus) {
            case 1:
                vh.pbOrder.setProgress(0);
                break;
            case 2:
                vh.pbOrder.setProgress(33);
                break;
            case 3:
                vh.pbOrder.setProgress(66);
                break;
            case 4:
                vh.pbOrder.setProgress(99);
                break;
        }
        // Label one always gets the reached color. Labels two to four get their own color once
        // reached and #999999 otherwise, mirroring the circle rule above.
        vh.tvDesOne.setTextColor(Color.parseColor("#74C348"));
        vh.tvDesTwo.setTextColor(processStatus > 1 ? Color.parseColor("#0091E8") : Color.parseColor("#999999"));
        vh.tvDesThree.setTextColor(processStatus > 2 ? Color.parseColor("#FF801A") : Color.parseColor("#999999"));
        vh.tvDesFour.setTextColor(processStatus > 3 ? Color.parseColor("#FF801A") : Color.parseColor("#999999"));
        // At most one time label is visible: the one whose step equals processStatus, and it shows
        // statusTime. For a value outside 1 to 4, all four are hidden.
        setTimeText(vh.tvTimeOne, processStatus == 1 ? true : false, statusTime);
        setTimeText(vh.tvTimeTwo, processStatus == 2 ? true : false, statusTime);
        setTimeText(vh.tvTimeThree, processStatus == 3 ? true : false, statusTime);
        setTimeText(vh.tvTimeFour, processStatus == 4 ? true : false, statusTime);
    }

    /**
     * flag picks between the two circle drawables, and the choice is set as the background, not
     * the image.
     */
    private void setCircleState(ImageView ivCircle, boolean flag) {
        ivCircle.setBackgroundResource(flag ? R.drawable.order_blue_cicle : R.drawable.order_gray_cicle);
    }

    /**
     * This expects "Y-M-D h:m:s" and shows it as "M/D h:m". For example, "Y-03-05 14:07:33"
     * becomes "03/05 14:07". If the text is null or has too few parts, the exception is caught and
     * the view stays visible with empty text.
     */
    private void setTimeText(TextView tv, boolean ifShow, String time) {
        // Only the label for the current step reaches the parsing below.
        if (ifShow) {
            tv.setVisibility(View.VISIBLE);
            try {
                // The text is split on single spaces. Part 0 is taken as the date and part 1 as
                // the time, and any later parts are ignored.
                String[] statusTimes = time.split(" ");
                String[] statusDate = statusTimes[0].split("-");
                String[] statusTime = statusTimes[1].split(":");
                // The year and the seconds are dropped. Date parts 1 and 2 and time parts 0 and 1
                // are used without checking that they are numbers.
                tv.setText(statusDate[1] + "/" + statusDate[2] + " " + statusTime[0] + ":" + statusTime[1]);
            } catch (Exception e) {
                // 时间格式不符时不显示时间
                tv.setText("");
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so the other
            // columns do not move.
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the row's views for reuse through the row's tag. The fields are package-private
     * because the generated binder assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_build_name)
        TextView tvBuildName;
        @Bind(R.id.tv_order_type)
        TextView tvOrderType;
        @Bind(R.id.tv_order_tag)
        TextView tvOrderTag;
        @Bind(R.id.ib_qrcode)
        ImageButton ibQrcode;
        @Bind(R.id.rl_head)
        RelativeLayout rlHead;
        @Bind(R.id.view_line)
        View viewLine;
        @Bind(R.id.pb_order)
        ProgressBar pbOrder;
        @Bind(R.id.iv_circle_one)
        ImageView ivCircleOne;
        @Bind(R.id.tv_des_one)
        TextView tvDesOne;
        @Bind(R.id.tv_time_one)
        TextView tvTimeOne;
        @Bind(R.id.iv_circle_two)
        ImageView ivCircleTwo;
        @Bind(R.id.tv_des_two)
        TextView tvDesTwo;
        @Bind(R.id.tv_time_two)
        TextView tvTimeTwo;
        @Bind(R.id.iv_circle_three)
        ImageView ivCircleThree;
        @Bind(R.id.tv_des_three)
        TextView tvDesThree;
        @Bind(R.id.tv_time_three)
        TextView tvTimeThree;
        @Bind(R.id.iv_circle_four)
        ImageView ivCircleFour;
        @Bind(R.id.tv_des_four)
        TextView tvDesFour;
        @Bind(R.id.tv_time_four)
        TextView tvTimeFour;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
