/*
 * Lists the brokers of the logged-in user's outlet and lets the user switch a broker's manager
 * role or unbind them. loadBrokers fetches the list, gives each broker a first letter from the
 * pinyin of its name, sorts with brokerComparator and replaces the adapter contents. Tapping an
 * item's option icon stores that broker in selectedBroker and opens a bottom popup. Its entries
 * lead to a confirm dialog, then to toggleManagerRole or unbindBroker, which change the adapter in
 * place on success. The two add buttons open other screens with request code 1, and a RESULT_OK
 * return reloads the list without the loading dialog.
 */
package com.kakao.topbroker.control.storemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.sortlistview.CharacterParser;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.storemanager.StoreBroker;
import com.kakao.topbroker.control.storemanager.adapter.BrokerManagerAdapter;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 经纪人管理
 **/
public class BrokerManagerActivity extends CBaseActivity {
    /**
     * Logged-in broker's id as a string; set in initData before the first load. The comparator
     * calls equals on it, so it must be set before any sort.
     */
    private String currentUserId;
    private TextView tipsView, addMultipleButton, addSingleButton;
    private RecyclerView recyclerView;
    private BrokerManagerAdapter adapter;
    private RecyclerBuild recyclerBuild;
    /**
     * Preference key such as "BrokerManagerActivityTIPS"; true once the user has dismissed the
     * tip.
     */
    private String tipsKey = getClass().getSimpleName() + "TIPS";
    private CharacterParser characterParser = new CharacterParser();
    /**
     * Broker the popup, dialogs and network calls act on; replaced on every option tap.
     */
    private StoreBroker selectedBroker;

    /**
     * Orders the current user first, then store owners, then managers, then everyone else, with
     * each group sorted by letter.
     */
    private Comparator<StoreBroker> brokerComparator = new Comparator<StoreBroker>() {

        @Override
        public int compare(StoreBroker data1, StoreBroker data2) {
            // Both brokers are checked for the current user before any role, so that broker tops
            // the list even without a role.
            if (currentUserId.equals("" + data1.getBrokerId())) {
                return -1;
            }

            if (currentUserId.equals("" + data2.getBrokerId())) {
                return 1;
            }

            // Starts at -1, so a manager compared with a plain broker keeps -1 and the manager
            // sorts first.
            int result = -1;

            if (data1.isStoreOwner()) {
                if (data2.isStoreOwner()) {
                    result = compareByLetter(data1, data2);
                } else {
                    result = -1;
                }
            } else if (data1.isManager()) {
                if (data2.isStoreOwner()) {
                    result = 1;
                } else if (data2.isManager()) {
                    result = compareByLetter(data1, data2);
                }
            } else {
                // A plain broker goes after any owner or manager.
                if (data2.isStoreOwner() || data2.isManager()) {
                    result = 1;
                } else {
                    result = compareByLetter(data1, data2);
                }
            }
            return result;
        }

    };
    private IMBottomPopup operationPopup;

