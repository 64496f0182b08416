/*
 * Shows channel titles as rows that work in one of two modes. In mode 0, tapping a row stores its
 * index in selectedPosition and redraws, so exactly the tapped row shows the chosen style.
 * setFilterColumnId switches to mode 1. There, only the row whose columnId equals the filter, or
 * row 0 when the filter is blank, shows as chosen; the other rows look disabled and are set
 * non-clickable. getSelectedPosition reports the row last chosen by a tap or by the filter match.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.Channel;
import com.kakao.topbroker.R;

import java.util.List;

public class ChannelSelectAdapter extends BaseAdapter {
    private List<Channel> channels;
    private Context context;
    /**
     * setFilterColumnId is the only shown writer, and it sets this to 1.
     */
    private int selectionMode=0;		//0:可选状态   1:不可选
    private String filterColumnId;
    /**
     * Starts at 0, so the first row shows as chosen before any tap.
     */
    private int selectedPosition=0;

    public ChannelSelectAdapter(Context context,List<Channel> channels){
        this.context=context;
        this.channels=channels;
    }

    public void setFilterColumnId(String columnId){
       selectionMode = 1;
       filterColumnId = columnId;
       this.notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public int getCount() {
        if(channels==null){
            return 0;
        }
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public Channel getChannel(int position){
        if(channels==null){
            return null;
        }
        // Throws for an out-of-range position once the list is non-null; getCount keeps the
        // adapter's own calls in range.
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    private class ViewHolder{
        TextView titleText;

        public ViewHolder(View view){
            if (view == null){
                return;
            }
            titleText = (TextView) view.findViewById(R.id.text_item);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.channel_select_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }

        final Channel data=getChannel(position);
        if(data!=null){
            holder.titleText.setText(data.title);
            if(selectionMode==0){
                // The chosen and unchosen styles are both set explicitly, because a recycled row
                // may carry the other style.
                if(selectedPosition==position){
                    holder.titleText.setBackgroundResource(R.drawable.channel_select_item_bg_chosen);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.global_theme_color));
                } else {
                    holder.titleText.setBackgroundResource(R.drawable.channel_select_item_bg);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.cl_333333));
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // position is a final parameter, so each listener records the index of the
                        // row it was attached to.
                        selectedPosition=position;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Example: filter "12" chooses the row with columnId "12", and a null or blank
                // filter chooses row 0. selectedPosition changes here, during drawing, so it only
                // reflects the filter after the matching row has been bound.
                if ((StringUtil.isBlank(filterColumnId) && (position == 0)) || (filterColumnId != null && filterColumnId.equals(data.columnId))) {
                    selectedPosition = position;
                    holder.titleText.setBackgroundResource(R.drawable.channel_select_item_bg_chosen);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.global_theme_color));
                } else {
                    holder.titleText.setBackgroundResource(R.drawable.channel_select_item_bg_disable);
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.cl_b3b3b3));
                }
                convertView.setClickable(false);
            }

        }

        return convertView;
    }
}
