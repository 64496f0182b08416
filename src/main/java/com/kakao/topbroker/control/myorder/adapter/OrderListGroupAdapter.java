/*
 * Shows customers as groups in an expandable list, each with their orders as child rows, built
 * from two parallel lists. orders holds one OrderBean per group, and orderDetailLists holds that
 * group's order rows at the same index. A group with more than two orders shows two rows while
 * collapsed and every row when expanded, plus a footer row that switches between the two. The
 * expanded flag lives on each OrderBean: the footer click flips it and then tells the callback,
 * and getChildrenCount and getChildView read it to size and draw the group. Status label colours
 * come from the shared static statusColorMap, with grey as the fallback.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.OrderBean;
import com.kakao.topbroker.vo.OrderStatusColorUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.telnono.main.baseplatform.util.LocaleUtils;
import com.telnono.main.baseplatform.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderListGroupAdapter extends BaseExpandableListAdapter {
    /**
     * Status colours from the server, keyed "bizType-code" (ActivityOrderMain fills it).
     */
    public static Map<String, String> statusColorMap = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OrderBean> orders;
    private ArrayList<List<OrderBean.OrderDTOListBean>> orderDetailLists;
    /**
     * Receives row taps and footer toggles. While it is null, taps on rows and on the footer do
     * nothing, and the footer does not even flip the expanded flag.
     */
    private onItemClickCallBack itemClickCallBack;

    public OrderListGroupAdapter(Context context, ArrayList<OrderBean> orders, ArrayList<List<OrderBean.OrderDTOListBean>> orderDetailLists) {

        this.orderDetailLists = orderDetailLists;
        this.orders = orders;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Implemented by the screen hosting the list. onGroupExpandToggle is called after the group's
     * expanded flag has already been flipped, so the host only has to refresh or re-expand the
     * list.
     */
    public interface onItemClickCallBack {
        void onChildClick(OrderBean.OrderDTOListBean childItem);

        void onGroupExpandToggle(int groupPosition);
    }

    public void setItemClickCallBack(onItemClickCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }

    /**
     * Neither setter refreshes the list, so the caller must do that. Every method indexes orders
     * and orderDetailLists by the same groupPosition, so both lists must keep the same length and
     * order.
     */
    public void setOrders(ArrayList<OrderBean> orders) {
        this.orders = orders;
    }

    public void setOrderDetailLists(ArrayList<List<OrderBean.OrderDTOListBean>> orderDetailLists) {
        this.orderDetailLists = orderDetailLists;
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups of three or more orders get a footer row. For example, 5 orders collapsed give 3
        // children (two orders plus the footer), and expanded give 6 (five plus the footer). 2
        // orders give 2 children and no footer.
        int itemLength = orderDetailLists.get(groupPosition).size();
        if (itemLength > 2) {
            if (orders.get(groupPosition).isExpanded()) {
                //展开-显示收起按钮
                return itemLength + 1;
            } else {
                return 3;
            }
        } else {
            return itemLength;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the raw detail list, so it is only valid for real order positions. getChildView
        // calls it only outside the footer branch.
        return orderDetailLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the same child id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder viewGroupHolder;
        OrderBean orderBean = orders.get(groupPosition);

        // Group views are only created here, each tagged with a ViewGroupHolder, so a recycled
        // group view always carries one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_group_layout, null);
            viewGroupHolder = new ViewGroupHolder(convertView);
            convertView.setTag(viewGroupHolder);
        } else {
            viewGroupHolder = (ViewGroupHolder) convertView.getTag();
        }

        // Gender code 2 picks the female default avatar, and any other value picks the male one.
        // The same image serves as both placeholder and error image.
        int headResId = orderBean.getCustomerGender() == 2 ? R.drawable.default_female : R.drawable.default_male;

        // String.valueOf hands Glide a string even when the URL is null; a URL that cannot be
        // loaded ends in the default avatar.
        Glide.with(context)
                .load(String.valueOf(orderBean.getCustomerHeadUrl()))
                .placeholder(headResId)
                .error(headResId)
                .into(viewGroupHolder.avatarImage);

        viewGroupHolder.nameText.setText(orderBean.getCustomerName());
        // The phone is shown with a leading plus, e.g. 123 becomes +123.
        viewGroupHolder.phoneText.setText("+" + orderBean.getCustomerPhone());
        // Counts all of the customer's orders, not just the rows visible while collapsed.
        viewGroupHolder.orderNumText.setText(orderDetailLists.get(groupPosition).size() + "");

        // Each business code from 21 to 26 switches on one tag with its own fill colour, and codes
        // outside that range show no tag. Each tag is set either visible or gone, so a recycled
        // view never keeps an earlier customer's tag.
        List<Integer> businessCodes = getBusinessCodes(orderBean);

        if (businessCodes.contains(21)) {
            viewGroupHolder.saleTag.setBackgroundDrawable(createSolidDrawable(R.color.cl_ff4343));
            viewGroupHolder.saleTag.setVisibility(View.VISIBLE);
        } else {
            viewGroupHolder.saleTag.setVisibility(View.GONE);
        }

        if (businessCodes.contains(22)) {
            viewGroupHolder.rentHouseTag.setBackgroundDrawable(createSolidDrawable(R.color.cl_74c348));
            viewGroupHolder.rentHouseTag.setVisibility(View.VISIBLE);
        } else {
            viewGroupHolder.rentHouseTag.setVisibility(View.GONE);
        }

        if (businessCodes.contains(23)) {
            viewGroupHolder.buyTag.setBackgroundDrawable(createSolidDrawable(R.color.cl_359df5));
            viewGroupHolder.buyTag.setVisibility(View.VISIBLE);
        } else {
            viewGroupHolder.buyTag.setVisibility(View.GONE);
        }

        if (businessCodes.contains(24)) {
            viewGroupHolder.rentTag.setBackgroundDrawable(createSolidDrawable(R.color.cl_ff801a));
            viewGroupHolder.rentTag.setVisibility(View.VISIBLE);
        } else {
            viewGroupHolder.rentTag.setVisibility(View.GONE);
        }

        if (businessCodes.contains(25)) {
            viewGroupHolder.decorationTag.setBackgroundDrawable(createSolidDrawable(R.color.cl_23bebe));
            viewGroupHolder.decorationTag.setVisibility(View.VISIBLE);
        } else {
            viewGroupHolder.decorationTag.setVisibility(View.GONE);
        }

        if (businessCodes.contains(26)) {
            viewGroupHolder.loanTag.setBackgroundDrawable(createSolidDrawable(R.color.cl_ff4e00));
            viewGroupHolder.loanTag.setVisibility(View.VISIBLE);
        } else {
            viewGroupHolder.loanTag.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The footer is the last child only for groups of three or more orders; in smaller groups
        // the last child is an ordinary order row. The footer is inflated fresh on every call
        // rather than recycled, and it carries no holder tag.
        if (isLastChild && (orderDetailLists.get(groupPosition).size() > 2)) {
            // Expanded groups show the ll_showLetter part of the footer, and collapsed groups show
            // the ll_showMore part.
            if (orders.get(groupPosition).isExpanded()) {
                convertView = inflater.inflate(R.layout.order_list_foot_layout, null);
                convertView.findViewById(R.id.ll_showMore).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_showLetter).setVisibility(View.VISIBLE);
            } else {
                convertView = inflater.inflate(R.layout.order_list_foot_layout, null);
                convertView.findViewById(R.id.ll_showMore).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.ll_showLetter).setVisibility(View.GONE);
            }
            // The listener acts only if the footer's root view has the id rl_foot.
            convertView.setOnClickListener(new LvButtonListener(groupPosition, childPosition));
            return convertView;
        } else {
            ViewChildHolder viewChildHolder;
            OrderBean.OrderDTOListBean orderDTOListBean = (OrderBean.OrderDTOListBean) getChild(groupPosition, childPosition);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_list_child_item_layout, null);
                viewChildHolder = new ViewChildHolder(convertView);
                convertView.setTag(viewChildHolder);
            } else {
                // A recycled footer view has no tag. A null holder therefore means the view was a
                // footer, so a fresh child layout is inflated instead of binding into it.
                viewChildHolder = (ViewChildHolder) convertView.getTag();
                if (viewChildHolder == null) {
                    convertView = inflater.inflate(R.layout.order_list_child_item_layout, null);
                    viewChildHolder = new ViewChildHolder(convertView);
                    convertView.setTag(viewChildHolder);
                }
            }
            // Colours the type label by business code. Codes 3, 4 and 2 get their own text and
            // outline colours, and code 1 or any other code ends with the blue theme outline.
            if (orderDTOListBean.getBusinessCode() == 1) {
                viewChildHolder.typeText.setTextColor(OrderStatusColorUtil.blue_cl);
                viewChildHolder.typeText.setBackgroundDrawable(createStrokeDrawable(R.color.global_theme_color));
            }

            if (orderDTOListBean.getBusinessCode() == 3) {
                viewChildHolder.typeText.setTextColor(OrderStatusColorUtil.litter_green_cl);
                viewChildHolder.typeText.setBackgroundDrawable(createStrokeDrawable(R.color.cl_23bebe));
            } else if (orderDTOListBean.getBusinessCode() == 4) {
                viewChildHolder.typeText.setTextColor(OrderStatusColorUtil.purple_cl);
                viewChildHolder.typeText.setBackgroundDrawable(createStrokeDrawable(R.color.cl_ff4e00));
            } else if (orderDTOListBean.getBusinessCode() == 2) {
                viewChildHolder.typeText.setTextColor(OrderStatusColorUtil.orange_cl);
                viewChildHolder.typeText.setBackgroundDrawable(createStrokeDrawable(R.color.cl_ff801a));
                /*默认蓝色*/
            } else {
                viewChildHolder.typeText.setTextColor(OrderStatusColorUtil.blue_cl);
                viewChildHolder.typeText.setBackgroundDrawable(createStrokeDrawable(R.color.global_theme_color));
            }
            viewChildHolder.typeText.setText(orderDTOListBean.getBusinessName());
            viewChildHolder.titleText.setText(orderDTOListBean.getTitle());
            // The update time is shown as month and day only.
            viewChildHolder.dateText.setText(LocaleUtils.formatDate(orderDTOListBean.getUpdateTime(), "MM-dd"));


            // The broker phone line is hidden when StringUtil.isNullText reports the phone as
            // empty.
            if (!StringUtil.isNullText(orderDTOListBean.getBrokerPhone())) {
                viewChildHolder.subTitleText.setText(orderDTOListBean.getBrokerPhone());
                viewChildHolder.subTitleText.setVisibility(View.VISIBLE);
            } else {
                viewChildHolder.subTitleText.setVisibility(View.GONE);
            }

            // Hides the divider on the last row before the footer and on the last child. With 5
            // orders collapsed the count is 3, so row 1 hides its line; expanded the count is 6,
            // so row 4 does. With 2 orders only the last row hides it.
            viewChildHolder.bottomLine.setVisibility(((orderDetailLists.get(groupPosition).size() > 2 && childPosition == getChildrenCount(groupPosition) - 2) || isLastChild) ? View.GONE : View.VISIBLE);

            // Only rows with a non-empty stage name show the status label, filled from the status
            // name, and respond to taps. Other rows have their listener cleared, so a recycled row
            // cannot keep an earlier item's click handler.
            if (!StringUtil.isNullText(orderDTOListBean.getStageName())) {
                viewChildHolder.stateText.setText(orderDTOListBean.getStatusName());

                int stateColor;
                // Looks up the colour by "businessCode-statusCode", e.g. business 2 with status 5
                // reads key "2-5". A missing key, a null value or a string Color.parseColor
                // rejects all give grey.
                if (AbPreconditions.isNotNull(statusColorMap) && statusColorMap.containsKey(orderDTOListBean.getBusinessCode() + "-" + orderDTOListBean.getStatusCode())) {
                    try {
                        stateColor = Color.parseColor(statusColorMap.get(orderDTOListBean.getBusinessCode() + "-" + orderDTOListBean.getStatusCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        stateColor = OrderStatusColorUtil.grey_cl;
                    }
                } else {
                    stateColor = OrderStatusColorUtil.grey_cl;
                }

                viewChildHolder.stateText.setTextColor(stateColor);
                viewChildHolder.stateText.setVisibility(View.VISIBLE);
                viewChildHolder.childLayout.setOnClickListener(new LvButtonListener(groupPosition, childPosition));
            } else {
                viewChildHolder.childLayout.setOnClickListener(null);
                viewChildHolder.stateText.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Holds the positions of the row it was attached to. A new listener is set on every bind, so
     * the positions match the row's current content.
     */
    class LvButtonListener implements View.OnClickListener {
        private int groupPosition;
        private int childPosition;

        LvButtonListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Dispatches on the clicked view's id. rl_child reports the order at the stored
            // positions, rl_foot flips the group's expanded flag and then notifies the host, and
            // any other id does nothing.
            switch (v.getId()) {
                case R.id.rl_child:
                    if (null != OrderListGroupAdapter.this.itemClickCallBack) {
                        itemClickCallBack.onChildClick((OrderBean.OrderDTOListBean) OrderListGroupAdapter.this.getChild(groupPosition, childPosition));
                    }
                    break;
                case R.id.rl_foot:
                    if (null != OrderListGroupAdapter.this.itemClickCallBack) {
                        if (orders.get(groupPosition).isExpanded()) {
                            orders.get(groupPosition).setExpanded(false);
                        } else {
                            orders.get(groupPosition).setExpanded(true);
                        }
                        itemClickCallBack.onGroupExpandToggle(groupPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * colorRes is a colour resource id, not an ARGB value. Draws a filled rectangle with 6px corners.
     */
    public Drawable createSolidDrawable(int colorRes) {
        GradientDrawable normal;
        normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(6f);
        normal.setColor(context.getResources().getColor(colorRes));
        return normal;
    }

    /**
     * Collects the customer's business codes in their given order and keeps duplicates;
     * getGroupView only tests them for membership.
     */
    public List<Integer> getBusinessCodes(OrderBean orderBean) {
        List<Integer> businessCodes = new LinkedList<>();
        for (OrderBean.BusinessTypesBean businessTypesBean : orderBean.getBusinessTypes()) {
            businessCodes.add(businessTypesBean.getBusinessCode());
        }
        return businessCodes;
    }

    /**
     * colorRes is a colour resource id. Draws a 2px outline with 4px corners and no fill.
     */
    public Drawable createStrokeDrawable(int colorRes) {
        GradientDrawable normal;
        normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(4f);
        normal.setStroke(2, context.getResources().getColor(colorRes));
        return normal;
    }

    /**
     * Caches the group row's views so a recycled group view skips the findViewById lookups.
     */
    private static class ViewGroupHolder {
        RoundImageView avatarImage;
        TextView nameText;
        TextView phoneText;
        TextView orderNumText;

        TextView saleTag;
        TextView rentHouseTag;
        TextView buyTag;
        TextView rentTag;
        TextView decorationTag;
        TextView loanTag;

        public ViewGroupHolder(View rootView) {
            avatarImage = (RoundImageView) rootView.findViewById(R.id.iv_customer_pic);
            nameText = (TextView) rootView.findViewById(R.id.tv_customer_name);

            buyTag = (TextView) rootView.findViewById(R.id.tv_customer_buy_tag);
            saleTag = (TextView) rootView.findViewById(R.id.tv_customer_sale_tag);
            rentHouseTag = (TextView) rootView.findViewById(R.id.tv_customer_rent_house_tag);
            rentTag = (TextView) rootView.findViewById(R.id.tv_customer_rent_tag);
            decorationTag = (TextView) rootView.findViewById(R.id.tv_customer_decoration_tag);
            loanTag = (TextView) rootView.findViewById(R.id.tv_customer_loan_tag);

            phoneText = (TextView) rootView.findViewById(R.id.tv_customer_phone);
            orderNumText = (TextView) rootView.findViewById(R.id.tv_customer_order_num);
        }
    }

    /**
     * Caches an order row's views; only order rows carry this holder, footer rows never do.
     */
    private static class ViewChildHolder {
        RelativeLayout childLayout;
        TextView typeText;
        TextView titleText;
        TextView subTitleText;
        TextView stateText;
        TextView dateText;
        TextView bottomLine;

        public ViewChildHolder(View rootView) {
            childLayout = (RelativeLayout) rootView.findViewById(R.id.rl_child);

            typeText = (TextView) rootView.findViewById(R.id.tv_order_type);
            titleText = (TextView) rootView.findViewById(R.id.tv_title);
            subTitleText = (TextView) rootView.findViewById(R.id.tv_sub_title);
            dateText = (TextView) rootView.findViewById(R.id.tv_order_date);
            stateText = (TextView) rootView.findViewById(R.id.tv_order_state);
            bottomLine = (TextView) rootView.findViewById(R.id.tv_bottom_line);
        }
    }
}
