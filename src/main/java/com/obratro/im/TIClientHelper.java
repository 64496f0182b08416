/*
 * Singleton that starts the NIM SDK, tracks the login state of one account, and supplies
 * notification text and user info to the SDK. initWithAccount must run first. It stores the static
 * context and passes options from buildSdkOptions to NIMClient.init. In the main process only, it
 * also registers the online-status observer and creates the image loader that login and
 * clearCaches later use. The fields account and loggedIn are shared by initWithAccount, the login
 * callback, the status observer and logout. getAccount combines them, so it returns an empty
 * string whenever the client is not logged in.
 */
package com.obratro.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.obratro.im.cache.DataCacheManager;
import com.obratro.im.cache.NimUserInfoCache;
import com.obratro.im.cache.TeamDataCache;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.nim.TiIntentActivity;
import com.obratro.im.provider.LocationProvider;
import com.obratro.im.provider.OnlineStateContentProvider;
import com.obratro.im.provider.TICustomViewProvider;
import com.obratro.im.provider.TINotifyProvider;
import com.obratro.im.utils.SystemUtil;
import com.obratro.uikit.LoginSyncDataStatusObserver;
import com.obratro.uikit.OnlineStateChangeListener;
import com.obratro.uikit.R;
import com.obratro.uikit.UserPreferences;
import com.obratro.uikit.common.util.log.LogUtil;
import com.obratro.uikit.common.util.storage.StorageType;
import com.obratro.uikit.common.util.storage.StorageUtil;
import com.obratro.uikit.common.util.sys.ScreenUtil;
import com.obratro.uikit.glide.ImageLoaderKit;
import com.obratro.uikit.session.emoji.StickerManager;

import java.util.LinkedList;
import java.util.List;

/**
 * Description: IM客户端控制辅助类
 */
public class TIClientHelper {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still get one
     * instance.
     */
    private static TIClientHelper instance;
    /**
     * Null until initWithAccount runs. updateNimStrings and the notifier avatar decoding both read
     * it.
     */
    private static Context context;
    private ImageLoaderKit imageLoader;// 图片加载、缓存与管理组件

    /**
     * Decoded once from the notify provider's icon and then reused for every notification.
     */
    private Bitmap avatarBitmap;

    private TINotifyProvider notifyProvider;
    private TICustomViewProvider customViewProvider; // session 自定义view设置
    private OnlineStateContentProvider onlineStateContentProvider;// 在线状态内容展示
    private LocationProvider locationProvider; // 地理位置信息提供者


    // 在线状态改变通知
    private List<OnlineStateChangeListener> onlineStateListeners;

    /**
     * Set to "" by init without credentials and by logout, and set from the login result on
     * success. Callers should read it through getAccount, which hides it while logged out.
     */
    private String account;

    public static synchronized TIClientHelper getInstance() {
        if (instance == null) {
            instance = new TIClientHelper();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public boolean init(Context context) {
        return initWithAccount(context, null, null);
    }

    /**
     * Counts as logged in only when both account and token are non-empty. For example, account
     * "u1" with an empty token leaves account "" and loggedIn false, and passes a null LoginInfo
     * to the SDK. Always returns true.
     */
    public synchronized boolean initWithAccount(Context context, String account, String token) {
        TIClientHelper.context = context;
        UserPreferences.init(context);

        boolean logined;
        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            this.account = account;
            logined = true;
            loginInfo = new LoginInfo(account, token);
        } else {
            this.account = "";
            logined = false;
        }

        // Set before NIMClient.init so that getAccount reflects the supplied credentials
        // immediately.
        this.loggedIn = logined;

        NIMClient.init(context, loginInfo, buildSdkOptions(context));
        // Only the main process registers observers and builds caches and the image loader. In
        // other processes imageLoader stays null, and getImageLoader returns null there.
        if (SystemUtil.isMainProcess(context)) {
            // 监听在线状态
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

            TISessionHelper.init();
            // Must follow the context assignment above, because updateNimStrings reads the static
            // context.
            updateNimStrings();
            imageLoader = new ImageLoaderKit(context);
            LoginSyncDataStatusObserver.getInstance().register(true);
            DataCacheManager.observeSdkDataChanged(true);
            // Caches are built here only when credentials were given; otherwise the login success
            // handler builds them.
            if (!TextUtils.isEmpty(this.account)) {
                DataCacheManager.buildDataCache();
                getImageLoader().buildImageCache();
            }
            StorageUtil.init(context, null);
            ScreenUtil.init(context);
            StickerManager.getInstance().init();
            // Runs after StorageUtil.init, because the log directory comes from StorageUtil.
            LogUtil.init(StorageUtil.getDirectoryByType(StorageType.TYPE_LOG), 3);
        }

        return true;
    }

    private SDKOptions buildSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = buildStatusBarConfig();

        // The SDK root directory is the external storage directory, then the package name, then a
        // fixed subfolder.
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/toptechim";
        options.sdkStorageRootPath = sdkPath; // 配置数据库、语音、图片、日志等文件的存储根目录
        options.preloadAttach = true; // 预加载附件
        // userInfoProvider is a field already initialized at construction, so it is non-null here
        // even though it is declared further down.
        options.userInfoProvider = userInfoProvider; // 用户信息提供者，通知栏中可能需要用户昵称，头像等信息。
        options.messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String sessionId, IMMessage imMessage) {
                // Notification content and ticker both take the notify provider's text for the
                // message wrapped in a TIMessage. Both return null while no provider is set.
                if (notifyProvider != null) {
                    return notifyProvider.getNotifyText(new TIMessage(imMessage));
                }
                return null;
            }

