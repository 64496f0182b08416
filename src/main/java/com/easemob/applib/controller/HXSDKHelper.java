/*
 * Holds the app-wide chat account and the message notifier. onInit builds, in order, the
 * application context, the model (createModel) and the notifier (createNotifier), and the notifier
 * is given that model. The account id and password are read lazily from the model and cached in
 * fields. Setters cache a value only after the model has saved it. hasForegroundActivies, supplied
 * by a subclass, lets the notifier choose between notification and tone only.
 */
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.applib.model.HXNotifier;

/**
 * 环信聊天的应用级帮助类：保存账号，提供新消息提醒。由应用在启动时onInit一次
 */
public abstract class HXSDKHelper {

    /**
     * The constructor assigns this, so the instance constructed last is the one returned.
     */
    private static HXSDKHelper me = null;

    protected Context appContext = null;
    protected DefaultHXSDKModel hxModel = null;
    protected HXNotifier notifier = null;
    protected String hxId = null;
    protected String password = null;
    protected boolean sdkInited = false;

    protected HXSDKHelper() {
        me = this;
    }

    /**
     * The helper built last; null until the application has created one.
     */
    public static HXSDKHelper getInstance() {
        return me;
    }

    public synchronized boolean onInit(Context context) {
        // Repeat calls return at once, so the model and notifier are built only once per helper.
        if (sdkInited) {
            return true;
        }
        // This must come before createModel, because the default model is built from appContext.
        appContext = context.getApplicationContext();
        hxModel = createModel();
        notifier = createNotifier().init(appContext, hxModel);
        sdkInited = true;
        return true;
    }

    protected DefaultHXSDKModel createModel() {
        return new DefaultHXSDKModel(appContext);
    }

    protected HXNotifier createNotifier() {
        return new HXNotifier();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public DefaultHXSDKModel getModel() {
        return hxModel;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getHXId() {
        // This returns null until onInit has run or when nothing has been saved. After a non-null
        // read, later calls skip the preference lookup.
        if (hxId == null && hxModel != null) {
            hxId = hxModel.getHXId();
        }
        return hxId;
    }

    public void setHXId(String hxId) {
        // A null id, a missing model or a failed commit leaves the cached value unchanged.
        if (hxId != null && hxModel != null && hxModel.saveHXId(hxId)) {
            this.hxId = hxId;
        }
    }

    public String getPassword() {
        if (password == null && hxModel != null) {
            password = hxModel.getPwd();
        }
        return password;
    }

    public void setPassword(String password) {
        if (hxModel != null && hxModel.savePassword(password)) {
            this.password = password;
        }
    }

    /**
     * 是否有聊天相关页面在前台；没有时新消息走通知栏
     */
    public abstract boolean hasForegroundActivies();
}
