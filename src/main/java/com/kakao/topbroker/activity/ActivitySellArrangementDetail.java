/*
 * Runs a screen for arranging a viewing for one customer and preference (prefId, customerId). The
 * broker picks up to three listings and a day/hour/minute time, then saves them through the
 * KberApi request. loadGuideHouses fills houseList from the server, and onActivityResult puts any
 * listing returned by the search screen at the front of the same list, replacing an entry with the
 * same houseId. selectedHouses holds the same bean objects that are in houseList, and each bean's
 * isSelected flag is kept in step with membership. Three linked wheels give the time, and after
 * each list change adjustListHeight resizes the list and moves the time row below it.
 */
package com.kakao.topbroker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.HourAdapter;
import com.kakao.topbroker.adapter.SelectLookBuildingsAdapter;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.GuideHouseInfoBean;
import com.kakao.topbroker.control.main.activity.BlurrySearchHomeActivity;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.kakao.topbroker.utils.TimeDeal;
import com.kakao.topbroker.vo.SaveBuyGuideInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.view.IntervalButton;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.OnWheelChangedListener;
import com.telnono.main.baseplatform.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivitySellArrangementDetail extends BaseNewActivity{
    private HeadTitle titleBar;
    private TextView addHouseText;
    private ListView customerList;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private IntervalButton saveButton;
    private MyPopuWheelLayout timePopupLayout;
    private WheelView hourWheel, dayWheel, minuteWheel;
    private CheckBox remindCheck;

    private SelectLookBuildingsAdapter houseAdapter;
    /**
     * Read from the launch intent in initData, defaulting to -1 when an extra is missing.
     */
    private long customerId, prefId;
    /**
     * A LinkedList so that onActivityResult can put a returned listing at the front with addFirst.
     */
    private LinkedList<GuideHouseInfoBean> houseList = new LinkedList<>();
    /**
     * Holds at most three beans, taken from houseList by reference; onItemClick enforces the
     * limit.
     */
    private List<GuideHouseInfoBean> selectedHouses = new ArrayList<>();
    /**
     * 0 means no time has been confirmed yet, which is how the save branch detects a missing time.
     */
    private long selectedTime = 0, baseTime;
    /**
     * The positions last chosen on the day and hour wheels, used to rebuild the hour and minute
     * lists.
     */
    private int dayIndex = 0, hourIndex = 0;
    /**
     * Screen positions measured once after layout in initData; adjustListHeight uses them to place
     * the time row.
     */
    private int windowTop,lineTop;
    private Rect lineRect;

    /**
     * Starts the screen with the two ids as long extras under the keys that initData reads.
     */
    public static  void start(Context context ,  long prefId , long customId){
        Intent intent = new Intent(context ,  ActivitySellArrangementDetail.class);
        intent.putExtra("prefId" , prefId);
        intent.putExtra("customerId" , customId);
        context.startActivity(intent);
    }

    @Override
    public void receiveEvent(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports that no message is handled here.
        return false;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sell_arrangement_detail);
    }

    @Override
    protected void initView() {
        titleBar = (HeadTitle) findViewById(R.id.common_title_head);
        addHouseText = (TextView) findViewById(R.id.tv_add_house);
        customerList = (ListView) findViewById(R.id.lv_customer_list);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_choose_time);
        timeText = (TextView) findViewById(R.id.tv_choose_time);
        saveButton = (IntervalButton) findViewById(R.id.btn_save);
        remindCheck = (CheckBox) findViewById(R.id.cbAlert);

        //弹出框
        timePopupLayout = (MyPopuWheelLayout) findViewById(R.id.rl_country_code_popup);
        // The layout's first wheel (getWheelView) takes the hours and its second (getWheelViewOne)
        // the days, as the adapters set in onClick show.
        hourWheel = timePopupLayout.getWheelView();
        hourWheel.setSelectBackGround(R.drawable.wheel);
        dayWheel = timePopupLayout.getWheelViewOne();
        dayWheel.setSelectBackGround(R.drawable.wheel);
        dayWheel.setVisibility(View.VISIBLE);
        minuteWheel = timePopupLayout.getWheelViewThree();
        minuteWheel.setSelectBackGround(R.drawable.wheel);
        minuteWheel.setVisibility(View.VISIBLE);
        timePopupLayout.setClickCallBack3(new MyPopuWheelLayout.ClickCallBack3() {
            @Override
            public void onMyClick(int type, WheelView dayWheelView, WheelView hourWheelView, WheelView minuteWheelView) {
                // The save button comes back after any popup action, confirm or not, because
                // opening the picker hid it.
                saveButton.setVisibility(View.VISIBLE);
                if (type == MyPopuWheelLayout.CLICK_CONFIRM) {
                    // Only a confirm builds a time. The result is today's DATE_FORMAT string
                    // parsed back to millis, plus the day offset, the hours and the minutes. For
                    // example, day 1 with "14时" and "30分" adds 86,400,000 + 50,400,000 + 1,800,000
                    // ms.
                    int day = dayWheelView.getCurrentItem();
                    selectedTime = TimeUtils.toMillis(TimeUtils.DATE_FORMAT ,
                            TimeUtils.getCurrentTime(TimeUtils.DATE_FORMAT)) + day * 86400000;
                    String hourString = hourWheelView.getTextItem(hourWheelView.getCurrentItem());
                    // The wheel entries carry a trailing unit character, which is removed before
                    // parsing the number.
                    selectedTime += Integer.parseInt(hourString.replace("时", "")) * 3600000;
                    String minuteString = minuteWheelView.getTextItem(minuteWheelView.getCurrentItem());
                    selectedTime += Integer.parseInt(minuteString.replace("分", "")) * 60000;
                    // The label changes to the formatted time and a darker text colour only for a
                    // positive result.
                    if (selectedTime > 0) {
                        timeText.setText(TimeUtils.formatTime(selectedTime, TimeUtils.DISPLAY_FORMAT));
                        timeText.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
            }
        });
        //添加changing监听
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                // Changing dayWheel rebuilds both wheels to its right; hourIndex keeps its last
                // value here.
                dayIndex = wheel.getCurrentItem();
                hourWheel.setAdapter(new HourAdapter(TimeDeal.getHourList(dayIndex)));
                minuteWheel.setAdapter(new HourAdapter(TimeDeal.getMinuteList(dayIndex, hourIndex)));
            }
        });
        hourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                hourIndex = wheel.getCurrentItem();
                // Changing hourWheel rebuilds only the minute list.
                minuteWheel.setAdapter(new HourAdapter(TimeDeal.getMinuteList(dayIndex, hourIndex)));
            }
        });
    }

    @Override
    protected void initData() {
        // -1 is stored when the launching intent lacks an id.
        prefId = getIntent().getLongExtra("prefId", -1);
        customerId = getIntent().getLongExtra("customerId", -1);
        titleBar.setTitleTvString(R.string.arrangement_detail_title);

        lineRect = new Rect();
        // Posted so that the measuring runs after layout; before that, getGlobalVisibleRect and
        // the window frame would not hold the real positions.
        findViewById(R.id.line3).post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.line3).getGlobalVisibleRect(lineRect);
                lineTop = lineRect.top;

                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // windowTop is the top of the visible window frame. adjustListHeight subtracts it,
                // because lineTop is a global screen coordinate while the row's margin is measured
                // inside the window.
                windowTop = rect.top;

                adjustListHeight(customerList);
            }
        });
        // The adapter gets the activity's handler as well as the context.
        houseAdapter = new SelectLookBuildingsAdapter(activityContext , handler);
        customerList.setAdapter(houseAdapter);
        loadGuideHouses();
    }

    @Override
    protected void initListener() {
        addHouseText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        customerList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Tapping a row toggles its bean's isSelected flag and its membership in
                // selectedHouses together, so the two always match.
                GuideHouseInfoBean info = (GuideHouseInfoBean) parent.getAdapter().getItem(position);
                if(info.isSelected){
                    info.isSelected = false;
                    selectedHouses.remove(info);
                }else{
                    // A fourth selection is refused with a toast, and nothing changes.
                    if(selectedHouses.size() >= 3){
                        AbToast.show("最多选三个房源");
                        return;
                    }
                    info.isSelected = true;
                    selectedHouses.add(info);
                }
                // Redraws the rows so the new isSelected state is visible.
                houseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tv_add_house:
                // 100 is the request code that onActivityResult checks for.
                BlurrySearchHomeActivity.startSearchForResult(this, 1, 3, 100);
                break;
            case R.id.rl_choose_time:
                // The save button stays hidden while the picker is open; the popup callback shows
                // it again.
                saveButton.setVisibility(View.GONE);
                // Each time the picker opens, the wheels are rebuilt from day 0 and hour 0, and
                // they do not wrap around.
                TimeDeal.setCurrentTimeFromServer(baseTime);
                dayWheel.setAdapter(new HourAdapter(TimeDeal.getDayList()));
                dayWheel.setCyclic(false);
                hourWheel.setAdapter(new HourAdapter(TimeDeal.getHourList(0)));
                hourWheel.setCyclic(false);
                minuteWheel.setAdapter(new HourAdapter(TimeDeal.getMinuteList(0, 0)));
                minuteWheel.setCyclic(false);
                timePopupLayout.toggle();
                break;
            case R.id.btn_save:
                // Saving needs a confirmed time and at least one selected listing; a toast names
                // whichever is missing.
                if(selectedTime == 0){
                    AbToast.showRes(R.string.tb_arrangement_input_hint_2);
                    return;
                }
                if(selectedHouses.size() < 1){
                    AbToast.showRes(R.string.tb_arrangement_input_hint_4);
                    return;
                }
                List<SaveBuyGuideInfo.HouseInfo> list = new ArrayList<>();
                // Only each listing's id and type go into the request.
                for(GuideHouseInfoBean bean : selectedHouses){
                    SaveBuyGuideInfo.HouseInfo houseInfo = new SaveBuyGuideInfo.HouseInfo();
                    houseInfo.houseId = bean.houseId;
                    houseInfo.houseType = bean.houseType;
                    list.add(houseInfo);
                }

                SaveBuyGuideInfo saveBuyGuideInfo = new SaveBuyGuideInfo();
                saveBuyGuideInfo.addGuideHouseRequestList = list;
                saveBuyGuideInfo.customerId = customerId;
                saveBuyGuideInfo.prefId = prefId;
                saveBuyGuideInfo.guideTime = TimeUtils.formatTime(selectedTime, TimeUtils.FULL_FORMAT);
                saveBuyGuideInfo.remindFlag = remindCheck.isChecked();
                saveGuideInfo(saveBuyGuideInfo);
                // The button stays unclickable until saveGuideInfo gets a success or an error, so
                // repeated taps cannot send duplicate saves.
                saveButton.setClickable(false);
                break;
        }
    }

    /**
     * Adds up the measured heights of all rows and caps the total at 200dp. For example, three
     * 80px rows give 240px, which is kept as long as 200dp is more than that on the device. The
     * time row is then placed below the list.
     */
    public void adjustListHeight(ListView listView){
        ListAdapter adapter = listView.getAdapter();
        if(adapter == null){
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) { //adapter.getCount()代表行数
            // Each row is inflated and measured with unspecified size so that its natural height
            // can be added to the total.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //计算行总高
        }
        int targetHeight = ScreenUtil.dp2px(200);
        if(totalHeight <= targetHeight){
            targetHeight = totalHeight;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = targetHeight;

        listView.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, AbScreenUtil.dp2px(48));
        // While the list is visible, the time row is placed absolutely, 15dp below the list's
        // bottom edge, computed as line3's top plus the list height, converted to window
        // coordinates. Otherwise it is laid out 15dp below the list view by the BELOW rule.
        if(listView.getVisibility() == View.VISIBLE){
            params2.setMargins(0, lineTop + targetHeight - windowTop + AbScreenUtil.dp2px(15), 0, 0);
        }else{
            params2.setMargins(0, AbScreenUtil.dp2px(15), 0, 0);
            params2.addRule(RelativeLayout.BELOW, R.id.lv_customer_list);
        }
        timeLayout.setLayoutParams(params2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is handled; the chosen item arrives as a
        // serializable extra named "selectItem".
        if(requestCode == 100 && resultCode == RESULT_OK){
            BlurryMatchResult matchResult = (BlurryMatchResult) data.getSerializableExtra("selectItem");
            Log.i("ArrangementDetail", "lllllll=" + matchResult.getMatchName());
            GuideHouseInfoBean infoBean = new GuideHouseInfoBean();
            infoBean.houseId = matchResult.getMatchId();
            infoBean.houseInfoLabel = matchResult.getMatchSubtitle();
            infoBean.houseType = matchResult.getWeiDianType();
            infoBean.houseNameLabel = matchResult.getMatchName();

            // A listing already in the list with the same houseId is swapped for the new bean: its
            // isSelected flag is carried over, its slot in selectedHouses is replaced, and the old
            // entry is removed. The loop stops at the first match, so the removal during iteration
            // is followed by break.
            for (GuideHouseInfoBean bean : houseList){
                if(bean.houseId == infoBean.houseId){
                    infoBean.isSelected = bean.isSelected;
                    int selectedIndex = selectedHouses.indexOf(bean);
                    if (selectedIndex >= 0) {
                        selectedHouses.set(selectedIndex, infoBean);
                    }
                    houseList.remove(bean);
                    break;
                }
            }
            // New and replaced listings go to the top of the list, and the list height is then
            // recalculated.
            houseList.addFirst(infoBean);

            houseAdapter.setItems(houseList);
            adjustListHeight(customerList);
        }
    }

    private void saveGuideInfo(SaveBuyGuideInfo guideInfo) {
        BaseBrokerApiManager.getInstance().create(KberApi.class)
                .saveGuideInfo(guideInfo)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<Boolean>(null) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        // Clickability is restored on success and on error. The screen closes only
                        // when the server returns true.
                        saveButton.setClickable(true);
                        if (result != null && result.getData() != null && result.getData()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        saveButton.setClickable(true);
                    }
                });
    }

    public void loadGuideHouses() {
        BaseBrokerApiManager.getInstance().create(KberApi.class)
                .guideHouseByCustomerIdAndPrefId(customerId, prefId)
                .compose(Transform.<WrapList<GuideHouseInfoBean>>applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<WrapList<GuideHouseInfoBean>>(null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<GuideHouseInfoBean>> result) {
                        if (result != null && result.getData() != null && result.getData().getItems() != null) {
                            // Server items are appended to houseList, after any listings already
                            // put at the front by onActivityResult. The list is made visible and
                            // resized only when the response has items.
                            houseList.addAll(result.getData().getItems());
                            customerList.setVisibility(View.VISIBLE);
                            houseAdapter.setItems(houseList);
                            adjustListHeight(customerList);
                        }
                    }
                });
    }

    @Override
    protected void loadData() {

    }
}