            @Override
            public String makeTicker(String sessionId, IMMessage imMessage) {
                if (notifyProvider != null) {
                    return notifyProvider.getNotifyText(new TIMessage(imMessage));
                }
                return null;
            }

            @Override
            public String makeRevokeMsgTip(String account, IMMessage item) {
                // Always null, whatever message is recalled.
                return null;
            }
        };

        return options;
    }

    private StatusBarNotificationConfig buildStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = TiIntentActivity.class; // 点击通知栏跳转到该Activity
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.ring = true;
        config.titleOnlyShowAppName = false;
        config.notificationFolded = true;
        return config;
    }

    /**
     * Copies localized notification texts into the SDK. It depends on the static context, so it
     * only works after initWithAccount has stored it.
     */
    private void updateNimStrings() {
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = context.getString(R.string.tim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = context.getString(R.string.tim_status_bar_image_message);
        strings.status_bar_audio_message = context.getString(R.string.tim_status_bar_audio_message);
        strings.status_bar_custom_message = context.getString(R.string.tim_status_bar_custom_message);
        strings.status_bar_file_message = context.getString(R.string.tim_status_bar_file_message);
        strings.status_bar_location_message = context.getString(R.string.tim_status_bar_location_message);
        strings.status_bar_notification_message = context.getString(R.string.tim_status_bar_notification_message);
        strings.status_bar_ticker_text = context.getString(R.string.tim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = context.getString(R.string.tim_status_bar_unsupported_message);
        strings.status_bar_video_message = context.getString(R.string.tim_status_bar_video_message);
        strings.status_bar_hidden_message_content = context.getString(R.string.tim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(strings);
    }

    public ImageLoaderKit getImageLoader() {
        return imageLoader;
    }

    private UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            // On a cache miss this starts a remote fetch with no callback and returns null for
            // this call. A later call finds the user only if the fetch has filled the cache by
            // then.
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            if (user == null) {
                NimUserInfoCache.getInstance().fetchUserInfoFromRemote(account, null);
            }
            return user;
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            // Stays null for session types other than P2P and Team, so those always fall through
            // to the null return.
            String nick = null;
            if (sessionType == SessionTypeEnum.P2P) {
                nick = NimUserInfoCache.getInstance().getUserDisplayName(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nick = TeamDataCache.getInstance().getDisplayNameForNotifier(sessionId, account);
            }
            // 返回null，交给sdk处理。如果对方有设置nick，sdk会显示nick
            if (TextUtils.isEmpty(nick)) {
                return null;
            }

            return nick;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
            // Decoded lazily on the first call after a provider is set. Once a bitmap is cached,
            // changing the provider does not replace it. It stays null while no provider exists.
            if (avatarBitmap == null && notifyProvider != null) {
                avatarBitmap = BitmapFactory.decodeResource(context.getResources(), notifyProvider.getNotifyIconResId());
            }
            return avatarBitmap;
        }
    };

    /**
     * Set to true by login success and by a LOGINED status, and set to false by init without
     * credentials and by logout.
     */
    private boolean loggedIn = false;

    /**
     * When the account equals the current getAccount and a callback is given, success is reported
     * at once with no request. With a null callback, the login request is issued again. Otherwise
     * the result arrives asynchronously through callbackInner.
     */
    public void login(final String account, String token, final TICallBack<String> callback) {
        // 已登录同一账号且有回调时直接返回
        if (account.equals(getAccount()) && callback != null) {
            callback.onSuccess(account);
            return;
        }
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callbackInner = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // 登录成功
                handleLoginSuccess(param);
            }

            // The flag and account are set before the caches and the callback, so the caller's
            // onSuccess already sees getAccount return the new account.
            private void handleLoginSuccess(LoginInfo param) {
                loggedIn = true;
                TIClientHelper.this.account = param.getAccount();
                DataCacheManager.buildDataCacheAsync();
                // Needs the image loader created by initWithAccount in the main process.
                getImageLoader().buildImageCache();
                if (callback != null) {
                    callback.onSuccess(param.getAccount());
                }
                LogUtil.info("NIM", "云信登录成功");
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    // Failures report the SDK code with an empty message; exceptions report -1
                    // with the exception's message.
                    callback.onFailure(code, "");
                }
                LogUtil.info("NIM", "云信登录失败");
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onFailure(-1, exception.getMessage());
                }
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callbackInner);
    }

    /**
     * Clears account and flag before the SDK logout so that getAccount returns "" immediately,
     * then drops the data and image caches.
     */
    public void logout() {
        // 登出，退出登录状态，切换用户时需要
        account = "";
        loggedIn = false;
        NIMClient.getService(AuthService.class).logout();
        clearCaches();
    }

    public void clearCaches() {
        DataCacheManager.clearDataCache();
        getImageLoader().clear();
    }

    public String getAccount() {
        // For example, account "u1" with loggedIn false yields "", as does a null account.
        return (this.account == null || !this.isLoggedIn()) ? "" : this.account;
    }

    /**
     * 当前登录帐号是否已经登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    // 在线状态观察者：登录成功时标记已登录，无法自动登录时登出
    private Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            onStatusChanged(code);
        }

        // LOGINED only sets the flag and leaves account unchanged. Any status that will not
        // auto-login triggers a full logout, which clears account and caches.
        public void onStatusChanged(StatusCode code) {
            if (code == StatusCode.LOGINED) {
                loggedIn = true;
            } else if (code.wontAutoLogin()) {
                logout();
            }
        }
    };

    public TINotifyProvider getNotifyProvider() {
        return notifyProvider;
    }

    /**
     * Reapplies a fresh status bar config to the SDK. The content callbacks read this field on
     * every notification, so the new provider applies at once.
     */
    public void setNotifyProvider(TINotifyProvider notifyProvider) {
        this.notifyProvider = notifyProvider;
        StatusBarNotificationConfig config = buildStatusBarConfig();
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    public TICustomViewProvider getCustomViewProvider() {
        return customViewProvider;
    }

    public void setCustomViewProvider(TICustomViewProvider customViewProvider) {
        this.customViewProvider = customViewProvider;
    }

    public OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /**
     * 注册在线状态改变监听器
     */
    public void addOnlineStateListener(OnlineStateChangeListener listener) {
        // The list is created on the first add, so a remove before any add returns without doing
        // anything.
        if (onlineStateListeners == null) {
            onlineStateListeners = new LinkedList<>();
        }

        onlineStateListeners.add(listener);
    }

    /**
     * 移除在线状态改变监听器
     */
    public void removeOnlineStateListener(OnlineStateChangeListener listener) {
        if (onlineStateListeners == null) {
            return;
        }

        onlineStateListeners.remove(listener);
    }

    /**
     * 查看onlineStateContentProvider是否已经赋值
     */
    public boolean hasOnlineStateContentProvider() {
        return onlineStateContentProvider != null;
    }


    public LocationProvider getLocationProvider() {
        return locationProvider;
    }
}
