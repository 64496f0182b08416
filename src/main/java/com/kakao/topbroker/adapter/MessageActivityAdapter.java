/*
 * Binds each activity row of the message center. The image loads from the item's image URL through
 * ImageLoaderUtil. The name goes through StringUtil.nullOrString before display. The remark line
 * is shown only when StringUtil.isNull is false for it. Rows are recycled through a ViewHolder
 * stored in the view tag, so every bind has to set each view's state afresh.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.AdvItemNew;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 消息中心的活动列表：每行一张活动图、活动名和说明。
 */
public class MessageActivityAdapter extends AbstractAdapter<AdvItemNew> {

    public MessageActivityAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_activity, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_activity_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_activity_remark);
            convertView.setTag(holder);
        } else {
            // On a recycled view the holder comes from the tag that was set when the view was
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        AdvItemNew item = getItem(position);
        // Called on every bind, so a recycled ImageView gets this row's image.
        ImageLoaderUtil.loadImageDefault(item.getF_ImageUrl(), holder.image);
        holder.name.setText(StringUtil.nullOrString(item.getF_Name()));
        if (StringUtil.isNull(item.getF_Remark())) {
            // GONE removes the empty remark line from the layout, so the row shrinks to the image
            // and name.
            holder.remark.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, because a recycled row may still be hidden from
            // an earlier item without a remark.
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText(item.getF_Remark());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView remark;
    }
}
