/*
 * Shows the detail screen for one building: it reads the building id, city and optional origin
 * flags from the launching Intent, requests the building's detail over HTTP, and when the reply
 * arrives fills every view from the returned BuildingDetail. That fill also starts a reverse
 * geocode and a nearby-buildings request. Every network reply comes back through handleMessage,
 * keyed by a resource id, and most click handlers do nothing until mBuildingDetail has been set by
 * a successful detail reply. The reverse-geocode result picks a Baidu or Google static map for the
 * preview, and later decides whether a map click opens the in-app map or a web map. Sharing takes
 * two steps: the share button builds mUrl and opens the grid, then a platform pick records the
 * share on the server, and that reply's token is appended to mUrl before the share is shown.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.activity.NearTalkActivity;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.adapter.DetailViewPagerAdapter;
import com.kakao.topbroker.adapter.NearByAdapter;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.MobclickAgentUtils;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.BuildingDetail;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.widget.ExpandableTextView;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MyHorizontalScrollview;
import com.kakao.topbroker.widget.MyListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.ShareType;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.CityIdName;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MyShareGridLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.MessageCode;
import com.telnono.main.baseplatform.vo.Platform;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.activity.ActivityImagePage;

/**
 * Implements three callbacks: item clicks on the nearby-buildings list, room-type clicks from the
 * horizontal strip, and platform picks from the share grid. View clicks wired with
 * setOnClickListener(this) land in onClick below. initData reads headTitle and btGo, so initView
 * must have run before it.
 */
