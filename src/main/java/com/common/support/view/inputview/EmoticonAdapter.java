/*
 * Feeds one page of emoticons to a GridView, one cell per list entry, and reuses inflated cells
 * through a holder kept in each cell's tag.
 */
package com.common.support.view.inputview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.support.utils.emoticon.Emoticon;
import com.kakao.topbroker.R;

import java.util.List;

public class EmoticonAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Emoticon> emoticons;
    /**
     * Taken once from the list size in the constructor, so later changes to the list do not show
     * in getCount.
     */
    private int count = 0;

    public EmoticonAdapter(Context context, List<Emoticon> emoticons){
        inflater = LayoutInflater.from(context);
        this.emoticons = emoticons;
        count = emoticons.size();
    }

    public int getCount() {
        return count;
    }

    public Object getItem(int position) {
        return emoticons.get(position);
    }

    /**
     * The position is used as the id, so ids are unique only within one page.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every branch sets the icon, so a recycled cell never keeps the previous image. An entry with
     * an empty getText() shows as a blank cell, while one whose getResId() equals face_del_icon always shows
     * its icon.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Emoticon emoticon = emoticons.get(position);
        ViewHolder holder;

        // A new cell is inflated only when there is none to recycle, and its ImageView is stored
        // in a holder on the tag. A recycled cell reads that holder back from its tag.
        if (convertView == null){
            holder = new ViewHolder();
            View view = inflater.inflate(R.layout.item_face, null);

            holder.iconView = (ImageView) view.findViewById(R.id.item_iv_face);

            view.setTag(holder);
            convertView =view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(emoticon.getResId() == R.drawable.face_del_icon){
            convertView.setBackgroundDrawable(null);
            holder.iconView.setImageResource(emoticon.getResId());
        }else {
            if (TextUtils.isEmpty(emoticon.getText())){
                convertView.setBackgroundDrawable(null);
                holder.iconView.setImageDrawable(null);
            } else {
                holder.iconView.setTag(emoticon);
                holder.iconView.setImageResource(emoticon.getResId());
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's image view so each bind skips a findViewById.
     */
    class ViewHolder {
        public ImageView iconView;
    }
}
