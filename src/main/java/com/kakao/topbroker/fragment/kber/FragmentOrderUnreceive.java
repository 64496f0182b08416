/*
 * Lists the broker's pending orders with a per-order countdown, lets the broker switch working
 * status with a checkbox, and accepts an order into a chat. Every server reply arrives on the
 * shared handler keyed by a resource id, and the countdown ticks use MSG_TIME_COUNTDOWN on the
 * same handler. Accepting is a chain: receiveClick stores the order and customer in fields,
 * changeOrderStatus posts the acceptance, and a code 0 reply triggers getContractState. That reply
 * sends the greeting messages, opens ChatActivity and drops the row. mOrderList holds the latest
 * fetched orders and is read by the checkbox listener, the tick and receiveClick.
 */
package com.kakao.topbroker.fragment.kber;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.easemob.chatuidemo.kber.bean.KberUserStatus;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.KberOrderUnReceiveAdapter;
import com.kakao.topbroker.application.KKApplication;
import com.kakao.topbroker.enumtype.KberType;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.KberChangeOrderStatus;
import com.kakao.topbroker.vo.KberOrderUnreceive;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 客帮互联-待接的货单
 */
public class FragmentOrderUnreceive extends FragmentAbsIPullToReView<KberOrderUnreceive.OrderListBean> implements View.OnClickListener, KberOrderUnReceiveAdapter.Callback {

    private static final String TAG = "FragmentOrderUnreceive";


  @Override
  public int loadView() {
    return R.layout.fragment_kber_order_unreceive;
  }

  private ImageView ivDefault, ivDefaultClosed;

  private RelativeLayout rlContent,rlContentClosed;

  private TextView tvClosedDesc, tvClosedTile;

  /**
   * Working-status switch: checked posts the Open status and unchecked posts Close.
   */
  private CheckBox cbSetting;
  private RelativeLayout rlBottom;
  /**
   * Built in setListener but attached only after a pending-list reply, so toggling the box before
   * the first reply posts no status change.
   */
  private CompoundButton.OnCheckedChangeListener mCheckListener;
  private ListView mListview;
  /**
   * The what code for the once-per-second countdown tick, posted on the same handler as the server
   * replies.
   */
  public static final int MSG_TIME_COUNTDOWN = 1001;
    /**
     * Orders from the latest pending-list reply; null until the first successful reply, which the
     * tick and the checkbox listener both check.
     */
    private List<KberOrderUnreceive.OrderListBean> mOrderList;

