/*
 * Shows the available environments as rows. Each row's mark comes from its option's own checked
 * flag, so the adapter keeps no selection state and shows whatever the caller has set on the
 * options.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.Activity.ActivityEnvChange;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

/**
 * 环境切换列表：每行一个环境，勾选的一行显示 ico_ok。
 */
public class EnvListAdapter extends AbstractAdapter<ActivityEnvChange.EnvOption> {

    public EnvListAdapter(Context context, Handler handler) {
        // The handler is passed to the base adapter; this class never uses it itself.
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_env, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_tag);
            holder.label = (TextView) convertView.findViewById(R.id.tv_showTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivityEnvChange.EnvOption option = getItem(position);
        holder.label.setText(option.getLabel());
        // Each row reads its own flag, so several rows show as checked if the caller sets several;
        // clearing the others is up to the caller.
        if (option.isChecked()) {
            // The mark is set as the ImageView's background rather than its image, and both
            // branches set it because rows are recycled.
            holder.icon.setBackgroundResource(R.drawable.ico_ok);
        } else {
            holder.icon.setBackgroundResource(R.drawable.ico_ok_press);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
