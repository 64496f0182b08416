/*
 * Shows the user's house list as two tabs, sell and rent, each backed by its own FragmentMyHouse
 * in one shared container. initViews reads the "param_type" extra, and initData turns it into the
 * selected tab, so initViews must run before initData. Tab clicks flip isSellSelected and call
 * refreshTab, which hides both fragments and then adds or shows only the selected one. The add
 * button opens a dialog that starts the second-hand or rent guide activity.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.common.view.RentAndSecondChooseDialog;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.fragment.FragmentMyHouse;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;

/**
 * 房屋列表
 */
public class ActivityMyHouseList extends CBaseActivity {
    private RelativeLayout rlBack, rlSearch, rlAdd;
    private TextView tvHouseSell, tvHouseRent;
    /**
     * Set fresh by each refreshTab call; hideFragments queues its hides on whatever transaction
     * this currently holds.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Found again by tag or created on demand; the sell fragment is built with code 1 and the rent
     * fragment with code 0.
     */
    private FragmentMyHouse sellFragment, rentFragment;
    private RentAndSecondChooseDialog chooseDialog;
    /**
     * Only passed through CooperationUtils.isSell to choose the starting tab.
     */
    private int type;

    private boolean isSellSelected = true;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_send_house_list);
    }

    @Override
    protected void initViews() {
        // Falls back to 1 when the intent carries no "param_type" extra.
        type = getIntent().getIntExtra("param_type", 1);
        rlSearch = (RelativeLayout) findView(R.id.rl_search);
        rlBack = (RelativeLayout) findView(R.id.rl_back);
        rlAdd = (RelativeLayout) findView(R.id.rl_add);
        tvHouseSell = (TextView) findView(R.id.tv_house_sell);
        tvHouseRent = (TextView) findView(R.id.tv_house_rent);
    }

    @Override
    protected void initData() {
        isSellSelected = CooperationUtils.isSell(type);
        refreshTab();
    }

    @Override
    protected void initListeners() {
        setClickListener(rlBack, this);
        setClickListener(rlSearch, this);
        setClickListener(rlAdd, this);
        setClickListener(tvHouseSell, this);
        setClickListener(tvHouseRent, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_search:
                // Sends 1 for the sell tab and 0 for rent, the same codes used to build the two
                // fragments.
                ActivitySearchMyHouse.start(this, isSellSelected ? 1 : 0);
                break;
            case R.id.tv_house_sell:
                isSellSelected = true;
                refreshTab();
                break;
            case R.id.tv_house_rent:
                isSellSelected = false;
                refreshTab();
                break;
            case R.id.rl_add:
                // Each click builds a new dialog and overwrites the field, and the listener
                // dismisses whatever dialog the field holds when a button is pressed.
                chooseDialog = new RentAndSecondChooseDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btn_second_house) {
                            SecondHouseGuideActivity.start((Activity) mContext);
                        } else if (v.getId() == R.id.btn_rent) {
                            RentHouseGuideActivity.start((Activity) mContext);
                        }
                        // Runs for any click the dialog forwards, even one matching neither button
                        // id.
                        chooseDialog.dismiss();
                    }
                });
                chooseDialog.show();

                break;
        }
    }

    private void hideFragments() {
        if (sellFragment != null) fragmentTransaction.hide(sellFragment);
        if (rentFragment != null) fragmentTransaction.hide(rentFragment);
    }

    public void refreshTab() {
        // A committed transaction cannot be committed again, so every refresh begins a new one.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A tag lookup finds fragments the fragment manager already holds, so the same tag is not
        // added twice.
        if (sellFragment == null) sellFragment = (FragmentMyHouse) getSupportFragmentManager().findFragmentByTag("house_sell");
        if (rentFragment == null) rentFragment = (FragmentMyHouse) getSupportFragmentManager().findFragmentByTag("house_rent");
        // Both fragments are hidden first, so after the branch below only the selected one is
        // visible.
        hideFragments();

        if (isSellSelected) {
            tvHouseSell.setTextColor(getResources().getColor(R.color.sys_grey));
            tvHouseSell.getPaint().setFakeBoldText(true);
            tvHouseRent.setTextColor(getResources().getColor(R.color.sys_grey_2));
            tvHouseRent.getPaint().setFakeBoldText(false);

            // There are three cases: no instance means create it and add it, an instance that is
            // not attached is added, and an attached one is shown again, which undoes the hide
            // queued above.
            if (sellFragment == null) {
                sellFragment = FragmentMyHouse.newInstance(1);
                fragmentTransaction.add(R.id.fragment_content, sellFragment, "house_sell");
            } else if (!sellFragment.isAdded()) {
                fragmentTransaction.add(R.id.fragment_content, sellFragment, "house_sell");
            } else {
                fragmentTransaction.show(sellFragment);
            }
        } else {
            tvHouseSell.setTextColor(getResources().getColor(R.color.sys_grey_2));
            tvHouseSell.getPaint().setFakeBoldText(false);
            tvHouseRent.setTextColor(getResources().getColor(R.color.sys_grey));
            tvHouseRent.getPaint().setFakeBoldText(true);

            if (rentFragment == null) {
                rentFragment = FragmentMyHouse.newInstance(0);
                fragmentTransaction.add(R.id.fragment_content, rentFragment, "house_rent");
            } else if (!rentFragment.isAdded()) {
                fragmentTransaction.add(R.id.fragment_content, rentFragment, "house_rent");
            } else {
                fragmentTransaction.show(rentFragment);
            }

        }
        // The commit is scheduled and not applied at once, so the fragments change state after
        // this method returns.
        fragmentTransaction.commit();
    }

}
