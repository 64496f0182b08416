/*
 * Binds to-do entries to rows with a category tag, a title, a subtitle, a message and a time. A
 * row's views are found once and kept in a ViewHolder set as the tag. Each bind styles the tag
 * from F_Category and sets the four text fields through StringUtil.nullOrString. The adapter also
 * carries an int key with a getter and a setter that binding does not read.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.WaitDoneItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class WaitDoneAdapter extends AbstractAdapter<WaitDoneItem> {

    /**
     * Starts at -1 and changes only through setKey; nothing in this class acts on its value.
     */
    private int key = -1;

    public WaitDoneAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        WaitDoneItem info = getItem(position);
        // A fresh holder is made on every bind, but for a recycled row it is replaced by the
        // holder stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.item_wait_done, null);
            holder.typeimg = (TextView) convertView
                    .findViewById(R.id.typeimg);
            holder.nametv = (TextView) convertView.findViewById(R.id.nametv);
            holder.phonetv = (TextView) convertView
                    .findViewById(R.id.phonetv);
            holder.contenttv = (TextView) convertView
                    .findViewById(R.id.contenttv);
            holder.timetv = (TextView) convertView
                    .findViewById(R.id.timetv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Categories 10, 20, 21 and 30 each set their own label, background shape and text colour.
        // Other values clear the tag's label and background.
        if (info.getF_Category() == 10) {
            holder.typeimg.setText("买房");
            holder.typeimg.setBackgroundResource(R.drawable.blue_bg_shape);
            holder.typeimg.setTextColor(context.getResources().getColor(R.color.global_theme_color));
        } else if (info.getF_Category() == 20) {
            holder.typeimg.setText("贷款");
            holder.typeimg.setBackgroundResource(R.drawable.green_bg_shape);
            holder.typeimg.setTextColor(context.getResources().getColor(R.color.color_ff4e00));
        } else if (info.getF_Category() == 21) {
            holder.typeimg.setText("装修");
            holder.typeimg.setBackgroundResource(R.drawable.green_23bebe_bg_shape);
            holder.typeimg.setTextColor(context.getResources().getColor(R.color.cl_23bebe));
        } else if (info.getF_Category() == 30) {
            holder.typeimg.setText("合作");
            holder.typeimg.setBackgroundResource(R.drawable.red_bg_shape);
            holder.typeimg.setTextColor(context.getResources().getColor(R.color.color_ff801a));
        } else {
            holder.typeimg.setText("");
            holder.typeimg.setBackgroundResource(0);
        }

        // The title goes to nametv and the subtitle to phonetv, so the view ids, not the field
        // names, decide where each value appears.
        holder.nametv.setText(StringUtil.nullOrString(info.getF_Title()));
        holder.phonetv.setText(StringUtil.nullOrString(info.getF_SubTitle()));
        holder.contenttv.setText(StringUtil.nullOrString(info.getF_Message()));
        holder.timetv.setText(StringUtil.nullOrString(info.getF_AddTime()));

        return convertView;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * As a non-static inner class, each holder of the five row views keeps a reference to this
     * adapter.
     */
    class ViewHolder {
        TextView typeimg;
        TextView nametv;
        TextView phonetv;
        TextView contenttv;
        TextView timetv;
    }

}
