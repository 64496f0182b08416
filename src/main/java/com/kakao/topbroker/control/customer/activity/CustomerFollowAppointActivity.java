/*
 * Lets the user schedule a follow-up for one customer by picking one or more buildings as tags,
 * choosing a time and toggling a half-hour reminder, then submitting. Follow type and customer id
 * come from the launch intent and set the title, the building label and the request fields.
 * Buildings come from two sources, the server list loaded in initData and results returned by the
 * building search screen, and both feed the tag adapter and followBuildings together. On submit
 * the choices are validated and sent as JSON; on success the new follow record is broadcast
 * through TViewWatcher and the screen closes.
 */
package com.kakao.topbroker.control.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbPickerUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.CustomerFollowDetailBean;
import com.kakao.topbroker.bean.get.FollowBuilding;
import com.kakao.topbroker.bean.post.FollowRequestBean;
import com.kakao.topbroker.control.customer.adapter.TagAdapter;
import com.kakao.topbroker.control.main.activity.ActSearchAllBuild;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.CustomerFollowUpdateHelper;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagSelectListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述：预约跟进，选择楼盘和时间后提交跟进提醒
 */
public class CustomerFollowAppointActivity extends CBaseActivity {
    /**
     * Read from the intent in initHeader, defaulting to 1. Values 2 and 3 change the title and the
     * building label, and the value is sent as the request's follow type.
     */
    private int followType;
    /**
     * Read in initView with a default of 0; used both to load the customer's buildings and in the
     * submitted request.
     */
    private int customerId;
    private Button submitButton;
    private OptionsView remindOption;
    private OptionsView timeOption;
    private OptionsView buildingOption;
    private FlowTagLayout tagLayout;
    private TagAdapter tagAdapter;
    /**
     * Created in initData and filled in steps: the time picker writes planTime, and submitRequest
     * adds the remaining fields and the follow id returned by the server.
     */
    private FollowRequestBean requestBean;
    /**
     * Kept index-aligned with the adapter's tag list: buildings loaded from the server and the ones
     * picked by search, in the order they arrive. submitRequest maps selected tag positions into
     * this list, so both lists must grow together.
     */
    private final List<FollowBuilding> followBuildings = new LinkedList<>();
    private LinearLayout tagContainer;

