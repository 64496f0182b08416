/*
 * Shows the wallet screen: balance, yesterday's earnings, accumulated earnings and yield per ten
 * thousand, each animated by a RiseNumberTextView, plus a seven-day earnings chart. initData
 * either takes a FinanceInfo from the launching intent or requests one over HTTP. Both paths end
 * in handleRequestInfo, which caches the amounts and withdrawal limits in fields, and then in
 * getProfits, whose reply feeds the chart. Network replies and a delayed scroll check all arrive
 * through handleMessage, keyed by the message's what value. onClick uses the cached fields to gate
 * the withdraw screen on a stored password flag and a same-day withdrawal count.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.tools.animation.RiseNumberTextView;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.SystemUtil;
import com.kakao.finance.util.TimeUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.DialogWithdrawTimes;
import com.kakao.finance.view.HeadBar;
import com.kakao.finance.view.IncomeWeekChartView;
import com.kakao.finance.vo.FinanceInfo;
import com.kakao.finance.vo.WeekProfitsInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 钱包
 *
 */
public class MyWalletNewActivity extends BaseNewActivity implements LockObserver.ScreenStateListener, View.OnTouchListener {
    /**
     * Hidden while the scroll view is dragged and shown again once scrolling settles; see onTouch
     * and the MSG_TOUCH branch of handleMessage.
     */
    private Button withdraw_bt;

    private RiseNumberTextView income_thousands_rtv;//每日每万元收益
    private RiseNumberTextView income_balance_rtv;//账户余额
    private RiseNumberTextView income_add_rtv;//累计收益
    private RiseNumberTextView income_yesterday_rtv;//昨日收益
    private LinearLayout income_yesterday_ll;//昨日收益层
    private RelativeLayout income_balance_rl;//账户余额层


    /**
     * Created in initData and started in setListener, so initData must run first; it is shut down
     * in onDestroy and delivers the screen and home-key callbacks below.
     */
    private LockObserver screenObserver;
    private IncomeWeekChartView cv_week_income;//7天日收益图

    //用户Finance信息
    private FinanceInfo mFinanceInfo;
    private double mUnUsedAmount; //账户余额
    private double mYesterdayProfitsAmount;//昨天收益
    private double mYesterdayWFProfits;    //每万元昨日收益
    private double mAllProfitsRecorderAmount;    //总收益
    /**
     * Server timestamp in TimeUtils.dateFormat, taken from the intent or from the finance reply;
     * onClick compares it with mTransferoutDate to tell whether the last withdrawal was today.
     */
    private String serverTime;
    private double mLimitTransferoutAmount;    //当日最大可提现
    private int mLimitTransferoutCount;        //每天可提现的次数限制
    /**
     * Counted against mLimitTransferoutCount only when mTransferoutDate falls on the server's
     * current day.
     */
    private int mTransferoutCount;              //今日已提现次数
    private double mTransferoutAmount;         //当日提现金额
    /**
     * Parsed with TimeUtils.dateFormat3, a different format from serverTime.
     */
    private String mTransferoutDate;            //上次转出的时间
    /**
     * Scroll offset sampled at each MSG_TOUCH poll; two equal consecutive samples mean scrolling
     * has stopped.
     */
    private int lastY;                        //滑动事件Y值
    /**
     * Handled in the same handleMessage switch as the R.id request codes, so it has to stay
     * distinct from them.
     */
    private final int MSG_TOUCH = 1001;              //滑动事件

    private ScrollView wallet_sv;
    /**
     * Public and static so it can be set from outside this instance; the next onResume then
     * reloads finance data and clears it.
     */
    public static boolean isChange = false;
    private Button mBtnOther;
    /**
     * Created lazily on the first over-limit tap and reused after that.
     */
    private DialogWithdrawTimes errorDialog;

    protected void loadViewLayout() {
        setContentView(R.layout.activity_mywallet_new);
    }

