/*
 * Binds each ApplyedList record into an application row showing title, phone, building name, apply
 * type text, apply time and an approval marker. When a search keyword has been set, the matching
 * start of either the shortened title or the phone number is coloured. Rows are recycled through a
 * ViewHolder kept in the view tag. Visibility and colours set for one record stay on the view for
 * the next bind unless that bind sets them again.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.ApplyedList;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeString;

/**
 * 我的申请adapter
 *
 */
public class MyApplyAdapter extends AbstractAdapter<ApplyedList> {
    /**
     * Search keyword used for highlighting; when StringUtil.isNull reports it as null, no
     * highlighting is done.
     */
    private String key;//搜索关键字

    public MyApplyAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {

        final ApplyedList info = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_index_body_my_apply, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.bulidngName = (TextView) convertView.findViewById(R.id.bulidngName);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.isPass = (ImageView) convertView.findViewById(R.id.isPass);
            holder.iv_waiting = (ImageView) convertView.findViewById(R.id.iv_waiting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title passes through subMyString with a limit of 5 before display, and that
        // shortened form is the text that gets highlighted.
        String name = StringUtil.subMyString(info.getF_Title(),5);
        holder.name.setText(name);
        holder.phone.setText(info.getF_Phone());

        // The title is highlighted only if the shortened title starts with the shortened key and
        // the full title starts with the full key. Only when that fails is the phone checked, so
        // at most one of the two fields is coloured.
        if (!StringUtil.isNull(key)) {
            if (name.startsWith(StringUtil.subMyString(key,5)) && info.getF_Title().startsWith(key)){
                SpannableStringBuilder stylename = new SpannableStringBuilder(name);
                // Because the name already starts with the shortened key, indexOf returns 0 here,
                // and the span runs from 0 over the length of the shortened key.
                int start = name.indexOf(StringUtil.subMyString(key,5));
                if (start >= 0) {
                    // Opaque colour with red 0, green 170, blue 255.
                    stylename.setSpan(new ForegroundColorSpan(Color.argb
                                    (255, 0, 170, 255)), start, start + StringUtil.subMyString(key,5).length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.name.setText(stylename);
            }else if(info.getF_Phone().startsWith(key)){
                SpannableStringBuilder stylename = new SpannableStringBuilder(info.getF_Phone());
                int start = info.getF_Phone().indexOf(key);
                if (start >= 0) {
                    stylename.setSpan(new ForegroundColorSpan(Color.argb(255,
                                    0, 170, 255)), start, start + key.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.phone.setText(stylename);
            }
        }

        // Building name passes through subMyString with a limit of 11.
        holder.bulidngName.setText(StringUtil.subMyString(info.getF_BuildingName(),11));

        holder.state.setText(info.getF_ApplyTypeText());
        TimeString.setTimeFormat(holder.time, info.getF_ApplyTime());
        info.getF_PassStatus();

        // Pass status 0 shows the waiting icon with blue state text; 1 and 2 show the pass or fail
        // image with grey text. Any other value leaves the icons and colour from whatever record
        // the recycled row last showed.
        if(info.getF_PassStatus() == 0){
            holder.isPass.setVisibility(View.GONE);
            holder.iv_waiting.setVisibility(View.VISIBLE);
            holder.state.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
        }else if(info.getF_PassStatus() == 1){
            holder.isPass.setVisibility(View.VISIBLE);
            holder.iv_waiting.setVisibility(View.GONE);
            holder.state.setTextColor(context.getResources().getColor(R.color.gray_999
            ));
            holder.isPass.setBackgroundResource(R.drawable.pass);
        }else if(info.getF_PassStatus() == 2){
            holder.isPass.setVisibility(View.VISIBLE);
            holder.iv_waiting.setVisibility(View.GONE);
            holder.state.setTextColor(context.getResources().getColor(R.color.gray_999
            ));
            holder.isPass.setBackgroundResource(R.drawable.fail);
        }

        return convertView;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public static  class ViewHolder {
        TextView name;
        TextView phone;
        TextView bulidngName;
        TextView time;
        TextView state;
        ImageView isPass;
        ImageView iv_waiting;
    }


}
