/*
 * Runs the first step of entering a property listing or demand, with one form fragment chosen by
 * the trade type passed in the Intent. initData reads the Intent extras, sets the title and
 * selects the house button; that call opens a fragment transaction, and setHouseFragment adds or
 * shows the fragment for tradeType within it. The property-type buttons record the chosen type and
 * rerun the same transaction. Activity results are forwarded to the current fragment. The back
 * button either closes the screen or reads the fragment's AddHouseInfo and offers to save it to,
 * or drop it from, the drafts store.
 */
package com.kakao.broplatform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.kakao.broplatform.R;
import com.kakao.broplatform.dao.DraftsDao;
import com.kakao.broplatform.fragment.FragmentBuyHome;
import com.kakao.broplatform.fragment.FragmentFirstSaleHouseHome;
import com.kakao.broplatform.fragment.FragmentRentHouseHome;
import com.kakao.broplatform.fragment.FragmentRentInHome;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

/**
 * 
 * 房源录入第一步界面。
 * 
 */
public class AddHouseFirstActivity extends BaseNewActivity {

	HeadBar headBar;
	RadioButton radioBtn_office, radioBtn_house, radioBtn_shop;
	/**
	 * Trade type from the Intent: 1 sale, 2 rent out, 3 buy, 4 rent in (per the case labels); -1
	 * when the extra is absent. It picks the title, the fragment and the draft rules.
	 */
	int tradeType;
	FragmentTransaction transaction;
	int PropertyType;

	String PropertyTypeName;
	private String TAG_FIRSTSALEHOUSEHOME = "fragmentFirstSaleHouseHome";
	private String TAG_FIRSTRENTHOUSEHOME = "fragmentFirstRentHouseHome";
	private String TAG_FIRSTBUYHOME = "fragmentBuyHome";
	private String TAG_FIRSTAPPLYRENTHOME = "fragmentFirstApplyRentHome";

	private FragmentFirstSaleHouseHome fragmentFirstSaleHouseHome;
	private FragmentRentHouseHome fragmentRentHouseHome;
	private FragmentBuyHome fragmentBuyHome;
	private FragmentRentInHome fragmentRentInHome;

	/**
	 * -1 when no demand id was passed; any other value makes the back button close the screen with
	 * no draft prompt.
	 */
	private int demandId;
	private String userHXname;
	private String kberId;
	/**
	 * Holds the draft or edited record from the Intent until the back button replaces it with the
	 * active fragment's current data.
	 */
	private AddHouseInfo addHouseInfo;

	private boolean isFromDrafs = false; // 是否是草稿箱进来的
	private boolean isEdit = false; // 是否是需求进来的编辑
	private boolean isKber = false; // 是置业顾问发的即时

