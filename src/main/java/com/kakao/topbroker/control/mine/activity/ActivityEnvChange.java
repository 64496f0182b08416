/*
 * Lets the user pick one of four backend environments (dev, debug, pre, release) from a list and,
 * after confirming, stores the pick and restarts the app. initData reads the stored environment,
 * builds the rows through getEnvList with the stored value preselected, and shows the current
 * value, falling back to the text debug when nothing is stored. Item taps keep a single row
 * selected in the adapter's data, and the confirm button opens a dialog. Accepting the dialog runs
 * saveSelectedEnv, logs the user out, finishes every activity, launches WelcomeActivity in a new
 * task and kills the current process.
 */
package com.kakao.topbroker.control.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.app.App;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.EnvAdapter;
import com.kakao.topbroker.control.main.activity.WelcomeActivity;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.widget.HeadTitle;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityEnvChange extends BaseNewActivity {

    private EnvAdapter envAdapter;
    private HeadTitle headTitle;
    private ListView listView;
    private Button confirmButton;
    /**
     * This starting value is overwritten in initData by the stored value, which may be empty.
     */
    private String currentEnv = "debug";
    private TextView envCurrentText;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_env_change);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        listView = (ListView) findViewById(R.id.lv_env);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        envCurrentText = (TextView) findViewById(R.id.tv_env);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(BaseLibConfig.getString(R.string.tb_env_change));
        // An empty default means nothing is stored yet. getEnvList then selects no row, even
        // though the label below reads debug.
        currentEnv = AbSharedUtil.getString(AbSharedUtil.SConstant.ENV, "");
        envAdapter = new EnvAdapter(mActivity, mHandler);
        listView.setAdapter(envAdapter);
        // getEnvList reads currentEnv, so it must run after the stored value is loaded above.
        envAdapter.setData(getEnvList());
        if (TextUtils.isEmpty(currentEnv)) {
            envCurrentText.setText(String.format(BaseLibConfig.getString(R.string.env_change_current), "debug"));
        } else {
            envCurrentText.setText(String.format(BaseLibConfig.getString(R.string.env_change_current), currentEnv));
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice is kept by rewriting every item's flag, not just the tapped one,
                // and then redrawing the whole list.
                for (int i = 0; i < envAdapter.getCount(); i++) {
                    if (i == position) {
                        envAdapter.getItem(i).setSelected(true);
                    } else {
                        envAdapter.getItem(i).setSelected(false);
                    }
                }
                envAdapter.notifyDataSetChanged();
            }
        });
        // Passing this sends clicks to onClick below, which reacts only to the confirm button id.
        confirmButton.setOnClickListener(this);
    }

    /**
     * Builds four Env entries in the fixed order dev, debug, pre, release, each unselected unless
     * its value equals currentEnv. For example, a stored pre marks index 2. With an empty or
     * unknown stored value, no entry is selected.
     */
    public List<Env> getEnvList() {
        List<Env> envs = new ArrayList<>();

        Env env;
        for (int i = 0; i < 4; i++) {
            env = new Env();
            if (i == 0) {
                env.setLabel(BaseLibConfig.getString(R.string.env_change_dev));
                env.setValue("dev");
                env.setSelected(false);
            } else if(i==1){
                env.setLabel(BaseLibConfig.getString(R.string.env_change_debug));
                env.setValue("debug");
                env.setSelected(false);
            }else if(i==2){
                env.setLabel(BaseLibConfig.getString(R.string.env_change_pre));
                env.setValue("pre");
                env.setSelected(false);
            }else if(i==3){
                env.setLabel(BaseLibConfig.getString(R.string.env_change_release));
                env.setValue("release");
                env.setSelected(false);
            }

            if (TextUtils.equals(currentEnv, env.getValue())) {
                env.setSelected(true);
            }
            envs.add(env);
        }
        return envs;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                showConfirmDialog();
                break;
        }
    }

    /**
     * Stores the value of each selected entry. Because the tap handler keeps one selection, this
     * is a single write. With nothing selected nothing is written, and the old stored value stays.
     */
    public void saveSelectedEnv() {
        List<Env> envs = envAdapter.getData();
        for (Env env : envs) {
            if (env.isSelected()) {
                AbSharedUtil.putString(AbSharedUtil.SConstant.ENV, env.getValue());
            }
        }
    }

    public void showConfirmDialog() {
        // A result of 1 is treated as confirmation; any other result leaves the stored value and
        // the session untouched.
        AbDialog.showConfirmCancel(context, BaseLibConfig.getString(R.string.env_change_hint), new AbDialog.DialogCallback() {
            @Override
            public void onResult(int i) {
                if (i == 1) {
                    // Saving comes first so the new value is persisted before logout and before
                    // the process is killed.
                    saveSelectedEnv();
                    Configure.onLogout(context);
                    AbUserCenter.logout();
                    KJActivityManager.getInstance().finishAllActivities();
                    // The application context is used because all activities were just finished.
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(App.getAppContext(), WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getAppContext().startActivity(intent);
                    // Ends the current process right after the welcome screen is requested, so
                    // in-memory state from the old environment is not carried over.
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            }
        });
    }


    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onEventReceived(BaseResponse baseResponse) {

    }


    /**
     * Holder for one list row: a display label, the environment value that gets stored, and a
     * selected flag changed by the tap handler. As a non-static inner class, each instance keeps a
     * reference to the activity.
     */
    public class Env {

        private String label;
        private String value;
        private  boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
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
}
