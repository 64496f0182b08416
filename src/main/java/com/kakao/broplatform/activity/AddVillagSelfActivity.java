/*
 * Form for adding a residential compound, with two modes chosen by the "showMore" extra. In
 * showMore mode the name is locked, the map picker is disabled, and commit simply returns the
 * building, unit and room as a VillageInfo. Otherwise the user picks an address through
 * MapHouseClubActivity (request 0x00C9), and commit posts the compound to the add-village endpoint
 * on a background thread. handleMessage then stores the returned code in suggestionData and
 * finishes with it as the result.
 */
package com.kakao.broplatform.activity;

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
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.SuggestionData;
import com.kakao.second.vo.VillageInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

public class AddVillagSelfActivity extends BaseNewActivity {
    private HeadBar headBar;
    private RelativeLayout choose;
    private LinearLayout add_village_more_info;
    private TextView add_village_address;
    private EditText villageName;
    private EditText add_village_building;
    private EditText add_village_unit;
    private EditText add_village_room;
    private Button commit;
    private boolean showMore;
    /**
     * Stays null until the map picker returns. Normal-mode commit refuses to send while it is
     * null.
     */
    private SuggestionData suggestionData = null;
    private ImageView add_village_address_arrow;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.item_index_body_village_add);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        choose = (RelativeLayout) findViewById(R.id.add_village_choose_map);
        add_village_more_info = (LinearLayout) findViewById(R.id.add_village_more_info);
        villageName = (EditText) findViewById(R.id.add_village_villageName);
        add_village_address = (TextView) findViewById(R.id.add_village_address);
        add_village_building = (EditText) findViewById(R.id.add_village_building);
        add_village_unit = (EditText) findViewById(R.id.add_village_unit);
        add_village_room = (EditText) findViewById(R.id.add_village_room);
        add_village_address_arrow = (ImageView) findViewById(R.id.add_village_address_arrow);
        commit = (Button) findViewById(R.id.add_village_commit);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.add_villagSelfactivity_title));
    }

    @Override
    protected void setListener() {
        choose.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The name and address extras prefill the form. The address is shown only when a name was
        // also passed.
        String name = getIntent().getStringExtra("villageName");
        String address = getIntent().getStringExtra("address");
        showMore = getIntent().getBooleanExtra("showMore", false);
        if (showMore) {
            add_village_more_info.setVisibility(View.VISIBLE);
            add_village_address_arrow.setVisibility(View.GONE);
            // In showMore mode the name cannot be edited and the address picker cannot be opened,
            // so only building, unit and room are entered.
            villageName.setFocusable(false);
            choose.setEnabled(false);
        } else {
            add_village_more_info.setVisibility(View.GONE);
        }
        if (name != null) {
            villageName.setText(name);
            villageName.setSelection(name.length());
            if (address != null) {
                add_village_address.setText(address);
            }
        }
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Only when handleResult accepts the reply and it is the add-village request does the
        // activity finish. Other messages are ignored.
        KResponseResult result = (KResponseResult) message.obj;
        if (handleResult(result)) {
            if (message.what == R.id.get_common_addvillageinfo) {
                // The server's code is stored on suggestionData, so the caller gets the compound
                // together with its new code.
                final String code = (String) result.getData();
                suggestionData.setCode(code);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("suggestionData", suggestionData);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0x00C9:
                        // The fresh object is immediately replaced by the extra. If the picker
                        // sent none, suggestionData becomes null and commit asks for the address
                        // again.
                        suggestionData = new SuggestionData();
                        suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                        if (suggestionData != null) {
                            add_village_address.setText(suggestionData.getAddress());
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_village_choose_map) {
            Intent intent = new Intent(this, MapHouseClubActivity.class);
            // 1002 is the value AddHouseFollowPositionActivity names TypeIntentArea (0x03EA), sent
            // under the same "MapType" key.
            intent.putExtra("MapType", 1002);
            if (!StringUtil.isNull(villageName.getText().toString())) {
                // The typed name is passed only when it is non-empty.
                intent.putExtra("villagename", villageName.getText().toString());
            }
            ActivityManager.getManager().goFoResult(this, intent, 0x00C9);
        } else if (id == R.id.add_village_commit) {
            if (StringUtil.isNull(villageName.getText().toString())) {
                ToastUtils.showMessage(context, "请填写小区名称", Toast.LENGTH_LONG);
            } else {
                // showMore commits locally with trimmed fields and makes no network request.
                if (showMore) {
                    VillageInfo info = new VillageInfo();
                    Intent in = new Intent();
                    Bundle bundle = new Bundle();
                    info.setBuilding(add_village_building.getText().toString().trim());
                    info.setUnit(add_village_unit.getText().toString().trim());
                    info.setRoom(add_village_room.getText().toString().trim());
                    bundle.putSerializable("villageinfo", info);
                    in.putExtras(bundle);
                    setResult(RESULT_OK, in);
                    finish();
                } else {
                    if (suggestionData != null) {
                        // The request is built off the UI thread. The reply comes back through
                        // handler with id get_common_addvillageinfo and is handled in
                        // handleMessage.
                        new Thread() {
                            public void run() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("CityName", suggestionData.getCity());
                                params.put("VillageCode", "");
                                // The key is taken from the name field at send time, so edits made
                                // after picking the address are included.
                                suggestionData.setKey(villageName.getText().toString());
                                params.put("VillageName", suggestionData.getKey());
                                params.put("AdminName", suggestionData.getDistrict());
                                params.put("BusinessName", "");
                                params.put("Address", suggestionData.getAddress());
                                // Coordinates are sent as their decimal string forms; VillageCode
                                // and BusinessName are sent empty.
                                params.put("Lat", "" + suggestionData.getLatitude());
                                params.put("Lng", "" + suggestionData.getLongitude());

                                HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                                        HttpRequest.HttpMethod.POST,
                                        UrlPath.getInstance().HTTP_GET_COMMON_AddVillageInfo, R.id.get_common_addvillageinfo, handler,
                                        new TypeToken<KResponseResult<String>>() {
                                        }
                                                .getType());
                                // Requests the loading indicator for this call.
                                httpPostUtils.setLoading(true);
                                HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
                                httpProxy.httpRequest();

                            }

                            ;
                        }.start();
                    } else {
                        // Normal mode needs an address from the map picker before anything is
                        // sent.
                        ToastUtils.showMessage(context, "请填写小区地址", Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
