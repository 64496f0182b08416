/*
 * Shows the header of one building's detail page from a BuildingDetail passed in the fragment
 * arguments, and handles taps on that header. initView binds the views and setListener routes the
 * tappable areas to onClick. initData reads the arguments, sets the state badge and calls
 * setDataView, so the views must be bound before initData runs. A favourite tap goes through
 * getFav as a GET request whose reply reaches handleMessage under the kk_building_fav id; that
 * method flips the shared detail flag, swaps the icon and broadcasts the change through
 * TViewWatcher.
 */
package com.kakao.topbroker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.Activity.ActivityImageDetailPage;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.Activity.ActivityNearbyMap;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.BuildingDetail;
import com.kakao.topbroker.vo.BulidingItem;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.CityIdName;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FragmentTop extends BaseFragment implements View.OnClickListener {
	/**
	 * Each perk row pairs an ImageView with the TextView of the same prefix, and setDataView sets
	 * both from one perk entry of detail.
	 */
	private ImageView buildingImg,collectionImg,lookPrizeImg,visitImg,renchouImg,extraImg,toLookImg,itemImg;
	private TextView buildingNameTv,commissionCaseNumTv,validTimeTv,commissionValueTv,buildingDetailPriceValue,toLookTv,
	lookPrizeTv,visitTv,renchouTv,extraTv,itemTv,buildingActivityTv,buildingStateTv,buildingDetailAddress,room,tag;
	private LinearLayout ll_buy_character;
	/**
	 * Filled in setDataView by splitting F_Phone, and the call tap dials the first entry.
	 */
	private String[] phoneArr;
	/**
	 * Read once from the "detail" argument; handleMessage later changes its favourite flag, so the
	 * favourite icon always follows this object.
	 */
	private BuildingDetail detail;
	/**
	 * isNew is checked before isNext, so when both flags are true the new-online badge is shown.
	 */
	private boolean isNew,isNext;
	/**
	 * May be null when the argument is absent, and judgeInChina then returns false.
	 */
	private String reverseAddress;
	/**
	 * Extra keys that ActivityNearbyMap receives with the coordinates and the title.
	 */
	public static final String LAT="LAT";
	public static final String LON="LON";
	public static final String BUILDINGNAME="buildingname";
	/**
	 * Optional list item from the "building" argument; handleMessage creates one if it is null so
	 * the favourite broadcast always carries an item.
	 */
	public BulidingItem buliding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int loadView() {
		return R.layout.mcoy_produt_detail_layout;
	}

	@Override
	public void initView(View view) {
		// Every lookup runs against the inflated layout, and an id missing from it leaves its
		// field null, so setDataView would throw when it sets that view.
		buildingImg=(ImageView) view.findViewById(R.id.buildingImg);
		buildingNameTv=(TextView) view.findViewById(R.id.buildingNameTv);
		buildingDetailPriceValue=(TextView) view.findViewById(R.id.building_detail_price_value);
		buildingDetailAddress=(TextView) view.findViewById(R.id.building_detail_address);
		toLookImg=(ImageView) view.findViewById(R.id.toLookImg);
		toLookTv=(TextView) view.findViewById(R.id.toLookTv);
		lookPrizeImg=(ImageView) view.findViewById(R.id.lookPrizeImg);
		lookPrizeTv=(TextView) view.findViewById(R.id.lookPrizeTv);
		visitImg=(ImageView) view.findViewById(R.id.visitImg);
		visitTv=(TextView) view.findViewById(R.id.visitTv);
		renchouImg=(ImageView) view.findViewById(R.id.renchouImg);
		renchouTv=(TextView) view.findViewById(R.id.renchouTv);
		extraImg=(ImageView) view.findViewById(R.id.extraImg);
		extraTv=(TextView) view.findViewById(R.id.extraTv);
		itemImg=(ImageView) view.findViewById(R.id.itemImg);
		itemTv=(TextView) view.findViewById(R.id.itemTv);
		collectionImg=(ImageView) view.findViewById(R.id.collectionImg);
		buildingActivityTv=(TextView) view.findViewById(R.id.buildingActivityTv);
		validTimeTv=(TextView) view.findViewById(R.id.validTimeTv);
		commissionCaseNumTv=(TextView) view.findViewById(R.id.commissionCaseNumTv);
		buildingStateTv=(TextView) view.findViewById(R.id.building_state);
		commissionValueTv=(TextView) view.findViewById(R.id.commissionValueTv);
		tag = (TextView) view.findViewById(R.id.building_detail_tag);
		room = (TextView) view.findViewById(R.id.building_detail_room);
		ll_buy_character = (LinearLayout) view.findViewById(R.id.ll_buy_character);
	}

	@Override
	public void setListener() {
		// These clickable containers all go to onClick, which tells them apart by view id.
		rootView.findViewById(R.id.rl_backImg).setOnClickListener(this);
		rootView.findViewById(R.id.LookMorePicTv).setOnClickListener(this);
		rootView.findViewById(R.id.rl_call_phone).setOnClickListener(this);
		rootView.findViewById(R.id.ll_commissionCase).setOnClickListener(this);
		rootView.findViewById(R.id.ll_activity).setOnClickListener(this);
		rootView.findViewById(R.id.ll_position).setOnClickListener(this);
		rootView.findViewById(R.id.rl_collection).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The bundle must hold "detail"; "building" and "reverseAddress" may be missing, and the
		// two flags default to false.
		Bundle bundle = getArguments();
		detail=(BuildingDetail) bundle.getSerializable("detail");
		buliding = (BulidingItem) bundle.getSerializable("building");
		isNew = bundle.getBoolean("isNew",false);
		isNext = bundle.getBoolean("isNext",false);
		reverseAddress = bundle.getString("reverseAddress");
		// For example, isNew=true with isNext=true gives the building_new_online text on the
		// finishing background; both false hides the badge.
		if(isNew){
			buildingStateTv.setVisibility(View.VISIBLE);
			buildingStateTv.setBackgroundResource(R.drawable.building_finishing_bg);
			buildingStateTv.setText(getResources().getString(R.string.building_new_online));
		}else if(isNext){
			buildingStateTv.setVisibility(View.VISIBLE);
			buildingStateTv.setBackgroundResource(R.drawable.building_blue_shape_bg);
			buildingStateTv.setText(getResources().getString(R.string.building_will_online));
		}else{
			buildingStateTv.setVisibility(View.GONE);
		}
		setDataView();
	}

	/**
	 * Fills every header view from detail, so it needs initView to have run and detail to be
	 * non-null.
	 */
	public void setDataView(){
		//设置楼盘图片
		ImageLoaderUtil.loadImageDefault(detail.getF_Logo(), buildingImg);
		// The commission value is shown only to a logged-in user whose broker company id is
		// neither blank nor "0"; an id of "0" gives the fixed prompt text, and a logged-out user
		// gets registered_see.
		if (PreferencesUtil.getInstance(context).getLoginTag()){
			if(StringUtil.isNull(UserCache.getInstance().getUser().getF_BrokerCompanyKid())||"0".equals(UserCache.getInstance().getUser().getF_BrokerCompanyKid())){
				commissionValueTv.setText("请绑定门店");
			}else {
				commissionValueTv.setText(detail.getCommission());
			}
		}else {
			commissionValueTv.setText(getResources().getString(R.string.registered_see));
		}
		//楼盘名称
		buildingNameTv.setText(detail.getF_Title());

		//浏览户型
		if(!StringUtil.isNull(detail.getF_WeiXinBuildingType())){
			room.setVisibility(View.VISIBLE);
			room.setText(detail.getF_WeiXinBuildingType());
		}else {
			room.setVisibility(View.GONE);
		}

		//楼盘的特点
		if(!StringUtil.isNull(detail.getF_BuildingStyle())){
			// "A,B" yields two chips added at index 0 and 1; a trailing comma, as in "A,B,", adds
			// no extra chip because String.split drops trailing empty strings.
			String[] arr = detail.getF_BuildingStyle().split(",");
			for (int i =0;i<arr.length;i++){
				View view1 = bottomEffect(arr[i]);
				ll_buy_character.addView(view1,i);
			}
		}

		//楼盘价格
		buildingDetailPriceValue.setText(String.format(getResources().getString(R.string.building_price),detail.getF_WeiXinAvgPriceRemark()));
		//活动有效期
		validTimeTv.setText(getResources().getString(R.string.house_time)+String.format(getResources().getString(R.string.house_from),detail.getF_BeginTime(),detail.getF_EndTime()));
		//额外奖励数量
		if(detail.getBeExcessPrizeList().isState()){
			extraImg.setImageResource(R.drawable.tagaction);
			extraTv.setText(detail.getBeExcessPrizeList().getContent());
			extraTv.setTextColor(getResources().getColorStateList(R.color.color_ff801a));
		}else{
			extraImg.setImageResource(R.drawable.features_ico02);
			extraTv.setText(detail.getBeExcessPrizeList().getContent());
			extraTv.setTextColor(getResources().getColorStateList(R.color.gray_999));
		}
		if(detail.getLookList().isState()){
			toLookImg.setImageResource(R.drawable.tagaction);
			toLookTv.setText(detail.getLookList().getContent());
			toLookTv.setTextColor(getResources().getColor(R.color.color_ff801a));
		}else{
			toLookImg.setImageResource(R.drawable.features_ico02);
			toLookTv.setText(detail.getLookList().getContent());
			toLookTv.setTextColor(getResources().getColor(R.color.gray_999));
		}
		//带看后 一口价
		if(detail.getBeLookPrizeList().isState()){
			lookPrizeImg.setImageResource(R.drawable.tagaction);
			lookPrizeTv.setText(detail.getBeLookPrizeList().getContent());
			lookPrizeTv.setTextColor(getResources().getColorStateList(R.color.color_ff801a));
		}else{
			lookPrizeImg.setImageResource(R.drawable.features_ico02);
			lookPrizeTv.setText(detail.getBeLookPrizeList().getContent());
			lookPrizeTv.setTextColor(getResources().getColorStateList(R.color.gray_999));
		}
		//看房随时 报备
		if(detail.getComeDayList().isState()){
			visitImg.setImageResource(R.drawable.tagaction);
			visitTv.setText(detail.getComeDayList().getContent());
			visitTv.setTextColor(getResources().getColorStateList(R.color.color_ff801a));
		}else{
			visitImg.setImageResource(R.drawable.features_ico02);
			visitTv.setText(detail.getComeDayList().getContent());
			visitTv.setTextColor(getResources().getColorStateList(R.color.gray_999));
		}
		//周带票
		if(detail.getBeTicketPrizeList().isState()){
			renchouImg.setImageResource(R.drawable.tagaction);
			renchouTv.setText(detail.getBeTicketPrizeList().getContent());
			renchouTv.setTextColor(getResources().getColorStateList(R.color.color_ff801a));
		}else{
			renchouImg.setImageResource(R.drawable.features_ico02);
			renchouTv.setText(detail.getBeTicketPrizeList().getContent());
			renchouTv.setTextColor(getResources().getColorStateList(R.color.gray_999));
		}
		// TextUtils.isEmpty is true for both null and "", and either one shows the
		// house_activity_no text.
		if(TextUtils.isEmpty(detail.getF_Activity())){
			buildingActivityTv.setText(getResources().getString(R.string.house_activity_no));
		}else{
			buildingActivityTv.setText(detail.getF_Activity());
		}

		// The split is done here so that a tap on the call area does not parse the phone string
		// again.
		phoneArr = PhoneUtils.splitPhones(detail.getF_Phone());
		// The address line is hidden when StringUtil.isNull reports no address, so the layout
		// collapses.
		if(!StringUtil.isNull(detail.getF_Address())){
			buildingDetailAddress.setVisibility(View.VISIBLE);
			buildingDetailAddress.setText(String.format(getString(R.string.house_address),detail.getF_Address()));
		}else{
			buildingDetailAddress.setVisibility(View.GONE);
		}

		if(detail.getF_Latitude()>0&&detail.getF_Longitude()>0){
		}
		// Sets the icon's starting state; handleMessage switches between the same two drawables
		// after a successful request.
		if(detail.isIsFavorite()){
			collectionImg.setBackgroundResource(R.drawable.collectionw2);
		}else{
			collectionImg.setBackgroundResource(R.drawable.collectionw1);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onReceive(BaseResponse message) {}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case R.id.kk_building_fav:
				//楼盘收藏
				KResponseResult<String> fav = (KResponseResult<String>) msg.obj;
				// Only code 0 counts as success; any other code changes nothing, so the flag and
				// the icon stay as they were.
				if(fav.getCode()==0){
					// The new state is the inverse of the local flag, not a value read from the
					// reply.
					detail.setIsFavorite(!detail.isIsFavorite());
					if(detail.isIsFavorite()){
						collectionImg.setBackgroundResource(R.drawable.collectionw2);
					}else{
						collectionImg.setBackgroundResource(R.drawable.collectionw1);
					}
					if (buliding == null) {
						buliding = new BulidingItem();
					}
					buliding.setIsAgr(detail.isIsFavorite());
					// what=200 and cmd=203 tag the broadcast, which carries the item with its
					// isAgr flag set to the new favourite state for TViewWatcher observers.
					BaseResponse response = new BaseResponse();
					response.setWhat(200);
					response.setCmd(203);
					response.setData(buliding);
					TViewWatcher.newInstance().notifyAll(response);
				}
				break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// One intent serves every branch, but only the position and picture branches use it.
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.ll_position:
				//位置及周边
				MobclickAgent.onEvent(context, "A_LPXQ_WZZB");
				// If reverseAddress contains a known city, the in-app map opens with the
				// coordinates and the title; otherwise a web page opens with a "lat,lng" map
				// query. A null reverseAddress therefore always leads to the web page.
				if(judgeInChina(reverseAddress)){
					intent.setClass(context,ActivityNearbyMap.class);
					if(detail!=null){
						intent.putExtra(LAT, detail.getF_Latitude());
						intent.putExtra(LON, detail.getF_Longitude());
						intent.putExtra(BUILDINGNAME, detail.getF_Title());
					}
					startActivity(intent);
				}else {
					intent.setClass(context, ActivityWebView.class);
					intent.putExtra("url", "http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+detail.getF_Latitude()+","+detail.getF_Longitude());
					intent.putExtra("title","位置及周边");
					startActivity(intent);
				}

				break;
			case R.id.rl_call_phone:
				PhoneUtils.CallPhone((Activity) context, phoneArr[0]);

				break;
			case R.id.rl_backImg:
				((Activity)context).finish();
				break;
			case R.id.rl_collection:
				// The rights check runs first; on failure a dialog shows the rights message and
				// the method returns before the analytics event or any request.
				Rights rights = RightDao.getRights(PageName.BUILDING_COLLECT);
				if (!rights.isPass()) {
					ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
					return;
				}
				MobclickAgent.onEvent(context, "A_LPXQ_SC");
				if(detail!=null){
					//判断是否已经收藏
					if(detail.isIsFavorite()){
						getFav(detail.getKid(), "0");
					}else{
						getFav(detail.getKid(), "1");
					}
				}
				break;
			//楼盘套图
			case R.id.LookMorePicTv:
				// The gallery opens at position 0, and the list is passed as Serializable, so its
				// runtime type must be serializable.
				if(detail.getImageList()!=null&&detail.getImageList().size()>0){
					intent.setClass(context, ActivityImageDetailPage.class);
					intent.putExtra("id",0);
					intent.putExtra("detail", (Serializable)detail.getImageList());
					context.startActivity(intent);
				}else{
					ToastUtil.showMessage(context, "该楼盘没有楼盘套图");
				}
				break;
		}
	}

	/**
	 * Inflates one feature chip for the container in setDataView; the empty-string concatenation
	 * turns the message into text even if it is null.
	 */
	public View bottomEffect(String msg){

		//楼盘特点
		View convertView = View.inflate(context, R.layout.item_index_body_buildingdetail_buy_character, null);
		TextView item_buy_character = (TextView) convertView.findViewById(R.id.item_buy_character);
		item_buy_character.setText(""+msg);
		return convertView;
	}

	/**
	 * A logged-in user sends a GET with the broker id, type and building id, and the call gets the
	 * handler together with the kk_building_fav id that handleMessage matches; the reply is parsed
	 * as KResponseResult<String>. A logged-out user goes to the login screen, no request is sent
	 * and the icon is left unchanged.
	 */
	public void getFav(String id,String type) {
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			Map<String, String> params=new HashMap<String, String>();
			params.put("BrokerKid", UserCache.getInstance().getBrokerID());
			params.put("dataType", type);
			params.put("BuildingKid", id);
			HttpNewUtils httpPostUtils=new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSubmitFavBuilding,R.id.kk_building_fav,handler,new TypeToken<KResponseResult<String>>(){}.getType());
			HttpProxy httpProxy=new HttpProxy(httpPostUtils, params, context);
			httpProxy.httpRequest();
		}else {
			startActivity(new Intent(context,ActivityLogin.class));
		}
	}

	/**
	 *地址是否在中国国内
	 */
	public boolean judgeInChina(String address){
		// Substring match against each city name in order, returning on the first hit; a null or
		// empty address skips the loop and gives false.
		if(!StringUtil.isNull(address)){
			for (int i = 0; i < CityIdName.cityname.length; i++) {
			boolean	b = address.contains(CityIdName.cityname[i]);
				if(b){
					return true;
				}
			}
		}

		return false;
	}
}
