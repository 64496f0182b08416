package com.kakao.topbroker.support.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.support.view.DragAdapter;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the TabManagerDialog in the draggable grid. A drag moves a tab; isChanged tells
 * whether the order now differs from the one given.
 */
public class TabManagerAdapter extends DragAdapter {

    private Context context;
    private ArrayList<TabManagerItem> items;
    private final List<Integer> originalOrder = new ArrayList<>();
    /**
     * Position the dragged tab was moved to, left blank until it is dropped; -1 when none.
     */
    private int hiddenPosition = -1;

    public TabManagerAdapter(Context context, ArrayList<TabManagerItem> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<TabManagerItem>();
        for (TabManagerItem item : this.items) {
            originalOrder.add(item.getTabId());
        }
    }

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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab_manager, parent, false);
        }
        TextView titleText = (TextView) convertView.findViewById(R.id.tv_tab_title);
        TabManagerItem item = items.get(position);
        titleText.setText(item.getTitle());
        titleText.setEnabled(!item.isFixed());
        convertView.setVisibility(position == hiddenPosition ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public void onDragStart(ViewGroup itemView) {
    }

    /**
     * Moves the tab at fromPosition to toPosition.
     */
    @Override
    public void reorder(int fromPosition, int toPosition) {
        if (fromPosition == toPosition || fromPosition < 0 || toPosition < 0
                || fromPosition >= items.size() || toPosition >= items.size()) {
            return;
        }
        TabManagerItem item = items.remove(fromPosition);
        items.add(toPosition, item);
        hiddenPosition = toPosition;
        notifyDataSetChanged();
    }

    /**
     * DragGrid calls it with true when the tab is dropped: the moved tab shows again.
     */
    @Override
    public void setDragging(boolean isDragging) {
        if (isDragging) {
            hiddenPosition = -1;
        }
    }

    @Override
    public List<Integer> getFixedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isFixed()) {
                positions.add(i);
            }
        }
        return positions;
    }

    /**
     * Whether the tabs now stand in another order than the one given.
     */
    public boolean isChanged() {
        if (items.size() != originalOrder.size()) {
            return true;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTabId() != originalOrder.get(i)) {
                return true;
            }
        }
        return false;
    }

    public List<TabManagerItem> getItems() {
        return items;
    }
}
