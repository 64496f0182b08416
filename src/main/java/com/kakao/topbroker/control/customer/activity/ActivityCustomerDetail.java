/*
 * Shows one broker customer's detail screen and the actions a broker can take on that customer.
 * The first load shows a loading view, binds the customer into the list header and the two lists,
 * and then reveals the bottom action bar. Later reloads from resume, pull-down or bus events go
 * through refreshCustomer, which rebinds without any loading view. customerInfo holds the last
 * bound response, and the popups, click handlers and event handlers all read it. Scrolling the
 * detail list fades the header bar between transparent and opaque, using a threshold measured from
 * the list header once it has been laid out.
 */
package com.kakao.topbroker.control.customer.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.KKBeanTagMeasUtils;
import com.common.support.utils.KKGlideImageLoader;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.customdetail.BrokerCustomer4AppVO;
import com.kakao.topbroker.bean.get.customdetail.BrokerCustomerDTOBean;
import com.kakao.topbroker.bean.get.customdetail.CustomerDemandVOListBean;
import com.kakao.topbroker.bean.get.customdetail.SendHouseDTOsBean;
import com.kakao.topbroker.bean.post.addcustomer.BrokerCustomerFormVOBean;
import com.kakao.topbroker.control.customer.CustomerUtils;
import com.kakao.topbroker.control.customer.adapter.CustomerDetailAdapter;
import com.kakao.topbroker.control.customer.adapter.CustomerDetailCooperationAdapter;
import com.kakao.topbroker.control.customer.adapter.TagAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbKKUnReadImCount;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.readpoint.BadgeTextView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.db.HxToNimDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Implements IPullRefreshLister so the PullRefreshHelper built in findViews can call onRefresh.
 * initData uses customerAdapter, emptyViewHelper and bottomFuncLayout, which findViews creates or
 * finds, so findViews must have run before initData.
 */
public class ActivityCustomerDetail extends CBaseActivity implements IPullRefreshLister
{
	/**
	 * Read from the "customerId" extra, defaulting to 0. loadCustomerDetail and refreshCustomer
	 * send no request when it is 0 or less, and event 5003 is matched against it.
	 */
	private int customerId;
	private PullRefreshHelper pullRefreshHelper;
	/**
	 * Shows the building names of the customer's sent houses as tags that cannot be selected.
	 */
	private TagAdapter tagAdapter;

	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView detailRecyclerView;
	private RecyclerView cooperationRecyclerView;
	LinearLayout addFollowLayout;
	LinearLayout addRecommendLayout;
	/**
	 * Wraps the swipe layout and swaps it for the loading or error view during loadCustomerDetail;
	 * restoreView brings the list back.
	 */
	private AbEmptyViewHelper emptyViewHelper;
	/**
	 * Shows a no-data image and text in place of demand rows, while the list header stays in the
	 * wrapped adapter.
	 */
	private AbRecycleViewEmptyHelper recycleEmptyHelper;

	ImageView headImage;
	ImageView fromCImage;
	TextView nameText;
	TextView levelText;
	TextView phoneText;
	RelativeLayout chatLayout;
	ImageView chatImage;
	BadgeTextView unreadBadge;
	ImageView callPhoneImage;
	TextView demandDesText;
	ImageView timeTipImage;
	TextView timeClockText;
	TextView followButton;
	private FlowTagLayout tagLayout;
	private LinearLayout tagViewContainer;
	private OptionsView houseSourceOptions;
	/**
	 * Holds the customer's demand list below the header view; bindCustomerInfo replaces its rows
	 * on every non-null response.
	 */
	private CustomerDetailAdapter customerAdapter;
	private CustomerDetailCooperationAdapter cooperationAdapter;
	/**
	 * Null until a response is first bound. bindCustomerInfo only ever replaces it with a non-null
	 * response, so a null reload keeps the previous customer.
	 */
	private BrokerCustomer4AppVO customerInfo;
	/**
	 * The three bottom popups are created on first use and then reused; cleanAction empties one
	 * before its items are rebuilt from the current customerInfo.
	 */
	private IMBottomPopup editPopup;
	private IMBottomPopup recommendPopup;
	private IMBottomPopup callPopup;
	private KKGlideImageLoader imageLoader;
	/**
	 * Header height minus 100dp, and 0 until the header's first layout pass. For example, a 600px
	 * header at a density where 100dp is 200px gives 400.
	 */
	private int scrollThreshold;
	//更多菜单图标是否显示为蓝色
	private boolean menuBlue;
	/**
	 * Each open instance keeps the value it read when it started.
	 * Its reloads send that value to getCustomerDetail.
	 */
	private int sourceType;
	/**
	 * headerView is the detail list's only added header, and demandView is the cooperation list's
	 * footer. Neither is inflated into a parent, and both are laid out by their lists.
	 */
	private View headerView;
	private View demandView;
	/**
	 * Hidden while a first load is pending or has failed, and shown once a customer is on screen.
	 */
	private View bottomFuncLayout;

	/**
	 * Index 0 titles the popup item that adds a demand of type 2, and index 2 titles the one that
	 * adds type 3.
	 */
	private String[] demandTitles = new String[]{BaseLibConfig.getString(R.string.custom_buy_house_demand), BaseLibConfig.getString(R.string.custom_sell_house_demand), BaseLibConfig.getString(R.string.custom_rent_demand), BaseLibConfig.getString(R.string.custom_rent_house_demand)};
	/**
	 * Passed with every alpha to setBackgroundAlpha, so the bar only ever changes opacity over
	 * this one color.
	 */
	private String headerColorHex = "ffffff";

