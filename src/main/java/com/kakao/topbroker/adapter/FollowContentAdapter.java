/*
 * Renders one follow entry inside a day's nested list: an optional remark, the time cut to hours
 * and minutes, and, when a level is present, a type label plus the level. Views are recycled via a
 * ViewHolder tag, so each branch sets visibility explicitly to undo the state left by the entry
 * shown before.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.finance.adapter.BaseListAdapter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.FollowRecordBean;
import com.telnono.main.baseplatform.util.StringUtil;

public class FollowContentAdapter extends BaseListAdapter<FollowRecordBean.ListBean> {
    public FollowContentAdapter(Context mContext, Handler mHandler) {
        super(mContext, mHandler);
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        FollowRecordBean.ListBean followRecord = getItem(i);
        ViewHolder mViewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_content, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        // With no remark the remark line is hidden rather than left blank; otherwise it is shown
        // with a fixed prefix.
        if (StringUtil.isEmpty(followRecord.getRemark())) {
            mViewHolder.tvContent.setVisibility(View.GONE);
        } else {
            mViewHolder.tvContent.setVisibility(View.VISIBLE);
            mViewHolder.tvContent.setText("备注：" + followRecord.getRemark());
        }
        // Keeps only the first two colon-separated parts, e.g. "14:05:30" shows "14:05"; a time
        // without a colon makes timeArr[1] throw.
        String[] timeArr = followRecord.getTime().split(":");
        mViewHolder.tvTime.setText(timeArr[0] + ":" + timeArr[1]);

        if (StringUtil.isEmpty(followRecord.getLevel())) {
            mViewHolder.llLevel.setVisibility(View.GONE);
        } else {
            mViewHolder.llLevel.setVisibility(View.VISIBLE);
            // Follow types 1 and 2 each choose a different label, and both show the level after
            // the same fixed prefix.
            switch (followRecord.getFollowType()) {
                case 1:
                    mViewHolder.type.setText("去电");
                    mViewHolder.tvLevel.setText("等级 " + followRecord.getLevel());
                    break;
                case 2:
                    mViewHolder.type.setText("约访");
                    mViewHolder.tvLevel.setText("等级 " + followRecord.getLevel());
                    break;
            }
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.tv_level)
        TextView tvLevel;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.ll_level)
        LinearLayout llLevel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
