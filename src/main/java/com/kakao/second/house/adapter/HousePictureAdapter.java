/*
 * Shows house photos as square tiles using two delegates over PicWithDescriptionBean. Items of
 * type 0 load an image, and items of type 1 show the add-picture icon. Both delegates size their
 * tile from the size passed to the constructor. Remote images are loaded from urlPrefix joined to
 * each item's picUrl, while local items use their local URL.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.second.bean.PicWithDescriptionBean;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 添加房源的图片展示
 */
public class HousePictureAdapter extends MultiItemTypeRecyclerAdapter<PicWithDescriptionBean> {

    /**
     * Base for remote picture URLs. Set it with setUrlPrefix before remote items are bound.
     */
    private String urlPrefix;

    /**
     * Appends a slash, so a prefix "img" gives "img/".
     */
    public String getUrlPrefix() {
        return urlPrefix + "/";
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public HousePictureAdapter(Context context, final int size) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<PicWithDescriptionBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_house_picture;
            }

            @Override
            public boolean isForViewType(PicWithDescriptionBean item, int position) {
                // Type 0 marks a picture to load.
                return item.getType() == 0; //加载图片
            }

            @Override
            public void convert(ViewRecycleHolder holder, PicWithDescriptionBean item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_picture);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                imageView.setLayoutParams(params);
                // Each tile side is size minus 10dp converted to pixels. For example, with size
                // 300 and 10dp equal to 30px, the tile is 270px square.
                int tileSize = size - AbScreenUtil.dip2px(10.0F);
                params.height = params.width = tileSize;
                // Clears any add-icon background that a recycled view may still hold from a type 1
                // item.
                imageView.setBackgroundResource(0);
                // Center-crop is set only when the list does not hold exactly one item. With a
                // single item, the scale type from the layout is kept.
                if (getItemCount() != 1) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Local items load from getLocalUrl, and remote ones from getUrlPrefix() followed
                // by picUrl.
                ImageLoaderUtils.loadImage(item.isLocal() ? item.getLocalUrl() : getUrlPrefix() + item.getPicUrl(),
                        (ImageView) holder.getView(R.id.iv_picture));
            }
        });
        addItemViewDelegate(new ItemViewDelegate<PicWithDescriptionBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_house_picture;
            }

            @Override
            public boolean isForViewType(PicWithDescriptionBean item, int position) {
                // Type 1 marks the add-picture tile.
                return item.getType() == 1; //添加图片
            }

            @Override
            public void convert(ViewRecycleHolder holder, PicWithDescriptionBean item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_picture);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                imageView.setLayoutParams(params);
                int tileSize = size - AbScreenUtil.dip2px(10.0F);
                params.height = params.width = tileSize;
                // Clears any bitmap left from a type 0 item so that only the add icon background
                // shows.
                imageView.setImageBitmap(null);
                imageView.setBackgroundResource(R.drawable.ico_add_pic);
            }
        });
    }
}