  @Override
  public void initView(View view) {
    this.loadingLayout = (LoadingLayout) view.findViewById(R.id.loadingLayout);
    this.pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.plv_content);
    rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
    cbSetting = (CheckBox) view.findViewById(R.id.cb_setting);
    rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
    rlContentClosed = (RelativeLayout) view.findViewById(R.id.rl_content_closed);
    mListview = this.pullToRefreshListView.getRefreshableView();
    loadingLayout.setTextSize(13);
  }

  @Override
  public void setListener() {
      mCheckListener = new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Opening shows the content list when orders exist and the loading layout when there
              // are none, then posts the Open status.
              if (isChecked) {
                  rlContentClosed.setVisibility(View.GONE);
                  if (mOrderList == null || mOrderList.size() < 1) {
                      rlContent.setVisibility(View.GONE);
                      loadingLayout.setVisibility(View.VISIBLE);
                  } else {
                      rlContent.setVisibility(View.VISIBLE);
                     loadingLayout.setVisibility(View.GONE);
                  }
                  changeWorkingStatus(KberType.WorkingStatus.Open.getValue());
              } else {
                  // Closing is refused while any order is still UnReceive: a warning shows, the
                  // checkbox is checked again and no close request is sent.
                  boolean isExitUnreceive = false;
                  if (mOrderList != null) {
                      for (KberOrderUnreceive.OrderListBean orderListBean : mOrderList) {
                          if (orderListBean.getOrderStatus() == KberType.UnreceivedOrderStatus.UnReceive.getValue()) {
                              isExitUnreceive = true;
                              break;
                          }
                      }
                  }
                  if (isExitUnreceive) {
                      // The listener is detached around setChecked(true) so that checking the box
                      // again doesn't re-enter this method and post Open.
                      cbSetting.setOnCheckedChangeListener(null);
                      cbSetting.setChecked(true);
                      cbSetting.setOnCheckedChangeListener(mCheckListener);
                      CustomDialog.Builder builder = new CustomDialog.Builder(context);
                      builder.setMessage(getString(R.string.kber_warn_unreceive)).setPositiveButton(getString(R.string.confirm),
                              new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int which) {
                                      dialog.dismiss();
                                  }
                              }).showMessagerDialog().show();
                  } else {
                      // With no waiting order, the closed panel replaces the list and the Close
                      // status is posted.
                      rlContentClosed.setVisibility(View.VISIBLE);
                      rlContent.setVisibility(View.GONE);
                      loadingLayout.setVisibility(View.GONE);
                      changeWorkingStatus(KberType.WorkingStatus.Close.getValue());
                  }
              }
          }
      };

  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void initData() {
      // The first fetch shows the loading indicator; the adapter gets this fragment as its
      // Callback so that accept buttons reach receiveClick.
      getPendingOrderList(true);
      pullToRefreshListView.setRefreshing();
      this.adapter = new KberOrderUnReceiveAdapter(context,handler,this);
      mListview.setAdapter(adapter);
  }

  @Override
  public void onReceive(BaseResponse message) {
      int cmd = message.getCmd();
      int what = message.getWhat();
      switch (cmd) {
          // Command 10091 fetches the pending list again with the loading indicator.
          case 10091:

              getPendingOrderList(true);
              break;
      }


  }

  @Override
  public boolean handleMessage(Message msg) {
      switch (msg.what) {
          case MSG_TIME_COUNTDOWN:
              // No tick runs before the first list reply; later ticks walk the adapter's list
              // rather than mOrderList.
              if (mOrderList == null) {
                  break;
              }
              boolean isNeedCountTime = false;
              List<KberOrderUnreceive.OrderListBean> tempList = adapter.getList();
              for (int index = tempList.size() - 1; index >= 0; index--) {
                  KberOrderUnreceive.OrderListBean item = tempList.get(index);
                  if (item == null) {
                      continue;
                  }
                  int status = item.getOrderStatus();
                  int time = item.getCountdown();
                  // Each tick takes one second off every countdown above 1; a count of 1 or less
                  // goes to 0. E.g. a countdown of 3 reads 2, then 1, and reaches 0 on the third
                  // tick.
                  if (time > 1) {
                      isNeedCountTime = true;
                      item.setCountdown(time - 1);
                  } else {
                      item.setCountdown(0);

                      // Only an order still waiting becomes TimeOut with its status text; orders
                      // in any other status keep it and just have the count cleared.
                      if (status == KberType.UnreceivedOrderStatus.UnReceive.getValue()) {
                          item.setOrderStatus(KberType.UnreceivedOrderStatus.TimeOut.getValue());
                          item.setOrderStatusMsg(KKApplication.getInstance().getString(R.string.kber_order_status_timeout));
                      }

                  }
              }
              adapter.notifyDataSetChanged();
              // The next tick is queued only while some order still counts down; otherwise any
              // queued ticks are removed, and a new list reply starts them again.
              if (isNeedCountTime) {
                  handler.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN, 1000);
              } else {
                  handler.removeMessages(MSG_TIME_COUNTDOWN);
              }
              break;
          //接单
          case R.id.get_kber_change_order_status:
              KResponseResult changeResult = (KResponseResult) msg.obj;
              if (changeResult == null) {
                  break;
              }
              if (changeResult.getCode() == 0) {
                  // The chat steps need the customer's chat id captured in receiveClick; without
                  // it a toast shows and the chain stops here.
                  if (StringUtil.isNull(mHxId)) {
                      ToastUtils.showMessage(context,"环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
                      break;
                  }
                  KberChangeOrderStatus data = (KberChangeOrderStatus) changeResult.getData();
                  if (data != null) {
                      // House name and title are kept for the greeting messages, which are sent
                      // once the contract-state reply arrives.
                      mHouseName = data.getHouseName();
                      mImTitle = data.getTitle();
                      getContractState();
                  }
              } else if (changeResult.getCode() == CODE_IGNORE_ORDER_UNNORMAL) {
                  getPendingOrderList(true);
              }
              break;
          //订单列表
          case R.id.get_kber_pending_list:
              KResponseResult result = (KResponseResult) msg.obj;
              if (handleResult(result)) {




                  if (result.getCode() == 0) {
                      KberOrderUnreceive data = (KberOrderUnreceive) result.getData();
                      // The fetched list replaces mOrderList and the rows, then
                      // handlePendingResult syncs the checkbox with the server's working status.
                      mOrderList = data.getOrderList();
                      listViewNotifyDataSetChanged(mOrderList);
                      int workingStatus = data.getWorkingStatus();
                      handlePendingResult(data);
                      if (mOrderList != null && mOrderList.size() != 0) {
                          rlContent.setVisibility(View.VISIBLE);
                          // A tick is queued only if none is waiting, so repeated replies don't
                          // make the countdowns fall twice per second.
                          if (!handler.hasMessages(MSG_TIME_COUNTDOWN)) {
                              handler.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN, 1000);
                          }

                      }
                  } else {
                      // A non-zero code still attaches the checkbox listener, which otherwise is
                      // attached only in handlePendingResult.
                      cbSetting.setOnCheckedChangeListener(mCheckListener);

                  }
              }
              break;
          //获取客帮用户与租客的状态
          case R.id.tb_contract_state:
              KResponseResult contractResult = (KResponseResult) msg.obj;
              if (contractResult != null) {
                  if (contractResult.getCode() == 0) {
                      KberUserStatus s = (KberUserStatus) contractResult.getData();
                      // In order: the demand and title messages go to the customer's chat id, the
                      // chat screen opens with mReceiveItem's phone, and the accepted order is
                      // taken off the list.
                      sendFirstGreetingsAndUserDemand(s);
                      ChatActivity.startChatWithKberUser((Activity) context, mHxId, mCustomerId, mReceiveItem.getPhone());

                      adapter.getList().remove(mReceiveItem);
                      adapter.notifyDataSetChanged();
                  }
              }

              break;
      }
      return false;
  }

    /**
     * 只发送首次打招呼和用户需求
     * @param s
     */
    private void sendFirstGreetingsAndUserDemand(KberUserStatus s) {
        // The demand message carries the server's demand id and type with status 0 and a fixed
        // description; the title text follows it to the same chat id.
        DemandInfo info = new DemandInfo();
        info.setDemandId(String.valueOf(s.getDemandId()));
        info.setTransactionType(s.getDemandType());
        info.setDemandStatus(0);
        info.setSimpleDescribe("首次需求表");
        KberMessageSendHelper.sendKberLocalDemandMessage(mHxId, mHouseName, info,mMatchType);
        KberMessageSendHelper.sendKberTextMessage(mHxId, mImTitle);
    }

    private void handlePendingResult(KberOrderUnreceive data) {
      int workingStatus = data.getWorkingStatus();
      // The listener is detached while the box is set, so syncing to the server's state posts no
      // status change back. Open hides the closed panel; any other value hides the list and
      // loading layout and shows the closed panel.
      cbSetting.setOnCheckedChangeListener(null);
      if (workingStatus == KberType.WorkingStatus.Open.getValue()) {
          cbSetting.setChecked(true);
          rlContentClosed.setVisibility(View.GONE);
      } else {
          cbSetting.setChecked(false);
          rlContent.setVisibility(View.GONE);
          loadingLayout.setVisibility(View.GONE);
          rlContentClosed.setVisibility(View.VISIBLE);

      }
      cbSetting.setOnCheckedChangeListener(mCheckListener);
  }

  @Override
  public void requestData() {
      getPendingOrderList(false);

  }

  @Override
  public void onDestroyView() {
      super.onDestroyView();
      // Releases the ButterKnife bindings after the base class has torn down the view.
      ButterKnife.unbind(this);
  }

  /**
   * 待接的
   *
   * @param isloading
   */
  private void getPendingOrderList(boolean isloading) {
      Map<String, String> params = new HashMap<>();
      // Paged GET using the base class's page and pageNum; the reply comes back under
      // get_kber_pending_list.
      params.put("pageIndex", page+"");
      params.put("pageSize", pageNum+"");
      HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().kberPendingOrderList, R.id.get_kber_pending_list, this.handler, new TypeToken<KResponseResult<KberOrderUnreceive>>() {}.getType());
      // true shows the loading indicator; requestData passes false.
      httpPostUtils.setLoading(isloading);
      HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
      httpProxy.httpGatewayRequest();
  }

  /**
   * 修改客帮互联的工作状态
   *
   * @param status
   */
  private void changeWorkingStatus(int status) {
      Map<String, String> params = new HashMap<>();
      // status is a WorkingStatus value; the reply comes back under
      // get_kber_change_working_status, which has no case in handleMessage.
      params.put("status", status+"");
      HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().kberChangeWorkingStatus, R.id.get_kber_change_working_status, this.handler, new TypeToken<KResponseResult<String>>() {}.getType());
      httpPostUtils.setLoading(true);
      HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
      httpProxy.httpGatewayRequest();
  }

  /**
   * 接单
   *
   * @param orderId
   */
  private void changeOrderStatus(int orderId) {
      Map<String, String> params = new HashMap<>();
      params.put("orderId", orderId+"");
      // isAccept is always true, so this request only accepts orders; the reply comes back under
      // get_kber_change_order_status.
      params.put("isAccept", "true");
      HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().kberChangeOrderStatus, R.id.get_kber_change_order_status, this.handler, new TypeToken<KResponseResult<KberChangeOrderStatus>>() {}.getType());
      httpPostUtils.setLoading(true);
      // A reply with code 2000 reaches handleMessage, which answers it by fetching the pending
      // list again.
      httpPostUtils.setIgnoreCode(CODE_IGNORE_ORDER_UNNORMAL);
      HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
      httpProxy.httpGatewayRequest();
  }
    /** 获取服务器上存的我与对方的关系 */
    public void getContractState() {
        Map<String, String> params = new HashMap();
        // userId is the customer saved by receiveClick and brokerId is the logged-in user's kid;
        // the reply comes back under tb_contract_state.
        params.put("userId", String.valueOf(mCustomerId));
        params.put("brokerId", String.valueOf(UserCache.getInstance().getUser().getKid()));
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getContractState,
                R.id.tb_contract_state, this.handler, new TypeToken<KResponseResult<KberUserStatus>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpGatewayRequest();
    }

    /**
     * Accept-flow state written by receiveClick and by the acceptance reply, then read when later
     * replies arrive; a second accept before the chain ends overwrites it.
     */
    private String mHxId,mImTitle,mHouseName;
    private int mCustomerId,mMatchType;
    private KberOrderUnreceive.OrderListBean mReceiveItem;
    private String mCustomerNmae;
    /**
     * Reply code registered with setIgnoreCode on the accept request; a reply with it fetches the
     * pending list again.
     */
    private static final int CODE_IGNORE_ORDER_UNNORMAL = 2000;

    @Override
  protected void getDefaultConfig() {
      defaultMsg = R.string.kber_order_null;
      defaultImg = R.drawable.kber_order_default;
  }

    @Override
    public void receiveClick(View view) {

        // The tapped button's tag holds the row position, which is used as an index into
        // mOrderList.
        int position = (int) view.getTag();
        mReceiveItem = mOrderList.get(position);
        if (mReceiveItem != null) {
            mHxId = mReceiveItem.getHxUserId();
            mCustomerId = mReceiveItem.getCustomerId();
            mCustomerNmae = mReceiveItem.getName();
            // The customer's chat id, picture, name and id are saved through ChaterDao before the
            // order is accepted.
            Chater chater = new Chater();
            chater.setHxId(mReceiveItem.getHxUserId());
            chater.setPic(mReceiveItem.getPicUrl());
            chater.setName(mReceiveItem.getName());
            chater.setKid(mReceiveItem.getCustomerId() + "");
            ChaterDao.updateAndSave(chater);
            // Any earlier conversation with that chat id is deleted; an exception from the
            // deletion is dropped so the accept request still goes out.
            try {
                if(!StringUtil.isNull(mHxId)){
                    EMChatManager.getInstance().deleteConversation(mHxId);
                }
            } catch (Exception e) {
            }
            changeOrderStatus(mReceiveItem.getOrderId());
        }
        Log.i(TAG, "itemClick:" + position);
    }
}
