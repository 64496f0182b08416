/*
 * Runs a two-step form for adding a sale or rent house, keeping both step fragments in one
 * container and swapping them with hide and show. The isFirstStep flag decides what confirm and
 * back do. On step one, confirm validates the input and reveals step two. On step two, it
 * validates, fills a new AddHouseBean from both fragments, uploads any pending pictures and posts
 * the bean as JSON. Back on step two returns to step one, and back on step one asks before
 * leaving; a successful post opens the success screen with the returned house id.
 */
package com.kakao.second.house;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.google.gson.Gson;
import com.kakao.club.util.PublicUtils;
import com.kakao.second.bean.AddHouseBean;
import com.kakao.second.bean.AddHouseSuccessBean;
import com.kakao.second.house.fragment.FragmentAddHouseFirst;
import com.kakao.second.house.fragment.FragmentAddHouseSecond;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

@Deprecated
public class ActivityAddHouse extends CBaseActivity {

    @Override
    public void initHeaderBar() {
        // The header back arrow goes through handleBack, the same path as the system back key, so
        // on step two it steps back a page instead of offering to exit.
        headerBar = new HeaderBar(this).setLeftImage(R.drawable.common_back_btn_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        }).setStyle(0);
    }

    private TextView confirmView;
    private TextView stepView;
    private TextView stepHintView;

    /**
     * secondFragment stays null until the first advance from step one; after that, the same
     * instance is shown and hidden.
     */
    private FragmentAddHouseFirst firstFragment;
    private FragmentAddHouseSecond secondFragment;


    /**
     * Rebuilt on every final confirm and read again by the submit callback to fill the success
     * screen.
     */
    private AddHouseBean addHouseBean;
    private boolean isFirstStep = true;

    private boolean returnDirect = false;
    /**
     * Stays 0 unless a positive id arrives in the intent; 0 means no customer id is put on the
     * bean.
     */
    private int customerId;// 客源编号
    /**
     * Stays -1 when the intent carries no house type; then neither title is set and both fragments
     * receive -1.
     */
    private int houseType = -1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_house);
    }

    @Override
    protected void initView() {
        confirmView = findView(R.id.tv_confirm);
        stepView = findView(R.id.tv_step);
        stepHintView = findView(R.id.tv_step_hint);
    }

    @Override
    protected void initData() {
        returnDirect = getIntent().getBooleanExtra("returnDirect", false);
        if (getIntent().hasExtra("param_customer_id")) {
            int cstId = getIntent().getIntExtra("param_customer_id", 0);
            if (cstId > 0)
                customerId = cstId;
        }

        if (getIntent().hasExtra("param_house_type")) {
            houseType = getIntent().getIntExtra("param_house_type", 1);
        }

        if (houseType == 1) {// 出售
            headerBar.getTitleView().setText(BaseLibConfig.getString(R.string.title_add_second_house));
        } else if (houseType == 0) {// 出租
            headerBar.getTitleView().setText(BaseLibConfig.getString(R.string.title_add_rent_house));
        }

        firstFragment = FragmentAddHouseFirst.newInstance(houseType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content, firstFragment, "fragmentAddHouseFirst");
        transaction.commit();
    }

    @Override
    protected void initListener() {
        setClickListener(confirmView, this);
    }

    /**
     * Returns true, so back on step one always shows the exit dialog.
     */
    public boolean isExitAllowed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            PublicUtils.hideSoftInput(this);

            if (isFirstStep) {
                // An invalid first step leaves the activity on step one with nothing changed.
                if (!firstFragment.isInputValid()) return;

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(firstFragment);
                // The second fragment gets the price read from step one at the moment it is
                // created. Later advances only show the existing instance and pass it nothing new.
                if (secondFragment == null) {
                    secondFragment = FragmentAddHouseSecond.newInstance(houseType, firstFragment.getPrice());
                    transaction.add(R.id.fragment_content, secondFragment, "fragmentAddHouseSecond");
                } else {
                    transaction.show(secondFragment);
                }
                transaction.commit();

                // The labels switch to the finish text and step-two hints before isFirstStep is
                // cleared, so the next confirm takes the submit branch.
                confirmView.setText(getString(R.string.sys_complete));
                stepView.setText(getString(R.string.house_add_step2));
                stepHintView.setText(getString(R.string.house_add_step2_hint));

                isFirstStep = false;
            } else {
                if (!secondFragment.checkInput()) return;

                // A fresh bean is built on each attempt, so nothing carries over from an earlier
                // failed submit; step one fills it before step two.
                addHouseBean = new AddHouseBean();
                if (customerId > 0)
                    addHouseBean.setCustomerId(customerId);
                firstFragment.fillHouseBean(addHouseBean);
                secondFragment.fillHouseBean(addHouseBean);

                // Pending pictures are uploaded first, and their URLs are stored on the bean
                // inside the success callback, so the post includes them. If the upload fails, a
                // toast shows, nothing is submitted, and the user stays on step two.
                if (firstFragment.getPictureUtils().hasPendingUpload()) {
                    firstFragment.getPictureUtils().uploadPics(new ACallBack() {
                        @Override
                        public void onSuccess() {
                            addHouseBean.setPicUrlAndDescObjList(firstFragment.getPictureUtils().getPicUrlAndDescs());
                            submitHouse(true);
                        }

                        @Override
                        public void onFailed(String data) {
                            AbToast.show(R.string.tb_upload_image_failed);
                        }
                    });
                } else {
                    submitHouse(true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to each fragment that exists, whether shown or hidden, so each
        // fragment has to ignore request codes it did not start.
        if (firstFragment != null)
            firstFragment.onActivityResult(requestCode, resultCode, data);

        if (secondFragment != null)
            secondFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void handleBack() {
        // On step two, secondFragment is non-null because isFirstStep is only cleared after it is
        // created. Going back reverses the step change and keeps the input of both fragments.
        if (!isFirstStep) {
            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.hide(secondFragment);
            transaction2.show(firstFragment);
            transaction2.commit();

            confirmView.setText(getString(R.string.sys_next));
            stepView.setText(getString(R.string.house_add_step1));
            stepHintView.setText(getString(R.string.house_add_step1_hint));

            isFirstStep = true;
        } else {
            if (isExitAllowed()) {
                showExitDialog();
            }
        }
    }

    /**
     * Confirm dismisses the dialog and finishes the activity; cancel only dismisses it.
     */
    public void showExitDialog() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitleResId(R.string.sys_tips).setMessageResId(R.string.house_add_exit_hint).setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityAddHouse.this.finish();
            }

        }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setCancelable(true).show();
    }

    public void submitHouse(boolean isLoadingDialog) {

        // The bean is sent as a Gson JSON string. Passing false runs the request without the
        // loading dialog.
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().addSecondHouse(new Gson().toJson(addHouseBean)), bindLifecycle(), new NetSubscriber<Long>(isLoadingDialog ? netWorkLoading : null) {

            @Override
            public void onSuccess(KKHttpResult<Long> result) {
                AddHouseSuccessBean bean = new AddHouseSuccessBean();
                bean.setStructure(addHouseBean.getStructure());
                bean.setBlockName(addHouseBean.getBlockName());
                bean.setDistrictName(addHouseBean.getDistrictName());
                bean.setRoom(addHouseBean.getRoom());
                bean.setHall(addHouseBean.getHall());
                bean.setPrice(addHouseBean.getPrice());
                bean.setBuildArea(addHouseBean.getBuildArea());
                bean.setProjectName(addHouseBean.getProjectName());
                bean.setHouseType(addHouseBean.getHouseType());
                // The house id is the only field taken from the server response; the rest is
                // copied from the submitted bean.
                bean.setHouseId(result.getData());
                bean.setPicUrlAndDescObjList(addHouseBean.getPicUrlAndDescObjList());
                bean.setRemark(addHouseBean.getRemark());
                // Any isOpen value other than 1 becomes false, which makes the success screen skip
                // loading matches and hide the match area.
                bean.setOpen(addHouseBean.getIsOpen() == 1 ? true : false);

                // With returnDirect, an event with type and code 40003 is posted and this activity
                // finishes. Execution then continues to the success-screen launch below.
                if (returnDirect) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setType(40003);
                    baseResponse.setCode(40003);
                    TViewWatcher.getInstance().post(baseResponse);
                    ActivityAddHouse.this.finish();
                }

                // launch() starts the success screen and also finishes this activity.
                ActivityAddHouseSuccess.launch(ActivityAddHouse.this, bean);
                ActivityAddHouse.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the default NetSubscriber handling; nothing here changes, so the
                // user stays on step two with the input intact.
                super.onError(e);
            }
        });
    }
}
