/*
 * Feeds a drag-to-reorder picture grid in which the last entry is an empty BasePicture acting as
 * the add slot. setPictures appends that slot, addPictures inserts new pictures just before it,
 * and getFixedPositions reports its index so DragAdapter keeps it in place. getPictures hands out
 * a copy without the slot. reorder moves the dragged picture and hides the view at its new
 * position until the next setDragging(true).
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.view.DragAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.picture.BasePicture;

import java.util.ArrayList;
import java.util.List;

public class SelectPicAdapter extends DragAdapter {
    private Context context;
    /**
     * Empty until setPictures runs. addPictures inserts at size - 1, so setPictures must be called
     * first or the insert index is -1.
     */
    private List<BasePicture> pictures = new ArrayList<>();
    /**
     * -1 means no row is hidden.
     */
    private int hiddenPosition = -1;
    private boolean addEnabled = true;


    @Override
    public Object getItem(int i) {
        return getPicture(i);
    }

    public SelectPicAdapter(Context context){
        this.context = context;
    }

    public List<BasePicture> getPictures() {
        if (pictures != null && pictures.size() > 0) {
            // Drops the last entry, the add slot. With [a, b, c, slot] it returns a new list [a,
            // b, c].
            return new ArrayList<>(pictures.subList(0, pictures.size() - 1));
        } else {
            return new ArrayList<>();
        }
    }

    public void addPictures(List<BasePicture> pic) {
        if (pic != null && pic.size() > 0){
            // Inserts before the slot: [a, b, slot] plus [c] becomes [a, b, c, slot].
            pictures.addAll(pictures.size() - 1, pic);
            notifyDataSetChanged();
        } else {
            // A null or empty list resets the adapter to just the add slot, discarding the current
            // pictures.
            setPictures(pic);
        }
    }

    public void setPictures(List<BasePicture> pictures) {
        this.pictures.clear();
        if (pictures!=null){
            this.pictures.addAll(pictures);
        }
        this.pictures.add(new BasePicture());
        notifyDataSetChanged();
    }

    @Override
    public void reorder(int oldPosition, int newPosition) {
        if (pictures != null) {
            hiddenPosition = newPosition;
            BasePicture picture = getPicture(oldPosition);
            // When moving forward, the copy goes one past the target before the original is
            // removed. Old 0 to new 2 on [a, b, c, slot] gives [b, c, a, slot]. Moving back, the
            // original has shifted one place, so for old 2 to new 0 the element removed is at 3,
            // giving [c, a, b, slot].
            if (oldPosition < newPosition) {
                pictures.add(newPosition + 1, picture);
                pictures.remove(oldPosition);
            } else {
                pictures.add(newPosition, picture);
                pictures.remove(oldPosition + 1);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public List<Integer> getFixedPositions() {
        List<Integer> fixedPos = new ArrayList<>();
        fixedPos.add(getAddButtonPosition());
        return fixedPos;
    }

    @Override
    public void setDragging(boolean isDragging) {
        if (isDragging) {
            hiddenPosition = -1;
        }
    }

    @Override
    public void onDragStart(ViewGroup item) {
        ImageView imgClose = (ImageView) item.findViewById(R.id.img_close);
        if (imgClose != null) {
            imgClose.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    /**
     * The pictures without the add slot.
     */
    public int getPictureCount() {
        return getPictures().size();
    }

    public int getAddButtonPosition() {
        return getCount() - 1;
    }

    public BasePicture getPicture(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so each row gets fresh
        // visibility state and listeners.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_select_pic_drag, null);
        ImageView imgClose = (ImageView) convertView.findViewById(R.id.img_close);
        ImageView imgContent = (ImageView) convertView.findViewById(R.id.img_content);
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
        RelativeLayout rlContainer = (RelativeLayout) convertView.findViewById(R.id.rl_content);
        RelativeLayout rlAdd = (RelativeLayout) convertView.findViewById(R.id.rl_add);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Removes the picture at the captured position and refreshes the grid.
                BasePicture picture = getPicture(position);
                if (picture != null) {
                    pictures.remove(picture);
                    notifyDataSetChanged();
                }
            }
        });

        if (position == hiddenPosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        if (position == getAddButtonPosition()) {
            // The slot shows the add button when adding is enabled, or when it is the only entry
            // so an empty grid can still be filled. Otherwise it renders blank.
            if (addEnabled || getAddButtonPosition() == 0) {
                imgContent.setImageResource(R.drawable.audit_add);
                rlContainer.setVisibility(View.GONE);
                rlAdd.setVisibility(View.VISIBLE);
                tvTag.setVisibility(View.GONE);
            } else {
                rlContainer.setVisibility(View.GONE);
                rlAdd.setVisibility(View.GONE);
            }
        } else {
            rlContainer.setVisibility(View.VISIBLE);
            rlAdd.setVisibility(View.GONE);
            // The tag label appears only when the picture has a non-empty tag.
            if (TextUtils.isEmpty(getPicture(position).getTag())) {
                tvTag.setVisibility(View.GONE);
                tvTag.setText("");
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(getPicture(position).getTag());
            }
            AbImageDisplay.displayImage(getPicture(position).getUrl(), imgContent);
        }
        return convertView;
    }

    public void setAddEnabled(boolean addEnabled){
        this.addEnabled = addEnabled;
    }
}
