/*
 * Binds one row per share record, with a new-view badge, a tagged name, the share time, the view
 * and visitor counts, and a prompt when any visitor is flagged as high-tendency. The prompt's text
 * and colours depend on whether the shared item is a house or an article. If neither applies, the
 * prompt is hidden. When the adapter is built with `showVisitors`, each row also fills a nested
 * visitor list whose adapter is attached once per row view and reused on later binds.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HouseShareVisitorList;
import com.kakao.topbroker.bean.app.WechatShareRecordBean;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class WechatRecordListAdapter extends CommonRecyclerviewAdapter
{
    /**
     * Defaults to false, so the one-argument constructor always hides the nested visitor list and
     * its divider line.
     */
    private boolean showVisitors = false;

    public WechatRecordListAdapter(Context context)
    {
        super(context, R.layout.item_wechat_record_list);
    }

    public WechatRecordListAdapter(Context context, boolean showVisitors)
    {
        super(context, R.layout.item_wechat_record_list);
        this.showVisitors = showVisitors;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object o, int position)
    {
        // The list data is untyped, so every item must be a WechatShareRecordBean, or this cast
        // throws. Binding goes through the protected `fillRecord`, which subclasses can override.
        fillRecord(holder, (WechatShareRecordBean) o, position);
    }

    protected void fillRecord(ViewRecycleHolder holder, WechatShareRecordBean record, int position)
    {
        TextView tvTips = ((TextView) holder.getView(R.id.tv_tips));
        TextView tvRed = ((TextView) holder.getView(R.id.tv_red));
        TextView tvName = ((TextView) holder.getView(R.id.tv_name));
        TextView tvTime = ((TextView) holder.getView(R.id.tv_time));
        TextView tvNum = ((TextView) holder.getView(R.id.tv_num));
        TextView tvVisitorNum = ((TextView) holder.getView(R.id.tv_visitor_num));
        RecyclerView recycleViewVisitor = (RecyclerView) holder.getView(R.id.recycle_view_visitor);
        View line = holder.getView(R.id.line);
        // The badge caps the count as text. For example, 7 shows "7", 150 shows "99+", and 0 or a
        // negative value hides the badge.
        if (record.getNewViewNum() > 0)
        {
            tvRed.setVisibility(View.VISIBLE);
            tvRed.setText(record.getNewViewNum() > 99 ? "99+" : (record.getNewViewNum() + ""));
        } else
            tvRed.setVisibility(View.GONE);
        // Without a share-type DTO there is no tag to build, so the plain house name is shown.
        if (record.getShareTypeDTO() != null)
        {
            tvName.setText(MicroStoreHouseType.getTagString(mContext, record.getShareTypeDTO(), record.getHouseName()));
        } else tvName.setText(record.getHouseName());
        tvTime.setText("分享于" + record.getCreateTime());
        tvNum.setText("访问 " + record.getTotalViewNum() + " 次");
        tvVisitorNum.setText(record.getVisitorCount() + "人访问");
        // The prompt appears only when the visitor list has a high-tendency visitor and the share
        // type is a house or an article. Every other path sets the prompt to GONE, so recycled
        // rows never keep a stale prompt.
        if (HouseShareVisitorList.hasHighTendency(record.getHouseShareVisiterListDTO()))
        {
            if (MicroStoreHouseType.isHouse(record.getShareType()))
            {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("有高意向客户，快去联系吧 !");
                tvTips.setBackgroundResource(R.drawable.bg_shape_solid_fff2e8_stroke_80ff801a);
                tvTips.setTextColor(mContext.getResources().getColor(R.color.color_ff801a));
            } else if (MicroStoreHouseType.isArticle(record.getShareType()))
            {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("有兴趣度高的客户，快去联系吧 !");
                tvTips.setBackgroundResource(R.drawable.bg_shape_solid_f1f9ec_stroke_8074c348);
                tvTips.setTextColor(mContext.getResources().getColor(R.color.color_74c348));
            } else
            {
                tvTips.setVisibility(View.GONE);
            }
        } else
        {
            tvTips.setVisibility(View.GONE);
        }

        if (showVisitors)
        {
            WechatRecordListItemAdapter mWechatRecordItemListAdapter;
            // The nested adapter is looked up on the recycled view first. Only a new row view
            // creates one and binds it through RecyclerBuild with a linear layout manager.
            if (recycleViewVisitor.getAdapter() != null && recycleViewVisitor.getAdapter() instanceof WechatRecordListItemAdapter)
            {
                mWechatRecordItemListAdapter = (WechatRecordListItemAdapter) recycleViewVisitor.getAdapter();
            } else
            {
                mWechatRecordItemListAdapter = new WechatRecordListItemAdapter(mContext);
                new RecyclerBuild(recycleViewVisitor).setLinearLayoutManager().bindAdapter(mWechatRecordItemListAdapter, true);
            }

            // For an empty or null visitor list, `replaceAll` is skipped, so the nested adapter
            // may still hold an earlier record's visitors. This causes no visible effect because
            // the list and line are hidden.
            if (record.getHouseShareVisiterListDTO() == null || record.getHouseShareVisiterListDTO().size() <= 0)
            {
                recycleViewVisitor.setVisibility(View.GONE);
                line.setVisibility(View.GONE);

            } else
            {
                mWechatRecordItemListAdapter.replaceAll(record.getHouseShareVisiterListDTO());
                recycleViewVisitor.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        } else
        {
            // With visitors disabled, the nested list is never created, and only its view and the
            // divider are hidden.
            recycleViewVisitor.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
}
