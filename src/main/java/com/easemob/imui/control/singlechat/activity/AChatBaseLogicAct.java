/*
 * Runs a chat screen for one conversation on the Easemob chat SDK: it builds outgoing text, image
 * and voice messages, reloads older history page by page, and reacts to SDK, connection and
 * chat-room events. Startup is ordered: initParams reads the intent extras and local contact
 * records, the layout is set and views looked up, then initApp builds the function grid, the
 * title, the conversation and the message adapter. For partner chats it asks the server for the
 * partner's demand state and phone number, and handleMessage uses the reply to reshape the grid
 * and the demand popup. The conversation, adapter, menu list and server status are shared by the
 * send methods, the list listeners and the network callbacks. The activity also implements
 * IEXTDATAMessageItem so the adapter can read the list view and the partner ids from it.
 */
package com.easemob.imui.control.singlechat.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.CallPhoneNo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.ChatApplyInfoDao;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.ChatApplyInfo;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.domain.ConversationExtField;
import com.easemob.chatuidemo.kber.KerMessageSendBroast;
import com.easemob.chatuidemo.kber.TypeUtils;
import com.obratro.im.bean.KberUserStatusChat;
import com.easemob.chatuidemo.utils.ChatUtils;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.imui.control.emotion.EmotionsLayout;
import com.easemob.imui.control.emotion.I.IEmotionContentSendLis;
import com.easemob.imui.control.emotion.adapter.AppsAdapter;
import com.easemob.imui.control.emotion.bean.AppBean;
import com.easemob.imui.control.emotion.component.record.EmotionRecordView;
import com.easemob.imui.control.emotion.utils.extemotion.KeyBuilderHolder;
import com.easemob.imui.control.singlechat.adapter.SingleMessageAdapter;
import com.easemob.imui.control.singlechat.helper.IEXTDATAMessageItem;
import com.easemob.imui.control.singlechat.helper.VoicePlayClickListener;
import com.easemob.util.NetUtils;
import com.easemob.util.PathUtil;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.Application.AppContextHolder;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.event.bus.EventBus;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.JsonUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMTitlePopup;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own SDK event listener, emotion-bar listener and multimedia send listener.
 * It passes itself to SingleMessageAdapter as the IEXTDATAMessageItem the adapter reads the
 * partner ids, phone and list view from.
 */
