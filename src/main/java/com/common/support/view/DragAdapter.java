/*
 * Abstract adapter contract that DragGrid calls during a drag: drag start, data reorder, dragging
 * flag, and positions that never move.
 */
package com.common.support.view;

import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DragAdapter extends BaseAdapter {
    public abstract void onDragStart(ViewGroup ItemView);

    public abstract void reorder(int fromPosition, int toPosition);

    public abstract void setDragging(boolean isDragging);

    public abstract List<Integer> getFixedPositions();

}
