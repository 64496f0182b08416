/*
 * Shows the viewing arrangements for one demand in one of two list forms chosen by demandType: 1
 * uses the sell list and adapter, 2 the buy list and adapter. It also lets an employed broker add
 * an arrangement or mark one as looked. requestData, or a 10090 command, sends a GET keyed by
 * demandId, and the reply comes back through the shared handler to handleMessage, which stores the
 * list, binds it and toggles the empty view and add buttons. A long press opens a confirm dialog
 * whose confirm button POSTs the guide id, and a successful reply marks the row at listPosition as
 * handled. setParams must supply the demand status, save flag and employee state before any of
 * these checks can pass.
 */
package com.kakao.topbroker.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.activity.ActivitySellArrangementDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.BuyLookArrangeAdapter;
import com.kakao.topbroker.adapter.TakeLookArrangementListAdapter;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.BuyArrangementItem;
import com.kakao.topbroker.vo.TakeLookArrangementListItem;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTakeLookArrangementList extends FragmentAbsIPullToReView implements View.OnClickListener {

  public static final String CUSTOMER_LIST = "CUSTOMER_LIST";//成员
  public static final String NAME = "NAME";//客户名
  public static final String LOCATION_TEL = "LOCATION_TEL";//区域+手机号
  public static final String USER_HX_NAME = "USER_HX_NAME";//环信id
  public static final String USER_ID="USER_ID";//发布者id
  /**
   * Request code for the add-arrangement screen; the host activity receives the result because
   * startActivityForResult is called on it.
   */
  public static final int ARRANGEMENT_LIST = 111;//列表界面返回
  public static final String DEMAND_ID = "demandId";//带看安排的需求id
  /**
   * Guide states compared in the long-press handler; a successful status change sets
   * ISCONSUMMATED.
   */
  private static final int UNCONSUMMATE = 0;//带看安排未处理
  private static final int ISCONSUMMATED = 1;//带看安排已处理
  public static final String DEMAND_TYPE = "demandType";//带看安排的需求类型
  public static final int ISLOOKED = 1;
  public static final int UNLOOKED = 2;
  /**
   * Employee state values for employeeState; only EMPLOYED lets the user add an arrangement or
   * change a guide state.
   */
  public static final int UNEMPLOY = 1;
  public static final int EMPLOYED = 2;
  public static final int DISMISS = 3;
  public static final int REJECTED = 4;

  private ListView lvArrangementList;//当前页面listView

  //数据
  private List<TakeLookArrangementListItem> takeLookArrangementListItems;
  /**
   * Replaced whole by each buy-list reply and null until the first one arrives; the long press
   * indexes into it.
   */
  private List<BuyArrangementItem>  buyArrangementItems;

  private Intervalbutton btnAddDefault;
  private RelativeLayout rlDefault;

  /**
   * 1 selects the sell list and adapter, 2 the buy list and adapter; onCreate sets it from the
   * arguments.
   */
  private int demandType = 1;//列表的类型
  private Intervalbutton addButton;
  private String name;
  private String locationOrTel;
  private int userId;
  private int demandId;  //需求id
  /**
   * Row whose status change is pending; set on long press and read when the change reply arrives,
   * so the reply updates whichever row was long-pressed last.
   */
  private int listPosition = 0;
  private int demandStatus;  //需求状态（有效1、成交2、他售3、无效4）
  private int demandSave;  //需求表是否已完善（1已完善）
  private int employeeState;//员工状态
  private String userHXName;

  /**
   * 获取Instance
   *
   * @return FragmentView
   */
  public static FragmentTakeLookArrangementList newInstance(int demandType,int demandId) {
    // The bundle is what onCreate reads back; the system keeps fragment arguments when it
    // recreates the fragment, which plain fields would not survive.
    Bundle bundle = new Bundle();
    FragmentTakeLookArrangementList newFragment = new FragmentTakeLookArrangementList();
    bundle.putInt(DEMAND_TYPE, demandType);
    bundle.putInt(DEMAND_ID, demandId);
    newFragment.setArguments(bundle);
    return newFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    // Without arguments, demandType stays 1 (sell list) and demandId stays 0.
    if (bundle != null) {
      demandType = bundle.getInt(DEMAND_TYPE);/*类型*/
      demandId = bundle.getInt(DEMAND_ID);/*demandId*/
    }
  }

  @Override
  public int loadView() {
    return R.layout.fragment_take_look_arrangement;
  }

  @Override
  public void initView(View contentView) {

    // loadingLayout, pullToRefreshListView, adapter, handler and context are inherited from the
    // base class, not declared here.
    loadingLayout = (LoadingLayout) contentView.findViewById(R.id.loadLayout);
    pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_arrangement_list);
    // Adapters and long presses go on the inner ListView, not on the pull-to-refresh wrapper.
    lvArrangementList = pullToRefreshListView.getRefreshableView();
    rlDefault = (RelativeLayout) contentView.findViewById(R.id.rl_default);
    btnAddDefault = (Intervalbutton) contentView.findViewById(R.id.btn_add_default);
    addButton = (Intervalbutton) contentView.findViewById(R.id.btn_add_arrangement);

    // The adapter must match demandType, because the list later passed for display has the same
    // item type; both adapters receive the handler.
    if (demandType == 1) {
      adapter = new TakeLookArrangementListAdapter(getActivity(), handler);
      lvArrangementList.setAdapter(adapter);

    } else if (demandType == 2) {
      adapter = new BuyLookArrangeAdapter(getActivity(), handler);
      lvArrangementList.setAdapter(adapter);
    }

  }

  @Override
  public void setListener() {
    addButton.setOnClickListener(this);
    btnAddDefault.setOnClickListener(this);
    lvArrangementList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Shifts by one so the pressed row maps to its list element; for example, position 3 reads
        // element 2. The offset assumes one row sits above the data rows.
        int pos = position - 1;
        boolean canLook = true;

        // Any status other than 1 (有效) shows the tip and returns false without opening the dialog.
        if (demandStatus != 1) {
          showDemandStatusTip(demandStatus);
          canLook = false;

        } else {
          // A handled item (state 1) and an unhandled one (state 0) both return false, so only
          // other guide states reach the employment check and the dialog.
          if (demandType == 2) {//买房请求

            if (buyArrangementItems.get(pos).getGuideState() == ISCONSUMMATED) {
              return false;

            }

          } else if (demandType == 1) {//卖房请求

            if (takeLookArrangementListItems.get(pos).getGuideState() == ISCONSUMMATED) {
              return false;
            }
          }

          if (demandType == 1) {
            if (takeLookArrangementListItems.get(pos).getGuideState() == UNCONSUMMATE) {
              return false;

            } else {
              if (employeeState != EMPLOYED) {//没有录用不能修改带看状态
                ToastUtil.showMessage(context, "带看状态变更提示:聘用后才能带看客户。");
                return false;
              } else {
                showHasLookedDialog(takeLookArrangementListItems.get(pos).getGuideId());
              }

            }
          } else if (demandType == 2) {
            if (buyArrangementItems.get(pos).getGuideState() == UNCONSUMMATE) {
              return false;

            } else {
              if (employeeState != EMPLOYED) {//没有录用不能修改带看状态
                ToastUtil.showMessage(context, "带看状态变更提示:聘用后才能带看客户。");
                return false;

              } else {
                showHasLookedDialog(buyArrangementItems.get(pos).getGuideId());
              }
            }
          }

          // Saved after the dialog opens but before any tap, so the later reply in handleMessage
          // updates this row.
          listPosition = pos;
        }

        // True only when the dialog was shown, which consumes the long press.
        return canLook;
      }
    });
  }

  private void showHasLookedDialog(final int guideId) {
    View dailogView = LayoutInflater.from(context).inflate(R.layout.dialog_has_looked_choose, null);
    final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
    // show() runs before setContentView on the window, so the inflated layout replaces the
    // dialog's default content.
    dialog.show();
    dialog.getWindow().setContentView(dailogView);
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    dailogView.findViewById(R.id.tv_have_looked).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The request is sent before dismissing; the row changes only when the reply arrives.
        changeLookState(guideId);
        dialog.dismiss();
      }
    });

    dailogView.findViewById(R.id.tv_have_no_look).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  @Override
  public void initData() {

  }

  @Override
  public void onReceive(BaseResponse message) {
    // Command 10088 sets status 2 (成交) and hides both add buttons, so later adds and long presses
    // only show the tip. Command 10090 reloads the current list with the loading view.
    switch (message.getCmd()) {
      case 10088:
        demandStatus = 2;
        addButton.setVisibility(View.GONE);
        btnAddDefault.setVisibility(View.GONE);
        break;
      case 10090:
        if (demandType == 2) {
          getBuyArrangemnetList(true);
        } else {
          getSellArrangementList(true);
        }
        break;
    }
  }

  @Override
  public void requestData() {
    // Initial load runs without the loading view; any type other than 2 loads the sell list.
    if (demandType == 2) {
      getBuyArrangemnetList(false);
    } else {
      getSellArrangementList(false);
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    KResponseResult responseResult = (KResponseResult) msg.obj;
    // A rejected result only hides the loading layout; the lists and buttons keep their previous
    // state.
    if (!handleResult(responseResult)) {
      loadingLayout.setVisibility(View.GONE);
      return false;
    }
    // msg.what is the request id given to HttpNewUtils, which tells the three replies apart.
    switch (msg.what) {

      case R.id.change_look_state://改变带看状态
        if (responseResult.getCode() == 0) {
          if (demandType == 1) {
            // Only a code-0 reply marks the row handled; the row is found through listPosition.
            takeLookArrangementListItems.get(listPosition).setGuideState(ISCONSUMMATED);
            adapter.notifyDataSetChanged();
          } else if (demandType == 2) {
            buyArrangementItems.get(listPosition).setGuideState(ISCONSUMMATED);
            adapter.notifyDataSetChanged();
          }
        }
        break;

      case R.id.get_buy_arrangement_list://买房安排响应
        if (responseResult.getCode() == 0) {
          // An empty list switches to the default view. There, its add button appears only for
          // status 1, while the list and the top add button are hidden.
          buyArrangementItems = (List<BuyArrangementItem>) responseResult.getData();
          if (buyArrangementItems.size() > 0) {
            rlDefault.setVisibility(View.GONE);
            lvArrangementList.setVisibility(View.VISIBLE);
            // The add button is shown only for status 1; for other statuses it keeps its current
            // visibility.
            if(demandStatus==1){
              addButton.setVisibility(View.VISIBLE);
            }
            listViewNotifyDataSetChanged(buyArrangementItems);
          } else {
            rlDefault.setVisibility(View.VISIBLE);
            if(demandStatus==1) {
              btnAddDefault.setVisibility(View.VISIBLE);
            }
            lvArrangementList.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
          }
          loadingLayout.setVisibility(View.GONE);
        }
        break;

      case R.id.get_sell_arrangement_list://安排卖房响应
        if (responseResult.getCode() == 0) {
          // Same handling as the buy reply, applied to the sell list.
          takeLookArrangementListItems = (List<TakeLookArrangementListItem>) responseResult.getData();
          if (takeLookArrangementListItems.size() > 0) {
            rlDefault.setVisibility(View.GONE);
            lvArrangementList.setVisibility(View.VISIBLE);
            if(demandStatus==1){
              addButton.setVisibility(View.VISIBLE);
            }
            listViewNotifyDataSetChanged(takeLookArrangementListItems);
          } else {
            rlDefault.setVisibility(View.VISIBLE);
            if(demandStatus==1) {
              btnAddDefault.setVisibility(View.VISIBLE);
            }
            lvArrangementList.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
          }
          loadingLayout.setVisibility(View.GONE);
        }
        break;
    }
    // Returns false on every path after handling.
    return false;
  }

  @Override
  public void onClick(View view) {
    // Both add buttons share one path: the status must be 1, the employee EMPLOYED and demandSave
    // 1 before the add screen opens; each failed check shows its own message.
    switch (view.getId()) {
      case R.id.btn_add_default://带看安排默认添加
      case R.id.btn_add_arrangement:

        if (demandStatus != 1) {
          showDemandStatusTip(demandStatus);

        } else {
          if (employeeState != EMPLOYED) {
            ToastUtil.showMessage(context, "带看状态变更提示:聘用后才能带看客户。");
          } else {
            if (demandSave == 1) {
              Intent intent = new Intent(context, ActivitySellArrangementDetail.class);//带看安排-添加带看安排
              intent.putExtra(DEMAND_TYPE, demandType);//需求类型
              intent.putExtra(DEMAND_ID, demandId);
              intent.putExtra(NAME, name);
              intent.putExtra(LOCATION_TEL, locationOrTel);
              intent.putExtra(USER_HX_NAME, userHXName);
              intent.putExtra(USER_ID,userId);
              // Started from the host activity, so the activity's onActivityResult receives
              // ARRANGEMENT_LIST, not this fragment.
              getActivity().startActivityForResult(intent, ARRANGEMENT_LIST);
            } else {
              ToastUtil.showMessage(context,"客户需求表尚未完善！" );
            }
          }
        }
        break;
    }

  }

  private void showDemandStatusTip(int demandStatus) {
    // The index is the demand status, so it must be 0..4. For example, status 3 gives
    // "需求他售,不能修改或添加带看！". Until setParams is called, the status is 0 and the "错误" entry is shown.
    String[] str = new String[]{"错误", "有效", "成交", "他售", "无效"};
    ToastUtil.showMessage(context, "需求" + str[demandStatus] + ",不能修改或添加带看！");
  }

  /**
   * Nothing is redrawn here; the add buttons follow the new demandStatus only on the next list
   * reply.
   */
  public void setParams(String name, String locationOrTel, int demandStatus, int userId,int demandSave,int employeeState,String userHXName) {
    this.name = name;
    this.locationOrTel = locationOrTel;
    this.demandStatus = demandStatus;
    this.userId = userId;
    this.demandSave=demandSave;
    this.employeeState =employeeState;
    this.userHXName=userHXName;
  }

  /**
   * 卖房安排列表请求
   *
   * @param isShowLoadingView 是否显示加载框
   */
  public void getSellArrangementList(boolean isShowLoadingView) {
    Map<String, String> urlParams = new HashMap<String, String>();
    Map<String, String> bodyParams = new HashMap<String, String>();
    // demandId goes in the query string; the body map stays empty.
    urlParams.put("demandId", demandId + "");//需求Id
    // The TypeToken makes the reply parse into a list of sell items, which handleMessage casts
    // back; the reply arrives with what set to get_sell_arrangement_list.
    HttpNewUtils http = new HttpNewUtils(context, urlParams, bodyParams, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSellArrangement, R.id.get_sell_arrangement_list, handler, new TypeToken<KResponseResult<List<TakeLookArrangementListItem>>>() {
    }.getType());
    http.setLoading(isShowLoadingView);
    HttpProxy proxy = new HttpProxy(http, bodyParams, context);
    proxy.httpGatewayRequest();
  }

  /**
   * 买房安排列表请求
   *
   * @param isShowLoadingView 是否显示加载框
   */
  public void getBuyArrangemnetList(boolean isShowLoadingView) {
    Map<String, String> urlParams = new HashMap<String, String>();
    Map<String, String> bodyParams = new HashMap<String, String>();
    urlParams.put("demandId",demandId+"");
    // Same request as the sell list, with the buy endpoint, the buy item type and the
    // get_buy_arrangement_list id.
    HttpNewUtils http = new HttpNewUtils(context, urlParams, bodyParams, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getBuyArrangement, R.id.get_buy_arrangement_list, handler, new TypeToken<KResponseResult<List<BuyArrangementItem>>>() {
    }.getType());
    http.setLoading(isShowLoadingView);
    HttpProxy proxy = new HttpProxy(http, bodyParams, context);
    proxy.httpGatewayRequest();
  }

  /**
   * @param guideId 改变带看状态接口
   */
  private void changeLookState(int guideId) {
    Map<String, String> bodyParams = new HashMap<>();//改变带看状态接口
    bodyParams.put("guideId", guideId + "");//带看安排id
    // Uses the raw KResponseResult type, since only the reply code is checked.
    HttpNewUtils http = new HttpNewUtils(context, bodyParams, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().changeLookState, R.id.change_look_state, handler, new TypeToken<KResponseResult>() {
    }.getType());
    // No loading view is shown for this change.
    http.setLoading(false);
    HttpProxy proxy = new HttpProxy(http, bodyParams, context);
    proxy.httpGatewayRequest();
  }
}
