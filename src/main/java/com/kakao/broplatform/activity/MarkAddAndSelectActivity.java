/*
 * Lets the user pick labels from a grid and returns the names and ids of the chosen labels to the
 * caller. The intent supplies the title, single or multi choice, label, trade and property types,
 * and the already selected names. processLogic calls getList, which posts a query. The reply comes
 * back through the handler to handleMessage. There the server list is merged with labels stored
 * locally through MarkDao, and the preselected names are marked. Grid clicks toggle the shared
 * marklist, and a new label can be saved locally and added. The right header button joins the
 * selected entries into the activity result.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.MarkSelectAdapter;
import com.kakao.broplatform.dao.MarkDao;
import com.kakao.broplatform.dao.MarkDean;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MarkAddAndSelectActivity extends BaseNewActivity {

	HeadBar headBar;
	GridView gridView;
	EditText edtText_add_mark;
	TextView tv_add_mark;
	RelativeLayout rv_add;

	// 是否单选
	private boolean isSingle = true;
	// 本地和服务器获取的标签集合
	private List<MarkDean> marklist = new ArrayList<>();
	MarkSelectAdapter markSelectAdapter;
	String selectedStr;

	int tradeType;
	int propertyType;
	int labelType;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mark_add_select);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		gridView = (GridView) findViewById(R.id.gridView);
		edtText_add_mark = (EditText) findViewById(R.id.edtText_add_mark);
		tv_add_mark = (TextView) findViewById(R.id.tv_add_mark);
		rv_add = (RelativeLayout) findViewById(R.id.rv_add);
	}

	@Override
	protected void initData() {
		// Missing extras give single choice and -1 for each type; a missing selectedStr becomes ""
		// so it matches no label name.
		isSingle = getIntent().getBooleanExtra("isSingle", true);
		headBar.setTitleTvString(getIntent().getStringExtra("title"));
		labelType = getIntent().getIntExtra("labelType", -1);
		selectedStr = getIntent().getStringExtra("selectedStr");
		if (StringUtil.isNull(selectedStr)) {
			selectedStr = "";
		}
		// For labelType 2 the row for adding a label is hidden, so only existing labels can be
		// chosen.
		if (labelType == 2) {
			rv_add.setVisibility(View.GONE);
		} else {
			rv_add.setVisibility(View.VISIBLE);
		}
		this.tradeType = getIntent().getIntExtra("tradeType", -1);
		this.propertyType = getIntent().getIntExtra("propertyType", -1);
		headBar.setRightBtnTwo(true);
		headBar.setRightBtnTwoString("完成");
		markSelectAdapter = new MarkSelectAdapter(context, handler);
		gridView.setAdapter(markSelectAdapter);
		markSelectAdapter
				.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
					@Override
					public void onClickCallBack(int positionNew, int viewId) {
						// The clicked item flips its state, and in single mode every other item is
						// cleared. For example, clicking a selected item in single mode leaves
						// nothing selected, while in multi mode other selections stay.
						if (viewId == R.id.rvMain) {
							for (int i = 0; i < marklist.size(); i++) {
								if (i == positionNew) {
									if (marklist.get(i).isSelected()) {
										marklist.get(i).setIsSelected(false);
									} else {
										marklist.get(i).setIsSelected(true);
									}
								} else {
									if (isSingle) {
										marklist.get(i).setIsSelected(false);
									}
								}
							}
							markSelectAdapter.notifyDataSetChanged();
						}
					}
				});
		edtText_add_mark.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The add button only shows while the trimmed input is non-empty, so an empty or
				// blank name cannot be added through it.
				if (edtText_add_mark.getText().toString().trim().length() > 0) {
					tv_add_mark.setVisibility(View.VISIBLE);
				} else {
					tv_add_mark.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		tv_add_mark.setOnClickListener(this);
		headBar.setBtnTwoAction(this);
	}

	@Override
	protected void processLogic() {
		getList();
	}

	@Override
	public void onReceive(BaseResponse message) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message message) {
		KResponseResult result = (KResponseResult) message.obj;
		// Only a result that passes handleResult is applied; otherwise the grid keeps its current
		// list.
		if (handleResult(result)) {
			// 获得标签列表
			if (message.what == R.id.get_labelhouse_query) {
				// marklist is replaced by the server list, and the local labels for the same three
				// types are appended after it. Any earlier contents, including labels added on
				// this screen, are dropped.
				marklist = (ArrayList<MarkDean>) result.getData();
				marklist.addAll(MarkDao.getMarkList(labelType, tradeType,
						propertyType));
				for (int i = 0; i < marklist.size(); i++) {
					// In single mode the whole selectedStr must equal a name. In multi mode it is
					// split on commas, so "A,B" marks both A and B. Every label carrying a
					// matching name is marked, duplicates included.
					if (isSingle) {
						if (selectedStr
								.equals(marklist.get(i).getLabelName())) {
							marklist.get(i).setIsSelected(true);
						}
					} else {
						String[] tempStrs = selectedStr.split(",");
						for (int j = 0; j < tempStrs.length; j++) {
							if (tempStrs[j].equals(marklist.get(i)
									.getLabelName())) {
								marklist.get(i).setIsSelected(true);
							}
						}
					}
				}
				markSelectAdapter.clearTo(marklist);
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tbRightBtnTwo) {
			// Ids and names are appended in the same order, each followed by a comma. For example,
			// selected labels with ids 3 and 7 named A and B give "3,7," and "A,B,".
			StringBuilder strBud = new StringBuilder();
			StringBuilder strIdsBud = new StringBuilder();
			for (int i = 0; i < marklist.size(); i++) {
				if (marklist.get(i).isSelected()) {
					strIdsBud.append(marklist.get(i).getId() + ",");
					strBud.append(marklist.get(i).getLabelName() + ",");
				}
			}
			String markStr = "";
			String markStrId = "";
			// The trailing comma is cut from both strings, so the example returns "A,B" and "3,7".
			// Only the name builder is checked because both builders grow together. With nothing
			// selected both extras are "".
			if (strBud.toString().length() > 0) {
				markStr = strBud.toString().substring(0,
						strBud.toString().length() - 1);
				markStrId = strIdsBud.toString().substring(0,
						strIdsBud.toString().length() - 1);
			}
			Intent intent = new Intent();
			intent.putExtra("markStr", markStr);
			intent.putExtra("markStrId", markStrId);
			setResult(RESULT_OK, intent);
			finish();
		} else if (viewId == R.id.tv_add_mark) {
			// A name equal to an existing label, ignoring case and surrounding spaces, is rejected
			// with a toast and nothing is saved.
			for (MarkDean markDean : marklist) {
				if (markDean.getLabelName().equalsIgnoreCase(
						edtText_add_mark.getText().toString().trim())) {
					ToastUtils.showMessage(context, "已存在相同标签",
							Toast.LENGTH_LONG);
					return;
				}
			}
			doAddMarkLocal();
		} else if (viewId == R.id.rvBack) {
			finish();
		}
	}

	/**
	 * Saves the typed label through MarkDao for the current user and the current types, then
	 * appends it selected. In single mode every other label is cleared first.
	 */
	private void doAddMarkLocal() {
		MarkDean markDean = new MarkDean();
		markDean.setTradeType(tradeType);
		markDean.setLabelType(labelType);
		markDean.setPropertyType(propertyType);
		markDean.setIsSelected(false);
		markDean.setLabelName(edtText_add_mark.getText().toString().trim());
		markDean.setKid(UserCache.getInstance().getUser().getKid());
		MarkDao.updateAndSave(markDean);
		for (int i = 0; i < marklist.size(); i++) {
			if (isSingle) {
				marklist.get(i).setIsSelected(false);
			}
		}
		markDean.setIsSelected(true);
		marklist.add(markDean);
		markSelectAdapter.clearTo(marklist);
	}

	private HttpHandler<String> httpHandler;

	/**
	 * Posts the three types and the user's broker id. The reply reaches handleMessage with what
	 * set to get_labelhouse_query and is parsed as a list of MarkDean. Loading display and caching
	 * are enabled before HttpProxy sends the request.
	 */
	private void getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("labelType", labelType + "");
		params.put("tradeType", tradeType + "");
		params.put("propertyType", propertyType + "");
		params.put("brokerId", UserCache.getInstance().getUser()
				.getBrokerClubId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance()
						.HTTP_LABELHOUSE_QUERY, R.id.get_labelhouse_query,
				handler, new TypeToken<KResponseResult<List<MarkDean>>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		httpPostUtils.setCache(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

}
