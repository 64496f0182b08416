/*
 * Renders a timeline of records, each with a date column, a coloured state, a remark and optional
 * proof pictures. getExView splits each record's F_AddTime into a day label and a year/month
 * label. It calls getTimePosition and getPositionForTime so that only the first record of a day
 * shows those labels. A click on the remark area scans the remark into the shared phoneList field
 * and offers the numbers found in a dialog that opens the dialer.
 */
package com.kakao.topbroker.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.DataString;
import com.kakao.topbroker.vo.TimeAxisItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeAxisItemAdapter extends AbstractAdapter<TimeAxisItem> {

    /**
     * Shared by every row's click listener and cleared at the start of each click, so it holds
     * only the numbers from the latest remark scanned.
     */
    private ArrayList<String> phoneList = new ArrayList<String>();

    public TimeAxisItemAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        final TimeAxisItem innerItem = getList().get(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.item_index_body_recommend_and_apply_state, null);
            holder.time1 = (TextView) convertView.findViewById(R.id.time1);
            holder.time2 = (TextView) convertView.findViewById(R.id.time2);
            holder.time3 = (TextView) convertView.findViewById(R.id.time3);
            holder.circle = (TextView) convertView.findViewById(R.id.circle);
            holder.numberText = (TextView) convertView.findViewById(R.id.numberText);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.yout = (LinearLayout) convertView.findViewById(R.id.yout);
            holder.gridview = (GridView) convertView.findViewById(R.id.gridview);
            holder.gridviewLook = (GridView) convertView.findViewById(R.id.gridviewLook);
            holder.proofPicTv = (TextView) convertView.findViewById(R.id.proofPicTv);
            holder.lookPicTv = (TextView) convertView.findViewById(R.id.lookPicTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // F_AddTime is split on runs of spaces, and its first token on hyphens. A value shaped
        // "Y-M-D hh:mm" gives time1 = D and time2 = "Y/M". A first token with fewer than two
        // hyphens throws ArrayIndexOutOfBoundsException.
        String[] timeArr = innerItem.getF_AddTime().split(" +");
        String[] timeArr1 = timeArr[0].split("-");
        holder.time1.setText(timeArr1[2]);
        holder.time2.setText(timeArr1[0] + "/" + timeArr1[1]);
        DataString.setTimeFormat(holder.time3, innerItem.getF_AddTime());
        holder.content.setText(innerItem.getF_Remark());
        // Tapping the remark offers to dial any phone numbers found in it
        holder.yout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneList.clear();
                String content = innerItem.getF_Remark();
                // Matches a 0 or 1 followed by 10 or 11 digits, taking 11 when it can. A 13-digit
                // run starting with 1 yields one 12-digit match, and its last digit is left over.
                Pattern pat = Pattern.compile("[01][0-9]{10,11}");
                Matcher mat = pat.matcher(content);
                while (mat.find()) {
                    phoneList.add(content.substring(mat.start(), mat.end()));
                }
                // With no match the click does nothing. Otherwise the numbers become the dialog's
                // items, and choosing one fires ACTION_DIAL, which opens the dialer with the
                // number filled in rather than placing the call.
                if (phoneList.size() > 0) {
                    final String[] phoneArr = new String[phoneList.size()];
                    phoneList.toArray(phoneArr);
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context);
                    builder.setTitle("请选择你需要拨打的电话");
                    builder.setItems(phoneArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL, Uri.parse("tel:"
                                    + phoneArr[which]));
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Being non-cancelable, the dialog ignores Back and touches outside it; only
                    // choosing a number or the negative button closes it.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        holder.numberText.setText(innerItem.getF_NumberText());
        int num = innerItem.getF_Number();
        // Each group of F_Number values sets a matching text colour and circle drawable: 0, 30 and
        // 40 are blue; 50, 60, 65 and 70 are orange; 9 and 10 are green; anything else is grey.
        if (num == 40 || num == 30 || num == 0) {
            holder.numberText.setTextColor(context.getResources().getColor(R.color.color_0091e8));
            holder.circle.setBackgroundResource(R.drawable.customer_state_circle_blue);
        } else if (num == 50 || num == 60 || num == 65 || num == 70) {
            holder.numberText.setTextColor(context.getResources().getColor(R.color.color_ff801a));
            holder.circle.setBackgroundResource(R.drawable.customer_state_circle_orange);
        } else if (num == 10 || num == 9) {
            holder.numberText.setTextColor(Color.parseColor("#74c348"));
            holder.circle.setBackgroundResource(R.drawable.customer_state_circle_green);
        } else {
            holder.numberText.setTextColor(context.getResources().getColor(R.color.color_999));
            holder.circle.setBackgroundResource(R.drawable.customer_state_circle_gray);
        }

        // Only the first entry of each day shows the date
        String time = getTimePosition(position);
        // This relies on same-day records being next to each other. For dates A, A, B only
        // positions 0 and 2 show the date, but an A after B stays hidden because the scan finds
        // position 0 first. INVISIBLE keeps the column's space.
        if (position == getPositionForTime(time)) {
            holder.time1.setVisibility(View.VISIBLE);
            holder.time2.setVisibility(View.VISIBLE);
        } else {
            holder.time1.setVisibility(View.INVISIBLE);
            holder.time2.setVisibility(View.INVISIBLE);
        }

        holder.lookPicTv.setVisibility(View.GONE);

        // A null or empty file list hides the proof label and sets the grid's adapter to null, so
        // a recycled row shows no pictures from another record. Otherwise a new DetailPicAdapter
        // is made on every bind.
        if (innerItem.getFileList() != null && innerItem.getFileList().size() > 0) {
            holder.proofPicTv.setVisibility(View.VISIBLE);
            holder.gridview.setAdapter(new DetailPicAdapter(context, innerItem.getFileList()));
        } else {
            holder.proofPicTv.setVisibility(View.GONE);
            holder.gridview.setAdapter(null);
        }
        return convertView;
    }


    /**
     * Scans from the top for the first record whose date part equals time, and returns -1 when
     * none matches. It runs once per bind, so each bind costs time in proportion to the list size.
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

    public String getTimePosition(int position) {
        return getList().get(position).getF_AddTime().split(" +")[0];
    }


    class ViewHolder {
        TextView time1;
        TextView time2;
        TextView time3;
        TextView content;
        TextView numberText;
        TextView circle;
        LinearLayout yout;
        GridView gridview;
        GridView gridviewLook;
        TextView proofPicTv;
        TextView lookPicTv;
    }
}
