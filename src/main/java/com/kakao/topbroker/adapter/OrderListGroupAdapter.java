/*
 * Binds customers and their orders to an expandable list. Each group row shows one customer with
 * avatar, contact details and kind tags, and each child row shows one order with a type label,
 * date, broker phone and coloured status. groupList and childList are parallel and indexed by the
 * same group position. A group with more than two orders gets an extra last row that collapses or
 * expands it. The isExpanded flag on the group item drives both the row count and which foot block
 * shows, and taps on a foot or order row are passed to the registered callback.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.TimeUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.OrderItem;
import com.kakao.topbroker.vo.OrderStatusColorUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telnono.main.baseplatform.util.BitmapHelp;
import com.telnono.main.baseplatform.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可伸缩的客户订单列表 数据适配器
 */
public class OrderListGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Base prefix joined to each customer's relative head-image path in getGroupView.
     */
    private static final String head_url = "http://imgapi.broker.example/";
    private List<Integer> choosePos = new ArrayList<Integer>();
    private LayoutInflater inflater;
    private ArrayList<OrderItem.ItemsBean> groupList;
    /**
     * Looked up by group position, so entry i must hold the orders of groupList entry i, and both
     * lists must have the same length.
     */
    private ArrayList<List<OrderItem.ItemsBean.BusinessListBean>> childList;
    public BitmapUtils bitmapUtils;
    private Context context;
    /**
     * Optional; while it is null, taps on orders and on foot rows are ignored and groups never
     * toggle.
     */
    private onItemClickCallBack callBack;
    private Handler handler;

    public onItemClickCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(onItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives row taps: footClick after the group's expanded flag has already been flipped, and
     * itemClick with the tapped order.
     */
    public interface onItemClickCallBack {
        public void footClick(int position);

        public void itemClick(OrderItem.ItemsBean.BusinessListBean item);
    }

    public ArrayList<OrderItem.ItemsBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<OrderItem.ItemsBean> groupList) {
        this.groupList = groupList;
    }

    public ArrayList<List<OrderItem.ItemsBean.BusinessListBean>> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<List<OrderItem.ItemsBean.BusinessListBean>> childList) {
        this.childList = childList;
    }

    /**
     * The given lists are kept by reference, so later changes to them show up once the list asks
     * the adapter again.
     */
    public OrderListGroupAdapter(Context context, Handler handler, ArrayList<OrderItem.ItemsBean> groupList, ArrayList<List<OrderItem.ItemsBean.BusinessListBean>> childList) {
        this.childList = childList;
        this.groupList = groupList;
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        this.bitmapUtils = BitmapHelp.getBitmapUtils(context);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Groups with at most two orders show them all and get no foot row. With more orders, one foot
     * row follows the orders shown: collapsed shows two orders plus the foot (3 rows), and
     * expanded shows every order plus the foot. For example, 5 orders give 3 rows collapsed and 6
     * expanded, with the foot at position 2 or 5.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = childList.get(groupPosition).size();
        if (size > 2) {//如果大于2
            if (groupList.get(groupPosition).isExpanded()) {
                size++;
            } else {
                size = 3;
            }
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewGroupHolder viewHolder;
        final OrderItem.ItemsBean item = groupList.get(groupPosition);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.order_list_group_layout, null);
            viewHolder = new ViewGroupHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewGroupHolder) convertView.getTag();
        }
        // A head path is loaded asynchronously. Without one, or when loading fails, a default
        // picture is picked by trustorSex: 0 gives pic_women and any other value gives ico_people.
        if (!StringUtil.isNull(item.getTrustorHeadUrl())) {
            bitmapUtils.display(viewHolder.iv_customer_pic, head_url + item.getTrustorHeadUrl(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    container.setImageDrawable(new BitmapDrawable(bitmap));
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    if (item.getTrustorSex() == 0) {
                        container.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_women));
                    } else {
                        container.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_people));
                    }
                }
            });
        } else {
            if (item.getTrustorSex() == 0) {
                viewHolder.iv_customer_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_women));
            } else {
                viewHolder.iv_customer_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_people));
            }

        }

        viewHolder.tv_customer_name.setText(item.getTrustorName());
        viewHolder.tv_customer_phone.setText(item.getTrustorPhone());
        // Appending an empty string turns the count into text, so setText(CharSequence) is called
        // rather than the int overload, which would look up a string resource id.
        viewHolder.tv_customer_order_num.setText(item.getCnt() + "");
        List<Integer> kinds = item.getKinds();

        // Each tag is either shown with a fresh filled background or hidden, so a recycled group
        // view never keeps tags from an earlier customer. Several tags show at once when kinds
        // holds several of these codes.
        if (kinds.contains(21)) {
            viewHolder.tv_customer_sale_tag.setBackgroundDrawable(getGroupBackDrawble(R.color.cl_ff4343));
            viewHolder.tv_customer_sale_tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_customer_sale_tag.setVisibility(View.GONE);
        }
        if (kinds.contains(22)) {
            viewHolder.tv_customer_rent_house_tag.setBackgroundDrawable(getGroupBackDrawble(R.color.cl_74c348));
            viewHolder.tv_customer_rent_house_tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_customer_rent_house_tag.setVisibility(View.GONE);
        }
        if (kinds.contains(23)) {
            viewHolder.tv_customer_buy_tag.setBackgroundDrawable(getGroupBackDrawble(R.color.cl_359df5));
            viewHolder.tv_customer_buy_tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_customer_buy_tag.setVisibility(View.GONE);
        }
        if (kinds.contains(24)) {
            viewHolder.tv_customer_rent_tag.setBackgroundDrawable(getGroupBackDrawble(R.color.cl_ff801a));
            viewHolder.tv_customer_rent_tag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_customer_rent_tag.setVisibility(View.GONE);
        }
        if (kinds.contains(25)) {

            viewHolder.tv_customer_decoration_tag.setBackgroundDrawable(getGroupBackDrawble(R.color.cl_23bebe));
            viewHolder.tv_customer_decoration_tag.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tv_customer_decoration_tag.setVisibility(View.GONE);

        }
        if (kinds.contains(10)) {

            viewHolder.tv_customer_loan_tag.setBackgroundDrawable(getGroupBackDrawble(R.color.cl_ff4e00));
            viewHolder.tv_customer_loan_tag.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tv_customer_loan_tag.setVisibility(View.GONE);

        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The foot row is the last position and exists only when the group has more than two
        // orders. This check must come before any order lookup because, when the group is
        // expanded, that position lies past the end of the group's order list. Collapsed shows the
        // ll_showMore block and expanded shows ll_showLetter.
        if (childPosition == getChildrenCount(groupPosition) - 1 && childList.get(groupPosition).size() > 2) { //如果是最后一个，说明是更多的layout
            if (groupList.get(groupPosition).isExpanded()) { //展开的
                // Foot views are inflated fresh each time and carry no tag, which is why the order
                // branch below checks for a missing holder.
                convertView = inflater.inflate(R.layout.order_list_foot_layout, null);
                convertView.findViewById(R.id.ll_showMore).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_showLetter).setVisibility(View.VISIBLE);

            } else {
                convertView = inflater.inflate(R.layout.order_list_foot_layout, null);
                convertView.findViewById(R.id.ll_showMore).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.ll_showLetter).setVisibility(View.GONE);

            }
            // The listener acts only when the clicked view's id is rl_foot, so the foot layout's
            // root view needs that id for the toggle to work.
            convertView.setOnClickListener(new LvButtonListener(groupPosition, childPosition));
        } else {
            final OrderItem.ItemsBean.BusinessListBean data = (OrderItem.ItemsBean.BusinessListBean) getChild(groupPosition, childPosition);
            ViewChildHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_list_child_item_layout, null);
                viewHolder = new ViewChildHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewChildHolder) convertView.getTag();
                // A reused view can be a former foot row with no tag. It cannot show an order, so
                // a new order view is inflated in its place.
                if (viewHolder == null) {
                    convertView = inflater.inflate(R.layout.order_list_child_item_layout, null);
                    viewHolder = new ViewChildHolder(convertView);
                    convertView.setTag(viewHolder);

                }
            }
            // Text and background are cleared first, so a recycled row whose status code falls in
            // none of the ranges below shows no type label.
            viewHolder.tv_order_type.setText("");
            viewHolder.tv_order_type.setBackgroundDrawable(null);
            // The open ranges are 101–508, 530–548, 600–698 and 700–804. They do not overlap, so
            // at most one label applies. For example, code 650 fails the first check and matches
            // the order_loan_type_name branch.
            if (data.getStatusCode() > 100 && data.getStatusCode() < 509) {
                viewHolder.tv_order_type.setText(context.getString(R.string.order_first_type_name));
                viewHolder.tv_order_type.setTextColor(OrderStatusColorUtil.blue_cl);
                viewHolder.tv_order_type.setBackgroundDrawable(getBackDrawble(R.color.global_theme_color));
            }

            if (data.getStatusCode() > 529 && data.getStatusCode() < 549) {
                viewHolder.tv_order_type.setText(context.getString(R.string.order_decoration_type_name));
                viewHolder.tv_order_type.setTextColor(OrderStatusColorUtil.litter_green_cl);

                viewHolder.tv_order_type.setBackgroundDrawable(getBackDrawble(R.color.cl_23bebe));
            } else if (data.getStatusCode() > 599 && data.getStatusCode() < 699) {
                viewHolder.tv_order_type.setText(context.getString(R.string.order_loan_type_name));
                viewHolder.tv_order_type.setTextColor(OrderStatusColorUtil.purple_cl);
                viewHolder.tv_order_type.setBackgroundDrawable(getBackDrawble(R.color.cl_ff4e00));
            } else if (data.getStatusCode() > 699 && data.getStatusCode() < 805) {
                viewHolder.tv_order_type.setText(context.getString(R.string.order_second_type_name));
                viewHolder.tv_order_type.setTextColor(OrderStatusColorUtil.orange_cl);

                viewHolder.tv_order_type.setBackgroundDrawable(getBackDrawble(R.color.cl_ff801a));
            }
            viewHolder.tv_title.setText(data.getName());
            // Month and day are taken from updateTime by parsing it with the yyyy-MM-dd pattern,
            // then filled into the order_time_mouth_day format string.
            viewHolder.tv_order_date.setText(String.format(context.getString(R.string.order_time_mouth_day), TimeUtils.getMonth(data.getUpdateTime(), "yyyy-MM-dd"), TimeUtils.getDay(data.getUpdateTime(), "yyyy-MM-dd")));

            // The broker phone line is hidden when empty so that it takes no space.
            if (StringUtil.isNull(data.getBrokerPhone())) {
                viewHolder.tv_sub_title.setVisibility(View.GONE);
            } else {
                viewHolder.tv_sub_title.setText(data.getBrokerPhone());
                viewHolder.tv_sub_title.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isNull(data.getStatusName())) {
                viewHolder.tv_order_state.setVisibility(View.GONE);
            } else {
                viewHolder.tv_order_state.setText(data.getStatusName());
                int color;
                // The status text colour comes from the status-code map, with grey for codes the
                // map does not hold.
                if (OrderStatusColorUtil.statusColorMap.containsKey(data.getStatusCode())) {
                    color = OrderStatusColorUtil.statusColorMap.get(data.getStatusCode());
                } else {
                    color = OrderStatusColorUtil.grey_cl;
                }
                viewHolder.tv_order_state.setTextColor(color);
                viewHolder.tv_order_state.setVisibility(View.VISIBLE);
            }
            // The listener goes on rl_child, the id LvButtonListener matches to report itemClick
            // with this order.
            viewHolder.rl_child.setOnClickListener(new LvButtonListener(groupPosition, childPosition));

        }

        return convertView;
    }

    /**
     * 分组（客户）的 ViewHolder
     */
    private static class ViewGroupHolder {
        RoundImageView iv_customer_pic;
        TextView tv_customer_phone, tv_customer_order_num, tv_customer_sale_tag, tv_customer_rent_house_tag, tv_customer_buy_tag, tv_customer_rent_tag, tv_customer_decoration_tag, tv_customer_loan_tag, tv_customer_name;

        /**
         * Views are looked up once per inflated layout, and getGroupView reuses them through the
         * view's tag.
         */
        public ViewGroupHolder(View v) {
            tv_customer_name = (TextView) v.findViewById(R.id.tv_customer_name);
            iv_customer_pic = (RoundImageView) v.findViewById(R.id.iv_customer_pic);
            tv_customer_buy_tag = (TextView) v.findViewById(R.id.tv_customer_buy_tag);
            tv_customer_sale_tag = (TextView) v.findViewById(R.id.tv_customer_sale_tag);
            tv_customer_rent_house_tag = (TextView) v.findViewById(R.id.tv_customer_rent_house_tag);
            tv_customer_rent_tag = (TextView) v.findViewById(R.id.tv_customer_rent_tag);
            tv_customer_decoration_tag = (TextView) v.findViewById(R.id.tv_customer_decoration_tag);
            tv_customer_loan_tag = (TextView) v.findViewById(R.id.tv_customer_loan_tag);
            tv_customer_phone = (TextView) v.findViewById(R.id.tv_customer_phone);
            tv_customer_order_num = (TextView) v.findViewById(R.id.tv_customer_order_num);
        }
    }

    /**
     * 子项（订单）的 ViewHolder
     */
    private static class ViewChildHolder {
        RelativeLayout rl_child;
        TextView tv_title, tv_sub_title, tv_order_date, tv_order_type, tv_order_state;

        /**
         * Looked up once per inflated order layout; getChildView reads it back from the view's
         * tag.
         */
        public ViewChildHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_sub_title = (TextView) v.findViewById(R.id.tv_sub_title);
            rl_child = (RelativeLayout) v.findViewById(R.id.rl_child);
            tv_order_type = (TextView) v.findViewById(R.id.tv_order_type);
            tv_order_date = (TextView) v.findViewById(R.id.tv_order_date);
            tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);

        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 得到一个带圆角的drawble
     */

    public Drawable getGroupBackDrawble(int cl) {
        // The fill is the given colour resource, and the corner radius of 6 is in pixels, not dp.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setCornerRadius(6);
        myGrad.setColor(context.getResources().getColor(cl));
        return myGrad;
    }

    /**
     * 得到一个带圆角边框的drawble
     */

    public Drawable getBackDrawble(int cl) {
        // Outline only: no fill colour is set, so the label stays transparent inside a 2-pixel
        // stroke with 4-pixel corners.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setCornerRadius(4);
        myGrad.setStroke(2, context.getResources().getColor(cl));
        return myGrad;
    }

    /**
     * Holds the row position it was created for. A new listener is set on every bind, so a
     * recycled view reports its current row.
     */
    class LvButtonListener implements View.OnClickListener {
        private int childPosition;
        private int groupPosition;

        LvButtonListener(int gPosition, int cPosition) {
            this.groupPosition = gPosition;
            this.childPosition = cPosition;
        }

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.rl_child) {
                if (callBack != null) {
                    callBack.itemClick((OrderItem.ItemsBean.BusinessListBean) getChild(groupPosition, childPosition));
                }
            } else if (vId == R.id.rl_foot) {

                if (callBack != null) {
                    // Flips the flag that getChildrenCount and getChildView read. The row count
                    // changes only when the list asks the adapter again, and footClick runs after
                    // the flip so it sees the new state.
                    if (groupList.get(groupPosition).isExpanded()) {
                        groupList.get(groupPosition).setExpanded(false);
                    } else {
                        groupList.get(groupPosition).setExpanded(true);

                    }
                    callBack.footClick(groupPosition);
                }
            }
        }
    }
}
