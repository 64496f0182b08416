/*
 * Lets the user pick building search filters for one city and then opens a result screen with
 * them. initData sends one GET request for the city's search conditions. handleMessage fills the
 * area list, the plate grid for the first area, and the type grid from that response, and keeps it
 * in resultRes. Item clicks toggle entries in three kid-keyed maps: area/plate, property type and
 * building type. mapType decides which of the two type maps the shared type grid edits and shows.
 * On confirm or search, each map is joined into a comma-separated kid string and sent with the
 * keyword, or a toast appears if everything is empty.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.AreaAdapter;
import com.kakao.topbroker.adapter.AreaBuildingAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.AreaList;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.vo.SearchCondition;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 所有楼盘搜索
 */
public class ActivityAllBuildingSearch extends BaseNewActivity
{
    private TextView area, type, building_type;// 区域 类别
    private EditText content_edit;

    private AreaAdapter areaAdapter;// 区域适配器
    private AreaBuildingAdapter areaBuildingAdapter;// 区域板块适配器
    private AreaBuildingAdapter typeBuildingAdapter;// 物业类型描述
    private List<BulidingItem> buildingSelected;
    /**
     * Each of the three maps is keyed by kid, and an entry being present means it is selected.
     * Clicks toggle entries, and the adapters read the same map instances to draw highlights.
     */
    private Map<String, AreaList> areCodeMap = new HashMap<String, AreaList>();// 区域代码
    private Map<String, AreaList> propertyCodeMap = new HashMap<String, AreaList>();// 物业类型代码
    private Map<String, AreaList> propertyBuildCodeMap = new HashMap<String, AreaList>();// 物业类型描述代码
    /**
     * Also decides which response list typeBuildingAdapter shows. The type and building_type tabs
     * switch it; the area tab leaves it as it is.
     */
    private int mapType = 0;// 0:物业类型，1：建筑类型.
    private GridView gridViewOther, gridViewType;
    private LinearLayout areaView;

    /**
     * Rebuilt from areCodeMap on each search click.
     */
    private String areakid = "";
    private ListView listView;
    /**
     * Backing list for the plate grid. Its first entry is always a synthetic "全部" item that
     * carries the chosen area's own kid, so picking it selects the whole area.
     */
    private List<AreaList> plateList = new ArrayList<AreaList>();

