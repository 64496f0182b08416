/*
 * Feeds one page of the emoji grid. Each position becomes a square ImageView, 32dp on a side, that
 * shows the face's drawable resource id. A face with id 0 leaves its cell blank. Views handed back
 * by the grid are reused when they are ImageViews.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kakao.broplatform.vo.ChatEmoji;

import java.util.List;

/**
 * One page of the emoji panel: a grid cell per face (empty cells show nothing).
 */
public class FaceAdapter extends BaseAdapter {

    private Context context;
    private List<ChatEmoji> data;

    public FaceAdapter(Context context, List<ChatEmoji> list) {
        this.context = context;
        this.data = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells. getItem and getView are then never asked, and otherwise
        // they assume a non-null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            // 32dp is converted to pixels, so a density of 2.0 gives 64 pixels.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ChatEmoji emoji = data.get(position);
        // An id of 0 is no resource. The drawable is cleared explicitly because a recycled view
        // may still show an earlier face.
        if (emoji.getId() == 0) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            imageView.setImageResource(emoji.getId());
        }
        return imageView;
    }
}
