package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.ToDoItem;
import com.kakao.topbroker.bean.version6.Todo;
import com.kakao.topbroker.bean.version6.TodoKber;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ToDoListAdapter extends MultiItemTypeRecyclerAdapter<ToDoItem> {

    // time views of bound kber items, refreshed by refreshCountdown()
    private Map<TextView, ToDoItem> textViewItems = new HashMap<>();

    public ToDoListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<ToDoItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_todo_kber;
            }

            @Override
            public boolean isForViewType(ToDoItem item, int position) {
                // Any item that carries a kber qualifies for this card layout.
                return item.getTodoKber() != null;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ToDoItem item, int position) {
                TodoKber kber = item.getTodoKber();
                holder.setText(R.id.tv_title, kber.getPrefTypeLabel());
                holder.setText(R.id.tv_block_1, kber.getFirstBlockName());
                holder.setText(R.id.tv_block_title_1, kber.getFirstBlockUnit());
                holder.setText(R.id.tv_block_2, kber.getSecondBlockName());
                holder.setText(R.id.tv_block_title_2, kber.getSecondBlokcUnit());
                holder.setText(R.id.tv_block_3, kber.getThirdBlockName());
                holder.setText(R.id.tv_block_title_3, kber.getThirdBlockUnit());
                // The text is a fixed prefix plus the formatted invalid time; refreshCountdown
                // rebuilds exactly the same string later.
                holder.setText(R.id.tv_time, "接单 " + AbStdDateUtils.formatCountdown(kber.getInvalidTime()));
                // An invalid time of zero or less hides the whole card; refreshCountdown only
                // rewrites text, so visibility changes only when the row is bound again.
                holder.setVisible(R.id.ll_parent, kber.getInvalidTime() > 0);
                textViewItems.put((TextView) holder.getView(R.id.tv_time), item);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ToDoItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_todo_operation;
            }

            @Override
            public boolean isForViewType(ToDoItem item, int position) {
                Todo todo = findTodo(item);
                return todo != null && todo.getOperationType() == 1;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ToDoItem item, int position) {
                Todo todo = findTodo(item);
                if (todo != null) {
                    bindTodo(holder, todo);
                    holder.setText(R.id.tv_submit, todo.getOperationLabel());
                }
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ToDoItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_todo_to_be_read;
            }

            @Override
            public boolean isForViewType(ToDoItem item, int position) {
                Todo todo = findTodo(item);
                return todo != null && todo.getOperationType() != 1;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ToDoItem item, int position) {
                Todo todo = findTodo(item);
                if (todo != null) {
                    bindTodo(holder, todo);
                }
            }
        });
    }

    private void bindTodo(ViewRecycleHolder holder, Todo todo) {
        holder.setText(R.id.tv_title, todo.getTitle());
        holder.setText(R.id.tv_content, todo.getContent());
    }

    private Todo findTodo(ToDoItem item) {
        if (item.getTodoNotice() != null) {
            return item.getTodoNotice();
        }
        if (item.getTodoCooperation() != null) {
            return item.getTodoCooperation();
        }
        if (item.getTodoOrder() != null) {
            return item.getTodoOrder();
        }
        return null;
    }

    public void refreshCountdown() {
        Iterator<Map.Entry<TextView, ToDoItem>> iterator = textViewItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<TextView, ToDoItem> entry = iterator.next();
            TextView tv = entry.getKey();
            ToDoItem item = entry.getValue();
            // contains relies on the items' equals; an entry is kept only while its item is still
            // in the data and still has a kber.
            if (getDatas().contains(item) && item.getTodoKber() != null) {
                tv.setText("接单 " + AbStdDateUtils.formatCountdown(item.getTodoKber().getInvalidTime()));
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove();
            }
        }
    }

    /**
     * Drops every tracked time view; refreshCountdown then updates nothing until new kber rows are
     * bound.
     */
    public void clearTextViews() {
        textViewItems.clear();
    }

}