	/**
	 * Sends no "source" extra, so initData sets sourceType to 0 for screens opened this way.
	 */
	public static void launch(Activity activity, int customerId)
	{
		Intent intent = new Intent(activity, ActivityCustomerDetail.class);
		intent.putExtra("customerId", customerId);
		KJActivityManager.getInstance().startActivity(activity, intent);
	}

	/**
	 * The "source" extra becomes sourceType, which every getCustomerDetail request from this
	 * screen then carries.
	 */
	public static void launchWithSource(Activity activity, int customerId, int sourceType)
	{
		Intent intent = new Intent(activity, ActivityCustomerDetail.class);
		intent.putExtra("customerId", customerId);
		intent.putExtra("source", sourceType);
		KJActivityManager.getInstance().startActivity(activity, intent);
	}

	/**
	 * Takes any Context, such as a service or receiver. Android requires FLAG_ACTIVITY_NEW_TASK to
	 * start an activity from a context that is not an activity, and this path does not go through
	 * KJActivityManager.
	 */
	public static void launchInNewTask(Context context, int customerId)
	{
		Intent intent = new Intent(context, ActivityCustomerDetail.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("customerId", customerId);
		context.startActivity(intent);
	}

	/**
	 * 立即刷新
	 *
	 * @param customerId
	 */
	public static void postRefreshEvent(int customerId)
	{
		// Every open detail screen receives event 5003, but onReceiveEvent reloads only the one
		// whose customerId equals the arg.
		BaseResponse baseResponse = new BaseResponse();
		baseResponse.setWhat(5003);
		baseResponse.setArg(customerId);
		TViewWatcher.getInstance().post(baseResponse);
	}

	/**
	 * The bar starts fully transparent with a title alpha of 0, matching setHeaderStyle(false).
	 * Menu clicks do nothing until customerInfo is bound, so the edit popup never opens before a
	 * load succeeds.
	 */
	@Override
	public void initHeaderBar()
	{
		headerBar = new HeaderBar(this);
		headerBar.setTitle("").setShowBack(true).setMenu(R.menu.menu_header_custom_detail)
				.setBackgroundAlpha(0, headerColorHex)
				.setTitleColor(R.color.sys_blue, 0).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				if (customerInfo == null)
				{
					return true;
				}
				switch (item.getItemId())
				{
					// The popup is anchored to chatLayout rather than the menu item; IMBottomPopup
					// is sized to match the parent.
					case R.id.action_more:
						showEditPopup(chatLayout);
						break;
				}
				return true;
			}
		});
	}

	/**
	 * The bar lies over the customer's header, transparent until the list scrolls past it.
	 */
	@Override
	public Boolean useDefaultHeader()
	{
		return false;
	}

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.act_customerm_detail);
	}

	/**
	 * Adapters are created before RecyclerBuild binds them. setHeadCount is read only after
	 * addHeadView, so the demand adapter knows how many positions the header takes up.
	 */
	@Override
	protected void findViews()
	{
		swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_recyclerview);
		addRecommendLayout = (LinearLayout) findView(R.id.ll_add_recomd);
		addFollowLayout = (LinearLayout) findView(R.id.ll_add_follow);
		detailRecyclerView = (RecyclerView) findView(R.id.xRecyclerView);
		cooperationRecyclerView = (RecyclerView) findView(R.id.xCooperationRecyclerView);
		bottomFuncLayout = findView(R.id.ll_boom_func);
		pullRefreshHelper = new PullRefreshHelper(this);
		customerAdapter = new CustomerDetailAdapter(this);
		cooperationAdapter = new CustomerDetailCooperationAdapter(this);
		pullRefreshHelper.bindRefreshLayout(swipeRefreshLayout);
		headerView = LayoutInflater.from(this).inflate(R.layout.item_custom_detail, null);
		demandView = LayoutInflater.from(this).inflate(R.layout.include_demand_housesource, null);
		// Items get 10dp spacing, and the header view sits above the demand rows in the wrapped
		// adapter.
		RecyclerBuild detailRecyclerBuild = new RecyclerBuild(detailRecyclerView).setLinearLayoutManager().bindAdapter(customerAdapter, true).addHeadView(headerView).setItemSpace(AbScreenUtil.dip2px(10));
		detailRecyclerView.setHasFixedSize(true);
		// Nested scrolling is turned off on both lists.
		detailRecyclerView.setNestedScrollingEnabled(false);

		new RecyclerBuild(cooperationRecyclerView).setLinearLayoutManager().bindAdapter(cooperationAdapter, true).addFootView(demandView);
		cooperationRecyclerView.setHasFixedSize(true);
		cooperationRecyclerView.setNestedScrollingEnabled(false);
		// Reads the header count from the wrapper, so the demand adapter's count always matches
		// the headers actually added.
		customerAdapter.setHeadCount(detailRecyclerBuild.getWrapperAdapter().getHeadersCount());

		// Built on the wrapper adapter rather than customerAdapter, so the empty view sits with
		// the header still in place.
		recycleEmptyHelper = new AbRecycleViewEmptyHelper(detailRecyclerBuild.getWrapperAdapter());
		recycleEmptyHelper.initEmptyView(null, 250, 10);
		// The empty text is colored through Html.fromHtml markup rather than a TextView color.
		recycleEmptyHelper.setEmptyContent(Html.fromHtml("<font color =#0091e8>" + BaseLibConfig.getString(R.string.tb_recommend_after_complete) + "</font>"), R.drawable.common_network_nodata);

		emptyViewHelper = new AbEmptyViewHelper(swipeRefreshLayout, this);
		headImage = (ImageView) findChildView(headerView, R.id.iv_custom_head);
		fromCImage = (ImageView) findChildView(headerView, R.id.img_from_c);
		nameText = (TextView) findChildView(headerView, R.id.tv_custom_name);
		levelText = (TextView) findChildView(headerView, R.id.tv_level);
		phoneText = (TextView) findChildView(headerView, R.id.tv_telphone);
		chatLayout = (RelativeLayout) findChildView(headerView, R.id.rl_chat);
		chatImage = (ImageView) findChildView(headerView, R.id.iv_chat);
		unreadBadge = (BadgeTextView) findChildView(headerView, R.id.btv_numberTv);
		callPhoneImage = (ImageView) findChildView(headerView, R.id.iv_callphone);
		demandDesText = (TextView) findChildView(headerView, R.id.tv_custom_demand_des);
		timeTipImage = (ImageView) findChildView(headerView, R.id.tv_time_tip);
		timeClockText = (TextView) findChildView(headerView, R.id.tv_time_clock);
		followButton = (TextView) findChildView(headerView, R.id.tv_btn_follow);

		tagViewContainer = (LinearLayout) findChildView(demandView, R.id.ll_tagview);
		tagLayout = (FlowTagLayout) findChildView(demandView, R.id.mFlowTagLayout);
		houseSourceOptions = (OptionsView) findChildView(demandView, R.id.optv_hoursesource);
		tagAdapter = new TagAdapter(this, R.layout.tag_building_item);
		tagAdapter.setItemEnabled(false);
		// No checked mode, a disabled layout and disabled items make the house-source tags
		// display-only.
		tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
		tagLayout.setAdapter(tagAdapter);
		tagLayout.setEnabled(false);

		// The house-source row is the one click target inside the footer; widgetClick routes its
		// id to the recommended-house list.
		bindClickListener(houseSourceOptions, this);
		// The header's height is known only after layout, so the threshold is computed in the
		// first global layout callback. The listener then removes itself so later layouts do not
		// recompute it.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout()
			{
				int height = headerView.getHeight();
				int bannerVisibleHeightThreshold = AbScreenUtil.dip2px(100);
				scrollThreshold = height - bannerVisibleHeightThreshold;
				// removeOnGlobalLayoutListener exists only from Jelly Bean on; older systems need
				// the deprecated removeGlobalOnLayoutListener.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else
				{
					headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

			}
		});
		detailRecyclerView.addOnScrollListener(scrollListener);
    }

	/**
	 * Tracks the detail list's vertical offset to drive the header bar's look. The list reports
	 * only deltas, so the offset is their running sum.
	 */
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
	{

		private int scrollY = 0;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			super.onScrolled(recyclerView, dx, dy);
			// RecyclerView passes the change since the last callback, not an absolute position, so
			// scrollY adds up every dy from the start.
			scrollY += dy;
			// Back at the top, or above it, the bar is transparent with the white back icon and
			// the plain menu icon.
			if (scrollY <= 0)
			{
				//hide header bar
				setHeaderStyle(false);
				setMenuBlue(false);
			} else if (scrollY > 0 && scrollY <= scrollThreshold)
			{
				// The float cast keeps the ratio fractional; integer division would give 0 for
				// every scrollY below the threshold. With a threshold of 400 and scrollY of 200,
				// alpha is 127 and the title alpha is 63.
				int alpha = (int) (((float) scrollY / scrollThreshold) * 255);
				headerBar.setBackgroundAlpha(alpha, headerColorHex);
				headerBar.setTitleColor(R.color.sys_blue, alpha / 2);
				headerBar.setDividerVisibility(View.GONE);
			} else if (scrollY > scrollThreshold)
			{
				setHeaderStyle(true);
				setMenuBlue(true);
			}
		}
	};

	/**
	 * Reads the extras and starts the first load, then clears resumeReady. If onResume follows, it
	 * only arms the flag instead of sending a second request alongside this one.
	 */
	@Override
	protected void initData()
	{
		customerId = getIntent().getIntExtra("customerId", 0);
		sourceType = getIntent().getIntExtra("source", 0);
		imageLoader = new KKGlideImageLoader(this);
		customerAdapter.setCustomerId(customerId);
		loadCustomerDetail(customerId);
		resumeReady = false;
	}

	/**
	 * Given to the error view, so a retry reruns the full load with its loading view rather than a
	 * silent refresh.
	 */
	View.OnClickListener retryClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			loadCustomerDetail(customerId);
		}
	};

	@Override
	protected void initListeners()
    {
        bindClickListener(addRecommendLayout, this);
        bindClickListener(addFollowLayout, this);
		bindClickListener(chatLayout, this);
		bindClickListener(callPhoneImage, this);
		bindClickListener(followButton, this);
	}

	/**
	 * When false, the next onResume skips its reload. Events that have just refreshed set it false
	 * so returning to the screen does not reload twice.
	 */
	private boolean resumeReady = false;

	/**
	 * Each resume after the first reloads in the background, but only while a user is logged in.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (resumeReady && AbUserCenter.isLoggedIn())
		{
			refreshCustomer(customerId, false);
		}
		resumeReady = true;
	}

	@Override
	public void onLoadMore()
	{

	}

	/**
	 * Most handlers read customerInfo, and clicks on these views are handled only when their id
	 * matches a case below.
	 */
	@Override
	public void widgetClick(View v)
	{
		super.widgetClick(v);
		switch (v.getId())
		{
			case R.id.rl_chat:
				// Chat needs the client's NIM uid. The uid-to-easemob mapping is saved before the
				// chat opens, and the first phone, or an empty string, goes along as the contact
				// number.
				BrokerCustomerDTOBean brokerCustomerDTO = customerInfo.getBrokerCustomerDTO();
				if (brokerCustomerDTO != null && !TextUtils.isEmpty(brokerCustomerDTO.getClientNimUid()))
				{
					String clientNimUid = brokerCustomerDTO.getClientNimUid();
					String easemobUid = brokerCustomerDTO.getClientEasemob();
					HxToNimDao.saveAndUpdate(clientNimUid, easemobUid, brokerCustomerDTO.isClientActiveNimKber());
					IMActivity.startChatWithKber(mContext, clientNimUid, brokerCustomerDTO.getClientId(), AbPreconditions.isNotEmpty(brokerCustomerDTO.getBrokerCustomerPhone()) ? brokerCustomerDTO.getBrokerCustomerPhone().get(0).getPhone() : "", brokerCustomerDTO.getGroupName(), 0);
				} else
				{
					AbToast.show(R.string.tb_im_account_error);
				}
				break;

			case R.id.iv_callphone:
				// A first phone without '*' is fully shown, so the broker picks from the phone
				// list. A masked one, such as "138****0000", has a client id above 0 fetch a
				// number from the server through callAliPhone; otherwise it still falls back to
				// the list.
				if (AbPreconditions.isNotEmpty(customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone()) && !customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(0).getPhone().contains("*"))
				{
					showCallPopup(chatLayout);
				} else
				{

					if (customerInfo.getBrokerCustomerDTO().getClientId() > 0)
					{
						callAliPhone(customerInfo.getBrokerCustomerDTO().getClientId(), customerInfo.getBrokerCustomerDTO().getCustomerName());
					} else
					{
						showCallPopup(chatLayout);
					}

				}
				break;
			case R.id.optv_hoursesource:
				// Opens the list of houses already recommended to this customer.
				ActRecommendEdHourseList.startWithCustomerId(this, customerId);
				break;
            case R.id.ll_add_recomd:
				showRecommendPopup(v);
				break;
			// The add-follow bar and the header's follow button do the same thing: both open the
			// follow-up detail screen in mode 1 with the customer DTO.
			case R.id.ll_add_follow:
				if (AbPreconditions.isNotNull(customerInfo) && AbPreconditions.isNotNull(customerInfo.getBrokerCustomerDTO()))
				{
					CustomerFollowDetailActivity.startWithBean(this, 1, customerInfo.getBrokerCustomerDTO());
				}
				break;
			case R.id.tv_btn_follow:
				if (AbPreconditions.isNotNull(customerInfo) && AbPreconditions.isNotNull(customerInfo.getBrokerCustomerDTO()))
				{
					CustomerFollowDetailActivity.startWithBean(this, 1, customerInfo.getBrokerCustomerDTO());
				}
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		// A pull-down reloads the customer in the background and stops the pull spinner if it fails.
		refreshCustomer(customerId, true);
	}


	/**
	 * invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which picks the icon
	 * from the flag set here.
	 */
	private void setMenuBlue(boolean isBlue)
	{
		menuBlue = isBlue;
		invalidateOptionsMenu();
	}

	/**
	 * Resets to the empty-follow text at 15sp and hides the time views first, so a customer
	 * without a latest follow shows no leftover text. With a follow, the text becomes the
	 * follow-type label, a space, then the remark. For example, label "Visit" and remark "wants a
	 * south view" give "Visit wants a south view" at 14sp with the formatted creation time.
	 */
	private void refreshFollowDesc()
	{
		demandDesText.setTextSize(15);
		demandDesText.setText(R.string.tb_follow_empty);
		timeTipImage.setVisibility(View.GONE);
		timeClockText.setVisibility(View.GONE);
		if (AbPreconditions.isNotNull(customerInfo) && AbPreconditions.isNotNull(customerInfo.getBrokerFollow4DetailDTO()))
		{
			String followTxt;
			String followType = KKBeanTagMeasUtils.getInstance().getAppointLabel(customerInfo.getBrokerFollow4DetailDTO().getFollowType());

			// The space is added only after a non-empty label, so a follow without a label shows
			// just its remark.
			if (!TextUtils.isEmpty(followType))
			{
				followTxt = followType + " ";
			} else
			{
				followTxt = followType;
			}
			followTxt = followTxt + customerInfo.getBrokerFollow4DetailDTO().getRemark();
			if (!TextUtils.isEmpty(followTxt))
			{
				demandDesText.setTextSize(14);
				demandDesText.setText(followTxt);
				timeClockText.setText(AbDateUtil.formatTime(customerInfo.getBrokerFollow4DetailDTO().getCreateTime()));
				timeClockText.setVisibility(View.VISIBLE);
				timeTipImage.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The blue icon is used while the bar is opaque, and the plain one while it is transparent
		// over the header.
		if (menuBlue)
		{
			menu.findItem(R.id.action_more).setIcon(getResources().getDrawable(R.drawable.bg_more_blue));
		} else
		{
			menu.findItem(R.id.action_more).setIcon(getResources().getDrawable(R.drawable.bg_more));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * No popup opens when the customer has no phones. Each item's value is its phone's index in
	 * the list, so popupItemListener's cases 0 to 2 dial the entry at that same index.
	 */
	protected void showCallPopup(View anchorView)
	{
		if (!AbPreconditions.isNotEmpty(customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone()))
		{
			return;
		}
		if (callPopup == null)
		{
			callPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
		} else
		{
			callPopup.cleanAction();
		}
		for (int i = 0; i < customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().size(); i++)
		{
			callPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(i).getVisiablePhone() + "</font>"), false, i, false));
		}
		callPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
		callPopup.showPop(anchorView);
	}


	/**
	 * Rebuilt on each opening from the current customer. Edit (value 3) is enabled only for
	 * customers with no client id. Stop-entrust (value 4) appears only for a client id above 0
	 * that is hired. Delete (value 5) is enabled only when isIsDeteled is true and the customer is
	 * not hired. Disabled items are drawn in grey #b3b3b3.
	 */
	protected void showEditPopup(View anchorView)
	{
		if (editPopup == null)
		{
			editPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
		} else
		{
			editPopup.cleanAction();
		}
		if (AbPreconditions.isNotNull(customerInfo) && customerInfo.getBrokerCustomerDTO().getClientId() > 0)
		{
			editPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#b3b3b3>" + BaseLibConfig.getString(R.string.tb_edit_customer) + "</font>"), false, 3, false).setEnable(false));
		} else
		{
			editPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.tb_edit_customer) + "</font>"), false, 3, false).setEnable(true));
		}
		if (customerInfo.getBrokerCustomerDTO().getClientId() > 0 && customerInfo.getBrokerCustomerDTO().isHired())
		{
			editPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.tb_stop_entrust) + "</font>"), false, 4, false).setEnable(true));
		}
		if (customerInfo.getBrokerCustomerDTO().isIsDeteled() && !customerInfo.getBrokerCustomerDTO().isHired())
		{
			editPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.tb_delete_customer) + "</font>"), false, 5, false).setEnable(true));
		} else
		{
			editPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#b3b3b3>" + BaseLibConfig.getString(R.string.tb_delete_customer) + "</font>"), false, 5, false).setEnable(false));
		}

		editPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
		editPopup.showPop(anchorView);
	}

	/**
	 * Each item is enabled only while the customer has no demand of that type yet. Value 7 adds a
	 * type-2 demand and value 9 a type-3 demand, so this popup adds at most one of each.
	 */
	protected void showRecommendPopup(View anchorView)
	{
		if (recommendPopup == null)
		{
			recommendPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
		} else
		{
			recommendPopup.cleanAction();
		}
		//判断客户是否已填写求购信息
		if (!AbPreconditions.isNotNull(findDemandByType(2)))
		{
			recommendPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + demandTitles[0] + "</font>"), false, 7, false).setEnable(true));
		} else
		{
			recommendPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#b3b3b3>" + demandTitles[0] + "</font>"), false, 7, false).setEnable(false));
		}
		//判断客户是否已填写租赁信息
		if (!AbPreconditions.isNotNull(findDemandByType(3)))
		{
			recommendPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + demandTitles[2] + "</font>"), false, 9, false).setEnable(true));
		} else
		{
			recommendPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#b3b3b3>" + demandTitles[2] + "</font>"), false, 9, false).setEnable(false));
		}
		recommendPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
		recommendPopup.showPop(anchorView);
	}

	/**
	 * Maps popup value 7 to demand type 2 and value 9 to type 3. Values 8 and 10 reach this method
	 * from the listener but start nothing.
	 */
	private void openDemandEditor(int itemValue)
	{
		if (itemValue == 7)
		{
			ActCustomerDemand.startAddDemand(this, 2, customerInfo.getBrokerCustomerDTO().getCustomerId());
		} else if (itemValue == 9)
		{
			ActCustomerDemand.startAddDemand(this, 3, customerInfo.getBrokerCustomerDTO().getCustomerId());
		}
	}

	/**
	 * Shared by all three popups, it dispatches on the item's value, not its position. Values must
	 * therefore stay distinct across the call, edit and recommend popups.
	 */
	IMBottomPopup.OnPopupItemOnClickListener popupItemListener = new IMBottomPopup.OnPopupItemOnClickListener()
	{
		@Override
		public void onPopupItemClick(IMActionPopupItem item, int position)
		{
			switch (item.mItemValue)
			{
				case 0:
					if (!TextUtils.isEmpty(customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(0).getVisiablePhone()))
					{
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(0).getVisiablePhone()));
						startActivity(intent);
					}
					break;
				case 1:
					if (!TextUtils.isEmpty(customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(1).getVisiablePhone()))
					{
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(1).getVisiablePhone()));
						startActivity(intent);
					}
					break;
				case 2:
					if (!TextUtils.isEmpty(customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(2).getVisiablePhone()))
					{
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone().get(2).getVisiablePhone()));
						startActivity(intent);
					}
					break;

				case 3:
					// Checks the same condition that disabled the edit item, so only a customer
					// with no client id reaches the edit form.
					if (!(AbPreconditions.isNotNull(customerInfo) && customerInfo.getBrokerCustomerDTO().getClientId() > 0))
					{
						BrokerCustomerFormVOBean bean = createCustomerFormBean();
						ActAddCustomer.startEdit(ActivityCustomerDetail.this, bean);
					}
					break;
				case 4:
					showStopEntrustDialog();
					break;
				case 5:
					// Asks for confirmation first; the delete request is sent only from the
					// dialog's confirm button.
					confirmDeleteCustomer(customerInfo.getBrokerCustomerDTO().getCustomerId());
					break;
				case 7:
				case 8:
				case 9:
				case 10:
					openDemandEditor(item.mItemValue);
					break;
			}
		}
	};

	/**
	 * Returns the first demand whose type matches, or null when the list is null, empty or has no
	 * match.
	 */
	private CustomerDemandVOListBean findDemandByType(int demandType)
	{
		if (AbPreconditions.isNotEmpty(customerInfo.getCustomerDemandVOList()))
		{
			for (int i = 0; i < customerInfo.getCustomerDemandVOList().size(); i++)
			{
				if (customerInfo.getCustomerDemandVOList().get(i).getDemandType() == demandType)
				{
					return customerInfo.getCustomerDemandVOList().get(i);
				}
			}
		}
		return null;
	}

	/**
	 * The dialog closes right after stopEntrust starts its request, without waiting for the
	 * result.
	 */
	public void showStopEntrustDialog()
	{
		final MaterialDialog dialog = new MaterialDialog(aty);
		dialog.setTitleResId(R.string.sys_tips).setMessageResId(R.string.tb_stop_employ_hint).setPositiveButton(R.string.sys_affirm, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				stopEntrust();
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.sys_cancel, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		}).setCancelable(true).show();
	}

	/**
	 * Copies the bound customer's fields into the form bean that ActAddCustomer edits; returns
	 * null when no customer is bound.
	 */
	private BrokerCustomerFormVOBean createCustomerFormBean()
	{
		BrokerCustomerFormVOBean bean = null;
		if (AbPreconditions.isNotNull(customerInfo))
		{
			bean = new BrokerCustomerFormVOBean();
			bean.setBrokerCustomerPhone(customerInfo.getBrokerCustomerDTO().getBrokerCustomerPhone());
			bean.setClientId(customerInfo.getBrokerCustomerDTO().getClientId());
			bean.setCreateTime(customerInfo.getBrokerCustomerDTO().getCreateTime());
			bean.setCustomerId(customerInfo.getBrokerCustomerDTO().getCustomerId());
			bean.setGender(customerInfo.getBrokerCustomerDTO().getGender());
			bean.setCustomerName(customerInfo.getBrokerCustomerDTO().getCustomerName());
			bean.setIsSecret(customerInfo.getBrokerCustomerDTO().getIsSecret());
			bean.setLevel(customerInfo.getBrokerCustomerDTO().getLevel());
			bean.setPicUrl(customerInfo.getBrokerCustomerDTO().getPicUrl());
			bean.setRemark(customerInfo.getBrokerCustomerDTO().getRemark());
			bean.setSourceType(customerInfo.getBrokerCustomerDTO().getSourceType());
		}
		return bean;
	}

	/**
	 * A null response leaves customerInfo and the header untouched, but still hides the
	 * house-source area, because showHourseSource is then false.
	 */
	private void bindCustomerInfo(BrokerCustomer4AppVO baseBean)
	{
		if (AbPreconditions.isNotNull(baseBean))
		{
			customerInfo = baseBean;
			if (AbPreconditions.isNotNull(baseBean.getBrokerCustomerDTO()))
			{
				nameText.setText(AbNameAndGenderUtils.getNameWithGender(baseBean.getBrokerCustomerDTO().getCustomerName(), baseBean.getBrokerCustomerDTO().getGender()));
				// The loader gets a flag that is true only for gender code 2.
				imageLoader.displayImageWithGender(baseBean.getBrokerCustomerDTO().getPicUrl(), baseBean.getBrokerCustomerDTO().getGender() == 2, headImage);
				// The from-client mark and the chat entry share one rule: client id above 0 and
				// hired. Chat is made INVISIBLE rather than GONE, so the header's layout keeps its
				// space.
				if (baseBean.getBrokerCustomerDTO().getClientId() > 0 && baseBean.getBrokerCustomerDTO().isHired())
				{
					fromCImage.setVisibility(View.VISIBLE);
				} else
				{
					fromCImage.setVisibility(View.GONE);
				}
				levelText.setText(KKBeanTagMeasUtils.getInstance().getTypeCode(baseBean.getBrokerCustomerDTO().getLevel()) + BaseLibConfig.getString(R.string.custom_level));
				phoneText.setText(AbPreconditions.isNotEmpty(baseBean.getBrokerCustomerDTO().getBrokerCustomerPhone()) ? baseBean.getBrokerCustomerDTO().getBrokerCustomerPhone().get(0).getVisiablePhone() : "");
				// A customer with no phones gets an empty string, which hides the phone line.
				phoneText.setVisibility(TextUtils.isEmpty(phoneText.getText()) ? View.GONE : View.VISIBLE);
				customerAdapter.setBrokerCustomer(baseBean.getBrokerCustomerDTO());
				if (customerInfo.getBrokerCustomerDTO().getClientId() > 0 && customerInfo.getBrokerCustomerDTO().isHired())
				{
					chatLayout.setVisibility(View.VISIBLE);
				} else
				{
					chatLayout.setVisibility(View.INVISIBLE);
				}
				AbKKUnReadImCount.showUnreadCount(baseBean.getBrokerCustomerDTO().getClientNimUid(), unreadBadge);
			}
			refreshFollowDesc();
			// The demand list is replaced on every bind, even with an empty or null list.
			customerAdapter.replaceAll(baseBean.getCustomerDemandVOList());
			// Cooperation rows are replaced only when the new list is non-empty; an empty or null
			// list leaves the rows already shown.
			if (AbPreconditions.isNotEmpty(baseBean.getTravelCooperationVOs()))
			{
				cooperationAdapter.replaceAll(baseBean.getTravelCooperationVOs());
			}
		}

		// House sources show only for customers with a client id above 0.
		boolean showHourseSource = AbPreconditions.isNotNull(baseBean) && AbPreconditions.isNotNull(baseBean.getBrokerCustomerDTO()) && baseBean.getBrokerCustomerDTO().getClientId() > 0;
		bindHouseSources(baseBean != null ? baseBean.getSendHouseDTOs() : null, showHourseSource);
	}

	/**
	 * Has three outcomes: the whole area hidden; the area shown without tags when there are no
	 * sent houses; or the area plus one tag per sent house. Two houses in buildings A and B give
	 * the tags "A" and "B".
	 */
	private void bindHouseSources(List<SendHouseDTOsBean> sendHouseDTOs, boolean isHourseSource)
	{
		if (isHourseSource)
		{
			if (AbPreconditions.isNotEmpty(sendHouseDTOs))
			{
				tagViewContainer.setVisibility(View.VISIBLE);
				tagLayout.setVisibility(View.VISIBLE);
				List<String> houseSourceTag = new ArrayList<>();
				for (int i = 0; i < sendHouseDTOs.size(); i++)
				{
					houseSourceTag.add(sendHouseDTOs.get(i).getBuildingName());
				}
				tagAdapter.replaceAll(houseSourceTag);
			} else
			{
				tagLayout.setVisibility(View.GONE);
				tagViewContainer.setVisibility(View.VISIBLE);
			}
		} else
		{
			tagViewContainer.setVisibility(View.GONE);
		}
	}


	/**
	 * 切换标题栏样式：true 为白色不透明背景，false 为透明背景
	 */
	private void setHeaderStyle(boolean isOpaque)
	{

		// Used at both ends of the scroll fade and around loads. The scroll listener's middle band
		// sets alpha directly and leaves the back icon and divider as they were.
		if (isOpaque)
		{
			headerBar.setBackIcon(R.drawable.common_back_btn_blue);
			headerBar.setBackgroundAlpha(255, headerColorHex);
			headerBar.setTitleColor(R.color.sys_white, 200);
			headerBar.setDividerVisibility(View.VISIBLE);
		} else
		{
			headerBar.setBackIcon(R.drawable.common_back_btn_white);
			headerBar.setBackgroundAlpha(0, headerColorHex);
			headerBar.setTitleColor(R.color.sys_blue, 0);
			headerBar.setDividerVisibility(View.GONE);
		}
	}

	/**
	 * 加载客户详情
	 *
	 * @param customerId
	 */
	public void loadCustomerDetail(int customerId)
	{
		// An id of 0 or less sends no request and shows no loading view, leaving the screen as it
		// was.
		if (customerId > 0)
		{
			Observable<KKHttpResult<BrokerCustomer4AppVO>> observable = TestApi.getInstance().getCustomerDetail(customerId, sourceType);
			// While waiting, the bar is opaque, the list is replaced by the loading view, and the
			// bottom actions are hidden.
			setHeaderStyle(true);
			setMenuBlue(true);
			emptyViewHelper.showLoading();
			bottomFuncLayout.setVisibility(View.GONE);
			AbRxJavaUtils.subscribe(observable, bindToLifecycle(), new NetSubscriber<BrokerCustomer4AppVO>()
			{
				@Override
				public void onSuccess(KKHttpResult<BrokerCustomer4AppVO> result)
				{
					// A response without a customer, or whose customer id is 0 or less, is not
					// bound and is handled as a failure with a null error.
					if (result.getData() != null && result.getData().getBrokerCustomerDTO() != null && result.getData().getBrokerCustomerDTO().getCustomerId() > 0)
					{
						bindCustomerInfo(result.getData());
						// The customer takes the loading view's place, as after a later reload.
						setHeaderStyle(false);
						setMenuBlue(false);
						bottomFuncLayout.setVisibility(View.VISIBLE);
						emptyViewHelper.restoreView();
						BrokerCustomerDTOBean brokerCustomerDTO = result.getData().getBrokerCustomerDTO();
						// Stores the client's NIM and easemob ids so IM code can map one to the
						// other.
						HxToNimDao.saveAndUpdate(brokerCustomerDTO.getClientNimUid(), brokerCustomerDTO.getClientEasemob(), brokerCustomerDTO.isClientActiveNimKber());
					} else
					{
						onFailure(null);
					}
				}

				@Override
				public void onFailure(Throwable e)
				{
					// A non-null error is a network or server failure and gets the error view with
					// retry. A null error comes from a response without a usable customer.
					if (AbPreconditions.isNotNull(e))
					{
						super.onFailure(e);
						bottomFuncLayout.setVisibility(View.GONE);
						setHeaderStyle(true);
						setMenuBlue(true);
						emptyViewHelper.showError(e, retryClickListener);
					} else
					{
						// Nothing is shown if the screen is already closing.
						if (isFinishing())
						{
							return;
						}
						// If a customer was bound earlier, its header look and bottom bar come
						// back, with the error view over the list.
						if (AbPreconditions.isNotNull(customerInfo) && AbPreconditions.isNotNull(customerInfo.getBrokerCustomerDTO()) && customerInfo.getBrokerCustomerDTO().getCustomerId() > 0)
						{
							setHeaderStyle(false);
							setMenuBlue(false);
							bottomFuncLayout.setVisibility(View.VISIBLE);
							emptyViewHelper.showError(e, retryClickListener);
						} else
						{
							// With no customer ever bound, the screen tells the broker that the
							// customer does not exist. The dismiss listener finishes the activity
							// whether the dialog is closed by its button or cancelled.
							final MaterialDialog dialog = new MaterialDialog(aty);
							dialog.setTitleResId(R.string.sys_tips).setMessageResId(R.string.tb_customer_not_exist)
									.setPositiveButton(R.string.sys_affirm, new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											dialog.dismiss();
										}
									}).setCancelable(true).setOnDismissListener(new DialogInterface.OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									ActivityCustomerDetail.this.finish();
								}
							}).show();
						}

					}
				}
			});
		}
	}

	/**
	 * 页面恢复时，刷新客户基本信息
	 *
	 * @param customerId
	 * @param stopRefresh
	 */
	public void refreshCustomer(int customerId, final boolean stopRefresh)
	{
		// Unlike loadCustomerDetail, this shows no loading view and binds whatever arrives,
		// including null data.
		if (customerId > 0)
		{
			Observable<KKHttpResult<BrokerCustomer4AppVO>> observable = TestApi.getInstance().getCustomerDetail(customerId, sourceType);
			AbRxJavaUtils.subscribe(observable, bindToLifecycle(), new NetSubscriber<BrokerCustomer4AppVO>()
			{
				@Override
				public void onSuccess(KKHttpResult<BrokerCustomer4AppVO> result)
				{
					bindCustomerInfo(result.getData());
					// Sent after every successful refresh, so other listeners for customer changes
					// can reload.
					CustomerUtils.getInstance().postCustomerRefresh();
					if (result.getData() != null)
					{
						BrokerCustomerDTOBean brokerCustomerDTO = result.getData().getBrokerCustomerDTO();
						if (brokerCustomerDTO != null)
						{
							HxToNimDao.saveAndUpdate(brokerCustomerDTO.getClientNimUid(), brokerCustomerDTO.getClientEasemob(), brokerCustomerDTO.isClientActiveNimKber());
						}
					}
				}

				@Override
				public void onFailure(Throwable e)
				{
					super.onFailure(e);
					// Only a pull-down asks for the spinner to stop here on failure.
					if (stopRefresh)
					{
						pullRefreshHelper.stopRefreshing();
					}
				}

			});
		}
	}

	/**
	 * Does nothing when no customer is bound. A true result broadcasts event 10087, with 10087 as
	 * its arg, and closes the screen; a false result shows the server's message.
	 */
	private void stopEntrust()
	{
		if (AbPreconditions.isNotNull(customerInfo))
		{
			Observable<KKHttpResult<Boolean>> observable = TestApi.getInstance().stopEntrust(customerInfo.getBrokerCustomerDTO().getCustomerId());
			AbRxJavaUtils.subscribe(observable, bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading)
			{
				@Override
				public void onSuccess(KKHttpResult<Boolean> result)
				{
					if (result.getData())
					{
						BaseResponse baseResponse = new BaseResponse();
						baseResponse.setArg(10087);
						baseResponse.setWhat(10087);
						TViewWatcher.getInstance().post(baseResponse);
						finish();
					} else
					{
						AbToast.show(result.getMessage());
					}
				}
			});
		}
	}

	/**
	 * 删除前的确认
	 *
	 * @param customId
	 */
	public void confirmDeleteCustomer(final int customId)
	{
		// The server's message is shown whether or not the delete succeeded. Only a true result
		// broadcasts a customer refresh and closes the screen. The dialog closes as soon as the
		// request starts.
		final MaterialDialog dialog = new MaterialDialog(aty);
		dialog.setMessageResId(R.string.tb_customer_delete_hint).setPositiveButton(R.string.sys_affirm, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Observable<KKHttpResult<Boolean>> observable = TestApi.getInstance().delCustomer(customId);
				AbRxJavaUtils.subscribe(observable, bindToLifecycle(), new NetSubscriber<Boolean>(netWorkLoading)
				{
					@Override
					public void onSuccess(KKHttpResult<Boolean> result)
					{
						AbToast.show(result.getMessage());
						if (result.getData())
						{
							CustomerUtils.getInstance().postCustomerRefresh();
							finish();
						}
					}
				});
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.sys_cancel, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		}).setCancelable(true).show();
	}

	/**
	 * Fetches a dialable number for the client from the server. An empty result shows a failure
	 * toast; otherwise a dialog titled with the customer's name shows the number.
	 */
	private void callAliPhone(final int customerId, final String name)
	{
		Observable<KKHttpResult<String>> call = TestApi.getInstance().getCustomerAliPhone(customerId);
		AbRxJavaUtils.subscribe(call, bindToLifecycle(), new NetSubscriber<String>(netWorkLoading)
		{
			@Override
			public void onSuccess(final KKHttpResult<String> result)
			{
				if (!TextUtils.isEmpty(result.getData()))
				{
					final MaterialDialog dialog = new MaterialDialog(ActivityCustomerDetail.this);
					dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_customer_call_ali), name)).setMessage(result.getData())
							.setPositiveButton(R.string.sys_affirm, new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// ACTION_DIAL opens the dialer with the number filled in; the
									// broker still places the call there.
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.getData()));
									startActivity(intent);
									dialog.dismiss();
								}
							}).setNegativeButton(R.string.sys_cancel, new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					}).setCancelable(true).show();
				} else
				{
					AbToast.show(R.string.tb_customer_call_ali_failed);
				}
			}
		});
	}

	@Override
	public void onReceiveEvent(BaseResponse baseResponse)
	{
		super.onReceiveEvent(baseResponse);
		// Events 2004 and 5003 reload the customer in the background and clear resumeReady, so the
		// next resume does not reload again.
		switch (baseResponse.getWhat())
		{
			// Event 2004 refreshes whichever customer this screen shows; it has no id check.
			case 2004:
				resumeReady = false;
				refreshCustomer(customerId, false);
				break;
			case 5003:
				if (baseResponse.getArg() == customerId)
				{
					resumeReady = false;
					refreshCustomer(customerId, false);
				}
				break;
			// Updates only the unread badge, and only when the event data's string form equals
			// this customer's NIM uid. It returns early when no customer is bound or the uid is
			// empty.
			case 2003:
				//该客户有新消息时刷新未读数
				if (!AbPreconditions.isNotNull(customerInfo))
				{
					return;
				}
				if (TextUtils.isEmpty(customerInfo.getBrokerCustomerDTO().getClientNimUid()))
				{
					return;
				}
				if (TextUtils.equals(customerInfo.getBrokerCustomerDTO().getClientNimUid(), String.valueOf(baseResponse.getData())))
				{
					AbKKUnReadImCount.showUnreadCount(customerInfo.getBrokerCustomerDTO().getClientNimUid(), unreadBadge);
				}
				break;
		}
	}
}
