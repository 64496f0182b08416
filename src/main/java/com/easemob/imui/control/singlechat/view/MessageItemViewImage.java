/*
 * Renders image messages. Sent rows load a local URL and received rows a network URL, both through
 * Glide at the fixed chat image size. Each image view stores its adapter position in a keyed tag.
 * One shared click listener reads that tag back to find the message, acknowledge an unacked
 * single-chat received image, and open the big-photo browser on the large network URL. The
 * right-side holder sends the message itself and shows the upload percent from the SDK callbacks,
 * posting every view change to the main thread. resetExtProgressBar sets the same bar from the
 * message's stored status.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.imui.control.singlechat.activity.IMBrowserBigPhotoActivity;
import com.easemob.imui.control.singlechat.helper.ImageUrlHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.handler.MainThreadPoster;
import com.telnono.main.baseplatform.util.ToastUtil;

import java.util.ArrayList;

/**
 * [图片单聊类]
 *
 * @description [图片单聊类]
 */
public class MessageItemViewImage extends MessageItemView {
    /**
     * A single instance is shared by every image row. It finds its row only through the position
     * tag that the bind methods set under R.id.glide_imageloader.
     */
    View.OnClickListener mOnclickListen = new View.OnClickListener() {

        @Instrumented
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Integer position = (Integer) v.getTag(R.id.glide_imageloader);
            // A view without that tag was not bound by this class, so the click is ignored.
            if (position == null) {
                return;
            }
            // Reads the message from the adapter by the stored position, so the tag must be
            // rewritten on every bind or a reused view would point at an old row.
            EMMessage message = messageAdapter.getItem(position);

            // 设置已经读过读回执
            if (null != message && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                    && message.getChatType() != EMMessage.ChatType.GroupChat
                    && message.getChatType() != EMMessage.ChatType.ChatRoom) {
                // Group chats and chat rooms are skipped. isAcked is set only after ackMessageRead
                // returns without throwing, so a failed ack is tried again on the next tap.
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The browser opens at index 0 of a one-item list holding the large network URL. An
            // empty URL opens nothing.
            ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
            String url = ImageUrlHelper.getInstances().getGlideBigUrlNet(imageBody);
            if (!TextUtils.isEmpty(url)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                IMBrowserBigPhotoActivity.start((Activity) context, 0, list);
            }

        }
    };

    /**
     * Received rows need only the picture, because no upload progress is shown on that side.
     */
    class ViewHolderLeftImage extends ViewHolder{
        private ImageView iv_recvPicture;
    }

    /**
     * The sent-side holder adds the upload bar and percentage text. It overrides
     * sendMsgInBackground to drive them.
     */
    class ViewHolderRightImage extends ViewHolder{
        private ImageView iv_sendPicture;
        private ProgressBar progressBar;
        private TextView percentage;
        
        @Override
        public void sendMsgInBackground(final EMMessage message,final MessageItemView.ViewHolder holder) {
            // Puts the row into its sending state before the SDK call: retry hidden, status
            // spinner, bar and percentage shown, text reset to 0%.
            holder.sendAgainTv.setVisibility(View.GONE);
            holder.sendStatusPb.setVisibility(View.VISIBLE);
            ((ViewHolderRightImage) holder).progressBar.setVisibility(View.VISIBLE);
            ((ViewHolderRightImage) holder).percentage.setVisibility(View.VISIBLE);
            ((ViewHolderRightImage) holder).percentage.setText("0%");
            // Each callback below posts its view change through MainThreadPoster rather than
            // touching views directly, because Android views must only be changed on the main
            // thread.
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    MainThreadPoster.getInstance().post(new Runnable() {
                        public void run() {
                            ((ViewHolderRightImage) holder).progressBar.setVisibility(View.GONE);
                            ((ViewHolderRightImage) holder).percentage.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {

                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewHolderRightImage) holder).progressBar.setVisibility(View.GONE);
                            ((ViewHolderRightImage) holder).percentage.setVisibility(View.GONE);
                            // On error the bar and percent are hidden, the retry view is shown,
                            // and the toast joins the send-fail and connect-failure strings into
                            // one message.
                            holder.sendAgainTv.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(DefaultHXSDKModel.getContext(),
                                    DefaultHXSDKModel.getContext().getString(R.string.send_fail) + DefaultHXSDKModel
                                    .getContext().getString(R.string.connect_failuer_toast));
                        }
                    });
                }

