/*
 * Shows one customer's follow-up record: a header with name, phone, avatar, chat unread count and
 * level, over a paged, pull-to-refresh list of follow entries grouped by calendar day. Each day
 * group is wrapped between a date bean (type 0) and a closing bean (type 99). Text, voice,
 * pictures, level changes and dialing are all posted through submitFollow, whose success
 * dispatches a locally built entry as cmd 1000 for handleResponse to insert on top. Pictures pass
 * through compression, a cmd 1001 dispatch, upload and submit, sharing pictureFiles.
 */
package com.kakao.topbroker.control.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.record.EmotionRecordView;
import com.common.record.IEmotionContentSendLis;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.view.RoundImageView;
import com.google.gson.Gson;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.view.PhotoDialog;
import com.kakao.common.view.PhoneDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerFollowDetailBean;
import com.kakao.topbroker.bean.get.CustomerFollowDetailOut;
import com.kakao.topbroker.bean.get.FollowPictureBean;
import com.kakao.topbroker.bean.get.FollowVoiceBean;
import com.kakao.topbroker.bean.get.customdetail.BrokerCustomerDTOBean;
import com.kakao.topbroker.bean.post.FollowRequestBean;
import com.kakao.topbroker.control.customer.adapter.CustomerFollowDetailAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.utils.CustomerFollowUpdateHelper;
import com.kakao.topbroker.support.utils.FollowRecodPlayUtils;
import com.kakao.topbroker.widget.BottomDialog;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbKJLoger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.LocaleUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.obratro.im.TIRecentHelper;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.db.HxToNimDao;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.msg.TIChatType;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 客户跟进详情
 */
public class CustomerFollowDetailActivity extends CBaseActivity implements IEmotionContentSendLis, IPullRefreshLister {
    /**
     * Opens the screen with a full customer bean, so the header can be bound at once and initData
     * only triggers a list refresh; sourceType is read back as "source" in initView.
     */
    public static void startWithBean(Activity mContext, int sourceType, BrokerCustomerDTOBean customerDTOBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, CustomerFollowDetailActivity.class);
        intent.putExtra("source", sourceType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerDetail", customerDTOBean);
        intent.putExtras(bundle);
        KJActivityManager.getInstance().startActivity(mContext, intent);
    }

    /**
     * Opens the screen with only an id; initView then has no bean, so initData fetches the
     * customer info and the first follow page itself.
     */
    public static void startWithId(Activity mContext, int sourceType, int customerId) {
        Intent intent = new Intent();
        intent.setClass(mContext, CustomerFollowDetailActivity.class);
        intent.putExtra("source", sourceType);
        intent.putExtra("customerId", customerId);
        KJActivityManager.getInstance().startActivity(mContext, intent);
    }