    /**
     * The extra keys must match the ones read in initHeader and initView.
     */
    public static void start(Context context, int followType, int customerId) {
        Intent intent = new Intent();
        intent.putExtra("follow_type", followType);
        intent.putExtra("follow_id", customerId);
        intent.setClass(context, CustomerFollowAppointActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isFlagEnabled() {
        return true;
    }

    @Override
    public void initHeader() {
        // followType is set here and is also read by the switch in initView, so this must run
        // first. Any type other than 2 or 3 keeps the apply title.
        followType = getIntent().getIntExtra("follow_type", 1);
        headerBar = new HeaderBar(this)
                .setTitle(R.string.custom_follow_detail_appoint_apply)
                .setMode(0);
        switch (followType) {
            case 2:
                headerBar.setTitle(R.string.custom_follow_detail_appoint_book);
                break;
            case 3:
                headerBar.setTitle(R.string.custom_follow_detail_appoint_deal);
                break;
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_customer_follow_appoint);
    }

    @Override
    protected void initView() {
        customerId = getIntent().getIntExtra("follow_id", 0);
        tagContainer = findView(R.id.ll_tag);
        submitButton = findView(R.id.btn_submit);
        remindOption = findView(R.id.ov_remind);
        timeOption = findView(R.id.ov_time);
        tagLayout = findView(R.id.mFlowTagLayout);
        buildingOption = findView(R.id.ov_building);
        // The half-hour reminder toggle starts checked.
        remindOption.getRightTb().setChecked(true);
        tagAdapter = new TagAdapter(this, R.layout.tag_building_item);
        // Multi-select mode lets several buildings be chosen. The listener copies the layout's
        // selection into the adapter, whose selected positions widgetClick and submitRequest read.
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                tagAdapter.setSelectedPositions(selectedList);
            }
        });
        switch (followType) {
            case 2:
                buildingOption.getLeftTopTv().setText(R.string.custom_follow_appoint_book_building_text);
                break;
            case 3:
                buildingOption.getLeftTopTv().setText(R.string.custom_follow_appoint_deal_building_text);
                break;
        }
        initSubmitBackground();
    }

    @Override
    protected void initData() {
        requestBean = new FollowRequestBean();
        loadFollowBuildings();
    }

    @Override
    protected void initListener() {
        // Opens the building search screen; the chosen building comes back through
        // onActivityResult.
        bindClick(buildingOption.getRightTvParent(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActSearchAllBuild.launch(CustomerFollowAppointActivity.this, true);
            }
        });
        bindClick(timeOption.getRightTvParent(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker starts from the current planTime and stores the chosen time as the
                // text view's tag, which the callback copies into the request.
                AbPickerUtils.showTimePicker(CustomerFollowAppointActivity.this, timeOption.getRightTv(),
                        requestBean.getPlanTime(), new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView view) {
                        requestBean.setPlanTime((String) view.getTag());
                    }
                });
            }
        });
        bindClick(submitButton, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Checks run in order: at least one building is selected, a time is chosen, and that
            // time is not earlier than now. A time string that fails to parse gets the same
            // message as a past time.
            if (!AbPreconditions.isNotEmpty(tagAdapter.getSelectedPositions())) {
                AbToast.show(R.string.tb_arrangement_input_hint_4);
                return;
            }
            if (requestBean.getPlanTime() == null) {
                AbToast.show(R.string.custom_follow_appoint_time_right_text);
                return;
            }
            try {
                if (AbStdDateUtils.currentTimeMillis() > AbStdDateUtils.toTimeMillis(AbStdDateUtils.parseDate(requestBean.getPlanTime()))) {
                    AbToast.show(R.string.custom_follow_appoint_time_right_text_again);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                AbToast.show(R.string.custom_follow_appoint_time_right_text_again);
                return;
            }
            submitRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; only a result with data and RESULT_OK adds a building. The
        // tag container is made visible because it stays hidden when the server list came back
        // empty.
        if (data != null && resultCode == RESULT_OK) {
            tagContainer.setVisibility(View.VISIBLE);
            BuildingBasicDTO dto = (BuildingBasicDTO) data.getSerializableExtra("BuildingBasicDTO");
            addBuilding(dto);
        }
    }

    /**
     * Matches by building name against the adapter's tags. Example: with tags [A, B], picking A
     * selects index 0 unless it is already selected. Picking C records position 2 before
     * appending, so the selected index equals C's new index, and followBuildings gets its entry at
     * that same index.
     */
    public void addBuilding(BuildingBasicDTO build) {
        int index = tagAdapter.getDatas().indexOf(build.getBuildingName());
        if (index > -1) {
            if (!tagAdapter.isInitSelected(index)) {
                tagAdapter.addSelectedPosition(index);
                tagAdapter.notifyDataSetChanged();
            }
        } else {
            tagAdapter.addSelectedPosition(tagAdapter.getDatas().size());
            FollowBuilding followBuilding = new FollowBuilding();
            followBuilding.setBuildName(build.getBuildingName());
            followBuilding.setBuildId(build.getBuildingId());
            followBuildings.add(followBuilding);
            tagAdapter.getDatas().add(build.getBuildingName());
            tagAdapter.notifyDataSetChanged();
        }
    }

    private void initSubmitBackground() {
        GradientDrawable successDr = new AbDrawableUtil(this)
                .setColorRes(R.color.sys_blue)
                .setCornerRadius(4.0F)
                .getDrawable();
        submitButton.setBackgroundDrawable(successDr);
    }

    public void submitRequest() {
        List<FollowBuilding> list = new LinkedList<>();
        for (Integer position : tagAdapter.getSelectedPositions()) {
            // Positions index followBuildings directly, which is why that list must stay aligned
            // with the adapter's tags.
            list.add(followBuildings.get(position));
        }
        requestBean.setCustomerBuild(list);
        requestBean.setCustomerId(customerId);
        requestBean.setFollowType(followType);
        // The reminder is sent as 1 when the toggle is checked and 0 otherwise.
        requestBean.setHalfhourRemind(remindOption.getRightTb().isChecked() ? 1 : 0);
        AbRxJavaUtils.subscribe(TestApi.getInstance()
                .addFollowRemind(AbJsonParseUtils.toJson(requestBean)), bindToLifecycle(), new NetSubscriber<Integer>(netWorkLoading) {
            @Override
            public void onResult(KKHttpResult<Integer> httpResult) {
                // A non-success code returns without closing the screen, so the form stays open
                // for another try.
                if (httpResult.getCode() != httpResult.getSuccessCode()) return;
                requestBean.setFollowId(httpResult.getData());
                // Builds a local follow detail from the request and the server time, so the
                // broadcast carries a complete record.
                CustomerFollowDetailBean bean = CustomerFollowUpdateHelper.buildNativeFollow(requestBean,httpResult.getServerTime());
                // 广播新建的跟进记录
                BaseResponse response = new BaseResponse();
                // Command 1000 tags this event for TViewWatcher subscribers.
                response.setCmd(1000);
                response.setData(bean);
                TViewWatcher.getInstance().dispatch(response);
                CustomerFollowAppointActivity.this.finish();
            }
        });
    }


    public void loadFollowBuildings() {
        AbRxJavaUtils.subscribe(TestApi.getInstance()
                .getFollowBuildings(customerId), bindToLifecycle(), new NetSubscriber<List<FollowBuilding>>(netWorkLoading) {
            @Override
            public void onResult(KKHttpResult<List<FollowBuilding>> httpResult) {
                List<String> nameList = new LinkedList<>();
                // Appends to both lists, so buildings added before the response arrives stay
                // before the loaded ones. The tag container is shown only if at least
                // one name came back.
                followBuildings.addAll(httpResult.getData());
                for (FollowBuilding build : httpResult.getData()) {
                    nameList.add(build.getBuildName());
                }
                if (AbPreconditions.isNotEmpty(nameList)) tagContainer.setVisibility(View.VISIBLE);
                tagAdapter.addAll(nameList);
            }
        });
    }
}
