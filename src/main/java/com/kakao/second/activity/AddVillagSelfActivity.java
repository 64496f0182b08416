/*
 * Collects a village name and, depending on the showMore extra, either building, unit and room
 * numbers or a map-picked address, then returns the result to the caller. In showMore mode the
 * name and address come from the intent, and commit returns a VillageInfo holding the three
 * trimmed fields. Otherwise the address row opens a map screen whose SuggestionData result fills
 * in the address. Commit then posts the village to the server on a background thread, and
 * handleMessage stores the returned village code in suggestionData and finishes with it as the
 * result. A missing name, or a missing map result outside showMore mode, only shows a toast.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.StringUtil;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.SuggestionData;
import com.kakao.second.vo.VillageInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 添加小区窗口（需跳转地图页面）
 */
public class AddVillagSelfActivity extends BaseNewActivity {

	private HeadBar headBar;
	private RelativeLayout chooseMapLayout;
	private LinearLayout moreInfoLayout;
	private EditText villageNameEdit;
	private TextView addressText;
	private ImageView addressArrow;
	private EditText buildingEdit;
	private EditText unitEdit;
	private EditText roomEdit;
	private Button commitButton;

	/**
	 * Read once from the intent in processLogic; it decides which of the two commit paths runs.
	 */
	private boolean showMore;
	/**
	 * Stays null until the map screen returns a result, and commit outside showMore mode requires
	 * it.
	 */
	private SuggestionData suggestionData = null;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.item_index_body_village_add);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		chooseMapLayout = (RelativeLayout) findViewById(R.id.add_village_choose_map);
		moreInfoLayout = (LinearLayout) findViewById(R.id.add_village_more_info);
		villageNameEdit = (EditText) findViewById(R.id.add_village_villageName);
		addressText = (TextView) findViewById(R.id.add_village_address);
		buildingEdit = (EditText) findViewById(R.id.add_village_building);
		unitEdit = (EditText) findViewById(R.id.add_village_unit);
		roomEdit = (EditText) findViewById(R.id.add_village_room);
		addressArrow = (ImageView) findViewById(R.id.add_village_address_arrow);
		commitButton = (Button) findViewById(R.id.add_village_commit);
	}

	@Override
	protected void initData() {
		headBar.setTitleTvString(getString(R.string.add_villagSelfactivity_title));
	}

	@Override
	protected void setListener() {
		chooseMapLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		String villageName = getIntent().getStringExtra("villageName");
		String address = getIntent().getStringExtra("address");
		showMore = getIntent().getBooleanExtra("showMore", false);
		// In showMore mode the name cannot be focused and the map row is disabled, so only
		// building, unit and room can change.
		if (showMore) {
			moreInfoLayout.setVisibility(View.VISIBLE);
			addressArrow.setVisibility(View.GONE);
			villageNameEdit.setFocusable(false);
			chooseMapLayout.setEnabled(false);
		} else {
			moreInfoLayout.setVisibility(View.GONE);
		}
		// The address is shown only when a village name was also passed.
		if (villageName != null) {
			villageNameEdit.setText(villageName);
			villageNameEdit.setSelection(villageName.length());
			if (address != null) {
				addressText.setText(address);
			}
		}
	}

	@Override
	public void onReceive(BaseResponse response) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult result = (KResponseResult) msg.obj;
		// Messages are dispatched only when handleResult accepts the response. The method returns
		// false either way.
		if (handleResult(result)) {
			switch (msg.what) {
			case R.id.get_common_addvillageinfo:// 添加小区接口

				// The server returns the new village's code as a string, which is added to the
				// SuggestionData the caller receives.
				String villageCode = (String) result.getData();
				suggestionData.setCode(villageCode);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("suggestionData", suggestionData);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}

		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 201:
				suggestionData = new SuggestionData();
				suggestionData = ((SuggestionData) intent.getSerializableExtra("suggestionData"));
				// A result without the extra leaves suggestionData null, so commit will keep
				// asking for an address.
				if (suggestionData != null) {
					addressText.setText(suggestionData.getAddress());
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	@Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.add_village_choose_map:
                Intent intent = new Intent(this, MapHouseClubActivity.class);
                // The map screen's result comes back as request 201 in onActivityResult.
                intent.putExtra("MapType", 1002);
                if(!StringUtil.isEmpty(villageNameEdit.getText().toString())) {
                	intent.putExtra("villagename", villageNameEdit.getText().toString());
				}
                ActivityNavigator.getInstance().startActivityForResult(this, intent, 201);
                break;
            case R.id.add_village_commit:
            	// Checks run in order: the name first, then showMore mode, then whether a map
            	// result exists.
            	if (StringUtil.isEmpty(villageNameEdit.getText().toString())) {
					ToastUtil.show(context, "请填写小区名称", Toast.LENGTH_LONG);
				}else if (showMore) {
                	VillageInfo villageInfo = new VillageInfo();
                	Intent intent2 = new Intent();
                	Bundle bundle = new Bundle();
                	villageInfo.setBuilding(buildingEdit.getText().toString().trim());
                	villageInfo.setUnit(unitEdit.getText().toString().trim());
                	villageInfo.setRoom(roomEdit.getText().toString().trim());
                	bundle.putSerializable("villageinfo", villageInfo);
                	intent2.putExtras(bundle);
                	setResult(RESULT_OK, intent2);
                	finish();
				}else if (suggestionData != null) {
					// 调用添加小区接口
					new Thread() {
						@Override
						public void run() {
							Map<String, String> request = new HashMap<String, String>();
							request.put("CityName", suggestionData.getCity());
							request.put("VillageCode", "");
							// The typed name is stored as the key, so the SuggestionData later
							// returned to the caller carries the name the user entered.
							suggestionData.setKey(villageNameEdit.getText().toString());
							request.put("VillageName", suggestionData.getKey());
							request.put("AdminName", suggestionData.getDistrict());
							request.put("BusinessName", "");
							request.put("Address", suggestionData.getAddress());
							// Coordinates are sent as decimal strings built by concatenation; for
							// example, latitude 31.5 becomes "31.5".
							request.put("Lat", suggestionData.getLatitude()+"");
							request.put("Lng", suggestionData.getLongitude() +"");
							ApiRequest villageRequest = new ApiRequest(context, request, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().addVillageUrl ,
									R.id.get_common_addvillageinfo, handler, new TypeToken<KResponseResult<String>>(){}.getType());

							villageRequest.setShowProgress(true);
							com.kakao.second.request.HouseRequestTask task = new com.kakao.second.request.HouseRequestTask(villageRequest, request, context);
							task.execute();
						}
					}.start();
				}else {
                    ToastUtil.show(context, "请填写小区地址", Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
	}

}
