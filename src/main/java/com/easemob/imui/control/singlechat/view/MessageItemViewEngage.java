/*
 * Renders chat rows that carry an engagement card. The holder factories, inflate methods and bind
 * methods override MessageItemView. Each inflate method casts its holder to the left or right
 * subtype, so it needs the holder made by the matching factory. Both bind paths read the message's
 * "engageInfo" JSON into an EngageInfo through one shared binder. Received rows also keep the
 * layout's own background and title, so a reused row can be put back when the status is neither 1
 * nor 2. Tapping the card opens the employ screen with the counterpart's id, chat name, phone and
 * cached name and picture.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.kber.bean.EngageInfo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.JsonUtil;
import com.telnono.main.baseplatform.util.LogUtil;

public class MessageItemViewEngage extends MessageItemView {
    /**
     * Shared by both directions. defaultBg and defaultTitle are filled only in
     * inflaterecvMessageView, because only received rows ever change their look.
     */
    class ViewHolderSeeEngage extends MessageItemView.ViewHolder{
        RelativeLayout rl_kber_bg;
        TextView tv_kber_title;
        Drawable defaultBg;
        CharSequence defaultTitle;
    }

    /**
     * An empty subtype. The send-side inflate casts to it, so the holder must come from
     * newrightHolderInstances.
     */
    class ViewHolderRightSeeEngage extends ViewHolderSeeEngage{
    }

    /**
     * An empty subtype. The receive-side inflate casts to it, so the holder must come from
     * newLeftHolderInstances.
     */
    class ViewHolderLeftSeeEngage extends ViewHolderSeeEngage{
    }

    @Override
    MessageItemView.ViewHolder newLeftHolderInstances() {
        return new ViewHolderLeftSeeEngage();
    }

    @Override
    MessageItemView.ViewHolder newrightHolderInstances() {
        return new ViewHolderRightSeeEngage();
    }

    @Override
    View inflateSendMessageView(Context mContext,
            MessageItemView.ViewHolder holder) {
        // Sent rows keep no default background or title, because the binder never restyles them.
        View view = View.inflate(mContext, R.layout.row_sent_message_engage,
                null);
        ((ViewHolderRightSeeEngage) holder).rl_kber_bg = (RelativeLayout) view.findViewById(R.id.rl_kber_bg);
        ((ViewHolderRightSeeEngage) holder).tv_kber_title = (TextView) view.findViewById(R.id.tv_kber_title);
        return view;
    }

    @Override
    View inflaterecvMessageView(Context mContext,
            MessageItemView.ViewHolder holder) {
        // The background and title read right after inflating are the layout's own. The default
        // status branch puts them back after a reused row has shown the agree or reject look.
        View view = View.inflate(mContext, R.layout.row_received_message_engage,
                null);
        ((ViewHolderLeftSeeEngage) holder).rl_kber_bg = (RelativeLayout) view.findViewById(R.id.rl_kber_bg);
        ((ViewHolderLeftSeeEngage) holder).tv_kber_title = (TextView) view.findViewById(R.id.tv_kber_title);
        ((ViewHolderLeftSeeEngage) holder).defaultBg = ((ViewHolderLeftSeeEngage) holder).rl_kber_bg.getBackground();
        ((ViewHolderLeftSeeEngage) holder).defaultTitle = ((ViewHolderLeftSeeEngage) holder).tv_kber_title.getText();
        return view;
    }

    @Override
    void setSendMessageViewDate(final MessageItemView.ViewHolder holder,
            int position,final EMMessage message) {
        // Sent and received rows share one binder. The cast to the common base holder works for
        // either subtype.
        handleKberEngageMessage(message, (ViewHolderSeeEngage)holder,position);
    }
    
    @Override
    void setrecvMessageViewDate(
            final MessageItemView.ViewHolder holder,
            final int position, EMMessage message) {
        handleKberEngageMessage(message, (ViewHolderSeeEngage)holder,position);
    }
    
    private void handleKberEngageMessage(EMMessage message,ViewHolderSeeEngage engage, int position) {
        try {
            // An exception from reading the attribute or parsing the JSON lands in the catch
            // below, which only prints it. The row's views and click listener then stay as the
            // last bind left them.
            EngageInfo engageInfo = (EngageInfo) JsonUtil.fromJson(message.getStringAttribute("engageInfo"), new TypeToken<EngageInfo>(){}.getType());
            if(engageInfo!=null){
                // Only received rows change background and title. Status 1 and 2 pick the agree or
                // reject look; any other value restores the layout's original look.
                if(message.direct==EMMessage.Direct.RECEIVE){
                    // For example, status 2 sets the reject background and the received-reject
                    // title. Status 0 or 3 falls to default.
                    switch (engageInfo.getEngageStatus()) {
                        case 1:
                            engage.rl_kber_bg.setBackgroundResource(R.drawable.bg_engage_received);
                            engage.tv_kber_title.setText(context.getText(R.string.kber_engage_title_received_agree));
                            break;
                        case 2:
                            engage.rl_kber_bg.setBackgroundResource(R.drawable.bg_engage_received_reject);
                            engage.tv_kber_title.setText(context.getText(R.string.kber_engage_title_received_reject));
                            break;

                        default:
                            // Puts back the drawable captured at inflate time, not a resource, so
                            // the exact original background returns.
                            engage.rl_kber_bg.setBackgroundDrawable(engage.defaultBg);
                            engage.tv_kber_title.setText(engage.defaultTitle);
                            break;
                    }
                }
                // Attached for both directions and replaced on every successful bind. The
                // counterpart data is read from messageAdapter when the card is clicked, not when
                // it is bound.
                engage.rl_kber_bg.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent();
                        // Looks up the cached contact by chat user name. When none is found, the
                        // userName and userPic extras are put as null.
                        Chater chater = ChaterDao.getChater(messageAdapter.getIEXTDATAMessageItem().getKberUsername());
                        
                        // The target screen is picked by this action string, not by class. Here
                        // kberId goes in unconverted, unlike the house card, which sends it as a
                        // String.
                        intent.setAction("com.topbroker.employ");//经纪人任用页面
                        intent.putExtra("kberId", messageAdapter.getIEXTDATAMessageItem().getKberUserId());
                        LogUtil.d("kbertest","kberidChat:" + messageAdapter.getIEXTDATAMessageItem().getKberUserId()+"");
                        intent.putExtra("userHXname", messageAdapter.getIEXTDATAMessageItem().getKberUsername());
                        intent.putExtra("phone", messageAdapter.getIEXTDATAMessageItem().getKberUserPhone());
                        intent.putExtra("userName", chater != null ? chater.getName() : null);
                        intent.putExtra("userPic", chater != null ? chater.getPic() : null);
                        
                        // context is cast to Activity, so the adapter's context must be an
                        // Activity or this click throws.
                        ActivityNavigator.getInstance().startActivity((Activity)context, intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }
}
