/*
 * Shows a demand message row. Received and sent messages use the same holder views and differ only
 * in which layout is inflated and which title string is used. Binding first clears the progress,
 * texts and click listener, then parses the demandInfo attribute as JSON into a DemandInfo. If
 * that works, it fills the progress ring, percentage, title and content and sets a click handler.
 * The click opens the demand-completion screen with the demand id, the trade type, and the user
 * name and id taken from the adapter's extra data at click time.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.kber.TypeUtils;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.JsonUtil;
import com.telnono.main.baseplatform.view.RoundProgressBar;

public class MessageItemViewDemand extends MessageItemView {

    @Override
    ViewHolder newLeftHolderInstances() {
        // Received rows get the left holder and sent rows the right one; both subclasses are
        // empty, so the split only makes each inflate method's cast match its layout.
        return new ViewHolderLeftDemand();
    }

    @Override
    ViewHolder newrightHolderInstances() {
        return new ViewHolderRightDemand();
    }

    class ViewHolderRightDemand extends ViewHolderDemand {

    }

    class ViewHolderLeftDemand extends ViewHolderDemand {

    }

    /**
     * Filled by the inflate methods from ids shared by both demand layouts.
     */
    class ViewHolderDemand extends ViewHolder {
        RoundProgressBar rb_kber_demand_status;
        TextView tv_kber_demand_status, tv_kber_demand_content, tv_kber_title;
        RelativeLayout rl_apply_bg, rl_kber_bg;
    }

    @Override
    View inflateSendMessageView(Context context, ViewHolder holder) {
        // The holder must come from newrightHolderInstances, or the cast fails.
        View sendView = View.inflate(context, R.layout.row_sent_message_demand,
                null);

        ((ViewHolderRightDemand) holder).rb_kber_demand_status = (RoundProgressBar) sendView
                .findViewById(R.id.rb_kber_demand_status);
        ((ViewHolderRightDemand) holder).tv_kber_demand_status = (TextView) sendView
                .findViewById(R.id.tv_kber_demand_status);
        ((ViewHolderRightDemand) holder).tv_kber_demand_content = (TextView) sendView
                .findViewById(R.id.tv_kber_demand_content);
        ((ViewHolderRightDemand) holder).rl_apply_bg = (RelativeLayout) sendView
                .findViewById(R.id.rl_apply_bg);
        ((ViewHolderRightDemand) holder).rl_kber_bg = (RelativeLayout) sendView
                .findViewById(R.id.rl_kber_bg);
        ((ViewHolderRightDemand) holder).tv_kber_title = (TextView) sendView
                .findViewById(R.id.tv_kber_title);
        return sendView;
    }

    @Override
    View inflaterecvMessageView(Context context, ViewHolder holder) {
        // Same lookups as the send layout, with the left holder from newLeftHolderInstances.
        View recvView = View.inflate(context,
                R.layout.row_received_message_demand, null);
        ((ViewHolderLeftDemand) holder).rb_kber_demand_status = (RoundProgressBar) recvView
                .findViewById(R.id.rb_kber_demand_status);
        ((ViewHolderLeftDemand) holder).tv_kber_demand_status = (TextView) recvView
                .findViewById(R.id.tv_kber_demand_status);
        ((ViewHolderLeftDemand) holder).tv_kber_demand_content = (TextView) recvView
                .findViewById(R.id.tv_kber_demand_content);
        ((ViewHolderLeftDemand) holder).rl_apply_bg = (RelativeLayout) recvView
                .findViewById(R.id.rl_apply_bg);
        ((ViewHolderLeftDemand) holder).rl_kber_bg = (RelativeLayout) recvView
                .findViewById(R.id.rl_kber_bg);
        ((ViewHolderLeftDemand) holder).tv_kber_title = (TextView) recvView
                .findViewById(R.id.tv_kber_title);
        return recvView;
    }

    @Override
    void setSendMessageViewDate(ViewHolder holder, int position, EMMessage messages) {
        // Both directions share handleKberDemandMessage, which checks message.direct only for the
        // title.
        handleKberDemandMessage(messages, (ViewHolderDemand) holder, position);
    }

    @Override
    void setrecvMessageViewDate(ViewHolder holder, int position,
                                EMMessage messages) {
        handleKberDemandMessage(messages, (ViewHolderDemand) holder, position);
    }


    private void handleKberDemandMessage(final EMMessage message,
                                         ViewHolderDemand holder, int position) {
        // Everything is cleared before parsing, so a recycled row never shows the previous demand,
        // or opens it on click, when this message has no usable demand data.
        holder.rb_kber_demand_status.setProgress(0);
        holder.tv_kber_demand_status.setText("");
        holder.tv_kber_title.setText("");
        holder.tv_kber_demand_content.setText("");
        holder.rl_kber_bg.setOnClickListener(null);
        try {
            // A missing attribute or bad JSON is caught by the catch below. A null result skips
            // the whole bind, leaving the recycled row's texts and click listener cleared.
            final DemandInfo demandInfo = (DemandInfo) JsonUtil.fromJson(message.getStringAttribute("demandInfo"), new TypeToken<DemandInfo>() {
            }.getType());
            if (demandInfo != null) {
                // The demand status goes straight into the progress ring and into the text with a
                // percent sign; for example, 60 sets the ring to 60 and the text to "60%".
                holder.rb_kber_demand_status.setProgress(demandInfo.getDemandStatus());
                holder.tv_kber_demand_status.setText(demandInfo.getDemandStatus() + "%");
                // A transaction type of 2 selects the buying label and any other value the selling
                // label; that label fills the title and content format strings.
                String trade = demandInfo.getTransactionType() == 2 ? "买房" : "卖房";
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    // Received and sent rows use different title strings, while the content string
                    // is the same for both.
                    holder.tv_kber_title.setText(context.getString(R.string.kber_demand_title_received, trade));
                } else {
                    holder.tv_kber_title.setText(context.getString(R.string.kber_demand_title_send, trade));
                }
                holder.tv_kber_demand_content.setText(context.getString(R.string.kber_demand_content, trade));
                holder.rl_kber_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent detail = new Intent();
                        detail.setAction("com.kakao.secondModule.completeDemand");
                        detail.putExtra("demandId", Integer.valueOf(demandInfo.getDemandId()));
                        detail.putExtra("tradeType", TypeUtils.getTradeTypeByDemandTypeInIM(demandInfo.getTransactionType()));
                        // The user name and id are read from the adapter's extra data when the row
                        // is clicked, not when it is bound.
                        detail.putExtra("userHXname", messageAdapter.getIEXTDATAMessageItem().getKberUsername());
                        detail.putExtra("kberId", messageAdapter.getIEXTDATAMessageItem().getKberUserId() + "");
                        detail.putExtra("kberIm", true);
                        ActivityNavigator.getInstance().startActivity((Activity) context, detail);
                    }
                });

            }
        } catch (Exception e) {
            // Failures are only logged; the row stays in the state the earlier steps left it.
            e.printStackTrace();
        }
    }
}
