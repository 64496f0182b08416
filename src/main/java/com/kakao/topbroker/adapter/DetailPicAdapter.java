/*
 * Shows a grid of progress pictures from a list given at construction. Each cell loads the
 * thumbnail URL, or the full picture URL when the thumbnail is flagged by StringUtil.isNull.
 * Loading is left to ImageLoaderUtil.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.DetailPic;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.List;

/**
 * 申请进展里的图片格子：显示缩略图，没有缩略图时用原图。
 */
public class DetailPicAdapter extends AbstractAdapter<DetailPic> {

    public DetailPicAdapter(Context context, List<DetailPic> pics) {
        super(context);
        // The list is set in the constructor, so the grid has its items as soon as the adapter is
        // attached.
        setList(pics);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail_pic, null);
            imageView = (ImageView) convertView.findViewById(R.id.iv_detail_pic);
            convertView.setTag(imageView);
        } else {
            // The ImageView is stored as the tag, so recycled cells reuse it without a lookup.
            imageView = (ImageView) convertView.getTag();
        }
        DetailPic pic = getItem(position);
        // The thumbnail is tried first; the full URL is used only when the thumbnail is flagged,
        // and no further check is made on it.
        String url = StringUtil.isNull(pic.getF_ThumbPicUrl()) ? pic.getF_PicUrl() : pic.getF_ThumbPicUrl();
        ImageLoaderUtil.loadImageDefault(url, imageView);
        return convertView;
    }
}
