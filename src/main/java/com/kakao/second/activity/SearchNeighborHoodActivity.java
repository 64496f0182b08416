/*
 * Lets the user type a place keyword, queries the Baidu map suggestion search for it within the
 * account's current city, and lists the suggestions. Choosing a row that has coordinates packs its
 * city, district, key, uid and position into a SuggestionData, returns it as the activity result
 * and closes; a row without coordinates only shows a toast. The suggestions list is replaced by
 * the result listener and read by position in the row handler, and the adapter is given the same
 * list, so both match the rows on screen.
 */
package com.kakao.second.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.second.adapter.NeighborhoodAdapter;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 小区搜索*/
public class SearchNeighborHoodActivity extends BaseNewActivity
{
	/**
	 * 搜索框
	 */
	EditText keywordEdit;
	/**
	 * 搜索
	 */
	TextView searchText;

	/**
	 * Shows the suggestion rows and also receives the trimmed keyword from the result listener.
	 */
	NeighborhoodAdapter adapter;
	/** 加载列表 */
	ListView resultList;
	/** 暂无数据文字 */
	TextView noDataText;
	/** 百度地图搜索 */
	SuggestionSearch suggestionSearch;
	/**
	 * Replaced wholesale by each result, so adapter positions index into the latest list.
	 */
	private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
	/** 建议搜索结果监听 */
	OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener()
	{
		@Override
		public void onGetSuggestionResult(SuggestionResult res)
		{
			// A null result or a null list clears the rows and shows the no-data text.
			if (res == null || res.getAllSuggestions() == null)
			{
				suggestions.clear();
				adapter.replaceAll(suggestions);
				noDataText.setVisibility(View.VISIBLE);
				return;
			}
			else
			{
				noDataText.setVisibility(View.GONE);
				suggestions = res.getAllSuggestions();
				// The trimmed keyword is handed to the adapter together with the new rows.
				adapter.setKeyword(keywordEdit.getText().toString().trim());
				adapter.replaceAll(suggestions);
			}
		}
	};

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_search_neighborhood);

	}

	@Override
	protected void initView()
	{
		keywordEdit = (EditText) findViewById(R.id.edtText_search);
		searchText = (TextView) findViewById(R.id.txt_search);
		resultList = (ListView) findViewById(R.id.lViSearch);
		noDataText = (TextView) findViewById(R.id.tvNoData);
	}

	@Override
	protected void initData()
	{
		adapter = new NeighborhoodAdapter(context,handler);
		resultList.setAdapter(adapter);
		adapter.setItemActionListener(new AdapterListeners.ItemActionListener()
		{
			@Override
			public void onItemAction(int position,int actionId)
			{
				if (actionId == R.id.rvMain)
				{
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					SuggestionData suggestionData = new SuggestionData();
					suggestionData.setCity(suggestions.get(position).city);
					suggestionData.setDistrict(suggestions.get(position).district);
					suggestionData.setKey(suggestions.get(position).key);
					suggestionData.setUid(suggestions.get(position).uid);
					// Fields are copied before this check, but the result is only returned past
					// it; a row without a point shows a toast and the screen stays open.
					if(suggestions.get(position).pt == null)
					{
						ToastUtil.show(context, "搜索不到相应地点", Toast.LENGTH_LONG);
						return;
					}
					suggestionData.setLatitude(suggestions.get(position).pt.latitude);
					suggestionData.setLongitude(suggestions.get(position).pt.longitude);
					// The address field is filled with the district value, the same one given to
					// setDistrict.
					suggestionData.setAddress(suggestions.get(position).district);
					bundle.putSerializable("suggestionData",suggestionData);
					data.putExtras(bundle);
					setResult(RESULT_OK,data);
					finish();
				}
			}
		});
		// 初始化建议搜索模块
		suggestionSearch = SuggestionSearch.newInstance();
		// 设置建议搜索的结果监听
		suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
		//弹出键盘
		final Timer timer = new Timer();
		// Asks once for the soft keyboard on the search box 998 ms after initData, then cancels
		// the timer so its thread ends; the call runs on the timer's thread.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				InputMethodManager inputManager = (InputMethodManager) keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(keywordEdit, 0);
				timer.cancel();
			}
		}, 998);
	}

	@Override
	protected void setListener()
	{
		findViewById(R.id.rvBackSearch).setOnClickListener(this);
		findViewById(R.id.txt_search).setOnClickListener(this);
	}

	@Override
	protected void processLogic()
	{

	}
	@Override
	@Instrumented
	public void onClick(final View view)
	{
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if(id ==  R.id.txt_search)
        {
            //收回键盘
            KeyboardUtil.hideSoftInput(SearchNeighborHoodActivity.this);
            // Hides the keyboard, then requests suggestions for the trimmed keyword limited to the
            // current account's city name; results arrive in suggestionListener.
            suggestionSearch
                    .requestSuggestion((new SuggestionSearchOption()).keyword(keywordEdit.getText().toString().trim())
                            .city(AccountManager.getInstance().getCityInfo().getF_CityName()));
        }
        else if(id ==  R.id.rvBackSearch)
        {
            finish();
        }
	}

	@Override
	public void onReceive(BaseResponse response)
	{

	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}

	@Override
	public void onDestroy()
	{
		//销毁地点搜索
		suggestionSearch.destroy();
		// The search object is released before the base teardown; it is created in initData, so
		// this relies on initData having run.
		super.onDestroy();
	}
}
