/*
 * Builds the order bubble's content. bindContentView parses the extension's order entry and
 * chooses title and description text from string resources by order status. It then picks a
 * received or sent background and wires tap and long press. A missing extension, a missing key or
 * a null parse hides the whole bubble and sets no listeners. inflateContentView must have found
 * the three views, from the layout given by getContentResId, before binding runs.
 */
package com.obratro.im.custom.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.coupon.CouponDetailActivity;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.obratro.im.bean.OrderInfo;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

/**
 * Chat bubble for an order message. It reads an OrderInfo stored as JSON under "orderInfo" in the
 * message's remote extension, and a tap opens the coupon detail screen.
 */
public class ViewHolderOrder extends MsgViewHolderBase {

    private RelativeLayout rlBg;
    private TextView tvTitle;
    private TextView tvContent;

    public ViewHolderOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custom_view_order;
    }

    @Override
    protected void inflateContentView() {

        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        Map<String,Object> remoteExt = tiMessage.getRemoteExtension();
        OrderInfo orderInfo;
        if(remoteExt != null && remoteExt.containsKey("orderInfo")){
            orderInfo = (OrderInfo) JsonParseUtils.fromJson(MapHelper.getString(remoteExt,
                    "orderInfo",""),new TypeToken<OrderInfo>(){}.getType());
            if(orderInfo == null){
                rlBg.setVisibility(View.GONE);
                return;
            }

            // Status 1 and status 2 each get their own title and description. Any other status
            // reuses the status-1 title with empty content, so an unknown status still shows a
            // bubble.
            switch (orderInfo.getOrderStatus()){
                case 1:
                    tvTitle.setText(BaseLibConfig.getString(R.string.coupon_title));
                    tvContent.setText(BaseLibConfig.getString(R.string.coupon_im_des));
                    break;
                case 2:
                    tvTitle.setText(BaseLibConfig.getString(R.string.coupon_im_pay_title));
                    tvContent.setText(BaseLibConfig.getString(R.string.coupon_im_pay_des));
                    break;
                default:
                    tvTitle.setText(BaseLibConfig.getString(R.string.coupon_title));
                    tvContent.setText("");
                    break;
            }

            // The bubble sets its own background here from the message direction, while
            // leftBackground and rightBackground return 0.
            if (isReceivedMessage()) {
                rlBg.setBackgroundResource(R.drawable.bg_received);
            } else {
                rlBg.setBackgroundResource(R.drawable.bg_send);
            }

            rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens coupon details for the order id. context is cast to Activity
                    // here, so the holder must be bound with an Activity context.
                    CouponDetailActivity.startById((Activity)context,orderInfo.getOrderId()
                    );

                }
            });

            rlBg.setVisibility(View.VISIBLE);
            // Long press goes to the base class's longClickListener, and is wired only once the
            // bubble is made visible.
            rlBg.setOnLongClickListener(longClickListener);
        }else {
            rlBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
