/*
 * Shows a fixed-width drop-down list of string resource ids in a PopupWindow and marks one row
 * with a red dot. The constructor wires an inner adapter and the caller's click listener to the
 * list. setSelectedPosition stores an index and refreshes the adapter, whose getView compares each
 * row against it. The listener only receives the clicked position, so the caller must call
 * setSelectedPosition for the dot to move.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;

/**
 * 下拉菜单，选中项显示红点
 */
public class PopMenu extends PopupWindow {

    private ListView listView;
    /**
     * -2 matches no row index, so no dot shows until setSelectedPosition is called.
     */
    private int selectedPosition = -2;
    private Context context;
    /**
     * Each entry is a string resource id, resolved with context.getString when its row is bound.
     */
    private int[] items;
    private PopAdapter adapter;

    public PopMenu(Context context, @NonNull int[] items, AdapterView.OnItemClickListener onItemClickListener) {

        super(context.getResources().getDimensionPixelSize(R.dimen.popmenu_platform_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.items = items;

        View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);

        setContentView(view);

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new PopAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(onItemClickListener);
        // A non-null background lets PopupWindow handle outside taps and the back key for
        // dismissal on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());

    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showAsDropDown(View anchor) {

        int xoff = context.getResources().getDimensionPixelSize(R.dimen.popmenu_platform_xoff);
        int yoff = context.getResources().getDimensionPixelSize(R.dimen.popmenu_platform_yoff);
        showAsDropDown(anchor, xoff, yoff);
        VdsAgent.showAsDropDown((PopupWindow) this, anchor, xoff, yoff);

        // These flags are set after showing, so update() is needed to apply them to the window
        // already on screen.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    private final class PopAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return items.length;
        }

        @Override
        public Object getItem(int position) {

            return getItemValue(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public Integer getItemValue(int position) {
            return items[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view stores its holder as the tag and a recycled one reads it back, so
            // findViewById runs once per row view.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pomenu_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(context.getString(getItemValue(position)));
            // Visibility is set both ways on every bind, so a recycled row never keeps the dot
            // from its earlier position.
            holder.redDot.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            return convertView;
        }

        private final class ViewHolder {
            ImageView redDot;
            TextView title;

            public ViewHolder(View view) {
                title = (TextView) view.findViewById(R.id.txt_title);
                redDot = (ImageView) view.findViewById(R.id.ivRedpoint);
            }
        }
    }

}
