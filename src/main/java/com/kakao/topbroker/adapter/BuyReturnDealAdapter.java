/*
 * Shows a single-choice list of plain strings and remembers the chosen position. Each row's click
 * listener writes selectedPosition and redraws the list. getRoom turns the chosen row back into a
 * room by removing the fixed prefix and suffix, so the row text must keep exactly that shape for
 * getRoom to work.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

/**
 * 认购转成交的单选列表。前面各行是"是，<房号>转成交"，最后一行是"否，成交新房"；
 * 默认选中第一行，点一行即选中它。
 */
public class BuyReturnDealAdapter extends AbstractAdapter<String> {

    private static final String ROOM_PREFIX = "是，";
    private static final String ROOM_SUFFIX = "转成交";

    /**
     * Starts at 0, so the first row counts as chosen before any tap. This class never resets it
     * when the list changes.
     */
    private int selectedPosition = 0;

    public BuyReturnDealAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 选中行的房号；选中最后一行（成交新房）或没有选中时为空串
     */
    public String getRoom() {
        // The last row is the new-house option, so it and any out-of-range position give "". With
        // an empty list, getCount() - 1 is -1, so every position gives "".
        if (selectedPosition < 0 || selectedPosition >= getCount() - 1) {
            return "";
        }
        String text = getItem(selectedPosition);
        // A row that does not start with the prefix and end with the suffix also gives "".
        if (text.startsWith(ROOM_PREFIX) && text.endsWith(ROOM_SUFFIX)) {
            // Example: "是，A12转成交" has length 8, prefix length 2 and suffix length 3, so
            // substring(2, 5) returns "A12".
            return text.substring(ROOM_PREFIX.length(), text.length() - ROOM_SUFFIX.length());
        }
        return "";
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_buy_return_deal, null);
            holder = new ViewHolder();
            holder.check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.text = (TextView) convertView.findViewById(R.id.tv_deal_room);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(getItem(position));
        // ico_ok marks the chosen row and ico_ok_press every other row; both are set because rows
        // are recycled.
        holder.check.setImageResource(position == selectedPosition ? R.drawable.ico_ok : R.drawable.ico_ok_press);
        // A fresh listener is set on each bind and captures this row's position, so a recycled
        // view always selects the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Redraws every row so the mark on the previously chosen row is cleared.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView check;
        TextView text;
    }
}
