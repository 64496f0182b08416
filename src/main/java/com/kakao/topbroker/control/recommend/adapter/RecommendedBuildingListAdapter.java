/*
 * Binds the result rows shown after a customer is recommended to buildings: each row shows either
 * the building name or, in view mode 3, the customer's name and phone, plus a result message, an
 * add-to-collection button and a status line coloured by the last process code. For code 10 the
 * status line becomes a live countdown from server time to the deadline, driven by one Handler
 * shared by all rows. Each countdown runnable is stored as a tag on its status view, so a rebind
 * can remove the old one first. cancelCountdowns removes every pending callback of that Handler at
 * once.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.entity.TimeEntity;
import com.kakao.topbroker.support.help.TimeRunnable;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.Date;

public class RecommendedBuildingListAdapter extends CommonRecyclerviewAdapter {
    /**
     * Set once in the constructor; the value 3 swaps the title for customer name plus phone and
     * hides the collection button.
     */
    private int viewMode;

    /**
     * Created on the thread that constructs the adapter, so countdown ticks run on that thread's
     * Looper; it is shared by every row's countdown and emptied by cancelCountdowns.
     */
    Handler handler = new Handler();

    public RecommendedBuildingListAdapter(Context context, int viewMode) {
        super(context, R.layout.item_recommended_building);
        this.viewMode = viewMode;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The base class hands items over untyped, so every item must be a RecommendedBuildingInfo
        // or this cast throws ClassCastException.
        bindItem(holder , (RecommendedBuildingInfo)item,  position);
    }


    protected void bindItem(final ViewRecycleHolder holder, final RecommendedBuildingInfo info, final int position){
        // Only the first row gets the rounded-top background and rebuilt layout params: the
        // building name fills the width left of tv_status, and tv_status sits at the right edge,
        // aligned with the name's top.
        if(position == 0){
            holder.getConvertView().setBackgroundResource(R.drawable.img_round_corner_up);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The margin in dp is 15 minus 13 pixels converted to dp; it is then converted back to
            // pixels for the LayoutParams.
            int leftMargin = 15 - AbScreenUtil.px2dp(13);
            leftParams.leftMargin = AbScreenUtil.dp2px(leftMargin);
            leftParams.topMargin = AbScreenUtil.dp2px(15);
            leftParams.rightMargin = AbScreenUtil.dp2px(10);
            leftParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_status);

            holder.getView(R.id.tv_building_name).setLayoutParams(leftParams);

            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_building_name);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            int rightMargin = 15 - AbScreenUtil.px2dp(13);
            rightParams.rightMargin = AbScreenUtil.dp2px(rightMargin);

            holder.getView(R.id.tv_status).setLayoutParams(rightParams);


        }

        if (viewMode == 3){
            // Only the first phone entry is used; a customer without one gets an empty phone.
            String phone = AbPreconditions.isNotEmpty(info.getBrokerCustomerPhone())
                    ? AbStringUtils.nullToEmpty(info.getBrokerCustomerPhone().get(0).getVisiablePhone()) : "";
            // Name and phone are joined by one space, and the spans below cover only the phone.
            // Example: a 2-character name and an 11-character phone give spans from 3 to 14, just
            // past the name and the space.
            SpannableStringBuilder builder = new SpannableStringBuilder(AbStringUtils.nullToEmpty(info.getCustomerName())
                    + " " + phone);

            // The phone is drawn at 14dp, converted to pixels because AbsoluteSizeSpan's
            // single-argument constructor takes pixels.
            AbsoluteSizeSpan phoneSizeSpan = new AbsoluteSizeSpan(AbScreenUtil.dp2px(14));
            builder.setSpan(phoneSizeSpan,  AbStringUtils.nullToEmpty(info.getCustomerName()).length() +1, (AbStringUtils.nullToEmpty(info.getCustomerName()).length() +1+ phone.length()),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_grey_2));
            builder.setSpan(colorSpan, AbStringUtils.nullToEmpty(info.getCustomerName()).length() +1, (AbStringUtils.nullToEmpty(info.getCustomerName()).length()+1 + phone.length()),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ((TextView)holder.getView(R.id.tv_building_name)).setText(builder);
        }else {
        holder.setText(R.id.tv_building_name, StringUtil.safeString(info.getBuildingName()));
        }

        // The message shows the server message on success and the error description otherwise;
        // codes 90 and 91 and the default branch below overwrite it again.
        if (info.isSuccess()) {
            holder.setText(R.id.tv_message, StringUtil.safeString(info.getMessage()));
        }else {
            holder.setText(R.id.tv_message, StringUtil.safeString(info.getErrorDesc()));
        }


        // The add-to-collection button is hidden in mode 3 and for buildings already collected;
        // otherwise it is shown and its clicks go to the adapter listener with the id
        // ll_add_collection.
        if (viewMode  ==3){
            holder.setVisible(R.id.ll_add_collection, false);
        }else{
            if (info.isCollection()) {
                holder.setVisible(R.id.ll_add_collection, false);
            } else {
                holder.setVisible(R.id.ll_add_collection, true);
                holder.setImageDrawable(R.id.iv_add_collection, mContext.getResources().getDrawable(R.drawable.linq_select));
                AbViewUtil.setThrottledClickListener(holder.getView(R.id.ll_add_collection), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (getAdapterListener() != null){
                            getAdapterListener().onItemClick(R.id.ll_add_collection,holder);
                        }
                    }
                });
            }
        }




        // A recycled row's countdown, kept on its status view, stops before the row is bound again.
        Object previous = holder.getView(R.id.tv_status).getTag(R.id.tv_status);
        if (previous != null) {
            handler.removeCallbacks((TimeRunnable) previous);
        }

        // Only code 10 starts a countdown; the other listed codes show the server's process text
        // in green, grey or blue, and any unlisted code shows the failed string with the error
        // description.
        switch (info.getLastProcessCode()){
            case 10:
                // Position is passed rather than the item because startCountdown reads the
                // deadline and server time from getDatas() itself.
                startCountdown((TextView) holder.getView(R.id.tv_status), AbStringUtils.nullToEmpty(info.getLastProcessText()),position);
                holder.setTextColor(R.id.tv_status,  mContext.getResources().getColor(R.color.sys_blue));

                break;
            case 11:
            case 14:
                holder.setText(R.id.tv_status, AbStringUtils.nullToEmpty(info.getLastProcessText()));
                holder.setTextColor(R.id.tv_status,  mContext.getResources().getColor(R.color.sys_green));
                break;
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 23:
                holder.setText(R.id.tv_status, AbStringUtils.nullToEmpty(info.getLastProcessText()));
                holder.setTextColor(R.id.tv_status,  mContext.getResources().getColor(R.color.sys_grey_2));
                break;
            case 90:
            case 91:
                holder.setText(R.id.tv_status, AbStringUtils.nullToEmpty(info.getLastProcessText()));
                holder.setTextColor(R.id.tv_status,  mContext.getResources().getColor(R.color.sys_blue));
                // Codes 90 and 91 always show the server message, even when isSuccess was false
                // and the error description was set above.
                holder.setText(R.id.tv_message, StringUtil.safeString(info.getMessage()));
                break;
            default:
                holder.setText(R.id.tv_status, BaseLibConfig.getString(R.string.tb_recommend_customer_failed));
                holder.setText(R.id.tv_message, StringUtil.safeString(info.getErrorDesc()));
                holder.setTextColor(R.id.tv_status,  mContext.getResources().getColor(R.color.sys_grey_2));

                break;
        }
    }

    /**
     * Starts a per-row countdown: the seconds left are the deadline minus the server time, and
     * each tick writes the title followed by the time string into tvTime.
     */
    private void startCountdown(final TextView tvTime, final String title, final int position) {
        // The deadline and the server time must both match "yyyy-MM-dd HH:mm:ss", or parseDate's
        // result cannot be used below.
        Date deadline = AbDateUtil.parseDate(((RecommendedBuildingInfo) getDatas().get(position)).getDetermineDeadline(), "yyyy-MM-dd HH:mm:ss");
        Date serverTime = AbDateUtil.parseDate(((RecommendedBuildingInfo) getDatas().get(position)).getServerTime(), "yyyy-MM-dd HH:mm:ss");

        // Milliseconds become whole seconds by truncation. Example: a deadline of 12:30:00 and a
        // server time of 12:00:00 give 1800000 ms, so 1800 seconds.
        int countSecond = (int) ((deadline.getTime() - serverTime.getTime()) / 1000);

        TimeRunnable timeRunnable = new TimeRunnable(new TimeEntity(countSecond), handler, new TimeRunnable.TimeCallback() {
            @Override
            public void onTick(int seconds, String time) {
                // The title is fixed at bind time, so the text reads the process text, a space,
                // then the time string from TimeRunnable.
                tvTime.setText(title + " " + time);
            }
        });
        // Storing the runnable under the tv_status key lets the next bind of this view find and
        // remove it.
        tvTime.setTag(R.id.tv_status, timeRunnable);
        // The first tick is posted one second after binding.
        handler.postDelayed(timeRunnable, 1000);
    }

    public void cancelCountdowns() {
        // A null token removes every pending callback and message on the shared handler, so the
        // countdowns of all rows stop together.
        handler.removeCallbacksAndMessages(null);
    }


}
