/*
 * Hosts the screen for adding or editing a listing: a title bar, three property-type radio buttons
 * and one fragment slot. The intent supplies the title and tradeType, and tradeType alone picks
 * which of four form fragments fills the slot. The radio buttons only set PropertyType,
 * PropertyTypeName and fragmentWhich. Every selection goes through setFragmentIndicator, which
 * opens the shared transaction, hides the current form, lets setHouseFragment add or show the form
 * for tradeType, then commits. Results from other activities are forwarded to that same form, and
 * a 503 command closes the screen.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.kakao.broplatform.R;
import com.kakao.broplatform.fragment.FragmentEditSaleHouseHome;
import com.kakao.broplatform.fragment.FragmentFirstApplyRentHome;
import com.kakao.broplatform.fragment.FragmentFirstBuyHome;
import com.kakao.broplatform.fragment.FragmentFirstRentHouseHome;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.vo.KResponseResult;

public class EditHouseFirstActivity extends BaseNewActivity {

    HeadBar headBar;
    RadioButton radioBtn_office,radioBtn_house,radioBtn_shop;
    /**
     * Tags under which each form fragment is added to the fragment manager.
     */
    private String tag_editsalehousehome="fragmentEditSaleHouseHome";
    private String TAG_FIRSTRENTHOUSEHOME="fragmentFirstRentHouseHome";
    private String TAG_FIRSTBUYHOME="fragmentFirstBuyHome";
    private String TAG_FIRSTAPPLYRENTHOME="fragmentFirstApplyRentHome";
    /**
     * Index of the selected property-type button: 1 house, 2 shop, 3 office, the same numbers
     * setWhichButton accepts.
     */
    private int fragmentWhich;
    private FragmentEditSaleHouseHome fragmentEditSaleHouseHome;
    private FragmentFirstRentHouseHome fragmentFirstRentHouseHome;
    private FragmentFirstBuyHome fragmentFirstBuyHome;
    private FragmentFirstApplyRentHome fragmentFirstApplyRentHome;
    private HttpHandler<String> httpHandler;
    /**
     * PropertyType follows the same 1/2/3 numbering as fragmentWhich; tradeType comes from the
     * intent, is -1 when the extra is absent, and is not changed after initData.
     */
    int PropertyType,tradeType;
    String PropertyTypeName;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_and_edit_house_first);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        radioBtn_office= (RadioButton) findViewById(R.id.radioBtn_office);
        radioBtn_house= (RadioButton) findViewById(R.id.radioBtn_house);
        radioBtn_shop= (RadioButton) findViewById(R.id.radioBtn_shop);
    }


    @Override
    protected void initData() {
        // initView must have run before this method, since headBar is read here.
        headBar.setTitleTvString(getIntent().getStringExtra("title"));//物业发布或编辑
        tradeType=getIntent().getIntExtra("tradeType",-1);
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.club_action_second_save));

        // Starts on the house button; setWhichButton(1) builds and commits the first transaction,
        // which creates the form for tradeType.
        fragmentWhich=1;
        PropertyType=1;
        PropertyTypeName=context.getString(R.string.club_action_house);
        setWhichButton(fragmentWhich);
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
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The result is passed to the base class's handleResult, but false is returned either way,
        // so the message is never reported as consumed here.
        KResponseResult result = (KResponseResult) msg.obj;
        if (!handleResult(result)) {
            return false;
        }
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // fragmentWhich is always 1, 2 or 3 once initData has run, so the result goes to the form
        // for tradeType, which setHouseFragment has already created; with tradeType -1 no case
        // matches and only the superclass sees it.
        if (fragmentWhich==1 || fragmentWhich==2 || fragmentWhich==3){
            switch (tradeType){
                case 1:
                    fragmentEditSaleHouseHome.onActivityResult(requestCode, resultCode, data);
                    break;
                case 2:
                    fragmentFirstRentHouseHome.onActivityResult(requestCode, resultCode, data);
                    break;
                case 3:
                    fragmentFirstBuyHome.onActivityResult(requestCode, resultCode, data);
                    break;
                case 4:
                    fragmentFirstApplyRentHome.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        // Each property button records its type number and label, then routes through
        // setFragmentIndicator; e.g. tapping office sets PropertyType 3, then fragmentWhich 3 with
        // the office button checked.
        if(v.getId()==R.id.radioBtn_office){
            PropertyType=3;
            PropertyTypeName=context.getString(R.string.club_action_buliding);
            setFragmentIndicator(v.getId());
        }else if(v.getId()==R.id.radioBtn_house){
            PropertyType=1;
            PropertyTypeName=context.getString(R.string.club_action_house);
            setFragmentIndicator(v.getId());
        }else if(v.getId()==R.id.radioBtn_shop){
            PropertyType=2;
            PropertyTypeName=context.getString(R.string.club_action_shop);
            setFragmentIndicator(v.getId());
        }else if(v.getId()==R.id.rvBack){
            finish();
        }
    }

    /**
     * Maps a 1/2/3 index to its radio button id; any other value does nothing, so no transaction
     * is opened.
     */
    public void setWhichButton( int whichId){
        if(whichId==3){
            setFragmentIndicator(R.id.radioBtn_office);
        }else if(whichId==1){
            setFragmentIndicator(R.id.radioBtn_house);
        }else if(whichId==2){
            setFragmentIndicator(R.id.radioBtn_shop);
        }
    }

    /**
     * 点击事件控制显示相应的view
     * @param which
     */
    public void setFragmentIndicator(int which) {
        // The transaction is kept in the field so setHouseFragment can add to it, so it must be
        // begun here before that call; a committed transaction cannot be reused.
        transaction = getSupportFragmentManager().beginTransaction();//每次点击下部按钮时，都要获取FragmentTransaction 实例。
        hideFragments(transaction);//每次点击下部按钮时，先隐藏已创建的Fragment，然后再根据用户选择显示相对应的Fragment.
        // All three branches call setHouseFragment, so the form shown depends only on tradeType;
        // the button only changes fragmentWhich and its checked state.
        if (R.id.radioBtn_house == which) {
            fragmentWhich=1;
            radioBtn_house.setChecked(true);
            setHouseFragment();
        }else if(R.id.radioBtn_office == which){
            fragmentWhich=3;
            radioBtn_office.setChecked(true);
            setHouseFragment();
        }else if(R.id.radioBtn_shop==which){
            fragmentWhich=2;
            radioBtn_shop.setChecked(true);
            setHouseFragment();
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, at the cost of losing this change if that state is restored.
        transaction.commitAllowingStateLoss();//重新显示到具体的加载区域
    }
    FragmentTransaction transaction;
    /**
     * Must only be called after setFragmentIndicator has begun the transaction field and before it
     * commits.
     */
    public void setHouseFragment() {
        // For tradeType 2, the first call creates FragmentFirstRentHouseHome and adds it with its
        // tag; later calls find it added and show it again, after hideFragments hid it in the same
        // transaction. A tradeType outside 1-4 leaves the transaction empty.
        switch (tradeType){
            case 1://编辑或者新增二手房
                if (fragmentEditSaleHouseHome == null) {
                    fragmentEditSaleHouseHome = new FragmentEditSaleHouseHome();
                    transaction.add(R.id.fragment_content, fragmentEditSaleHouseHome, tag_editsalehousehome);
                } else {
                    // A kept instance that is no longer attached is added again rather than shown.
                    if (!fragmentEditSaleHouseHome.isAdded()) { // 先判断是否被add过
                        transaction.add(R.id.fragment_content, fragmentEditSaleHouseHome, tag_editsalehousehome); // add到Activity中
                    } else {
                        transaction.show(fragmentEditSaleHouseHome); // 显示已add的fragment
                    }
                }
                break;
            case 2://编辑或者新增租赁
                if (fragmentFirstRentHouseHome == null) {
                    fragmentFirstRentHouseHome = new FragmentFirstRentHouseHome();
                    transaction.add(R.id.fragment_content, fragmentFirstRentHouseHome, TAG_FIRSTRENTHOUSEHOME);
                } else {
                    if (!fragmentFirstRentHouseHome.isAdded()) { // 先判断是否被add过
                        transaction.add(R.id.fragment_content, fragmentFirstRentHouseHome, TAG_FIRSTRENTHOUSEHOME); // add到Activity中
                    } else {
                        transaction.show(fragmentFirstRentHouseHome); // 显示已add的fragment
                    }
                }
                break;
            case 3://编辑或者新增最新出售
                if (fragmentFirstBuyHome == null) {
                    fragmentFirstBuyHome = new FragmentFirstBuyHome();
                    transaction.add(R.id.fragment_content, fragmentFirstBuyHome, TAG_FIRSTBUYHOME);
                } else {
                    if (!fragmentFirstBuyHome.isAdded()) { // 先判断是否被add过
                        transaction.add(R.id.fragment_content, fragmentFirstBuyHome, TAG_FIRSTBUYHOME); // add到Activity中
                    } else {
                        transaction.show(fragmentFirstBuyHome); // 显示已add的fragment
                    }
                }
                break;
            case 4://编辑或者新增求租
                if (fragmentFirstApplyRentHome == null) {
                    fragmentFirstApplyRentHome = new FragmentFirstApplyRentHome();
                    transaction.add(R.id.fragment_content, fragmentFirstApplyRentHome, TAG_FIRSTAPPLYRENTHOME);
                } else {
                    if (!fragmentFirstApplyRentHome.isAdded()) { // 先判断是否被add过
                        transaction.add(R.id.fragment_content, fragmentFirstApplyRentHome, TAG_FIRSTAPPLYRENTHOME); // add到Activity中
                    } else {
                        transaction.show(fragmentFirstApplyRentHome); // 显示已add的fragment
                    }
                }
                break;
        }
    }

    /**
     * 隐藏第一个已创建的fragment
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction){
        // Only the first non-null form is hidden; setHouseFragment only creates the form for
        // tradeType, which stays fixed, so at most one field is set and it is the form on screen.
        if (fragmentEditSaleHouseHome != null){
            transaction.hide(fragmentEditSaleHouseHome);
        }else if (fragmentFirstRentHouseHome!= null){
            transaction.hide(fragmentFirstRentHouseHome);
        }else if (fragmentFirstBuyHome!= null){
            transaction.hide(fragmentFirstBuyHome);
        }else if (fragmentFirstApplyRentHome!= null){
            transaction.hide(fragmentFirstApplyRentHome);
        }
    }
}