    @Override
    public void initTitle() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.custom_follow_detail_header_title);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer_follow_detail);
    }

    /**
     * Taken from the bean's getCustomerId when a bean was passed, else from the "customerId" extra
     * with a default of 0; every request sent from this screen uses it.
     */
    private int customerId;
    /**
     * Read from the "source" extra with a default of 1; only the value 2 changes behavior, in
     * handleResponse.
     */
    private int sourceType;
    /**
     * Null until it is either passed in the intent or loaded by fetchCustomerInfo;
     * bindCustomerInfo and the call and chat handlers read it.
     */
    private BrokerCustomerDTOBean customerDetail;
    private RoundImageView headerImage;
    private TextView nameText;

    private TextView unreadText;
    private LinearLayout unreadLayout;
    private TextView phoneText;
    private RelativeLayout callLayout;
    private RelativeLayout chatLayout;
    private OptionsView levelOptions;
    private TextView appointCallText;
    private TextView appointDealText;
    private TextView appointApplyText;
    private TextView appointBookText;

    private TextView sendWordText;
    private EditText followWordEdit;
    private TextView recordHintText;
    private EmotionRecordView recordView;
    private ImageView addRecordImage;
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;

    private CustomerFollowDetailAdapter followAdapter;
    private RecyclerAdapterWithHF headerFooterAdapter;
    private FollowRecodPlayUtils recordPlayUtils;
    private PullRefreshHelper pullRefreshHelper;
    private View headerView;
    private View footerView;

    private RelativeLayout bottomLayout;
    private RelativeLayout addRecordLayout;
    private RelativeLayout addPicLayout;

    public Map<String, Integer> labelIndexMap = new LinkedHashMap<>();
    /**
     * Holds the compressed picture files between compression and submit: uploadPictures fills it,
     * the cmd 1001 handler uploads it, and submitFollow's type 8 branch reads it again to build
     * the local entry.
     */
    private List<File> pictureFiles = new LinkedList<>();
    /**
     * Non-null only while image compression runs, so the loading dialog's back key can cancel it;
     * set back to null when cancelled or when the cmd 1001 response arrives.
     */
    private Subscription uploadSubscription;
    private BottomDialog levelDialog;
    /**
     * Maps a 1-based level to its label: level 1 reads index 0 and level 4 reads index 3.
     */
    private int[] levelStringIds = {R.string.custom_level_1, R.string.custom_level_2, R.string.custom_level_3, R.string.custom_level_4};
    private PhoneDialog phoneDialog;
    private PhotoDialog photoDialog;
    /**
     * Local path of the last recorded voice, set just before a voice follow is submitted and used
     * as the origin URL of the locally built voice entry.
     */
    private String voicePath;
    /**
     * Page size passed both to PullRefreshHelper and to each getFollowList request.
     */
    private int pageSize = 14;

    @Override
    protected void initView() {
        // A bean in the extras takes priority over a bare id.
        sourceType = getIntent().getIntExtra("source", 1);
        if (getIntent().hasExtra("customerDetail")) {
            customerDetail = (BrokerCustomerDTOBean) getIntent().getExtras().getSerializable("customerDetail");
            customerId = customerDetail.getCustomerId();
        } else {
            customerId = getIntent().getIntExtra("customerId", 0);
        }
        recordView = findView(R.id.rl_rerord_view);
        bottomLayout = findView(R.id.rl_bottom);
        sendWordText = findView(R.id.tv_send_word);
        recyclerView = findView(R.id.mRecyclerView);
        pullLayout = findView(R.id.mKkPullLayout);
        // Built with pageSize, 1 and this activity as listener; its start and next page values
        // drive fetchFollowList.
        pullRefreshHelper = new PullRefreshHelper(pageSize, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        followWordEdit = findView(R.id.et_follow_word);
        recordHintText = findView(R.id.tv_record_hint);
        addRecordLayout = findView(R.id.rl_addRecordOrPicFollow);
        addRecordImage = findView(R.id.addRecordOrPicFollow);
        addPicLayout = findView(R.id.rl_addPicFollow);
        levelDialog = new BottomDialog(this, R.layout.dialog_bottom_customer_follow_level);
        // phoneDialog must exist before initFollowHeader runs, because bindCustomerInfo hands it
        // the phone list.
        phoneDialog = new PhoneDialog(this, this);
        // The header views must exist before initFollowAdapter, which adds headerView and
        // footerView to the wrapping adapter; sendWordText is found above because initFollowHeader
        // styles it.
        initFollowHeader();
        initFollowAdapter();
        GradientDrawable gd = new AbDrawableUtil(this).setShape(GradientDrawable.RECTANGLE).setStroke(1, R.color.sys_line_split_1).setColorRes(R.color.sys_white)
                .setCornerRadius(3.0F).getDrawable();
        bottomLayout.setBackgroundDrawable(gd);
        // Tag 1 means the bottom bar shows the record hint, so the first tap on this toggle
        // switches to text input; widgetClick flips the tag between 1 and 2.
        addRecordLayout.setTag(1);
        photoDialog = new PhotoDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is dismissed first, then the needed permissions are requested; the
                // camera or gallery starts only in onGranted, and the result comes back through
                // onActivityResult.
                photoDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        AbPermission.requestPermissions(CustomerFollowDetailActivity.this, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                // The camera result returns with request code 2, which
                                // onActivityResult reads together with PhotoUtil.cameraPhotoPath.
                                PhotoUtil.takePhoto(CustomerFollowDetailActivity.this);
                            }
                        }, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        );
                        break;
                    case R.id.btn_pick_photo:
                        AbPermission.requestPermissions(CustomerFollowDetailActivity.this, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                // Gallery results come back under REQUEST_PHOTO_SELECT with the
                                // chosen paths in the "picUrls" extra.
                                PhotoMultiSelectActivity.start(CustomerFollowDetailActivity.this, REQUEST_PHOTO_SELECT, 0, 9);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        );
                        break;
                }
            }
        });
    }

    public void initFollowHeader() {
        // Both views are inflated without a parent; RecyclerAdapterWithHF places them as the
        // list's header and footer rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.customer_follow_detail_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.customer_follow_detail_footer, null);
        unreadLayout = findChildView(headerView, R.id.ll_chat_unread);
        unreadText = findChildView(headerView, R.id.tv_chat_unread);
        appointCallText = findChildView(headerView, R.id.tv_appoint_call);
        appointDealText = findChildView(headerView, R.id.tv_appoint_deal);
        appointApplyText = findChildView(headerView, R.id.tv_appoint_apply);
        appointBookText = findChildView(headerView, R.id.tv_appoint_book);
        levelOptions = findChildView(headerView, R.id.ov_level);
        callLayout = findChildView(headerView, R.id.rl_call);
        chatLayout = findChildView(headerView, R.id.rl_chat);
        phoneText = findChildView(headerView, R.id.tv_customer_phone);
        nameText = findChildView(headerView, R.id.tv_customer_name);
        headerImage = findChildView(headerView, R.id.riv_customer_header);
        // Binds at once when a bean came in the intent; otherwise this does nothing and
        // fetchCustomerInfo binds later.
        bindCustomerInfo();
        GradientDrawable gd = new AbDrawableUtil(this).setShape(GradientDrawable.RECTANGLE).setColorRes(R.color.sys_blue)
                .setCornerRadius(3.0F).getDrawable();
        sendWordText.setBackgroundDrawable(gd);
    }

    public void initFollowAdapter() {
        followAdapter = new CustomerFollowDetailAdapter(this);
        followAdapter.setClickListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int id, ViewRecycleHolder holder) {
                // Holder positions include the header rows, so the header count is subtracted to
                // get an index into followAdapter's data; with one header, adapter position 3 maps
                // to data index 2.
                int position = holder.getAdapterPosition() - headerFooterAdapter.getHeadSize();
                CustomerFollowDetailBean detailBean = followAdapter.getDatas().get(position);
                if (id == R.id.rl_follow_delete) {
                    // Flips the delete state for the clicked row and the rest of its day group,
                    // down to the closing type 99 bean.
                    toggleItemsInDel(position);
                } else if (id == R.id.rl_delete) {
                    // Any playing voice is stopped before the delete request, so playback updates
                    // are not sent for a position that is about to shift.
                    recordPlayUtils.stopPlayback(false);
                    deleteFollow(detailBean, position);
                } else if (id == R.id.fl_record) {
                    recordPlayUtils.togglePlay(detailBean, position);
                }
            }
        });

        headerFooterAdapter = new RecyclerAdapterWithHF(followAdapter);
        headerFooterAdapter.addHeader(headerView);
        headerFooterAdapter.addFooter(footerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(headerFooterAdapter);
        pullLayout.setLoadMoreEnable(true);
    }

    @Override
    protected void initData() {
        // Created here rather than in initView; onPause, onDestroy and every playback stop in this
        // class go through it.
        recordPlayUtils = new FollowRecodPlayUtils(this);
        if (customerDetail != null) {
            // With a bean the header is already bound, so only the list loads: after a one-second
            // delay the pull layout's own auto-refresh is started instead of fetching directly.
            pullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullLayout.autoRefresh(true);
                }
            }, 1000);
        } else {
            // Without a bean, both the customer header and page one are fetched, the list with the
            // loading popup shown.
            fetchCustomerInfo();
            fetchFollowList(pullRefreshHelper.getStartPage(), true);
        }
    }

    protected void bindCustomerInfo() {
        if (customerDetail != null) {
            nameText.setText(customerDetail.getCustomerName());
            if (AbPreconditions.isNotEmpty(customerDetail.getBrokerCustomerPhone())) {
                // Shows the first phone's visible form in the header, while the whole list goes to
                // phoneDialog for the call picker.
                phoneText.setText(customerDetail.getBrokerCustomerPhone().get(0).getVisiablePhone());
                phoneDialog.setPhones(customerDetail.getBrokerCustomerPhone());
            }
            ImageLoaderUtils.loadImageWithPlaceholder(customerDetail.getPicUrl(), headerImage
                    , customerDetail.getGender() == 1 ? R.drawable.ico_people_male : R.drawable.ico_people_female);
            // The chat entry and unread badge appear only for customers with a positive client id;
            // the badge shows the recent contact's unread count capped at 99, so 150 unread shows
            // "99".
            if (customerDetail.getClientId() > 0) {
                chatLayout.setVisibility(View.VISIBLE);
                TIRecentContact contact = TIRecentHelper.queryRecentContact(customerDetail.getClientNimUid(), TIChatType.Chat);
                if (contact != null && contact.getUnreadCount() > 0) {
                    unreadLayout.setVisibility(View.VISIBLE);
                    unreadText.setText((contact.getUnreadCount() > 99 ? 99 : contact.getUnreadCount()) + "");
                } else {
                    unreadLayout.setVisibility(View.GONE);
                }
            }
            // Levels are 1-based: level 2 reads levelStringIds[1], the custom_level_2 label.
            levelOptions.getRightTv().setText(getString(levelStringIds[customerDetail.getLevel() - 1]));
        }
    }

    @Override
    protected void initListener() {
        // Each of these views routes its debounced click to widgetClick; the four level buttons
        // live inside levelDialog's menu view.
        setDebounceClickListener(headerImage, this);
        setDebounceClickListener(chatLayout, this);
        setDebounceClickListener(callLayout, this);
        setDebounceClickListener(sendWordText, this);
        setDebounceClickListener(appointBookText, this);
        setDebounceClickListener(appointApplyText, this);
        setDebounceClickListener(appointDealText, this);
        setDebounceClickListener(appointCallText, this);
        setDebounceClickListener(addPicLayout, this);
        setDebounceClickListener(addRecordLayout, this);
        setDebounceClickListener(levelDialog.getmMenuView().findViewById(R.id.btn_levle_1), this);
        setDebounceClickListener(levelDialog.getmMenuView().findViewById(R.id.btn_levle_2), this);
        setDebounceClickListener(levelDialog.getmMenuView().findViewById(R.id.btn_levle_3), this);
        setDebounceClickListener(levelDialog.getmMenuView().findViewById(R.id.btn_levle_4), this);
        // Finished recordings arrive in onEmotionSend.
        recordView.setRecordComplileLis(this);
        setDebounceClickListener(levelOptions.getRightTvParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelDialog.show();
            }
        });
        // Touches on the record hint go to onRecordTouch and are always consumed, so the whole
        // press sequence keeps reaching it.
        recordHintText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRecordTouch(event);
                return true;
            }
        });
        followWordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The params are cast to FrameLayout params, so bottomLayout must sit inside a
                // FrameLayout.
                ViewGroup.MarginLayoutParams marginLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
                // The right margin grows from 48dp to 68dp while there is text, and the send
                // button is shown in place of the record toggle; clearing the text reverses both.
                marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
                        AbScreenUtil.dip2px(s.length() > 0 ? 68.0F : 48.0F), marginLayoutParams.bottomMargin);
                bottomLayout.setLayoutParams(marginLayoutParams);
                sendWordText.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                addRecordImage.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_appoint_apply:
                // Appointment types 1, 2 and 3 open the same screen with a different type
                // argument, while the call appointment has its own screen.
                CustomerFollowAppointActivity.start(this, 1, customerId);
                break;
            case R.id.tv_appoint_book:
                CustomerFollowAppointActivity.start(this, 2, customerId);
                break;
            case R.id.tv_appoint_deal:
                CustomerFollowAppointActivity.start(this, 3, customerId);
                break;
            case R.id.tv_appoint_call:
                CustomerFollowAppointCallActivity.start(this, customerId);
                break;
            case R.id.rl_chat:
                // Saves the customer's IM ids before starting the chat, then passes the first
                // stored phone, or an empty string when none is stored.
                HxToNimDao.saveAndUpdate(customerDetail.getClientNimUid(), customerDetail.getClientEasemob(), customerDetail.isClientActiveNimKber());
                IMActivity.startChatWithKber(mContext, customerDetail.getClientNimUid(), customerDetail.getClientId(),
                        AbPreconditions.isNotEmpty(customerDetail.getBrokerCustomerPhone()) ? customerDetail.getBrokerCustomerPhone().get(0).getPhone() : "",customerDetail.getGroupName(),0);
                break;
            case R.id.rl_call:
                // A customer with a positive client id gets a number fetched through
                // showAliPhoneDialog; otherwise the stored phone list is offered in phoneDialog,
                // and with no phones nothing happens.
                if (customerDetail != null) {
                    if (customerDetail.getClientId() > 0) {
                        showAliPhoneDialog(customerDetail.getClientId(), customerDetail.getCustomerName());
                    } else
                        if (AbPreconditions.isNotEmpty(customerDetail.getBrokerCustomerPhone())) {
                            phoneDialog.show();
                        }
                }
                break;
            case R.id.tv_send_word:
                // The keyboard is hidden first; empty input shows a hint toast and stops,
                // otherwise the text is posted as a type 7 follow with the loading popup and the
                // box is cleared right away, before the request returns.
                PublicUtils.hideSoftInputFromFocus(this);
                FollowRequestBean followRequestBean = new FollowRequestBean();
                if (AbStringUtils.isEmpty(followWordEdit.getText())) {
                    AbToast.show(R.string.assistant_hint_remark);
                    followWordEdit.setText("");
                    return;
                }
                followRequestBean.setRemark(followWordEdit.getText().toString());
                submitFollow(followRequestBean, 7, true);
                followWordEdit.setText("");
                break;
            case R.id.rl_addRecordOrPicFollow:
                // The tag tracks which input the bar shows: 1 switches to the text box with the
                // keyboard and a sound icon and sets 2; 2 switches back to the record hint with a
                // keyboard icon and sets 1.
                int tag = (Integer) v.getTag();
                switch (tag) {
                    case 1:
                        PublicUtils.showSoftInputForView(CustomerFollowDetailActivity.this, followWordEdit);
                        followWordEdit.setVisibility(View.VISIBLE);
                        recordHintText.setVisibility(View.GONE);
                        addRecordImage.setImageDrawable(getResources().getDrawable(R.drawable.follow_sound));
                        addRecordLayout.setTag(2);
                        break;
                    case 2:
                        PublicUtils.hideSoftInputFromFocus(CustomerFollowDetailActivity.this);
                        recordHintText.setVisibility(View.VISIBLE);
                        followWordEdit.setVisibility(View.GONE);
                        addRecordImage.setImageDrawable(getResources().getDrawable(R.drawable.follow_keyboard));
                        addRecordLayout.setTag(1);
                        break;
                }
                break;
            case R.id.rl_addPicFollow:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The keyboard is hidden before the picture chooser opens.
                photoDialog.show();
                break;
            case R.id.btn_levle_1:
            case R.id.btn_levle_2:
            case R.id.btn_levle_3:
            case R.id.btn_levle_4:
                // All four level buttons share this branch: the clicked button's tag string
                // becomes the remark of a type 5 follow, and submitFollow parses it back into a
                // level once the request succeeds.
                levelDialog.dismiss();
                FollowRequestBean remarkRequest = new FollowRequestBean();
                remarkRequest.setRemark((String) v.getTag());
                submitFollow(remarkRequest, 5, true);
                break;
            case R.id.btn_phone_1:
            case R.id.btn_phone_2:
            case R.id.btn_phone_3:
                if (customerDetail != null) {
                    phoneDialog.dismiss();
                    // The button's tag is a string index into the phone list, so tag "1" dials the
                    // second stored phone. A type 6 follow is posted without the popup before the
                    // dialer opens; ACTION_DIAL only fills in the number.
                    int index = Integer.parseInt((String) v.getTag());
                    //直接打电话
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + customerDetail.getBrokerCustomerPhone().get(index).getVisiablePhone()));
                    //写进跟进记录
                    submitFollow(new FollowRequestBean(), 6, false);
                    startActivity(dialIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            switch (baseResponse.getCmd()) {
                case 1000:
                    // When the screen was opened with source 2, a separate response with cmd 5001
                    // is dispatched before the new entry is inserted.
                    if (sourceType == 2) {
                        BaseResponse baseResponse1 = new BaseResponse();
                        baseResponse1.setCmd(5001);
                        TViewWatcher.getInstance().dispatch(baseResponse1);
                    }
                    CustomerFollowDetailBean addedFollow = (CustomerFollowDetailBean) baseResponse.getData();
                    // The data list starts with the newest day's date bean, so an entry from that
                    // same day goes in at index 1, right under it. Otherwise a new group goes on
                    // top: adding the closing 99 bean, then the entry, then a date bean, each at
                    // index 0, leaves them as date, entry, 99 at indices 0 to 2.
                    if (AbPreconditions.isNotEmpty(followAdapter.getDatas())) {
                        if (isSameDay(addedFollow, followAdapter.getDatas().get(0))) {
                            followAdapter.getDatas().add(1, addedFollow);
                            followAdapter.notifyItemInserted(1);
                        } else {
                            followAdapter.getDatas().add(0, new CustomerFollowDetailBean(99));
                            followAdapter.getDatas().add(0, addedFollow);
                            followAdapter.getDatas().add(0, new CustomerFollowDetailBean(0, addedFollow.getCreateTime()));
                            followAdapter.notifyItemRangeInserted(0, 3);
                        }
                    } else {
                        // An empty list is replaced by one group of three: date bean, the new
                        // entry, closing bean.
                        List<CustomerFollowDetailBean> followList = new LinkedList<>();
                        followList.add(new CustomerFollowDetailBean(0, addedFollow.getCreateTime()));
                        followList.add(addedFollow);
                        followList.add(new CustomerFollowDetailBean(99));
                        followAdapter.replaceAll(followList);
                    }
                    break;
                case 1001:
                    // Compression has finished, so the back-key cancel no longer applies; the
                    // files in pictureFiles are uploaded only if there are any.
                    uploadSubscription = null;
                    if (pictureFiles.size() > 0)
                        sendPictureFollow(pictureFiles);
                    break;
                case 1002:
                    // Data is an index into followAdapter's data, and the header count is added
                    // back to find the row's holder. The playing flag is set on the bean so a
                    // rebound row can show it, and a visible row swaps its static icon for the
                    // animated one and starts it.
                    int pos1 = (Integer) baseResponse.getData();
                    followAdapter.getDatas().get(pos1).setRcordPlay(true);
                    ViewRecycleHolder holder = (ViewRecycleHolder) recyclerView.findViewHolderForAdapterPosition(pos1 + headerFooterAdapter.getHeadSize());
                    if (AbPreconditions.isNotNull(holder)) {
                        holder.setVisible(R.id.iv_record_play, true);
                        holder.setVisible(R.id.iv_record, false);
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.getView(R.id.iv_record_play).getBackground();
                        if (animationDrawable != null)
                            animationDrawable.start();
                    }
                    break;
                case 1003:
                    // Reverses cmd 1002: clears the flag, then on a visible row stops the
                    // animation and restores the static icon.
                    int pos2 = (Integer) baseResponse.getData();
                    followAdapter.getDatas().get(pos2).setRcordPlay(false);
                    ViewRecycleHolder holder2 = (ViewRecycleHolder) recyclerView.findViewHolderForAdapterPosition(pos2 + headerFooterAdapter.getHeadSize());
                    if (AbPreconditions.isNotNull(holder2)) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder2.getView(R.id.iv_record_play).getBackground();
                        if (animationDrawable != null)
                            animationDrawable.stop();
                        holder2.setVisible(R.id.iv_record_play, false);
                        holder2.setVisible(R.id.iv_record, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Playback stops before the next page is appended.
        recordPlayUtils.stopPlayback(false);
        fetchFollowList(pullRefreshHelper.getNextPage(), false);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the start page without the loading popup.
        recordPlayUtils.stopPlayback(false);
        fetchFollowList(pullRefreshHelper.getStartPage(), false);
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground; onDestroy releases audio
        // focus.
        recordPlayUtils.stopPlayback(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        recordPlayUtils.releaseAudioFocus();
        super.onDestroy();
    }

    /**
     * Turns a flat page of entries into day groups: the first map finds the index where each new
     * day starts, the second wraps each run in a date bean (type 0, carrying the run's first time)
     * and a closing 99 bean. For entries dated D1, D1, D2 the start indexes are [0, 2] and the
     * output is date(D1), e1, e2, 99, date(D2), e3, 99. Results are delivered on the main thread.
     */
    public void updateFollowList(int pageIndex, final List<CustomerFollowDetailBean> items) {
        Observable<List<CustomerFollowDetailBean>> observable = Observable.just(items).map(new Func1<List<CustomerFollowDetailBean>, List<Integer>>() {
            @Override
            public List<Integer> call(List<CustomerFollowDetailBean> list) {
                List<Integer> spaceIndexes = new ArrayList<Integer>();
                if (AbPreconditions.isNotEmpty(list)) {
                    // A non-empty page always starts a group at 0; an empty or null page gives no
                    // indexes and so an empty grouped list.
                    spaceIndexes.add(0);
                    for (int i = 0; i < list.size() - 1; i++) {
                        if (!isSameDay(list.get(i), list.get(i + 1))) {
                            spaceIndexes.add(i + 1);
                        }
                    }
                }
                return spaceIndexes;
            }
        }).map(new Func1<List<Integer>, List<CustomerFollowDetailBean>>() {
            @Override
            public List<CustomerFollowDetailBean> call(List<Integer> integers) {
                List<CustomerFollowDetailBean> followDetailBeans = new LinkedList<CustomerFollowDetailBean>();
                for (int i = 0; i < integers.size(); i++) {
                    followDetailBeans.add(new CustomerFollowDetailBean(0, items.get(integers.get(i)).getCreateTime()));
                    // Each group runs from its start index up to the next start index, or to the
                    // end of the page for the last group.
                    followDetailBeans.addAll(items.subList(integers.get(i), i == integers.size() - 1 ? items.size() : integers.get(i + 1)));
                    followDetailBeans.add(new CustomerFollowDetailBean(99));
                }
                return followDetailBeans;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .asObservable();
        // The start page replaces the whole list; later pages are appended.
        if (pageIndex == pullRefreshHelper.getStartPage()) {
            observable.subscribe(new Action1<List<CustomerFollowDetailBean>>() {
                @Override
                public void call(List<CustomerFollowDetailBean> followDetailBeans) {
                    followAdapter.replaceAll(followDetailBeans);
                    pullRefreshHelper.handleListResult(true, items, pullLayout);
                }
            });
        } else {
            observable.subscribe(new Action1<List<CustomerFollowDetailBean>>() {
                @Override
                public void call(List<CustomerFollowDetailBean> followDetailBeans) {
                    // The element before the last is the final entry of the last shown day. If the
                    // new page's first date bean is for that same day, the trailing 99 bean and
                    // the new date bean are both dropped so the new entries continue the existing
                    // group; if that group is in delete mode, the joined entries take delete mode
                    // too, up to the new page's first 99 bean.
                    if (AbPreconditions.isNotEmpty(followDetailBeans)) {
                        // 与已有最后一天相同时，合并到同一天的分组中
                        CustomerFollowDetailBean lastBean = followAdapter.getDatas().get(followAdapter.getDatas().size() - 2);
                        if (isSameDay(lastBean, followDetailBeans.get(0))) {
                            followAdapter.getDatas().remove(followAdapter.getDatas().size() - 1);
                            followDetailBeans.remove(0);
                            if (lastBean.isInDel()) {
                                for (CustomerFollowDetailBean detailBean : followDetailBeans) {
                                    if (detailBean.getFollowType() == 99) {
                                        break;
                                    }
                                    detailBean.setInDel(true);
                                }
                            }
                        }
                        followAdapter.addAll(followDetailBeans);
                    }
                    // handleListResult gets the raw page items, also when the grouped list came
                    // back empty.
                    pullRefreshHelper.handleListResult(false, items, pullLayout);
                }
            });
        }
    }

    /**
     * Two entries share a day when their create times format to the same yyyy-MM-dd string: 09:00
     * and 23:59 on one date match, while 23:59 and 00:01 on the next date do not.
     */
    public boolean isSameDay(CustomerFollowDetailBean bean1, CustomerFollowDetailBean bean2) {
        return LocaleUtils.formatDate(bean1.getCreateTime(), "yyyy-MM-dd")
                .equals(LocaleUtils.formatDate(bean2.getCreateTime(), "yyyy-MM-dd"));
    }

    /**
     * Takes a data index, with header rows already subtracted. When the entry is alone in its
     * group, with a date bean before it and a 99 bean after it, all three are removed from the
     * highest index down so each index still points to the intended element; for position 5 that
     * removes 6, 5, then 4. Otherwise only the entry goes.
     */
    public void removeFollowItem(int position) {
        CustomerFollowDetailBean prevData = followAdapter.getDatas().get(position - 1);
        CustomerFollowDetailBean nextData = followAdapter.getDatas().get(position + 1);
        if (prevData.getFollowType() == 0
                && nextData.getFollowType() == 99) {
            followAdapter.getDatas().remove(position + 1);
            followAdapter.getDatas().remove(position);
            followAdapter.getDatas().remove(position - 1);
            followAdapter.notifyItemRemoved(position + 1);
            followAdapter.notifyItemRemoved(position);
            followAdapter.notifyItemRemoved(position - 1);
        } else {
            followAdapter.getDatas().remove(position);
            followAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Flips inDel from startPos through the first 99 bean, inclusive, then notifies that range
     * once. Starting at 4 with entries at 5 and 6 and the closing bean at 7, four rows flip and
     * notifyItemRangeChanged(4, 4) is sent.
     */
    public void toggleItemsInDel(int startPos) {
        int changedCount = 0;
        for (int i = startPos; i < followAdapter.getDatas().size(); i++) {
            CustomerFollowDetailBean detailBean = followAdapter.getDatas().get(i);
            detailBean.setInDel(!detailBean.isInDel());
            changedCount++;
            if (detailBean.getFollowType() == 99) {
                break;
            }
        }
        if (changedCount > 0) {
            followAdapter.notifyItemRangeChanged(startPos, changedCount);
        }
    }

    /**
     * Loads the customer, saves the IM id mapping when data is present, then binds the header;
     * bindCustomerInfo skips binding when the data is null.
     */
    public void fetchCustomerInfo() {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getCustomerInfo(customerId), this.bindToLifecycle(),
                new NetSubscriber<BrokerCustomerDTOBean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<BrokerCustomerDTOBean> netData) {
                        customerDetail = netData.getData();
                        //保存和更新客户的NimUid
                        if(customerDetail!=null){
                            HxToNimDao.saveAndUpdate(customerDetail.getClientNimUid(), customerDetail.getClientEasemob(), customerDetail.isClientActiveNimKber());
                        }
                        bindCustomerInfo();
                    }
                });
    }

    /**
     * Loads one page for customerId, with showPop choosing whether netWorkLoading is shown. A null
     * payload is ignored, and an error ends the pull layout's refresh or load-more state through
     * pullRefreshHelper.
     */
    public void fetchFollowList(final int pageIndex, boolean showPop) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getFollowList(customerId, pageIndex, pageSize), this.bindToLifecycle(),
                new NetSubscriber<CustomerFollowDetailOut>(showPop ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<CustomerFollowDetailOut> netData) {
                        if (netData.getData() != null)
                            updateFollowList(pageIndex, netData.getData().getItems());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }
                });
    }

    /**
     * The captured data position is used only when the server returns true; any other result
     * leaves the list unchanged.
     */
    public void deleteFollow(final CustomerFollowDetailBean detailBean, final int position) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().deleteFollow(detailBean.getFollowId()), this.bindToLifecycle(),
                new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> netData) {
                        if (netData.getData() != null && netData.getData())
                            removeFollowItem(position);
                    }
                });
    }

    /**
     * Every follow type is posted here: playback stops, the customer id and type go into the
     * request, and the request is sent as JSON. On success the returned id is stored in the
     * request, a local entry is built with the server's time, and it is dispatched as cmd 1000 for
     * handleResponse to insert.
     */
    public void submitFollow(final FollowRequestBean request, final int followType, boolean showPop) {
        Gson gson = new Gson();
        recordPlayUtils.stopPlayback(false);
        request.setCustomerId(customerId);
        request.setFollowType(followType);
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().addFollowAttach(gson.toJson(request)), this.bindToLifecycle(),
                new NetSubscriber<Integer>(showPop ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> netData) {
                        CustomerFollowDetailBean followDetailBean = new CustomerFollowDetailBean();
                        request.setFollowId(netData.getData());
                        switch (followType) {
                            case 8:
                                // The picture entry is built from the files still held in
                                // pictureFiles.
                                followDetailBean = CustomerFollowUpdateHelper.buildNativeFollowWithPictures(request, pictureFiles, netData.getServerTime());
                                break;
                            case 9:
                                followDetailBean = CustomerFollowUpdateHelper.buildNativeFollowWithVoice(request, netData.getServerTime());
                                // The local entry's origin URL is set to the recorded file path
                                // saved in voicePath.
                                followDetailBean.getFollowVoice().setOriginUrl(voicePath);
                                break;
                            case 5:
                                // Type 5 also updates the level label from the remark, then falls
                                // through to build a plain remark entry as types 6 and 7 do; any
                                // other type dispatches the empty bean created above.
                                levelOptions.getRightTv().setText(getString(levelStringIds[Integer.parseInt(request.getRemark()) - 1]));
                            case 6:
                            case 7:
                                followDetailBean = CustomerFollowUpdateHelper.buildNativeFollowWithRemark(request, netData.getServerTime());
                                break;
                        }
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCmd(1000);
                        baseResponse.setData(followDetailBean);
                        TViewWatcher.getInstance().dispatch(baseResponse);
                    }
                });
    }

    @Override
    public void onEmotionSend(IEmotionContentSendLis.EmotionType emotionType, final String path, final int length) {
        // The recorded file is uploaded first; on success its URL and the length reported by the
        // recorder form a type 9 follow, and the local path is kept in voicePath for the entry
        // built afterwards.
        uploadVoice(path, new ACallBack() {
            @Override
            public void onSuccess() {
                String voiceUrl = (String) getData();
                FollowRequestBean followRequestBean = new FollowRequestBean();
                FollowVoiceBean followVoiceBean = new FollowVoiceBean();
                followVoiceBean.setVoiceLength(length);
                followVoiceBean.setVoiceUrl(voiceUrl);
                voicePath = path;
                followRequestBean.setFollowVoice(followVoiceBean);
                submitFollow(followRequestBean, 9, true);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public boolean shouldHideInputOnTouch() {
        return true;
    }

    //录音模块
    public boolean onRecordTouch(final MotionEvent event) {
        // Without mounted external storage, recording is refused; the toast shows only on
        // ACTION_DOWN, so one press gives one toast rather than one per move event.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AbToast.show(R.string.chat_no_sdcard);
            }
            return false;
        }
        int[] r = {(int) event.getRawX(), (int) event.getRawY()};
        Rect rect = new Rect();
        recordHintText.getGlobalVisibleRect(rect);
        // Checks whether the finger's screen position is still inside the hint's visible bounds,
        // and passes that to recordView along with the action.
        boolean isInnerButton = rect.contains(r[0], r[1]);
        if (recordView != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Any playing voice stops when a new press starts.
                recordPlayUtils.stopPlayback(false);
            }
            recordView.onRecordTouch(event.getAction(), isInnerButton, recordHintText);
        }
        return false;
    }


    private static final int REQUEST_PHOTO_SELECT = 123;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the camera result; its path comes from PhotoUtil.cameraPhotoPath, and
        // a null path shows a failure toast instead of uploading.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (PhotoUtil.cameraPhotoPath != null) {
                List<String> paths = new ArrayList<>();
                paths.add(PhotoUtil.cameraPhotoPath);
                uploadPictures(paths);
            } else {
                ToastUtils.showMessage(this, getString(R.string.sys_photograph_failed));
            }
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PHOTO_SELECT) {
            // Gallery results carry the chosen paths in the "picUrls" extra.
            uploadPictures(data.getStringArrayListExtra("picUrls"));
        }
    }

    public void uploadPictures(List<String> imagePaths) {
        // While compression runs, the back key cancels it and closes the loading dialog; once
        // uploadSubscription is null, the key falls through to the dialog's default handling.
        netWorkLoading.show("").setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (uploadSubscription != null) {
                        uploadSubscription.unsubscribe();
                        netWorkLoading.dismiss();
                        uploadSubscription = null;
                        return true;
                    }
                }
                return false;
            }

        });
        final List<File> files = new LinkedList<>();
        for (String path : imagePaths) {
            files.add(new File(path));
        }
        uploadSubscription = AbRxJavaUtils.compressImages(files, new Action1<List<File>>() {
            @Override
            public void call(List<File> compressedFiles) {
                netWorkLoading.dismiss();
                // pictureFiles is replaced with the compressed files. Only when every input file
                // came back is cmd 1001 dispatched, which starts the upload; if fewer came back, a
                // debug log is written and nothing is sent.
                pictureFiles.clear();
                pictureFiles.addAll(compressedFiles);
                if (files.size() > compressedFiles.size()) {
                    AbKJLoger.debug("follow", "luban compress error");
                } else {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCmd(1001);
                    TViewWatcher.getInstance().dispatch(baseResponse);
                }
            }
        });
    }

    /**
     * Both upload helpers pass netWorkLoading and deliver the uploaded URL or URLs through
     * callBack's getData.
     */
    public void uploadVoice(String voicePath, ACallBack callBack) {
        UploadUtils.getInstance().uploadFile(netWorkLoading, voicePath, callBack);
    }

    public void uploadFiles(List<File> files, ACallBack callBack) {
        UploadUtils.getInstance().uploadFiles(netWorkLoading, files, callBack);
    }

    public void sendPictureFollow(List<File> pictureFiles) {
        uploadFiles(pictureFiles, new ACallBack() {
            @Override
            public void onSuccess() {
                // Each uploaded URL becomes one picture bean of a type 8 follow, in the order
                // returned.
                List<String> imageUrls = (List<String>) getData();
                FollowRequestBean followRequestBean = new FollowRequestBean();
                List<FollowPictureBean> followPictureBeans = new LinkedList<FollowPictureBean>();
                for (String imageUrl : imageUrls) {
                    FollowPictureBean pictureBean = new FollowPictureBean();
                    pictureBean.setPictureUrl(imageUrl);
                    followPictureBeans.add(pictureBean);
                }
                followRequestBean.setFollowPicture(followPictureBeans);
                submitFollow(followRequestBean, 8, true);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Runs only when mContext is a DialogBaseActivity. Fetches a number for the customer: a
     * non-empty one is shown in a dialog titled with the customer name, and confirming opens the
     * dialer with it, while an empty one shows a failure toast.
     */
    private void showAliPhoneDialog(int customerId, final String customerName) {
        Observable<KKHttpResult<String>> customerAliPhone = TestApi.getInstance().getCustomerAliPhone(customerId);
        if (mContext instanceof DialogBaseActivity) {
            final DialogBaseActivity activity = (DialogBaseActivity) mContext;
            AbRxJavaUtils.subscribeOnMain(customerAliPhone, activity.bindToLifecycle(),
                    new NetSubscriber<String>(activity.netWorkLoading) {
                        @Override
                        public void onSuccess(final KKHttpResult<String> netData) {
                            if (!TextUtils.isEmpty(netData.getData())) {
                                final MaterialDialog dialog = new MaterialDialog(activity);
                                dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_customer_call_ali), customerName))
                                        .setMessage(netData.getData())
                                        .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //直接打电话
                                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + netData.getData()));
                                                activity.startActivity(dialIntent);
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(true).show();
                            } else {
                                AbToast.show(R.string.tb_customer_call_ali_failed);
                            }
                        }
                    });
        }
    }
}