    private String cityId;

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.activity_building_search);
    }

    @Override
    protected void initView()
    {

        MobclickAgent.onEvent(context, "A_JX_LPSS");
        // City precedence: an explicitly selected city, else the logged-in user's city, else the
        // configured default city.
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf()))
        {
            if (PreferencesUtil.getInstance().getLoginTag())
                cityId = UserCache.getInstance().getUser().getF_CityKid();
            else
                cityId = PreferencesUtil.getInstance(context).getCityIdConf();

        } else
        {
            cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
        }

        // getExtras() is dereferenced directly, so the launching intent must carry extras. The
        // list is only forwarded, unchanged, to the select-result screen.
        buildingSelected = (List<BulidingItem>) getIntent().getExtras().getSerializable("buildingSelected");

        listView = (ListView) findViewById(R.id.listView);

        areaView = (LinearLayout) findViewById(R.id.area_ll);

        gridViewType = (GridView) findViewById(R.id.gridViewType);
        gridViewOther = (GridView) findViewById(R.id.gridViewOther);

        area = (TextView) findViewById(R.id.area);
        area.setOnClickListener(this);

        type = (TextView) findViewById(R.id.type);
        type.setOnClickListener(this);

        building_type = (TextView) findViewById(R.id.building_type);
        building_type.setOnClickListener(this);

        content_edit = (EditText) findViewById(R.id.content);

        {
            // The area tab starts highlighted as the active tab.
            area.setBackgroundColor(getResources().getColor(R.color.kk_white));

            areaAdapter = new AreaAdapter(this);
            listView.setAdapter(areaAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Selecting an area rebuilds plateList as "全部" plus that area's plates.
                    // areCodeMap is not cleared, so plates picked in other areas stay selected.
                    areaAdapter.setId(position);
                    areaAdapter.notifyDataSetChanged();
                    AreaList area = new AreaList();
                    area.setF_ParameterValue("全部");
                    area.setKid(areaAdapter.getItem(position).getKid());

                    plateList.clear();
                    plateList.add(area);
                    if (areaAdapter.getItem(position).getF_PlateList() != null)
                        plateList.addAll(areaAdapter.getItem(position).getF_PlateList());

                    areaBuildingAdapter.setList(plateList);
                    areaBuildingAdapter.notifyDataSetChanged();
                }
            });

            areaBuildingAdapter = new AreaBuildingAdapter(this);
            gridViewOther.setAdapter(areaBuildingAdapter);
            gridViewOther.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    AreaList areaList = areaBuildingAdapter.getItem(position);
                    // Position 0 is the "全部" entry. Picking it while its kid is absent wipes the
                    // whole map, including picks from other areas. Picking any plate first drops
                    // the "全部" kid. Example: {p1,p2} → tap 全部 (kid A) → {A}; then tap p3 → {p3}.
                    if (position == 0)
                    {
                        // 区域全选
                        if (!areCodeMap.containsKey(areaBuildingAdapter.getItem(0).getKid()))
                            areCodeMap.clear();
                    } else
                    {
                        // 取消默认全选
                        if (areCodeMap.containsKey(areaBuildingAdapter.getItem(0).getKid()))
                            areCodeMap.remove(areaBuildingAdapter.getItem(0).getKid());
                    }
                    // Plain toggle after the exclusivity step. Tapping 全部 again while A is
                    // selected skips the clear and removes A, leaving the map empty.
                    if (areCodeMap.get(areaList.getKid()) != null)
                        areCodeMap.remove(areaList.getKid());
                    else
                        areCodeMap.put(areaList.getKid(), areaList);
                    areaBuildingAdapter.setCodeMap(areCodeMap);
                    areaBuildingAdapter.notifyDataSetChanged();
                }
            });

            typeBuildingAdapter = new AreaBuildingAdapter(this);
            gridViewType.setAdapter(typeBuildingAdapter);
            gridViewType.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaList areaList = typeBuildingAdapter.getItem(position);
                    // Toggles the entry in the map that belongs to the visible tab, then points
                    // the adapter at that map so highlights match.
                    if (mapType == 0) {
                        if (propertyCodeMap.get(areaList.getKid()) != null)
                            propertyCodeMap.remove(areaList.getKid());
                        else
                            propertyCodeMap.put(areaList.getKid(), areaList);

                        typeBuildingAdapter.setCodeMap(propertyCodeMap);
                        
                    } else {
                        if (propertyBuildCodeMap.get(areaList.getKid()) != null)
                            propertyBuildCodeMap.remove(areaList.getKid());
                        else
                            propertyBuildCodeMap.put(areaList.getKid(), areaList);
                        typeBuildingAdapter.setCodeMap(propertyBuildCodeMap);
                    }

                    typeBuildingAdapter.notifyDataSetChanged();
                }
            });
        }

        RelativeLayout sure = (RelativeLayout) findViewById(R.id.bottom_view);
        sure.setOnClickListener(this);

        RelativeLayout serach = (RelativeLayout) findViewById(R.id.rl_search);
        serach.setOnClickListener(this);

        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        getBuliding();
    }

    /**
     * The response comes back on handler with what = R.id.tb_building_search_info and is parsed as
     * KResponseResult<SearchCondition>; handleMessage consumes it.
     */
    public void getBuliding()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CityKid", cityId);
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getBuildingSearchContent, R.id.tb_building_search_info, handler, new TypeToken<KResponseResult<SearchCondition>>()
        {
        }.getType());

        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    protected void setListener()
    {
    }

    @Override
    protected void processLogic()
    {
    }

    @Override
    public void onReceive(BaseResponse message)
    {
        switch (message.getCmd())
        {
            // A broadcast with command 204 closes this screen; every other command is ignored.
            case 204:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cached response, so tab switches can swap lists without another request. It stays null until
     * a successful reply arrives, and until then tab clicks keep whatever list the adapter already
     * has.
     */
    private SearchCondition resultRes;

    @Override
    public boolean handleMessage(android.os.Message msg)
    {
        switch (msg.what)
        {
            case R.id.tb_building_search_info:
                KResponseResult<SearchCondition> result = (KResponseResult<SearchCondition>) msg.obj;
                if (handleResult(result))
                {
                    // Filters are filled only when handleResult accepts the reply and its code is
                    // 0; otherwise the screen stays unfilled.
                    if (result.getCode() == 0)
                    {
                        resultRes = result.getData();
                        // 区域列表
                        if (resultRes.getF_AreaList() != null && resultRes.getF_AreaList().size() > 0)
                        {
                            // The area panel is shown only when at least one area exists. The
                            // first area's plates are preloaded the same way a tap on that area
                            // would build them.
                            areaView.setVisibility(View.VISIBLE);
                            areaAdapter.setList(resultRes.getF_AreaList());
                            areaAdapter.notifyDataSetChanged();

                            AreaList area = new AreaList();
                            area.setF_ParameterValue("全部");
                            area.setKid(resultRes.getF_AreaList().get(0).getKid());

                            plateList.clear();
                            plateList.add(area);
                            if (resultRes.getF_AreaList().get(0).getF_PlateList() != null && resultRes.getF_AreaList().get(0).getF_PlateList().size() > 0)
                                plateList.addAll(resultRes.getF_AreaList().get(0).getF_PlateList());
                            areaBuildingAdapter.setList(plateList);
                            areaBuildingAdapter.notifyDataSetChanged();
                            areaBuildingAdapter.setCodeMap(areCodeMap);
                        }

                        // 楼盘类型描述
                        typeBuildingAdapter.setList(mapType == 0 ? resultRes.getF_PropertyList() : resultRes.getF_BuildingTypeList());
                        typeBuildingAdapter.notifyDataSetChanged();
                        // The type grid gets the map for the tab that is current when the reply
                        // arrives, so selections made before then stay visible.
                        if (mapType == 0) {
                            // 默认类型
                            typeBuildingAdapter.setCodeMap(propertyCodeMap);
                        } else {
                            typeBuildingAdapter.setCodeMap(propertyBuildCodeMap);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Always returns false whatever the message.
        return false;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.bottom_view:
            case R.id.rl_search:
                // A non-empty "tag" extra chooses the select-result screen and passes
                // buildingSelected back through. Otherwise the plain result screen opens with
                // isSearch = 1 and an empty type.
                if (!com.kakao.broplatform.util.StringUtil.isNull(getIntent().getStringExtra("tag")))
                {
                    intent.setClass(this, ActivitySelectBuildsSearchResult.class);
                    intent.putExtra("buildingSelected", (Serializable) buildingSelected);
                } else
                {
                    intent.setClass(this, ActivityBuildingSearchResult.class);
                    intent.putExtra("isSearch", 1);
                    intent.putExtra("type", "");
                }
                intent.putExtra("cityid", cityId);
                String propertykid = "";
                String propertybuildkid = "";
                areakid = "";
                // Kids are joined with commas in HashMap iteration order, so their order is
                // unspecified. Example: {A, p3} gives "A,p3" or "p3,A". An empty map gives "".
                if (areCodeMap.size() > 0)
                {
                    boolean first = false;
                    Iterator<Map.Entry<String, AreaList>> iter = areCodeMap.entrySet().iterator();
                    while (iter.hasNext())
                    {
                        Map.Entry<String, AreaList> entry = iter.next();
                        String key = entry.getKey();
                        AreaList val = entry.getValue();
                        if (!first)
                        {
                            areakid += val.getKid();
                            first = true;
                        } else
                        {
                            areakid += "," + val.getKid();
                        }
                    }
                    intent.putExtra("areakids", areakid);
                } else
                {
                    intent.putExtra("areakids", "");
                }

                // Same joining as for areas, over the property-type selections.
                if (propertyCodeMap.size() > 0)
                {
                    boolean first = false;
                    Iterator<Map.Entry<String, AreaList>> iter = propertyCodeMap.entrySet().iterator();
                    while (iter.hasNext())
                    {
                        Map.Entry<String, AreaList> entry = iter.next();
                        String key = entry.getKey();
                        AreaList val = entry.getValue();
                        if (!first)
                        {
                            propertykid += val.getKid();
                            first = true;
                        } else
                        {
                            propertykid += "," + val.getKid();
                        }
                    }

                    intent.putExtra("property", propertykid);
                } else
                {
                    intent.putExtra("property", "");
                }

                // Same joining again, over the building-type selections.
                if (propertyBuildCodeMap.size() > 0)
                {
                    boolean first = false;
                    Iterator<Map.Entry<String, AreaList>> iter = propertyBuildCodeMap.entrySet().iterator();
                    while (iter.hasNext())
                    {
                        Map.Entry<String, AreaList> entry = iter.next();
                        String key = entry.getKey();
                        AreaList val = entry.getValue();
                        if (!first)
                        {
                            propertybuildkid += val.getKid();
                            first = true;
                        } else
                        {
                            propertybuildkid += "," + val.getKid();
                        }
                    }

                    intent.putExtra("propertybuild", propertybuildkid);
                } else
                {
                    intent.putExtra("propertybuild", "");
                }

                // Search only goes ahead if at least one filter or a non-blank keyword is present.
                // The check trims the keyword, but the keyword is sent untrimmed below. The break
                // skips startActivity.
                if (com.kakao.broplatform.util.StringUtil.isNull(areakid) && com.kakao.broplatform.util.StringUtil.isNull(propertykid) && com.kakao.broplatform.util.StringUtil.isNull(propertybuildkid) && com.kakao.broplatform.util.StringUtil.isNull(content_edit.getText().toString().trim()))
                {
                    ToastUtil.showMessage(context, "请选择需要搜索的内容");
                    break;
                }

                intent.putExtra("unpage", "0");
                intent.putExtra("key", content_edit.getText().toString() + "");
                startActivity(intent);
                break;
            // Shows the area panel and hides the type grid. mapType is left alone, so type
            // selections are kept.
            case R.id.area:
                area.setBackgroundColor(getResources().getColor(R.color.kk_white));
                type.setBackgroundColor(getResources().getColor(R.color.main_background_color));
                building_type.setBackgroundColor(getResources().getColor(R.color.main_background_color));

                areaView.setVisibility(View.VISIBLE);
                gridViewType.setVisibility(View.GONE);
                break;
            case R.id.type:
                // Switches the shared grid to property types. Building-type picks stay in their
                // own map and reappear when that tab is chosen again.
                mapType = 0;
                area.setBackgroundColor(getResources().getColor(R.color.main_background_color));
                type.setBackgroundColor(getResources().getColor(R.color.kk_white));
                building_type.setBackgroundColor(getResources().getColor(R.color.main_background_color));

                gridViewType.setVisibility(View.VISIBLE);
                areaView.setVisibility(View.GONE);

                if (resultRes != null)
                    typeBuildingAdapter.setList(resultRes.getF_PropertyList());

                typeBuildingAdapter.notifyDataSetChanged();
                typeBuildingAdapter.setCodeMap(propertyCodeMap);

                break;
            case R.id.building_type:
                // Same as the type tab, but for building types with propertyBuildCodeMap.
                mapType = 1;
                area.setBackgroundColor(getResources().getColor(R.color.main_background_color));
                type.setBackgroundColor(getResources().getColor(R.color.main_background_color));
                building_type.setBackgroundColor(getResources().getColor(R.color.kk_white));

                gridViewType.setVisibility(View.VISIBLE);
                areaView.setVisibility(View.GONE);

                if (resultRes != null)
                    typeBuildingAdapter.setList(resultRes.getF_BuildingTypeList());
                // 楼盘类型描述
                typeBuildingAdapter.notifyDataSetChanged();
                typeBuildingAdapter.setCodeMap(propertyBuildCodeMap);
                break;
            default:
                break;
        }
    }
}
