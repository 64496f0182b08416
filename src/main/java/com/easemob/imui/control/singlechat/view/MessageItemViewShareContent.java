/*
 * Renders chat rows that carry a shared-content card, with a title, image, summary and a tap
 * target. Each side gets its holder from a factory, its views from an inflate method, and its data
 * from a bind method. The bind methods both pass their holder to one shared binder. That binder
 * parses the card from the message and wires a tap that opens a post-detail screen with the topic
 * id taken from the card's URL.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.kber.bean.ShareInfo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.util.JsonUtils;

import java.lang.reflect.Type;

public class MessageItemViewShareContent extends MessageItemView {
    @Override
    ViewHolder newLeftHolderInstances() {
        // The factory, inflate and bind methods must pair up by side. Each inflate or bind call
        // casts its holder to the subclass the matching factory returns, so a holder from the
        // other side throws ClassCastException.
        return new ViewHolderLeftShareContent();
    }

    @Override
    ViewHolder newrightHolderInstances() {
        return new ViewHolderRightShareContent();
    }

    @Override
    View inflateSendMessageView(Context context, ViewHolder vh) {
        // Both sides look up the same four view ids, so only the layout differs between sent and
        // received rows.
        View convertView = View.inflate(context, R.layout.row_sent_message_sharecontent, null);
        ((ViewHolderRightShareContent)vh).rl_kber_bg = (RelativeLayout) convertView.findViewById(R.id.rl_kber_bg);
        ((ViewHolderRightShareContent)vh).tv_kber_share_content = (TextView) convertView.findViewById(R.id.tv_kber_share_content);
        ((ViewHolderRightShareContent)vh).tv_kber_title = (TextView) convertView.findViewById(R.id.tv_kber_title);
        ((ViewHolderRightShareContent)vh).iv_kber_share_image = (ImageView) convertView.findViewById(R.id.iv_kber_share_image);
        return convertView;
    }

    @Override
    View inflaterecvMessageView(Context context, ViewHolder vh) {
        View convertView = View.inflate(context, R.layout.row_received_message_sharecontent, null);
        ((ViewHolderLeftShareContent)vh).rl_kber_bg = (RelativeLayout) convertView.findViewById(R.id.rl_kber_bg);
        ((ViewHolderLeftShareContent)vh).tv_kber_share_content = (TextView) convertView.findViewById(R.id.tv_kber_share_content);
        ((ViewHolderLeftShareContent)vh).tv_kber_title = (TextView) convertView.findViewById(R.id.tv_kber_title);
        ((ViewHolderLeftShareContent)vh).iv_kber_share_image = (ImageView) convertView.findViewById(R.id.iv_kber_share_image);
        return convertView;
    }

    @Override
    void setSendMessageViewDate(ViewHolder vh, int position, EMMessage message) {
        // Either side's holder can be passed here because both extend ViewHolderShareContent,
        // which declares the four views.
        handleKberShareContentMessage(message, (ViewHolderRightShareContent) vh, position);
    }

    @Override
    void setrecvMessageViewDate(ViewHolder vh, int position, EMMessage message) {
        handleKberShareContentMessage(message, (ViewHolderLeftShareContent) vh, position);
    }

    /**
     * 分享内容消息处理
     *
     * @param message
     * @param viewHolder
     */
    private void handleKberShareContentMessage(EMMessage message, ViewHolderShareContent viewHolder, int position) {
        try {
            // The card comes from the "shareInfo" JSON attribute. A parse failure lands in the
            // catch below, and a null result skips binding, so the holder's views are cleared
            // first and stay empty in those cases.
            viewHolder.tv_kber_title.setText(null);
            viewHolder.iv_kber_share_image.setImageDrawable(null);
            viewHolder.tv_kber_share_content.setText(null);
            viewHolder.rl_kber_bg.setOnClickListener(null);
            String str = message.getStringAttribute("shareInfo");
            Type type = new TypeToken<ShareInfo>() {
            }.getType();
            // The parsed card is final so the click listener created below can still read it when
            // the row is tapped.
            final ShareInfo shareInfo = (ShareInfo) JsonUtils.fromJson(str, type);
            if (shareInfo != null) {
                viewHolder.tv_kber_title.setText(shareInfo.getTitle());
                ImageLoader.display(shareInfo.getImageUrl(), viewHolder.iv_kber_share_image);
                viewHolder.tv_kber_share_content.setText(shareInfo.getContent());
                // The listener runs later, on a tap, outside the try block, so anything it throws
                // is not caught by the catch below.
                viewHolder.rl_kber_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String url = shareInfo.getUrl();
                        if(url!=null){
                            // Pulls the topic id from the text between "topicId=" and the next
                            // '&', or the end of the URL. Example: "x?topicId=42&from=im" gives
                            // start 10, end 12 and id "42". With no "topicId=", start stays -1 and
                            // the start>=0 check blocks navigation.
                            int start=url.lastIndexOf("topicId=");
                            if(start>0){
                                start+=8;
                            }
                            int end=url.indexOf("&", start);
                            // When no '&' follows, the id runs to the end of the URL:
                            // "x?topicId=7" gives start 10 and end 11, so the id is "7".
                            if(end<0){
                                end=url.length();
                            }
                            if(end>0&&start>=0&&end>start){
                                String topicId=shareInfo.getUrl().substring(start,end);
                                Intent intent = new Intent();
                                intent.setAction("com.club.postDetail");
                                intent.putExtra("id",topicId);
                                // The context is cast to Activity, so this row must be shown from
                                // an Activity context.
                                ActivityNavigator.getInstance().startActivity((Activity) context, intent);
                            }
                        }

                    }
                });

            }

        } catch (Exception e) {
            // Any failure while binding is only printed, and the views keep the cleared state set
            // at the top.
            e.printStackTrace();
        }

    }


    /**
     * Views shared by both sides. The empty left and right subclasses add nothing, and the inflate
     * and bind methods cast to them by side.
     */
    class ViewHolderShareContent extends ViewHolder {
        RelativeLayout rl_kber_bg;
        TextView tv_kber_share_content;
        TextView tv_kber_title;
        ImageView iv_kber_share_image;
    }

    class ViewHolderRightShareContent extends ViewHolderShareContent {

    }

    class ViewHolderLeftShareContent extends ViewHolderShareContent {

    }

}