public class AChatBaseLogicAct extends BaseNewActivity implements EMEventListener, EmotionsLayout.KeyBoardBarViewListener,
        IEmotionContentSendLis, IEXTDATAMessageItem {

    /**
     * Request code for the copy/delete screen. Its result codes 1 and 2 differ from RESULT_OK, so
     * onActivityResult never also handles such a result in its RESULT_OK branch.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU      = 3;// 点击复制、删除之后回调
    public static final int RESULT_CODE_COPY               = 1;
    public static final int RESULT_CODE_DELETE             = 2;

    /**
     * Codes 7, 5 and 6 all lead to resendMessage, so the message type does not change how a failed
     * message is resent.
     */
    public static final int REQUEST_CODE_PICTURE           = 7;// 发送图片回调
    public static final int REQUEST_CODE_TEXT              = 5;// 发送文本信息回调
    public static final int REQUEST_CODE_VOICE             = 6;// 发送语音回调

    /**
     * Camera and local-picture results are both turned into image messages through sendPicture.
     */
    public static final int REQUEST_CODE_CAMERA            = 18;// 拍照回调
    public static final int REQUEST_CODE_LOCAL = 19;// 本地图片回调

    // 聊天相关类
    EMCallBack emCallBack = new EMCallBack() {//模拟消息回调
        // Handed to KerMessageSendBroast in onCreate, so a broadcast send refreshes the list
        // whether it succeeds or fails. refreshUI does nothing until the adapter exists.
        public void onSuccess() {
            refreshUI();
        }

        public void onError(int i, String s) {
            refreshUI();
        }

        // Progress is ignored; the list only changes when the send finishes.
        public void onProgress(int i, String s) {
        }

    };
    /**
     * Obtained in initParams and used only for the copy result, which copies a text message's
     * body.
     */
    private ClipboardManager clipboard;// 粘帖板
    /**
     * Values of the "chatType" extra, which defaults to CHATTYPE_SINGLE when the caller does not
     * set it.
     */
    public static final int CHATTYPE_SINGLE    = 1;
    public static final int CHATTYPE_GROUP     = 2;    //群聊
    public static final int CHATTYPE_CHATROOM  = 3;    //聊天室
    /**
     * Assigned in onConversationInit, which setTitle skips for chat rooms. In that case it stays
     * null, and so do the send and load paths that use it.
     */
    private EMConversation conversation;
    private int chatType;
    private String toChatUsername;
    /**
     * Page size for the first history load and for every load on scroll. A scroll load that
     * returns fewer than this many messages marks the history as exhausted.
     */
    private final int pagesize = 20;
    /**
     * Recomputed by getIsBlack on create and on each resume, and stamped as the "isShield"
     * attribute on every outgoing or resent message.
     */
    private boolean isShield;
    /**
     * chatSource 2 makes outgoing messages carry the account's broker club id as "kid" instead of
     * selfChater's kid. The value is also passed to the adapter.
     */
    private int chatSource;//1：default 2：聊天室 3：经纪人申请聊天 4：客户与经纪人聊天,5:加客户页面来的
    /**
     * From the "kberId" extra, 0 when absent. A nonzero value with chatSource 3 or 4 enables the
     * status request, and stopEntrust only runs when it is positive.
     */
    private int mKberUserId = 0;
    /**
     * Starts as the "phone" extra and is replaced by the server's phone when the status reply has
     * a non-empty one. getALiPhone dials it directly when no customer user id is known.
     */
    private String mKberUserPhone;
    private String groupName;
    /**
     * Fallbacks from the launching intent, used by goToDemandDetail when the server reports a
     * demand id or type of 0.
     */
    private int mDemandId = 0;
    private int mDemandType = 0;

    // UI相关类
    private KerMessageSendBroast mKerMessageSendBroast;
    /**
     * Null until onListViewCreation. refreshUI and refreshUIWithNewMessage return early while it
     * is null.
     */
    private SingleMessageAdapter adapter;
    private ListView listView;
    /**
     * The input bar with the emotion, record and apps panels. The apps grid is added to it in
     * initApp.
     */
    private EmotionsLayout kv_bar;
    private EmotionRecordView rl_rerordfloatview;
    private TextView txt_apply_type;//申请类型
    private TextView txt_customer_phone;//客户手机号
    private TextView txt_customer_name;//客户姓名
    private LinearLayout lv_apply_no_action;
    private RelativeLayout rl_demand_list;
    /**
     * Banner shown by MyConnectionListener on a disconnect and hidden again on reconnect.
     */
    private TextView connected_status;
    private MyConnectionListener connectionListener;
    private EMChatRoomChangeListener chatRoomChangeListener;
    /**
     * Set in onCreate and cleared in onDestroy only by the instance it refers to, so it refers to
     * the most recently created instance.
     */
    public static AChatBaseLogicAct activityInstance = null;
    /**
     * Null until a get_kber_user_status reply with code 0 arrives. Until then getCustomerUserId
     * and getCustomerUsedrId return 0.
     */
    private KberUserStatusChat mKberUserStatus;
    private AppsAdapter appAapter;
    private GridView gv_apps;
    /**
     * Built by initMenuData with ids 0..n-1. setupKberMenu later changes the visibility flags and
     * may drop the id-2 entry, so list positions and ids can stop matching.
     */
    private ArrayList<AppBean> mAppBeanList;
    /**
     * Static, so the last resend position is shared by every instance. onActivityResult keeps it
     * when the result carries no "position" extra.
     */
    public  static int resendPos;           //待发送消息位置
    /**
     * Set by selectPicFromCamera before the camera opens, and read back when REQUEST_CODE_CAMERA
     * returns OK.
     */
    private File cameraFile;
    /**
     * Together with haveMoreData, stops the scroll listener from starting a second history load or
     * loading past the end.
     */
    private boolean isloading;
    private boolean haveMoreData = true;
    private ProgressBar loadmorePB;
    /**
     * Null until setupKberMenu finds a buy or sell demand state. onClick shows it anchored to
     * rl_demand_list.
     */
    private IMTitlePopup titlePopup;
    protected EditText mChatedit;

    //聊天首页进入单聊页面
    public static void startChatWithKberUser(Activity activity, String userHXname, int kberId, String kberMobile) {
        // Opens the chat with chatSource 3. Together with a nonzero kberId, this makes initKerb
        // request the partner's status.
        final Intent intent = new Intent(activity, AChatBaseLogicAct.class);
        intent.putExtra("userId", userHXname);//userHXname
        intent.putExtra("kberId", kberId);//服务端userid
        intent.putExtra("phone", kberMobile);//服务端我的mobile
        intent.putExtra("chatSource", 3);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    //客户查看页面或聊天首页进入单聊页面
    public static void startChatWithCUSTOMER(Activity activity, String userHXname, int kberId, String kberMobile,String groupname) {
        // Uses chatSource 4 and adds "groupname", which onListViewCreation and setupKberMenu pass
        // to the adapter when it is not empty.
        final Intent intent = new Intent(activity, AChatBaseLogicAct.class);
        intent.putExtra("userId", userHXname);//userHXname
        intent.putExtra("kberId", kberId);//服务端userid
        intent.putExtra("phone", kberMobile);//服务端我的mobile
        intent.putExtra("chatSource", 4);
        intent.putExtra("groupname",groupname);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }


    //客户列表进入单聊页面
    public static void startChatWithKberUserHaveOrderStatus( Activity activity, String userHXname, int kberId, String kberMobile, int mOrderStatus, final int demandID, int demandType,String groupname) {
        // Also carries the order status, demand id and demand type. initKerb hides the input bar
        // when orderStatus is 6, and goToDemandDetail falls back to the demand id and type.
        final Intent intent = new Intent(activity, AChatBaseLogicAct.class);
        intent.putExtra("userId", userHXname);//userHXname
        intent.putExtra("kberId", kberId);//服务端userid
        intent.putExtra("phone", kberMobile);//服务端我的mobile
        intent.putExtra("chatSource", 4);
        intent.putExtra("orderStatus", mOrderStatus);
        intent.putExtra("demandId", demandID);
        intent.putExtra("demandType",demandType);
        intent.putExtra("groupname",groupname);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    /**
     * Looked up in initParams from ChaterDao by the logged-in account's hx id. Its pic, name and
     * kid are copied onto every outgoing message.
     */
    public Chater selfChater;
    /**
     * The partner's record from ChaterDao, which may be null. In that case the title, the
     * conversation ext field and the adapter avatar are left out.
     */
    public Chater otherChater;

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        // A different chat id, including a missing one because equals(null) is false, finishes
        // this screen and starts a fresh one. That way initParams and every id-dependent listener
        // are rebuilt for the new partner.
        String newChatId = intent.getStringExtra("userId");
        if (toChatUsername.equals(newChatId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaced by each new instance; onDestroy clears it only when it still points at the
        // instance being destroyed.
        activityInstance = this;
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //初始化参数
        initParams();
        //加载布局
        setContentView(R.layout.activity_chatsimple);

        // The receiver stays registered for this activity's whole life and is unregistered in
        // onDestroy.
        mKerMessageSendBroast = new KerMessageSendBroast(emCallBack);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KerMessage_BROADCAST_ACTION");
        registerReceiver(mKerMessageSendBroast, intentFilter);
        // These lookups need setContentView first, and initApp needs them, since setTitle reaches
        // listView through onListViewCreation.
        kv_bar = (EmotionsLayout) findViewById(R.id.root_layout);
        rl_rerordfloatview = (EmotionRecordView) findViewById(R.id.rl_rerordfloatview);
        mChatedit = (EditText) findViewById(R.id.chat_edit);
        listView = (ListView) findViewById(R.id.lv_chat_listview);
        loadmorePB = (ProgressBar) findViewById(R.id.pb_load_more);
        //绑定实时录音浮层
        kv_bar.setRecordFloatView(rl_rerordfloatview);
        kv_bar.setOnKeyBoardBarViewListener(this);
        kv_bar.setBuilder(KeyBuilderHolder.getInstance().getDrawableBuilderOnly());
        kv_bar.setOnMultimedComplileLis(this);
        // Builds the grid, title, conversation, adapter, partner status request and apply views,
        // in that order.
        initApp();

    }

    /**
     * 处理点击复制、删除之后的数据，以及拍照、选图和重发的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The copy and delete results read the message by its list position, with -1 as the
        // default when the extra is missing.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case RESULT_CODE_COPY: // 复制消息
                    EMMessage copyMsg = adapter.getItem(data.getIntExtra("position", -1));
                    // The cast assumes the chosen message has a text body.
                    clipboard.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
                    break;
                case RESULT_CODE_DELETE:    // 删除消息
                    EMMessage deleteMsg = adapter.getItem(data.getIntExtra("position", -1));
                    // Removes the message by its id, then moves the list to the entry before it.
                    // For example, deleting position 5 seeks to 4. Without a position extra, it
                    // seeks to getCount() - 1 of the list.
                    conversation.removeMessage(deleteMsg.getMsgId());
                    adapter.refreshSeekTo(data.getIntExtra("position",
                            adapter.getCount()) - 1);
                    break;
                default:
                    break;
            }
        }

        // Only RESULT_OK reaches the camera, local-picture and resend handling below.
        if (resultCode == RESULT_OK) {
            // 拍照
            if (requestCode == REQUEST_CODE_CAMERA) {
                // The camera writes to the EXTRA_OUTPUT file, so the image is read from cameraFile
                // rather than from the returned data.
                if (cameraFile != null && cameraFile.exists()) {
                    sendPicture(cameraFile.getAbsolutePath());
                }
                // 本地图片
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    // PhotoSingleSelectActivity returns the chosen file path in "photoPath". An
                    // empty path sends nothing.
                    String photoPath = data.getStringExtra("photoPath");
                    if (!TextUtils.isEmpty(photoPath)) {
                        sendPicByUri(photoPath);
                    }
                }
            } else if (requestCode == REQUEST_CODE_TEXT || requestCode == REQUEST_CODE_VOICE || requestCode == REQUEST_CODE_PICTURE) {
                // Uses the returned position, or keeps the previous static resendPos when none is
                // returned.
                resendPos = data.getIntExtra("position", resendPos);
                resendMessage();
            } else {
                // Any other OK result refreshes the list and passes RESULT_OK on, but only when
                // the conversation holds messages.
                if (conversation.getMsgCount() > 0) {
                    adapter.refresh();
                    setResult(RESULT_OK);
                }

            }
        }
    }

    public void initApp() {
        connected_status = (TextView) findViewById(R.id.connected_status);
        connectionListener = new MyConnectionListener();
        // Removed again in onDestroy.
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        // The grid lives in its own inflated view that becomes one of kv_bar's panels.
        View vAppsSwiss= ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_apps, null);
        gv_apps = (GridView) vAppsSwiss.findViewById(R.id.gv_apps);
        kv_bar.add(vAppsSwiss);

        mAppBeanList = new ArrayList();
        // The menu size comes from the apps_func array. initMenuData also indexes apps_func_icon
        // with the same positions, so that array must be at least as long.
        int menuCount = getResources().getStringArray(R.array.apps_func).length;
        initMenuData(menuCount);
        appAapter = new AppsAdapter(this, mAppBeanList);
        gv_apps.setAdapter(appAapter);
        gv_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The switch uses each AppBean's id, not the clicked position, so each action
                // stays matched after setupKberMenu removes the id-2 entry.
                switch (mAppBeanList.get(position).getId()) {
                    case 0:
                        selectPicFromCamera();
                        break;
                    case 1:
                        selectPicFromLocal();
                        break;
                    case 2://买房需求
                        // Without a buy demand from the server status, the click does nothing.
                        if (mKberUserStatus.getBuyDemand() == null)
                            break;
                        Intent intent = new Intent();
                        intent.setAction("com.kakao.secondModule.getPatternResults");
                        // The demand id is sent as a string, and the trade type is derived from
                        // the demand type by TypeUtils.
                        intent.putExtra("houseDetailId", (mKberUserStatus.getBuyDemand().getDemandId() + ""));
                        intent.putExtra("tradeType", TypeUtils.getTradeTypeByDemandTypeInBrokerServer(mKberUserStatus.getBuyDemand().getDemandType()));

                        intent.putExtra("userHXname", toChatUsername);
                        intent.putExtra("source", 1);//1聊天进入规划     2经纪人需求列表进入规划
                        // kberId goes out as a String here, while case 3 passes it as an int; each
                        // receiving screen reads it with its own type.
                        intent.putExtra("kberId", mKberUserId + "");
                        ActivityNavigator.getInstance().startActivity(AChatBaseLogicAct.this, intent);
                        break;
                    case 3:
                        final Intent intent2 = new Intent();
                        // With no local record for the partner, the name and picture extras are
                        // sent as null.
                        Chater chater = ChaterDao.getChater(toChatUsername);
                        intent2.setAction("com.topbroker.employ");
                        intent2.putExtra("kberId", mKberUserId);
                        intent2.putExtra("userHXname", toChatUsername);
                        intent2.putExtra("phone", mKberUserPhone);//服务端我的mobile
                        intent2.putExtra("userName", chater != null ? chater.getName() : null);
                        intent2.putExtra("userPic", chater != null ? chater.getPic() : null);
                        ActivityNavigator.getInstance().startActivity(AChatBaseLogicAct.this, intent2);
                        break;
                    case 4:   //Ali拨打
                        getALiPhone();
                        break;
                    case 5:
                        // Every button dismisses the dialog; only the OK button calls stopEntrust.
                        MySimpleDialog dialogAdmin = new MySimpleDialog(AChatBaseLogicAct.this, R.style.myDialogTheme_transparent,new MySimpleDialog.MySimpleDialogListener() {
                            @Override
                            public void onClick(MySimpleDialog add, View v) {
                                switch (v.getId()){
                                    case R.id.dialog_button_ok:
                                        ToastUtil.showToast(AChatBaseLogicAct.this,"终止服务");
                                        stopEntrust();
                                        break;
                                }
                                add.dismiss();
                            }
                        });
                        dialogAdmin.setText("终止后将无法服务客户，是否终止委托");
                        dialogAdmin.setCancelText(getString(R.string.button_cancel));
                        dialogAdmin.setComfirmText(getString(R.string.ok));
                        dialogAdmin.show();
                        break;
                }
            }
        });
        // setTitle also creates the conversation and adapter, and initKerb may start the status
        // request whose reply needs gv_apps and rl_demand_list.
        setTitle();
        initKerb();
        initApply();
        rl_demand_list = (RelativeLayout) findViewById(R.id.rl_demand_list);
        // The layout and its button both open the demand popup through onClick.
        rl_demand_list.setOnClickListener(this);
        findViewById(R.id.btn_demand_list).setOnClickListener(this);
    }

    //获取Ali 电话
    private void getALiPhone() {
        // A customer user id exists only after the status reply has arrived. Before that, or when
        // it is 0, the stored phone is opened in the dialer instead of asking the server.
        if (getCustomerUsedrId() > 0) {
            // POSTs the current user's kid as fromId and the customer's user id as toId, with type
            // "2". handleMessage opens the dialer with the number under getAali_phone.
            String baseUrl = AppContextHolder.getConfig().getGatewayUrl() + "/v4/";
            String requestUrl = baseUrl + "call/get";
            Map<String, String> headerMap = new LinkedHashMap<>();
            Map<String, String> requestParameters = new LinkedHashMap<String, String>();
            requestParameters.put("fromId", String.valueOf(AccountManager.getInstance().getUser().getKid()));
            requestParameters.put("toId", String.valueOf(getCustomerUsedrId()));
            requestParameters.put("type", "2");
            ApiRequest tokenRequest = new ApiRequest(this,
                    headerMap,
                    requestParameters,
                    HttpRequest.HttpMethod.POST,
                    requestUrl,
                    R.id.getAali_phone,
                    handler,
                    new TypeToken<KResponseResult<CallPhoneNo>>() {
                    }.getType());
            tokenRequest.setShowLoading(true);
            // The reply arrives through handler and is handled in handleMessage.
            RequestExecutor executor = new RequestExecutor(tokenRequest, requestParameters, this);
            executor.execute();
        } else {
            if (!TextUtils.isEmpty(mKberUserPhone)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mKberUserPhone)));
            }
        }
    }

    private void stopEntrust(){
        // Needs a positive partner id. On a reply with code 0, handleMessage posts an event and
        // closes the chat.
        if (mKberUserId > 0) {
            Map<String, String> mHeaderMap = new LinkedHashMap<>();
            Map<String, String> mParameters = new LinkedHashMap<>();
            mParameters.put("userId", String.valueOf(mKberUserId));
            mParameters.put("brokerId", String.valueOf(AccountManager.getInstance().getUser().getKid()));
            mParameters.put("desc", "");
            mParameters.put("source", "1");
            String baseUrl = AppContextHolder.getConfig().getGatewayUrl() + "/v4/";
            String requestUrl = baseUrl + "contract/stopEntrust";
            ApiRequest tokenRequest = new ApiRequest(this, mHeaderMap, mParameters, HttpRequest.HttpMethod.POST, requestUrl, R.id.stop_entrust_status, handler,
                    new TypeToken<KResponseResult<String>>() {
                    }.getType());
            tokenRequest.setShowLoading(false);
            RequestExecutor executor = new RequestExecutor(tokenRequest, mParameters, this);
            executor.execute();
        }
    }




    /**
     * Creates one entry per function with ids 0..count-1. Only ids 0 and 1, the two picture
     * pickers, start visible. For count 4: ids 0 and 1 are shown, and 2 and 3 are hidden until
     * setupKberMenu runs.
     */
    private void initMenuData(int count) {
        String[] functionList = getResources().getStringArray(R.array.apps_func);
        String[] functionIconList = getResources().getStringArray(R.array.apps_func_icon);
        AppBean appBean;
        for (int i = 0; i < count; i++) {
            appBean = new AppBean();
            appBean.setId(i);
            appBean.setIcon(functionIconList[i]);
            appBean.setFuncName(functionList[i]);
            // The branch below overrides this flag for every entry.
            appBean.setShow(true);
            if (i < 2) {
                appBean.setShow(true);
            } else {
                appBean.setShow(false);
            }
            mAppBeanList.add(appBean);
        }
    }

    protected void setTitle() {
        // In single chats with a known partner, the title is the name, followed by the building
        // name in parentheses when one exists, e.g. "Name(Building)".
        if (chatType == CHATTYPE_SINGLE) {//单聊

            if (otherChater != null) {//显示名称，有楼盘名时一并显示
                if (StringUtil.isEmpty(otherChater.getBuildingName())) {
                    ((TextView) findViewById(R.id.name)).setText(otherChater.getName());
                } else {
                    ((TextView) findViewById(R.id.name)).setText(otherChater.getName() + "(" + otherChater.getBuildingName() + ")");
                }
            }
        }

        // Any exception while reading the blacklist shows a login error and closes the screen
        // before the conversation is built.
        try {
            getIsBlack();
        } catch (Exception e) {
            ToastUtil.showToastWithDuration(this, "环信登录异常，请重新登录!", Toast.LENGTH_LONG);
            finish();
            return;
        }

        // Chat rooms skip both steps, so conversation and adapter stay null for them.
        if (chatType != CHATTYPE_CHATROOM) {
            onConversationInit();
            onListViewCreation();
        }

    }

    //判断是否是黑名单用户
    protected void getIsBlack() {
        // Resets isShield first, so a partner removed from the blacklist is seen on the next
        // check. It then scans the SDK blacklist for the chat id.
        if (chatType != CHATTYPE_CHATROOM) {
            isShield = false;
            final List<String> shieldList = EMContactManager.getInstance().getBlackListUsernames();
            for (int i = 0; i < shieldList.size(); i++) {
                if (toChatUsername.equals(shieldList.get(i))) {
                    isShield = true;
                    break;
                }
            }
        }
    }

    private void initKerb() {
        // Only partner chats opened with chatSource 3 or 4 and a nonzero partner id query the
        // server.
        if (mKberUserId != 0 && (chatSource == 3 || chatSource == 4)) {
            int orderStatus = getIntent().getIntExtra("orderStatus", 0);
            // An orderStatus of 6 hides both the text input bar and the bottom area, leaving the
            // chat read-only.
            if (orderStatus == 6) {
                findViewById(R.id.input_bar).setVisibility(View.GONE);
                findViewById(com.kakao.finance.R.id.rl_bottom).setVisibility(View.GONE);
            }
            if (adapter != null) {
            }
            // The status reply later updates the phone, the grid and the demand popup in
            // handleMessage.
            getKberUserStatus();
        }
    }

    /**
     * Only looks up views; showNearApplyInfo fills and shows them.
     */
    private void initApply() {
        lv_apply_no_action = (LinearLayout) findViewById(R.id.lv_apply_no_action);
        txt_apply_type = (TextView) findViewById(R.id.txt_apply_type);
        txt_customer_name = (TextView) findViewById(R.id.txt_customer_name);
        txt_customer_phone = (TextView) findViewById(R.id.txt_customer_phone);
    }

    //经纪人用户状态
    public void getKberUserStatus() {
        // GETs multiDemandState for this partner and the current broker. The reply is dispatched
        // under get_kber_user_status.
        Map<String, String> mHeaderMap = new LinkedHashMap<>();
        Map<String, String> mParameters = new LinkedHashMap<>();
        mParameters.put("userId", String.valueOf(mKberUserId));
        mParameters.put("brokerId", String.valueOf(AccountManager.getInstance().getUser().getKid()));
        String baseUrl = AppContextHolder.getConfig().getGatewayUrl() + "/v4/";
        String requestUrl = baseUrl + "contract/multiDemandState";
        ApiRequest tokenRequest = new ApiRequest(this, mHeaderMap, mParameters, HttpRequest.HttpMethod.GET, requestUrl, R.id.get_kber_user_status, handler,
                new TypeToken<KResponseResult<KberUserStatusChat>>() {
                }.getType());
        tokenRequest.setShowLoading(false);
        RequestExecutor executor = new RequestExecutor(tokenRequest, mParameters, this);
        executor.execute();
    }

    protected void onConversationInit() {
        if (chatType == CHATTYPE_SINGLE) { // 单聊
            // The conversation is fetched by chat id and chat type.
            conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
                    EMConversation.EMConversationType.Chat);
            if (otherChater != null) {
                //设置会话扩展字段
                ConversationExtField mExtField = new ConversationExtField(otherChater.getKid(), toChatUsername
                        , otherChater.getName(), otherChater.getBuildingName(), otherChater.getPic(), otherChater.getType());
                // Stores the partner's kid, name, building, picture and type as JSON on the
                // conversation.
                conversation.setExtField(JsonUtil.toJson(mExtField));

            }

        } else {
            if (chatType == CHATTYPE_GROUP) { // 群聊
                conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
                        EMConversation.EMConversationType.GroupChat);
            } else if (chatType == CHATTYPE_CHATROOM) { // 聊天室
                conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
                        EMConversation.EMConversationType.ChatRoom);
            }
        }
        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();
        // 已加载的消息少于一页且库中还有更多时，从db多加载一些
        final List<EMMessage> msgs = conversation.getAllMessages();
        // Loads one extra page from the database only when memory holds less than the stored total
        // and less than a page. For example, 3 messages in memory with 50 stored loads up to 20
        // messages older than the first one. With none in memory, msgId is null.
        int msgCount = msgs != null ? msgs.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            // Single chats use the single-chat loader; any other type uses the group loader.
            if (chatType == CHATTYPE_SINGLE) {
                conversation.loadMoreMsgFromDB(msgId, pagesize);
            } else {
                conversation.loadMoreGroupMsgFromDB(msgId, pagesize);
            }
        }
        // Registered for every conversation built here and removed in onDestroy. The screen closes
        // when its room is destroyed or when the current user is kicked from it.
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                if (roomId.equals(toChatUsername)) {
                    finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {

            }

            @Override
            public void onMemberExited(String roomId, String roomName,
                                       String participant) {

            }

            @Override
            public void onMemberKicked(String roomId, String roomName,
                                       String participant) {
                if (roomId.equals(toChatUsername)) {
                    String curUser = EMChatManager.getInstance().getCurrentUser();
                    // Only a kick of the current user leaves the room and closes the screen; kicks
                    // of other members are ignored.
                    if (curUser.equals(participant)) {
                        EMChatManager.getInstance().leaveChatRoom(toChatUsername);
                        finish();
                    }
                }
            }

        };
        EMChatManager.getInstance().addChatRoomChangeListener(chatRoomChangeListener);

    }

    /**
     * The adapter is created whether or not otherChater is known; without it the partner has no
     * avatar.
     */
    protected void onListViewCreation() {
        // The adapter gets this activity as its IEXTDATAMessageItem, and the partner's picture
        // when a record exists.
        adapter = new SingleMessageAdapter(AChatBaseLogicAct.this, toChatUsername, otherChater != null ? otherChater.getPic() : null, this);
        adapter.setChatSource(chatSource);
        // A group name is set on the adapter only when one was passed in.
        if (TextUtils.isEmpty(groupName)) {
        } else {
            adapter.setGroupName(groupName);
        }
        // 显示消息
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener());
        // Opens the list at the newest message.
        adapter.refreshSelectLast();
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press or drag on the list hides the emotion panel. Returning false lets the
                // list still scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    kv_bar.hideEmotionsLayout();
                }
                return false;
            }
        });
    }
    
    //列表滚动到顶部时从db加载更多消息
    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // A load starts only when scrolling stops with the first row visible, no load
                    // is running and more history may exist.
                    if (view.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                        List<EMMessage> messages;
                        try {
                            // An empty conversation has no oldest message id to page from, so
                            // nothing is loaded.
                            if (conversation.getAllMessages().size() == 0) {
                                return;
                            }

                            // The flag is set before the load so overlapping idle events cannot
                            // start a second one. The page is fetched older than the current first
                            // message.
                            isloading = true;
                            loadmorePB.setVisibility(View.VISIBLE);
                            // 获取更多messages，调用此方法的时候从db获取的messages
                            // sdk会自动存入到此conversation中
                            if (chatType == CHATTYPE_SINGLE)
                                messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().get(0).getMsgId(),
                                        pagesize);
                            else
                                messages = conversation.loadMoreGroupMsgFromDB(conversation.getAllMessages().get(0).getMsgId(),
                                        pagesize);
                        } catch (Exception e1) {
                            // On failure the spinner is hidden and the flag cleared, so the next
                            // scroll to the top can retry.
                            e1.printStackTrace();
                            loadmorePB.setVisibility(View.GONE);
                            isloading = false;
                            return;
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }
                        if (messages.size() != 0) {
                            // 刷新ui
                            if (messages.size() > 0) {
                                // Seeking to the last of the new rows keeps the view where the
                                // user was. For example, 20 loaded messages seek to index 19,
                                // right above the former first row.
                                adapter.refreshSeekTo(messages.size() - 1);
                            }

                            // A short page means the database is exhausted. For example, 7
                            // returned with a page size of 20 stops further loads.
                            if (messages.size() != pagesize){
                                haveMoreData = false;
                            }

                        } else {
                            haveMoreData = false;
                        }
                        loadmorePB.setVisibility(View.GONE);
                        isloading = false;

                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

    }

    @Override
    protected void onPause() {
        // Hides the input bar's panels and stops any voice message that is playing.
        kv_bar.hideAutoView();
        stopPlayingVoice();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the SDK listeners are removed only if they were
        // created.
        unregisterReceiver(mKerMessageSendBroast);
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        if (chatRoomChangeListener != null) {
            EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
        }
        // A newer instance may already have replaced the static reference, and this check leaves
        // it in place.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    private void resendMessage() {
        // The message is fetched by its position in the conversation, so resendPos must match the
        // list position. Its status goes back to CREATE and isShield is restamped with the current
        // blacklist state before the list is redrawn at that position.
        EMMessage msg = conversation.getMessage(resendPos);
        msg.status = EMMessage.Status.CREATE;
        msg.setAttribute("isShield", isShield);
        adapter.refreshSeekTo(resendPos);
    }

    protected void stopPlayingVoice() {
        // The playing state and the current listener are static on VoicePlayClickListener, so this
        // stops playback started from any message row.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    public void handleVoiceMsg(EmotionType type, String voiceStr, int voiceTime) {
        // Only recorded audio becomes a voice message. The duration is passed as a string and
        // parsed back in sendVoice.
        if (type == EmotionType.EmotionType_RECORD) {
            sendVoice(voiceStr, String.valueOf(voiceTime));
        }
    }

    //发送富文本消息（文本voice+表情）
    @Override
    public void handleSpeakRichTxtMsg(EmotionType type, String voiceStr, String richTxt) {
        //这里不做处理
    }

    @Override
    public void OnKeyBoardStateChange(int state, int height) {

    }

    @Override
    public void OnSendBtnClick(String msg) {
        // Empty input is dropped here, before sendText.
        if (!TextUtils.isEmpty(msg))
            sendText(msg);
    }

    // 发送文本信息
    private void sendText(String content) {
        if (content.length() > 0) {
            // Messages default to a single-chat type, which is only changed for group and
            // chat-room chats.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            if (chatType == CHATTYPE_GROUP) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            } else if (chatType == CHATTYPE_CHATROOM) {
                message.setChatType(EMMessage.ChatType.ChatRoom);
            }
            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(toChatUsername);//实际环信单聊发送对象
            // Every send path copies the same sender attributes: picUrl, userName and kid from
            // selfChater, plus isShield and chatSource. selfChater must therefore be non-null.
            message.setAttribute("picUrl", selfChater.getPic());
            message.setAttribute("userName", selfChater.getName());
            if (chatSource == 2)
                message.setAttribute("kid", AccountManager.getInstance().getUser().getBrokerClubId());
            else
                message.setAttribute("kid", selfChater.getKid()+"");
            message.setAttribute("isShield", isShield);
            message.setAttribute("chatSource", chatSource);
            // 把消息加入到此会话对象中
            conversation.addMessage(message);
            // 通知adapter有消息变动，adapter会根据加入的这条message显示消息和调用sdk的发送方法
            adapter.refreshSelectLast();
            mChatedit.setText("");
            // RESULT_OK tells the caller that the conversation changed.
            setResult(RESULT_OK);
        }
    }

    @Override
    public ListView getListView() {
        // Gives the adapter access to the list view.
        return listView;
    }

    @Override
    public int getKberUserId() {
        // The server-side partner id from the intent, 0 when absent.
        return mKberUserId;
    }

    @Override
    public String getKberUsername() {
        return toChatUsername;
    }

    @Override
    public String getKberUserPhone() {
        return mKberUserPhone;
    }

    @Override
    public int getCustomerUserId() {
        // Returns the status's customer id, which differs from the user id that getCustomerUsedrId
        // returns. Both are 0 until the status arrives.
        return mKberUserStatus != null ? mKberUserStatus.getCustomerId() : 0;
    }

    public int getCustomerUsedrId() {
        return mKberUserStatus != null ? mKberUserStatus.getUserId() : 0;
    }

    @Override
    public String getCustomerUserName() {
        // Null when the partner has no local record.
        return otherChater != null ? otherChater.getName() : null;
    }

    //加初始化参数
    private void initParams() {
        //由其他地方传过来
        toChatUsername = getIntent().getStringExtra("userId");//聊天用户id，群聊时可能是群聊id
        // Defaults when an extra is missing: kberId 0, chatSource 1, demand id and type 0, and a
        // single-chat type.
        mKberUserId = getIntent().getIntExtra("kberId", 0);//服务端userid
        mKberUserPhone = getIntent().getStringExtra("phone");
        chatSource = getIntent().getIntExtra("chatSource", 1);
        mDemandId = getIntent().getIntExtra("demandId", 0);
        groupName = getIntent().getStringExtra("groupname");
        mDemandType = getIntent().getIntExtra("demandType", 0);
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);

        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Both DAO lookups may return null. selfChater is dereferenced on every send, while
        // otherChater is null-checked where it is used.
        selfChater = ChaterDao.getChater(AccountManager.getInstance().getUser().getHxId());
        otherChater = ChaterDao.getChater(toChatUsername);
    }

    //连接状态监听
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            // Banner changes are posted to the UI thread because the SDK invokes this listener
            // outside it.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    connected_status.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A removed account or a login elsewhere leaves the banner as it is; any other
                    // disconnect shows it.
                    if (error == EMError.USER_REMOVED) {
                        //帐号已被移除，不做处理
                    } else if (error == EMError.CONNECTION_CONFLICT) {
                        //帐号在其他设备登录，不做处理
                    } else {
                        if (NetUtils.hasNetwork(AChatBaseLogicAct.this))
                            connected_status.setVisibility(View.VISIBLE);
                        else connected_status.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    //图片加载
    private void sendPicByUri(String picturePath) {
        String st = getResources().getString(R.string.cant_find_pictures);
        // A missing file only shows a toast; an existing one is sent by its absolute path.
        File file = new File(picturePath);
        if (file == null || !file.exists()) {
            ToastUtil.showToast(context, st);
            return;
        } else {
            picturePath = file.getAbsolutePath();
        }
        sendPicture(picturePath);
    }

    private void sendPicture(final String filePath) {
        String to = toChatUsername;
        // create and add image message in view
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setReceipt(to);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);
        message.setAttribute("picUrl", selfChater.getPic());
        message.setAttribute("userName", selfChater.getName());
        if (chatSource == 2)
            message.setAttribute("kid", AccountManager.getInstance().getUser().getBrokerClubId());
        else
            message.setAttribute("kid", selfChater.getKid()+"");
        message.setAttribute("isShield", isShield);
        message.setAttribute("chatSource", chatSource);
        conversation.addMessage(message);
        // Sets the adapter on the list again before scrolling to the new message.
        listView.setAdapter(adapter);
        adapter.refreshSelectLast();
        setResult(RESULT_OK);
        // After one second, the list is scrolled to the newest message a second time from a
        // background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    adapter.refreshSelectLast();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 发送语音
     *
     * @param filePath
     * @param length
     */
    private void sendVoice(String filePath, String length) {
        // Nothing is sent if the recording file is missing. A length that fails Integer.parseInt
        // is caught below, so no message is added. For example, "3" gives a 3-second body.
        if (new File(filePath).exists()) {
            try {
                final EMMessage message = EMMessage
                        .createSendMessage(EMMessage.Type.VOICE);
                if (chatType == CHATTYPE_GROUP) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                } else if (chatType == CHATTYPE_CHATROOM) {
                    message.setChatType(EMMessage.ChatType.ChatRoom);
                }
                message.setReceipt(toChatUsername);
                int len = Integer.parseInt(length);
                VoiceMessageBody body = new VoiceMessageBody(new File(
                        filePath), len);
                message.addBody(body);
                message.setAttribute("picUrl", selfChater.getPic());
                message.setAttribute("userName", selfChater.getName());
                if (chatSource == 2)
                    message.setAttribute("kid", AccountManager.getInstance().getUser().getBrokerClubId());
                else
                    message.setAttribute("kid", selfChater.getKid()+"");
                message.setAttribute("isShield", isShield);
                message.setAttribute("chatSource", chatSource);
                // The message is added to the conversation before the list refresh shows it.
                conversation.addMessage(message);
                // 通知adapter有消息变动，adapter会根据加入的这条message显示消息和调用sdk的发送方法
                adapter.refreshSelectLast();
                setResult(RESULT_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //===============================================

    //离线消息和回执的处理
    @Override
    public void onEvent(EMNotifierEvent eventNotifierEvent) {
        switch (eventNotifierEvent.getEvent()) {
            case EventNewMessage: {
                // Group and chat-room messages are matched to this chat by their recipient;
                // single-chat messages by their sender.
                EMMessage message = (EMMessage) eventNotifierEvent.getData();
                String username = null;
                // 群组消息
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    // 单聊消息
                    username = message.getFrom();
                }
                // 如果是当前会话的消息，刷新聊天页面
                if (message.getFrom().equals(selfChater.getHxId()) && message.getTo().equals(getToChatUsername())) {
                    refreshUIWithNewMessage();
                } else if (username.equals(getToChatUsername())) {
                    // A message from the open chat refreshes the list and plays the notifier's
                    // vibration and tone. Messages from other chats only raise a notification.
                    refreshUIWithNewMessage();
                    // 声音提示
                    HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
                } else {
                    // 如果消息不是和当前聊天ID的消息
                    HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                }
                // After every new message, the pending application banner is checked again on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNearApplyInfo();
                    }
                });
                break;
            }
            case EventDeliveryAck: {
                // Receipts and offline messages only redraw the list, without moving the scroll
                // position.
                EMMessage message = (EMMessage) eventNotifierEvent.getData();
                refreshUI();
                break;
            }
            case EventReadAck: {
                EMMessage message = (EMMessage) eventNotifierEvent.getData();
                refreshUI();
                break;
            }
            case EventOfflineMessage:
                refreshUI();
                break;
            default:
                break;
        }
    }

    private void showNearApplyInfo() {
        // Fetches the most recent un-actioned application stored for this chat. Without one, the
        // banner is hidden.
        final ChatApplyInfo chatApplyInfo = ChatApplyInfoDao.getApplyUnActionedNear(toChatUsername);
        if (chatApplyInfo == null) {
            lv_apply_no_action.setVisibility(View.GONE);
        } else {
            // Only the "admin" role sees the banner. Showing it hides the input bar and bottom
            // area, so the application must be handled first.
            if (AppSession.getInstance(this).getRole().equals("admin")) {
                lv_apply_no_action.setVisibility(View.VISIBLE);
                findViewById(R.id.input_bar).setVisibility(View.GONE);
                findViewById(com.kakao.finance.R.id.rl_bottom).setVisibility(View.GONE);
                txt_apply_type.setText(ChatUtils.getApplyTypeString(chatApplyInfo.getApplyType()));
                txt_customer_name.setText(chatApplyInfo.getCustomerName());
                txt_customer_phone.setText(chatApplyInfo.getCustomerPhone());
                lv_apply_no_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = null;
                        // Apply type 5 opens the deal detail screen; any other type opens the
                        // general apply detail. The applyKid extra is sent in both cases.
                        if (chatApplyInfo.getApplyType() == 5)
                            intent = new Intent("com.tosales.myapplydealdetail");
                        else
                            intent = new Intent("com.tosales.myapplydetail");
                        intent.putExtra("applyKid", chatApplyInfo.getApplyKid());
                        ActivityNavigator.getInstance().startActivityNoAnimation(AChatBaseLogicAct.this, intent);
                    }
                });
            } else {
                lv_apply_no_action.setVisibility(View.GONE);
            }
        }
    }



    private void refreshUIWithNewMessage() {
        // There is no adapter for chat rooms or before the list is built.
        if (adapter == null) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Jumps to the newest message, unlike refreshUI.
                adapter.refreshSelectLast();
            }
        });
    }

    public String getToChatUsername() {
        return toChatUsername;
    }



    private void refreshUI() {

            // Same guard as refreshUIWithNewMessage; refresh redraws the list without changing the
            // scroll position.
            if (adapter == null) {
                return;
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adapter.refresh();
                }
            });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies are routed by the request id given to ApiRequest; a code of 0 counts as success.
        if (msg.what == R.id.get_kber_user_status) {
            KResponseResult<KberUserStatusChat> mKResponseResult = (KResponseResult<KberUserStatusChat>) msg.obj;
            if (mKResponseResult != null && mKResponseResult.getCode() == 0) {
                mKberUserStatus = mKResponseResult.getData();
                if (mKberUserStatus != null) {
                    if (!TextUtils.isEmpty(mKberUserStatus.getPhone())) {
                        // A server phone replaces the intent phone only when it is not empty.
                        mKberUserPhone = mKberUserStatus.getPhone();
                    }
                    // The grid and demand popup are rebuilt only when a status object arrived.
                    setupKberMenu();
                }
            }
        } else if (msg.what == R.id.stop_entrust_status) {
            KResponseResult<String> mKResponseResult = (KResponseResult<String>) msg.obj;
            if (mKResponseResult != null && mKResponseResult.getCode() == 0) {
                // Posts a BaseResponse with type and status 10087 on the event bus, then closes
                // this chat.
                BaseResponse resp = new BaseResponse();
                resp.setType(10087);
                resp.setStatus(10087);
                EventBus.getInstance().post(resp);
                finish();
            }
        } else if (msg.what == R.id.getAali_phone) {
            KResponseResult<CallPhoneNo> mKResponseResult = (KResponseResult<CallPhoneNo>) msg.obj;
            if (mKResponseResult != null && mKResponseResult.getCode() == 0) {
                // Opens the dialer with the number the server returned; an empty number does
                // nothing.
                if (!TextUtils.isEmpty(mKResponseResult.getData().getCallPhoneNo())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mKResponseResult.getData().getCallPhoneNo())));
                }
            }
        }
        // Always returns false.
        return false;
    }

    private void setupKberMenu() {
        if (mAppBeanList != null) {
            // Entry id 2 is shown only when a buy demand state exists; otherwise its index is
            // remembered. Every other entry is made visible.
            int buyDemandIndex = -1;
            for (int i = 0; i < mAppBeanList.size(); i++) { //循坏检测，是否存在需要显示买房需求List按钮
                if (mAppBeanList.get(i).getId() == 2) {
                    if (!mKberUserStatus.isHasBuyHouseState()) {
                        mAppBeanList.get(i).setShow(false);
                        buyDemandIndex = i;
                        continue;
                    } else {
                        mAppBeanList.get(i).setShow(true);
                    }
                    continue;
                }
                mAppBeanList.get(i).setShow(true);
            }
            // The id-2 entry is removed after the loop so indices do not shift during iteration.
            // For example, ids 0..5 with no buy state become 0, 1, 3, 4, 5, all shown.
            if (buyDemandIndex > -1) {
                mAppBeanList.remove(buyDemandIndex);
            }
            // A new adapter is set on the grid because the list contents and flags have changed.
            appAapter = new AppsAdapter(this, mAppBeanList);
            gv_apps.setAdapter(appAapter);
            if (!TextUtils.isEmpty(groupName)) {
                if (adapter != null)
                    adapter.setGroupName(groupName);
            }
            // The popup lists the buy demand, the sell demand or both, depending on the state, and
            // the demand entry is shown. With neither, the entry is hidden and titlePopup keeps
            // any earlier value.
            if (mKberUserStatus.isHasSellHouseState() && mKberUserStatus.isHasBuyHouseState()) {
                titlePopup = new IMTitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mOnPopItemClickListener);
                titlePopup.addAction(new IMActionPopupItem(this, this.getString(R.string.buyhouse_demand), false));
                titlePopup.addAction(new IMActionPopupItem(this, this.getString(R.string.sellhouse_demand), false));
                rl_demand_list.setVisibility(View.VISIBLE);
            } else if (mKberUserStatus.isHasSellHouseState()) {
                titlePopup = new IMTitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mOnPopItemClickListener);
                titlePopup.addAction(new IMActionPopupItem(this, this.getString(R.string.sellhouse_demand), false));
                rl_demand_list.setVisibility(View.VISIBLE);
            } else if (mKberUserStatus.isHasBuyHouseState()) {
                titlePopup = new IMTitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mOnPopItemClickListener);
                titlePopup.addAction(new IMActionPopupItem(this, this.getString(R.string.buyhouse_demand), false));
                rl_demand_list.setVisibility(View.VISIBLE);
            } else {
                rl_demand_list.setVisibility(View.GONE);
            }
        }
    }

    IMTitlePopup.OnPopItemClickListener mOnPopItemClickListener = new IMTitlePopup.OnPopItemClickListener() {
        @Override
        public void onItemClick(IMActionPopupItem item, int position) {
            // Items are matched by their title string against the same resources setupKberMenu
            // used to create them.
            if (item.mTitle.equals(AChatBaseLogicAct.this.getString(R.string.buyhouse_demand))) {
                if (mKberUserStatus.isHasBuyHouseState())
                    goToDemandDetail(mKberUserStatus.getBuyDemand().getDemandId(), mKberUserStatus.getBuyDemand().getDemandType());
            } else if (item.mTitle.equals(AChatBaseLogicAct.this.getString(R.string.sellhouse_demand))) {
                if (mKberUserStatus.isHasSellHouseState())
                    goToDemandDetail(mKberUserStatus.getSellDemand().getDemandId(), mKberUserStatus.getSellDemand().getDemandType());
            }
        }
    };

    @Override
    protected void onResume() {
        // The list is redrawn on return, since messages may have changed while the screen was
        // hidden.
        super.onResume();
        if (adapter != null) {
            adapter.refresh();
        }

        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
        // register the event listener
        EMChatManager
                .getInstance()
                .registerEventListener(
                        this,
                        new EMNotifierEvent.Event[]{
                                EMNotifierEvent.Event.EventNewMessage,
                                EMNotifierEvent.Event.EventOfflineMessage,
                                EMNotifierEvent.Event.EventDeliveryAck,
                                EMNotifierEvent.Event.EventReadAck});
        // The blacklist is rechecked on each resume, so the next message carries the current
        // isShield value. The application banner is refreshed as well.
        getIsBlack();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNearApplyInfo();
            }
        });
    }

    @Override
    protected void onStop() {
        // Undoes onResume's event registration and activity push, so only visible instances
        // receive SDK events.
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
        super.onStop();
    }

    public void back(View view) {
        // Unregisters before finishing, so no event reaches a closing screen.
        EMChatManager.getInstance().unregisterEventListener(this);
        finish();

    }

    public void selectPicFromCamera() {
        // Without external storage the camera is not opened.
        if (!CommonUtils.isExitsSdcard()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            ToastUtil.showToast(getApplicationContext(), st);
            return;
        }
        // The file name combines the user name with the current milliseconds and a ".jpg" suffix.
        // Its parent directories are created before the camera writes to it.
        cameraFile = new File(PathUtil.getInstance().getImagePath(), DemoApplication.getInstance().getUserName() + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }


    public void selectPicFromLocal() {
        // The chosen path comes back to onActivityResult under REQUEST_CODE_LOCAL.
        PhotoSingleSelectActivity.start(this, REQUEST_CODE_LOCAL, false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both demand views open the same popup, anchored to rl_demand_list.
        switch (v.getId()) {
            case R.id.rl_demand_list:
            case R.id.btn_demand_list:
                titlePopup.show(rl_demand_list);
                break;
        }
    }

    private void goToDemandDetail(int demandId, int demandType) {
        // Zero values from the server fall back to the intent's demand id and type. For example,
        // demandId 0 with mDemandId 42 opens demand 42.
        if (mKberUserStatus != null) {
            Intent intent = new Intent();
            int demanId = demandId == 0 ? mDemandId : demandId;
            int demandTyp = demandType == 0 ? mDemandType : demandType;
            intent.setAction("com.kakao.topbroker.demandDetail");
            intent.putExtra("demandId", demanId);
            intent.putExtra("demandType", demandTyp);
            intent.putExtra("userHXname", toChatUsername);
            ActivityNavigator.getInstance().startActivity(AChatBaseLogicAct.this, intent);
        }
    }

    /**
     * *********************************************
     * Event总线回调
     * **********************************************
     */
    @Override
    public void onReceive(BaseResponse response) {
        // Any event whose code is 10087 closes this chat screen.
        if (response.getCode() == 10087) {
            finish();
            return;
        }
    }

    /**
     * *********************************************
     * Activity 回调
     * **********************************************
     */

    @Override
    protected void initData() {

    }

    /**
     * These base-class hooks are left empty; setup runs from onCreate through initParams and
     * initApp.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void loadViewLayout() {
    }

    @Override
    protected void initView() {
    }
}
