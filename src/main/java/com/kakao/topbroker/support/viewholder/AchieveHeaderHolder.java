/*
 * Builds the header of the achievement screen: three animated money totals, a line ranking the
 * broker in their city, and a list of commissions still to be confirmed. The list shows only the
 * first loaded item, with a footer that expands it to every loaded item and folds it back; the
 * fold state lives in the recycler's tag, where true means folded. The context passed to
 * inflateView must be a MyAchievementActivity, since the network calls cast it to reach its
 * loading view and lifecycle transformer. A Notify receives the row count after each load.
 */
package com.kakao.topbroker.support.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.bean.get.CommissionAchievementBean;
import com.kakao.topbroker.bean.get.ModuleListBean;
import com.kakao.topbroker.control.mine.activity.MyAchievementActivity;
import com.kakao.topbroker.control.mine.activity.UnConfirmCommissionActivity;
import com.kakao.topbroker.control.mine.adapter.CommissionAdapter;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.tools.animation.RiseNumberTextView;

import java.util.List;

import rx.Observable;

public class AchieveHeaderHolder extends BaseViewHoldModle<String>
{
    private TextView  commissionLabel;
    private TextView  commissionBeyond;

    private RecyclerView         toConfirmRecycler;
    private View                 headerView;
    CommissionAdapter            adapter;
    List<CommissionAchievementBean> achievements;

    private View                       expandView;
    private RiseNumberTextView         toConfirmValue;
    private RiseNumberTextView         monthValue;
    private RiseNumberTextView         commissionValue;
    private Context                    context;
    private Notify                     notifier;

    public View inflateView(Context context)
    {
        // Kept for the later inflations, the network calls and the activity cast, which all read
        // this field.
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_achievement_header, null);

        toConfirmRecycler = (RecyclerView) AbViewUtil.findView(rootView, R.id.recycler_to_confirm);
        toConfirmValue = (RiseNumberTextView) AbViewUtil.findView(rootView, R.id.tv_to_confirm);
        monthValue = (RiseNumberTextView) AbViewUtil.findView(rootView, R.id.tv_month_value);
        commissionValue = (RiseNumberTextView) AbViewUtil.findView(rootView, R.id.tv_commission_value);
        commissionBeyond = (TextView) AbViewUtil.findView(rootView, R.id.tv_commission_beyond);
        commissionLabel = (TextView) AbViewUtil.findView(rootView, R.id.tv_commission_label);
        // The tag starts true, so the list starts folded and the first footer tap expands it.
        toConfirmRecycler.setTag(true);

