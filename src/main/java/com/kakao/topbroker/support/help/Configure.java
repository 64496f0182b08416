/*
 * Static hooks that attach and detach the app's account services around login and logout. onLogin
 * runs initAccount and then tells watching screens to refresh. initAccount needs a broker detail
 * from the user center. With one, it registers the push alias, tracking info, the IM login, and
 * the Easemob chat identity and login. onLogout undoes these steps, and the remaining methods
 * return fixed build values.
 */
package com.kakao.topbroker.support.help;

import android.content.Context;
import android.text.TextUtils;

import com.common.component.growingio.GrowingIOUtils;
import com.common.support.utils.AbJpush;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.utils.HuanxinLogin;
import com.obratro.im.TICallBack;
import com.obratro.im.TIClientHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共配置
 */

public class Configure {

    private static String TAG = "Configure";

    /**
     * Sets up the account after a login or registration, then tells watching screens to refresh.
     */
    public static void onLogin(Context context){
        Configure.initAccount(context);

        //通知界面刷新
        BaseResponse res = new BaseResponse();
        // Command 200 with what 2 is the refresh signal sent to watchers. It goes out even when
        // initAccount returned early without a broker detail.
        res.setCmd(200);
        res.setWhat(2);
        TViewWatcher.getInstance().dispatch(res);
    }

    /**
     *  注册Jpush
     *  account与impush
     */
    public static void initAccount(Context context){
        BrokerDetailBean brokerDetail = AbUserCenter.getBrokerDetail();
        // Without a stored broker detail nothing is registered, so this must run after the detail
        // has been saved.
        if (brokerDetail == null) return;
        AbJpush.registerCurrentAlias();
        GrowingIOUtils.setUserTrackInfo();
        loginIm(brokerDetail);
        // The older chat screens send as the user's own Chater and over the Easemob login, both set here
        // as the registration's last step (ActivityCompanyData) sets them.
        Chater self = new Chater();
        self.setHxId(brokerDetail.getEasemobId());
        self.setName(brokerDetail.getBrokerName());
        self.setPic(brokerDetail.getPicUrl());
        self.setKid(brokerDetail.getBrokerId() + "");
        ChaterDao.updateAndSave(self);
        // The Easemob login runs on its own thread so it does not block the caller.
        new Thread(new HuanxinLogin(context, brokerDetail.getEasemobId(), brokerDetail.getEasemobPwd())).start();
    }

    public static void loginIm(BrokerDetailBean bean){
        // IM login is skipped without notice when either the uid or the token is empty.
        if (bean!=null&&!TextUtils.isEmpty(bean.getNimUid())&&!TextUtils.isEmpty( bean.getNimToken()))
            TIClientHelper.getInstance().login(bean.getNimUid(), bean.getNimToken(), new TICallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    BaseResponse resp = new BaseResponse();
                    // Success is broadcast on the default EventBus as command 5006. Failures are
                    // ignored, so listeners hear nothing when the login fails.
                    resp.setCmd(5006);
                    EventBus.getDefault().post(resp);
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
    }

    /**
     * Undoes what initAccount set up: push alias, tracking info, IM session and the Easemob login.
     */
    public static void onLogout(Context context){
        // This only unregisters and logs out; the Chater saved by initAccount is not removed here.
        AbJpush.unregisterCurrentAlias();
        GrowingIOUtils.clearUserTrackInfo();
        TIClientHelper.getInstance().logout();
        EMChatManager.getInstance().logout();
    }

    public static String getEnvironment() {
        String environment = "release";
        if (TextUtils.equals("release", "debug")) {
            //如果是debug包，判断切换环境
            environment = AbSharedUtil.getString(AbSharedUtil.SConstant.KEY_ENVIRONMENT, "");
            if (TextUtils.equals("", environment)) {
                environment = "debug";
            }
        }
        return environment;
    }


    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static String getVersionName() {
        // Returns a fixed string rather than reading the package info.
        return "6.2.2";
    }

    public static boolean isDebugMode(){
        return false;
    }
}
