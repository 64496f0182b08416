/*
 * Binds each HomeFavorHouse to item_favor_house, filling the image, the building name, a
 * description that depends on whether the house was shared, and a share button. The share click
 * goes to the owning adapter's listener. The row at position 1 also drives the adapter's attention
 * animation through the shared pendingAnimation and animating flags. The adapter field must be set
 * before the first bind, because every branch reads its mContext or its flags.
 */
package com.kakao.topbroker.control.main.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.view.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.HomeFavorHouse;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class FavorHouseItemDelegate implements ItemViewDelegate<HomeFavorHouse> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_favor_house;
    }

    @Override
    public boolean isForViewType(HomeFavorHouse item, int position) {
        // The only view type, so it accepts every item.
        return true;
    }


    /**
     * Set by the FavorHouseAdapter constructor; convert would throw NullPointerException if it
     * were still null.
     */
    FavorHouseAdapter adapter;

    @Override
    public void convert(final ViewRecycleHolder holder, HomeFavorHouse item, int position) {
        AbImageDisplay.displayImage(item.getPicUrl(), (ImageView) holder.getView(R.id.img_pic));
        holder.setText(R.id.house_name, item.getBuildingName());
        // A shared house hides the tag and shows grey text with the view count formatted into
        // share_dec_2 and parsed as HTML; an unshared one shows the tag and the orange share_dec
        // prompt.
        if (item.isHasShared()) {
            holder.setVisible(R.id.tag, false);
            TextView titleTxt = (TextView) holder.getView(R.id.tv_dec);
            String dec = String.format(adapter.mContext.getResources().getString(R.string.share_dec_2), item.getViewNum());
            Spanned spanned = Html.fromHtml(dec);
            titleTxt.setTextColor(adapter.mContext.getResources().getColor(R.color.sys_grey));
            titleTxt.setText(spanned);
        } else {
            holder.setVisible(R.id.tag, true);
            holder.setTextColor(R.id.tv_dec, adapter.mContext.getResources().getColor(R.color.cl_ff801a));
            holder.setText(R.id.tv_dec, adapter.mContext.getResources().getString(R.string.share_dec));
        }
        // The listener is set again on every bind so a click reports the holder currently shown;
        // it is dropped when the adapter has no listener.
        holder.getView(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (adapter.getAdapterListener() != null)
                    adapter.getAdapterListener().onItemViewClick(R.id.btn_share, holder);
            }
        });

        View wave_bg = holder.getView(R.id.view_btn_bg);
        RoundTextView wave_anim = (RoundTextView) holder.getView(R.id.view_anim);
        TextView tv_btn = (TextView) holder.getView(R.id.btn_share);

        // Only position 1 can play the animation; every other row is forced to its resting look.
        if (position == 1) {
            if (adapter.pendingAnimation) {
                // The request is consumed and animating is set before the animation starts, so a
                // rebind during the run falls through both branches and keeps the animated views.
                adapter.pendingAnimation = false;
                adapter.animating = true;

                wave_anim.setVisibility(View.VISIBLE);
                wave_bg.setVisibility(View.GONE);
                tv_btn.setTextColor(adapter.mContext.getResources().getColor(R.color.sys_white));
                adapter.startBlinkAnimation(wave_bg, wave_anim, tv_btn);
            } else if (!adapter.animating) {
                wave_anim.setVisibility(View.GONE);
                wave_bg.setVisibility(View.VISIBLE);
                tv_btn.setTextColor(adapter.mContext.getResources().getColor(R.color.sys_blue));
            }
        } else {
            // Recycled holders may still carry the overlay state from position 1, so the
            // animations are cleared and the resting views restored.
            wave_bg.clearAnimation();
            tv_btn.clearAnimation();
            wave_anim.clearAnimation();
            wave_anim.setVisibility(View.GONE);
            wave_bg.setVisibility(View.VISIBLE);
            tv_btn.setTextColor(adapter.mContext.getResources().getColor(R.color.sys_blue));
        }
    }
}
