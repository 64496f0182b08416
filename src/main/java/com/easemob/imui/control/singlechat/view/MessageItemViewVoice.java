/*
 * Renders voice chat rows. Each bubble shows the clip length and has a width that grows with it. A
 * tap starts playback through VoicePlayClickListener, and a long press on the voice icon uses the
 * shared listener. Received rows also show or hide an unread marker based on whether the message
 * has been listened to, and the received holder passes that marker to the play listener. Both
 * sides tag their views with the row position at bind time.
 */
package com.easemob.imui.control.singlechat.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.imui.control.singlechat.helper.VoicePlayClickListener;
import com.easemob.util.EMLog;
import com.kakao.topbroker.R;

public class MessageItemViewVoice extends MessageItemView {
    @Override
    ViewHolder newLeftHolderInstances() {
        return new ViewHolderLeftVoice();
    }

    @Override
    ViewHolder newrightHolderInstances() {
        return new ViewHolderRightVoice();
    }



    @Override
    View inflateSendMessageView(Context context, ViewHolder vh) {
        // Sent rows have no unread marker, so only three views are looked up.
        View convertView = View.inflate(context, R.layout.row_sent_message_voice, null);

        ((ViewHolderRightVoice)vh).iv_voice = ((ImageView) convertView.findViewById(R.id.iv_voice));
        ((ViewHolderRightVoice)vh).tv_length = (TextView) convertView.findViewById(R.id.tv_length);
        ((ViewHolderRightVoice)vh).rvVoice = (RelativeLayout)convertView.findViewById(R.id.rvVoice);
        return convertView;
    }

    @Override
    View inflaterecvMessageView(Context context, ViewHolder vh) {
        View convertView = View.inflate(context, R.layout.row_received_message_voice, null);

        ((ViewHolderLeftVoice)vh).iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
        ((ViewHolderLeftVoice)vh).tv_length = (TextView) convertView.findViewById(R.id.tv_length);
        ((ViewHolderLeftVoice)vh).iv_unread_voice = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
        ((ViewHolderLeftVoice)vh).rvVoice = (RelativeLayout)convertView.findViewById(R.id.rvVoice);
        return convertView;
    }

    @Override
    void setSendMessageViewDate(ViewHolder vh, int position, EMMessage message) {
        // The length is shown followed by a double-quote mark.
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
        ((ViewHolderRightVoice)vh).tv_length.setText(voiceBody.getLength() + "\"");
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Width grows with length and caps at 200dp from 60 up. Below 60 it is length/60 of 150dp
        // plus 50dp, so 30 gives 125dp (250px at density 2) and 0 gives 50dp.
        if (voiceBody.getLength() >= 60) {
            ((ViewHolderRightVoice)vh).rvVoice.getLayoutParams().width = (int)(200 * density);
        } else {
            float distance = 150;
            ((ViewHolderRightVoice)vh).rvVoice.getLayoutParams().width = (int)((voiceBody.getLength() / 60.0f) * (distance * density) + (50 * density));
        }

        ((ViewHolderRightVoice)vh).rvVoice.setTag(position);
        ((ViewHolderRightVoice)vh).rvVoice.setOnClickListener(new VoicePlayClickListener(((ViewHolderRightVoice)vh).iv_voice, messageAdapter));
        ((ViewHolderRightVoice)vh).iv_voice.setTag(R.id.glide_imageloader,new Integer(position));
        ((ViewHolderRightVoice)vh).iv_voice.setOnLongClickListener(longClickListener);
    }

    @Override
    void setrecvMessageViewDate(ViewHolder vh, int position, EMMessage message) {

        // The received side repeats the sent width rule and also hands the unread marker to the
        // play listener.
        VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
        ((ViewHolderLeftVoice)vh).tv_length.setText(voiceBody.getLength() + "\"");
        // Here density comes from the context's resources, while the sent side reads it from
        // Resources.getSystem().
        float density = context.getResources().getDisplayMetrics().density;
        if (voiceBody.getLength() >= 60) {
            ((ViewHolderLeftVoice)vh).rvVoice.getLayoutParams().width = (int)(200 * density);
        } else {
            float distance = 150;
            ((ViewHolderLeftVoice)vh).rvVoice.getLayoutParams().width = (int)((voiceBody.getLength() / 60.0f) * (distance * density) + (50 * density));
        }
        ((ViewHolderLeftVoice)vh).rvVoice.setTag(position);
        ((ViewHolderLeftVoice)vh).rvVoice.setOnClickListener(new VoicePlayClickListener(
                ((ViewHolderLeftVoice)vh).iv_voice, ((ViewHolderLeftVoice)vh).iv_unread_voice, messageAdapter));
        ((ViewHolderLeftVoice)vh).iv_voice.setTag(R.id.glide_imageloader,new Integer(position));
        ((ViewHolderLeftVoice)vh).iv_voice.setOnLongClickListener(longClickListener);

        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // once the voice is heard.
        if (message.isListened()) {
            // 隐藏语音未听标志
            ((ViewHolderLeftVoice)vh).iv_unread_voice.setVisibility(View.INVISIBLE);
        } else {
            ((ViewHolderLeftVoice)vh).iv_unread_voice.setVisibility(View.VISIBLE);
        }
        EMLog.d("voice", "it is receive msg");
        if (message.status == EMMessage.Status.INPROGRESS) {
            EMLog.d(MessageItemViewVoice.class.getName(), "!!!! back receive");
            FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
            fileMessageBody.setDownloadCallback(new EMCallBack() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                }

            });
        }

    }


    /**
     * Each side has its own holder. Only the received holder has iv_unread_voice, matching the
     * received layout.
     */
    class ViewHolderRightVoice extends ViewHolder {
        private RelativeLayout rvVoice;
        private ImageView iv_voice;
        private TextView tv_length;
    }

    class ViewHolderLeftVoice extends ViewHolder {

        private RelativeLayout rvVoice;
        private ImageView iv_voice;
        private TextView tv_length;
        private ImageView iv_unread_voice;
    }

}
