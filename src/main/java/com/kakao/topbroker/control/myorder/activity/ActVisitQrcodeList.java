/*
 * Screen whose header radio group switches between two QR code fragments in one container,
 * R.id.fragment_content. isNewMode records the choice: the left button sets it true and the right
 * button false. switchFragment turns that choice into one fragment transaction. It opens a new
 * transaction, recovers by tag any fragments the manager already holds, hides both, then adds or
 * shows the chosen one and commits. The back area finishes the activity, and the pull-refresh
 * callbacks are left empty.
 */
package com.kakao.topbroker.control.myorder.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.myorder.fragment.FragmentNewQRCode;
import com.kakao.topbroker.control.myorder.fragment.FragmentSecondQRCode;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;

public class ActVisitQrcodeList extends CBaseActivity implements IPullRefreshLister {


    private LinearLayout mainLayout;

    private RelativeLayout headerLayout;
    private RelativeLayout backLayout;
    private RadioGroup houseTypeGroup;
    private RadioButton leftButton;
    private RadioButton rightButton;
    private RelativeLayout scanLayout;


    /**
     * Set fresh by switchFragment on each switch and used by hideAllFragments. hideAllFragments
     * must therefore run only after switchFragment has begun a transaction.
     */
    private FragmentTransaction fragmentTransaction;

    private FragmentNewQRCode newQrcodeFragment;
    private FragmentSecondQRCode secondQrcodeFragment;


    /**
     * True selects the fragment tagged "new", and false selects the one tagged "second". Set by
     * initData and the radio listener, and read by switchFragment.
     */
    private boolean isNewMode;


    @Override
    public void initHeadBar() {
        super.initHeadBar();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_visit_qrcode);
    }

    @Override
    protected void initView() {
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);

        houseTypeGroup = (RadioGroup) findViewById(R.id.rg_house_type);

        leftButton = (RadioButton) findViewById(R.id.btn_left);
        rightButton = (RadioButton) findViewById(R.id.btn_right);

        scanLayout = (RelativeLayout) findViewById(R.id.rl_scan);


        StatusBarCompat.setStatusBarColor(this, R.color.sys_white, mainLayout);
    }

    @Override
    protected void initData() {
        isNewMode = true;
        // switchFragment is also called directly, so the first fragment is shown even if no
        // checked-change callback runs here.
        houseTypeGroup.check(R.id.btn_left);
        switchFragment();
    }

    @Override
    protected void initListener() {
        //返回键
        setDebounceClickListener(backLayout, this);

        houseTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // An id other than the two buttons leaves isNewMode unchanged. The switch below
                // then just shows the current fragment again.
                switch (checkedId) {
                    case R.id.btn_left:
                        isNewMode = true;
                        break;
                    case R.id.btn_right:
                        isNewMode = false;
                        break;
                }
                switchFragment();
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The GrowingIO hook runs first, then the base class's click handling. After that, only
        // the back area is handled here.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == backLayout) {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragments() {
        // The null checks cover a fragment that has not been created or found by tag yet.
        if (secondQrcodeFragment != null) {
            fragmentTransaction.hide(secondQrcodeFragment);
        }
        if (newQrcodeFragment != null) {
            fragmentTransaction.hide(newQrcodeFragment);
        }

    }

    /**
     * 切换fragment
     */
    public void switchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Looking up by tag reuses fragments the manager already holds, for example after the
        // activity is recreated, instead of adding a second instance under the same tag.
        if (newQrcodeFragment == null) {
            newQrcodeFragment = (FragmentNewQRCode) getSupportFragmentManager().findFragmentByTag("new");
        }
        if (secondQrcodeFragment == null) {
            secondQrcodeFragment = (FragmentSecondQRCode) getSupportFragmentManager().findFragmentByTag("second");
        }
        hideAllFragments();

        if (isNewMode) {
            // The first creation adds with the tag "new". An existing but detached instance is re-added
            // with the tag "new".
            if (newQrcodeFragment == null) {
                newQrcodeFragment = new FragmentNewQRCode();
                VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fragment_content, newQrcodeFragment, "new",
                        fragmentTransaction.add(R.id.fragment_content, newQrcodeFragment, "new"));
            } else {
                if (!newQrcodeFragment.isAdded()) {
                    VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fragment_content, newQrcodeFragment, "new",
                            fragmentTransaction.add(R.id.fragment_content, newQrcodeFragment, "new"));
                } else {
                    // An attached fragment is only shown, because hideAllFragments hid it earlier
                    // in this same transaction. The VdsAgent call receives the result of the real
                    // show call, which still runs as its argument.
                    VdsAgent.onFragmentShow(fragmentTransaction, newQrcodeFragment, fragmentTransaction.show(newQrcodeFragment));
                }
            }


        } else {
            // Same create, re-add or show steps as above, for the "second" tag.
            if (secondQrcodeFragment == null) {
                secondQrcodeFragment = new FragmentSecondQRCode();
                VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fragment_content, secondQrcodeFragment, "second",
                        fragmentTransaction.add(R.id.fragment_content, secondQrcodeFragment, "second"));
            } else {
                if (!secondQrcodeFragment.isAdded()) {
                    VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fragment_content, secondQrcodeFragment, "second",
                            fragmentTransaction.add(R.id.fragment_content, secondQrcodeFragment, "second"));
                } else {
                    VdsAgent.onFragmentShow(fragmentTransaction, secondQrcodeFragment, fragmentTransaction.show(secondQrcodeFragment));
                }
            }
        }

        // The hides and the add or show take effect together in this single commit.
        fragmentTransaction.commit();

    }


}
