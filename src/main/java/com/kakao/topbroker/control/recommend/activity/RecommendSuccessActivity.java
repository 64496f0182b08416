/*
 * Shows the result of recommending buildings, either to one customer or under one building name,
 * and lets the broker choose which listed buildings to add to favourites before leaving. Callers
 * use start or startForBuilding, which pack customer details, the building list and a recommend
 * type into the intent. initData unpacks them, sets the success or failed image, fills the adapter
 * and seeds selectedBuildings with the buildings still to be collected. Row taps, the single
 * collection toggle for type 3 and the header's complete button all read or change that shared
 * map, and complete either submits it or dispatches an event and closes. An event with cmd 3000
 * carries a building id that is recommended to the same customer, and the result row is appended
 * to the list.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.post.CollectionBuilding;
import com.kakao.topbroker.bean.post.RecommendBuildingsToCustomerBean;
import com.kakao.topbroker.control.recommend.adapter.RecommendedBuildingListAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.kakao.topbroker.support.utils.PhoneInvisibleUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecommendSuccessActivity extends CBaseActivity {

	/**
	 * Intent extra keys shared by the two start methods and initData; a key missing from the
	 * intent leaves the matching field at its default.
	 */
	private static String KEY_RECOMMEND_SUCCESS_LIST = "recommend_success_list";
	private static String KEY_CUSTOMER_ID = "customer_id";
	private static String KEY_CUSTOMER_NAME = "customer_name";
	private static String KEY_CUSTOMER_GENDER = "customer_gender";
	private static String KEY_CUSTOMER_PHONE = "customer_phone";
	private static String KEY_BUILDING_NAME = "building_name";
	private static String KEY_RECOMMEND_TYPE = "recommend_type";
	/**
	 * Event cmd handled in receiveEvent; the event's int value is taken as the building id to
	 * recommend.
	 */
	private static final int success = 3000;

	private ImageView successImage;

	private TextView customerNameView;//客户名

	private TextView phoneView;//电话

	private RecyclerView buildingsView;//楼盘列表

	private LinearLayout collectionLayout;//加入收藏

	private ImageView collectionIcon;//选择加入收藏

	private String customerName = "";//客户名

	private int customerGender;//客户性别

	private PhonesBean phone;//电话号码

	private String buildingName = "";//楼盘名

	private List<RecommendedBuildingInfo> buildings;//推荐楼盘列表

	private RecommendedBuildingListAdapter buildingAdapter;
	private int recommendType;//推荐类型
	//待收藏的楼盘，key为列表位置
	private Map<Integer, RecommendedBuildingInfo> selectedBuildings = new HashMap<>();
	private int customerId;//客户id
	/**
	 * Ids of every building in the list, filled only when recommendType is not 3.
	 */
	private List<Integer> buildingIds;

	/**
	 * 推荐给已有客户成功界面跳转
	 * @param activity
	 * @param customerId  客户id
	 * @param customerName 客户名
	 * @param gender 客户性别
	 * @param phone 客户手机号
	 * @param recommendBuildingInfos 推荐楼盘列表
	 * @param type recommendType
	 */
	public static void start(Activity activity, int customerId, String customerName, int gender,
							 PhonesBean phone, List<RecommendedBuildingInfo> recommendBuildingInfos, int type) {
		// The list is cast to Serializable for putExtra, so the list instance passed in must be
		// serializable, as must the PhonesBean that initData casts back.
		Intent intent = new Intent(activity, RecommendSuccessActivity.class);
		intent.putExtra(KEY_CUSTOMER_ID, customerId);
		intent.putExtra(KEY_CUSTOMER_NAME, customerName);
		intent.putExtra(KEY_CUSTOMER_GENDER, gender);
		intent.putExtra(KEY_CUSTOMER_PHONE, phone);
		intent.putExtra(KEY_RECOMMEND_SUCCESS_LIST, (Serializable) recommendBuildingInfos);
		intent.putExtra(KEY_RECOMMEND_TYPE, type);
		KJActivityManager.getInstance().startActivity(activity, intent);
	}

	/**
	 * 按楼盘名展示推荐结果界面跳转
	 * @param activity
	 * @param buildingName 楼盘名
	 * @param recommendBuildingInfos 推荐楼盘列表
	 */
	public static void startForBuilding(Activity activity, String buildingName, List<RecommendedBuildingInfo> recommendBuildingInfos) {
		// No customer extras are written, so in initData customerId stays 0 and customerName stays
		// empty, while type 3 selects the building-name layout.
		Intent intent = new Intent(activity, RecommendSuccessActivity.class);
		intent.putExtra(KEY_BUILDING_NAME, buildingName);
		intent.putExtra(KEY_RECOMMEND_SUCCESS_LIST, (Serializable) recommendBuildingInfos);
		intent.putExtra(KEY_RECOMMEND_TYPE, 3);
		KJActivityManager.getInstance().startActivity(activity, intent);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_recommend_success);
	}

	@Override
	protected void initView() {
		successImage = (ImageView) findView(R.id.iv_success);
		customerNameView = (TextView) findView(R.id.tv_customer_name);
		phoneView = (TextView) findView(R.id.tv_tel);
		buildingsView = (RecyclerView) findView(R.id.rv_recommended_buildings);
		collectionLayout = (LinearLayout) findView(R.id.ll_add_collection);
		collectionIcon = (ImageView) findView(R.id.iv_add_collection);
	}

	@Override
	protected void initData() {
		// Each extra is read only if present, so absent ones keep the field defaults: 0 for the
		// ints and "" for the two names.
		if (getIntent().hasExtra(KEY_CUSTOMER_ID)) {
			customerId = getIntent().getIntExtra(KEY_CUSTOMER_ID, 0);
		}
		if (getIntent().hasExtra(KEY_CUSTOMER_NAME)) {
			customerName = AbStringUtils.nullOrString(getIntent().getStringExtra(KEY_CUSTOMER_NAME));
		}
		if (getIntent().hasExtra(KEY_CUSTOMER_GENDER)) {
			customerGender = getIntent().getIntExtra(KEY_CUSTOMER_GENDER, 0);
		}
		if (getIntent().hasExtra(KEY_CUSTOMER_PHONE)) {
			phone = (PhonesBean) (getIntent().getSerializableExtra(KEY_CUSTOMER_PHONE));
		}
		if (getIntent().hasExtra(KEY_BUILDING_NAME)) {
			buildingName = getIntent().getStringExtra(KEY_BUILDING_NAME);
		}
		if (getIntent().hasExtra(KEY_RECOMMEND_TYPE)) {
			recommendType = getIntent().getIntExtra(KEY_RECOMMEND_TYPE, 0);
		}
		// The list extra is read without a presence check because both start methods always put
		// it.
		buildings = (List<RecommendedBuildingInfo>) getIntent().getSerializableExtra(KEY_RECOMMEND_SUCCESS_LIST);
		updateSuccessBackground(buildings);
		//未收藏的楼盘默认加入待收藏列表
		for (RecommendedBuildingInfo building : buildings) {
			// For type 3 nothing is seeded here, and only item 0 may be added further down. Keys
			// are list positions from indexOf, so an uncollected building at position 2 is stored
			// as 2 mapped to that building.
			if (!building.isCollection() && recommendType != 3) {
				selectedBuildings.put(buildings.indexOf(building), building);
			}
		}
		buildingAdapter = new RecommendedBuildingListAdapter(this, recommendType);
		// Each tap on a row's collection area flips the building's collection flag and its
		// membership in selectedBuildings together, keyed by adapter position, then redraws that
		// row's icon from the new flag.
		buildingAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
			@Override
			public void onItemClick(int viewId, ViewRecycleHolder holder) {
				if (viewId == R.id.ll_add_collection) {
					int position = holder.getItemPosition();
					RecommendedBuildingInfo building = (RecommendedBuildingInfo) buildingAdapter.getItem(position);
					building.setCollection(!building.isCollection());
					if (selectedBuildings.containsKey(position)) {
						selectedBuildings.remove(position);
					} else {
						selectedBuildings.put(position, building);
					}
					holder.setImageDrawable(R.id.iv_add_collection, getResources().getDrawable(building.isCollection() ? R.drawable.linq_unselect : R.drawable.linq_select));
				}
			}
		});
		// The adapter is bound to the RecyclerView first, and replaceAll then shows the list taken
		// from the intent.
		new RecyclerBuild(buildingsView).setLinearLayout()
				.bindAdapter(buildingAdapter, false)
				.setItemSpace(AbScreenUtil.dip2px(1.0F));
		buildingAdapter.replaceAll(buildings);
		// Type 3 shows the building name in the customer-name view and uses the single
		// collectionLayout toggle for the first building: it is hidden when that building is
		// already collected, otherwise the building is pre-selected under key 0.
		if (recommendType == 3) {
			customerNameView.setText(AbStringUtils.nullOrString(buildingName));
			if (AbPreconditions.isNotEmpty(buildings)) {
				if (buildings.get(0).isCollection()) {
					collectionLayout.setVisibility(View.GONE);
				} else {
					selectedBuildings.put(0, buildings.get(0));
					collectionLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Other types show the name with gender and, when a phone was passed, "+", the phone's
			// subfix, a space and the masked real phone.
			AbNameAndGenderUtils.setNameWithGender(customerNameView, customerName, customerGender);
			if (phone != null) {
				phoneView.setText("+" + phone.getSubfixOfPhone() + " " + PhoneInvisibleUtils.maskPhone(phone.getRealPhone()));
			}
			buildingIds = new ArrayList<>();
			for (RecommendedBuildingInfo info : buildings) {
				buildingIds.add(info.getBuildingId());
			}
		}
	}

	@Override
	public void initHeadBar() {
		super.initHeadBar();
		headerBar = new HeaderBar(this);
		headerBar.setLeftViewContent(null, null);
		headerBar.setTitle(BaseLibConfig.getString(R.string.recommend_result));
		headerBar.setRightText(BaseLibConfig.getString(R.string.sys_complete));
		// Complete either submits pending favourites, finishing only after that request succeeds,
		// or with nothing pending dispatches a cmd 3001 event and finishes at once.
		headerBar.setRightClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (selectedBuildings.size() > 0) {
					//提交收藏
					submitCollections();
				} else {
					BaseResponse response = new BaseResponse();
					response.setCmd(3001);
					TViewWatcher.getInstance().dispatchEvent(response);
					finish();
				}
			}
		});
	}

	@Override
	protected void initListener() {
		// Clicks on collectionLayout reach widgetClick below.
		setOnclick(collectionLayout, this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Same toggle as the row listener, but always on position 0 and redrawing the header-level
		// collectionIcon; nothing happens when the adapter holds no rows.
		if (v.getId() == R.id.ll_add_collection) {
			if (AbPreconditions.isNotEmpty(buildingAdapter.getDatas())) {
				RecommendedBuildingInfo building = (RecommendedBuildingInfo) buildingAdapter.getItem(0);
				building.setCollection(!building.isCollection());
				if (selectedBuildings.containsKey(0)) {
					selectedBuildings.remove(0);
				} else {
					selectedBuildings.put(0, building);
				}
				collectionIcon.setImageDrawable(getResources().getDrawable(building.isCollection() ? R.drawable.linq_unselect : R.drawable.linq_select));
			}
		}
	}

	@Override
	public void receiveEvent(BaseResponse response) {
		// Any other cmd is ignored.
		if (response.getCmd() == success) {
			recommendToCustomer(response.getIntValue());
		}
	}

	/**
	 * 提交收藏楼盘
	 */
	public void submitCollections() {
		// Each pending building becomes one favourite entry with isFavor true and category 1.
		// HashMap iteration order is not fixed, so request order may differ from list order. If no
		// entry is built, no request is sent and the activity stays open.
		List<CollectionBuilding> collectionBuildings = new LinkedList<>();
		if (AbPreconditions.isNotEmpty(selectedBuildings)) {
			for (Map.Entry<Integer, RecommendedBuildingInfo> entry : selectedBuildings.entrySet()) {
				CollectionBuilding collectionBuilding = new CollectionBuilding();
				collectionBuilding.setBuildingId(entry.getValue().getBuildingId());
				collectionBuilding.setIsFavor(true);
				collectionBuilding.setBuildingCategory(1);
				collectionBuildings.add(collectionBuilding);
			}
		}
		if (AbPreconditions.isNotEmpty(collectionBuildings)) {
			AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().collectionBuildings(collectionBuildings), bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
				@Override
				public void onSuccess(KKHttpResult<Boolean> data) {
					finish();
				}
			});
		}
	}

	/**
	 * 推荐给已有客户
	 */
	private void recommendToCustomer(int buidingId) {
		// The request body is a JSON array with one entry holding customerId and a list with the
		// single building id.
		List<RecommendBuildingsToCustomerBean> customerBeens = new ArrayList<>();
		List<Integer> buidingIds = new ArrayList<>();
		buidingIds.add(buidingId);
		RecommendBuildingsToCustomerBean customer = new RecommendBuildingsToCustomerBean();
		customer.setCustomerId(customerId);
		customer.setBuildingIds(buidingIds);
		customerBeens.add(customer);
		Gson gson = new Gson();
		AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().postRecommendBuildings2Customer(gson.toJson(customerBeens)), bindLifecycle(), new NetSubscriber<List<RecommendedBuildingInfo>>(netWorkLoading) {
			@Override
			public void onSuccess(KKHttpResult<List<RecommendedBuildingInfo>> data) {
				// Only the first result is checked. On success it gets the response's server time
				// and is appended, and notifyItemInserted gets the new last index, for example 3
				// after the list grows from 3 to 4 rows. selectedBuildings is not changed for this
				// row.
				if (AbPreconditions.isNotEmpty(data.getData())) {
					if (data.getData().get(0).isSuccess()) {
						AbToast.show(R.string.recommend_fast_success);
						RecommendedBuildingInfo recommendedBuildingInfo = data.getData().get(0);
						recommendedBuildingInfo.setServerTime(data.getServerTime());
						buildingAdapter.getDatas().add(recommendedBuildingInfo);
						buildingAdapter.notifyItemInserted(buildingAdapter.getItemCount() - 1);
					} else {
						AbToast.show(AbStringUtils.nullOrString(data.getData().get(0).getErrorDesc()));
					}
				}
			}
		});
	}

	/**
	 * 更新推荐对应背景
	 * @param recommendedBuildingInfos
	 */
	private void updateSuccessBackground(List<RecommendedBuildingInfo> recommendedBuildingInfos) {
		// Sets the success image as soon as any building succeeded, and the failed image only when
		// the last index is reached without one. For results [fail, success] the loop sets success
		// at i = 1; an empty list leaves the image unchanged.
		for (int i = 0; i < recommendedBuildingInfos.size(); i++) {
			if (recommendedBuildingInfos.get(i).isSuccess()) {
				successImage.setBackgroundResource(R.drawable.bg_add_success);
				break;
			} else {
				if (i == recommendedBuildingInfos.size() - 1) {
					successImage.setBackgroundResource(R.drawable.recommend_failed);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// buildingAdapter is created in initData, so it exists by now, and its countdowns are
		// cancelled when the screen is destroyed.
		super.onDestroy();
		buildingAdapter.cancelCountdowns();

	}
}