        // Both views must exist before setupAdapter, which attaches them as header and footer, and
        // before the load result arrives, which writes into them.
        expandView = createFoldView();
        headerView = createHeaderView();
        setupAdapter();
        return rootView;
    }

    public void setNotifier(Notify notifier)
    {
        this.notifier = notifier;
    }

    @Override
    public void bindData(String data)
    {
        super.bindData(data);
    }

    public void updateSummary(ModuleListBean moduleListBean)
    {
        // Each call animates all three totals again and requests the rank line anew.
        setRiseNumber(commissionValue, moduleListBean.getTotalMoneyAmount());
        setRiseNumber(monthValue, moduleListBean.getThisMonthMoneyAmount());
        setRiseNumber(toConfirmValue, moduleListBean.getUnConfirmMoneyAmount());
        loadRankBeyond();
    }

    public void loadUnConfirmAchievements(int page, int rows)
    {
        final MyAchievementActivity activity = (MyAchievementActivity) context;
        AbRxJavaUtils.subscribeWithTransformer(MineApi.getInstance().getUnConfirmAchievement(page, rows), activity.lifecycleTransformer(), new NetSubscriber<BaseNetListBean<CommissionAchievementBean>>(activity.netWorkLoading)
        {
            @Override
            public void onResult(KKHttpResult<BaseNetListBean<CommissionAchievementBean>> result)
            {
                BaseNetListBean<CommissionAchievementBean> listBean = result.getData();
                if (listBean != null)
                {
                    // The count is the server's total, which can exceed the rows in this page; it
                    // drives the header, not the list.
                    int count = listBean.getCount();
                    achievements = listBean.getItems();
                    bindConfirmCount(headerView, count);

                    if (achievements.size() > 0)
                    {
                        // Only the first item is shown at first; the rest stay in achievements for
                        // the fold toggle.
                        adapter.replaceAll(achievements.subList(0, 1));
                        expandView.setVisibility(View.VISIBLE);

                        // The footer shows only when there is more to expand: three loaded items
                        // give one row plus the footer, while a single item gives one row and no
                        // footer.
                        if (achievements.size() == 1)
                        {
                            expandView.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        expandView.setVisibility(View.GONE);
                    }
                    toConfirmRecycler.setVisibility(View.VISIBLE);

                    if (notifier != null)
                    {
                        // Reports the adapter's current row count, not the server total.
                        notifier.onCountChanged(adapter.getDatas().size());
                    }
                }
            }
        });
    }

    protected void setupAdapter()
    {
        // Requests the first page of ten rows, matching the threshold of 10 used in
        // bindConfirmCount.
        loadUnConfirmAchievements(1, 10);
        adapter = new CommissionAdapter(context, R.layout.item_commision_done);
        adapter.setHideDot(false);

        RecyclerBuild recyclerBuild = new RecyclerBuild(toConfirmRecycler);
        // The header and footer sit around the adapter's rows, so hiding them hides the count line
        // and the fold control.
        recyclerBuild.setDefaultLayout().bindAdapter(adapter, true).addHeadView(headerView).addFootView(expandView);
    }

    public View createFoldView()
    {
        final View foldView = LayoutInflater.from(context).inflate(R.layout.item_fold_and_collapse, null);

        final TextView titleView = (TextView) foldView.findViewById(R.id.tv_operate_name);
        titleView.setText(R.string.sys_show_more);
        foldView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                // True means folded: the tap expands to all loaded items and flips the tag; false
                // folds back to the first item.
                if ((boolean) toConfirmRecycler.getTag())
                {
                    //展开
                    titleView.setText(R.string.sys_collapse);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrowup);
                    // setCompoundDrawables uses the drawable's own bounds, so they must be set
                    // first or the arrow is not drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleView.setCompoundDrawables(null, null, drawable, null);

                    toConfirmRecycler.setTag(false);
                    adapter.replaceAll(achievements);
                }
                else
                {
                    //折叠
                    titleView.setText(R.string.sys_show_more);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrowdown);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleView.setCompoundDrawables(null, null, drawable, null);
                    toConfirmRecycler.setTag(true);

                    adapter.replaceAll(achievements.subList(0,1));
                }
            }
        });
        return foldView;
    }

    public void setRiseNumber(final RiseNumberTextView riseView, double value)
    {
        // The formatted text is shown at once, so the view holds the final value before the
        // animation starts.
        final String text = AbNumberUtils.formatMoney(value);
        riseView.setText(text);
        // The animated value is a float, which holds about 7 significant digits, so the text
        // formatted from the full double is shown once it ends.
        riseView.setNumber((float) value);
        riseView.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                riseView.setText(text);
            }
        });
        riseView.startRise(true);
    }

    public View createHeaderView()
    {
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_commision_header, null);
        TextView titleView = (TextView) headerView.findViewById(R.id.tv_header_title);
        titleView.setText(R.string.tb_commission_should_confirm);
        return headerView;
    }

    public void bindConfirmCount(View headerView, final int count)
    {
        TextView numberView = (TextView) headerView.findViewById(R.id.tv_num);
        ImageView arrowView = (ImageView) AbViewUtil.findView(headerView, R.id.right_arrow_img);

        // A count of zero or less hides the whole header, count line included.
        if (count <= 0)
        {
            headerView.setVisibility(View.GONE);
        }
        else
        {
            headerView.setVisibility(View.VISIBLE);
        }
        numberView.setText(String.format(BaseLibConfig.getString(R.string.tb_count_format), count));
        numberView.setVisibility(View.VISIBLE);
        // More than 10 means more rows exist than the first page loads: count 12 shows the arrow
        // and a tap opens UnConfirmCommissionActivity, while count 8 leaves the arrow invisible,
        // still taking its space, and a tap does nothing.
        if (count > 10)
        {
            arrowView.setVisibility(View.VISIBLE);
        }
        else
        {
            arrowView.setVisibility(View.INVISIBLE);
        }

        // Each call replaces the click listener, so taps use the count from the latest load.
        headerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                if (count > 10)
                {
                    KJActivityManager.getInstance().startActivityByClass((Activity) context, UnConfirmCommissionActivity.class);
                }
            }
        });
    }

    public void loadRankBeyond()
    {
        final Observable percentObs = MineApi.getInstance().getMyAchievementRank();
        MyAchievementActivity activity = (MyAchievementActivity) context;
        final String cityName = AbStringUtils.safeString(AbUserCenter.getBrokerDetail().getCityName());
        AbRxJavaUtils.subscribeWithTransformer(percentObs, activity.lifecycleTransformer(), new NetSubscriber<List<AdvertisementBean>>(null)
        {
            @Override
            public void onResult(KKHttpResult result)
            {
                // The result is read as a Double and truncated, so 37.8 becomes 37, and any value
                // under 1 shows the no-deal hint.
                int percent = ((Double) result.getData()).intValue();
                if (percent <= 0)
                {
                    commissionBeyond.setText(R.string.tb_deal_none_hint);
                }
                else
                {
                    // The percent sign goes in as a format argument after the city name and the
                    // whole-number percent.
                    commissionBeyond.setText(String.format(BaseLibConfig.getString(R.string.tb_customer_beyond_broker), cityName, percent, "%"));
                }
            }
        });
    }

    public interface Notify
    {
        /**
         * Called with the list's row count after each load of unconfirmed commissions.
         */
        void onCountChanged(int count);
    }
}
