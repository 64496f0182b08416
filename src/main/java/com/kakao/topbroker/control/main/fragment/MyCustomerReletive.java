/*
 * Builds and runs the customer-task card of the home fragment: a fixed layout inflated once, whose
 * sections are swapped between that layout's own views and freshly inflated "done" views as server
 * data arrives. The constructor runs initView, which caches every child view and wires the click
 * handlers, so the update methods and the click code can rely on those fields.
 * getTopsCustomerDetail fills the add, complete and follow sections and the total count.
 * getTopsKberDetail fills the extra row and may start a countdown on timeHandler. The window
 * attach and detach callbacks resume and pause that countdown.
 */
package com.kakao.topbroker.control.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityKberHome;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.get.KberDetailBean;
import com.kakao.topbroker.bean.get.TopsCustomerDetailBean;
import com.kakao.topbroker.control.customer.activity.ActAddCustomer;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.customer.activity.CustomerFollowDetailActivity;
import com.kakao.topbroker.control.kber.activity.ActivityKberHomeNew;
import com.kakao.topbroker.entity.TimeEntity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.help.TimeRunnable;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.TIClientHelper;

import java.util.Date;

public class MyCustomerReletive extends RelativeLayout
{
    //全部客源
    private RelativeLayout allCustomerLayout;
    //记录数
    private TextView allCustomerCount;
    //更多
    private ImageView moreIcon;
    private RelativeLayout followCustomerLayout;
    private ImageView followCustomerIcon;
    private TextView followTitle;
    private TextView followSubTitle;
    private TextView toFollow;
    private RelativeLayout addCustomerLayout;
    private ImageView updateHouseIcon;
    private TextView updateTitle;
    private TextView updateSubTitle;
    private RelativeLayout completeCustomerLayout;
    TextView followRemark;
    private LinearLayout followCustomerWrap;
    private LinearLayout addCustomerWrap;
    private LinearLayout completeCustomerWrap;
    private LinearLayout addCustomerMoreWrap;

    TextView followName;
    TextView label;
    TextView time;

    LayoutInflater inflater;

    private ImageView updateRentHouseIcon;
    private TextView updateRentHouseTitle;
    private TextView updateRentSubTitle;
    private RelativeLayout addCustomerMoreLayout;
    private ImageView addCustomerMoreIcon;
    private TextView addTitleMore;
    private TextView addSubTitleMore;
    TextView completeCustomerName;
    TextView addCustomerMoreTv;
    private TextView toUpdateRentHouse;
    private TextView toAddMore;
    private TextView toUpdateHouse;
    /**
     * The fragment's activity, not its context. Click handlers cast it to Activity, so the
     * fragment must be attached when this view is built.
     */
    private Context mContext;
    /**
     * Used to bind both network calls to the fragment's lifecycle.
     */
    private NewTopBrokerFragment mFragment;
    TextView completeCustomerPhone;
    private View mRootView;
    // A no-argument Handler binds to the looper of the thread building this view. That must be
    // the main thread, since the ticks write to a view.
    private final Handler timeHandler = new Handler();
    /**
     * The countdown currently driving the extra row, or null when none is running. Only
     * getTopsKberDetail sets it, and onAttachedToWindow reads it.
     */
    private TimeRunnable timeRunnable;
    /**
     * super() gets the fragment's context, while mContext takes getActivity(). initView must run
     * here, because every other method reads the view fields it fills.
     */
    public MyCustomerReletive(NewTopBrokerFragment fragment)
    {
        super(fragment.getContext());
        mFragment=fragment;
        mContext = fragment.getActivity();
        initView(mContext);
    }

    /**
     * Compares both dates as "yyyy-MM-dd" strings, so the time of day is ignored: two times on the
     * same calendar day give true, even hours apart. A null day gives false.
     */
    public static boolean isToday(Date day) {
        Date now = new Date();
        return day != null && AbStdDateUtils.format(now, "yyyy-MM-dd").equals(AbStdDateUtils.format(day, "yyyy-MM-dd"));

    }

