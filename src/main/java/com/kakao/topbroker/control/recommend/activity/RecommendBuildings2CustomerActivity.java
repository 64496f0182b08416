/*
 * Collects one customer and one or more buildings, then submits a recommendation of that customer
 * to those buildings. The static start methods put extras into the Intent, and initData reads them
 * to pick a mode (fromType), fill the building list and the customer form, and sometimes load a
 * case. Picker screens report back through onActivityResult, which updates the buildings, the
 * selected case, the agreement flag or the customer photo. submit validates the input and then
 * branches. For a developer building it may record the agreement and open an SMS composer before
 * calling submitRecommend. Otherwise it calls submitRecommend directly.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityProtocol;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.app.ProjectContacts;
import com.kakao.topbroker.bean.building.AgentShortMessageReport;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.BuildingDetailPatternCustomerBean;
import com.kakao.topbroker.bean.get.CaseInfoBean;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.post.AddCustomerAndRecommendBean;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.support.viewholder.RecommendAddCustomerView;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.ClipImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendBuildings2CustomerActivity extends CBaseActivity {
    /**
     * Intent extra keys read by initData. The start methods here write only the first five, plus
     * the client id key; the building name, building id, agent name and agent id keys are read but
     * never written in this class.
     */
    private static String fromTypeKey = "from_type";
    private static String buildingInfoKey = "building_info";
    private static String caseCountKey = "case_count";
    private static String matchedCustomerKey = "matched_customer_info";
    private static String customerDetailsKey = "customerDetails";
    private static String clientIdKey = "client_id";
    private static String buildNameKey = "buildName";
    private static String buildIdKey = "buildID";
    private static String agentNameKey = "agentName";
    private static String agentIdKey = "agentID";

    private RelativeLayout customInfoLayout;
    private OptionsView addBuildingsOption;
    private RecyclerView selectedBuildingsView;
    private OptionsView caseOption;
    private TextView submitView;
    private OptionsView developerBuildingNameOption;
    private OptionsView developerNameOption;
    private OptionsView developerChooseOption;
    private LinearLayout developerLayout;
    private LinearLayout agreementLayout;

    /**
     * Mode taken from the Intent. initData handles 1, 3, 6 and 7 and forces 7 when agent extras
     * are present. Any other value leaves the add-buildings and case rows as the layout defines
     * them.
     */
    private int fromType;
    private ArrayList<NewHouseItem> buildings;
    private RecommendAddCustomerView addCustomerView;
    private CaseInfoBean selectedCase;
    private int caseCount;//该楼盘关联案场数量

    private MyAdapter adapter;
    public File photoFile;
    private String uploadedImageUrl;
    private TextView agreementText;
    private ImageView agreementImage;
    private ProjectContacts projectContacts;
    /**
     * A value above 0 means developer mode. It starts at 0 and hideDeveloper sets it to -1, and
     * every check here uses > 0, so both values mean normal mode.
     */
    private int developerBuildingId;
    private int developerId;
    /**
     * Set to -1 when nothing is chosen. submit treats any value <= 0 as no contact picked.
     */
    private int contactId;
    /**
     * 0 means the developer agreement is not yet accepted. onActivityResult with request code 18
     * may set it to 1, which lets submit continue.
     */
    private int corporationAgreement;
    /**
     * Kept as a field so the SMS round trip (request code 19) can finish the submission with the
     * same bean after the SMS app returns.
     */
    private AddCustomerAndRecommendBean request;

    /**
     * Opens in mode 1, where buildings are picked freely and each one can be removed.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, RecommendBuildings2CustomerActivity.class);
        intent.putExtra(fromTypeKey, 1);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    /**
     * The building is converted with toHouseItem and becomes the only initial entry. caseNum
     * decides in initData whether the case row is hidden, filled automatically, or left for the
     * user to pick.
     */
    public static void startWithBuilding(Activity context, int fromType, BuildingBasicDTO dto, int caseNum) {
        NewHouseItem newHouseItem = new NewHouseItem();
        newHouseItem.setId(dto.getBuildingId());

        Intent intent = new Intent(context, RecommendBuildings2CustomerActivity.class);
        intent.putExtra(fromTypeKey, fromType);
        intent.putExtra(buildingInfoKey, toHouseItem(dto));
        intent.putExtra(caseCountKey, caseNum);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    /**
     * Same as startWithBuilding, and also passes a matched customer that initData turns into a
     * CustomerListItemBean for the form.
     */
    public static void startWithBuildingAndCustomer(Activity context, int fromType,
                                                    BuildingBasicDTO building, int caseNum,
                                                    BuildingDetailPatternCustomerBean customer) {
        Intent intent = new Intent(context, RecommendBuildings2CustomerActivity.class);
        intent.putExtra(fromTypeKey, fromType);
        intent.putExtra(buildingInfoKey, toHouseItem(building));
        intent.putExtra(caseCountKey, caseNum);
        intent.putExtra(matchedCustomerKey, customer);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    /**
     * Passes no case count, so initData hides the case row whatever the mode.
     */
    public static void startWithBuildingCustomerClient(Activity context, int fromType,
                                                       BuildingBasicDTO building,
                                                       BuildingDetailPatternCustomerBean customer,
                                                       int clientId) {
        Intent intent = new Intent(context, RecommendBuildings2CustomerActivity.class);
        intent.putExtra(fromTypeKey, fromType);
        intent.putExtra(buildingInfoKey, toHouseItem(building));
        intent.putExtra(matchedCustomerKey, customer);
        // The value is stored under the client id key and copied into the customer's
        // clientId.
        intent.putExtra(clientIdKey, clientId);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    /**
     * Opens in mode 1 with a complete customer bean, which is loaded into the form as it is.
     */
    public static void startWithCustomer(Activity context, CustomerListItemBean customer) {
        Intent intent = new Intent(context, RecommendBuildings2CustomerActivity.class);
        intent.putExtra(fromTypeKey, 1);
        intent.putExtra(customerDetailsKey, customer);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    /**
     * Builds a minimal NewHouseItem with id, name and commission. propertyTypes holds at most one
     * entry, the property name. It is an empty list when that name is empty, and bindItem then
     * hides the tag.
     */
    private static NewHouseItem toHouseItem(BuildingBasicDTO buildingBasicDTO) {
        NewHouseItem house = new NewHouseItem();
        house.setId(buildingBasicDTO.getBuildingId());
        house.setName(buildingBasicDTO.getBuildingName());
        house.setCommission(buildingBasicDTO.getCommission());
        List<String> propertyTypes = new ArrayList<>();
        if (!TextUtils.isEmpty(buildingBasicDTO.getPropertyName()))
            propertyTypes.add(buildingBasicDTO.getPropertyName());
        house.setPropertyTypes(propertyTypes);
        return house;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_recommend_buildings2_customer);
    }

    @Override
    protected void initView() {
        customInfoLayout = (RelativeLayout) findView(R.id.rl_custom_info);
        addBuildingsOption = (OptionsView) findView(R.id.optv_add_buildings);
        selectedBuildingsView = (RecyclerView) findView(R.id.rv_selected_buildings);
        caseOption = (OptionsView) findView(R.id.optv_choose_case);
        submitView = (TextView) findView(R.id.tv_submit);
        developerBuildingNameOption = (OptionsView) findViewById(R.id.optv_developer_building_name);
        developerNameOption = (OptionsView) findViewById(R.id.optv_developer_name);
        developerChooseOption = (OptionsView) findViewById(R.id.optv_developer_choose);
        developerLayout = (LinearLayout) findViewById(R.id.ll_developer);
        agreementLayout = (LinearLayout) findViewById(R.id.ll_agreement);
        agreementImage = (ImageView) findViewById(R.id.img_agreement);
        agreementText = (TextView) findViewById(R.id.tv_agreement);

        // The customer form is a separate view helper placed inside customInfoLayout. submit later
        // reads it through buildCustomerBean, and photo uploads push the file and URL back into
        // it.
        addCustomerView = new RecommendAddCustomerView(this);
        addCustomerView.createView(this);
        customInfoLayout.addView(addCustomerView.getView());

        selectedBuildingsView.setNestedScrollingEnabled(false);
        selectedBuildingsView.setHasFixedSize(true);
    }

    /**
     * Switches the screen to developer mode: the case row and building list are hidden and the
     * adapter is cleared, so adapter must already exist. The ids are stored for submit, the
     * contact choice is reset, and the contacts request starts.
     */
    private void showDeveloper(String buildingName, int developerBuildingId,
                               String developerName, int developerId) {
        caseOption.setVisibility(View.GONE);
        selectedBuildingsView.setVisibility(View.GONE);
        developerLayout.setVisibility(View.VISIBLE);
        developerBuildingNameOption.setRightText(buildingName);
        developerNameOption.setRightText(developerName);
        // Clears any earlier contact label, because contactId is reset to -1 below.
        developerChooseOption.setRightText("");
        adapter.clear();

        this.developerBuildingId = developerBuildingId;
        this.developerId = developerId;
        contactId = -1;
        // Read from the stored broker detail. When it is 0 the agreement row is shown with the
        // unchecked icon, and submit will refuse to continue until the agreement screen returns 1.
        corporationAgreement = AbUserCenter.getBrokerDetail().getCorporationAgreement();
        if (corporationAgreement == 0) {
            agreementLayout.setVisibility(View.VISIBLE);
            agreementImage.setImageResource(R.drawable.ico_on);
            agreementText.setText(Html.fromHtml(getResources().getString(R.string.recommend_developer_agreement)));
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
        // Asynchronous. Until it completes, projectContacts keeps whatever value it had before, so
        // submit may see the old contact list.
        loadProjectContacts(developerBuildingId);
    }

    /**
     * Leaves developer mode by making developerBuildingId > 0 false. projectContacts and the
     * agreement row's visibility are not reset here.
     */
    private void hideDeveloper() {
        developerLayout.setVisibility(View.GONE);
        developerBuildingId = -1;
        developerId = -1;
        contactId = -1;
    }

    @Override
    public void initTitleBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.recommend_customer_title))
                .setBackVisible(true);
    }

    @Override
    protected void initData() {
        // adapter has to be created before the agent branch below, because showDeveloper calls
        // adapter.clear().
        buildings = new ArrayList<>();
        adapter = new MyAdapter(this);
        fromType = getIntent().getIntExtra(fromTypeKey, 0);

        // Agent extras take precedence. After showDeveloper runs, fromType is overwritten with 7
        // whatever the Intent carried.
        if (getIntent().hasExtra(agentIdKey)) {
            String buildingName = getIntent().getStringExtra(buildNameKey);
            int buildingId = getIntent().getIntExtra(buildIdKey, 0);
            String developerName = getIntent().getStringExtra(agentNameKey);
            int developerId = getIntent().getIntExtra(agentIdKey, 0);
            showDeveloper(buildingName, buildingId, developerName, developerId);
            fromType = 7;
        }
        // Mode 3 hides the add-buildings button and shows the case row. Mode 1 does the opposite.
        // Modes 6 and 7 hide both.
        if (fromType == 3) {
            addBuildingsOption.getRightTvParent().setVisibility(View.GONE);
            caseOption.setVisibility(View.VISIBLE);
        } else if (fromType == 1) {
            addBuildingsOption.getRightTvParent().setVisibility(View.VISIBLE);
            caseOption.setVisibility(View.GONE);
        } else if (fromType == 6) {
            addBuildingsOption.getRightTvParent().setVisibility(View.GONE);
            caseOption.setVisibility(View.GONE);
        } else if (fromType == 7) {
            addBuildingsOption.getRightTvParent().setVisibility(View.GONE);
            caseOption.setVisibility(View.GONE);
        }

        // Only mode 1 lets the user remove selected buildings. Other unhandled modes keep the
        // adapter's default of true.
        if (fromType == 3 || fromType == 6 || fromType == 7) {
            adapter.setDeletable(false);
        } else if (fromType == 1) {
            adapter.setDeletable(true);
        }

        // The building passed by a start method becomes the first and only entry of the list
        // shown.
        if (getIntent().hasExtra(buildingInfoKey)) {
            buildings.add((NewHouseItem) getIntent().getSerializableExtra(buildingInfoKey));
        }
        if (buildings != null) {
            findView(R.id.add_buildings_line).setVisibility(View.VISIBLE);
            adapter.replaceAll(buildings);
        }

        // caseNum below 1 hides the case row. Exactly 1 loads that case automatically and locks
        // the picker. Above 1 the row stays as the mode set it. Example: caseNum 1 with building
        // id 42 calls loadCaseInfo(42) and removes the arrow.
        if (getIntent().hasExtra(caseCountKey)) {
            caseCount = getIntent().getIntExtra(caseCountKey, 0);
            if (caseCount < 1) {
                caseOption.setVisibility(View.GONE);
            } else if (caseCount == 1) {
                // 默认加载第一个案场（该楼盘只对应一个案场）
                int buildingId = 0;
                // With no building in the list, the case lookup runs with building id 0.
                if (buildings.size() > 0) {
                    buildingId = buildings.get(0).getId();
                }
                loadCaseInfo(buildingId);
                caseOption.getRightTv().setEnabled(false);
                caseOption.getRightArrow().setVisibility(View.GONE);
            }
        } else {
            caseOption.setVisibility(View.GONE);
        }

        // A matched customer wins over customerDetailsKey. It is copied field by field with nulls
        // turned into empty strings. It gets a single phone entry of type 1, and a clientId only
        // when that extra exists.
        if (getIntent().hasExtra(matchedCustomerKey)) {
            BuildingDetailPatternCustomerBean input = (BuildingDetailPatternCustomerBean)
                    getIntent().getSerializableExtra(matchedCustomerKey);
            if (input != null) {
                CustomerListItemBean customer = new CustomerListItemBean();
                customer.setGender(input.getCustomerGender());
                customer.setCustomerId(input.getCustomerId());
                customer.setCustomerName(AbStringUtils.nullToEmpty(input.getCustomerName()));
                customer.setPicUrl(AbStringUtils.nullToEmpty(input.getPicUrl()));
                List<PhonesBean> phoneList = new ArrayList<>();
                phoneList.add(new PhonesBean(AbStringUtils.nullToEmpty(input.getPhone()), 1));
                if (getIntent().hasExtra(clientIdKey)) {
                    customer.setClientId(getIntent().getIntExtra(clientIdKey, 0));
                }
                customer.setBrokerCustomerPhone(phoneList);
                addCustomerView.setCustomerData(customer);
            }
        } else if (getIntent().hasExtra(customerDetailsKey)) {
            CustomerListItemBean customer = (CustomerListItemBean) getIntent().getSerializableExtra(customerDetailsKey);
            if (customer != null) {
                addCustomerView.setCustomerData(customer);
            }
        }


        // Binds the adapter with 15 dp between items. This runs after the list was filled above.
        new RecyclerBuild(selectedBuildingsView).setLinearLayoutManager().bindAdapter(adapter, false)
                .setItemSpace(AbScreenUtil.dip2px(15.0F));

        // Applied last, so a customer passed under the choose-customer key replaces any customer
        // set earlier in this method.
        if (getIntent().hasExtra(ChooseCustomerActivity.customerInfoKey)) {
            addCustomerView.setCustomerData((CustomerListItemBean) getIntent().getSerializableExtra(ChooseCustomerActivity.customerInfoKey));
        }

    }

    @Override
    protected void initListener() {
        // This activity listens to every row. widgetClick tells them apart by comparing the
        // clicked view with each row's right-hand part.
        addBuildingsOption.setRightTextLis(this);
        caseOption.setRightTextLis(this);
        developerChooseOption.setRightTextLis(this);
        agreementLayout.setOnClickListener(this);
        setClickListener(submitView, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v == addBuildingsOption.getRightTvParent()) {
            SelectRecommendBuildingsActivity.launchForResult(this, buildings);
        } else if (v == caseOption.getRightTvParent()) {
            // The case picker is opened for the first building's id and is given the current
            // selection, so it can mark it.
            ChooseCaseActivity.start(this, buildings.get(0).getId(), selectedCase);
        } else if (v == developerChooseOption.getRightTvParent()) {
            // The picker opens only when the contacts list is non-empty. Each label is
            // "name(phone)" and its value is the contact id as text; onPicked parses it back.
            // Example: an id of 17 gives the value "17", and contactId becomes 17.
            if (projectContacts != null && projectContacts.getList() != null &&
                    projectContacts.getList().size() > 0) {
                List<CommonModel> models = new ArrayList<>();
                for (ProjectContacts.ListBean contact : projectContacts.getList()) {
                    models.add(new CommonModel(contact.getContactName() + "(" + contact.getContactPhone() + ")", "" + contact.getContactId()));
                }
                AbPickerUtils.showListPickerWithTitle(RecommendBuildings2CustomerActivity.this, "", models, new CommonPickPopWinLoop.OnPickCompletedListener() {
                    @Override
                    public void onPicked(String value, String model) {
                        developerChooseOption.getRightTv().setText(model);
                        contactId = Integer.parseInt(value);
                    }
                });
            }
        } else {
            switch (v.getId()) {
                case R.id.ll_agreement:
                    // The result comes back with request code 18, where corporationAgreement and
                    // the checkbox icon are updated.
                    ActivityProtocol.launchForResult(this, AppProfile.getHostAddress().getAgentAgreement(), ActivityProtocol.FROM_REGISTER, corporationAgreement, 18);
                    break;
                case R.id.tv_submit:
                    submit();
                    break;
            }
        }
    }

    private void submit() {
        // A null bean from the customer form ends the submission with no further message from this
        // method.
        request = addCustomerView.buildCustomerBean();
        if (request == null) {
            return;
        }
        List<Integer> buildingIds = new ArrayList<>();
        // The developer path submits only developerBuildingId. The buildings list is ignored, even
        // though it still holds the picker's selection.
        if (developerBuildingId > 0) {
            if (projectContacts != null && projectContacts.getList() != null
                    && projectContacts.getList().size() > 0) {
                // A contact is required only when the contact request returned a non-empty list.
                // If it returned null, an empty list or has not finished, the submission goes
                // ahead with contactId -1.
                if (contactId <= 0) {
                    AbToast.show(R.string.tb_arrangement_input_hint_10);
                    return;
                }
            }
            // Checks the local flag, which only the agreement screen's result (code 18) can
            // change.
            if (corporationAgreement == 0) {
                AbToast.show(R.string.tb_arrangement_input_hint_11);
                return;
            }
            buildingIds.add(developerBuildingId);
            request.setAgentDeveloperId(developerId);
            request.setContactId(contactId);
        } else {
            // Normal path: every selected building id is sent. Coming from a case with at least
            // one case requires a chosen case, and its id and name are copied into the request.
            if (!AbPreconditions.isNotEmpty(buildings)) {
                AbToast.show(R.string.tb_arrangement_input_hint_4);
                return;
            } else {
                for (NewHouseItem building : buildings) {
                    buildingIds.add(building.getId());
                }
                if (fromType == 3 && caseCount > 0) { // 从案场推荐进入且有案场
                    if (selectedCase == null) {
                        AbToast.show(R.string.tb_please_choose_manager);
                        return;
                    } else {
                        request.setMarketingId(selectedCase.getAnchangId());
                        request.setMarketingName(selectedCase.getAnchangName());
                    }
                }
            }
        }
        // Both paths end here, so the building ids and the broker id are always set before any
        // network call.
        request.setBuildingIds(buildingIds);
        request.setBrokerId(AbUserCenter.getBrokerDetail().getBrokerId());
        // The local flag was checked above, but the stored broker detail still says 0 until
        // signAgreementThenSubmit saves it. So a broker who has just accepted goes through the
        // signing call once, and later submits go straight to requestAgentMessage.
        if (developerBuildingId > 0) {
            if (AbUserCenter.getBrokerDetail().getCorporationAgreement() == 0) {
                signAgreementThenSubmit(request);
            } else {
                requestAgentMessage(request);
            }
        } else {
            submitRecommend(request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (231 == requestCode && 232 == resultCode) {  // to choose customer
            addCustomerView.setCustomerData((CustomerListItemBean) data.getSerializableExtra(ChooseCustomerActivity.customerInfoKey));
        } else if (requestCode == 233 && resultCode == RESULT_OK) { // to choose buildings
            // The whole list is replaced by the picker's selection. If its first building is of
            // the AGENT type, the screen switches to developer mode for that one building.
            // Otherwise normal mode returns and the list is shown.
            buildings = (ArrayList<NewHouseItem>) data.getSerializableExtra(SelectRecommendBuildingsActivity.EXTRA_SELECTED_BUILDINGS);
            if (buildings.size() > 0) {
                NewHouseItem building = buildings.get(0);
                if (building.getNewhouseType() == NewHouseItem.NewHouseType.AGENT.getValue()) {
                    showDeveloper(building.getName(), building.getId(), building.getAgentCompanyName(), building.getAgentCompanyId());
                } else {
                    hideDeveloper();
                    findView(R.id.add_buildings_line).setVisibility(View.VISIBLE);
                    selectedBuildingsView.setVisibility(View.VISIBLE);
                    adapter.replaceAll(buildings);
                }
            }
        } else if (requestCode == 235 && resultCode == RESULT_OK) { // to choose case
            // The label joins address and name with no separator, unlike the "address  (name)"
            // text set by loadCaseInfo.
            selectedCase = (CaseInfoBean) data.getSerializableExtra(ChooseCaseActivity.caseInfoKey);
            if (selectedCase != null) {
                caseOption.getRightTv().setText(AbStringUtils.nullToEmpty(selectedCase.getAnchangAddress()) + AbStringUtils.nullToEmpty(selectedCase.getAnchangName()));
            }
        } else if (requestCode == 18 && resultCode == RESULT_OK) { // developer agreement
            // When no "agreement" extra is returned, the current value is kept. Only 1 shows the
            // checked icon; any other value shows the unchecked one.
            if (data != null && data.hasExtra("agreement")) {
                corporationAgreement = data.getIntExtra("agreement", corporationAgreement);
            }
            if (corporationAgreement == 1) {
                agreementImage.setImageResource(R.drawable.ico_yes);
            } else {
                agreementImage.setImageResource(R.drawable.ico_on);
            }
        } else if (requestCode == 19) {
            if (request != null) {
                submitRecommend(request);
            }
        } else {
            // Photo flow: code 2 is a camera shot, which is sent to the clip screen with code 100.
            // Codes 1, 3 and 100 carry a path under "photoPath" or "clip_result", and that file is
            // uploaded.
            if (resultCode == RESULT_OK) {
                if (requestCode == 2) {   //拍照获得
                    String path = PhotoUtil.cameraPhotoPath;
                    if (null != path) {
                        Intent intent = new Intent(this, ClipImageActivity.class);
                        intent.putExtra("photoPath", path);
                        startActivityForResult(intent, 100);
                    } else {
                        AbToast.show(getString(R.string.sys_photograph_failed));
                    }
                } else if ((requestCode == 3 || requestCode == 1 || requestCode == 100) && data != null) {
                    String photoPath = data.getStringExtra("photoPath");
                    if (photoPath == null) {
                        photoPath = data.getStringExtra("clip_result");
                    }
                    if (photoPath != null) {
                        photoFile = new File(photoPath);
                        uploadPhoto();
                    }
                }
            }
        }
    }

    /**
     * The server records the developer agreement. On success the stored broker detail is set to 1
     * and saved, so later submits skip this call. Only then does requestAgentMessage run.
     */
    private void signAgreementThenSubmit(final AddCustomerAndRecommendBean request) {
        final IMineApi api = BaseBrokerApiManager.getInstance().create(IMineApi.class);
        api.userAgreement(ActivityProtocol.AgreementType.Develop.getValue())
                .compose(Transform.applyCommonTransform())
                .compose(getBindTransformer())
                .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> t) {
                        BrokerDetailBean broker = AbUserCenter.getBrokerDetail();
                        broker.setCorporationAgreement(1);
                        AbUserCenter.saveBrokerDetail(broker);
                        requestAgentMessage(request);
                    }
                });
    }

    /**
     * The server decides whether an SMS is needed. If so, the SMS app opens with the number and
     * text filled in, and the submission resumes when it returns with code 19. Otherwise the
     * recommendation is submitted at once.
     */
    private void requestAgentMessage(final AddCustomerAndRecommendBean request) {
        final BrokerServiceApi api = BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class);
        api.getAgentMessage(request)
                .compose(Transform.applyCommonTransform())
                .compose(getBindTransformer())
                .subscribe(new NetSubscriber<AgentShortMessageReport>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<AgentShortMessageReport> result) {
                        // onActivityResult reads this field for code 19, so it must hold this
                        // request before the SMS app is started.
                        RecommendBuildings2CustomerActivity.this.request = request;
                        AgentShortMessageReport report = result.getData();
                        if (report.isDoSend()) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + report.getContactPhone()));
                            intent.putExtra("sms_body", report.getMessage());
                            startActivityForResult(intent, 19);
                        } else {
                            submitRecommend(request);
                        }
                    }
                });

    }

    private void submitRecommend(final AddCustomerAndRecommendBean request) {
        if (request == null) {
            return;
        }
        // The request is sent as JSON built by Gson. The flag passed with it is true only in
        // developer mode.
        Gson gson = new Gson();
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().addCustomerAndRecommendProductAggregate(gson.toJson(request), developerBuildingId > 0), getLifecycleTransformer(),
                new NetSubscriber<List<RecommendedBuildingInfo>>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<List<RecommendedBuildingInfo>> t) {
                        // An empty or null result list leads to no navigation, so the activity
                        // stays open.
                        if (AbPreconditions.isNotEmpty(t.getData())) {
                            for (RecommendedBuildingInfo building : t.getData()) {
                                // Each entry whose last process code is 10 gets the response's
                                // server time copied into it before it is passed on.
                                if (building.getLastProcessCode() == 10) {
                                    building.setServerTime(t.getServerTime());
                                }
                            }
                            // Mode 3 titles the success screen with the first building's name, and
                            // developer mode uses the building name label. Otherwise the screen is
                            // opened with the first result's customer id and the first phone of
                            // the request.
                            if (fromType == 3) { // from case
                                RecommendSuccessActivity.startForBuilding(RecommendBuildings2CustomerActivity.this, buildings.get(0).getName(), t.getData());
                            } else if (developerBuildingId > 0) {
                                RecommendSuccessActivity.startForBuilding(RecommendBuildings2CustomerActivity.this, developerBuildingNameOption.getRightText(), t.getData());
                            } else {
                                int customerId = t.getData().get(0).getCustomerId();
                                RecommendSuccessActivity.start(RecommendBuildings2CustomerActivity.this, customerId, request.getCustomerName(), request.getGender(), request.getBrokerCustomerPhone().get(0), t.getData(), fromType);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void loadCaseInfo(int buildingId) {
        // Asks for page 1 with 20 items but selects only the first case and shows its address and
        // name.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getCaseInfoList(buildingId, null, 1, 20), getLifecycleTransformer(), new NetSubscriber<BaseNetListBean<CaseInfoBean>>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<CaseInfoBean>> result) {
                // The first case also becomes selectedCase, so in mode 3 submit passes the case
                // check without the user picking one.
                if (AbPreconditions.isNotEmpty(result.getData().getItems())) {
                    selectedCase = result.getData().getItems().get(0);
                    caseOption.getRightTv().setText(AbStringUtils.nullToEmpty(result.getData().getItems().get(0)
                            .getAnchangAddress())
                            + "  ("
                            + AbStringUtils.nullToEmpty(result.getData().getItems().get(0).getAnchangName()) + ")");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Unlike the other calls, no loading indicator is passed. The contact row is shown whenever
     * data is non-null, even with an empty list; tapping it then opens nothing, and submit does
     * not require a contact.
     */
    private void loadProjectContacts(int buildingId) {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getProjectContacts(buildingId)
                .compose(Transform.applyCommonTransform())
                .compose(getLifecycleTransformer())
                .subscribe(new NetSubscriber<ProjectContacts>() {
                    @Override
                    public void onSuccess(KKHttpResult<ProjectContacts> t) {
                        projectContacts = t.getData();
                        if (projectContacts != null) {
                            developerChooseOption.setVisibility(View.VISIBLE);
                        } else {
                            developerChooseOption.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void uploadPhoto() {
        // Runs only for an existing file. On success the URL from getResult and the local file are
        // both handed to the customer form.
        if (AbPreconditions.isNotNull(photoFile) && photoFile.exists()) {
            UploadUtils.getInstance().uploadFile(netWorkLoading, photoFile.getAbsolutePath(), new ACallBack() {
                @Override
                public void onSuccess() {
                    uploadedImageUrl = (String) getResult();
                    addCustomerView.setPicFile(photoFile);
                    addCustomerView.setData(uploadedImageUrl);
                    AbToast.show(R.string.tb_upload_header_success);
                }

                @Override
                public void onFailure(String str) {
                    AbToast.show(str);
                }
            });
        }
    }

    @Override
    public boolean isOptionEnabled() {
        return true;
    }

    /**
     * 已选择楼盘adapter
     */
    private class MyAdapter extends CommonRecyclerviewAdapter<NewHouseItem> {
        /**
         * When false, the delete icon is hidden and no click handler is set. initData turns it off
         * for modes 3, 6 and 7.
         */
        private boolean deletable = true;

        public MyAdapter(Context context) {
            super(context, R.layout.item_selected_buildings);
        }

        public void setDeletable(boolean deletable) {
            this.deletable = deletable;
        }

        @Override
        protected void convert(ViewRecycleHolder holder, NewHouseItem buildBean, int position) {
            bindItem(holder, buildBean, position);
        }

        protected void bindItem(ViewRecycleHolder holder, final NewHouseItem item, int position) {
            // The icon is first made visible and hidden again below when deletion is off. Because
            // rows are reused, each bind sets the favorite and tag visibility again instead of
            // relying on the previous state.
            holder.setVisible(R.id.iv_delete, true);
            holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(item.getName()));
            holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(item.getCommission()));
            holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(item.getCommission()));
            if (item.isFavor()) {
                holder.setVisible(R.id.tv_building_favorite, true);
            } else {
                holder.setVisible(R.id.tv_building_favorite, false);
            }
            if (item.getPropertyTypes() == null || item.getPropertyTypes().size() == 0) {
                holder.setVisible(R.id.tv_tag, false);
            } else {
                // Only the first property type is shown as the tag.
                holder.setText(R.id.tv_tag, item.getPropertyTypes().get(0));
                holder.setVisible(R.id.tv_tag, true);
            }

            if (deletable) {
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The item is removed from both the adapter's data and the activity's
                        // buildings list, so submit and the building picker see the same
                        // selection. notifyDataSetChanged then rebinds every row.
                        getDatas().remove(item);
                        if (buildings != null) {
                            buildings.remove(item);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.setVisible(R.id.iv_delete, false);
            }
        }
    }
}
