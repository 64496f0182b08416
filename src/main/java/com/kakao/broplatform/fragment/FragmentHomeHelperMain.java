/*
 * Shows a paged list of the user's house entries for one trade type and lets the user change an
 * entry's status. getList picks one of four list endpoints from tradeType and sends the page,
 * status and property filters. The reply comes back through the handler into handleMessage, which
 * fills the adapter and copies its rows into mDatas for the click callback. Status changes chosen
 * in the dialogs go out through the three-argument setHouseStatus, and a successful reply triggers
 * a reload from page 1. tradeType is shared state: it selects both the list endpoint and the
 * status endpoint, so a change is sent to the same kind of list the entry came from.
 */
package com.kakao.broplatform.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.HousePatternResultsActivity;
import com.kakao.broplatform.adapter.HouseInfoMainAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.HouseItemOut;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeHelperMain extends
		FragmentAbsIPullToReView<AddHouseInfo> {

	/**
	 * The list view inside the pull-to-refresh wrapper; initData attaches the adapter to it.
	 */
	private ListView mListView;
	/**
	 * Snapshot of the adapter's rows, replaced after each list reply; the click callback looks up
	 * positions in it, so it has to match what the adapter shows.
	 */
	private List<AddHouseInfo> mDatas = new ArrayList<AddHouseInfo>();
	/**
	 * Selects the endpoint pair used by getList and setHouseStatus; only 1 to 4 map to an
	 * endpoint, and 1 is used until setHouseType or setHouseCid changes it.
	 */
	int tradeType = 1;
	    /**
	     * The status and property filters are sent with every list request; both start at 0 and
	     * are changed by the setters below.
	     */
	    int houseStatus = 0;
	    int propertyType = 0;
	    /**
	     * One-shot id that getList sends only for tradeType 3 and clears right after, so later
	     * loads are unfiltered unless setHouseCid is called again.
	     */
	    private int cId = 0;
	    
	    /**
	     * Reloads the current page state without the loading indicator.
	     */
	    public void requestData() {
		getList(false);
	}

	@Override
	public int loadView() {
		return R.layout.fragment_home_helper_main_club;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View view) {
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Only the bottom pull gesture is enabled; full reloads from page 1 come from the setters,
		// onReceive and successful status changes rather than from pulling down.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView = pullToRefreshListView.getRefreshableView();
	}

	@Override
	public void setListener() {

	}

	/**
	 * Changes the status filter and reloads from page 1 with the loading indicator; unlike the
	 * three-argument setHouseStatus, it writes nothing to the server.
	 */
	public void setHouseStatus(int houseStatus) {
            page=1;
		this.houseStatus=houseStatus;
		getList(true);
	}
        
        /**
         * Switches to tradeType 3 with the given id and clears the property filter, but sends no
         * request; the next getList call, from whatever caller, carries the id once.
         */
        public void setHouseCid(int id) {
            cId=id;
            page=1;
            propertyType=0;
            tradeType=3;
        }

	/**
	 * Switching trade type also clears the property filter and restarts at page 1 before loading.
	 */
	public void setHouseType(int tradeType) {
            page=1;
            propertyType=0;
		this.tradeType=tradeType;
		getList(true);
	}
        /**
         * Keeps the trade type and status filter and restarts at page 1.
         */
        public void setPropertyType(int propertyType) {
            page=1;
            this.propertyType=propertyType;
            getList(true);
        }

	@Override
	public void initData() {
		adapter = new HouseInfoMainAdapter(context, handler);
		((HouseInfoMainAdapter) adapter).setTradeType(tradeType);
		mListView.setAdapter(adapter);
		pageNum=40;
		// The callback receives the row position and the id of the tapped view; positions index
		// mDatas, so they rely on handleMessage having refreshed it.
		adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
			@Override
			public void onClickCallBack(int position, int id) {
				if(id==R.id.tv_villageName){
					// Entries with status 2 or 3 open no dialog, so their status cannot be changed
					// from this list.
					if( mDatas.get(position).getHouseStatus()!=2&&mDatas.get(position).getHouseStatus()!=3){
						createHouseStatusDialog(context, mDatas.get(position));
					}
				}else if(id==R.id.rv_house_status){
					Intent intent=new Intent(getActivity(),HousePatternResultsActivity.class);
					// Only status 1 opens the match results; for other statuses this tap does
					// nothing.
					if(mDatas.get(position).getHouseStatus()==1){
						intent.putExtra("houseDetailId", mDatas.get(position).getId());
						intent.putExtra("tradeType", tradeType);
						getActivity().startActivity(intent);
					}
				}else if(id==R.id.lvMain){
					Intent intent=new Intent(getActivity(),HouseDetailActivity.class);
					intent.putExtra("houseDetailId", mDatas.get(position).getId());
					intent.putExtra("tradeType", tradeType);
					getActivity().startActivity(intent);
				}
			}
		});
		// First load, with the loading indicator, after the adapter is attached.
		getList(true);
	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		// Command 503 forces a reload from the first page with the loading indicator.
		case 503:
			// 刷新列表
			page=1;
			getList(true);
			break;
		default:
			break;
		}
	}

	
	  /**
	   * Builds and shows the status menu for one entry; what each option sends depends on the
	   * entry's current status. For status 1 the first option opens a deal confirmation that then
	   * sends 2, the second sends 4 and lv_other_business sends 3. For status 4 only the first
	   * option is shown, and it sends 1. Other statuses keep the layout's default texts and their
	   * taps only dismiss, except the second option, which sends 4 for any status.
	   */
	  public Dialog createHouseStatusDialog(Context context,final AddHouseInfo data)
	  {
	    LayoutInflater inflaterDl = LayoutInflater.from(context) ;  
		RelativeLayout layout1 = (RelativeLayout) inflaterDl.inflate(R.layout.dialog_common_club, null) ;      
		final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();  
		// 加载布局
		dialog.show();
		// The content is replaced after show(), since an AlertDialog builds its own window content
		// when first shown and would otherwise cover the custom layout.
		dialog.getWindow().setContentView(layout1);
		TextView tv_first=(TextView)dialog.findViewById(R.id.tv_first);
		ImageView iv_line1=(ImageView)dialog.findViewById(R.id.iv_line1);
		TextView tv_second=(TextView)dialog.findViewById(R.id.tv_second);
		// For status 4 the second option and its separator are hidden, leaving a single choice.
		switch (data.getHouseStatus()) {
		case 1:
			tv_first.setText("成交");
			tv_second.setText("无效");
			iv_line1.setVisibility(View.VISIBLE);
			break;
		case 4:
			tv_first.setText("有效");
			iv_line1.setVisibility(View.GONE);
			tv_second.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		layout1.findViewById(R.id.tv_first).setOnClickListener(new View.OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	        switch (data.getHouseStatus()) {
			case 1:
				createBussinessDialog(context,data.getId(),data);
				break;
			case 4:
				setHouseStatus(data.getId(), 1,data);
				break;
			default:
				break;
			}
	        dialog.dismiss();
	      }
	      
	    });

	layout1.findViewById(R.id.lv_other_business).setOnClickListener(new View.OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	    	  switch (data.getHouseStatus()) {
			case 1:
				setHouseStatus(data.getId(), 3,data);
				break;
			default:
				break;
			}
	        dialog.dismiss();
	      }

	    });
	layout1.findViewById(R.id.tv_second).setOnClickListener(new View.OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	    	  setHouseStatus(data.getId(), 4,data);
	        dialog.dismiss();
	      }

	    });
	layout1.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	        dialog.dismiss();
	      }

	    });
	    return dialog;
	  }
	  /**
	   * Second step when marking an entry as a deal: the request with status 2 is sent only when
	   * the confirm text is tapped, while cancel or lv just close the dialog. strId is the entry
	   * id passed on to setHouseStatus.
	   */
	  public Dialog createBussinessDialog(Context context,final String strId,final AddHouseInfo data)
	  {
	    LayoutInflater inflaterDl = LayoutInflater.from(context) ;  
		LinearLayout layout1 = (LinearLayout) inflaterDl.inflate(R.layout.dialog_title_content, null) ; 
		final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();  
		// 加载布局
		dialog.show();
		dialog.getWindow().setContentView(layout1);
		TextView custom_dialog_title_text=(TextView)dialog.findViewById(R.id.custom_dialog_title_text);
		TextView custom_dialog_content_text=(TextView)dialog.findViewById(R.id.custom_dialog_content_text);
		custom_dialog_title_text.setText("确认已成交");
		custom_dialog_content_text.setText("改为成交后，不再匹配新客户。并且六个月内不可更改为有效房源，不能录入此房源。");
		layout1.findViewById(R.id.custom_dialog_confim_text).setOnClickListener(new View.OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	    	  setHouseStatus(strId, 2,data);
	        dialog.dismiss();
	      }
	      
	    });
		layout1.findViewById(R.id.custom_dialog_cancle_text).setOnClickListener(new View.OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	        dialog.dismiss();
	      }

	    });
	layout1.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener()
	    {
	      @Override
	      public void onClick(View v)
	      {
	        dialog.dismiss();
	      }

	    });
	    return dialog;
	  }

	/**
	 * The title is stored under "house help main" in the arguments; nothing in this class reads it
	 * back.
	 */
	public static FragmentHomeHelperMain newInstance(String title) {
                FragmentHomeHelperMain fragmentHomeHelperMain = new FragmentHomeHelperMain();
		Bundle bundle = new Bundle();
		bundle.putString("house help main", title);
		fragmentHomeHelperMain.setArguments(bundle);
		return fragmentHomeHelperMain;
	}

	@Override
	public boolean handleMessage(Message msg) {
		@SuppressWarnings("unchecked")
		KResponseResult<HouseItemOut> result=(KResponseResult<HouseItemOut>) msg.obj;
		// One handler receives both list replies and status replies, told apart by msg.what;
		// msg.obj is cast to the list result type for both, and for status replies only getCode()
		// is read from it.
		if ( msg.what == R.id.get_salehouse_list
				||msg.what == R.id.get_renthouse_list
				||msg.what == R.id.get_buy_list
				||msg.what == R.id.get_rent_list) {
			if (result != null && result.getCode() == 0) {
				HouseItemOut houseItemOut=result.getData();
				// An empty data body shows a toast and returns before mDatas is refreshed.
				if(houseItemOut==null){
					ToastUtils
					.showMessage(getActivity(), "无数据返回", Toast.LENGTH_LONG);
					return false;
				}
				List<AddHouseInfo> houseItemlist=houseItemOut.getItems();
				((HouseInfoMainAdapter) adapter).setTradeType(tradeType);
				listViewNotifyDataSetChanged(houseItemlist);
			}
			// Runs even when the call failed, so mDatas stays equal to the adapter's list.
			mDatas = adapter.getList();
		
		}else if( msg.what == R.id.set_salehouse_sethousestatus||
				msg.what == R.id.set_renthouse_sethousestatus||
				msg.what == R.id.set_buy_sethousestatus||
				msg.what == R.id.set_rent_sethousestatus){
			//租售、求租、求购-设置房源状态
			if (result != null && result.getCode() == 0) {
				// A successful status change reloads from page 1 without the loading indicator; a
				// failed one leaves the list as it is.
				page=1;
				getList(false);//只判断结果是0就刷新
			}
		}
		return false;
	}

        /**
         * 列表
         */
	public void getList(boolean isLoading) {
		// All values are sent as strings; pageIndex is the base class page counter, which the
		// setters reset to 1. For example, setPropertyType(2) with tradeType 1 posts to the sale
		// list with pageIndex 1, the current houseStatus and propertyType 2.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex",page+"");
		params.put("pageSize", ConfigMe.pageSize+"");
		params.put("houseStatus", houseStatus+"");	
	        params.put("propertyType", propertyType+""); 
		HttpNewUtils httpPostUtils=null;
	    // Each case builds the same request except for the URL and the message id that
	    // handleMessage uses to recognise the reply; only 1 to 4 build one, and the lines after
	    // the switch use it.
	    switch (tradeType) {
			case 1:
                            /**
                             * 租售-列表
                             */
				httpPostUtils = new HttpNewUtils(context,
						params, 
						HttpMethod.POST,
						UrlPath.getInstance().HTTP_SALEHOUSE_LIST, R.id.get_salehouse_list,
						handler, new TypeToken<KResponseResult<HouseItemOut>>() {
						}.getType());
				break;
			case 2:
                            /**
                             * 出租-列表
                             */
				httpPostUtils = new HttpNewUtils(context,
						params, 
						HttpMethod.POST,
						UrlPath.getInstance().HTTP_RENTHOUSE_LIST, R.id.get_renthouse_list,
						handler, new TypeToken<KResponseResult<HouseItemOut>>() {
						}.getType());
				break;
			case 3:
                            /**
                             * 求购-列表
                             */
                            if(cId>0){
                                // Cleared as soon as it is added, so only the first buy-list
                                // request after setHouseCid is filtered by it.
                                params.put("cId", cId+"");
                                cId=0;
                            }
				httpPostUtils = new HttpNewUtils(context,
						params, 
						HttpMethod.POST,
						UrlPath.getInstance().HTTP_BUY_LIST, R.id.get_buy_list,
						handler, new TypeToken<KResponseResult<HouseItemOut>>() {
						}.getType());
				break;
			case 4:
				// 求租-列表
				httpPostUtils = new HttpNewUtils(context,
						params, 
						HttpMethod.POST,
						UrlPath.getInstance().HTTP_RENT_LIST, R.id.get_rent_list,
						handler, new TypeToken<KResponseResult<HouseItemOut>>() {
						}.getType());
				break;
			default:
				break;
			}
	    // isLoading decides whether the loading indicator is shown for this request.
	    httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	
	/**
	 * Sends a new status for one entry to the endpoint of the current trade type; the reply is a
	 * string result, and handleMessage reloads page 1 when its code is 0. villageName and
	 * roomFullName are always sent, as an empty string when StringUtil.isNull reports the value
	 * missing.
	 */
	public void setHouseStatus(String id, int houseStatus,AddHouseInfo data){
		Map<String, String> params = new HashMap<String, String>();
    	params.put("houseStatus", houseStatus+"");	
    	params.put("id", id);
    	if(!StringUtil.isNull(data.getVillageName())){
    		params.put("villageName", data.getVillageName());
    	}else{
    		params.put("villageName","");	
    	}
    	if(!StringUtil.isNull(data.getRoomFullName())){
    		params.put("roomFullName", data.getRoomFullName());
    	}else{
    		params.put("roomFullName", "");	
    	}
    	HttpNewUtils httpPostUtils = null;
		// Same tradeType to endpoint mapping as getList, so the change goes to the kind of list
		// the entry was loaded from.
		switch (tradeType) {
		case 1:
                    /**
                     * 租售-设置房源状态
                     */	
			httpPostUtils = new HttpNewUtils(
					context,
					params, 
					HttpMethod.POST,UrlPath.getInstance().HTTP_SALEHOUSE_SETHOUSESTATUS,
					R.id.set_salehouse_sethousestatus,
					handler, new TypeToken<KResponseResult<String>>() {
					}.getType());

			break;
		case 2:
                    /**
                     * 出租-设置房源状态
                     */
			httpPostUtils = new HttpNewUtils(
					context,
					params, 
					HttpMethod.POST,UrlPath.getInstance().HTTP_RENTHOUSE_SETHOUSESTATUS,
					R.id.set_renthouse_sethousestatus,
					handler, new TypeToken<KResponseResult<String>>() {
					}.getType());
			break;
		case 3:
                    /**
                     * 求购-设置房源状态
                     */
			httpPostUtils = new HttpNewUtils(
					context,
					params, 
					HttpMethod.POST,UrlPath.getInstance().HTTP_BUY_SETHOUSESTATUS,
					R.id.set_buy_sethousestatus,
					handler, new TypeToken<KResponseResult<String>>() {
					}.getType());
			break;
		case 4:
                    /**
                     * 求租-设置房源状态
                     */
			httpPostUtils = new HttpNewUtils(
					context,
					params, 
					HttpMethod.POST,UrlPath.getInstance().HTTP_RENT_SETHOUSESTATUS,
					R.id.set_rent_sethousestatus,
					handler, new TypeToken<KResponseResult<String>>() {
					}.getType());
			break;
		default:
			break;
		}
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}
}
