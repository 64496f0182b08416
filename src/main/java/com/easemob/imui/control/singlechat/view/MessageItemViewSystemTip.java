/*
 * Renders system-tip rows in the chat list, using one layout and one TextView for both sent and
 * received messages. Binding reads the message's "messageIdentity" attribute to pick one of two
 * renderers. Local-demand tips become a fixed sentence whose final phrase is a link that opens a
 * demand-completion screen. Every other tip is shown as spannable message text with a long press
 * that opens a context menu for the row.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ContextMenu;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.TypeUtils;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.JsonUtils;

import java.lang.reflect.Type;

public class MessageItemViewSystemTip extends MessageItemView {
    @Override
    ViewHolder newLeftHolderInstances() {
        return new ViewHolderLeftSystemTip();
    }

    @Override
    ViewHolder newrightHolderInstances() {
        return new ViewHolderRightSystemTip();
    }

    @Override
    View inflateSendMessageView(Context context, ViewHolder vh) {
        // Sent and received rows inflate the same layout and fill the same single TextView, so
        // tips look alike on both sides.
        View convertView = View.inflate(context, R.layout.row_message_systemtip, null);
        ((ViewHolderRightSystemTip) vh).txt_apply_cancel = (TextView) convertView.findViewById(R.id.txt_apply_cancel);
        return convertView;
    }

    @Override
    View inflaterecvMessageView(Context context, ViewHolder vh) {
        View convertView = View.inflate(context, R.layout.row_message_systemtip, null);
        ((ViewHolderLeftSystemTip)vh).txt_apply_cancel = (TextView) convertView.findViewById(R.id.txt_apply_cancel);
        return convertView;
    }

    @Override
    void setSendMessageViewDate(ViewHolder vh, int position, EMMessage message) {

        // The renderer is chosen from the "messageIdentity" int attribute. A missing attribute
        // reads as 0, and anything other than the local-demand constant falls to the plain-text
        // path.
        int messageIdentity = message.getIntAttribute("messageIdentity", 0);
        switch (messageIdentity){
            case KberMessageSendHelper.KBER_MESSAGE_TYPE_LOCAL_DEMAND:
                handleKberLocalDemandMessage(message, (ViewHolderSystemTip) vh);
                break;
            default:
                handleTextMessage(message, (ViewHolderSystemTip) vh, position);
                break;
        }
    }

    @Override
    void setrecvMessageViewDate(ViewHolder vh, int position, EMMessage message) {
        // This dispatch is the same as on the sent side. Both paths need the holder to be a
        // ViewHolderSystemTip.
        int messageIdentity = message.getIntAttribute("messageIdentity", 0);
        switch (messageIdentity){
            case KberMessageSendHelper.KBER_MESSAGE_TYPE_LOCAL_DEMAND:
                handleKberLocalDemandMessage(message, (ViewHolderSystemTip) vh);
                break;
            default:
                handleTextMessage(message, (ViewHolderSystemTip) vh, position);
                break;
        }
    }

    @Override
    public boolean isSystemTip() {
        return true;
    }

    /**
     * 客信消息处理 客信本地需求
     *
     * @param message
     */
    private void handleKberLocalDemandMessage(EMMessage message, ViewHolderSystemTip viewHolder) {
        // Resetting first means a recycled row shows no old text or long-press menu if parsing
        // fails or finds no demand.
        viewHolder.txt_apply_cancel.setText("");
        viewHolder.txt_apply_cancel.setOnLongClickListener(null);
        try {
            // Demand data comes from the "demandInfo" JSON attribute. If parsing throws or yields
            // null, the tip text is left empty.
            String str = message.getStringAttribute("demandInfo");
            Type type = new TypeToken<DemandInfo>() {
            }.getType();
            final DemandInfo demandInfo = (DemandInfo) JsonUtils.fromJson(str, type);

            if (demandInfo != null) {
                int localType = message.getIntAttribute("localDemandType", 0);
                String agreeBody = "您已经接入客户，快和客户沟通完善需求表";
                SpannableString spanableInfo = new SpannableString(agreeBody);
                // The link phrase is found by searching the fixed sentence. It sits at the end, so
                // in the 19-character sentence pos is 14 and both spans cover 14 to 19.
                int pos = agreeBody.indexOf("完善需求表");
                if (pos >= 0) {
                    spanableInfo.setSpan(new ClickableSpan() {
                        @Override
                        @Instrumented
                        public void onClick(View widget) {
                            VdsAgent.onClick(this, widget);
                            Intent intent = new Intent();
                            intent.setAction("com.kakao.secondModule.completeDemand");
                            // The extras are read when the link is tapped, not at bind time. The
                            // demand id and trade type come from the parsed demand, and the user
                            // name and id come from the adapter's getIEXTDATAMessageItem().
                            intent.putExtra("demandId", Integer.valueOf(demandInfo.getDemandId()));
                            intent.putExtra("tradeType", TypeUtils.getTradeTypeByDemandTypeInIM(demandInfo.getTransactionType()));
                            intent.putExtra("userHXname", messageAdapter.getIEXTDATAMessageItem().getKberUsername());
                            // Appending "" makes the user id a String extra.
                            intent.putExtra("kberId", messageAdapter.getIEXTDATAMessageItem().getKberUserId() + "");
                            // The cast requires the row's context to be an Activity. An exception
                            // here is thrown from the tap, outside the try below.
                            ActivityNavigator.getInstance().startActivity((Activity) context, intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // With the underline turned off, the colour span is the only visible
                            // mark of the link.
                            ds.setUnderlineText(false);
                        }
                    }, pos, pos + "完善需求表".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // An opaque colour covers the same range as the clickable span.
                    spanableInfo.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 147, 232)), pos, pos + "完善需求表".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                viewHolder.txt_apply_cancel.setText(spanableInfo);
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                viewHolder.txt_apply_cancel.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            // A missing attribute or parse failure is only printed, which leaves the tip empty.
            e.printStackTrace();
        }

    }

    /**
     * The left and right subclasses add nothing, and the inflate methods cast to them by side.
     */
    class ViewHolderSystemTip extends ViewHolder {
        TextView txt_apply_cancel;
    }

    class ViewHolderRightSystemTip extends ViewHolderSystemTip {

    }

    class ViewHolderLeftSystemTip extends ViewHolderSystemTip {

    }

    /**
     * Assumes the body is a TextMessageBody; any other body type throws ClassCastException, which
     * is not caught here. A long press opens ContextMenu for result with request code
     * AChatBaseLogicAct.REQUEST_CODE_CONTEXT_MENU, passing
     * the row position and the TXT type ordinal.
     */
    private void handleTextMessage(EMMessage message, ViewHolderSystemTip holder, final int position) {
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        // Setting the text with BufferType.SPANNABLE keeps the spans that SmileUtils produces.
        Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        holder.txt_apply_cancel.setText(span, TextView.BufferType.SPANNABLE);

        // The position is captured when the row is bound, so the menu receives the index the row
        // had at that time.
        holder.txt_apply_cancel.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ((Activity) context).startActivityForResult(
                        (new Intent(context, ContextMenu.class)).putExtra("position", position).putExtra("type",
                                EMMessage.Type.TXT.ordinal()), AChatBaseLogicAct.REQUEST_CODE_CONTEXT_MENU);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }
}
