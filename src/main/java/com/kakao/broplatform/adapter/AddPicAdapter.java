/*
 * Shows local photo paths as square grid cells. A cell with a path loads that file through Glide
 * and shows a delete button. A null or empty entry is the add slot: it shows the add-picture
 * button and hides delete. Taps on either button reach onClickCallBack with the position and the
 * tapped view's id.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.kakao.broplatform.R;
import com.kakao.broplatform.util.StringUtil;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.DisplayUtil;

import java.io.File;

public class AddPicAdapter extends AbstractAdapter<String> {

    private int itemWidth;

    public AddPicAdapter(Context context, Handler handler, int itemWidth) {
        super(context, handler);
        // The given width is reduced by 11.25dp in pixels. At density 2.0 that is 22.5 px, so 300
        // becomes roughly 277, depending on how dip2px rounds.
        this.itemWidth = itemWidth - DisplayUtil.dip2px(11.25f, context);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.publish_talk_addpic_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String data = getItem(position);

        RelativeLayout.LayoutParams imageParams =  (RelativeLayout.LayoutParams)viewHolder.add_pic_iv.getLayoutParams();
        //设置长和高都一样
        imageParams.width = itemWidth;
        imageParams.height = itemWidth;
        viewHolder.add_pic_iv.setLayoutParams(imageParams);

        if (!StringUtil.isNull(data)) {
            viewHolder.delete_pic_iv.setVisibility(View.VISIBLE);
            // The file is decoded at itemWidth on each side and center-cropped to fill the square.
            // de_pic shows until it is ready.
            Glide.with(context)
                    .load(new File(data))
                    .asBitmap()
                    .override(itemWidth, itemWidth)
                    .centerCrop()
                    .placeholder(R.drawable.de_pic)
                    .into(viewHolder.add_pic_iv);
        } else {
            viewHolder.delete_pic_iv.setVisibility(View.GONE);
            // Because of setImageResource, a reused cell drops the photo that Glide put into it.
            viewHolder.add_pic_iv.setImageResource(R.drawable.btn_addpic_post);
        }

        // Both buttons share one listener class, which forwards the position with the tapped
        // view's id.
        viewHolder.add_pic_iv.setOnClickListener(new LvButtonListener(
                viewHolder, position, data));
        viewHolder.delete_pic_iv.setOnClickListener(new LvButtonListener(
                viewHolder, position, data));
        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private ViewHolder viewHolder;
        private int position;
        private String data;

        LvButtonListener(ViewHolder viewHolder, int position, String data) {
            this.viewHolder = viewHolder;
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.delete_pic_iv) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position,
                            R.id.delete_pic_iv);
                }
            } else if (id == R.id.add_pic_iv) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.add_pic_iv);
                }
            }
        }
    }

    private static class ViewHolder {
        ImageView add_pic_iv;
        ImageView delete_pic_iv;

        public ViewHolder(View v) {
            add_pic_iv = (ImageView) v.findViewById(R.id.add_pic_iv);
            delete_pic_iv = (ImageView) v.findViewById(R.id.delete_pic_iv);
        }
    }
}
