/*
 * Shows a list of strings, one TextView row per item, for dialogs.
 */
package com.telnono.main.baseplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

import java.util.List;

/**
 * 对话框中的文字列表，一行一项
 */
public class DialogListAdapter extends AbstractAdapter<String> {

    public DialogListAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public DialogListAdapter(Context context, List<String> items) {
        super(context, null);
        // setList copies items, so later changes to the caller's list do not show until setList is
        // called again.
        setList(items);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Inflated without a parent and reused when convertView is recycled.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, null);
        }
        // Looked up on every call; this adapter keeps no view holder.
        textView = (TextView) convertView.findViewById(R.id.tv_dialog_item);
        textView.setText(getItem(position));
        return convertView;
    }
}