	private HttpHandler<String> httpHandler;
	private int fragmentWhich; // 1为住房，2为商铺，3为办公楼
	private String kberPhone;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_add_and_edit_house_first);

	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		radioBtn_office = (RadioButton) findViewById(R.id.radioBtn_office);
		radioBtn_house = (RadioButton) findViewById(R.id.radioBtn_house);
		radioBtn_shop = (RadioButton) findViewById(R.id.radioBtn_shop);
		// With the swipe-back gesture off, a swipe cannot close the screen and skip the draft
		// prompt that the back button can raise.
		getmSwipeBackLayout().setEnableGesture(false);
	}

	@Override
	protected void initData() {
		headBar.setBackgroundColor(getResources().getColor(R.color.white));
		tradeType = getIntent().getIntExtra("tradeType", -1);
		isFromDrafs = getIntent().getBooleanExtra("isFromDrafts", false);
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		demandId = getIntent().getIntExtra("demandId", -1);
		userHXname = getIntent().getStringExtra("userHXname");
		kberId = getIntent().getStringExtra("kberId");
		kberPhone = getIntent().getStringExtra("kberPhone");
		isKber = getIntent().getBooleanExtra("kberIm", false);

		String strHead = getIntent().getStringExtra("title"); // 没有传标题时按交易类型显示
		// With no title extra, trade types 2, 3 and 4 get their own titles; any other value,
		// including 1 and the missing-extra -1, gets the sale title.
		if (StringUtil.isNull(strHead)) {
			if (tradeType == 2) {
				headBar.setTitleTvString(getResources().getString(R.string.club_home_helper_lend));
			} else if (tradeType == 3) {
				headBar.setTitleTvString(getResources().getString(R.string.club_home_helper_buy));
			} else if (tradeType == 4) {
				headBar.setTitleTvString(getResources().getString(R.string.club_home_helper_apply));
			} else {
				headBar.setTitleTvString(getResources().getString(R.string.club_home_helper_sale));
			}
		} else {
			headBar.setTitleTvString(strHead);
		}

		// When both flags are set, the draft record wins. When neither is set, addHouseInfo stays
		// null, so the new fragment starts empty.
		if (isFromDrafs) {
			addHouseInfo = (AddHouseInfo) getIntent().getSerializableExtra("addHouseInfoDrafts");
		} else if (isEdit) {
			addHouseInfo = (AddHouseInfo) getIntent().getSerializableExtra("needHouseInfo");
		}

		// Starts on the house tab. This is also the only call that creates the fragment, since
		// later tab clicks reuse it.
		fragmentWhich = 1;
		PropertyType = 1;
		PropertyTypeName = context.getString(R.string.club_action_house);
		setWhichButton(fragmentWhich);

	}

	/**
	 * 获取需求的id
	 * 
	 * @return demandId
	 */
	public int getDemandId() {
		return demandId;
	}

	/**
	 * 获取置业顾问环信用户名
	 * 
	 * @return USERNAME
	 */
	public String getUserHXname() {
		return userHXname;
	}

	/**
	 * 获取置业顾问用户ID
	 * 
	 * @return KberId
	 */
	public String getKberId() {
		return kberId;
	}

	/**
	 * 获取置业顾问电话
	 * 
	 * @return Kber
	 */
	public String getKberPhone() {
		return kberPhone;
	}

	/**
	 * 是否置业顾问发的即时
	 * 
	 * @return isKber
	 */
	public boolean isKber() {
		return isKber;
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		radioBtn_shop.setOnClickListener(this);
		radioBtn_house.setOnClickListener(this);
		radioBtn_office.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		// Command 503 closes this screen; every other command is ignored.
		case 503:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj must be a KResponseResult, or the cast throws. The method returns false whatever
		// handleResult reports.
		KResponseResult result = (KResponseResult) msg.obj;
		if ((!handleResult(result))) {
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For every property type, the result goes to the fragment matching tradeType; that fragment
		// already exists because initData selected the house button. An unknown tradeType drops
		// the result.
		if (fragmentWhich == 1 || fragmentWhich == 2 || fragmentWhich == 3) {
			switch (tradeType) {
			case 1: // 出售
				fragmentFirstSaleHouseHome.onActivityResult(requestCode, resultCode, data);
				break;
			case 2:// 出租
				fragmentRentHouseHome.onActivityResult(requestCode, resultCode, data);
				break;
			case 3: // 求购
				fragmentBuyHome.onActivityResult(requestCode, resultCode, data);
				break;
			case 4: // 求租
				fragmentRentInHome.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.radioBtn_office) {
			// The fragment depends only on tradeType, so each property tab re-shows the same
			// fragment; only PropertyType, its name and fragmentWhich change.
			PropertyType = 3;
			PropertyTypeName = context.getString(R.string.club_action_buliding);
			setFragmentIndicator(v.getId());
		} else if (viewId == R.id.radioBtn_house) {
			PropertyType = 1;
			PropertyTypeName = context.getString(R.string.club_action_house);
			setFragmentIndicator(v.getId());
		} else if (viewId == R.id.radioBtn_shop) {
			PropertyType = 2;
			PropertyTypeName = context.getString(R.string.club_action_shop);
			setFragmentIndicator(v.getId());
		} else if (viewId == R.id.rvBack) {
			// Edits and demand-linked entries close at once. Only new entries (not editing,
			// demandId -1) reach the draft prompt.
			if (isEdit || demandId != -1) {
				finish();
			} else {
				showDraftsDialog();
			}
		}

	}

	// 返回时根据已填写的内容决定是否提示保存到草稿箱
	private void showDraftsDialog() {
		// Takes the current form data from the fragment for this trade type. If that fragment was
		// never created, any record from the Intent is kept.
		switch (tradeType) {
		case 1:
			if (fragmentFirstSaleHouseHome != null) {
				addHouseInfo = fragmentFirstSaleHouseHome.getHouseInfo();
			}
			break;
		case 2:
			if (fragmentRentHouseHome != null) {
				addHouseInfo = fragmentRentHouseHome.getHouseInfo();
			}
			break;
		case 3:
			if (fragmentBuyHome != null) {
				addHouseInfo = fragmentBuyHome.getHouseInfo();
			}
			break;
		case 4:
			if (fragmentRentInHome != null) {
				addHouseInfo = fragmentRentInHome.getHouseInfo();
			}
			break;
		default:
			break;
		}
		// Nothing to save, such as a new entry with an unknown tradeType, so the screen closes
		// without a prompt.
		if (addHouseInfo == null) {
			finish();
		} else {
			addHouseInfo.setUserName(UserCache.getInstance().getUser().getF_Phone());
			// Buy and rent-in entries prompt only once an owner name is filled in, and their
			// points are cleared first. Sale and rent-out entries prompt only once a village name
			// is filled in. For example, a tradeType 1 form with an empty village name closes
			// without asking.
			if (!isEdit && addHouseInfo != null && (tradeType == 4 || tradeType == 3)
					&& !StringUtil.isNull(addHouseInfo.getOwnerName())) {
				addHouseInfo.setPoints("");
				createDialogShow();
			} else if (!isEdit && addHouseInfo != null && (tradeType == 1 || tradeType == 2)
					&& !StringUtil.isNull(addHouseInfo.getVillageName())) {
				createDialogShow();
			} else {
				finish();
			}
		}
	}

	public void createDialogShow() {

		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
				.setMessage("是否需要保持到草稿箱？")
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						if (addHouseInfo != null) {
							// Saves or updates the draft, then sets the static flag so the home
							// helper screen knows its draft list has changed.
							DraftsDao.getInstance(context).saveOrUpdateDrafts(addHouseInfo);
						}
						HomeHelperActivity.isDraftsRefresh = true;
						finish();
					}
				}).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An MKId of 0 marks a record never stored as a draft, so there is nothing
						// to delete. A nonzero id removes the saved draft and flags the list for
						// refresh.
						if (addHouseInfo.getMKId() != 0) {// 已存在的草稿则从草稿箱删除
							DraftsDao.getInstance(context).deleteDrafts(addHouseInfo);
							HomeHelperActivity.isDraftsRefresh = true;
						}
						finish();
						dialog.dismiss();
					}
				}).create().show();

	}

	public void setWhichButton(int whichId) {
		// Maps 1 house, 2 shop, 3 office to the matching button; any other value does nothing.
		if (whichId == 3) { // 1为住房，2为商铺，3为办公楼
			setFragmentIndicator(R.id.radioBtn_office);
		} else if (whichId == 1) {
			setFragmentIndicator(R.id.radioBtn_house);
		} else if (whichId == 2) {
			setFragmentIndicator(R.id.radioBtn_shop);
		}
	}

	public void setFragmentIndicator(int which) {
		// setHouseFragment adds to this field, so the transaction must begin here before it is
		// called. commitAllowingStateLoss avoids an exception if this runs after the state is
		// saved, at the cost of the change being lost on restore. An unknown id still hides the
		// fragment and commits.
		transaction = getSupportFragmentManager().beginTransaction();
		hideFragments(transaction);

		if (R.id.radioBtn_house == which) {
			fragmentWhich = 1;
			radioBtn_house.setChecked(true);
			setHouseFragment();
		} else if (R.id.radioBtn_office == which) {
			fragmentWhich = 3;
			radioBtn_office.setChecked(true);
			setHouseFragment();
		} else if (R.id.radioBtn_shop == which) {
			fragmentWhich = 2;
			radioBtn_shop.setChecked(true);
			setHouseFragment();
		}
		// commit
		transaction.commitAllowingStateLoss();

	}

	/**
	 * 根据房源类别setHouseFragment
	 */
	public void setHouseFragment() {
		// Uses the transaction opened by setFragmentIndicator and must not be called outside it. A
		// tradeType outside 1–4 adds nothing, so the content area stays empty.
		switch (tradeType) {
		case 1: // 出售
			if (null == fragmentFirstSaleHouseHome) {
				// The fragment is created once, from addHouseInfo as it stands then; later calls
				// only re-add it or show it.
				fragmentFirstSaleHouseHome = FragmentFirstSaleHouseHome.newInstance(addHouseInfo, isFromDrafs, isEdit); // 出售首页
				transaction.add(R.id.fragment_content, fragmentFirstSaleHouseHome, TAG_FIRSTSALEHOUSEHOME);
			} else {
				if (!fragmentFirstSaleHouseHome.isAdded())// 当当前fragment未添加时，先添加当前fragment
					transaction.add(R.id.fragment_content, fragmentFirstSaleHouseHome, TAG_FIRSTSALEHOUSEHOME);
				else
					transaction.show(fragmentFirstSaleHouseHome);
			}

			break;
		case 2:// 出租
			if (null == fragmentRentHouseHome) {
				fragmentRentHouseHome = FragmentRentHouseHome.newInstance(addHouseInfo, isFromDrafs, isEdit);
				transaction.add(R.id.fragment_content, fragmentRentHouseHome, TAG_FIRSTRENTHOUSEHOME);
			} else {
				if (!fragmentRentHouseHome.isAdded())// 当当前fragment未添加时，先添加当前fragment
					transaction.add(R.id.fragment_content, fragmentRentHouseHome, TAG_FIRSTRENTHOUSEHOME);
				else
					transaction.show(fragmentRentHouseHome);
			}
			break;
		case 3: // 求购
			if (null == fragmentBuyHome) {
				fragmentBuyHome = FragmentBuyHome.newInstance(addHouseInfo, isEdit, isFromDrafs);
				transaction.add(R.id.fragment_content, fragmentBuyHome, TAG_FIRSTBUYHOME);
			} else {
				if (!fragmentBuyHome.isAdded())// 当当前fragment未添加时，先添加当前fragment
					transaction.add(R.id.fragment_content, fragmentBuyHome, TAG_FIRSTBUYHOME);
				else
					transaction.show(fragmentBuyHome);
			}

			break;
		case 4:// 求租
			if (null == fragmentRentInHome) {
				fragmentRentInHome = FragmentRentInHome.newInstance(addHouseInfo, isEdit, isFromDrafs);
				transaction.add(R.id.fragment_content, fragmentRentInHome, TAG_FIRSTAPPLYRENTHOME);
			} else {
				if (!fragmentRentInHome.isAdded())// 当当前fragment未添加时，先添加当前fragment
					transaction.add(R.id.fragment_content, fragmentRentInHome, TAG_FIRSTAPPLYRENTHOME);
				else
					transaction.show(fragmentRentInHome);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * tradeType is assigned only in initData here, so at most one of these fields is ever
	 * non-null, and this else-if chain hides it.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (null != fragmentFirstSaleHouseHome) {
			transaction.hide(fragmentFirstSaleHouseHome);
		} else if (null != fragmentRentHouseHome) {
			transaction.hide(fragmentRentHouseHome);
		} else if (null != fragmentBuyHome) {
			transaction.hide(fragmentBuyHome);
		} else if (null != fragmentRentInHome) {
			transaction.hide(fragmentRentInHome);
		}

	}

}
