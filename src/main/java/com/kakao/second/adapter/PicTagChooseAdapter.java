/*
 * Lists picture tags grouped under title rows, with a check icon on each tag taken from its
 * isSelected flag, and reports a tap on a tag row to itemActionListener. getExView inflates a
 * fresh title or content layout for every row, fills only content rows, and looks one item ahead
 * to decide whether the row's divider shows. The adapter never changes a selection itself.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.second.vo.HelperPicTagDean;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

public class PicTagChooseAdapter extends AdapterListeners<HelperPicTagDean> {
    private Context context;
    private boolean lastType;

    public PicTagChooseAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final HelperPicTagDean data = getItem(position);
        // Views are never recycled: title and content items use different layouts
        if (data.isTitle()) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_with_tag_title, null);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_with_tag_content, null);
        }
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        // Title rows get no text, icon or listener, so tapping a title does nothing here.
        if (!data.isTitle()) {
            viewHolder.tv_tag_content.setText(data.getLabelName());
            if (data.isSelected()) {
                viewHolder.iv_choose.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_yes));
            } else {
                viewHolder.iv_choose.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_no_choose));
            }
            // The divider is hidden when the next item is a title, which closes each group. For
            // the items title, A, B, title, C, row A shows the line and B hides it. The last row
            // has no next item, so it keeps the layout's own visibility.
            if (position < getList().size() - 1) {
                HelperPicTagDean nextData = getItem(position + 1);
                if (nextData.isTitle()) {
                    viewHolder.tv_line.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_line.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.rl_item.setOnClickListener(new LvButtonListener(data, position));

        }
        return convertView;
    }

    /**
     * Builds an oval filled with the given colour resource, resolved through the adapter's
     * context.
     */
    public Drawable getDrawble(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(context.getResources().getColor(color));
        return d;
    }

    private static class ViewHolder {
        RelativeLayout rl_item;
        TextView tv_tag_content, tv_line;
        ImageView iv_choose;

        public ViewHolder(View view) {
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            tv_tag_content = (TextView) view.findViewById(R.id.tv_tag_content);
            tv_line = (TextView) view.findViewById(R.id.tv_line);
            iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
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
            // Together, the id check and the null check mean taps go nowhere until a listener is
            // set.
            if (id == R.id.rl_item && itemActionListener != null) {
                itemActionListener.onItemAction(position, R.id.rl_item);
            }
        }

    }
}
