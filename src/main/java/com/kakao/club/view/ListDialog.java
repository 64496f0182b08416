/*
 * Shows a bottom-anchored dialog that lists one button per string in items, followed by a cancel
 * row. The ListView uses the inner ListDialogAdapter, which reads the dialog's items, listeners,
 * colour map and context each time it binds a row. Tapping an item runs the listener at the same
 * index. Tapping the cancel row only dismisses the dialog. onWindowAttributesChanged keeps the
 * window pinned to the bottom at full width.
 */
package com.kakao.club.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.kakao.topbroker.R;

import java.util.List;
import java.util.Map;

/**
 * 底部弹出的按钮列表：每一项一个按钮，最后加一行取消。items 与 listeners 按下标一一对应；
 * colorMap（可为 null）按文字给某几项换文字颜色，值是颜色资源 id。
 */
public class ListDialog extends Dialog {

    private Context context;
    private List<String> items;
    private List<View.OnClickListener> itemClickListeners;
    /**
     * Keys are exact item texts and values are colour resource ids; when the map is null or a text
     * has no key, that row keeps cl_333333.
     */
    private Map<String, Integer> colorMap;

    /**
     * Same as the four-argument constructor with no colour map, so every item uses the default
     * text colour.
     */
    public ListDialog(Context context, List<String> items, List<View.OnClickListener> listeners) {
        this(context, items, listeners, null);
    }

    public ListDialog(Context context, List<String> items, List<View.OnClickListener> listeners,
                      Map<String, Integer> colorMap) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.items = items;
        this.itemClickListeners = listeners;
        this.colorMap = colorMap;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        View view = inflater.inflate(R.layout.list_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // The adapter is an inner class, so it reads this dialog's fields at bind time instead of
        // keeping its own copies.
        listView.setAdapter(new ListDialogAdapter());
        setContentView(view);
    }

    /**
     * Caches the header, button and divider of one row view; it is stored as the row's tag so
     * recycled rows skip the findViewById calls.
     */
    private class ViewHolder {
        public View headView;
        public Button button;
        public View divider;

        public ViewHolder(View view) {
            headView = view.findViewById(R.id.header);
            button = (Button) view.findViewById(R.id.btn);
            divider = view.findViewById(R.id.divider);
        }
    }

    private class ListDialogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 多出的一行是取消
            return items.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            // Index items.size() is the cancel row, which has no data behind it, so null is
            // returned.
            return i < items.size() ? items.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in the tag; a new row is inflated only
            // when the list has none to reuse.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_dialog_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A divider shows under every item except the last item and the cancel row; with 3
            // items, rows 0 and 1 get one, and rows 2 and 3 do not.
            holder.divider.setVisibility(i < items.size() - 1 ? View.VISIBLE : View.GONE);
            // The header appears only above the cancel row, which separates it from the items.
            holder.headView.setVisibility(i == items.size() ? View.VISIBLE : View.GONE);
            // The colour is reset on every bind, because a recycled button may still carry the
            // colour of an item from the map.
            int color = R.color.cl_333333;
            if (i < items.size()) {
                String text = items.get(i);
                holder.button.setText(text);
                // itemClickListeners needs an entry for every index of items, or get(i) throws
                // IndexOutOfBoundsException.
                holder.button.setOnClickListener(itemClickListeners.get(i));
                // The lookup is by text, so two items with the same text always get the same
                // colour.
                if (colorMap != null && colorMap.get(text) != null) {
                    color = colorMap.get(text);
                }
            } else {
                holder.button.setText(context.getString(R.string.sys_cancel));
                // Both branches set a listener explicitly, because a recycled button keeps
                // whatever listener it had before.
                holder.button.setOnClickListener(cancelListener);
            }
            // color holds a resource id, and it is resolved to the actual colour value here.
            holder.button.setTextColor(context.getResources().getColor(color));
            return view;
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        // The passed params are ignored; the window's current attributes are changed in place and
        // passed up, so any attribute change reapplies bottom gravity, full width and wrapped
        // height.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(p);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * adapter binds the cancel row.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
