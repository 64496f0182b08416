/*
 * Shows one string per row in the text view of an item_pic_with_tag_show layout. getExView
 * inflates that layout only when no row is passed in for reuse, stores a ViewHolder as the row's
 * tag, and on reuse reads the holder back from that tag.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.second.vo.HelperPicTagDean;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

/**
 * Read-only list of tag strings, one per row.
 */
public class PicTagAdapter extends AdapterListeners<String> {
    private Context context;
    private boolean lastType;

    /**
     * The context is kept for inflating rows, and the handler is also written to the inherited
     * handler field.
     */
    public PicTagAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final String data = getItem(position);
        // Views are recycled, and only the text is rebound on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_with_tag_show, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast assumes every recycled row came from this adapter's own inflation, which
            // always sets a ViewHolder tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_showTag.setText(data);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_showTag;
        ImageView iv_tag;

        public ViewHolder(View view) {
            tv_showTag = (TextView) view.findViewById(R.id.tv_showTag);
            // iv_tag is looked up but never changed here, so it keeps whatever the layout gives
            // it.
            iv_tag=(ImageView)view.findViewById(R.id.iv_tag);
        }
    }

    class LvButtonListener implements View.OnClickListener {

        private HelperPicTagDean data;
        private int position;

        LvButtonListener(HelperPicTagDean data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Both checks must pass: only an rl_item click with a registered listener reaches the
            // callback, which gets the position and that id rather than the item.
            if (id == R.id.rl_item && itemActionListener != null) {
                itemActionListener.onItemAction(position, R.id.rl_item);
            }
        }

    }
}
