/*
 * Shows the broker's buildings as rows of title, commission, realtime state, activity text, four
 * count fields and a scrollable trend chart, and routes taps to other screens. getExView binds
 * each MyBuildingInfo into a recycled row and tags every clickable view with its position. The
 * adapter itself is the single click listener, and onClick reads the tag back to find the record.
 * The four count panels open ActivityCustomerState through beginActivity, the recommend button
 * opens ActivityRecommendCustomer, and the other tagged views open ActivityBuildingDetail.
 */
package com.kakao.topbroker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.Activity.ActivityCustomerState;
import com.kakao.topbroker.Activity.ActivityRecommendCustomer;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.vo.MyBuildingInfo;
import com.kakao.topbroker.widget.TrendView;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;

public class MyBuildingAdapter extends AbstractAdapter<MyBuildingInfo> implements View.OnClickListener {

    public MyBuildingAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.my_building_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.my_building_name);
            viewHolder.commission = (TextView) convertView.findViewById(R.id.my_commission_value);
            viewHolder.state = (TextView) convertView.findViewById(R.id.my_building_state);
            viewHolder.price = (TextView) convertView.findViewById(R.id.my_price);
            viewHolder.content = (TextView) convertView.findViewById(R.id.my_building_content);
            viewHolder.tag = (TextView) convertView.findViewById(R.id.my_building_tag);
            viewHolder.recommendNum = (TextView) convertView.findViewById(R.id.recommendNum);
            viewHolder.visitNum = (TextView) convertView.findViewById(R.id.visitNum);
            viewHolder.renchouNum = (TextView) convertView.findViewById(R.id.renchouNum);
            viewHolder.dealNum = (TextView) convertView.findViewById(R.id.dealNum);
            viewHolder.trendView = (TrendView) convertView.findViewById(R.id.my_building_view);
            viewHolder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizontalScrollView);
            viewHolder.ll_recommend = (LinearLayout) convertView.findViewById(R.id.ll_recommend);
            viewHolder.ll_visit = (LinearLayout) convertView.findViewById(R.id.ll_visit);
            viewHolder.ll_renchou = (LinearLayout) convertView.findViewById(R.id.ll_renchou);
            viewHolder.ll_deal = (LinearLayout) convertView.findViewById(R.id.ll_deal);
            viewHolder.recommend_customer = (TextView) convertView.findViewById(R.id.recommend_customer);

            viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.my_building_view_re);
            viewHolder.myTrend = (TextView) convertView.findViewById(R.id.my_trend);
            viewHolder.priceTipTv = (TextView) convertView.findViewById(R.id.priceTipTv);
            viewHolder.line1 = convertView.findViewById(R.id.line1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyBuildingInfo buildingInfo = getItem(position);
        viewHolder.name.setText(buildingInfo.getF_Title());
        // When the user's broker company kid is null by StringUtil.isNull or equals "0", the
        // commission slot shows a prompt to bind a store instead of the building's commission.
        if (StringUtil.isNull(UserCache.getInstance().getUser().getF_BrokerCompanyKid())
                || "0".equals(UserCache.getInstance().getUser().getF_BrokerCompanyKid())) {
            viewHolder.commission.setText("请绑定门店");
        } else {
            viewHolder.commission.setText(buildingInfo.getCommission());
        }

        // The tag text is set in both branches, so a recycled row never keeps an earlier
        // building's type text.
        if (!StringUtil.isNull(buildingInfo.getF_WeiXinBuildingType())) {
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.tag.setText(buildingInfo.getF_WeiXinBuildingType());
        } else {
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.tag.setText(buildingInfo.getF_WeiXinBuildingType());
        }
        if (buildingInfo.getF_IsRealTime()) {
            viewHolder.state.setText(context.getString(R.string.building_time));
        } else {
            viewHolder.state.setText(context.getString(R.string.building_no_time));
        }
        if (TextUtils.isEmpty(buildingInfo.getF_Activity())) {
            viewHolder.content.setText(context.getString(R.string.no_activity));
        } else {
            viewHolder.content.setText(buildingInfo.getF_Activity());
        }
        // With a null or empty business report, the price, chart scroller, price tip, trend label
        // and divider are all hidden. Otherwise all five are shown and the chart is fed the
        // report.
        if (buildingInfo.getF_BusinessReport() == null || buildingInfo.getF_BusinessReport().size() <= 0) {
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.scrollView.setVisibility(View.GONE);
            viewHolder.priceTipTv.setVisibility(View.GONE);
            viewHolder.myTrend.setVisibility(View.GONE);
            viewHolder.line1.setVisibility(View.GONE);
        } else {
            viewHolder.scrollView.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.priceTipTv.setVisibility(View.VISIBLE);
            viewHolder.myTrend.setVisibility(View.VISIBLE);
            viewHolder.line1.setVisibility(View.VISIBLE);
            // The chart is made at least 1080 pixels wide so it can scroll sideways on narrower
            // screens: a 720-pixel display gives 1080, while a 1440-pixel display gives 1440.
            if(ScreenUtil.getDisplayWidth()>=1080){
                viewHolder.trendView.setMinimumWidth(ScreenUtil.getDisplayWidth());
            } else {
                viewHolder.trendView.setMinimumWidth(1080);
            }
            viewHolder.trendView.setData(buildingInfo.getF_BusinessReport());
        }

        // The recommend button is hidden when isF_WeiXinIsNext is true and shown otherwise.
        if (buildingInfo.isF_WeiXinIsNext()) {
            viewHolder.recommend_customer.setVisibility(View.GONE);
        } else {
            viewHolder.recommend_customer.setVisibility(View.VISIBLE);
        }
        viewHolder.recommendNum.setText(buildingInfo.getValidCount());
        viewHolder.renchouNum.setText(buildingInfo.getTicketCount());
        viewHolder.visitNum.setText(buildingInfo.getComeCount());
        viewHolder.dealNum.setText(buildingInfo.getBusinessCount());
        // The average price is inserted into the my_building_price format string.
        viewHolder.price.setText(String.format(context.getString(R.string.my_building_price), buildingInfo.getF_BusinessAvgPrice()));
        // Each clickable view carries its row position as its tag. onClick casts that tag to
        // Integer, so every view given this adapter as listener must also get a position tag.
        viewHolder.recommend_customer.setTag(position);
        viewHolder.ll_recommend.setTag(position);
        viewHolder.ll_visit.setTag(position);
        viewHolder.ll_renchou.setTag(position);
        viewHolder.ll_deal.setTag(position);
        viewHolder.relativeLayout.setTag(position);
        viewHolder.name.setTag(position);
        viewHolder.commission.setTag(position);
        viewHolder.tag.setTag(position);
        viewHolder.state.setTag(position);


        // One listener instance serves all rows; onClick picks the action by view id.
        viewHolder.ll_recommend.setOnClickListener(this);
        viewHolder.ll_visit.setOnClickListener(this);
        viewHolder.ll_renchou.setOnClickListener(this);
        viewHolder.ll_deal.setOnClickListener(this);
        viewHolder.recommend_customer.setOnClickListener(this);
        viewHolder.relativeLayout.setOnClickListener(this);
        viewHolder.name.setOnClickListener(this);
        viewHolder.commission.setOnClickListener(this);
        viewHolder.name.setOnClickListener(this);
        viewHolder.commission.setOnClickListener(this);
        viewHolder.tag.setOnClickListener(this);
        viewHolder.state.setOnClickListener(this);

        return convertView;
    }

    /**
     * The Intent created here is filled only in the recommend and default branches; the count
     * panels go through beginActivity, which builds its own Intent.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        MyBuildingInfo buildingInfo = getItem((Integer) v.getTag());
        switch (v.getId()) {
            // Each count panel passes a different string resource id as the tag extra, so
            // ActivityCustomerState receives the id, not the text.
            case R.id.ll_recommend:
                beginActivity(R.string.tb_recommend_valid, buildingInfo.getKid());
                break;
            case R.id.ll_visit:
                beginActivity(R.string.tb_visited, buildingInfo.getKid());
                break;
            case R.id.ll_renchou:
                beginActivity(R.string.tb_renchoued, buildingInfo.getKid());
                break;
            case R.id.ll_deal:
                beginActivity(R.string.tb_dealed, buildingInfo.getKid());
                break;
            // Builds a BulidingItem marked as agreed from the row's data and hands it to the
            // recommend screen under the "building" extra. Integer.valueOf throws
            // NumberFormatException if the kid is not a decimal integer.
            case R.id.recommend_customer:
                BulidingItem bulidingItem = new BulidingItem();
                bulidingItem.setF_Title(buildingInfo.getF_Title());
                bulidingItem.setKid(Integer.valueOf(buildingInfo.getKid()));
                bulidingItem.setCommission(buildingInfo.getCommission());
                bulidingItem.setIsAgr(true);
                bulidingItem.setF_WeiXinBuildingType(buildingInfo.getF_WeiXinBuildingType());
                intent.setClass(context, ActivityRecommendCustomer.class);
                intent.putExtra("building", bulidingItem);
                context.startActivity(intent);
                break;
            // Covers the relative layout, name, commission, tag and state views. The detail screen
            // gets the kid as an int, the title, and the same kind of BulidingItem as the
            // recommend branch.
            default:
                BulidingItem building = new BulidingItem();
                building.setF_Title(buildingInfo.getF_Title());
                building.setKid(Integer.valueOf(buildingInfo.getKid()));
                building.setCommission(buildingInfo.getCommission());
                building.setIsAgr(true);
                building.setF_WeiXinBuildingType(buildingInfo.getF_WeiXinBuildingType());
                intent.setClass(context, ActivityBuildingDetail.class);
                intent.putExtra("buildkid", Integer.valueOf(buildingInfo.getKid()));
                intent.putExtra("title", buildingInfo.getF_Title());
                intent.putExtra("building", building);
                context.startActivity(intent);
                break;
        }
    }


    /**
     * Starts the customer state screen with the given resource id and building kid. The slide
     * animation is set right after startActivity because overridePendingTransition applies to the
     * transition just requested. The cast means a non-Activity context throws ClassCastException
     * after the screen has already been started.
     */
    public void beginActivity(int tag, String buildingKid) {
        Intent intent = new Intent(context, ActivityCustomerState.class);
        intent.putExtra("tag", tag);
        intent.putExtra("buildingKid", buildingKid);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.right_in,
                R.anim.left_out);
    }

    /**
     * Holds one row's child views; line1 is the divider hidden together with the chart.
     */
    public static class ViewHolder {
        TextView name;
        TextView commission;
        TextView state;
        TextView price;
        TextView content;
        TextView tag;
        TextView recommendNum;
        TextView visitNum;
        TextView renchouNum;
        TextView dealNum;
        TextView myTrend;
        TrendView trendView;
        HorizontalScrollView scrollView;
        LinearLayout ll_recommend;
        LinearLayout ll_visit;
        LinearLayout ll_renchou;
        LinearLayout ll_deal;
        TextView recommend_customer;
        RelativeLayout relativeLayout;
        TextView priceTipTv;
        View line1;
    }

}
