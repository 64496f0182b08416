/*
 * Shows an image message as a thumbnail and opens it in the big-photo browser on click.
 * getImageSource() picks the source: the local file when it still exists on disk, otherwise the
 * attachment URL. bindContentView() and onItemClick() both call it, so the thumbnail and the
 * browser always get the same source.
 */
package com.obratro.uikit.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.easemob.imui.control.singlechat.activity.IMBrowserBigPhotoActivity;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片消息：显示缩略图，点击看大图。本地有原图时用本地文件，否则用网址
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    /**
     * Found once in inflateContentView() and reused by every later bind of this holder.
     */
    private ImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        // A null or empty source shows the default drawable directly and starts no Glide load;
        // otherwise Glide shows the same drawable as a placeholder until the image arrives.
        String source = getImageSource();
        if (TextUtils.isEmpty(source)) {
            thumbnail.setImageResource(R.drawable.im_image_default);
        } else {
            Glide.with(context).load(source).placeholder(R.drawable.im_image_default).into(thumbnail);
        }
        thumbnail.setOnLongClickListener(longClickListener);
    }

    private String getImageSource() {
        // Also covers a null attachment, since instanceof is false for null.
        if (!(message.getAttachment() instanceof ImageAttachment)) {
            return null;
        }
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        // A path that is set but whose file was deleted, such as a cleared cache, falls back to
        // the URL. The URL may itself be null or empty, so callers test the result with
        // TextUtils.isEmpty.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return attachment.getUrl();
    }

    @Override
    protected int leftBackground() {
        // Both background methods return 0, the same for sent and received pictures.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void onItemClick() {
        String source = getImageSource();
        // The browser's start() needs an Activity, so nothing opens when the holder's context is
        // not one. It gets a one-item list and index 0.
        if (!TextUtils.isEmpty(source) && context instanceof Activity) {
            ArrayList<String> list = new ArrayList<>();
            list.add(source);
            IMBrowserBigPhotoActivity.start((Activity) context, 0, list);
        }
    }
}