    /**
     * Sends the user to login instead when nobody is signed in. Starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        if (!AbUserCenter.isLoggedIn()) {
            ActivityLogin.start(context);
            return;
        }

        Intent intent = new Intent(context, BrokerManagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_broker_manager);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.txt_broker_manager_title)
                .setHeaderBackgroundColor(getResources().getColor(R.color.cl_fbfbfb))
                .build()
                .setImmersive(true)
                .setLineVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        tipsView = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recycle_view);
        addMultipleButton = findViewById(R.id.tv_add_mul);
        addSingleButton = findViewById(R.id.tv_add_single);
        // The tip stays hidden once it has been dismissed; initData applies the same rule again.
        tipsView.setVisibility(AbSharedUtil.getBoolean(tipsKey, false) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        adapter = new BrokerManagerAdapter(this);
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true);
        // Reacts only to the option icon. The holder position is mapped to a data index through
        // the wrapper, then bounds-checked so a position outside the data is ignored.
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {

            @Override
            public void onAdapterClick(int viewTypes, ViewRecycleHolder holder) {
                if (viewTypes == R.id.img_option) {
                    int position = recyclerBuild.getAdapterWrapper().getRealPosition(holder.getHolderPosition());
                    if (position >= 0 && position < adapter.getItemCount()) {
                        // 选中经纪人
                        selectedBroker = adapter.getItem(position);
                        // 展示操作面板
                        showOperationPopup(getWindow().getDecorView());
                    }
                }
            }
        });

        if (!AbSharedUtil.getBoolean(tipsKey, false)) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        // Must be set before loadBrokers, because sorting reads it.
        currentUserId = AbUserCenter.getBrokerId();
        loadBrokers(true);
    }

    @Override
    protected void initListener() {
        // Hides the tip for good when the touch's raw X lies within the right compound drawable's
        // width plus 30 dp of the view's right edge. Example: right 1000 px, icon 40 px, 30 dp =
        // 90 px at 3x density, so rawX ≥ 870 dismisses it. Other touches return false and are
        // handled normally.
        tipsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = tipsView.getCompoundDrawables()[2];
                if (drawable != null && event.getRawX() >= tipsView.getRight() - drawable.getBounds().width() - AbScreenUtil.dpToPx(30.0F)) {
                    tipsView.setVisibility(View.GONE);
                    AbSharedUtil.putBoolean(tipsKey, true);
                    return true;
                }
                return false;
            }
        });

        addMultipleButton.setOnClickListener(this);
        addSingleButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both add screens receive 1, the request code that onActivityResult checks before
        // reloading.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == addMultipleButton) {
            MulAddBrokerActivity.start(this, 1);
        } else if (v == addSingleButton) {
            SingleAddBrokerActivity.start(this, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads quietly, with no loading dialog, after a successful add.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 更新经纪人列表
            loadBrokers(false);
        }
    }

    /**
     * Does nothing when logged out. The request uses the outlet id from the broker detail and is
     * tied to this activity's lifecycle. The loading dialog is passed only when showLoading is
     * true.
     */
    private void loadBrokers(final boolean showLoading) {
        if (!AbUserCenter.isLoggedIn()) {
            return;
        }

        BaseBrokerApiManager.getInstance().create(IMineApi.class)
                .getBrokerList(AbUserCenter.getBrokerDetail().getOutletId())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<List<StoreBroker>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<StoreBroker>> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }

