/*
 * Shows house photos as square grid cells from AddHouseInfo.PicListEntity items, choosing an image
 * source per item. A network item loads its big picture URL through Universal Image Loader. A
 * local item named "placeHold" shows the loading drawable, and an item with any other name shows a
 * thumbnail of that file. An item with no name shows the add-picture icon. A tap on the image
 * reports the position to onClickCallBack with add_pic_iv, and a long press reports it with
 * rv_pic_content.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.broplatform.R;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddHousePicAdapter extends AbstractAdapter<AddHouseInfo.PicListEntity> {

    /**
     * Images are cached on disk and decoded as RGB_565, which takes 2 bytes per pixel instead of
     * ARGB_8888's 4. loading_01 is shown both while loading and on failure.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.loading_01).showImageOnFail(R.drawable.loading_01).build();

    private int itemWidth;

    /**
     * itemWidth is used unchanged as the cell side in pixels.
     */
    public AddHousePicAdapter(Context context, Handler handler, int itemWidth) {
        super(context, handler);
        this.itemWidth = itemWidth;
    }

    /** The items for a list of local photo paths: each path becomes one. */
    public static List<AddHouseInfo.PicListEntity> picList(List<String> paths) {
        List<AddHouseInfo.PicListEntity> list = new ArrayList<AddHouseInfo.PicListEntity>();
        // paths must not be null; an empty list gives an empty list, and each entity only has its
        // file name set.
        for (String path : paths) {
            AddHouseInfo.PicListEntity entity = new AddHouseInfo.PicListEntity();
            entity.setFileName(path);
            list.add(entity);
        }
        return list;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.publish_talk_addpic_item_house, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AddHouseInfo.PicListEntity data = getItem(position);

        if (data.isNetFile()) {
            ImageLoader.getInstance()
                    .displayImage(data.getBigPicUrl(), viewHolder
                            .add_pic_iv, options);
        } else {
            if (!StringUtil.isNull(data.getFileName())) {
                if ("placeHold".equals(data.getFileName())) {
                    // Clearing the bitmap first stops a reused cell from showing the previous
                    // item's picture over the background.
                    viewHolder.add_pic_iv.setImageBitmap(null);
                    viewHolder.add_pic_iv.setBackgroundResource(R.drawable.loading_01);
                } else {
                    File file = new File(data.getFileName());
                    // If the file no longer exists nothing is set, so a reused cell keeps whatever
                    // it showed before.
                    if (file.exists()) {
                        Bitmap bm = PhotoUtil.extractThumbnail(data.getFileName());
                        viewHolder.add_pic_iv.setImageBitmap(bm);
                        if (bm != null && bm.isRecycled()) {
                            bm.recycle();
                            System.gc();
                        }
                    }
                }
            } else {
                viewHolder.add_pic_iv.setImageBitmap(null);
                viewHolder.add_pic_iv.setBackgroundResource(R.drawable.ico_add_pic);
            }
        }

        // Makes the cell square: both sides are set to itemWidth, so 300 gives a 300×300 cell.
        ViewGroup.LayoutParams params = viewHolder.add_pic_iv.getLayoutParams();
        viewHolder.add_pic_iv.setLayoutParams(params);
        //设置长和高都一样
        params.height = itemWidth;
        params.width = itemWidth;

        // A new listener is made on each bind so a reused cell reports its current position, not
        // the one it was first made for.
        viewHolder.add_pic_iv.setOnClickListener(new LvButtonListener(
                viewHolder, position));

        viewHolder.add_pic_iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.rv_pic_content);
                }

                // Returning true consumes the long press, so the tap callback does not also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Only taps on add_pic_iv are forwarded; any other view id is ignored.
     */
    class LvButtonListener implements View.OnClickListener {
        private ViewHolder viewHolder;
        private int position;

        LvButtonListener(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.add_pic_iv) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.add_pic_iv);
                }
            }
        }
    }

    private static class ViewHolder {
        ImageView add_pic_iv;
        RelativeLayout rv_pic_content;

        public ViewHolder(View v) {
            add_pic_iv = (ImageView) v.findViewById(R.id.add_pic_iv);
            rv_pic_content = (RelativeLayout) v.findViewById(R.id.rv_pic_content);
        }
    }
}
