/*
 * Drop-down list popup whose rows are string resource ids kept in items and drawn by the inner
 * adapter. Callers add ids, may mark one position with needPos, attach an item-click listener and
 * show the menu under an anchor, where showAsDropDown centers it horizontally. Every change to
 * items or needPos calls notifyDataSetChanged so the list redraws.
 */
package com.kakao.broplatform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kakao.broplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under the club's title; one item may show a red dot (something new there).
 */
public class PopMenu extends PopupWindow {

    private Context context;
    private ListView listView;
    /**
     * String resource ids, one per row, in display order; duplicates are kept.
     */
    private List<Integer> items = new ArrayList<Integer>();
    private PopAdapter adapter;
    /** item with the red dot, -2 for none */
    private int needPos = -2;

    public PopMenu(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.club_popmenu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new PopAdapter();
        listView.setAdapter(adapter);
        setContentView(view);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.club_popmenu_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With focus and outside touches enabled and a background set, a tap outside the menu
        // dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Adds the items, each a string resource.
     */
    public void addItemsFromId(int[] itemIds) {
        // Appends to what is already there, so two calls list both arrays; nothing in this class
        // clears items.
        for (int id : itemIds) {
            items.add(id);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Shows the red dot at this item; a position outside the list shows none.
     */
    public void setNeedPos(int needPos) {
        this.needPos = needPos;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Centers the popup under the anchor: an anchor 300 px wide and a popup 200 px wide give
        // xoff 50, and a popup wider than its anchor gets a negative offset and reaches past the
        // anchor's left edge.
        int xoff = (anchor.getWidth() - getWidth()) / 2;
        super.showAsDropDown(anchor, xoff, 0);
    }

    private final class PopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.club_popmenu_item, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.txt_title);
            ImageView redPoint = (ImageView) convertView.findViewById(R.id.ivRedpoint);
            title.setText(items.get(position));
            // Visibility is set both ways because convertView may be a recycled row that showed
            // the dot; with needPos at -2, no position matches.
            redPoint.setVisibility(position == needPos ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