                        List<StoreBroker> data = result.getData();
                        if (data != null) {
                            for (StoreBroker storeBroker : data) {
                                // A broker with an empty name gets "#". Otherwise the letter is
                                // the upper-cased first pinyin character, so a pinyin of "li"
                                // gives "L".
                                if (TextUtils.isEmpty(storeBroker.getBrokerName())) {
                                    storeBroker.setLetter("#");
                                    continue;
                                }

                                String pinyin = characterParser.toPinyin(storeBroker.getBrokerName());
                                storeBroker.setLetter(pinyin.substring(0, 1).toUpperCase());
                            }

                            // Letters must be assigned above before sorting, since brokers in the
                            // same group are compared by letter.
                            Collections.sort(data, brokerComparator);
                            adapter.replaceAll(data);
                        }
                    }
                });
    }

    /**
     * Compares letters only. Collections.sort is stable, so brokers sharing a letter keep the
     * server's order.
     */
    private int compareByLetter(StoreBroker data1, StoreBroker data2) {
        return data1.getLetter().compareTo(data2.getLetter());
    }

    /**
     * 显示操作面板
     */
    protected void showOperationPopup(View parent) {
        // Reuses a single popup and clears its old actions before adding new ones. The first row
        // shows "name(phone)" in grey at 12 dp with value -1. The role row has value 1 and the
        // remove row value 3, matching the cases in popupClickListener.
        if (selectedBroker == null) {
            return;
        }

        if (operationPopup == null) {
            operationPopup = new IMBottomPopup(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, popupClickListener);
        } else {
            operationPopup.cleanAction();
        }

        String nameWithPhone = selectedBroker.getBrokerName() + "(" + selectedBroker.getPhone() + ")";
        Spannable brokerName = new SpannableString(nameWithPhone);
        brokerName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_grey_2)),
                0, brokerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        brokerName.setSpan(new AbsoluteSizeSpan(12, true),
                0, brokerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        operationPopup.addAction(new IMActionPopupItem(brokerName, false, -1, false));
        operationPopup.addAction(new IMActionPopupItem(
                Html.fromHtml(BaseLibConfig.getString(selectedBroker.isManager() ? R.string.txt_action_cancel_manager : R.string.txt_action_set_manager)),
                false, 1, false));
        operationPopup.addAction(new IMActionPopupItem(
                Html.fromHtml(BaseLibConfig.getString(R.string.txt_action_remove_broker)),
                false, 3, false));
        operationPopup.setCancleBtn(Html.fromHtml(BaseLibConfig.getString(R.string.txt_action_cancel) + "</font>"));
        operationPopup.showPop(parent);
    }

    IMBottomPopup.OnPopupItemOnClickListener popupClickListener = new IMBottomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            // The name row's value -1 falls into default, so tapping it does nothing.
            switch (item.mItemValue) {
                case 1: // 设置/取消管理员
                    showToggleManagerDialog();
                    break;
                case 3: // 移除员工
                    showRemoveBrokerDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提示框-取消/设置管理员
     */
    private void showToggleManagerDialog() {
        // The message and confirm text depend on whether the broker is currently a manager.
        // Confirming dismisses the dialog and then calls toggleManagerRole.
        if (selectedBroker == null) {
            return;
        }

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessageResId(selectedBroker.isManager() ? R.string.txt_dialog_cancel_manager : R.string.txt_dialog_set_manager)
                .setPositiveButton(selectedBroker.isManager() ? R.string.sys_affirm : R.string.txt_button_set_manager,
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                toggleManagerRole();
                            }
                        })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 提示框-删除经纪人
     */
    private void showRemoveBrokerDialog() {
        // Confirming dismisses the dialog first and then starts the unbind request.
        if (selectedBroker == null) {
            return;
        }

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessageResId(R.string.txt_dialog_remove_broker)
                .setPositiveButton(R.string.txt_button_remove_broker,
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                unbindBroker();
                            }
                        })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 调整经纪人角色
     */
    private void toggleManagerRole() {
        // Store owners are never changed. Role 2 becomes 0 and any other role becomes 2, so role 1
        // becomes 2.
        if (selectedBroker == null || selectedBroker.isStoreOwner()) {
            return;
        }

        // The broker is captured now, so a later tap that replaces selectedBroker does not change
        // which entry the callback updates.
        final StoreBroker broker = selectedBroker;
        final int newRole = selectedBroker.getBrokerRole() == 2 ? 0 : 2;
        BaseBrokerApiManager.getInstance().create(IMineApi.class)
                .setBrokerRole(selectedBroker.getBrokerId(), newRole)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        // The new role is applied locally only after the server returns true. The
                        // list is then re-sorted in place so the broker moves to its new group.
                        if (result != null && result.getData() != null && result.getData()) {
                            broker.setBrokerRole(newRole);

                            // 重新设置经纪人排序
                            Collections.sort(adapter.getDatas(), brokerComparator);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Removes the captured broker from the adapter only when the server confirms with true;
     * otherwise the list is left unchanged.
     */
    private void unbindBroker() {
        if (selectedBroker == null) {
            return;
        }

        final StoreBroker broker = selectedBroker;
        BaseBrokerApiManager.getInstance().create(IMineApi.class)
                .unBindBrokerCompany(selectedBroker.getBrokerId())
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        if (result != null && result.getData() != null && result.getData()) {
                            adapter.remove(broker);
                        }
                    }
                });
    }

}
