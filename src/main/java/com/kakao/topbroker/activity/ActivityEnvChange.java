/*
 * Lets the user pick which backend environment the app uses, then restarts into it. initData reads
 * the stored environment, defaulting to "debug", and builds six fixed options with the matching
 * one checked, then shows them in the list. Tapping a row leaves only that row checked. Confirm
 * opens a dialog whose OK button saves the checked value to PrefsHelper and
 * AppContextHolder.currentEnv, clears the logged-in flag, exits the application and launches
 * MainActivity.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.EnvListAdapter;
import com.kakao.topbroker.application.KKApplication;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityEnvChange extends BaseNewActivity {
    private ListView envListView;
    private Button confirmButton;
    private TextView envStatusText;
    private HeadTitle headTitle;
    /**
     * Value stored under PrefKey.ENVIRONMENT, compared with each option's value to pick the
     * initially checked row.
     */
    private String currentEnv;
    private EnvListAdapter envAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_env_change);
    }

    @Override
    protected void initView() {
        headTitle= (HeadTitle) findViewById(R.id.common_title_head);
        envListView = (ListView) findViewById(R.id.lv_env);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        envStatusText = (TextView) findViewById(R.id.tv_env);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString("环境切换");
        currentEnv = PrefsHelper.getInstance().getString(PrefsHelper.PrefKey.ENVIRONMENT, "debug");
        envAdapter = new EnvListAdapter(context, this.handler);
        envListView.setAdapter(envAdapter);
        envAdapter.setItems(buildEnvOptions());
        envStatusText.setText("(当前环境→" + currentEnv + ")");
    }

    /**
     * Labels are shown to the user, and values are what gets stored. Values are distinct, so at
     * most one row starts checked; a stored value matching none of them, e.g. "staging", leaves
     * every row unchecked.
     */
    public List<EnvOption> buildEnvOptions() {
        List<EnvOption> list = new ArrayList<EnvOption>();
        // The index picks the fixed entry, so the order of these branches is the order of the
        // list.
        for (int i = 0; i < 6; i++) {
            EnvOption envOption = new EnvOption();
            if (i == 0) {
                envOption.setLabel("测试环境");
                envOption.setValue("debug");
                envOption.setChecked(false);
            } else if (i == 1) {
                envOption.setLabel("集成环境");
                envOption.setValue("integration");
                envOption.setChecked(false);
            } else if (i == 2) {
                envOption.setLabel("预发布环境");
                envOption.setValue("pre");
                envOption.setChecked(false);
            } else if (i == 3) {
                envOption.setLabel("正式环境");
                envOption.setValue("release");
                envOption.setChecked(false);
            } else if (i == 4) {
                envOption.setLabel("解耦环境");
                envOption.setValue("decouple");
                envOption.setChecked(false);
            } else if (i == 5) {
                envOption.setLabel("演示环境");
                envOption.setValue("demo");
                envOption.setChecked(false);
            }


            // TextUtils.equals also copes with a null on either side.
            if (TextUtils.equals(currentEnv, envOption.getValue())) {
                envOption.setChecked(true);
            }
            list.add(envOption);
        }
        return list;
    }

    @Override
    protected void setListener() {
        envListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // Clears every other row so at most one option stays checked, which
                // applySelectedEnv depends on.
                for (int j = 0; j < envAdapter.getCount(); j++) {
                    if (j == i) {
                        envAdapter.getItem(j).setChecked(true);
                    } else {
                        envAdapter.getItem(j).setChecked(false);
                    }
                }
                // Redraws the rows so the check marks follow the tap.
                envAdapter.notifyDataSetChanged();
            }
        });

        confirmButton.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.btn_confirm:
                showChangeEnvDialog();
                break;
        }
    }

    /**
     * 保存当前选择的环境并更新
     *
     */
    public void applySelectedEnv() {
        // With no row checked nothing is written and the old environment stays; with one checked
        // row, exactly that value is saved.
        List<EnvOption> currentOptions = envAdapter.getItems();
        for (EnvOption option : currentOptions) {
            if (option.isChecked()) {
                // Saved both where initData reads it back and in AppContextHolder.currentEnv.
                PrefsHelper.getInstance().putString(PrefsHelper.PrefKey.ENVIRONMENT, option.getValue());
                AppContextHolder.currentEnv = option.getValue();
            }
        }
    }


    /**
     * Row model for one environment: label is the display text, value the stored key, and checked
     * the selection flag the list and applySelectedEnv share.
     */
    public class EnvOption {
        private boolean checked;
        private String label;
        private String value;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Switching forces a new login, so the dialog asks before anything changes.
     */
    public void showChangeEnvDialog() {
        MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
            @Override
            public void onClick(MySimpleDialog dialog, View v) {
                if (v.getId() == R.id.dialog_button_ok) {
                    // The choice is saved before the session is cleared and the app exits, so the
                    // new value is already stored when MainActivity is launched.
                    applySelectedEnv();
                    AppSession.getInstance().setLoggedIn(false);
                    KKApplication.getInstance().exit();
                    ActivityNavigator.getInstance().launch(ActivityEnvChange.this, MainActivity.class);
                } else if (v.getId() == R.id.dialog_button_cancel) {

                }
                // Runs for both buttons, so Cancel only closes the dialog and the list selection
                // stays unsaved.
                dialog.dismiss();
            }
        });
        dialog.setText("切换环境需要重新进行登陆");
        dialog.setCancelText("取消");
        dialog.setComfirmText("确定");
        dialog.show();
    }
}
