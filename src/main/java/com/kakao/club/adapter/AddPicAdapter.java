/*
 * Shows the images picked for a post in a grid, where each item is a local file path and an empty
 * path stands for the add-picture cell. getItemView reuses rows through ViewHolder, makes each
 * image square with a side fixed at construction, and loads files with Glide. Taps go through
 * LvButtonListener, which passes the row position and tapped view id to the inherited
 * onClickCallBack.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.File;

/**
 * 说明:发表图片的adapter
 */
public class AddPicAdapter extends AbstractAdapter<String> {
    /**
     * Side of the square image in pixels, fixed in the constructor and also passed to Glide so
     * bitmaps are decoded at display size.
     */
    private int itemWidth;
    private boolean showVideoIcon = false;//视频按钮



    public AddPicAdapter(Context context, Handler mHandler, int cellWidthPx) {
        super(context, mHandler);
        // Takes 11.25dp off the given cell width; for a 300px cell where 11.25dp converts to 34px,
        // every image is 266px square.
        itemWidth = cellWidthPx - ScreenUtil.dpToPx(11.25f);
    }

    /**
     * 是否显示视频图标
     * @param showVideoIcon
     */
    public void setShowVideoIcon(boolean showVideoIcon) {
        // Applies to every row, the add-picture cell included, the next time rows are bound.
        this.showVideoIcon = showVideoIcon;
    }

    public boolean isShowVideoIcon() {
        return showVideoIcon;
    }

    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        final String path;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.publish_talk_addpic_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets recycled views skip the id lookups on later
            // binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        path = getItem(position);

        //根据传递进来的宽度动态设置宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.addPicImage.getLayoutParams();
        // Forces a square; the cast needs the image's parent in the item layout to be a
        // RelativeLayout.
        params.width = params.height = itemWidth;
        holder.addPicImage.setLayoutParams(params);
        // A non-empty path is a chosen picture and gets a delete button; an empty or null path is
        // the add cell, which shows the add button and hides delete.
        if (!StringUtil.isEmpty(path)) {//添加的是图片
            holder.deletePicImage.setVisibility(View.VISIBLE);
            Glide.with(BaseLibConfig.getContext()).load(new File(path))
                    .asBitmap()
                    .override(itemWidth, itemWidth)
                    .dontAnimate()
                    .placeholder(R.drawable.de_pic)
                    .into(holder.addPicImage);
        } else {//添加的是占位图
            holder.deletePicImage.setVisibility(View.GONE);
            holder.addPicImage.setImageResource(R.drawable.btn_addpic_post);
        }

        if(showVideoIcon) {
            holder.videoIconImage.setVisibility(View.VISIBLE);
        }else {
            holder.videoIconImage.setVisibility(View.GONE);
        }

        // New listeners are set on each bind because a recycled view would otherwise report the
        // position of the row it showed before.
        holder.addPicImage.setOnClickListener(new LvButtonListener(holder, position, path));
        holder.deletePicImage.setOnClickListener(new LvButtonListener(holder, position, path));


        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private ViewHolder holder;
        private int position;
        private String item;

        LvButtonListener(ViewHolder holder, int position, String item) {
            this.holder = holder;
            this.position = position;
            this.item = item;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the analytics agent before handling it.
            VdsAgent.onClick(this, v);
            int vid = v.getId();
            // Both views share this listener type; the view id tells the callback whether to
            // delete or open the item at position, and nothing happens when no callback is set.
            if (vid == R.id.delete_pic_iv) {
                if(onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(this.position, R.id.delete_pic_iv);
                }
            }
            else if (vid == R.id.add_pic_iv) {//点击图片
                if(onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(this.position, R.id.add_pic_iv);
                }
            }
        }
    }

    private static class ViewHolder {
        ImageView addPicImage;
        ImageView deletePicImage;
        ImageView videoIconImage;

        public ViewHolder(View view) {
            addPicImage = (ImageView) view.findViewById(R.id.add_pic_iv);
            deletePicImage = (ImageView) view.findViewById(R.id.delete_pic_iv);
            videoIconImage = (ImageView) view.findViewById(R.id.iv_club_card_video_icon);
        }
    }
}