    public void initView(Context context)
    {
        inflater= LayoutInflater.from(context);
        // The layout is inflated with attachToRoot false and then added by hand, so it becomes
        // this layout's single child.
        mRootView= inflater.inflate(R.layout.view_customer_broker, this, false);
        addView(mRootView);
        followCustomerLayout= (RelativeLayout) AbViewUtil.findView(mRootView, R.id.rl_follow_customer);
        toFollow= (TextView) AbViewUtil.findView(mRootView, R.id.tv_to_follow);
        followSubTitle= (TextView) AbViewUtil.findView(mRootView, R.id.tv_follow_sub_title);
        followTitle= (TextView) AbViewUtil.findView(mRootView, R.id.tv_follow_title);
        followCustomerIcon= (ImageView) AbViewUtil.findView(mRootView, R.id.iv_follow_customer);
        completeCustomerLayout= (RelativeLayout) AbViewUtil.findView(mRootView, R.id.rl_complete_customer);
        toUpdateRentHouse= (TextView) AbViewUtil.findView(mRootView, R.id.tv_to_update_rent_house);
        updateRentSubTitle= (TextView) AbViewUtil.findView(mRootView, R.id.tv_update_rent_sub_title);
        updateRentHouseTitle= (TextView) AbViewUtil.findView(mRootView, R.id.tv_update_rent_house_title);
        updateRentHouseIcon= (ImageView) AbViewUtil.findView(mRootView, R.id.iv_update_rent_house);
        addCustomerLayout= (RelativeLayout) AbViewUtil.findView(mRootView, R.id.rl_add_customer);
        toUpdateHouse= (TextView) AbViewUtil.findView(mRootView, R.id.tv_to_update_house);
        updateSubTitle= (TextView) AbViewUtil.findView(mRootView, R.id.tv_update_sub_title);
        updateTitle= (TextView) AbViewUtil.findView(mRootView, R.id.tv_update_title);
        updateHouseIcon= (ImageView) AbViewUtil.findView(mRootView, R.id.iv_update_house);
        addCustomerMoreLayout= (RelativeLayout) AbViewUtil.findView(mRootView, R.id.rl_add_customer_more);
        toAddMore= (TextView) AbViewUtil.findView(mRootView, R.id.tv_to_add_more);
        addSubTitleMore= (TextView) AbViewUtil.findView(mRootView, R.id.tv_add_sub_title_more);
        addTitleMore= (TextView) AbViewUtil.findView(mRootView, R.id.tv_add_title_more);
        addCustomerMoreIcon= (ImageView) AbViewUtil.findView(mRootView, R.id.iv_add_customer_more);
        moreIcon= (ImageView) AbViewUtil.findView(mRootView, R.id.iv_more);
        allCustomerCount= (TextView) AbViewUtil.findView(mRootView, R.id.tv_all_customer);
        allCustomerLayout= (RelativeLayout) AbViewUtil.findView(mRootView, R.id.rl_all_customer);
        addCustomerMoreTv=(TextView)AbViewUtil.findView(mRootView, R.id.tv_customer_add_more);
        followCustomerWrap=(LinearLayout) AbViewUtil.findView(mRootView, R.id.ll_follow_customer_wrap);
        addCustomerWrap=(LinearLayout) AbViewUtil.findView(mRootView, R.id.ll_add_customer_wrap);
        completeCustomerWrap=(LinearLayout) AbViewUtil.findView(mRootView, R.id.ll_complete_customer_wrap);
        addCustomerMoreWrap=(LinearLayout) AbViewUtil.findView(mRootView, R.id.ll_add_customer_more_wrap);

        followName=(TextView) AbViewUtil.findView(mRootView, R.id.tv_follow_name);
        followRemark=(TextView) AbViewUtil.findView(mRootView, R.id.tv_follow_remark);
        completeCustomerName=(TextView) AbViewUtil.findView(mRootView, R.id.tv_complete_customer_name);
        completeCustomerPhone=(TextView) AbViewUtil.findView(mRootView, R.id.tv_complete_customer_phone);
        time=(TextView) AbViewUtil.findView(mRootView,R.id.tv_time);
        label=(TextView) AbViewUtil.findView(mRootView,R.id.tv_label);

        // These four texts start hidden. Nothing in this class shows them again, unless
        // setTextIfNotEmpty does.
        followName.setVisibility(GONE);
        followRemark.setVisibility(GONE);
        completeCustomerName.setVisibility(GONE);
        completeCustomerPhone.setVisibility(GONE);


        // Must come after the lookups above, since it registers listeners on the found views.
        setListener();
    }


