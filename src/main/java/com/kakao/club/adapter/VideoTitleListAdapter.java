/*
 * Binds VideoInfoBean entries into adapter_select_photo_dialog_item rows. Each row shows a cover
 * image loaded with Glide from the entry's local image path, along with the entry's name and size
 * value.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.utils.KKGlideImageLoader;
import com.kakao.club.vo.VideoInfoBean;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.io.File;

public class VideoTitleListAdapter extends CommonRecyclerviewAdapter{
    private Context context;
    private KKGlideImageLoader imageLoader;

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // Items must be VideoInfoBean, since convert casts each one before delegating to
        // bindVideoInfo.
        VideoInfoBean bean = (VideoInfoBean) item;
        bindVideoInfo(holder,bean,position);
    }


    public VideoTitleListAdapter(Context context) {
        super(context,R.layout.adapter_select_photo_dialog_item);
        this.context = context;
        imageLoader = new KKGlideImageLoader(context);
    }


    protected void bindVideoInfo(ViewRecycleHolder holder, VideoInfoBean item, int position){
        ImageView imageView=(ImageView)holder.getView(R.id.img1);
        TextView txtName=(TextView)holder.getView(R.id.text1);
        TextView txtCount=(TextView)holder.getView(R.id.text2);
        // The image path is turned into a file URI through AbFileUtils, so Glide loads the local
        // file as a bitmap.
        Glide.with(context)
                .load(AbFileUtils.getFileUri(context, new File(item.getImagePath())))
                .asBitmap()
                .into(imageView);
        txtName.setText(item.getName());
        txtCount.setText(item.getSize());
    }
}
