/*
 * Shows one customer's details, loaded from the server, and offers calling, chat, follow-up, edit,
 * delete and product recommendation from that screen. initData reads the CustomerInfo extra, wires
 * the sticky header fade, the two-tab pager and its indicator, then starts loadCustomerDetails.
 * Each request is tagged with an R.id value, and handleMessage switches on three of those values
 * to fill the header, phone lists, tags and avatar, to close after a delete, or to offer a
 * server-provided number. customerDetail holds the last loaded bean and customerDetails a copy of
 * its editable fields for the edit and follow screens; both are refreshed when those screens
 * return RESULT_OK.
 */
package com.kakao.topbroker.Activity;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.easemob.applib.model.CallPhoneNo;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.reflect.TypeToken;
import com.kakao.common.view.BlurringView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.CustomerOrderFragment;
import com.kakao.topbroker.fragment.FollowRecordFragment;
import com.kakao.topbroker.http.BrokerRequestExecutor;
import com.kakao.topbroker.utils.UrlConfig;
import com.kakao.topbroker.vo.CustomerDetailBean;
import com.kakao.topbroker.vo.CustomerDetails;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.kakao.topbroker.widget.SimpleViewPagerIndicator;
import com.kakao.topbroker.widget.StickyNavLayout;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.account.LoginUserManager;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.event.dispatch.EventCenter;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.http.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ImageUtil;
import com.telnono.main.baseplatform.util.PhoneUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMButtomPopup;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

/**
 * 客户详情
 */
