/*
 * Shows the groups the user has joined as grid cells, each with an icon and a title. While
 * deleteMode is true, each cell rocks slightly and shows a delete button that reports the cell
 * position to deleteListener. While it is false, the animation is cleared and the button hidden,
 * so recycled cells switch state when bound again.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.group.MyJoinedGroupVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.util.Random;

/**
 * 我的圈子显示为网格，此Adapter适配于GridView，用于显示自己参与到的圈子列表
 */
public class MyGroupGridAdapter extends ArrayAdapter<MyJoinedGroupVO> {

    private Context context;
    /**
     * Receives the position when a delete button is tapped; may be null.
     */
    private DeleteBtnClickListener deleteListener;
    private boolean deleteMode;//是否是删除模式


    protected MyGroupGridAdapter(Context context) {
        // Resource id 0 is passed because getView inflates item_my_group_grid itself instead of
        // using ArrayAdapter's default row.
        super(context, 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_group_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyJoinedGroupVO item = getItem(position);
        viewHolder.nameText.setText(item.title);
        ImageLoaderUtils.loadImageWithPlaceholder(item.iconImage, viewHolder.iconImage, R.drawable.de_pic);

        //当是删除模式时，晃动动画&显示删除按钮
        if (deleteMode) {
            // Restarted on every bind, so each visible cell shakes once the grid is redrawn in
            // delete mode.
            startShakeAnimation(convertView);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind, so it reports the cell's current position.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(position);
                    }
                }
            });
        } else {
            // Stops a shake left on a recycled cell from delete mode.
            convertView.clearAnimation();
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (deleteMode) {//删除模式时，点击效果关闭，需要点击删除按钮
                    return;
                }
            }
        });

        return convertView;
    }

    /**
     * 使item啊晃动，实现进入删除模式的效果
     */
    private void startShakeAnimation(View view) {
        // Picks a random starting direction so neighbouring cells rock out of step. Each swing
        // turns between -2 and 2 degrees about the cell centre in 100 ms and reverses without end
        // until clearAnimation is called.
        Random random = new Random();
        boolean shakeLeft = random.nextBoolean();
        RotateAnimation shakeAnim = null;
        if (shakeLeft) {
            shakeAnim = new RotateAnimation(-2, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            shakeAnim = new RotateAnimation(2, -2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        shakeAnim.setDuration(100);
        shakeAnim.setRepeatMode(Animation.REVERSE);
        shakeAnim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shakeAnim);
    }

    private class ViewHolder {

        ImageView iconImage;
        TextView nameText;
        ImageView deleteButton;

        public ViewHolder(View view) {
            // A null view leaves every field null.
            if (view == null) {
                return;
            }
            iconImage = (ImageView) view.findViewById(R.id.imageView);
            nameText = (TextView) view.findViewById(R.id.tvName);
            deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Receives the position of the cell whose delete button was tapped.
     */
    public interface DeleteBtnClickListener {
        void onDeleteClick(int position);
    }
}
