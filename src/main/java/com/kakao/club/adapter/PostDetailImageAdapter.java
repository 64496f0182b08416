/*
 * Shows a post's images, at most nine, each at the caller's fixed width with a height from the
 * image's aspect ratio but never under 100dp. getCount caps the row count, and getItemView sets
 * each image's layout size before starting its load.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kakao.club.vo.ImageVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class PostDetailImageAdapter extends AbstractAdapter<ImageVO> {
    private Context context;
    /**
     * Width in pixels applied to every image, supplied by the constructor.
     */
    int imageSize;

    public PostDetailImageAdapter(Context context, Handler uiHandler,int size) {
        super(context, uiHandler);
        this.context = context;
        this.imageSize=size;
    }

    @Override
    public int getCount() {
        // With more than nine items the count is capped at nine, so later images stay in the data
        // but are never bound.
        if(super.getCount()>9){
            return 9;
        }
        return super.getCount();
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup parent) {
        ImageVO imgVO = getItem(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.talk_pic_item_system, null);
            viewHolder = new ViewHolder(view);
            viewHolder.image = (ImageView) view.findViewById(R.id.talk_pic_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();

        // 最小高度100dp
        int minHeight = (int) (context.getResources().getDisplayMetrics().density * 100.0F);
        float sByWh = (float) imgVO.width / imgVO.height;
        int scaledHeight = (int) (imageSize / sByWh);

        layoutParams.height = minHeight < scaledHeight ? scaledHeight : minHeight;
        layoutParams.width = imageSize;
        viewHolder.image.setLayoutParams(layoutParams);
        // de_pic is set as background and passed as placeholder so it shows while the image loads.
        viewHolder.image.setBackgroundResource(R.drawable.de_pic);
        ImageLoaderUtils.loadImageWithPlaceholder(imgVO.imageUrl,viewHolder.image,R.drawable.de_pic);

        return view;
    }

    class ViewHolder {
        ImageView image;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.talk_pic_iv);
        }
    }
}