public class CustomerDetailActivity extends BaseNewActivity implements View.OnClickListener{
	@Bind(R.id.title_tbBackBtn)
	ImageView titleTbBackBtn;//返回按钮
	@Bind(R.id.title_tbBackBtn_change)
	ImageView titleTbBackChangeBtn;
	@Bind(R.id.title_tbRightTitle)
	TextView titleTbRightTitle;//编辑按钮
	@Bind(R.id.rl_title_bar)
	RelativeLayout rlTitleBar;
	@Bind(R.id.img_head)
	RoundImageView imgHead;//头像
	@Bind(R.id.iv_enterprise)
	ImageView ivEnterprise;//人/公司图标标志
	@Bind(R.id.tv_name)
	TextView tvName;//姓名
	@Bind(R.id.tv_buy_tag)
	TextView tvBuyTag;//买的标志
	@Bind(R.id.tv_sale_tag)
	TextView tvSaleTag;//卖的标志
	@Bind(R.id.tv_loan_tag)
	TextView tvLoanTag;//贷款的标志
	@Bind(R.id.tv_phone)
	TextView tvPhone;//电话
	@Bind(R.id.tv_level)
	TextView tvLevel;//等级
	@Bind(R.id.tv_company)
	TextView tvCompany;//公司名称
	/**
	 * Opens either the server-number popup or the local phone list, depending on getCallTargetId.
	 */
	@Bind(R.id.ib_phone)
	ImageButton ibPhone;
	@Bind(R.id.ib_im)
	ImageButton ibIm;
	@Bind(R.id.id_stickynavlayout_indicator)
	SimpleViewPagerIndicator idStickynavlayoutIndicator;//分类标签
	@Bind(R.id.id_stickynavlayout_viewpager)
	ViewPager idStickynavlayoutViewpager;//分类内容
	@Bind(R.id.btn_add_follow)
	TextView btnAddFollow;//添加跟进
	@Bind(R.id.btn_recommended_products)
	Button btnRecommendedProducts;//推荐楼盘
	@Bind(R.id.ll_bottom)
	LinearLayout llBottom;//底部
	@Bind(R.id.id_stickynavlayout_topview)
	RelativeLayout idStickynavlayoutTopview;//顶部
	@Bind(R.id.tv_cancel)
	TextView tvCancel;//取消
	@Bind(R.id.tv_edit_customer) 
	TextView tvEditCustomer;//编辑按钮
	@Bind(R.id.tv_delete_customer)
	TextView tvDeleteCustomer;//删除按钮
	@Bind(R.id.rl_bounced)
	RelativeLayout rlBounced;//编辑删除弹框
	@Bind(R.id.tv_phone_cancel)
	TextView tvPhoneCancel;//取消
	@Bind(R.id.tv_phone1)
	TextView tvPhone1;//电话一
	@Bind(R.id.line_phone1)
	TextView linePhone1;
	@Bind(R.id.tv_phone2)
	TextView tvPhone2;//电话二
	@Bind(R.id.line_phone2)
	TextView linePhone2;
	@Bind(R.id.tv_phone3)
	TextView tvPhone3;//电话三
	@Bind(R.id.rl_phone)
	RelativeLayout rlPhone;//电话弹出列表
	@Bind(R.id.iv_view)
	ImageView ivView;
	@Bind(R.id.bv_view)
	BlurringView bvView;
	@Bind(R.id.tv_company1)
	TextView tvCompany1;
	@Bind(R.id.stickynavlayout)
	StickyNavLayout stickynavlayout;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_line)
	TextView tvline;
	/**
	 * Taken from the "customer" intent extra; its kid keys every request and the whole object is
	 * handed to the order tab.
	 */
	private CustomerInfo customerInfo;
	/**
	 * Null until the first successful details response and replaced by each later one; the click
	 * handlers and popup items read it.
	 */
	private CustomerDetailBean customerDetail;
	/**
	 * Starts as an empty object, so the edit and follow screens get empty fields if opened before
	 * a load; fillCustomerDetails overwrites its fields in place after each load.
	 */
	private CustomerDetails customerDetails = new CustomerDetails();
	private String customerKid;
	/**
	 * Index order matches getItem: 0 is the order tab, 1 the follow record tab.
	 */
	private String[] tabTitles = new String[] { "客户订单", "跟进记录" };
	/**
	 * Both fragments are created lazily in getItem and then kept, so onActivityResult can reach
	 * the same follow record instance the pager shows.
	 */
	private FollowRecordFragment followRecordFragment;
	private CustomerOrderFragment customerOrderFragment;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Shared by showPhoneOptions and showEditPopup; each of them clears its items before adding
	 * new ones, so the two menus never mix.
	 */
	private IMButtomPopup actionPopup;
	private IMButtomPopup phonePopup;// 拨打电话菜单
	/**
	 * A hex color without the leading '#', spliced into the font tag of the delete item;
	 * handleMessage resets it and deleteEnabled from isDeleted() on each load.
	 */
	private String deleteTextColor = "ff5627";
	private boolean deleteEnabled = false;
	/**
	 * phone1 to phone3 mirror the last loaded numbers, with phone2 and phone3 set to null when
	 * absent; showPhoneOptions and onPhoneClick test them for emptiness.
	 */
	private String phone1;
	private String phone2;
	private String phone3;
	/**
	 * Glide target for the avatar bitmap: it becomes the background of ivView, then bvView is
	 * pointed at ivView and invalidated so the blur is redrawn from the new image.
	 */
	private SimpleTarget avatarTarget = new SimpleTarget<Bitmap>() {
		@Override
		public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resource);
			ivView.setBackgroundDrawable(bitmapDrawable);
				bvView.setBlurredView(ivView);
			bvView.invalidate();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void loadViewLayout() {
		// bind must come after setContentView because it looks the ids up in the inflated layout;
		// before it the @Bind fields are null.
		setContentView(R.layout.activity_customer_detail_temp);
		ButterKnife.bind(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customer");
		}
		// Without a "customer" extra the screen closes and returns before any listener or request
		// is set up, so nothing later runs with a null customerKid.
		if (customerInfo == null) {
			finish();
			return;
		}
		customerKid = customerInfo.getKid();
		stickynavlayout.setOnScrollListener(new StickyNavLayout.OnScrollListener() {
			@Override
			public void scrollChange(int scrollY, int distance) {
				// Fraction of the header still visible: with distance 200 and scrollY 50, alpha is
				// (200 - 50) / 200 = 0.75; at scrollY 0 it is 1, at scrollY 200 it is 0.
				float alpha = (float) (distance - scrollY) / distance;
				titleTbBackBtn.setAlpha(alpha);
				ArgbEvaluator argbEvaluator = new ArgbEvaluator();
				// ArgbEvaluator returns the start color at fraction 0 and the end color at 1, so
				// with the header fully shown (alpha 1) the bar is transparent and with it
				// scrolled away (alpha 0) opaque white; the title text, right title and divider
				// below fade the same way.
				int background = (Integer) argbEvaluator.evaluate(alpha, 0xffffffff, 0x00ffffff);
				rlTitleBar.setBackgroundColor(background);
				int tbRightTitle = (Integer) argbEvaluator.evaluate(alpha, 0xff0091e8, 0xffffffff);
				titleTbRightTitle.setTextColor(tbRightTitle);
				int tvTitlecolor = (Integer) argbEvaluator.evaluate(alpha, 0xff333333, 0x00ffffff);
				tvTitle.setTextColor(tvTitlecolor);
				int tvlinecolor = (Integer) argbEvaluator.evaluate(alpha, 0xffd9d9d9, 0x00ffffff);
				tvline.setBackgroundColor(tvlinecolor);
			}
		});
		idStickynavlayoutIndicator.setTitles(tabTitles, 0xff666666, 14);
		idStickynavlayoutIndicator.setIndicatorColor(0xff0091e8);
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				// Fixed at two pages, matching the two entries of tabTitles.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				BaseFragment fragment;
				if (position == 1) {
					// Created once and cached, so later calls return the same instance; its retry
					// reloads the whole customer details, not just this tab.
					if (followRecordFragment == null) {
						followRecordFragment = FollowRecordFragment.newInstance(customerKid);
						followRecordFragment.setRetryListener(new FollowRecordFragment.FollowRecordRetryListener() {
							@Override
							public void onRetry() {
								// 重新加载客户详情
								loadCustomerDetails();
							}
						});
					}
					fragment = followRecordFragment;
				} else {
					if (customerOrderFragment == null) {
						// The order tab gets the full CustomerInfo from the intent, while the
						// follow tab gets only customerKid.
						customerOrderFragment = CustomerOrderFragment.newInstance(customerInfo);
						customerOrderFragment.setRetryListener(new CustomerOrderFragment.CustomerOrderRetryListener() {
							@Override
							public void onRetry() {
								// 重新加载客户详情
								loadCustomerDetails();
							}
						});
					}
					fragment = customerOrderFragment;
				}
				return fragment;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabTitles[position];
			}
		};
		idStickynavlayoutViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Forwards page and offset so the indicator line follows the swipe; page selection
				// and state changes are not used.
				idStickynavlayoutIndicator.scroll(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		idStickynavlayoutViewpager.setAdapter(pagerAdapter);
		idStickynavlayoutIndicator.setOnTextClick(new SimpleViewPagerIndicator.OnTextClick() {
			@Override
			public void changeTab(int index) {
				// A tab tap switches the pager page, which in turn moves the indicator through
				// onPageScrolled.
				idStickynavlayoutViewpager.setCurrentItem(index);
			}
		});
		// 加载客户详情
		loadCustomerDetails();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse response) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK triggers a reload; both edit and follow-up reload the details and, if the
		// tab was created, the follow records, while the order tab is not reloaded.
		if (RESULT_OK == resultCode) {
			if (ActivityForResultCode.REQUEST_EDIT_CUSTOMER == requestCode) {
				loadCustomerDetails();
				// 重新加载跟进记录
				if (followRecordFragment != null) {
					followRecordFragment.loadFollowRecords();
				}
			} else if (ActivityForResultCode.REQUEST_FOLLOW_CUSTOMER == requestCode) {
				loadCustomerDetails();
				// 重新加载跟进记录
				if (followRecordFragment != null) {
					followRecordFragment.loadFollowRecords();
				}

			}
		}
	}

	/**
	 * 增加打电话记录
	 */
	private void recordPhoneCall() {
		// Nothing is recorded before the details load, since the customer id comes from
		// customerDetail. The POST runs without a loading view, and handleMessage has no case for
		// tb_add_call.
		if (customerDetail != null) {
			Map<String, String> params = new HashMap<>();
			params.put("BrokerCustomerKid", customerDetail.getCustomerId() + "");
			ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
					UrlConfig.getInstance().addCallUrl, R.id.tb_add_call,
					handler, new TypeToken<KResponseResult>() {
					}.getType());
			request.setShowLoading(false);
			BrokerRequestExecutor executor = new BrokerRequestExecutor(request, params, context);
			executor.execute();
		}
	}

	/**
	 * GET with customerKid appended to the URL path and an empty params map; the loading view is
	 * shown, and the reply is handled under tb_get_customer_details.
	 */
	private void loadCustomerDetails() {
		Map<String, String> params = new HashMap<>();
		ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.GET,
				UrlConfig.getInstance().customerDetailsUrl + customerKid,
				R.id.tb_get_customer_details, handler, new TypeToken<KResponseResult<CustomerDetailBean>>() {
				}.getType());
		request.setShowLoading(true);
		RequestExecutor executor = new RequestExecutor(request, params, context);
		executor.execute();
	}

	private void deleteCustomer() {
		Map<String, String> params = new HashMap<>();
		// Sends the kid as the Customerkid query value; the "提交中" loading text is shown and a
		// success reply closes the screen in handleMessage.
		params.put("Customerkid", customerKid);
		ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.GET,
				UrlConfig.getInstance().deleteCustomerUrl, R.id.tb_delete_customer,
				handler, new TypeToken<KResponseResult>() {
				}.getType());
		request.setLoadingText("提交中");
		BrokerRequestExecutor executor = new BrokerRequestExecutor(request, params, context);
		executor.execute();
	}

	/**
	 * Fifteen ids are routed here; tv_cancel, tv_phone_cancel, rl_bounced and rl_phone reach the
	 * default branch and do nothing.
	 */
	@Override
	@OnClick({ R.id.title_tbBackBtn, R.id.tv_phone1, R.id.tv_phone2, R.id.tv_phone3, R.id.tv_edit_customer,
			R.id.tv_delete_customer, R.id.tv_phone_cancel, R.id.tv_cancel,R.id.title_tbRightTitle ,
			R.id.ib_phone, R.id.ib_im, R.id.btn_add_follow, R.id.btn_recommended_products,
			R.id.rl_bounced, R.id.rl_phone })
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_tbBackBtn:
			finish();
			break;
		case R.id.tv_phone1:
			// Dials the number from customerDetail and then logs the call with recordPhoneCall.
			PhoneUtil.call(this, customerDetail.getPhone());
			recordPhoneCall();
			break;
		case R.id.tv_phone2:
			PhoneUtil.call(this, customerDetail.getPhone2());
			recordPhoneCall();
			break;
		case R.id.tv_phone3:
			PhoneUtil.call(this, customerDetail.getPhone3());
			recordPhoneCall();
			break;
		case R.id.tv_edit_customer:
			intent.putExtra("customerdetails", customerDetails);
			intent.setClass(CustomerDetailActivity.this, ActivityEditCustomer.class);
			// Started for result with REQUEST_EDIT_CUSTOMER, so a RESULT_OK return reloads details
			// and follow records; the edit/delete box is hidden at once.
			ActivityNavigator.getInstance().startActivityForResult(CustomerDetailActivity.this, intent, ActivityForResultCode.REQUEST_EDIT_CUSTOMER);
			rlBounced.setVisibility(View.GONE);
			break;
		case R.id.tv_delete_customer:
			MySimpleDialog mSimpleDialog = new MySimpleDialog(this, R.style.myDialogTheme,
					new MySimpleDialog.MySimpleDialogListener() {
						@Override
						public void onClick(MySimpleDialog dialog, View view) {
							// Only the OK button triggers the delete request; any button dismisses
							// the dialog.
							if (view.getId() == R.id.dialog_button_ok) {
								deleteCustomer();
							}
							dialog.dismiss();
						}
					});
			mSimpleDialog.show();
			mSimpleDialog.setText("你确定要删除这个联系人吗？");
			rlBounced.setVisibility(View.GONE);
			break;
		case R.id.title_tbRightTitle:
			showEditPopup(v);
			break;
		case R.id.ib_phone:
			onPhoneClick(v);
			break;
		case R.id.ib_im:
			Chater chater = new Chater();
			// The chat partner record is saved with the customer's Easemob id, picture and name,
			// keyed to the logged-in user's kid, before the chat screen is opened.
			chater.setHxId(customerDetail.getClientEasemob());// 用户的环信id
			chater.setPic(customerDetail.getCPicUrl());
			chater.setName(customerDetail.getCustomerName());
			chater.setKid(LoginUserManager.getInstance().getUserKid());
			ChaterDao.updateAndSave(chater);
			AChatBaseLogicAct.startChatWithCUSTOMER(this, customerDetail.getClientEasemob(),
					customerDetail.getUserId(), customerDetail.getPhone(), customerDetail.getGroupName());
			break;
		case R.id.btn_add_follow:
			intent.setClass(this, ActivityCustomerFollow.class);
			intent.putExtra("customer", customerDetails);
			ActivityNavigator.getInstance().startActivityForResult(this, intent, ActivityForResultCode.REQUEST_FOLLOW_CUSTOMER);
			break;
		case R.id.btn_recommended_products:
			intent.setClass(this, RecommendedProductsActivity.class);
			// Passes the loaded bean customerDetail, unlike the edit and follow screens, which get
			// the customerDetails copy.
			intent.putExtra("customer", customerDetail);
			ActivityNavigator.getInstance().startActivity(this, intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 填充需要修改的客户信息
	 */
	private void fillCustomerDetails() {
		// Copies the loaded bean into the editable form object; handleMessage calls it only after
		// a non-null bean, as its last step. Gender is copied as text and level from the customer
		// type.
		customerDetails.setKid(customerDetail.getCustomerId());
		customerDetails.setF_PicUrl(customerDetail.getPicUrl());
		customerDetails.setF_Phone(customerDetail.getPhone());
		customerDetails.setF_Phone2(customerDetail.getPhone2());
		customerDetails.setF_Phone3(customerDetail.getPhone3());
		customerDetails.setF_Sex(customerDetail.getGenderText());
		customerDetails.setF_Title(customerDetail.getCustomerName());
		customerDetails.setF_Level(customerDetail.getCustomerType());
		customerDetails.setF_Remark(customerDetail.getRemark());
	}

	/**
	 * 显示拨打电话菜单
	 * 
	 * @param parent
	 * @param phone
	 */
	protected void showPhonePopup(View parent, final String phone) {
		// An empty or null number shows nothing. The popup is built once and reused, with its
		// items cleared before the single blue number and the cancel button are added.
		if (!TextUtils.isEmpty(phone)) {
			if (phonePopup == null) {
				phonePopup = new IMButtomPopup(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						new IMButtomPopup.OnPopupItemOnClickListener() {

							@Override
							public void onPopupItemClick(IMActionPopupItem item, int position) {
								PhoneUtil.call(CustomerDetailActivity.this, phone);
							}
						});
			} else {
				phonePopup.cleanAction();
			}
			phonePopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#0091e8>" + phone + "</font>"),
					false, 0, false));
			phonePopup.setCancleBtn(Html.fromHtml("<font color =#0091e8>" + getString(R.string.cancel) + "</font>"));
			phonePopup.show(parent);
		}
	}

	/**
	 * 显示拨打电话窗口
	 * 
	 * @param parent
	 */
	protected void showPhoneOptions(View parent) {
		if (actionPopup == null) {
			actionPopup = new IMButtomPopup(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					popupItemListener);
		} else {
			actionPopup.cleanAction();
		}
		// Item values 0, 1 and 2 tell popupItemListener which number to dial; empty numbers are
		// left out, so with only phone1 and phone3 the items carry values 0 and 2.
		if (!TextUtils.isEmpty(phone1)) {
			actionPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#0091e8>" + phone1 + "</font>"),
					false, 0, false));
		}
		if (!TextUtils.isEmpty(phone2)) {
			actionPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#0091e8>" + phone2 + "</font>"),
					false, 1, false));
		}
		if (!TextUtils.isEmpty(phone3)) {
			actionPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#0091e8>" + phone3 + "</font>"),
					false, 2, false));
		}
		actionPopup.setCancleBtn(Html.fromHtml("<font color =#0091e8>" + getString(R.string.cancel) + "</font>"));
		actionPopup.show(parent);
	}

	/**
	 * 点击电话按钮
	 */
	private void onPhoneClick(View parent) {
		// 有可拨打的用户 id 时，向服务端获取拨打号码
		if (getCallTargetId() > 0) {

			// Builds gateway URL + "/v4/call/get" and posts fromId (logged-in user kid), toId (the
			// target id) and type "2". The reply, tagged R.id.ib_phone, is shown through
			// showPhonePopup in handleMessage.
			String phoneUrl = AppContextHolder.getInstance().getGatewayUrl() + "/v4/";
			String getCallUrl = phoneUrl + "call/get";
			LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
			Map<String, String> params = new LinkedHashMap<>();
			params.put("fromId", String.valueOf(LoginUserManager.getInstance().getUser().getKid()));
			params.put("toId", String.valueOf(getCallTargetId()));
			params.put("type", "2");

			ApiRequest request = new ApiRequest(this, urlParams, params, HttpRequest.HttpMethod.POST, getCallUrl,
					R.id.ib_phone, handler,
					new TypeToken<KResponseResult<CallPhoneNo>>() {
					}.getType());
			request.setShowLoading(true);
			RequestExecutor helper = new RequestExecutor(request, params, this);
			helper.execute();
		} else {
			// Fallback: the local list opens only if at least one number is non-empty; otherwise
			// the tap does nothing.
			if (!TextUtils.isEmpty(phone1) || !TextUtils.isEmpty(phone2) || !TextUtils.isEmpty(phone3)) {
				showPhoneOptions(parent);
			}
		}
	}

	/**
	 * 获取拨打电话的对象 id
	 * 
	 * @return int
	 */
	private int getCallTargetId() {
		// Returns the customer's user id only when details are loaded and isAccept() is true, else
		// 0; onPhoneClick sends any result of 0 or below to the local path.
		if (customerDetail != null && customerDetail.isAccept()) {
			return customerDetail.getUserId();
		}
		return 0;
	}

	protected void showEditPopup(View parent) {
		if (actionPopup == null) {
			actionPopup = new IMButtomPopup(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					popupItemListener);
		} else {
			actionPopup.cleanAction();
		}
		// Values 3 and 4 select edit and delete in popupItemListener; the delete item's color and
		// flag come from the last load.
		actionPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#0091e8>编辑联系人</font>"), false, 3, false));
		actionPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#" + deleteTextColor + ">删除联系人</font>"),
				deleteEnabled, 4, false));
		actionPopup.setCancleBtn(Html.fromHtml("<font color =#0091e8>" + getString(R.string.cancel) + "</font>"));
		actionPopup.show(parent);
	}

	IMButtomPopup.OnPopupItemOnClickListener popupItemListener = new IMButtomPopup.OnPopupItemOnClickListener() {
		@Override
		public void onPopupItemClick(IMActionPopupItem item, int position) {
			Intent intent = new Intent();
			// Switches on item.mItemValue, not position, so values keep their meaning even when
			// some phone items were skipped.
			switch (item.mItemValue) {
			case 0:
				// A number containing "**" shows a toast instead of dialing and no call is logged.
				if (customerDetail.getPhone().contains("**")) {
					ToastUtil.show(context, "该电话无法拨打");
				} else {
					PhoneUtil.call(CustomerDetailActivity.this, customerDetail.getPhone());
					recordPhoneCall();
				}
				break;
			case 1:
				PhoneUtil.call(CustomerDetailActivity.this, customerDetail.getPhone2());
				recordPhoneCall();
				break;
			case 2:
				PhoneUtil.call(CustomerDetailActivity.this, customerDetail.getPhone3());
				recordPhoneCall();
				break;
			case 3: {
				intent.putExtra("customerdetails", customerDetails);
				intent.setClass(CustomerDetailActivity.this, ActivityEditCustomer.class);
				ActivityNavigator.getInstance().startActivityForResult(CustomerDetailActivity.this, intent, ActivityForResultCode.REQUEST_EDIT_CUSTOMER);
				break;
			}
			case 4:
				// The confirmation dialog here opens only when isDeleted() returns true; otherwise
				// the item does nothing.
				if (customerDetail.isDeleted()) {
					MySimpleDialog mSimpleDialog = new MySimpleDialog(CustomerDetailActivity.this, R.style.myDialogTheme,
							new MySimpleDialog.MySimpleDialogListener() {
								@Override
								public void onClick(MySimpleDialog dialog, View view) {
									if (view.getId() == R.id.dialog_button_ok) {
										deleteCustomer();
									}
									dialog.dismiss();
								}
							});
					mSimpleDialog.show();
					mSimpleDialog.setText("你确定要删除这个联系人吗？");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		// msg.what is the R.id tag given to the request, so each case handles one request type.
		switch (msg.what) {
		case R.id.tb_get_customer_details:
			KResponseResult<CustomerDetailBean> response = (KResponseResult<CustomerDetailBean>) msg.obj;
			// Code 0 means success; a null response or any other code leaves the screen unchanged.
			if (response != null && response.getCode() == 0) {
				customerDetail = response.getData();
				if (customerDetail != null) {
					tvName.setText(customerDetail.getCustomerName());

					// Blank group name hides the company views; otherwise tvCompany1 turns
					// INVISIBLE so it keeps its space, and the sticky top height becomes top view
					// height plus tvCompany1 height.
					if (StringUtil.isBlank(customerDetail.getGroupName())) {// 企业名称
																							// 没有数据就什么也不显示
						tvCompany.setVisibility(View.GONE);
						ivEnterprise.setVisibility(View.GONE);
						tvCompany1.setVisibility(View.GONE);
					} else {
						tvCompany.setVisibility(View.VISIBLE);
						tvCompany.setText(customerDetail.getGroupName());
						ivEnterprise.setVisibility(View.VISIBLE);
						// 顶部大小也该跟着改变
						tvCompany1.setVisibility(View.INVISIBLE);
						stickynavlayout.setmTopViewHeight(idStickynavlayoutTopview.getMeasuredHeight() + tvCompany1.getMeasuredHeight());
					}

					tvPhone.setText(customerDetail.getPhone());

					tvPhone1.setText(customerDetail.getPhone());
					phone1 = customerDetail.getPhone();
					if (!StringUtil.isEmpty(customerDetail.getPhone2())) {
						linePhone1.setVisibility(View.VISIBLE);
						tvPhone2.setVisibility(View.VISIBLE);
						tvPhone2.setText(customerDetail.getPhone2());
						phone2 = customerDetail.getPhone2();
					} else {
						// INVISIBLE keeps the divider's space while the missing number row is
						// GONE; phone2 is nulled so showPhoneOptions skips it.
						linePhone1.setVisibility(View.INVISIBLE);
						tvPhone2.setVisibility(View.GONE);
						phone2 = null;
					}
					if (!StringUtil.isEmpty(customerDetail.getPhone3())) {
						linePhone2.setVisibility(View.VISIBLE);
						tvPhone3.setVisibility(View.VISIBLE);
						tvPhone3.setText(customerDetail.getPhone3());
						phone3 = customerDetail.getPhone3();
					} else {
						linePhone2.setVisibility(View.INVISIBLE);
						tvPhone3.setVisibility(View.GONE);
						phone3 = null;
					}

					String[] tags = new String[3];
					String tagText = customerDetail.getTags();
					// All three tags are hidden first, so a tag removed since the last load
					// disappears on reload.
					tvBuyTag.setVisibility(View.GONE);
					tvLoanTag.setVisibility(View.GONE);
					tvSaleTag.setVisibility(View.GONE);
					if (!StringUtil.isEmpty(tagText)) {// 保护一下当tagText为空的情况下
						// 如果不为空
						if (tagText.contains(",")) { // 如果包含,
							// "10,32" splits into ["10","32"] and shows the buy and sale tags; a
							// single "21" goes into tags[0] and the null slots are skipped. The
							// split may return more than three parts.
							tags = tagText.split(",");
						} else {
							tags[0] = tagText; // 如果不包含就直接赋予值
						}
						// 各种循环各种判断
						for (String tag : tags) {
							if (tag != null) {
								// "10" or "30" shows the buy tag, "20" or "21" the loan tag, "32"
								// the sale tag; any other value is ignored.
								if (tag.equals("10") | tag.equals("30")) {
									tvBuyTag.setVisibility(View.VISIBLE);
								} else if (tag.equals("20") | tag.equals("21")) {
									tvLoanTag.setVisibility(View.VISIBLE);
								} else if (tag.equals("32")) {
									tvSaleTag.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					// A blank type shows the no-level string; otherwise the formatted level is put
					// into tb_have_level.
					if (StringUtil.isBlank(customerDetail.getCustomerType())) {
						tvLevel.setText(getResources().getString(R.string.tb_no_level));
					} else {
						tvLevel.setText(
								getResources().getString(R.string.tb_have_level, StringUtil.formatLevel(customerDetail.getCustomerType())));
					}

					if (!StringUtil.isBlank(customerDetail.getPicUrl())) {
						ImageUtil.display(customerDetail.getPicUrl(), imgHead);
						// The same URL feeds both the round head image and the bitmap for the
						// blurred background; with no URL only the head gets a default, by gender,
						// and the background is left as it was.
						Glide.with(context).load(customerDetail.getPicUrl()).asBitmap().into(avatarTarget);

					} else {
						// Gender 0 or 1 uses ico_people and 2 uses pic_women; any other value
						// leaves the head image unchanged.
						if (customerDetail.getGender() == 0) { // 未知的人默认为先生
							imgHead.setImageResource(R.drawable.ico_people); // 未选择时，如果没有头像就用人物默认头像，如果有头像就取头像
						} else if (customerDetail.getGender() == 1) { // 男人
							imgHead.setImageResource(R.drawable.ico_people);
						} else if (customerDetail.getGender() == 2) { // 女人
							imgHead.setImageResource(R.drawable.pic_women);
						}
					}
					// The chat button shows only for accepted customers, the same condition
					// getCallTargetId uses for server numbers.
					if (customerDetail.isAccept()) {
						ibIm.setVisibility(View.VISIBLE);
					} else {
						ibIm.setVisibility(View.GONE);
					}
					// isDeleted() true sets red text with deleteEnabled false; false sets grey
					// "999999" with deleteEnabled true.
					if (customerDetail.isDeleted()) {
						deleteTextColor = "ff5627";
						deleteEnabled = false;
					} else {
						deleteTextColor = "999999";
						deleteEnabled = true;
					}
					fillCustomerDetails();
				}
			}
			break;
		case R.id.tb_delete_customer:
			KResponseResult<KResponseResult> kResponse = (KResponseResult<KResponseResult>) msg.obj;
			if (kResponse != null && kResponse.getCode() == 0) {
				// 发送事件通知
				BaseResponse responseData = new BaseResponse();
				// A successful delete posts a BaseResponse with event code 300 and sub code 301
				// through EventCenter, then closes; a failed reply keeps the screen open.
				responseData.setEventCode(300);
				responseData.setSubCode(301);
				EventCenter.getInstance().post(responseData);
				finish();
			}
			break;
		case R.id.ib_phone:
			KResponseResult<CallPhoneNo> phoneNo = (KResponseResult<CallPhoneNo>) msg.obj;
			if (phoneNo != null && phoneNo.getCode() == 0) {
				// Only a non-empty number from the server opens the popup, anchored on the phone
				// button.
				if (!TextUtils.isEmpty(phoneNo.getData().getCallPhoneNo())) {
					showPhonePopup(ibPhone, phoneNo.getData().getCallPhoneNo());
				}
			}
			break;
		}
		// Returns false for every what value, handled or not.
		return false;
	}

}