public class ActivityBuildingDetail extends BaseNewActivity implements
		AdapterView.OnItemClickListener, MyHorizontalScrollview.HoseTypeCallBack,
		MyShareGridLayout.ClickCallBack {

	/**
	 * Null until a detail reply with code 0 arrives, and replaced on every reload triggered by
	 * onReceive. Click handlers check it before use.
	 */
	private BuildingDetail mBuildingDetail;
	/**
	 * Taken from the "building" Intent extra and may be null. The favorite reply creates one if
	 * needed and broadcasts it.
	 */
	public BulidingItem buliding;

	/**
	 * Read from the "buildkid" extra, with 0 as the default. It is sent in the detail, nearby,
	 * recommend and share requests and in the share URL.
	 */
	private int buildingKid;
	/**
	 * Read from the "cityid" extra. It is passed to the nearby request and to the next detail
	 * screen opened from the nearby list.
	 */
	private String city;
	private TextView address, nearby;

	private DetailViewPagerAdapter advAdapter;
	private ViewPager detailImage;

	private HeadTitle headTitle;
	private TextView commission, sell_content, sell_type_content, name, room,
			tag, price, time, image_id, phone, phoneTwo, phoneThree;
	private ImageView visitImg, renchouImg, toLookImg, lookPrizeImg, extraImg;
	private TextView visitTv, renchouTv, toLookTv, lookPrizeTv, extraTv;

	private ExpandableTextView dynamic;
	private MyListView listview;

	private NearByAdapter adapter;
	private LinearLayout building_commission_view, ll_buy_character;

	private ScrollView scrollView;

	private TextView nearby_building_title;
	private View line12;
	private RelativeLayout phone_view, feature_view, rules_view,
			phone_viewTwo, phone_viewThree;
	private Button btGo;

	/**
	 * Intent extra keys shared with the screens this one starts: ActivityBuildingDetailRule,
	 * ActivityNearbyMap and ActivityImagePage.
	 */
	public final static String DETAIL = "detail";
	public final static String TYPE = "type";
	public final static String BUY = "buy";
	public final static String RULE = "rule";
	public final static String ID = "id";
	public final static String LAT = "LAT";
	public final static String LON = "LON";
	public final static String BUILDINGNAME = "buildingname";

	private MyHorizontalScrollview myHorizontalScrollview;

	private Marker myMarker;

	/**
	 * These Kber fields are all filled from the Intent by initKberData. The demand id goes to
	 * setShareHouse, and the HX id, phone and customer id are used to open the chat after a
	 * successful send.
	 */
	private String mKberDemandId;
	private String mKberHXId;
	private String mKberPhone;
	private String mKberCustomerId;
	private boolean mKberRecBtnHide = false;
	private boolean mIsFromKber = false;

	private OnekeyShare mOks;
	private Platform mPlatform;

	private WebView webView;
	/**
	 * Set on each setDataView from the building's phone field. It stays null before the first
	 * detail arrives.
	 */
	private String[] phoneArr;

	/**
	 * Created in initData and released in onDestroy. setDataView calls it, so it must exist before
	 * the first detail reply is handled.
	 */
	private GeoCoder gc;
	private LatLng ll;
	/**
	 * Null until the reverse-geocode callback runs. judgeInChina returns false for null, so map
	 * clicks made before then take the non-China branch.
	 */
	private String reverseAddress;

	private boolean isMap = true;

	/**
	 * The share link. It is rebuilt by the share button and gets a "&shareResult=" token from each
	 * successful share-count reply.
	 */
	private String mUrl;
	private String mShareResult;
	/**
	 * The id of the platform picked in the share grid. The share-count reply uses it to choose
	 * between the chat screen, no action, or the normal share.
	 */
	private int mSourceId;

	private MyShareGridLayout myShareGridLayout;

	/**
	 * Receives the Baidu geocoder's results. Only reverse geocoding is requested from this screen.
	 */
	public class MyReverCodeListener implements OnGetGeoCoderResultListener {

		/**
		 * 反地理位置编码的回调函数 地理位置转说明信息
		 */

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// Kept so that later map clicks can choose between the in-app map and the web map
			// without geocoding again.
			reverseAddress = result.getAddress();
			// Baidu's static image takes longitude first and Google's takes latitude first. For
			// example, lat 30.27 and lon 120.15 give Baidu center "120.15,30.27" and Google center
			// "30.27,120.15".
			if (judgeInChina(reverseAddress)) {
				webView.setVisibility(View.VISIBLE);
				String url = "http://api.map.baidu.com/staticimage?center="
						+ mBuildingDetail.getF_Longitude() + ","
						+ mBuildingDetail.getF_Latitude()
						+ "&width=355&height=136&zoom=11&markers="
						+ mBuildingDetail.getF_Longitude() + ","
						+ mBuildingDetail.getF_Latitude() + "&label=";

				buildingPosition(mBuildingDetail.getF_Latitude(),
						mBuildingDetail.getF_Longitude(), url);
			} else {
				String url = "http://maps.google.cn/maps/api/staticmap?center="
						+ mBuildingDetail.getF_Latitude()
						+ ","
						+ mBuildingDetail.getF_Longitude()
						+ "&size=355x136&zoom=13&markers="
						+ mBuildingDetail.getF_Latitude()
						+ ","
						+ mBuildingDetail.getF_Longitude() + "&sensor=false";
				webView.setVisibility(View.VISIBLE);
				buildingPosition(mBuildingDetail.getF_Latitude(),
						mBuildingDetail.getF_Longitude(), url);
			}
		}

		/**
		 * Left empty because no forward geocode is ever started here.
		 */
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}
	}

	/**
	 * Sets btGo's label and visibility from the Kber extras, so btGo must already be bound by
	 * initView. A later setDataView can still replace the label when the building is not open for
	 * recommendation.
	 */
	private void initKberData() {
		Intent intent = getIntent();
		mIsFromKber = intent.getBooleanExtra("IsFromKber", false);
		mKberRecBtnHide = intent.getBooleanExtra("IsRecommendBtnHide", false);
		mKberDemandId = intent.getStringExtra("demandId");
		mKberHXId = intent.getStringExtra("userHXname");
		mKberPhone = intent.getStringExtra("kberPhone");
		mKberCustomerId = intent.getStringExtra("kberId");
		if (mIsFromKber) {
			btGo.setText(getString(R.string.kber_send_to_customer));
		} else {
			btGo.setText(getString(R.string.recommend_customers));
		}

		if (mKberRecBtnHide) {
			btGo.setVisibility(View.GONE);
		} else {
			btGo.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sends the shown building to the Kber buyer demand. houseType "1" is sent for a building. The
	 * reply arrives as set_share_house, where the code set here with setIgnoreCode is treated the
	 * same as success.
	 */
	public void setShareHouse() {
		if (mBuildingDetail == null) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("buyDemandId", mKberDemandId);
		params.put("houseType", "1");
		params.put("houseId", mBuildingDetail.getKid());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance().setShareHouse,
				R.id.set_share_house, handler,
				new TypeToken<KResponseResult<Boolean>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		httpPostUtils
				.setIgnoreCode(MessageCode.ERR_KBER_SENT_HOUSE_TWO);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpGatewayRequest();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_building_detail);
		// Turns off the base class's swipe-back gesture for this screen.
		getmSwipeBackLayout().setEnableGesture(false);
	}

	@Override
	protected void initView() {
		MobclickAgent.onEvent(context, "A_JX_LPXQ");
		headTitle = ((HeadTitle) findViewById(R.id.common_title_head));

		detailImage = ((ViewPager) findViewById(R.id.building_detail_image));
		// The image pager is 0.624 of the screen width tall. For example, a width of 1080 px gives
		// 673.92, which the int cast makes 673.
		float ViewPaperHeight = 0.624f * ScreenUtil.getDisplayWidth();
		detailImage.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) ViewPaperHeight));
		advAdapter = new DetailViewPagerAdapter(this);
		detailImage.setAdapter(advAdapter);
		commission = ((TextView) findViewById(R.id.building_detail_commission));
		name = ((TextView) findViewById(R.id.building_detail_name));
		room = ((TextView) findViewById(R.id.building_detail_room));
		tag = ((TextView) findViewById(R.id.building_detail_tag));
		price = ((TextView) findViewById(R.id.building_detail_price_value));
		time = ((TextView) findViewById(R.id.building_detail_time_value));

		building_commission_view = (LinearLayout) findViewById(R.id.building_commission_view);
		myHorizontalScrollview = (MyHorizontalScrollview) findViewById(R.id.building_detail_recycler);
		myHorizontalScrollview.setCallBack(this);
		image_id = ((TextView) findViewById(R.id.image_id));

		scrollView = (ScrollView) findViewById(R.id.detail_scrollview);

		detailImage
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageScrollStateChanged(int state) {
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					// The counter is 1-based. Page position 0 of a 5-image list shows 1 and 5
					// through the image_number format.
					public void onPageSelected(int position) {
						image_id.setText(String.format(getResources().getString(
								R.string.image_number), position + 1, mBuildingDetail.getImageList().size()));
					}
				});
		toLookImg = (ImageView) findViewById(R.id.toLookImg);
		toLookTv = (TextView) findViewById(R.id.toLookTv);
		lookPrizeImg = (ImageView) findViewById(R.id.lookPrizeImg);
		lookPrizeTv = (TextView) findViewById(R.id.lookPrizeTv);
		visitImg = (ImageView) findViewById(R.id.visitImg);
		visitTv = (TextView) findViewById(R.id.visitTv);
		renchouImg = (ImageView) findViewById(R.id.renchouImg);
		renchouTv = (TextView) findViewById(R.id.renchouTv);
		extraImg = (ImageView) findViewById(R.id.extraImg);
		extraTv = (TextView) findViewById(R.id.extraTv);

		dynamic = ((ExpandableTextView) findViewById(R.id.building_detail_dynamic_value));
		phone = ((TextView) findViewById(R.id.building_detail_phone));
		phoneTwo = ((TextView) findViewById(R.id.building_detail_phoneTwo));
		phoneThree = ((TextView) findViewById(R.id.building_detail_phoneThree));

		sell_content = ((TextView) findViewById(R.id.building_detail_feature_content));
		sell_type_content = ((TextView) findViewById(R.id.building_detail_house_type_content));
		address = ((TextView) findViewById(R.id.building_detail_address));

		// Each listener set to this from here down is handled by the switch in onClick.
		address.setOnClickListener(this);

		nearby = ((TextView) findViewById(R.id.building_perimeter));
		nearby.setOnClickListener(this);

		phone_view = (RelativeLayout) findViewById(R.id.phone_view);
		phone_view.setOnClickListener(this);

		phone_viewTwo = (RelativeLayout) findViewById(R.id.phone_viewTwo);
		phone_viewTwo.setOnClickListener(this);

		phone_viewThree = (RelativeLayout) findViewById(R.id.phone_viewThree);
		phone_viewThree.setOnClickListener(this);

		feature_view = (RelativeLayout) findViewById(R.id.feature_view);
		feature_view.setOnClickListener(this);

		rules_view = (RelativeLayout) findViewById(R.id.rules_view);
		rules_view.setOnClickListener(this);

		btGo = (Button) findViewById(R.id.button_go);
		btGo.setOnClickListener(this);

		listview = (MyListView) findViewById(R.id.listview);
		adapter = new NearByAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		ll_buy_character = (LinearLayout) findViewById(R.id.ll_buy_character);

		nearby_building_title = (TextView) findViewById(R.id.nearby_building_title);

		line12 = findViewById(R.id.line12);

		name.setFocusableInTouchMode(true);
		name.setFocusable(true);
		name.requestFocus();

		webView = (WebView) findViewById(R.id.web_view);

		myShareGridLayout = (MyShareGridLayout) findViewById(R.id.share_grid);
		myShareGridLayout.setClickCallBack(this);

	}

	/**
	 * Fills the screen from mBuildingDetail and must only be called after it is set. It runs again
	 * on every reload, so it clears or overwrites what an earlier run put on screen, apart from
	 * the phone rows noted below.
	 */
	public void setDataView() {

		// The counter text is only set when there are images, but the adapter always gets the
		// list, including null or empty.
		if (mBuildingDetail.getImageList() != null
				&& mBuildingDetail.getImageList().size() > 0) {
			image_id.setText(String.format(
					getResources().getString(R.string.image_number), 1,
					mBuildingDetail.getImageList().size()));
		}

		advAdapter.setList(mBuildingDetail.getImageList());
		advAdapter.notifyDataSetChanged();

		building_commission_view.setVisibility(View.VISIBLE);
		// The commission is shown only when the user is logged in and has a store bound. A company
		// kid that is empty or "0" counts as unbound, and users who are not logged in see a
		// registration prompt instead.
		if (PreferencesUtil.getInstance(this).getLoginTag()) {
			// 登录后
			if (StringUtil.isNull(UserCache.getInstance().getUser()
					.getF_BrokerCompanyKid())
					|| "0".equals(UserCache.getInstance().getUser()
							.getF_BrokerCompanyKid())) {// 没绑定门店
				commission.setText("请绑定门店");
			} else {
				commission.setText(mBuildingDetail.getCommission());
			}
		} else {
			// 登录前
			commission.setText(getResources().getString(R.string.registered_see));
		}
		name.setText((mBuildingDetail.getF_Title()));
		headTitle.setTitleTvString(StringUtil.subMyString(
				mBuildingDetail.getF_Title(), 8));
		if (!StringUtil.isNull(mBuildingDetail.getF_WeiXinBuildingType())) {
			room.setVisibility(View.VISIBLE);
			room.setText(mBuildingDetail.getF_WeiXinBuildingType());
		} else {
			room.setVisibility(View.GONE);
		}

		// Cleared first so that a reload does not add the tags twice. For example, a style of
		// "A,B" adds two tag views at indexes 0 and 1.
		ll_buy_character.removeAllViews();
		if (!StringUtil.isNull(mBuildingDetail.getF_BuildingStyle())) {

			String styles[] = mBuildingDetail.getF_BuildingStyle().split(",");
			for (int i = 0; i < styles.length; i++) {
				View view = bottomEffect(styles[i]);
				ll_buy_character.addView(view, i);
			}
		}

		price.setText(String.format(
				getResources().getString(R.string.building_price),
				mBuildingDetail.getF_WeiXinAvgPriceRemark()));

		time.setText(String.format(
				getResources().getString(R.string.house_from),
				mBuildingDetail.getF_BeginTime(),
				mBuildingDetail.getF_EndTime()));

		// Each of the five incentive rows below follows the same rule: when state is true, the row
		// gets the action icon and orange text; otherwise it gets the gray icon and gray text. The
		// content text is shown either way.
		if (mBuildingDetail.getBeExcessPrizeList().isState()) {
			extraImg.setImageResource(R.drawable.tagaction);
			extraTv.setText(mBuildingDetail.getBeExcessPrizeList().getContent());
			extraTv.setTextColor(getResources().getColorStateList(
					R.color.color_ffa41b));
		} else {
			extraImg.setImageResource(R.drawable.features_ico02);
			extraTv.setText(mBuildingDetail.getBeExcessPrizeList().getContent());
			extraTv.setTextColor(getResources().getColorStateList(
					R.color.gray_999));
		}
		if (mBuildingDetail.getLookList().isState()) {
			toLookImg.setImageResource(R.drawable.tagaction);
			toLookTv.setText(mBuildingDetail.getLookList().getContent());
			toLookTv.setTextColor(getResources()
					.getColor(R.color.color_ffa41b));
		} else {
			toLookImg.setImageResource(R.drawable.features_ico02);
			toLookTv.setText(mBuildingDetail.getLookList().getContent());
			toLookTv.setTextColor(getResources().getColor(R.color.gray_999));
		}
		// 带看后发红包
		if (mBuildingDetail.getBeLookPrizeList().isState()) {
			lookPrizeImg.setImageResource(R.drawable.tagaction);
			lookPrizeTv
					.setText(mBuildingDetail.getBeLookPrizeList().getContent());
			lookPrizeTv.setTextColor(getResources().getColorStateList(
					R.color.color_ffa41b));
		} else {
			lookPrizeImg.setImageResource(R.drawable.features_ico02);
			lookPrizeTv
					.setText(mBuildingDetail.getBeLookPrizeList().getContent());
			lookPrizeTv.setTextColor(getResources().getColorStateList(
					R.color.gray_999));
		}
		// 来访天数
		if (mBuildingDetail.getComeDayList().isState()) {
			visitImg.setImageResource(R.drawable.tagaction);
			visitTv.setText(mBuildingDetail.getComeDayList().getContent());
			visitTv.setTextColor(getResources().getColorStateList(
					R.color.color_ffa41b));
		} else {
			visitImg.setImageResource(R.drawable.features_ico02);
			visitTv.setText(mBuildingDetail.getComeDayList().getContent());
			visitTv.setTextColor(getResources().getColorStateList(
					R.color.gray_999));
		}
		if (mBuildingDetail.getBeTicketPrizeList().isState()) {
			renchouImg.setImageResource(R.drawable.tagaction);
			renchouTv
					.setText(mBuildingDetail.getBeTicketPrizeList().getContent());
			renchouTv.setTextColor(getResources().getColorStateList(
					R.color.color_ffa41b));
		} else {
			renchouImg.setImageResource(R.drawable.features_ico02);
			renchouTv
					.setText(mBuildingDetail.getBeTicketPrizeList().getContent());
			renchouTv.setTextColor(getResources().getColorStateList(
					R.color.gray_999));
		}

		// build_activity activity
		if (TextUtils.isEmpty(mBuildingDetail.getF_Activity())) {
			dynamic.setText((getResources()
					.getString(R.string.house_activity_no)));
		} else {
			dynamic.setText((mBuildingDetail.getF_Activity()));
		}
		// Splits on every run of characters that are neither digits nor '-', so
		// "0571-88886666/13800000000" gives two numbers; a leading label is dropped first. Only one
		// to three parts are shown; any other count leaves every phone row as the layout set it.
		phoneArr = PhoneUtils.splitPhones(mBuildingDetail.getF_Phone());

		// Only the second and third rows are made visible here. Nothing in this method hides them
		// again.
		if (phoneArr.length == 1) {
			phone.setText(String.format(
					getResources().getString(R.string.building_phone), phoneArr[0]));
		} else if (phoneArr.length == 2) {
			phone.setText(String.format(
					getResources().getString(R.string.building_phone), phoneArr[0]));
			phoneTwo.setText(StringUtil.nullOrString(phoneArr[1]));
			phone_viewTwo.setVisibility(View.VISIBLE);
		} else if (phoneArr.length == 3) {
			phone.setText(String.format(
					getResources().getString(R.string.building_phone), phoneArr[0]));
			phoneTwo.setText(StringUtil.nullOrString(phoneArr[1]));
			phone_viewTwo.setVisibility(View.VISIBLE);
			phoneThree.setText(StringUtil.nullOrString(phoneArr[2]));
			phone_viewThree.setVisibility(View.VISIBLE);
		}
		if (!StringUtil.isNull(mBuildingDetail.getSellContent()
				.getBuildingIntroduction())) {
			sell_content.setVisibility(View.VISIBLE);
			sell_content.setText((mBuildingDetail.getSellContent()
					.getBuildingIntroduction()));
		} else {
			sell_content.setVisibility(View.GONE);
		}

		if (!StringUtil.isNull(mBuildingDetail.getF_WeiXinRoomRemark())) {
			sell_type_content.setVisibility(View.VISIBLE);
			sell_type_content.setText((mBuildingDetail.getF_WeiXinRoomRemark()));
		} else {
			sell_type_content.setVisibility(View.GONE);
		}
		// The room-type strip is shown only when the list is non-null. An empty list is still
		// passed to the strip.
		if (mBuildingDetail.getRoomTypes() != null) {
			myHorizontalScrollview.setVisibility(View.VISIBLE);
			myHorizontalScrollview.notifyDataSetChanged(mBuildingDetail
					.getRoomTypes());
		}

		if (!StringUtil.isNull(mBuildingDetail.getF_Address())) {
			address.setVisibility(View.VISIBLE);
			address.setText(String.format(getString(R.string.house_address),
					mBuildingDetail.getF_Address()));
		} else {
			address.setVisibility(View.GONE);
		}
		if (!StringUtil.isNull(mBuildingDetail.getSellContent()
				.getBuildingTraffic())) {
			nearby.setVisibility(View.VISIBLE);
			nearby.setText(String.format(getString(R.string.house_perimeter),
					mBuildingDetail.getSellContent().getBuildingTraffic()));
		} else {
			nearby.setVisibility(View.GONE);
		}

		// 经纬度都大于0
		if (mBuildingDetail.getF_Latitude() > 0
				&& mBuildingDetail.getF_Longitude() > 0) {
			ll = new LatLng(mBuildingDetail.getF_Latitude(),
					mBuildingDetail.getF_Longitude());
			// 反地理编码查询
			gc.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		}

		if (mBuildingDetail.isIsFavorite()) {
			headTitle.setBtnOther(R.drawable.ico_collect_blue_pre);
		} else {
			headTitle.setBtnOther(R.drawable.ico_collect_blue);
		}

		// This overrides the label chosen by initKberData, including the Kber label, whenever the
		// building does not allow the next step.
		if (!mBuildingDetail.isF_WeiXinIsNext()) {
			btGo.setText(getResources().getString(R.string.next_customers));
		}

		// The nearby-buildings request is sent once per detail fill, using the same buildingKid
		// and city.
		getNearbyBuliding();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the geocoder created in initData before the base class tears down.
		isMap = false;
		if (gc != null) {
			gc.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void initData() {
		// The title from the Intent is shown at once and replaced when the detail arrives. The
		// detail request is sent before gc exists, and setDataView depends on gc when that reply
		// is handled.
		buildingKid = getIntent().getIntExtra("buildkid", 0);
		buliding = (BulidingItem) getIntent().getSerializableExtra("building");
		city = getIntent().getStringExtra("cityid");
		headTitle.setTitleTvString(StringUtil.subMyString(
				getIntent().getStringExtra("title"), 8));
		getBulidingDetail();
		new MKOLSearchRecord();
		gc = GeoCoder.newInstance();
		gc.setOnGetGeoCodeResultListener(new MyReverCodeListener());

		MobclickAgent.onEvent(context, "building_click");

		// Runs last, after initView has bound btGo.
		initKberData();
	}

	@Override
	protected void setListener() {

		headTitle.setOtherBtn2Bg(R.drawable.share_selector,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sharing needs a logged-in broker, because the link includes the broker
						// id. When the user is not logged in, this opens the login screen instead.
						if (!PreferencesUtil.getInstance(context)
								.getLoginTag()) {
							Intent intent = new Intent(context,
									ActivityLogin.class);
							ActivityManager.getManager().goTo(
									ActivityBuildingDetail.this, intent);
							return;
						}
						if (mBuildingDetail == null) {
							return;
						}
						HouseInfo houseInfo = new HouseInfo();
						houseInfo
								.setSimpleDescribe(mBuildingDetail
										.getSellContent()
										.getBuildingIntroduction());
						houseInfo.setHouseName(mBuildingDetail.getF_Title());
						houseInfo.setHouseArea(mBuildingDetail
								.getSellContent().getBuildArea());
						houseInfo.setHouseClass(1);
						houseInfo.setHousePicture(mBuildingDetail.getF_Logo());
						houseInfo.setHousePrice(mBuildingDetail
								.getF_WeiXinAvgPriceRemark());
						houseInfo.setHouseId(buildingKid + "");
						String SimpleDescribe = mBuildingDetail
								.getSellContent().getBuildingIntroduction();
						// When there is no introduction, the building title is used as the share
						// description.
						if (TextUtils.isEmpty(SimpleDescribe)) {
							SimpleDescribe = mBuildingDetail.getF_Title();
						}
						// The "kid=" is appended directly, so HTTP_SHARE_PAGE must already end in
						// '?' or '&'. For example, kid 123 and broker 456 give
						// "...kid=123&bid=456". mUrl is rebuilt only here, and each share reply
						// puts its token on it in place of an earlier one, so this button must be
						// pressed before any share reply arrives.
						mUrl = ConfigMe.getInstance().HTTP_SHARE_PAGE
								+ "kid="
								+ buildingKid
								+ "&bid="
								+ UserCache.getInstance().getBrokerID();
						MobclickAgent.onEvent(context, "A_LPXQ_FX");
						myShareGridLayout.setShareParams(
								mBuildingDetail.getF_Title(), SimpleDescribe,
								mBuildingDetail.getF_Logo(), mUrl);
						myShareGridLayout
								.setTypeFrom(ShareType.ShareFrom.BuildingDetail
										.getValue());
						// Shows or hides the share grid. Picking a platform there calls onMyClick.
						myShareGridLayout.toggle();

					}
				});
		headTitle.setOtherBtnBg(R.drawable.ico_collect_blue, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without the collect right, only the rights message is shown. Otherwise, dataType
				// "0" removes the favorite and "1" adds it, based on the current flag.
				Rights rights = RightDao.getRights(PageName.BUILDING_COLLECT);
				if (!rights.isPass()){
					ToastUtil.freeBrokerTipDialog(context,rights.getMessage());
				}else {
					MobclickAgent.onEvent(context, "A_LPXQ_SC");
					// 收藏
					if (mBuildingDetail != null) {
						if (mBuildingDetail.isIsFavorite()) {
							getFav(mBuildingDetail.getKid(), "0");
						} else {
							getFav(mBuildingDetail.getKid(), "1");
						}
					}
				}

			}
		});

		// The near-view and map-text clicks join the map branch in onClick.
		findViewById(R.id.building_detail_near).setOnClickListener(this);
		findViewById(R.id.tv_web_view).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * Command 2 from the broadcast bus reloads the detail, which runs setDataView again when the
	 * reply arrives.
	 */
	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		case 2:
			// 刷新楼盘详情
			getBulidingDetail();
			break;
		}

	}

	/**
	 * 获取楼盘详细基本数据
	 */
	public void getBulidingDetail() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BrokerKid", UserCache.getInstance().getBrokerID());
		params.put("BuildingKid", buildingKid + "");

		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getNewBulidingDetail,
				R.id.kk_building_detail, handler,
				new TypeToken<KResponseResult<BuildingDetail>>() {
				}.getType());
		com.kakao.topbroker.proxy.HttpProxy httpProxy = new com.kakao.topbroker.proxy.HttpProxy(
				httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	/**
	 * 收藏楼盘(加入收藏夹)
	 */
	public void getFav(String id, String type) {
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("BrokerKid", UserCache.getInstance().getBrokerID());
			params.put("dataType", type);
			params.put("BuildingKid", id);

			HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
					HttpRequest.HttpMethod.GET, ConfigMe.getInstance()
							.getSubmitFavBuilding, R.id.kk_building_fav,
					handler, new TypeToken<KResponseResult<String>>() {
					}.getType());
			com.kakao.topbroker.proxy.HttpProxy httpProxy = new com.kakao.topbroker.proxy.HttpProxy(
					httpPostUtils, params, context);
			httpProxy.httpRequest();
		} else {
			Intent intent_login = new Intent(ActivityBuildingDetail.this,
					ActivityLogin.class);

			ActivityManager.getManager().goTo(ActivityBuildingDetail.this,
					intent_login);

		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dispatches each reply by the request id given to HttpNewUtils. It always returns false.
		switch (msg.what) {
		case R.id.kk_building_detail:
			KResponseResult<BuildingDetail> detailresult = (KResponseResult<BuildingDetail>) msg.obj;
			// Only code 0 replaces the detail. Any other reply keeps the screen as it was.
			if (detailresult != null && detailresult.getCode() == 0) {
				mBuildingDetail = detailresult.getData();
				setDataView();
			}
			break;
		case R.id.kk_building_fav:
			KResponseResult fav = (KResponseResult) msg.obj;
			if (fav != null && fav.getCode() == 0) {
				// The flag is flipped locally instead of reloading the detail. The item is then
				// broadcast with what 200 and cmd 203, so other screens listening on TViewWatcher
				// can update their favorite state.
				mBuildingDetail.setIsFavorite(!mBuildingDetail.isIsFavorite());
				if (mBuildingDetail.isIsFavorite()) {
					headTitle.setBtnOther(R.drawable.ico_collect_blue_pre);
				} else {
					headTitle.setBtnOther(R.drawable.ico_collect_blue);
				}

				if (buliding == null) {
					buliding = new BulidingItem();
				}
				buliding.setIsAgr(mBuildingDetail.isIsFavorite());
				// 楼盘收藏列表在次页面也做收藏
				BaseResponse response = new BaseResponse();
				response.setWhat(200);
				response.setCmd(203);
				response.setData(buliding);
				TViewWatcher.newInstance().notifyAll(response);
			}
			break;
		case R.id.set_share_house:
			KResponseResult shResult = (KResponseResult) msg.obj;
			if (shResult != null) {
				// Code 0 and the already-sent code are both handled as success: 10086 is broadcast
				// and the chat with the Kber user is opened.
				if (shResult.getCode() == 0
						|| shResult.getCode() == MessageCode.ERR_KBER_SENT_HOUSE_TWO) {
					BaseResponse response = new BaseResponse();
					response.setWhat(10086);
					response.setCmd(10086);
					TViewWatcher.newInstance().notifyAll(response);
					handleShareHouseResult();
				}
			}
			break;
		case R.id.share_count:
			KResponseResult shareResult = (KResponseResult) msg.obj;
			if (shareResult != null) {
				// success
				if (shareResult.getCode() == 0) {
					mShareResult = (String) shareResult.getData();
					if (!StringUtil.isNullOrEmpty(mShareResult)) {
						// Any earlier token is cut off before the new one is added. For example,
						// "...&bid=456&shareResult=abc" with the new token "xyz" becomes
						// "...&bid=456&shareResult=xyz".
						int shareIdx = mUrl.indexOf("&shareResult=");
						if (shareIdx >= 0) {
							mUrl = mUrl.substring(0, shareIdx);
						}
						mUrl = mUrl + "&shareResult=" + mShareResult;
						// For XGFriends, the building is sent as a HouseInfo to NearTalkActivity.
						// For XGClub, nothing happens. Every other platform shows the share with
						// the tokened mUrl.
						if (mSourceId == ShareType.SharePlatform.XGFriends
								.getValue()) {
							HouseInfo houseInfo = new HouseInfo();
							houseInfo
									.setSimpleDescribe(mBuildingDetail
											.getSellContent()
											.getBuildingIntroduction());
							houseInfo.setHouseName(mBuildingDetail.getF_Title());
							houseInfo.setHouseArea(mBuildingDetail
									.getSellContent().getBuildArea());
							houseInfo.setHouseClass(1);
							houseInfo.setHousePicture(mBuildingDetail
									.getF_Logo());
							houseInfo.setHousePrice(mBuildingDetail
									.getF_WeiXinAvgPriceRemark());
							houseInfo.setHouseId(buildingKid + "");
							Intent intent = new Intent();
							intent.putExtra("source", "buildingshare");
							intent.putExtra("houseInfo", houseInfo);
							intent.setClass(context, NearTalkActivity.class);
							startActivity(intent);
						} else if (mSourceId == ShareType.SharePlatform.XGClub
								.getValue()) {

						} else {

							myShareGridLayout.setmUrl(mUrl);
							myShareGridLayout.showShare(false,
									mPlatform.getName());
						}
					}
				}
			}
			break;
		case R.id.tb_nearby_building:
			KResponseResult result = (KResponseResult) msg.obj;
			// The list is filled only when handleResult accepts the reply, the code is 0 and the
			// list is non-empty. In that case the nearby title and divider are shown as well.
			if (handleResult(result)) {
				if (result.getCode() == 0) {
					List<BulidingItem> itemRes = (List<BulidingItem>) result
							.getData();
					if (itemRes != null && itemRes.size() > 0) {
						building_commission_view.setVisibility(View.VISIBLE);
						nearby_building_title.setVisibility(View.VISIBLE);
						line12.setVisibility(View.VISIBLE);
						adapter.setList(itemRes);
						// The height is fixed after the list is set because this ListView sits
						// inside a ScrollView.
						setListViewHeightBasedOnChildren(listview);
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;

		}

		return false;
	}

	private void handleShareHouseResult() {
		// Without an HX id or loaded detail, this only shows a toast telling the user to contact
		// support.
		if (StringUtil.isNull(mKberHXId) || mBuildingDetail == null) {
			ToastUtils.showMessage(context, "环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
			return;
		}
		HouseInfo houseInfo = new HouseInfo();
		houseInfo.setHouseId(mBuildingDetail.getKid());
		houseInfo.setHouseName(mBuildingDetail.getF_Title());
		houseInfo.setHousePrice(mBuildingDetail.getF_WeiXinAvgPrice());
		houseInfo.setHouseClass(1);
		if (!StringUtil.isNull(mBuildingDetail.getF_Logo())) {
			houseInfo.setHousePicture(mBuildingDetail.getF_Logo());
		}
		houseInfo.setSimpleDescribe(mBuildingDetail.getSellContent()
				.getBuildingIntroduction());
		// The house card is sent before the chat opens. The customer id extra is parsed as an int
		// for the chat screen.
		KberMessageSendHelper.sendKberHouseMessage(mKberHXId, houseInfo);
		ChatActivity.startChatWithKberUser(this, mKberHXId,
				Integer.parseInt(mKberCustomerId), mKberPhone);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rules_view:
			// Opening the rules needs a login. The rules screen gets the whole detail with TYPE
			// set to RULE, while the feature view below sends BUY.
			if (!PreferencesUtil.getInstance(context).getLoginTag()) {
				Intent intent_login = new Intent(this, ActivityLogin.class);
				ActivityManager.getManager().goTo(this, intent_login);
				break;
			}
			if (mBuildingDetail != null) {
				MobclickAgent.onEvent(context, "A_LPXQ_TJGZ");
				intent.setClass(this, ActivityBuildingDetailRule.class);
				intent.putExtra(DETAIL, (Serializable) mBuildingDetail);
				intent.putExtra(TYPE, RULE);
				startActivity(intent);
			}
			break;
		case R.id.phone_view:
			// Each phone row dials the matching entry split out by setDataView.
			if (phoneArr != null) {
				PhoneUtils.CallPhone(this, phoneArr[0]);
			}
			break;
		case R.id.phone_viewTwo:
			PhoneUtils.CallPhone(this, phoneArr[1]);
			break;
		case R.id.phone_viewThree:
			PhoneUtils.CallPhone(this, phoneArr[2]);
			break;
		case R.id.feature_view:
			if (mBuildingDetail != null) {
				intent.setClass(this, ActivityBuildingDetailRule.class);
				intent.putExtra(DETAIL, (Serializable) mBuildingDetail);
				intent.putExtra(TYPE, BUY);
				startActivity(intent);
			}
			break;
		case R.id.building_detail_near:
		case R.id.building_detail_address:
		case R.id.tv_web_view:
		case R.id.building_perimeter:
		case R.id.mapViewImg:
			MobclickAgent.onEvent(context, "A_LPXQ_WZZB");
			// When the geocoded address names a known city, ActivityNearbyMap opens; it gets the
			// coordinates and title only if the detail is loaded. Otherwise, once the detail is
			// loaded, a Google map query for "lat,lon" opens in ActivityWebView.
			if (judgeInChina(reverseAddress)) {// 国内
				intent.setClass(this, ActivityNearbyMap.class);
				if (mBuildingDetail != null) {
					intent.putExtra(LAT, mBuildingDetail.getF_Latitude());
					intent.putExtra(LON, mBuildingDetail.getF_Longitude());
					intent.putExtra(BUILDINGNAME, mBuildingDetail.getF_Title());
				}
				startActivity(intent);
			} else if (mBuildingDetail != null) {// 国外
				intent.setClass(context, ActivityWebView.class);

				String url = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
						+ mBuildingDetail.getF_Latitude()
						+ "," + mBuildingDetail.getF_Longitude();
				intent.putExtra("url", url);
				intent.putExtra("title", "位置及周边");
				startActivity(intent);
			}
			break;
		case R.id.button_go:
			// A Kber visit sends the building to the buyer. Otherwise a logged-in user is sent to
			// ActivityRecommendCustomer, only when the building allows the next step, with a
			// BulidingItem built from the detail.
			if (mIsFromKber) {
				setShareHouse();
			} else {
				if (PreferencesUtil.getInstance(null).getLoginTag()) {
					if (mBuildingDetail != null) {

						if (mBuildingDetail.isF_WeiXinIsNext()) {
							BulidingItem bulidingItem = new BulidingItem();

							bulidingItem.setF_Title(mBuildingDetail.getF_Title()
									+ "");
							bulidingItem.setCommission(mBuildingDetail
									.getCommission() + "");
							bulidingItem
									.setF_WeiXinBuildingType(mBuildingDetail
											.getF_WeiXinBuildingType());
							bulidingItem.setIsAgr(mBuildingDetail
									.isIsFavorite());
							bulidingItem.setKid(buildingKid);
							MobclickAgent.onEvent(context, "A_LPXQ_TJKH");
							intent.setClass(this,
									ActivityRecommendCustomer.class);
							intent.putExtra("building",
									bulidingItem);
							startActivity(intent);
						}
					}
				} else {
					Intent intent_login = new Intent(ActivityBuildingDetail.this,
							ActivityLogin.class);
					ActivityManager.getManager().goTo(ActivityBuildingDetail.this,
							intent_login);

				}

			}
			break;
		}

	}

	/**
	 * Requests buildings near this one in the same city, with no loading indicator. The reply
	 * arrives as tb_nearby_building.
	 */
	public void getNearbyBuliding() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BrokerKid", UserCache.getInstance().getBrokerID());
		params.put("BuildingKid", buildingKid + "");
		params.put("CityKid", city);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getNearByBuliding,
				R.id.tb_nearby_building, handler,
				new TypeToken<KResponseResult<List<BulidingItem>>>() {
				}.getType());
		httpPostUtils.setLoading(false);
		com.kakao.topbroker.proxy.HttpProxy httpProxy = new com.kakao.topbroker.proxy.HttpProxy(
				httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	/**
	 * Opens the tapped building in a new copy of this screen, then finishes this one, so moving
	 * through nearby buildings replaces the screen instead of stacking it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgentUtils.onEvent(context,"A_LPXQ_FJLB",
				((BulidingItem) listview.getAdapter().getItem(position)).getKid() + "");
		Intent intent = new Intent();
		intent.setClass(this, ActivityBuildingDetail.class);
		intent.putExtra("buildkid",
				((BulidingItem) listview.getAdapter().getItem(position))
						.getKid());
		intent.putExtra("title",
				((BulidingItem) listview.getAdapter().getItem(position))
						.getF_Title());
		intent.putExtra("building",
				(BulidingItem) listview.getAdapter().getItem(position));
		intent.putExtra("cityid", city);
		startActivity(intent);
		this.finish();
	}

	/* 重新计算listview的高度，解决scrollview嵌套listview的冲突 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is measured with MeasureSpec 0, which is UNSPECIFIED, so it reports its natural
		// height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. The only
		// caller here runs it after a non-empty list is set.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Opens the room-type image pager at the tapped position, passing the whole room-type list.
	 */
	@Override
	public void onHouseTypeClick(int position) {

		Intent intent = new Intent();
		intent.setClass(this, ActivityImagePage.class);
		intent.putExtra(ID, position);
		intent.putExtra(DETAIL, (Serializable) mBuildingDetail.getRoomTypes());
		startActivity(intent);
	}

	/**
	 * Inflates one building-style tag with no parent. setDataView adds it to ll_buy_character.
	 */
	public View bottomEffect(String msg) {
		View convertView = getLayoutInflater().inflate(
				R.layout.item_index_body_buildingdetail_buy_character, null);

		TextView itemBuyCharacter = (TextView) convertView
				.findViewById(R.id.item_buy_character);
		itemBuyCharacter.setText(msg + "");

		return convertView;
	}

	/**
	 * Loads the static map image into the preview WebView after clearing its cache. Links clicked
	 * inside it are loaded in the same view, because the client loads them and returns true.
	 */
	public void buildingPosition(double lat, double lon, String url) {
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setJavaScriptEnabled(true);

		Log.e("健康三个惹我关无法俄文无法哦", url);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 当webview发生跳转的时候 让其跳转到指定的页面
				view.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			public void onPageFinished(WebView view, String url) {
			}

		});
	}

	/**
	 * Returns true when the address contains any name in CityIdName.cityname. Null or empty
	 * addresses return false, so the caller then takes the non-China branch.
	 */
	public boolean judgeInChina(String address) {
		if (!StringUtil.isNull(address)) {
			for (int i = 0; i < CityIdName.cityname.length; i++) {
				if (address.contains(CityIdName.cityname[i])) {// 中心城区
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Stores the picked platform so that the share-count reply can decide how to finish the share,
	 * then records the share on the server.
	 */
	@Override
	public void onMyClick(Platform platform) {
		platform.getName();
		mSourceId = platform.getId();
		mPlatform = platform;
		addBuildingShare();
	}

	/**
	 * 增加楼盘分享
	 */
	private void addBuildingShare() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("buildingKid", buildingKid + "");
		params.put("shareSource", mSourceId + "");
		params.put("shareReslut", "1");// 都传递成功
		HttpNewUtils httpUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, ConfigMe.getInstance().addBuildingShare,
				R.id.share_count, handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		com.kakao.topbroker.proxy.HttpProxy httpProxy = new com.kakao.topbroker.proxy.HttpProxy(
				httpUtils, params, context);
		httpProxy.httpRequest();
	}
}
