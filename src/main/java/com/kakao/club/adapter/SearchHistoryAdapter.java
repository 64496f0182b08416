/*
 * Lists past search strings, one row per SearchDean, and reports taps on a row or on its delete
 * icon to the base adapter's item click listener, passing the position and the id of the tapped
 * view. The last row is styled apart: it has no delete icon or divider, and its title uses
 * cl_0091e8 instead of cl_333333. Rows are recycled through a ViewHolder kept in the view tag, and
 * the listeners are replaced on every bind so they carry the current position.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.vo.SearchDean;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class SearchHistoryAdapter extends AbstractAdapter<SearchDean> {
    private Context context;

    public SearchHistoryAdapter(Context context, Handler mHandler) {
        super(context, mHandler);
        this.context = context;
        this.handler = mHandler;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_index_body_search_broker, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchDean searchDean = getItem(position);
        holder.title.setText(searchDean.getSearchStr());
        // With 4 entries, position 3 is last and gets the cl_0091e8 title with the icon and
        // divider hidden; positions 0 to 2 take the else branch, which also undoes last-row
        // styling on a recycled view.
        if (position == getCount() - 1) {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.title.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
        } else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.cl_333333));
        }

        // Both views share one listener class; the receiver tells them apart by the id passed on,
        // img_delete or rvMain.
        holder.deleteIcon.setOnClickListener(new LvButtonListener(position));
        holder.mainLayout.setOnClickListener(new LvButtonListener(position));
        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private int position;

        LvButtonListener(int position) {
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // Only these two ids are forwarded. On the last row the delete icon is GONE and
            // receives no taps, so only rvMain can arrive from that row.
            if ((id == R.id.img_delete) || (id == R.id.rvMain)) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, id);
                }
            }

        }
    }

    /**
     * Caches the row's views; divider is looked up as a plain View because only its visibility is
     * changed.
     */
    private static class ViewHolder {
        TextView title;
        RelativeLayout mainLayout;
        ImageView deleteIcon;
        View divider;

        public ViewHolder(View root) {
            this.deleteIcon = (ImageView) root.findViewById(R.id.img_delete);
            this.title = (TextView) root.findViewById(R.id.tvTitle);
            this.mainLayout = (RelativeLayout) root.findViewById(R.id.rvMain);
            this.divider = root.findViewById(R.id.bottom_divider);
        }
    }
}
