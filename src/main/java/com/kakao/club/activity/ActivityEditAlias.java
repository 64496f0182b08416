/*
 * Lets the user set an alias for another broker. The field is prefilled with the current name, the
 * cursor is placed at its end and the keyboard is raised after a delay. The complete button trims
 * the text, runs a special-symbol check and submits it. On success it returns result 21 with the
 * list position and new alias, and posts event 30002 with a BrokerVO so other listeners can
 * update. Back always returns result code 10.
 */
package com.kakao.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.support.utils.UserCache;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.broker.BrokerVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 经纪人编辑备注名称
 */
public class ActivityEditAlias extends BaseNewActivity {

    HeadBar headBar;
    EditText remarkEditText;
    String targetBrokerId, targetBrokerName;
    String newAlias;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_update_broker_remark);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        remarkEditText = (EditText) findViewById(R.id.edtText_remark);
    }

    @Override
    protected void initData() {
        targetBrokerId = getIntent().getStringExtra("targetBrokerId");
        targetBrokerName = getIntent().getStringExtra("targetBrokerName");
        remarkEditText.setText(targetBrokerName);
        if (!StringUtil.isNullText(targetBrokerName)) {
            // Puts the cursor after the prefilled name; skipped when the name is null or empty.
            remarkEditText.setSelection(targetBrokerName.length());
        }

        //标题栏
        headBar.setTitleTvString(R.string.club_update_broker_remark_title);
        headBar.setRightBtnTwoString(R.string.sys_complete);
        headBar.setRightBtnTwo(true);
        // The right header button routes to onClick as tbRightBtnTwo, the complete action.
        headBar.setBtnTwoAction(this);

        // 延时弹出软键盘
        final java.util.Timer timer = new Timer();
        // The keyboard is requested after 998 ms, once the field has had time to attach. The Timer
        // is a one-shot and ends itself after the task.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) remarkEditText.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(remarkEditText, 0);
                timer.cancel();
            }
        }, 998);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.img_delete).setOnClickListener(this);
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void handleEvent(BaseResponse response) {
        //do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rvBack) {
            // Code 10 is returned on back even when nothing was edited.
            setResult(10);
            finish();
        } else if (viewId == R.id.tbRightBtnTwo) {
            // Stored so the success callback can report the same trimmed alias.
            newAlias = remarkEditText.getText().toString().trim();
            // A true result from the symbol check stops the submit before any request.
            if (StringUtil.checkSpecialSymbols(context, newAlias)) {
                return;
            }
            submitAlias();
        } else if (viewId == R.id.img_delete) {
            // Clears the field only; nothing is sent until complete is pressed.
            remarkEditText.setText("");
        }
    }

    /**
     * 提交要设置的备注
     */
    private void submitAlias() {
        Map<String, String> params = new HashMap<>();
        // The request names both the current user's club id and the target broker.
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        params.put("targetBrokerId", targetBrokerId);
        // Reads and trims the field again; this matches newAlias unless the text changed in
        // between.
        params.put("aliasName", remarkEditText.getText().toString().trim());
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().updateAlias(AbJsonParseUtils.toJson(params)), bindLifecycle(), new NetSubscriber<Boolean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> data) {
                Intent intent = new Intent();
                // Echoes the caller's list position so it can update that row; -1 if none was
                // given.
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                intent.putExtra("broker_remark", newAlias);
                setResult(21, intent);

                BaseResponse baseResponse = new BaseResponse();
                // Command 30002 carries the target broker id and new alias to EventBus
                // subscribers.
                baseResponse.setCmd(30002);
                BrokerVO brokerVO = new BrokerVO();
                brokerVO.setAliasName(newAlias);
                // targetBrokerId must be a decimal long, or parseLong throws
                // NumberFormatException.
                brokerVO.setBrokerId(Long.parseLong(targetBrokerId));
                baseResponse.setData(brokerVO);
                EventBus.getDefault().post(baseResponse);
                finish();
            }
        });
    }
}
