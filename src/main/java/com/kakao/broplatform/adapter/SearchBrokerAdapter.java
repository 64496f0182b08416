/*
 * Lists search-history strings, one row per SearchDean. The last row is drawn apart: its delete
 * icon and bottom divider are hidden and its title uses the cl_0091e8 colour instead of cl_333333.
 * Both the delete icon and the row body forward the position and view id to the inherited
 * onClickCallBack, so the registered callback decides whether to search or delete.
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
import com.kakao.broplatform.dao.SearchDean;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

/**
 * 搜索好友
 */
public class SearchBrokerAdapter extends AbstractAdapter<SearchDean> {

    /**
     * Own reference to the context, used for inflation and colour lookup.
     */
    private Context context;


    public SearchBrokerAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_search_broker, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchDean data = getItem(position);
        viewHolder.tvTitle.setText(data.getSearchStr());
        // The last position is chosen by getCount: with 4 items, position 3 gets the blue title
        // and no delete icon or divider, positions 0 to 2 get the dark title, delete icon and
        // divider.
        if (position == getCount() - 1) {
            viewHolder.img_delete.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.GONE);
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
        } else {
            viewHolder.img_delete.setVisibility(View.VISIBLE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.cl_333333));
        }
        // New listeners are created on every bind so the stored position matches the row's current
        // item after recycling.
        viewHolder.img_delete.setOnClickListener(new LvButtonListener(position));
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        ImageView img_delete;
        RelativeLayout rvMain;
        View bottomDivider;

        public ViewHolder(View convertView) {
            img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            rvMain = (RelativeLayout) convertView.findViewById(R.id.rvMain);
            bottomDivider = convertView.findViewById(R.id.bottom_divider);
        }
    }


    class LvButtonListener implements View.OnClickListener {
        /**
         * 点击的item位置
         */
        private int position;

        LvButtonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Only the delete icon and row ids are forwarded; clicks from any other view are
            // ignored.
            if (i == R.id.img_delete || i == R.id.rvMain) {
                if (null != onClickCallBack) {
                    onClickCallBack.onClickCallBack(position, v.getId());
                }
            }
        }
    }
}
