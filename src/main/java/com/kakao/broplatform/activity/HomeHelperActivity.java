/*
 * Hosts the house-helper home screen: a single list fragment in a ViewPager, four trade-type radio
 * buttons, popup windows and a header with a QR-scan button and an orders button. The trade type
 * (1 sale, 2 lend, 3 buy, 4 apply) starts from the "tradeType" extra and is changed by the radio
 * buttons. Each change pushes the new type to the fragment and refetches the unread-order count
 * and the broker order counts. Network calls pass a request id built from a view resource and
 * this.handler to HttpNewUtils. The replies reach handleMessage, which branches on message.what,
 * so each id constant must stay distinct and match its request. The popups also act on
 * mFragments[0], which exists only after initDatas has run.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.dao.DraftsDao;
import com.kakao.broplatform.fragment.FragmentHomeHelperMain;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConstantPlat;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HelperHeadBar;
import com.kakao.broplatform.view.HomeActionWindow;
import com.kakao.broplatform.view.HomeHelperSortWindow;
import com.kakao.broplatform.view.HouseStateWindow;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.BrokerOrderNums;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHelperActivity extends BaseNewActivity {
	private HttpHandler<String> httpHandler;
	HelperHeadBar headBar;

	HomeActionWindow menuWindow;
	HomeHelperSortWindow homeHelperSortWindow;
	HouseStateWindow houseStateWindow;

	RadioButton btn_sale, btn_lend,btn_buy,btn_apply;
	Button btn_sorts, btn_refresh_all;
	private ViewPager mViewPager;
	private RelativeLayout rl_draft, rl_refresh_all, rl_sorts;
	private TextView tv_drafts_num;
	private TextView tv_house_cnt ,tv_custom_cnt,tv_cooperation_cnt;

	private FragmentPagerAdapter mAdapter;
	private String TAG_HOUSE = "house_helper";

	@Override
	protected void loadViewLayout() {
		// Besides the layout, this finds the header, pager, radio buttons and count views, because
		// initData and setListener use them later.
		setContentView(R.layout.activity_home_helper);
		headBar = (HelperHeadBar) findViewById(R.id.title_head);	
		mViewPager=(ViewPager) findViewById(R.id.id_stickynavlayout_viewpager) ;
		
		
		btn_sale = (RadioButton) findViewById(R.id.btn_sale);
		btn_lend = (RadioButton) findViewById(R.id.btn_lend);
		btn_buy = (RadioButton) findViewById(R.id.btn_buy);
		btn_apply = (RadioButton) findViewById(R.id.btn_apply);

		tv_house_cnt = (TextView) findViewById(R.id.tv_house_cnt);
		tv_custom_cnt = (TextView) findViewById(R.id.tv_custom_cnt);
		tv_cooperation_cnt = (TextView) findViewById(R.id.tv_cooperation_cnt);
		rl_refresh_all = (RelativeLayout) findViewById(R.id.rl_refresh_all);
		rl_sorts = (RelativeLayout) findViewById(R.id.rl_sorts);
	}

	@Override
	protected void initView() {
		// Records an analytics event through MobclickAgent each time the view is initialised.
		MobclickAgent.onEvent(context, "A_XGZS_LB");
		tv_drafts_num = (TextView) findViewById(R.id.tv_drafts_num);
		rl_draft = (RelativeLayout) findViewById(R.id.rl_draft);
	}

	@Override
	protected void initData() {
		headBar.setTitleTvString(getString(R.string.club_home_helper));

		// The header hides its image, shows a second right button labelled as the orders entry,
		// and shows a search image with the QR-scan background. Clicks on that image reach onClick
		// as img_search.
		headBar.setImgView(false);
		headBar.setRightBtnTwo(true);
		headBar.setRightBtnTwoString(getString(R.string.club_house_my_order));
		headBar.setSearchImg(true);
		headBar.setSearchImgAction(this);
		headBar.setSearchImgBg(R.drawable.zs_btn_scanqr);
		// Each popup gets its own listener, and every listener dismisses its window after handling
		// the click.
		menuWindow = new HomeActionWindow(this, itemsOnClick);
		homeHelperSortWindow = new HomeHelperSortWindow(this, homeHelperSortItemsOnClick);
		houseStateWindow = new HouseStateWindow(this, houseStateItemsOnClick);
		
		// initDatas must run before anything touches mFragments, because it fills the array and
		// builds the pager adapter.
		initDatas();
		
		refreshDrafts();

        // Passes the helper's temp-image directory to the recursive delete each time initData
        // runs.
        FileUtil.RecursionDeleteFile(ConstantPlat.TEMP_IMGDIR_HELPER);
	}

	/**
	 * Being public and static, this can be set from outside the class. onResume reloads the draft
	 * count only while it is true and then clears it, so one set causes one reload.
	 */
	public static boolean isDraftsRefresh = false;

	// 加载草稿数据
	private void refreshDrafts() {
		// Drafts are keyed by broker id, and the broker id used here is the cached user's phone
		// value.
		String broker_id = UserCache.getInstance().getUser().getF_Phone();
		List<AddHouseInfo> listDrafts = DraftsDao.getInstance(context).getDraftsListByBrokerId(broker_id);
		// With no drafts, whether the list is null or empty, the draft row is hidden and the count
		// text is left untouched.
		if (listDrafts == null || listDrafts.size() == 0) {
			rl_draft.setVisibility(View.GONE);
			return;
		}
		rl_draft.setVisibility(View.VISIBLE);
		int temp_drafts_num = listDrafts.size();
		// Example: three saved drafts make the row visible with the text "3".
		tv_drafts_num.setText(temp_drafts_num+"");
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();
			// Every menu button opens the add-house flow with a matching title and tradeType: sale
			// 1, lend 2, buy 3, apply 4. These are the same codes this activity uses for its own
			// tradeType.
			if (id == R.id.btn_sale || id == R.id.btn_apply || id == R.id.btn_lend || id == R.id.btn_buy) {
				Intent intent = new Intent(HomeHelperActivity.this, AddHouseFirstActivity.class);
				if (id == R.id.btn_sale) {
					intent.putExtra("title", HomeHelperActivity.this.getResources().getString(R.string.club_home_helper_sale));
					intent.putExtra("tradeType", 1);
				} else if (id == R.id.btn_apply) {
					intent.putExtra("title", HomeHelperActivity.this.getResources().getString(R.string.club_home_helper_apply));
					intent.putExtra("tradeType", 4);
				} else if (id == R.id.btn_lend) {
					intent.putExtra("title", HomeHelperActivity.this.getResources().getString(R.string.club_home_helper_lend));
					intent.putExtra("tradeType", 2);
				} else if (id == R.id.btn_buy) {
					intent.putExtra("title", HomeHelperActivity.this.getResources().getString(R.string.club_home_helper_buy));
					intent.putExtra("tradeType", 3);
				}
				// isEdit false tells AddHouseFirstActivity to create a new listing instead of
				// editing one.
				intent.putExtra("isEdit", false);
                ActivityManager.getManager().goFoResult(HomeHelperActivity.this, intent);
			}

			// The dismiss sits outside the id check, so any click inside the menu closes it.
			menuWindow.dismiss();
		}
	};

	private View.OnClickListener houseStateItemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();
			// The window index and the status sent to the fragment are equal here: all 0, valid 1,
			// my business 2, not valid 4. No option sends 3.
			if (id == R.id.rv_all) {
				mFragments[0].setHouseStatus(0);
				houseStateWindow.setTvSelectWhich(0);
			} else if (id == R.id.rv_valid) {
				mFragments[0].setHouseStatus(1);
				houseStateWindow.setTvSelectWhich(1);
			} else if (id == R.id.rv_mybusiness) {
				mFragments[0].setHouseStatus(2);
				houseStateWindow.setTvSelectWhich(2);
			} else if (id == R.id.rv_novalid) {
				mFragments[0].setHouseStatus(4);
				houseStateWindow.setTvSelectWhich(4);
			}
			houseStateWindow.dismiss();
		}
	};

	private View.OnClickListener homeHelperSortItemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();
			// Here the window index and the fragment's property type differ after the first two
			// rows. For example, shop marks index 3 but sends type 2, and building marks index 4
			// but sends type 3.
			if (id == R.id.rv_all) {
				mFragments[0].setPropertyType(0);
				homeHelperSortWindow.setTvSelectWhich(0);
			} else if (id == R.id.rv_house) {
				mFragments[0].setPropertyType(1);
				homeHelperSortWindow.setTvSelectWhich(1);
			} else if (id == R.id.rv_villa) {
				ToastUtils.showMessage(context, "未定 无相应类型", Toast.LENGTH_LONG);
				homeHelperSortWindow.setTvSelectWhich(2);
			} else if (id == R.id.rv_shop) {
				mFragments[0].setPropertyType(2);
				homeHelperSortWindow.setTvSelectWhich(3);
			} else if (id == R.id.rv_buliding) {
				mFragments[0].setPropertyType(3);
				homeHelperSortWindow.setTvSelectWhich(4);
			}
			homeHelperSortWindow.dismiss();
		}
	};
	/**
	 * mFragments has one slot per title. With the single title "home", mFragments[0] is the only
	 * fragment that the listeners and handleMessage address.
	 */
	private String[]  mTitles = new String[] {"home"};
	private FragmentHomeHelperMain[] mFragments = new FragmentHomeHelperMain[mTitles.length];
	/**
	 * This holds the current trade type, 1 to 4. It decides which bulk-refresh endpoint
	 * doAllRefresh calls and which house type a refresh reply reapplies.
	 */
	private int tradeType = 1;
	private int cId = 0;

	private void initDatas() {
		// If the extras are missing, tradeType defaults to 1 (sale) and cId to 0.
		tradeType = getIntent().getIntExtra("tradeType", 1);
		cId = getIntent().getIntExtra("CId", 0);

		for (int i = 0; i < mTitles.length; i++) {
			FragmentHomeHelperMain fragmentHomeHelperMain = FragmentHomeHelperMain.newInstance(mTitles[i]);
			mFragments[i] = fragmentHomeHelperMain;
		}
		// The adapter serves fragments straight from mFragments, so its page count always equals
		// mTitles.length.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments[position];
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);

		// Only the buy type is preselected in code. It checks btn_buy, clears btn_sale and passes
		// cId to the fragment; other types keep the layout's default check state.
		if (tradeType == 3) {
			btn_buy.setChecked(true);
			btn_sale.setChecked(false);
			mFragments[0].setHouseCid(cId);
		}
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		findViewById(R.id.iv_add_home).setOnClickListener(this);
		btn_sale.setOnClickListener(this);
		btn_lend.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_apply.setOnClickListener(this);
		headBar.setBtnTwoAction(this);
		rl_draft.setOnClickListener(this);
		rl_refresh_all.setOnClickListener(this);
		rl_sorts.setOnClickListener(this);
	}
	/**
	 * View resource ids serve as request codes because they are distinct ints. handleMessage
	 * compares message.what against these same fields.
	 */
	private final int GET_SALEHOUSE_SETALLUPDATE 	= R.id.get_salehouse_setallupdate;
	private final int GET_RENTHOUSE_SETALLUPDATE	= R.id.get_renthouse_setallupdate;
	private final int GET_BUY_UPDATEALL				= R.id.get_buy_updateall;
	private final int GET_RENT_UPDATEALL			= R.id.get_rent_updateall;
	private final int GET_TRUST_DEED_ORDERSUNREADNUM = R.id.get_trust_deed_ordersunreadnum;
	private final int GET_BROKER_ORDER_NUMS			= R.id.get_broker_order_nums;
	@Override
	protected void processLogic() {
		
	}

	
	@Override
	public void onReceive(BaseResponse message) {
		
	}
	@Override
	public boolean handleMessage(Message message) {
		// Every reply is treated as a KResponseResult, and the branches run only when handleResult
		// accepts it.
		KResponseResult result = (KResponseResult)message.obj;
		if(handleResult(result)){
			// All four bulk-refresh replies share one outcome: the fragment is given the current
			// tradeType again so its list reloads. For example, after a rent refresh with
			// tradeType 2, setHouseType(2) is called.
			if(message.what == GET_SALEHOUSE_SETALLUPDATE || message.what == GET_RENTHOUSE_SETALLUPDATE 
					|| message.what == GET_BUY_UPDATEALL || message.what == GET_RENT_UPDATEALL){
					switch (tradeType) {
					case 1:
						mFragments[0].setHouseType(1);
						break;
					case 2:
						mFragments[0].setHouseType(2);
						break;
					case 3:
						mFragments[0].setHouseType(3);
						break;
					case 4:
						mFragments[0].setHouseType(4);
						break;
					default:
						break;
					}
			}else if(message.what == GET_TRUST_DEED_ORDERSUNREADNUM){
		    	try {
		    		// The unread count arrives as a string. If it does not parse, the exception is
		    		// swallowed and the red dot keeps its previous state.
		    		int unReadNum = Integer.valueOf((String)result.getData());
		    		// Example: "3" shows the red dot on the orders button, while "0" or a negative
		    		// value hides it.
		    		if(unReadNum > 0){
		    			headBar.setRightRedpoint(true);
		    		}else{
		    			headBar.setRightRedpoint(false);
		    		}
				} catch (Exception e) {
				}
			}else if(message.what == this.GET_BROKER_ORDER_NUMS){
				// The counts shown come only from the element at index 2 of the returned list.
				List<BrokerOrderNums> orderNums = (List<BrokerOrderNums>)result.getData();
				tv_house_cnt.setText(orderNums.get(2).getHouseCount()+"");
				tv_custom_cnt.setText(orderNums.get(2).getCustomerCount()+"");
				tv_cooperation_cnt.setText(orderNums.get(2).getOrderCount()+"");
			}
		}
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		if (vId == R.id.img_search) {
			// The scan screen is started with request code 219, and onActivityResult here is
			// empty.
			startActivityForResult(new Intent(this, ActivityMyQrcodeScan.class), 219);
		}else if (vId == R.id.tbRightBtnTwo) {	
			startActivity(new Intent(HomeHelperActivity.this, AllTrustDeedActivity.class));
			// The red dot is cleared locally when the orders list opens. The next doTrustUnReadNum
			// reply, for example from onResume, sets it again.
			headBar.setRightRedpoint(false);
		}else if (vId == R.id.iv_add_home) {
			menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else if (vId == R.id.rl_sorts) {
			// rl_sorts opens the house-state window, anchored just below the header.
			houseStateWindow.showAsDropDown(headBar, 0, 0);
		}else if (vId == R.id.btn_sale) {
			// Each trade button runs the same four steps. It checks only itself, sets the
			// fragment's house type, stores tradeType, and refetches the unread count and order
			// counts.
			btn_sale.setChecked(true);
			btn_lend.setChecked(false);
			btn_buy.setChecked(false);
			btn_apply.setChecked(false);
			mFragments[0].setHouseType(1);
			tradeType = 1;;
			doTrustUnReadNum();
			initBrokerOrderNums();
		}else if (vId == R.id.btn_lend) {
			btn_sale.setChecked(false);
			btn_lend.setChecked(true);
			btn_buy.setChecked(false);
			btn_apply.setChecked(false);
			mFragments[0].setHouseType(2);
			tradeType = 2;
			doTrustUnReadNum();
			initBrokerOrderNums();
		}else if (vId == R.id.btn_buy) {
			btn_sale.setChecked(false);
			btn_lend.setChecked(false);
			btn_buy.setChecked(true);
			btn_apply.setChecked(false);
			mFragments[0].setHouseType(3);
			tradeType = 3;
			doTrustUnReadNum();
			initBrokerOrderNums();
		}else if (vId == R.id.btn_apply) {
			btn_sale.setChecked(false);
			btn_lend.setChecked(false);
			btn_buy.setChecked(false);
			btn_apply.setChecked(true);
			mFragments[0].setHouseType(4);
			tradeType = 4;
			doTrustUnReadNum();
			initBrokerOrderNums();
		}else if (vId == R.id.rl_refresh_all) {
			// Refreshing all refetches the order counts and then runs the bulk refresh for the
			// current tradeType.
			initBrokerOrderNums();
			doAllRefresh();
		}else if (vId == R.id.rvBack) {
			finish();
		}else if (vId == R.id.rl_draft) {
			startActivity(new Intent(context, ActivityHouseDrafts.class));
		}
	}
	
	private void initBrokerOrderNums(){
		// The request sends no parameters. The reply type is a list of BrokerOrderNums, which
		// handleMessage indexes.
		Map<String,String> params = new HashMap<String, String>();
		HttpNewUtils	 httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRADE_GETBROKERORDERNUMS
		, GET_BROKER_ORDER_NUMS, this.handler, new TypeToken<KResponseResult<List<BrokerOrderNums>>>(){}.getType()); 	
		httpPostUtils.setLoading(true);
		// Loading and caching are both enabled for this request, while doTrustUnReadNum turns
		// loading off.
		httpPostUtils.setCache(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params,context);
		httpProxy.httpRequest();
	}
	
	public void doAllRefresh(){ 
		HttpNewUtils	 httpPostUtils=null;
    	Map<String,String> params = new HashMap<String, String>();
		// The endpoint and its reply id are chosen by tradeType: 1 sale house, 2 rent house, 3
		// buy, 4 rent. Each reply is typed as a plain string.
		switch (tradeType) {
		case 1:
			httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SALEHOUSE_SETALLUPDATE, 
					GET_SALEHOUSE_SETALLUPDATE, this.handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;
		case 2:
			httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RENTHOUSE_SETALLUPDATE, 
					GET_RENTHOUSE_SETALLUPDATE, this.handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;
		case 3:
			httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_BUY_SETALLUPDATE, 
					GET_BUY_UPDATEALL, this.handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;
		case 4:
			httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RENT_SETALLUPDATE, 
					GET_RENT_UPDATEALL, this.handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;

		default:
			break;
		}
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params,context);
		httpProxy.httpRequest();
    }
	/**
	 * 查询待确认的委托单的数量
	 */
	public  void doTrustUnReadNum(){ 
    	Map<String,String> params = new HashMap<String, String>();
		// The reply is typed as a string because handleMessage parses it with Integer.valueOf.
		HttpNewUtils 	httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, 
				UrlPath.getInstance().CLUB_URL_HOUSE_COMMON_ORDERSUNREADNUM, GET_TRUST_DEED_ORDERSUNREADNUM, this.handler, new TypeToken<KResponseResult<String>>(){}.getType());
		httpPostUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params,context);
		httpProxy.httpRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both counts are refetched every time the screen becomes visible, including the first
		// time, so they pick up changes made on other screens.
		doTrustUnReadNum();
		initBrokerOrderNums();
		if (isDraftsRefresh) {
			refreshDrafts();
			isDraftsRefresh = false;
		}
	}


}
