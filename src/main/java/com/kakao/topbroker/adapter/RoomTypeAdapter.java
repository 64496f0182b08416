/*
 * Binds each room type to a row showing its title, area and plan image, and sizes the image to
 * half the usable screen width. The key field is only stored and returned by its accessors.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.RoomType;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;

public class RoomTypeAdapter extends AbstractAdapter<RoomType> {
    /**
     * Starts at -1 and is read or changed only through getKey and setKey.
     */
    private int key = -1;

    public RoomTypeAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {

        RoomType info = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_room_type_item, null);
            holder.house_type_detail = (TextView) convertView.findViewById(R.id.house_type_detail);
            holder.house_type_text = (TextView) convertView.findViewById(R.id.house_type_text);
            holder.img = (ImageView) convertView.findViewById(R.id.house_type_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int screenWidth = ScreenUtil.getDisplayWidth();
        // Image height is half of the screen width less 46dp. On a 1080-pixel screen where
        // dip2px(46) gives 138, (1080 - 138) / 2 = 471 pixels, with integer division dropping any
        // remainder.
        int contentWidth = screenWidth - ScreenUtil.dip2px(46);
        // New RelativeLayout params replace the image's own on every bind, which requires the
        // image's parent to be a RelativeLayout; width fills the parent.
        holder.img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, contentWidth / 2));
        holder.house_type_text.setText("户型" + StringUtil.nullOrString(info.getF_Title()));
        // The remark is shown as the area, with the square-metre sign appended.
        holder.house_type_detail.setText(StringUtil.nullOrString(info.getF_Remark()) + "㎡");
        // The image loads from its URL through ImageLoaderUtil's default settings.
        ImageLoaderUtil.loadImageDefault(info.getF_FileUrl(), holder.img);

        return convertView;
    }

    public int getKey() {
        return key;

    }

    public void setKey(int key) {
        this.key = key;
    }

    public static class ViewHolder {
        //户型
        TextView house_type_text;
        //建筑面积
        TextView house_type_detail;
        //图片
        ImageView img;

    }
}