                @Override
                public void onProgress(final int progress, String status) {
                    MainThreadPoster.getInstance().post(new Runnable() {
                        public void run() {
                            ((ViewHolderRightImage) holder).percentage.setText(progress + "%");
                        }
                    });
                }
            });   
        }
    }

    @Override
    MessageItemView.ViewHolder newLeftHolderInstances() {
        return new ViewHolderLeftImage();
    }

    @Override
    MessageItemView.ViewHolder newrightHolderInstances() {
        return new ViewHolderRightImage();
    }

    /*  初始化 view */
    @Override
    View inflateSendMessageView(Context mContext, MessageItemView.ViewHolder holder) {
        // The three ids are taken from the sent layout. The bar id is pb_sending, which differs
        // from the field name.
        View view = View.inflate(mContext, R.layout.row_sent_message_image, null);
        ((ViewHolderRightImage) holder).iv_sendPicture = (ImageView) view.findViewById(R.id.iv_sendPicture);
        ((ViewHolderRightImage) holder).progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
        ((ViewHolderRightImage) holder).percentage = (TextView) view.findViewById(R.id.percentage);
        return view;
    }

    @Override
    View inflaterecvMessageView(Context mContext, MessageItemView.ViewHolder holder) {
        // Received rows take only the picture view from their layout.
        View view = View.inflate(mContext, R.layout.row_received_message_image, null);
        ((ViewHolderLeftImage) holder).iv_recvPicture = (ImageView) view.findViewById(R.id.iv_recvPicture);
        return view;
    }

    /* 设置左右两边的数据 */
    @Override
    void setSendMessageViewDate(final MessageItemView.ViewHolder holder, int position, final EMMessage message) {
        // The position goes under a key, not the plain tag, because Glide keeps its own request in
        // a view's plain tag. Both listeners are attached again on every bind.
        ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
        ((ViewHolderRightImage) holder).iv_sendPicture.setTag(R.id.glide_imageloader, new Integer(position));
        ((ViewHolderRightImage) holder).iv_sendPicture.setOnLongClickListener(longClickListener);
        ((ViewHolderRightImage) holder).iv_sendPicture.setOnClickListener(mOnclickListen);
        // Sent images load from the local path. override fixes the decoded size to the chat_image
        // dimensions, and dontAnimate skips the fade when a reused row switches image.
        String localUrl = ImageUrlHelper.getInstances().getGlideUrlLocal(imageBody);
        Glide.with(context).load(localUrl)
                .override(context.getResources().getDimensionPixelSize(R.dimen.chat_image_width), context.getResources().getDimensionPixelSize(R.dimen.chat_image_height)).dontAnimate()
                .into(((ViewHolderRightImage) holder).iv_sendPicture);
    }

    @Override
    void setrecvMessageViewDate(final MessageItemView.ViewHolder holder, final int position, EMMessage message) {
        ((ViewHolderLeftImage) holder).iv_recvPicture.setTag(R.id.glide_imageloader, new Integer(position));
        ((ViewHolderLeftImage) holder).iv_recvPicture.setOnLongClickListener(longClickListener);
        ((ViewHolderLeftImage) holder).iv_recvPicture.setOnClickListener(mOnclickListen);
        ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
        // Received rows show getGlideUrlNet here, while a click opens getGlideBigUrlNet, so the
        // thumbnail and the full view can use different URLs.
        String netUrl = ImageUrlHelper.getInstances().getGlideUrlNet(imageBody);
        Glide.with(context).load(netUrl)
                .override(context.getResources().getDimensionPixelSize(R.dimen.chat_image_width), context.getResources().getDimensionPixelSize(R.dimen.chat_image_height))
                .dontAnimate().into(((ViewHolderLeftImage) holder).iv_recvPicture);
    }

    /**
     * 根据发送状态切换进度条显示
     */
    @Override
    public void resetExtProgressBar(boolean isSend, EMMessage message,ViewHolder holder) {
        // Only sent rows own a progress bar, so received rows are left alone. SUCCESS and FAIL
        // both hide the bar and percent, INPROGRESS shows them, and any other status leaves them
        // as they are.
        if (isSend) {
            switch (message.status) {
                case SUCCESS:
                    // 发送成功
                    ((ViewHolderRightImage) holder).progressBar.setVisibility(View.GONE);
                    ((ViewHolderRightImage) holder).percentage.setVisibility(View.GONE);
                    break;

                case FAIL:
                    // 发送失败
                    ((ViewHolderRightImage) holder).progressBar.setVisibility(View.GONE);
                    ((ViewHolderRightImage) holder).percentage.setVisibility(View.GONE);
                    break;

                case INPROGRESS:
                    // 发送进度
                    ((ViewHolderRightImage) holder).progressBar.setVisibility(View.VISIBLE);
                    ((ViewHolderRightImage) holder).percentage.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

}
