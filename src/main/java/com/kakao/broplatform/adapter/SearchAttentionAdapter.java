/*
 * Binds broker records into follow-list rows. Each row shows the display name (the alias if set,
 * otherwise the broker name), avatar, star badge, company, level icon and a mutual-follow mark.
 * The follow button appears only when the adapter was built with isRecommendStar. Tapping the
 * avatar opens the broker detail screen for a result. Taps on the row or the follow button go to
 * the inherited onClickCallBack with the position and view id, and a long press on the row opens a
 * remark dialog for that broker.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.util.DialogUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.BrokerInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

/**
 * 搜索好友selectAdapter
 */
public class SearchAttentionAdapter extends AbstractAdapter<BrokerInfo> {

    /**
     * Own reference to the context, used for inflation, dialogs and intents; LvButtonListener
     * casts it to Activity when the avatar is tapped, so it must be an Activity for that path.
     */
    private Context context;
    /**
     * Fixed at construction; decides for every row whether the follow button is shown and wired.
     */
    private boolean isRecommendStar;//是否为推荐明星

    public SearchAttentionAdapter(Context context, Handler handler, boolean isRecommendStar) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        this.isRecommendStar = isRecommendStar;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_attention, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is final so the long-press listener below can capture it.
        final BrokerInfo data = getItem(position);


        // The alias wins whenever StringUtil.isNull reports it as present; otherwise the broker
        // name is shown.
        if (StringUtil.isNull(data.getAliasName())) {
            viewHolder.tvName.setText(data.getBrokerName());
        } else {
            viewHolder.tvName.setText(data.getAliasName());
        }
        ImageLoaderUtil.loadUserImage(data.getPicUrl(), viewHolder.ivHead);
        /* 明星状态  */
        if (data.getStarStatus() == 1) {
            // Only a star status of exactly 1 shows the badge; every other value hides it, which
            // also resets recycled rows.
            viewHolder.ivStar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivStar.setVisibility(View.GONE);
        }
        viewHolder.tvCommpany.setText(data.getCompany());
        PublicUtils.getLevel(data.getLevelName(), viewHolder.ivLevel);
        //互相关注的图标  false为不是互相关注的  true为互相关注的
        if (data.isMutual()) {
            // Visibility is set in both branches, so a recycled row never keeps another broker's
            // mutual mark.
            viewHolder.ivAttention.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAttention.setVisibility(View.GONE);
        }
        //关注按钮是否显示
        if (isRecommendStar) {
            viewHolder.tvAttention.setVisibility(View.VISIBLE);
            // A fresh listener is attached on every bind, carrying this row's data and position,
            // so a recycled row reports its current item rather than an earlier one.
            viewHolder.tvAttention.setOnClickListener(new LvButtonListener(data, position));
        } else {
            viewHolder.tvAttention.setVisibility(View.GONE);
        }
        //分隔线
        viewHolder.ivLine.setVisibility(position == getCount() - 1 ? View.GONE
                : View.VISIBLE);
        // The avatar, the row and the follow button share one listener class; onClick tells them
        // apart by view id.
        viewHolder.ivHead.setOnClickListener(new LvButtonListener(data, position));
        // The side-label view in this layout is always hidden here.
        viewHolder.tvSider.setVisibility(View.GONE);
        viewHolder.rvMain.setOnClickListener(new LvButtonListener(data,
                position));
        viewHolder.rvMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog gets the row's BrokerInfo and position.
                DialogUtil.updateRemarkDialog(context, data, position);
                // Returning true consumes the long press, so the rvMain click listener
                // does not fire when the finger lifts.
                return true;
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView ivHead;
        ImageView ivStar;
        ImageView ivLine;
        TextView tvName;
        ImageView ivLevel;
        TextView tvCommpany;
        ImageView ivAttention;
        TextView tvSider;
        RelativeLayout rvMain;
        TextView tvAttention;

        public ViewHolder(View convertView) {
            ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
            ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
            ivLine = (ImageView) convertView.findViewById(R.id.ivLine);
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            ivLevel = (ImageView) convertView.findViewById(R.id.ivLevel);
            tvCommpany = (TextView) convertView.findViewById(R.id.tvCommpany);
            ivAttention = (ImageView) convertView.findViewById(R.id.ivAttention);
            tvSider = (TextView) convertView.findViewById(R.id.tvSider);
            rvMain = (RelativeLayout) convertView.findViewById(R.id.rvMain);
            tvAttention = (TextView) convertView.findViewById(R.id.tvAttention);
        }
    }


    /**
     * A non-static inner class, so it can reach the adapter's context and the inherited
     * onClickCallBack.
     */
    class LvButtonListener implements View.OnClickListener {
        /**
         * 点击的item位置
         */
        private int position;
        /**
         * 传递的数据
         */
        private BrokerInfo data;

        LvButtonListener(BrokerInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ivHead) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("brokerId", data.getId());
                // The broker id goes in the "brokerId" extra, and ActivityManager's goFoResult is
                // called with request code 10.
                ActivityManager.getManager().goFoResult((Activity) context, intent, 10);
            } else if (i == R.id.rvMain || i == R.id.tvAttention) {
                // The callback is optional; with none registered, taps on the row and the follow
                // button do nothing.
                if (null != onClickCallBack) {
                    onClickCallBack.onClickCallBack(position, v.getId());
                }
            }
        }
    }
}
