/*
 * Lists consultants by title and colors each row blue or gray from a parallel list of integer
 * flags. The flags are passed in at construction and read by row position.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.Consultant;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConsultantListAdapter extends AbstractAdapter<Consultant> {

    public ConsultantListAdapter(Context con, Handler handler,
                                 List<Integer> cons) {
        super(con, handler);
        // The field initializer runs before this constructor body, so the caller's list replaces
        // the empty default. The adapter keeps that same reference, so later changes the caller
        // makes to it show on the next bind.
        this.consultantTag = cons;
    }

    private List<Integer> consultantTag = new ArrayList<>();
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        Consultant info = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_consultant, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(info.getF_Title());
        // The flag list is indexed by the same position as the items, so it needs at least as many
        // entries as the adapter has rows. A flag of 1 means blue and any other value means gray.
        if (consultantTag.get(position) == 1) {
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_0091e8));
        } else {
            holder.tv.setTextColor(context.getResources().getColor(R.color.gray_999));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tv;
    }
}
