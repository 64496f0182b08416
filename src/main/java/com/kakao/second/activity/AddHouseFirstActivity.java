/*
 * Hosts the first step of entering a listing, with one form fragment picked by the tradeType
 * intent extra and house, shop and office radio tabs above it. initData reads the intent, sets the
 * title and loads any draft or edit data into houseInfo. It then opens the house tab, which runs
 * showTab and showFragmentByTradeType inside one fragment transaction. tradeType is set only in
 * initData, so at most one of the four fragment fields is ever created and every tab shows that
 * same fragment. Pressing back on a new entry can ask the user to save what the fragment holds as
 * a draft.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.fragment.FragmentBuyHome;
import com.kakao.second.fragment.FragmentFirstSaleHouseHome;
import com.kakao.second.fragment.FragmentRentHouseHome;
import com.kakao.second.fragment.FragmentRentInHome;
import com.kakao.second.manager.DraftManager;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.swipbackhelper.SwipeBackHelper;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

/**
 * 房源信息录入1
 */
public class AddHouseFirstActivity extends BaseNewActivity {


    private FragmentFirstSaleHouseHome saleHouseFragment;
    private FragmentRentHouseHome rentHouseFragment;
    private FragmentBuyHome buyHomeFragment;
    private FragmentRentInHome rentInHomeFragment;

    /**
     * Tags under which each fragment is added to the fragment_content container.
     */
    private String saleFragmentTag = "fragmentFirstSaleHouseHome";
    private String rentFragmentTag = "fragmentFirstRentHouseHome";

    private String buyFragmentTag = "fragmentBuyHome";
    private String rentInFragmentTag = "fragmentFirstApplyRentHome";
    HeadBar headBar;
    FragmentTransaction fragmentTransaction;

    RadioButton officeRadio;
    RadioButton houseRadio;
    RadioButton shopRadio;
    /**
     * 1 二手房 2 商铺 3 写字楼
     */
    int houseType;
    String actionText;
    /**
     * 1 出售 2 出租 3 购买 4 求租
     */
    int tradeType;
    //如果是从草稿箱上来的类型
    private AddHouseInfo houseInfo;
    /**
     * Set from the isFromDrafts extra; passed to the fragment so it can start from the draft in
     * houseInfo.
     */
    private boolean fromDrafts = false;

    /**
     * When true, pressing back finishes at once without any draft prompt, and the flag is passed
     * on to the fragment.
     */
    private boolean edit = false;
    // 当前选中的tab：1 二手房 2 商铺 3 写字楼
    private int currentType;

