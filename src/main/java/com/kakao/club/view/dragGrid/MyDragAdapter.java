/*
 * Adapts a list of Channel objects to a drag-reorderable grid, drawing each as a title cell with a
 * lock icon when the channel is locked. The drag host calls reorder to move a channel, which edits
 * the shared channels list in place and redraws the grid. It also calls setDragging around the
 * gesture. getView reads the flags set here (hiddenPosition, needsRefresh with dropPosition,
 * animateLastItem) to draw chosen cells with empty text. getFixedPositions gives the host the
 * indexes of locked channels.
 */
package com.kakao.club.view.dragGrid;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.view.DragAdapter;
import com.kakao.club.vo.Channel;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道的拖拽显示的适配器
 *
 */
public class MyDragAdapter extends DragAdapter {
    private Context context;
    /**
     * TextView 频道内容
     */
    private TextView item_text;
    /**
     * The constructor stores the list it is given without copying it, so the moves made by reorder
     * are visible to whoever passed the list in.
     */
    public ArrayList<Channel> channels;
    /**
     * 拖拽时隐藏的position
     */
    public int hiddenPosition = -1;
    /**
     * 锁定图标
     */
    private ImageView lockIconView;
    /**
     * When false, getView draws the last cell with empty text, selected and enabled.
     */
    boolean animateLastItem = true;

    /**
     * Index where the latest reorder placed the moved channel. getView draws that cell blank once
     * the drag has ended.
     */
    private int dropPosition;
    private boolean dragging = false;

    /**
     * Set by reorder. getView clears it after drawing dropPosition while not dragging, so the
     * blank drop cell appears for only one such draw.
     */
    private boolean needsRefresh = false;
    /**
     * Set by reorder, and nothing in this class clears it, so isMoved reports whether any move has
     * happened since this adapter was built.
     */
    private boolean moved = false;

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public MyDragAdapter(Context context, ArrayList<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return null == channels ? 0 : channels.size();
    }

    public Channel getChannel(int position) {
        // Returns null for a null or empty list. Otherwise an out-of-range position throws from
        // List.get.
        if (null == channels || channels.size() == 0) {
            return null;
        }
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call rather than reusing convertView.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.channel_item, null);
        item_text = (TextView) convertView.findViewById(R.id.text_item);
        lockIconView = (ImageView) convertView.findViewById(R.id.iv_lock);
        Channel channel = getChannel(position);
        item_text.setText(channel.title);

        if (channel.lock) {
            item_text.setEnabled(false);
            lockIconView.setVisibility(View.VISIBLE);
        } else {
            item_text.setEnabled(true);
            lockIconView.setVisibility(View.GONE);
        }

        //拖拽结束后
        if (needsRefresh && position == dropPosition && !dragging) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            needsRefresh = false;
        }

        //禁止最后一个item的动画
        if (!animateLastItem && position == channels.size() - 1) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }

        //拖拽隐藏item,模拟拖拽中数据动态变化的处理
        if (hiddenPosition == position) {
            item_text.setText("");
        }
        return convertView;
    }

    @Override
    public void reorder(int startPosition, int endPosition) {
        this.dropPosition = endPosition;

        Channel channel = getChannel(startPosition);
        Log.d("MyDragAdapter", "startPostion=" + startPosition + ";endPosition=" + endPosition);
        // The channel is inserted before the original is removed. Forward move, start 1 to end 3
        // in [A,B,C,D]: inserting B at 4 gives [A,B,C,D,B], and removing index 1 gives [A,C,D,B].
        // Backward move, start 3 to end 1: inserting D at 1 gives [A,D,B,C,D]; the original has
        // shifted to index 4, hence remove start+1, giving [A,D,B,C]. Equal positions take the
        // else branch and leave the list unchanged.
        if (startPosition < endPosition) {
            channels.add(endPosition + 1, channel);
            channels.remove(startPosition);
        } else {
            channels.add(endPosition, channel);
            channels.remove(startPosition + 1);
        }
        needsRefresh = true;
        moved = true;
        // Redraws the grid so getView sees the new order and the needsRefresh flag.
        notifyDataSetChanged();
    }

    public boolean isMoved() {
        return moved;
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public List<Integer> getFixedPositions() {
        List<Integer> poses = new ArrayList<>();

        if (null == channels || channels.size() == 0) {
            return poses;
        }

        // Collects, in ascending order, the index of each channel whose lock is set. The list is
        // empty when there are no channels.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).lock) {
                poses.add(i);
            }
        }
        return poses;
    }

    @Override
    public void onDragStart(ViewGroup parent) {
    }
}
