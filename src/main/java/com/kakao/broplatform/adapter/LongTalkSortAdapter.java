/*
 * Binds group entries into rows with an avatar, name, declaration and participant count, plus
 * either a join button or an already-joined label chosen from the item's liked flag. Row taps and
 * join taps go to the inherited click callback with the position and the tapped view's id. A join
 * tap swaps the button for the label at once, before the callback runs, while every later bind
 * sets both views again from the item.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.LongTalkSort;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class LongTalkSortAdapter extends AbstractAdapter<LongTalkSort> {

    private Context context;

    public LongTalkSortAdapter(Context con, Handler handler) {
        super(con, handler);
        this.context = con;
        this.handler = handler;
    }

    /**
     * Holds the row's ViewHolder so a join tap can change the row's views directly; the item is
     * read from the adapter when the listener is created at bind time.
     */
    class LvButtonListener implements View.OnClickListener {

        private int position;
        private ViewHolder viewHolder;
        private LongTalkSort data;
        LvButtonListener(int position, ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
            this.position = position;
            data = getItem(position);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rvMain){
                if (null != onClickCallBack){
                    onClickCallBack.onClickCallBack(position, R.id.rvMain);
                }
            }else if (v.getId() == R.id.rl_join){
               // The swap happens only when a callback is set, so without one the tap changes
               // nothing. It lasts only until the row is bound again, when getExView restores both
               // views from isLiked, so the item itself must be updated for the joined state to
               // stay.
               if (null != onClickCallBack){
                   viewHolder.rlJoin.setVisibility(View.GONE);
                   viewHolder.tvAlreadyJoin.setVisibility(View.VISIBLE);
                   onClickCallBack.onClickCallBack(position, R.id.rl_join);
               }
            }
        }
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_long_talk_sort, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LongTalkSort data = getItem(position);
        // bitmapUtils comes from the superclass and loads the item's file URL into the avatar
        // view.
        bitmapUtils.display(viewHolder.ivHead, data.getFileUrl());
        viewHolder.tvName.setText(data.getGroupName());
        viewHolder.tvRemark.setText(data.getGroupDeclaration());
        // The count is passed as a format argument to the circle_participate_count string
        // resource.
        viewHolder.tvParticipatorCount.setText(context.getString(R.string.circle_participate_count, data.getPartakeCount()));

        // Both views get new listener instances on each bind, so a recycled row reports its
        // current position and holder.
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(position, viewHolder));
        viewHolder.rlJoin.setOnClickListener(new LvButtonListener(position, viewHolder));

        // Set on every bind, so a recycled row that showed the label for a joined group is reset
        // for a group not joined.
        viewHolder.rlJoin.setVisibility(data.isLiked() ? View.GONE : View.VISIBLE);
        viewHolder.tvAlreadyJoin.setVisibility(data.isLiked() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    private static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvRemark;
        TextView tvParticipatorCount;
        RelativeLayout rvMain;
        RelativeLayout rlJoin;
        TextView tvAlreadyJoin;

        public ViewHolder(View v) {
            this.ivHead = (ImageView) v.findViewById(R.id.ivHead);
            this.tvName = (TextView) v.findViewById(R.id.tvName);
            this.tvRemark = (TextView) v.findViewById(R.id.tvRemark);
            this.tvParticipatorCount = (TextView) v.findViewById(R.id.tvParticipatorCount);
            this.rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
            this.rlJoin = (RelativeLayout) v.findViewById(R.id.rl_join);
            this.tvAlreadyJoin = (TextView) v.findViewById(R.id.tv_already_join);
        }
    }
}
