/*
 * Renders a contact list whose rows are grouped by sort letter, and shows each letter once above
 * its group. Each row shows a name and a phone number. getExView asks getSectionForPosition for
 * the row's first-letter code. It then asks getPositionForSection for the first row carrying that
 * letter, and shows the header only when that row is the current one. Because the lookup scans
 * from the top, each bind costs time in proportion to the list length.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.tools.sortlistview.SortModel;

/**
 * 手机通讯录列表：按首字母分组，每组第一行显示字母。
 */
public class FromContactAdapter extends AbstractAdapter<SortModel> {

    public FromContactAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder is kept in the view tag, so a recycled row skips the three findViewById
        // lookups.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_from_contact, null);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.character);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = getItem(position);
        // 该分类首字母第一次出现的位置显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            // Example with letters A, A, B: rows 0 and 2 are the first rows of their groups and
            // show A and B, while row 1 hides its letter.
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(model.getSortLetters());
        } else {
            // GONE rather than INVISIBLE, so the hidden header takes no space; this is also needed
            // when a recycled view showed a header before.
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        holder.phone.setText(model.getPhone());
        return convertView;
    }

    /**
     * 获得该位置的首字母
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter as an int, e.g. 'A' gives 65; an empty or
        // null letters string throws here.
        return getList().get(position).getSortLetters().charAt(0);
    }

    /**
     * 获得该字母首次出现的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // The scan starts at index 0, so the first match wins; -1 comes back when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getList().get(i).getSortLetters();
            // The letter is uppercased before it is compared with the section code.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView letter;
        TextView name;
        TextView phone;
    }
}
