/*
 * Renders the progress timeline of an application as a list of CustomerProcessList entries. Each
 * row shows the entry's remark, number text and add time, plus two optional picture grids fed by
 * DetailPicAdapter. The day and year/month labels appear only on the first row of each calendar
 * date. That row is found by comparing the date part of its add time through getTimePosition and
 * getPositionForTime. Rows that share a date must sit next to each other for this grouping to read
 * correctly.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CustomerProcessList;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.TimeString;

/**
 *
 * 申请进展查询，查看详情界面的adapter
 *
 */
public class MyApplyDetailAdapter extends AbstractAdapter<CustomerProcessList> {
    public MyApplyDetailAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        final CustomerProcessList innerItem = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_index_body_recommend_and_apply_state, null);
            holder.time1 = (TextView) convertView.findViewById(R.id.time1);
            holder.time2 = (TextView) convertView.findViewById(R.id.time2);
            holder.time3 = (TextView) convertView.findViewById(R.id.time3);
            holder.circle = (TextView) convertView.findViewById(R.id.circle);
            holder.numberText = (TextView)convertView.findViewById(R.id.numberText);
            holder.content = (TextView)convertView.findViewById(R.id.content);
            holder.yout = (LinearLayout)convertView.findViewById(R.id.yout);
            holder.gridview = (GridView) convertView.findViewById(R.id.gridview);
            holder.gridviewLook = (GridView)convertView.findViewById(R.id.gridviewLook);
            holder.proofPicTv = (TextView)convertView.findViewById(R.id.proofPicTv);
            holder.lookPicTv = (TextView)convertView.findViewById(R.id.lookPicTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind, so recycled rows always carry the main background
        // colour.
        holder.yout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
        // Add time is split on runs of spaces into date and time, then the date part is split on
        // '-'. For a value shaped like yyyy-MM-dd HH:mm, time1 gets dd and time2 gets yyyy/MM. A
        // date part with fewer than three '-'-separated fields throws
        // ArrayIndexOutOfBoundsException.
        String[] timeArr = innerItem.getF_AddTime().split(" +");
        String[] timeArr1 = timeArr[0].split("-");
        holder.time1.setText(timeArr1[2]);
        holder.time2.setText(timeArr1[0]+"/"+timeArr1[1]);
        TimeString.setTimeFormat(holder.time3, innerItem.getF_AddTime());

        holder.content.setText(innerItem.getF_Remark());
        holder.numberText.setText(innerItem.getF_NumberText());

        // For number 80 with a non-empty remark, the plain remark set above is replaced by the
        // remark with a reason label in front.
        if (innerItem.getF_Number() == 80 && !innerItem.getF_Remark().isEmpty()){
            holder.content.setText("原因："+innerItem.getF_Remark());
        }
        // Only the first row with a given date shows the date labels. Later rows with the same
        // date use INVISIBLE rather than GONE, so their layout keeps the same space.
        String time =getTimePosition(position);
        if(position == getPositionForTime(time)){
            holder.time1.setVisibility(View.VISIBLE);
            holder.time2.setVisibility(View.VISIBLE);
        }else {
            holder.time1.setVisibility(View.INVISIBLE);
            holder.time2.setVisibility(View.INVISIBLE);
        }

        // A new DetailPicAdapter is built on each bind. Setting a null adapter in the else branch
        // clears pictures that a recycled row showed for an earlier entry.
        if(innerItem.getLookImageList()!=null && innerItem.getLookImageList().size()>0){
            holder.lookPicTv.setVisibility(View.VISIBLE);
            holder.gridviewLook.setAdapter(new DetailPicAdapter(this.context,innerItem.getLookImageList()));
        }
        else {
            holder.lookPicTv.setVisibility(View.GONE);
            holder.gridviewLook.setAdapter(null);
        }

        if(innerItem.getFileList()!=null && innerItem.getFileList().size()>0){
            holder.proofPicTv.setVisibility(View.VISIBLE);
            holder.gridview.setAdapter(new DetailPicAdapter(this.context,innerItem.getFileList()));
        }
        else {
            holder.proofPicTv.setVisibility(View.GONE);
            holder.gridview.setAdapter(null);
        }


        return convertView;
    }

    /**
     * 获取该位置记录添加时间的日期部分
     */
    public String getTimePosition(int position) {
        CustomerProcessList list = getList().get(position);
        return list.getF_AddTime().split(" +")[0];
    }

    /**
     * 获取第一条日期与给定日期相同的记录位置，没有则返回-1
     */
    public int getPositionForTime(String time) {
        for (int i = 0; i < getList().size(); i++) {
            String sortStr = getList().get(i).getF_AddTime().split(" +")[0];
            if (sortStr.equals(time)) {
                return i;
            }
        }
        return -1;
    }


    public static class ViewHolder {
        TextView circle;
        TextView time1;
        TextView time2;
        TextView time3;
        TextView content;
        TextView numberText;
        LinearLayout yout;
        GridView gridview;
        GridView gridviewLook;
        TextView lookPicTv;
        TextView proofPicTv;
    }

}