    protected void initView() {
        // Records an analytics event each time the page is opened.
        MobclickAgent.onEvent(context,"A_XG_QBY");//钱包页面统计
        income_yesterday_ll = (LinearLayout) findViewById(R.id.income_yesterday_ll);
        income_balance_rl = (RelativeLayout) findViewById(R.id.income_balance_rl);

        headBar = (HeadBar) findViewById(R.id.title_head);
        withdraw_bt = (Button) findViewById(R.id.withdraw_bt);
        wallet_sv = (ScrollView) findViewById(R.id.wallet_sv);

        headBar.setTitleTvString(this.getString(R.string.pl_my_wallet));
        headBar.setOtherBtnBg(this.getString(R.string.pl_detail), this);

        mBtnOther = headBar.getBtnOther();
        mBtnOther.setTextColor(Color.parseColor("#00aaff"));

        income_thousands_rtv = (RiseNumberTextView) findViewById(R.id.income_thousands_rtv);
        income_balance_rtv = (RiseNumberTextView) findViewById(R.id.income_balance_rtv);
        income_add_rtv = (RiseNumberTextView) findViewById(R.id.income_add_rtv);
        income_yesterday_rtv = (RiseNumberTextView) findViewById(R.id.income_yesterday_rtv);

        // Cleared so no layout placeholder shows before handleRequestInfo starts the animation.
        income_thousands_rtv.setText( "");
        income_balance_rtv = (RiseNumberTextView) findViewById(R.id.income_balance_rtv);
        income_add_rtv = (RiseNumberTextView) findViewById(R.id.income_add_rtv);
        income_yesterday_rtv = (RiseNumberTextView) findViewById(R.id.income_yesterday_rtv);

        cv_week_income = (IncomeWeekChartView) findViewById(R.id.cv_week_income);
    }

    protected void initData() {
        mFinanceInfo = (FinanceInfo) this.getIntent().getSerializableExtra("FinanceInfo");
        if (mFinanceInfo == null) {
            getFinanceInfo();
        } else {
            // ServerTime is read only when FinanceInfo came with the intent; otherwise the finance
            // reply supplies it.
            serverTime = this.getIntent().getStringExtra("ServerTime");
            handleRequestInfo(mFinanceInfo);
            getProfits();
        }
        screenObserver = new LockObserver(this);
        // Registered with the activity manager; onDestroy removes it again.
        FActivityManager.getManager().addActivity(this);
    }

    protected void setListener() {
        withdraw_bt.setOnClickListener(this);
        headBar.getBtnBack().setOnClickListener(this);
        screenObserver.startObserver(this);
        wallet_sv.setOnTouchListener(this);
        income_yesterday_ll.setOnClickListener(this);
        income_balance_rl.setOnClickListener(this);
    }

