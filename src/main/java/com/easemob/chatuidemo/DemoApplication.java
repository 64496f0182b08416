/*
 * Sets up the chat app at process start. The chat helper is created as a static field, so
 * HXSDKHelper.getInstance points to it once this class is loaded. onCreate first initialises that
 * helper, then the emotion keyboard, then the TIClientHelper client and its notify and custom-view
 * providers. The account getters and setters delegate to the helper.
 */
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.obratro.im.TIClientHelper;
import com.obratro.im.config.IMCustomViewProvider;
import com.obratro.im.config.IMNotifyProvider;
import com.telnono.main.baseplatform.Application.BaseApplication;

/**
 * 带聊天的应用：启动时初始化环信帮助类、表情键盘和云信客户端
 */
public class DemoApplication extends BaseApplication {

    public static Context applicationContext;
    private static DemoApplication instance;
    /**
     * Constructing this assigns HXSDKHelper's static instance, so getInstance returns it, not
     * null.
     */
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    public DemoApplication() {
        // Setting instance here lets getInstance work before onCreate runs.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;
        // The helper is initialised before the other clients, so its model and preferences exist
        // when they start.
        hxSDKHelper.onInit(applicationContext);
        EmotionConfigueUtils.initUtils(applicationContext);
        TIClientHelper.getInstance().init(applicationContext);
        TIClientHelper.getInstance().setNotifyProvider(new IMNotifyProvider(applicationContext));
        TIClientHelper.getInstance().setCustomViewProvider(new IMCustomViewProvider());
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    /**
     * 当前登录的环信账号
     */
    public String getUserName() {
        // This returns null when no id has been saved.
        return hxSDKHelper.getHXId();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }
}
