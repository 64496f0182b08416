/*
 * Selectable grid under a title: the grid's TextView cells are bound from items, and selected
 * holds the chosen indices into items. A cell tap goes through toggle, which updates selected
 * under the maxNum rule, redraws every cell and then calls ItemClick. setItems replaces both lists
 * and chooses by name, and getSelect reads the indices back sorted.
 */
package com.kakao.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表单里的选项组：上面标题，下面一格一格的选项，点击选中或取消。
 * 最多可选 maxNum 个（属性 formMaxNum 或 setMaxNum，默认 1，为 0 时不限）；
 * 只能选一个时点另一个即换选。属性：formTitle、formColumns（每行几个，默认 4）。
 */
public class CustomizeFormRecycleView extends LinearLayout {

    /**
     * 选中状态变化
     */
    public interface ItemClick {
        void onItemClick();
    }

    private static final int ERROR_COLOR = Color.parseColor("#F64C48");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#3396FB");

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private final ItemAdapter adapter = new ItemAdapter();

    private final List<String> items = new ArrayList<>();
    /**
     * Indices in the order they were chosen, not sorted.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * Selection cap: 1 replaces the choice on each tap, and 0 or less means no cap.
     */
    private int maxNum = 1;
    private ItemClick itemClick;

    public CustomizeFormRecycleView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomizeFormRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomizeFormRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        int padding = dp(15);
        setPadding(padding, dp(10), padding, dp(10));

        String title = null;
        // Without attributes the title stays hidden, the grid has 4 columns and maxNum keeps 1.
        int columns = 4;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomizeFormRecycleView);
            title = a.getString(R.styleable.CustomizeFormRecycleView_formTitle);
            columns = a.getInt(R.styleable.CustomizeFormRecycleView_formColumns, 4);
            maxNum = a.getInt(R.styleable.CustomizeFormRecycleView_formMaxNum, 1);
            a.recycle();
        }

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setTextColor(NORMAL_COLOR);
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null ? GONE : VISIBLE);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        // Math.max turns a column count of 0 or less into 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, columns)));
        // With nested scrolling off, scrolling is left to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listParams.topMargin = dp(8);
        addView(recyclerView, listParams);
    }

    private int dp(float value) {
        // The cast truncates: 15 dp at density 2.625 is 39.375, which gives 39.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null ? GONE : VISIBLE);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * 设置选项和其中已选的（按名字）
     */
    public void setItems(List<String> names, List<String> selectedNames) {
        items.clear();
        selected.clear();
        if (names != null) {
            items.addAll(names);
            if (selectedNames != null) {
                for (int i = 0; i < items.size(); i++) {
                    // Items are scanned in list order and the cap is checked per match, so with
                    // maxNum 2, names A, B, C and selected names C, A, B, indices 0 and 1 are
                    // chosen. A name listed twice in names is chosen at each place.
                    if (selectedNames.contains(items.get(i)) && (maxNum <= 0 || selected.size() < maxNum)) {
                        selected.add(i);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setData(List<String> names, List<String> selectedNames) {
        setItems(names, selectedNames);
    }

    /**
     * 已选选项的下标，从小到大
     */
    public List<Integer> getSelect() {
        // Copied and sorted because toggle appends in tap order: tapping 3 then 1 yields [1, 3].
        List<Integer> result = new ArrayList<>(selected);
        Collections.sort(result);
        return result;
    }

    /**
     * Only later setItems calls and taps see the new cap; indices already chosen stay.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * 标出未选：标题变红，直到再点选项
     */
    public void showError() {
        tvTitle.setTextColor(ERROR_COLOR);
    }

    private void toggle(int position) {
        // The error color is cleared by any tap, even one refused below.
        tvTitle.setTextColor(NORMAL_COLOR);
        // Boxing matters: with an Integer, remove drops that value rather than the element at that
        // index.
        Integer index = position;
        if (selected.contains(index)) {
            selected.remove(index);
        } else if (maxNum == 1) {
            selected.clear();
            selected.add(index);
        } else if (maxNum <= 0 || selected.size() < maxNum) {
            selected.add(index);
        } else {
            // A full selection takes no more until one is deselected.
            return;
        }
        // All cells are rebound, since a single-choice tap also clears the old cell.
        adapter.notifyDataSetChanged();
        if (itemClick != null) {
            itemClick.onItemClick();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setSingleLine(true);
            textView.setPadding(dp(4), dp(6), dp(4), dp(6));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            textView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // Selected cells get white text on the blue fill; the others get dark text on white
            // with a light border.
            boolean isSelected = selected.contains(position);
            textView.setText(items.get(position));
            textView.setTextColor(isSelected ? Color.WHITE : NORMAL_COLOR);
            // A new background is built at each bind, with a 1 px stroke.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(3));
            background.setColor(isSelected ? SELECTED_COLOR : Color.WHITE);
            background.setStroke(1, isSelected ? SELECTED_COLOR : Color.parseColor("#DDDDDD"));
            textView.setBackgroundDrawable(background);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, and taps at
                    // NO_POSITION are ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        toggle(adapterPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