    /**
     * Stays -1 when the intent has no demandId extra, and only then can back offer to save a
     * draft.
     */
    private int demandId;
    private String userHxName;
    private String kberId;
    private String kberPhone;
    private boolean kberIm;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_and_edit_house_first);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        officeRadio = (RadioButton) findViewById(R.id.radioBtn_office);
        houseRadio = (RadioButton) findViewById(R.id.radioBtn_house);
        shopRadio = (RadioButton) findViewById(R.id.radioBtn_shop);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        // Relies on initView having already assigned headBar.
        headBar.setBackgroundColor(getResources().getColor(com.kakao.finance.R.color.white));
        tradeType = getIntent().getIntExtra("tradeType", -1);
        fromDrafts = getIntent().getBooleanExtra("isFromDrafts", false);
        edit = getIntent().getBooleanExtra("isEdit", false);
        demandId = getIntent().getIntExtra("demandId", -1);
        userHxName = getIntent().getStringExtra("userHXname");
        kberId = getIntent().getStringExtra("kberId");
        kberPhone = getIntent().getStringExtra("kberPhone");
        kberIm = getIntent().getBooleanExtra("kberIm", false);
        String title = getIntent().getStringExtra("title");
        // An explicit title extra wins; otherwise tradeType 2, 3 and 4 get their own titles and
        // every other value, including the -1 default, gets the sale title.
        if (StringUtil.isEmpty(title)) {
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
            headBar.setTitleTvString(title);
        }

        //如果是从草稿箱来的
        if (fromDrafts) {
            houseInfo = (AddHouseInfo) getIntent().getSerializableExtra("addHouseInfoDrafts");
        } else if (edit) {
            houseInfo = (AddHouseInfo) getIntent().getSerializableExtra("needHouseInfo");
        }
        currentType = 1;
        houseType = 1;
        actionText = context.getString(R.string.club_action_house);
        // Must come after houseInfo and the flags are read, because the fragment created here
        // takes them as constructor arguments.
        selectTabByType(currentType);
    }

    public int getDemandId(){
        return demandId;
    }

    public String getUserHxName() {
        return userHxName;
    }

    public String getKberId() {
        return kberId;
    }

    public String getKberPhone() {
        return kberPhone;
    }

    public boolean isKberIm() {
        return kberIm;
    }

    @Override
    protected void setListener() {
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        shopRadio.setOnClickListener(this);
        houseRadio.setOnClickListener(this);
        officeRadio.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        // Only code 503 is handled, by closing the screen; other codes are ignored.
        switch (baseResponse.getCode()) {
            case 503:
                finish();
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;
        // Returns false on both branches, so handleResult is called only for the work it does
        // itself.
        if (!handleResult(responseResult)) {
            return false;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every tab picks the fragment by tradeType, since a fragment field stays null unless its
        // tradeType case created it.
        if (currentType == 1 || currentType == 2 || currentType == 3) {
            switch (tradeType) {
                case 1:
                    saleHouseFragment.onActivityResult(requestCode, resultCode, intent);
                    break;
                case 2:
                    rentHouseFragment.onActivityResult(requestCode, resultCode, intent);
                    break;
                case 3:
                    buyHomeFragment.onActivityResult(requestCode, resultCode, intent);
                    break;
                case 4:
                    rentInHomeFragment.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.radioBtn_office) {
            houseType = 3;
            actionText = context.getString(R.string.club_action_buliding);
            showTab(v.getId());
        } else if (v.getId() == R.id.radioBtn_house) {
            houseType = 1;
            actionText = context.getString(R.string.club_action_house);
            showTab(v.getId());
        } else if (v.getId() == R.id.radioBtn_shop) {
            houseType = 2;
            actionText = context.getString(R.string.club_action_shop);
            showTab(v.getId());
        } else if (v.getId() == com.kakao.finance.R.id.rvBack) {
            // Only a brand-new entry, neither an edit nor tied to a demand, goes through the draft
            // check.
            if(!edit && demandId == -1){
                checkDraftAndExit();
            }else {
                finish();
            }
        }
    }


    // 检查是否需保存草稿，并退出
    private void checkDraftAndExit() {
        // 取当前交易类型页面中已填写的内容
        switch (tradeType) {
            case 1:
                if (saleHouseFragment != null) {
                    houseInfo = saleHouseFragment.buildHouseInfo();
                }
                break;
            case 2:
                if (rentHouseFragment != null) {
                    houseInfo = rentHouseFragment.getDraftInfo();
                }

                break;
            case 3:
                if (buyHomeFragment != null) {
                    houseInfo = buyHomeFragment.buildDraft();
                }
                break;
            case 4:
                if (rentInHomeFragment != null) {
                    houseInfo = rentInHomeFragment.buildDraftInfo();
                }
                break;
        }
        // Nothing to save, such as an unknown tradeType with no intent data, so exit straight
        // away.
        if (houseInfo == null) {
            finish();
        } else {
            houseInfo.setUserName(AccountManager.getInstance().getUser().getF_Phone());
            // Buy and rent-in drafts count as worth saving when the owner name is filled and have
            // their points cleared first. For example, tradeType 3 with an owner name entered
            // shows the dialog with empty points, while tradeType 3 with no owner name just
            // finishes.
            if (!edit && houseInfo != null && ((tradeType == 4 || tradeType == 3) && !StringUtil.isEmpty(houseInfo.getOwnerName()))) {
                houseInfo.setPoints("");
                showSaveDraftDialog();
            } else if (!edit && houseInfo != null && (tradeType == 1 || tradeType == 2) && !StringUtil.isEmpty(houseInfo.getVillageName())) {
                showSaveDraftDialog();
            } else {
                finish();
            }
        }
    }


    public void showSaveDraftDialog() {
        MySimpleDialog mySimpleDialog = new MySimpleDialog(this,
                R.style.myDialogTheme_transparent,
                new MySimpleDialog.MySimpleDialogListener() {
                    @Override
                    public void onClick(MySimpleDialog dialog, View view) {
                        // Only the OK button saves, flags the helper screen to refresh and
                        // finishes. Any other view passed to this listener only dismisses the
                        // dialog, leaving the activity open.
                        if (view.getId() == R.id.dialog_button_ok) {
                            if (houseInfo != null) {
                                DraftManager.getInstance(context).saveDraft(houseInfo);
                            }
                            HomeHelperActivity.needRefresh = true;
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
        mySimpleDialog.setText("是否需要保持到草稿箱？");
        mySimpleDialog.setCancelText("不保存");
        mySimpleDialog.setComfirmText("保存");
        mySimpleDialog.show();
    }

    /**
     * Maps the 1, 2 and 3 type codes to their radio ids; any other value does nothing.
     */
    public void selectTabByType(int type) {
        if (type == 3) {
            showTab(R.id.radioBtn_office);
        } else if (type == 1) {
            showTab(R.id.radioBtn_house);
        } else if (type == 2) {
            showTab(R.id.radioBtn_shop);
        }
    }

    public void showTab(int currentId) {
        // Kept in a field because showFragmentByTradeType adds to or shows fragments through this
        // same transaction before the commit below.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding and then re-showing the same fragment in one transaction leaves it visible on a
        // tab switch.
        hideFragments(fragmentTransaction);
        //点击二手房tab
        if (R.id.radioBtn_house == currentId) {
            currentType = 1;
            houseRadio.setChecked(true);
            showFragmentByTradeType();
            //点击写字楼tab
        } else if (R.id.radioBtn_office == currentId) {
            currentType = 3;
            officeRadio.setChecked(true);
            showFragmentByTradeType();

        } else if (R.id.radioBtn_shop == currentId) {
            currentType = 2;
            shopRadio.setChecked(true);
            showFragmentByTradeType();
        }
        // Also commits for an unknown id, in which case the transaction holds only the hide.
        fragmentTransaction.commit();
    }

    /**
     * Must run between beginTransaction and commit in showTab, since it uses the
     * fragmentTransaction field. Each fragment is created lazily, then added if it is not yet
     * attached, otherwise just shown.
     */
    public void showFragmentByTradeType() {
        switch (tradeType) {
            case 1:
                if (saleHouseFragment == null) {
                    // Sale and rent factories take (houseInfo, fromDrafts, edit), while the buy
                    // and rent-in ones below take (houseInfo, edit, fromDrafts).
                    saleHouseFragment = FragmentFirstSaleHouseHome.newInstance(houseInfo, fromDrafts, edit);
                    fragmentTransaction.add(R.id.fragment_content, saleHouseFragment,
                            saleFragmentTag);
                } else {
                    if (!saleHouseFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, saleHouseFragment,
                                saleFragmentTag);
                    } else {
                        fragmentTransaction.show(saleHouseFragment);
                    }
                }
                break;
            case 2:

                if (rentHouseFragment == null) {
                    rentHouseFragment = FragmentRentHouseHome.newInstance(houseInfo, fromDrafts, edit);
                    fragmentTransaction.add(R.id.fragment_content, rentHouseFragment,
                            rentFragmentTag);
                } else {
                    if (!rentHouseFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, rentHouseFragment,
                                rentFragmentTag);
                    } else {
                        fragmentTransaction.show(rentHouseFragment);
                    }
                }
                break;
            case 3:
                if (buyHomeFragment == null) {
                    buyHomeFragment = FragmentBuyHome.newInstance(houseInfo, edit, fromDrafts);
                    fragmentTransaction.add(R.id.fragment_content, buyHomeFragment,
                            buyFragmentTag);
                } else {
                    if (!buyHomeFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, buyHomeFragment,
                                buyFragmentTag);
                    } else {
                        fragmentTransaction.show(buyHomeFragment);
                    }
                }
                break;
            case 4:
                if (rentInHomeFragment == null) {
                    rentInHomeFragment = FragmentRentInHome.newInstance(houseInfo, edit, fromDrafts);
                    fragmentTransaction.add(R.id.fragment_content, rentInHomeFragment,
                            rentInFragmentTag);
                } else {
                    if (!rentInHomeFragment.isAdded()) {
                        fragmentTransaction.add(R.id.fragment_content, rentInHomeFragment,
                                rentInFragmentTag);
                    } else {
                        fragmentTransaction.show(rentInHomeFragment);
                    }
                }
                break;
        }
    }

    /**
     * Hides only the first non-null fragment, checked in sale, rent, buy, rent-in order. Because
     * tradeType never changes after initData, only one of them is non-null.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (saleHouseFragment != null) {
            transaction.hide(saleHouseFragment);
        } else if (rentHouseFragment != null) {
            transaction.hide(rentHouseFragment);
        } else if (buyHomeFragment != null) {
            transaction.hide(buyHomeFragment);
        } else if (rentInHomeFragment != null) {
            transaction.hide(rentInHomeFragment);
        }
    }
}