    /**
     * Each of the five views gets its own throttled listener. OnMyClick decides what to do from
     * the clicked view passed to onClick, not from its stored target.
     */
    public void setListener(){
        AbViewUtil.setThrottledClickListener(allCustomerLayout, new OnMyClick(allCustomerLayout));
        AbViewUtil.setThrottledClickListener(toUpdateHouse, new OnMyClick(toUpdateHouse));
        AbViewUtil.setThrottledClickListener(toAddMore, new OnMyClick(toAddMore));
        AbViewUtil.setThrottledClickListener(toUpdateRentHouse, new OnMyClick(toUpdateRentHouse));
        AbViewUtil.setThrottledClickListener(toFollow, new OnMyClick(toFollow));
    }
    public class OnMyClick implements View.OnClickListener
    {
        View target;

        public OnMyClick(View target)
        {
            this.target = target;
        }

        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent();
            // All three of these actions need a signed-in user. Without one, the login screen
            // opens and none of the branches below runs.
            if (v == toUpdateRentHouse || v == toFollow || v == toAddMore) {
                if (!AbUserCenter.isLoggedIn()) {
                    KJActivityManager.getInstance().startActivityByClass((Activity)mContext,ActivityLogin.class);
                    return;
                }

                if (v == toUpdateRentHouse) {
                    // The keyed tag is set only by updateCompleteCustomer when the section is not
                    // done. Before that, a click does nothing. The string id is converted to an
                    // int for the launch.
                    if(AbPreconditions.isNotNull(toUpdateRentHouse.getTag(R.id.id_sort_select_tag))){
                        TopsCustomerDetailBean bean=(TopsCustomerDetailBean)toUpdateRentHouse.getTag(R.id.id_sort_select_tag);
                        ActivityCustomerDetail.launch((Activity)mContext, AbTypeChange.stringToInt(bean.getHalfCustomerId()));
                    }
                }

                if (v == toFollow) {
                    // The plain tag is set only by updateFollowCustomer when not everyone is
                    // followed. Until then it is null and the click is ignored.
                    TopsCustomerDetailBean bean=(TopsCustomerDetailBean)toFollow.getTag();
                    if(bean==null){
                        return;
                    }
                    CustomerFollowDetailActivity.startWithId((Activity) mContext, 2,bean.getFollowCustomerId());
                }

                if (v == toAddMore) {
                    // A page-right check comes first. The screen then opens only if the IM client
                    // has a non-empty account; otherwise a login error toast is shown.
                    if (!SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.KE_ADD.getValue())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(TIClientHelper.getInstance().getAccount())) {
                        ActivityKberHomeNew.start(mContext);
                    } else {
                        AbToast.show(R.string.sys_login_hx_error);
                    }
                }
                return;
            }

