/*
 * Shows the account and security screen: the cached user's phone number plus rows that open
 * screens for changing the login, trade and gesture passwords. initView looks up the views,
 * initData fills them from the cached user and hides each password row whose flag is not set, and
 * setListener routes row clicks to onClick, which opens the matching screen. initData and
 * setListener dereference views that only initView assigns, so initView must run before both.
 * Server responses and handler messages are ignored here.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.finance.activity.ActivitySetTradePassword;
import com.kakao.finance.activity.ChangeConfirmPatternActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.TopsUsers;
import com.kakao.topbroker.activity.ActivityNewPassword;

/**
 * 账户与安全页面
 */
public class ActivityAccountSecurity extends BaseNewActivity {
    /** 通用标题栏 **/
    private HeadTitle headTitle;
    private TextView tvPhone;
    /**
     * Both flags default to false, so when no user is cached both password rows end up hidden.
     */
    private boolean isSetedGesturePwd = false;
    private boolean isSetedTransferPwd = false;
    private RelativeLayout rl_gestures_password;
    private RelativeLayout rl_deal_password;
    private RelativeLayout rl_gesture_password_reset;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_account_security);
    }

    @Override
    protected void initView() {
        tvPhone=(TextView)findViewById(R.id.tv_account);
        headTitle=(HeadTitle)findViewById(R.id.common_title_head);
        rl_gestures_password = (RelativeLayout) findViewById(R.id.rl_gestures_password);
        rl_deal_password = (RelativeLayout) findViewById(R.id.rl_deal_password);

    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_user_safe));
        // With no cached user the phone text is left as the layout set it; otherwise the phone
        // value passes through StringUtil.nullOrString before display.
        if(UserCache.getInstance().getUser()!=null){
            tvPhone.setText(StringUtil.nullOrString(UserCache.getInstance().getUser().getF_Phone()));
        }
        TopsUsers topsUsers = UserCache.getInstance().getUser();
        if (topsUsers != null) {
            // The gesture row follows isinitializeLoginPassword and the trade row follows
            // isinitializePassword; for example, a user with only isinitializePassword true sees
            // the trade row but not the gesture row.
            isSetedGesturePwd = topsUsers.isinitializeLoginPassword();
            isSetedTransferPwd = topsUsers.isinitializePassword();
        }
        if (!isSetedGesturePwd) {
            rl_gestures_password.setVisibility(View.GONE);
        } else {
            rl_gestures_password.setVisibility(View.VISIBLE);
        }
        if (!isSetedTransferPwd) {
            rl_deal_password.setVisibility(View.GONE);
        } else {
            rl_deal_password.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        rl_deal_password.setOnClickListener(this);
        // The change-password row is looked up by id here instead of being kept in a field.
        findViewById(R.id.rl_amend_password).setOnClickListener(this);
        rl_gestures_password.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
            // Dispatches on the clicked view's id; an id matching none of these branches does
            // nothing.
            if (R.id.rl_amend_password == v.getId()) {
                ActivityManager.getManager().goTo(this, ActivityNewPassword.class);
            } else if (R.id.rl_deal_password == v.getId()) {
                Intent intent = new Intent(this, ActivitySetTradePassword.class);
                intent.putExtra("markTag", "modifyTradePassword");
                ActivityManager.getManager().goTo(this, intent);

            } else if (R.id.rl_gestures_password == v.getId()) {
                // Unlike the other two rows, this screen is opened with startActivity directly
                // rather than through ActivityManager.
                Intent intent3=new Intent(this,ChangeConfirmPatternActivity.class);
                intent3.putExtra("isFromSysSetting", true);
                startActivity(intent3);

            } else if (R.id.rl_gesture_password_reset==v.getId()){
            }

    }


}
