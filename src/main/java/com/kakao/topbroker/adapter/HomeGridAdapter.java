/*
 * Binds the workbench grid cells: each GridItem's id is used directly as the icon's drawable
 * resource, and its name goes underneath. Two flags, set from outside, turn on a corner badge for
 * the cells whose id equals the renovation drawable or the guest drawable. Each setter calls
 * notifyDataSetChanged, so the badge appears or disappears on every visible cell at once.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.GridItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

/**
 * 工作台九宫格：图标取 GridItem 的 id（drawable），下方为名称。
 * 装修、客来两格在有新内容时显示角标。
 */
public class HomeGridAdapter extends AbstractAdapter<GridItem> {

    /**
     * Badge switch for the cell whose icon is home_renovate_bg; it is false until
     * setIsShowRenovate is called.
     */
    private boolean isShowRenovate;
    /**
     * Badge switch for the cell whose icon is home_kber_bg; it is false until setmIsShowGuestCome
     * is called.
     */
    private boolean mIsShowGuestCome;

    public HomeGridAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public void setIsShowRenovate(boolean isShowRenovate) {
        this.isShowRenovate = isShowRenovate;
        notifyDataSetChanged();
    }

    public void setmIsShowGuestCome(boolean mIsShowGuestCome) {
        this.mIsShowGuestCome = mIsShowGuestCome;
        notifyDataSetChanged();
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_grid, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_grid_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_grid_name);
            holder.subscript = (ImageView) convertView.findViewById(R.id.iv_grid_subscript);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GridItem item = getItem(position);
        // The item id doubles as a drawable resource, which is why the badge test below compares
        // it with drawable ids.
        holder.icon.setImageResource(item.getId());
        holder.name.setText(item.getName());
        // The badge shows only when a flag is on and the cell's icon matches it. Example:
        // isShowRenovate is true, so the home_renovate_bg cell is VISIBLE and every other cell is
        // GONE. The else branch also clears a badge left on a recycled view.
        if ((isShowRenovate && item.getId() == R.drawable.home_renovate_bg)
                || (mIsShowGuestCome && item.getId() == R.drawable.home_kber_bg)) {
            holder.subscript.setVisibility(View.VISIBLE);
        } else {
            holder.subscript.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView subscript;
    }
}