            if (v == toUpdateHouse) {
                //新增客源
                intent.setClass(mContext, ActAddCustomer.class);
                // The intent is handed to the right check rather than started here.
                SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue(), intent);
                return;
            }

            if (v == allCustomerLayout) {
                intent.setClass(mContext, ActMyCustomerList.class);
                SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue(), intent);
                return;
            }
        }
    }
    /**
     * Blanks the total. The next successful getTopsCustomerDetail writes it again.
     */
    public void clearCustomerCount()
    {
        allCustomerCount.setText("");
    }
    /**
     * Loads the extra-row data on a subscription bound to the fragment's lifecycle. Only the
     * success path is handled, so a failed call leaves the row as it was.
     */
    public void getTopsKberDetail(){
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getTopsKberDetail(), mFragment.bindToLifecycle(), new NetSubscriber<KberDetailBean>(null) {

            @Override
            public void onSuccess(KKHttpResult<KberDetailBean> httpResult) {
                KberDetailBean bean=httpResult.getData();
                // Drops any earlier countdown before the new data decides on another one. Without
                // this, a reload, including the one fired at zero, would leave the old runnable
                // posted next to the new one.
                timeHandler.removeCallbacksAndMessages(null);
                timeRunnable=null;

                // Without authority the whole row is hidden. With authority, a positive countdown
                // shows a freshly inflated timer view, and zero or less restores the static layout
                // and its text.
                if(bean.isKberAuthority()){
                    addCustomerMoreWrap.setVisibility(VISIBLE);
                    if(bean.getCountdown()>0){
                        View countdownView=View.inflate(mContext,R.layout.view_kber_order_take,null);
                        TextView orderTimeText=(TextView)AbViewUtil.findView(countdownView,R.id.tv_order_time);
                        // Each tick rewrites the timer text. When totalSecond reaches 0, the data
                        // is fetched again, and that reload clears the handler and rebuilds the
                        // row.
                        timeRunnable=new TimeRunnable(new TimeEntity(bean.getCountdown()), timeHandler, new TimeRunnable.TimeCallback() {
                            @Override
                            public void onTick(int totalSecond, String timeString) {

                                orderTimeText.setText(String.format(BaseLibConfig.getString(R.string.tb_receive_order_time), timeString));
                                if (totalSecond == 0) {
                                    getTopsKberDetail();
                                }
                            }
                        });
                        // Starts the ticking. onAttachedToWindow reposts this same runnable if the
                        // view is reattached.
                        timeHandler.post(timeRunnable);
                        AbViewUtil.setThrottledClickListener(orderTimeText, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                KJActivityManager.getInstance().startActivityByClass((Activity) mContext, ActivityKberHome.class);
                            }
                        });
                        // Clearing before adding swaps out whatever the row showed on the previous
                        // load, whether timer or static views.
                        addCustomerMoreWrap.removeAllViews();
                        addCustomerMoreWrap.addView(countdownView);
                    }else{

                        // No new view is inflated here: the layout and its text view from the root
                        // layout are added back, in that order, after the wrap is cleared.
                        View addMoreView=addCustomerMoreLayout;
                        addCustomerMoreWrap.removeAllViews();
                        addCustomerMoreWrap.addView(addMoreView);
                        addCustomerMoreWrap.addView(addCustomerMoreTv);

                    }
                }else{
                    addCustomerMoreWrap.setVisibility(GONE);
                }


            }
        });
    }
    /**
     * A success with null data returns early and leaves every section as it was. Otherwise all
     * three sections are rebuilt, then the total is set.
     */
    public void getTopsCustomerDetail(){
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getTopsCustomerDetail(), mFragment.bindToLifecycle(), new NetSubscriber<TopsCustomerDetailBean>(null) {

            @Override
            public void onSuccess(KKHttpResult<TopsCustomerDetailBean> httpResult) {
                TopsCustomerDetailBean bean=httpResult.getData();

                if(bean==null){
                    return;
                }

                // 添加客源
                updateAddCustomer(bean);
                //完善客源
                updateCompleteCustomer(bean);
                //跟进客源
                updateFollowCustomer(bean);
                // Written after the three sections, from the same bean's total customer count.
                allCustomerCount.setText(String.format(BaseLibConfig.getString(R.string.tb_customer_count),bean.getCustomerCount()));

            }
        });
    }


    //添加客源
    public void updateAddCustomer(TopsCustomerDetailBean bean){

        // Reaching the target counts as done. For example, added 3 with 3 needed gives a new done
        // view reading "+3", while 2 of 3 reuses the static add layout.
        View addCustomerView;
        if(bean.getAddCustomerCount()>=bean.getNeed2AddCount()){
            addCustomerView=inflater.inflate(R.layout.view_add_customer_done,null);
            TextView addedCountText=(TextView)AbViewUtil.findView(addCustomerView,R.id.tv_customer_num);
            addedCountText.setText("+"+bean.getAddCustomerCount());



        }else{

            addCustomerView=addCustomerLayout;
        }
        // The wrap holds exactly one section view, so each load replaces the previous one.
        addCustomerWrap.removeAllViews();
        addCustomerWrap.addView(addCustomerView);
    }

    //完善客源
    public void updateCompleteCustomer(TopsCustomerDetailBean bean){

        // Done when the perfect count reaches the update target, the same rule as the add section.
        View completeCustomerView;
        if(bean.getPerfectCount()>=bean.getNeed2UpdCount()){
            completeCustomerView=inflater.inflate(R.layout.view_complete_customer_done,null);
            TextView completeCustomerNumTv=(TextView)AbViewUtil.findView(completeCustomerView,R.id.tv_customer_complete_num);
            ProgressBar progressBar=(ProgressBar)AbViewUtil.findView(completeCustomerView,R.id.pb_complete_customer);
            TextView completeCustomerHintTv=(TextView)AbViewUtil.findView(completeCustomerView,R.id.tv_complete_customer_hint);
            TextView completeSubTv=(TextView)AbViewUtil.findView(completeCustomerView,R.id.tv_update_rent_sub_title);

            completeCustomerNumTv.setText("+"+bean.getPerfectCount());

            // Remaining = customer count minus locally perfected count. For example, 10 − 7 = 3
            // shows the hint with 3 and hides the subtitle; 0 or less shows the subtitle and hides
            // the hint.
            int cutomerProgress=bean.getCustomerCount()-bean.getLocalPerfectCount();

            if(cutomerProgress>0){
                completeCustomerHintTv.setText(String.format(BaseLibConfig.getString(R.string.tb_demand_need_complete), cutomerProgress));
                completeSubTv.setVisibility(GONE);
                completeCustomerHintTv.setVisibility(VISIBLE);
            }else{
                completeSubTv.setVisibility(VISIBLE);
                completeCustomerHintTv.setVisibility(GONE);
            }
            // The done view is new on every load, so its listener is attached each time. It opens
            // the customer list through the right check.
            completeCustomerView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActMyCustomerList.class);
                    SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue(), intent);
                }
            });

        }else{
            completeCustomerView=completeCustomerLayout;
            // Read back by the toUpdateRentHouse click, which opens this bean's half-finished
            // customer.
            toUpdateRentHouse.setTag(R.id.id_sort_select_tag, bean);
            AbViewUtil.setTextIfNotEmpty(completeCustomerName,bean.getHalfCustomerName());
            AbViewUtil.setTextIfNotEmpty(completeCustomerPhone,"+"+bean.getHalfCustomerPhone());
            updateRentSubTitle.setVisibility(GONE);
        }
        completeCustomerWrap.removeAllViews();
        completeCustomerWrap.addView(completeCustomerView);
    }


    //跟进客源
    public void updateFollowCustomer(TopsCustomerDetailBean bean){

        // The follow section is done when the bean says every customer has been followed. The done
        // view shows the follow count and opens the customer list.
        View followCustomerView;
        if(bean.isIsTotalFollowed()){
            followCustomerView=inflater.inflate(R.layout.view_follow_customer_done,null);
            TextView followedCountText=(TextView)AbViewUtil.findView(followCustomerView,R.id.tv_customer_follow_num);
            followedCountText.setText("+"+bean.getFollowCount());
            followCustomerView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActMyCustomerList.class);
                    SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue(), intent);
                }
            });
        }else{
            followCustomerView= followCustomerLayout;
            // Read back by the toFollow click to get the customer id to open.
            toFollow.setTag(bean);
            followSubTitle.setVisibility(GONE);
            AbViewUtil.setTextIfNotEmpty(followName, bean.getFollowCustomerName());
            AbViewUtil.setTextIfNotEmpty(followRemark,bean.getFollowRemark());
            // Shown only in this branch. Nothing here hides them again if a later load takes the
            // done branch, though that branch swaps the whole layout out of the wrap.
            time.setVisibility(VISIBLE);
            label.setVisibility(VISIBLE);
            time.setText(formatTime(bean.getFollowTime()));
        }
        followCustomerWrap.removeAllViews();
        followCustomerWrap.addView(followCustomerView);
    }

    /**
     * An empty or null time gives "". A time on today's date shows as HH:mm; any other day shows
     * month and day with the pattern's literal characters.
     */
    public String formatTime(String time){

        if(TextUtils.isEmpty(time)){
            return "";
        }

        if(isToday(AbStdDateUtils.parse(time))){

            return LocaleUtils.format(time, "HH:mm");
        }

        return LocaleUtils.format(time, "MM月dd日");
    }

    /**
     * Reposting after clearing resumes a countdown paused by detachment without running it twice.
     * With no countdown, nothing is posted.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(timeRunnable!=null){
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler.post(timeRunnable);
        }
    }

    /**
     * Stops ticks while off-screen. timeRunnable is kept, so a reattach resumes it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timeHandler.removeCallbacksAndMessages(null);
    }
}
