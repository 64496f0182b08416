/*
 * Binds one row per shared building or house, showing its tagged name, its maximum visit count and
 * stay time, and click targets for sharing the same house type, opening the share URL and
 * expanding its visit details. The details go to a nested list whose adapter lives on the row's
 * own RecyclerView and is reused across binds. Expansion state is kept on each bean through its
 * local-open flag. The toggle listener flips that flag and asks for the row to be rebound, so
 * `convert` alone decides what the nested list holds. Each click listener reads its bean from the
 * clicked view's tag, which `convert` sets on every bind.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.utils.SpanUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.HouseShareVisitDetail;
import com.kakao.topbroker.bean.app.HouseShareVisiteBuildingList;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class VisitorVisitRecordAdapter extends MultiItemTypeRecyclerAdapter<HouseShareVisiteBuildingList>
{
    public VisitorVisitRecordAdapter(Context context)
    {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<HouseShareVisiteBuildingList>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return R.layout.item_visitor_visit_detail;
            }

            @Override
            public boolean isForViewType(HouseShareVisiteBuildingList item, int position)
            {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HouseShareVisiteBuildingList item, int position)
            {
                ((TextView) holder.getView(R.id.tv_name)).setText(MicroStoreHouseType.getTagString(mContext,item.getShareTypeDTO(),item.getHouseName()));
                ((TextView) holder.getView(R.id.tv_visit_number_time)).setText(new SpanUtils().append("访问 ").append(item.getMaxVisitCount() + "").setForegroundColor(context.getResources().getColor(R.color.orange)).append(" 次，共停留 ").append(TimeUtils.formatHms(item.getMaxVisitTime())).setForegroundColor(context.getResources().getColor(R.color.color_74c348)).create());
                // The share-same-house button is shown only when the item's house type counts as a
                // house. Its listener and tag are still set on every bind, so a recycled row
                // always carries the current item.
                holder.setVisible(R.id.tv_share_the_same_house, MicroStoreHouseType.isHouse(item.getHouseType()));
                holder.setOnClickListener(R.id.tv_share_the_same_house,houseClickListener);
                holder.getView(R.id.tv_share_the_same_house).setTag(item);
                holder.setOnClickListener(R.id.rl_head,urlClickListener);
                holder.getView(R.id.rl_head).setTag(item);
                holder.setOnClickListener(R.id.rl_more,toggleClickListener);
                holder.getView(R.id.rl_more).setTag(item);



                // Turning off nested scrolling stops the inner list from scrolling on its own, so
                // gestures scroll the outer list.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.xRecyclerView);
                recyclerView.setNestedScrollingEnabled(false);
                WechatVisitorRecordItemAdapter mWechatRecordItemListAdapter;
                // A recycled row already holds its nested adapter, so the adapter and layout
                // manager are created only the first time a row view is bound.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof WechatVisitorRecordItemAdapter)
                {
                    mWechatRecordItemListAdapter = (WechatVisitorRecordItemAdapter) recyclerView.getAdapter();

                }else
                {
                    mWechatRecordItemListAdapter = new WechatVisitorRecordItemAdapter(mContext);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));

                    recyclerView.setAdapter(mWechatRecordItemListAdapter);

                }
                // When the detail list is null or empty, the toggle row is hidden and that same
                // list is passed on to the nested adapter unchanged.
                List<HouseShareVisitDetail> list = item.getHouseShareVisitDetailDTOS();

                if(list != null && list.size()>0)
                {
                    holder.setVisible(R.id.rl_more,true);
                    // The label and arrow follow the bean's flag. When expanded, the full detail
                    // list is shown.
                    if(item.isLocalOpen())
                    {
                        holder.setText(R.id.tv_more_list,"收起");
                        holder.setImageResource(R.id.img_more_list,R.drawable.bg_shape_arrow_up);
                    }else
                    {
                        holder.setText(R.id.tv_more_list,"展开来访记录");
                        holder.setImageResource(R.id.img_more_list,R.drawable.bg_shape_arrow_down);
                        // When collapsed, an empty list is shown instead, so the nested list draws
                        // no rows while the bean keeps its details for the next expand.
                        list = new ArrayList<>();
                    }

                }else
                {
                    holder.setVisible(R.id.rl_more,false);
                }
                // The nested data is replaced on every bind because a recycled row may still hold
                // another item's visit rows.
                mWechatRecordItemListAdapter.replaceAll(list);

            }
        });
    }

    /**
     * These listener fields are initialised before the constructor body runs, so they are already
     * set when `convert` attaches them. All rows share each listener and tell items apart only by
     * the view tag.
     */
    private View.OnClickListener houseClickListener  = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            if(v.getTag() != null && v.getTag() instanceof HouseShareVisiteBuildingList)
            {
                HouseShareVisiteBuildingList bean = (HouseShareVisiteBuildingList)v.getTag();
                // The adapter's context is cast to Activity here, so the adapter must be built
                // with an Activity, or this click throws ClassCastException.
                MyMicroStoreHouseActivity.startWithType((Activity)mContext,bean.getHouseType());
            }
        }
    };

    private View.OnClickListener urlClickListener  = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            if(v.getTag() != null && v.getTag() instanceof HouseShareVisiteBuildingList)
            {
                HouseShareVisiteBuildingList bean = (HouseShareVisiteBuildingList)v.getTag();
                // Clicks on an item with an empty or null URL do nothing.
                if(!TextUtils.isEmpty(bean.getUrl()))
                {
                    ActivityWebView.open(mContext, bean.getUrl(), "");
                }
            }
        }
    };

    private View.OnClickListener toggleClickListener  = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            if(v.getTag() != null && v.getTag() instanceof HouseShareVisiteBuildingList)
            {
                HouseShareVisiteBuildingList bean = (HouseShareVisiteBuildingList)v.getTag();
                // The bean is found in the current data with `indexOf`. If it has been removed
                // since it was bound, the click is ignored rather than notifying a stale position.
                if(getDatas().indexOf(bean)>=0)
                {
                    // Flipping the flag and then notifying that position re-runs `convert`, which
                    // updates the label, the arrow and the nested list together.
                    bean.setLocalOpen(!bean.isLocalOpen());
                    notifyItemChanged(getDatas().indexOf(bean));
                }
            }
        }
    };
}