    /**
     * Returns false for every message, including unrecognised ones.
     */
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.get_finance_info) {
            KResponseResult<FinanceInfo> result = (KResponseResult)msg.obj;
            // Only code 0 updates the screen; any other code leaves the cached values and views as
            // they were.
            if (result.getCode() == 0) {
                serverTime= result.getServerTime();
                FinanceInfo mFinanceInfo = result.getData();
                handleRequestInfo(mFinanceInfo);
                getProfits();
            }
        }else if(msg.what == MSG_TOUCH){
            // Polls every 100 ms until the offset stops changing. Example: a drag ends at offset
            // 300 while lastY is 0, so the poll stores 300 and reschedules; the next poll reads
            // 300 again and shows the button.
            if(lastY == wallet_sv.getScrollY()){
                withdraw_bt.setVisibility(View.VISIBLE);
            }else{
                handler.sendMessageDelayed(handler.obtainMessage(MSG_TOUCH, wallet_sv), 100);
                lastY = wallet_sv.getScrollY();
            }
        }else if(msg.what == R.id.getProfits){
            KResponseResult<List<WeekProfitsInfo>> profitsResult = (KResponseResult<List<WeekProfitsInfo>>)msg.obj;
            // A non-zero code leaves the chart with its previous data.
            if (profitsResult.getCode() == 0){
                cv_week_income.setData(profitsResult.getData());
                cv_week_income.reloadView();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == headBar.getBtnBack().getId()) {
            this.finish();
        } else if (view.getId()== mBtnOther.getId()){
            // Clicks reach here because initView passed this activity to setOtherBtnBg.
            FActivityManager.getManager().goTo(MyWalletNewActivity.this, InAndOutActivity.class);
        } else if (view.getId()== R.id.income_yesterday_ll){
            Intent intent = new Intent(MyWalletNewActivity.this, IncomeAddActivity.class);
            // The yesterday row passes the accumulated total, not yesterday's amount, as money.
            intent.putExtra("money", mAllProfitsRecorderAmount);
            FActivityManager.getManager().goTo(MyWalletNewActivity.this, intent);
        } else if (view.getId()== R.id.income_balance_rl){
            FActivityManager.getManager().goTo(MyWalletNewActivity.this, InAndOutActivity.class);
            MobclickAgent.onEvent(context,"A_QB_MX");
        } else if (view.getId() == R.id.withdraw_bt) {
            //首先检查是否设置过密码
            boolean hasPwd = appDataSP.getBoolValue("hasPassword", false);
            if(hasPwd){
                Intent intent = new Intent(MyWalletNewActivity.this, WithdrawActivity.class);
                // The current balance is handed to the withdraw screen as money.
                intent.putExtra("money", mUnUsedAmount);

                try {
                    // Both the server time and the last transfer date are parsed before any screen
                    // opens. If either is missing or fails to parse, the withdraw screen opens
                    // without the daily count check.
                    if (this.serverTime == null || this.mTransferoutDate == null) {
                        FActivityManager.getManager().goTo(MyWalletNewActivity.this, intent);
                        return;
                    }
                    Date serverDate = TimeUtils.dateFormat.parse(this.serverTime);
                    Date lastTransferDate = TimeUtils.dateFormat3.parse(this.mTransferoutDate);

                    Calendar serverCal = Calendar.getInstance();
                    serverCal.setTime(serverDate);

                    Calendar lastCal = Calendar.getInstance();
                    lastCal.setTime(lastTransferDate);
                    // Day of year and year are compared together, so day 45 of one year and day 45
                    // of the next count as different days.
                    int lastDateInt = lastCal.get(Calendar.DAY_OF_YEAR);
                    int serverDateInt = serverCal.get(Calendar.DAY_OF_YEAR);
                    int lastYearInt = lastCal.get(Calendar.YEAR);
                    int serverYearInt = serverCal.get(Calendar.YEAR);

                    if(lastDateInt==serverDateInt&&lastYearInt==serverYearInt){
                        // With a limit of 3, a count of 3 shows the dialog and a count of 2 opens
                        // the withdraw screen; a limit of 0 blocks even a count of 0.
                        if(mTransferoutCount >= mLimitTransferoutCount){
                            if(errorDialog == null){
                                // The listener dismisses the dialog only for the bt_close view;
                                // other views inside it do nothing here.
                                errorDialog = new DialogWithdrawTimes(this, R.style.MyRoomDialog,new DialogWithdrawTimes.WithDrawDialogListener() {
                                    @Override
                                    public void onClick(DialogWithdrawTimes dialog, View view) {
                                        if (view.getId() == R.id.bt_close){
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                            errorDialog.show();

                        }else{
                            FActivityManager.getManager().goTo(MyWalletNewActivity.this, intent);
                        }
                    }else{
                        FActivityManager.getManager().goTo(MyWalletNewActivity.this, intent);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    FActivityManager.getManager().goTo(MyWalletNewActivity.this, intent);
                }
            }else{
                // Opened with startActivity directly rather than through FActivityManager.
                Intent intent = new Intent(MyWalletNewActivity.this, ActivitySetTradePassword.class);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag after the request means each external change triggers one reload.
        if (isChange) {
            getFinanceInfo();
            isChange = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenObserver.shutdownObserver();
        FActivityManager.getManager().removeActivity(this);
    }

    @Override
    public void onScreenOn() {}

    @Override
    public void onScreenOff() {
        // Only reacts while the app is in the foreground. It opens ConfirmPatternActivity for a
        // result and empties the GestureRightTime preference.
        if(SystemUtil.isRunningForeground(context)){
            Intent intent = new Intent(MyWalletNewActivity.this, ConfirmPatternActivity.class);
            intent.putExtra("isScreenLock",true);
            FActivityManager.getManager().goFoResult(MyWalletNewActivity.this, intent);
            appDataSP.putStrValue("GestureRightTime","");
        }
    }

    @Override
    public void onUserPresent() {}

    @Override
    public void onHomeKeyPressShort() {
        // Stores the home-key press time under plhomekeytime, formatted with TimeUtils.dateFormat.
        String time = TimeUtils.getCurrentTime(TimeUtils.dateFormat);
        appDataSP.putStrValue("plhomekeytime", time);
    }

    @Override
    public void onHomeKeyPressLong() {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the button on every move event. On release it starts the settle poll after 200 ms.
        // Returning false leaves the event to the scroll view so scrolling still works.
        if (v.getId() == R.id.wallet_sv && event.getAction() == MotionEvent.ACTION_MOVE) {
            withdraw_bt.setVisibility(View.GONE);
        }else if(v.getId() == R.id.wallet_sv && event.getAction() == MotionEvent.ACTION_UP){
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TOUCH, v), 200);
        }
        return false;
    }


    /**
     * Posts with an empty parameter map and shows a loading indicator; the reply comes back to
     * handleMessage under R.id.get_finance_info.
     */
    private void getFinanceInfo() {
        HashMap<String,String> params = new HashMap<String,String>();
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_FINANCE_INFO, R.id.get_finance_info, handler,
                new TypeToken<KResponseResult<FinanceInfo>>() {}.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);
    }
    /**
     * Sends the device's current time as ClientDate without a loading indicator; the reply comes
     * back under R.id.getProfits.
     */
    private void getProfits() {
        HashMap<String,String> params = new HashMap<String,String>();
        String currentTime = TimeUtils.getCurrentTime(TimeUtils.dateFormat);
        params.put("ClientDate", currentTime);
        HttpNewUtils http = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_INCOME_7DAYS, R.id.getProfits, handler,
                new TypeToken<KResponseResult<List<WeekProfitsInfo>>>() {}.getType());
        http.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(http, params, context);
        httpProxy.httpRequest(params);
    }

    /**
     * Overwrites the stored hasPassword flag, copies every amount and limit into fields, then
     * animates the four numbers. Each animation is cast to float. When it ends, the text is
     * replaced by the full double value, so precision lost in the float cast does not remain on
     * screen.
     */
    private void handleRequestInfo(FinanceInfo mFinanceInfo) {
        if (mFinanceInfo.isIsinitializePassword()) {
            appDataSP.putBoolValue("hasPassword", true);
        } else {
            appDataSP.putBoolValue("hasPassword", false);
        }
        mUnUsedAmount= mFinanceInfo.getUnUsedAmount();
        mYesterdayProfitsAmount= mFinanceInfo.getYesterdayProfitsAmount();
        mYesterdayWFProfits= mFinanceInfo.getYesterdayWFProfits();
        mAllProfitsRecorderAmount= mFinanceInfo.getAllProfitsRecorderAmount();
        mLimitTransferoutAmount = mFinanceInfo.getLimitTransferoutAmount();
        mLimitTransferoutCount = mFinanceInfo.getLimitTransferoutCount();
        mTransferoutCount = mFinanceInfo.getTransferoutCount();
        mTransferoutAmount = mFinanceInfo.getTransferoutAmount();
        mTransferoutDate = mFinanceInfo.getTransferoutDate();
        income_balance_rtv.withNumber((float) mUnUsedAmount);
        income_yesterday_rtv.withNumber((float)  mYesterdayProfitsAmount);
        income_add_rtv.withNumber((float)mAllProfitsRecorderAmount);
        income_thousands_rtv.withNumber((float)mYesterdayWFProfits);
        income_balance_rtv.start();
        income_yesterday_rtv.start();
        income_add_rtv.start();
        income_thousands_rtv.start();

        income_balance_rtv.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                income_balance_rtv.setText(StrUtil.formatMoney( mUnUsedAmount));
            }
        });
        income_yesterday_rtv.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                income_yesterday_rtv.setText(StrUtil.formatMoney(mYesterdayProfitsAmount) );
            }
        });
        income_add_rtv.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                income_add_rtv.setText(StrUtil.formatMoney(mAllProfitsRecorderAmount) );
            }
        });
        income_thousands_rtv.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                // Unlike the other three, this shows the raw double through string concatenation
                // rather than formatMoney, so 1.2345 is shown as 1.2345.
                income_thousands_rtv.setText(mYesterdayWFProfits + "");
            }
        });
    }
}
