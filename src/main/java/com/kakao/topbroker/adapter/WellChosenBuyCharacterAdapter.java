/*
 * Shows one string per row for a building's selling points, passing each item through
 * StringUtil.nullOrString before it is set on the row's single TextView.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 精选楼盘的卖点列表：楼盘特色按逗号拆开，每条一行。
 */
public class WellChosenBuyCharacterAdapter extends AbstractAdapter<String> {

    public WellChosenBuyCharacterAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // The row's TextView is itself the tag, so no holder class is needed for this one-view
        // row.
        TextView character;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_well_chosen_character, null);
            character = (TextView) convertView.findViewById(R.id.tv_character);
            convertView.setTag(character);
        } else {
            character = (TextView) convertView.getTag();
        }
        // Set on every bind, so a recycled row always shows the text for its own position.
        character.setText(StringUtil.nullOrString(getItem(position)));
        return convertView;
    }
}
