/*
 * Fills a list of ActivityEnvChange.Env entries. Each row shows the entry's label and an icon that
 * marks whether that entry is selected.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.finance.adapter.AbstractAdapter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.mine.activity.ActivityEnvChange;

public class EnvAdapter extends AbstractAdapter<ActivityEnvChange.Env> {

    public EnvAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View createItemView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        // A new row is inflated once and its views are cached in a ViewHolder stored as the view's
        // tag. Recycled rows reuse that holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_env, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_tag);
            holder.label = (TextView) convertView.findViewById(R.id.tv_showTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityEnvChange.Env env = getItem(position);
        holder.label.setText(env.getLabel());
        // Selected entries get ico_ok and all others get ico_ok_press. Because both branches set
        // the icon, a recycled row does not keep an earlier state.
        if (env.isSelected()) {
            holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_ok));
        } else {
            holder.icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_ok_press));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
