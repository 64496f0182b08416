/*
 * Renders one row per visitor (HouseShareVisitorList), showing the name, avatar, a visit-count and
 * stay-time summary, an interest tag, action buttons and a nested list of that visitor's visits
 * drawn by WechatVisitorRecordItemAdapter. The click listeners are built once and shared by every
 * row; convert stores each row's item as the tag of the clicked view, and the listeners read it
 * back from there. houseType, set through setHouseType, decides the tag, the "share the same
 * house" button and which house list opens. A visitor's expanded or collapsed state is kept on the
 * item itself (localOpen), so it survives view recycling and rebinding.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.utils.SpanUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HouseShareVisitDetail;
import com.kakao.topbroker.bean.app.HouseShareVisitorList;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.microstore.EditRemarkDialog;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.control.microstore.activity.VisitorVisitRecordActivity;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.kakao.topbroker.support.utils.PackageUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.util.List;

public class WechatVisitorRecordAdapter extends MultiItemTypeRecyclerAdapter<HouseShareVisitorList> {

    /**
     * A visitor with customerId <= 0 is not yet linked to a customer, so this opens
     * EditRemarkDialog to set a remark. A linked visitor opens the customer detail screen instead.
     * The cast of mContext to Activity here and in the other listeners requires the adapter to be
     * built with an Activity context.
     */
    private View.OnClickListener customerClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag is set in convert. A click on a view with no tag, or with a tag of another
            // type, is ignored.
            if (v.getTag() == null || !(v.getTag() instanceof HouseShareVisitorList)) {
                return;
            }
            final HouseShareVisitorList houseShareVisitorList = (HouseShareVisitorList) v.getTag();
            if (houseShareVisitorList.getCustomerId() <= 0) {
                EditRemarkDialog editRemarkDialog = new EditRemarkDialog(mContext, houseShareVisitorList, new EditRemarkDialog.CallBack() {
                    @Override
                    public void onComplete() {
                        // Rebinds every row, so tv_name shows the new remark name, which convert
                        // prefers over the nickname.
                        notifyDataSetChanged();
                    }
                });
                editRemarkDialog.show();
                VdsAgent.showDialog((Dialog) editRemarkDialog);
            } else {
                ActivityCustomerDetail.launch((Activity) mContext, houseShareVisitorList.getCustomerId());
            }
        }
    };

    /**
     * Read at bind time by convert and at click time by storeHouseClickListener. It stays 0 until
     * setHouseType is called, and setting it does not refresh the rows, so the caller must notify
     * the adapter afterwards.
     */
    private int houseType;
    public void setHouseType(int houseType){
        this.houseType = houseType;
    }

    private View.OnClickListener storeHouseClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Ignores the row's tag and opens the house list for the adapter-wide houseType.
            MyMicroStoreHouseActivity.startWithType((Activity) mContext, houseType);
        }
    };

    private View.OnClickListener visitRecordClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() == null || !(v.getTag() instanceof HouseShareVisitorList)) {
                return;
            }
            HouseShareVisitorList houseShareVisitorList = (HouseShareVisitorList) v.getTag();
            // Opens the visit record screen keyed by the visitor's openId, not by customerId.
            VisitorVisitRecordActivity.start((Activity) mContext,houseShareVisitorList.getOpenId());
        }
    };

    private View.OnClickListener copyNameClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() == null || !(v.getTag() instanceof HouseShareVisitorList)) {
                return;
            }
            HouseShareVisitorList houseShareVisitorList = (HouseShareVisitorList) v.getTag();
            ClipboardManager clipboard = (ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);

            // Always copies the nickname, even when the row displays a remark name.
            ClipData clip = ClipData.newPlainText("Label", houseShareVisitorList.getNickName());
            // If the clipboard service is unavailable, nothing happens: no toast and no app
            // launch.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                AbToast.show(R.string.txt_share_copy_wechat_name);
                //延迟打开微信
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PackageUtils.launchWeChat();
                    }
                },500);
            }
        }
    };

    //展开/收起更多
    private View.OnClickListener toggleMoreClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() == null || !(v.getTag() instanceof HouseShareVisitorList)) {
                return;
            }
            HouseShareVisitorList houseShareVisitorList = (HouseShareVisitorList) v.getTag();
            // The indexOf check skips items that are no longer in the adapter's list. The listener
            // then flips localOpen and refreshes only that row, so convert rebinds it with either
            // the full or the truncated detail list.
            if (getDatas().indexOf(houseShareVisitorList) >= 0) {
                houseShareVisitorList.setLocalOpen(!houseShareVisitorList.isLocalOpen());
                notifyItemChanged(getDatas().indexOf(houseShareVisitorList));
            }
        }
    };

    /**
     * Registers a single delegate whose isForViewType always returns true, so every item uses
     * item_wechat_visit_detail.
     */
    public WechatVisitorRecordAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<HouseShareVisitorList>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_wechat_visit_detail;
            }

            @Override
            public boolean isForViewType(HouseShareVisitorList item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final HouseShareVisitorList item, int position) {

                // TextUtils.isEmpty covers both null and "", so either case falls back to the
                // nickname.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getRemarkName()) ? item.getNickName() : item.getRemarkName());
                ImageLoaderUtils.loadAvatar(item.getHeadImgUrl(), (ImageView) holder.getView(R.id.img_head));

                TextView textView = (TextView) holder.getView(R.id.tv_visit_number_time);
                SpanUtils spanUtils = new SpanUtils();
                // The visit count is appended as text and coloured orange, and the formatted stay
                // time is coloured green. Each setForegroundColor applies to the segment appended
                // just before it.
                spanUtils.append("访问 ").append("" + item.getMaxVisitCount()).setForegroundColor(context.getResources().getColor(R.color.orange)).append(" 次，共停留 ")
                    .append(TimeUtils.formatHms(item.getMaxVisitTime())).setForegroundColor(context.getResources().getColor(R.color.color_74c348));
                textView.setText(spanUtils.create());
                // The label matches the branch taken by customerClickListener: customer detail
                // when customerId > 0, and mark name otherwise.
                if (item.getCustomerId() > 0) {
                    holder.setText(R.id.tv_mark, context.getResources().getString(R.string.btn_customer_detail));
                } else {
                    holder.setText(R.id.tv_mark, context.getResources().getString(R.string.txt_mark_name));
                }

                //高意向标签
                holder.setVisible(R.id.img_tag, item.isHighTendency() && (MicroStoreHouseType.isHouse(houseType) || MicroStoreHouseType.isArticle(houseType)));
                // The tag is shown only for high-tendency visitors when houseType is a house or an
                // article. The image is still set when hidden: the intention tag for houses and
                // the interested tag for everything else.
                holder.setImageResource(R.id.img_tag, MicroStoreHouseType.isHouse(houseType) ? R.drawable.tag_intention : R.drawable.tag_interested);

                holder.setOnClickListener(R.id.tv_mark, customerClickListener);
                // Tags are reset on every bind because row views are recycled, so a listener
                // always sees the item currently bound to that view.
                holder.getView(R.id.tv_mark).setTag(item);

                // Only house shares show the "share the same house" button.
                holder.setVisible(R.id.tv_share_the_same_house, MicroStoreHouseType.isHouse(houseType));
                holder.setOnClickListener(R.id.tv_share_the_same_house, storeHouseClickListener);
                holder.setOnClickListener(R.id.rl_head, visitRecordClickListener);
                holder.getView(R.id.rl_head).setTag(item);

                holder.setOnClickListener(R.id.tv_copy, copyNameClickListener);
                holder.getView(R.id.tv_copy).setTag(item);

                holder.setOnClickListener(R.id.rl_more, toggleMoreClickListener);
                holder.getView(R.id.rl_more).setTag(item);

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.xRecyclerView);
                // Turns off nested scrolling so the inner list does not take scroll gestures from
                // the outer list.
                recyclerView.setNestedScrollingEnabled(false);
                WechatVisitorRecordItemAdapter recordItemAdapter;
                // A recycled row keeps its inner adapter, so only the first bind of a given view
                // creates the adapter and sets the layout manager.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof WechatVisitorRecordItemAdapter) {
                    recordItemAdapter = (WechatVisitorRecordItemAdapter) recyclerView.getAdapter();
                } else {
                    recordItemAdapter = new WechatVisitorRecordItemAdapter(mContext);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(recordItemAdapter);
                }

                List<HouseShareVisitDetail> houseShareVisitDetails = item.getHouseShareVisitDetailDTOS();
                // With more than 4 details the toggle appears, and a collapsed row shows only the
                // first 4 through subList. For example, 7 details show 4 when collapsed and all 7
                // when expanded. With 4 or fewer, or with null, the toggle is hidden and the list
                // is passed on unchanged.
                if (houseShareVisitDetails != null  && houseShareVisitDetails.size() > 4) {
                    holder.setVisible(R.id.rl_more, true);
                    if (item.isLocalOpen()) {
                        holder.setText(R.id.tv_more_list, "收起");
                        holder.setImageResource(R.id.img_more_list, R.drawable.bg_shape_arrow_up);
                    } else {
                        holder.setText(R.id.tv_more_list, "展开更多");
                        holder.setImageResource(R.id.img_more_list, R.drawable.bg_shape_arrow_down);
                        houseShareVisitDetails = houseShareVisitDetails.subList(0,4);
                    }
                } else {
                    holder.setVisible(R.id.rl_more, false);
                }

                // Replaces the inner adapter's contents with the chosen list, either full or
                // truncated, on every bind.
                recordItemAdapter.replaceAll(houseShareVisitDetails);
            }
        });


    }
}
