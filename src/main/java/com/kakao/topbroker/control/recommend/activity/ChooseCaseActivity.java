/*
 * Lets the user pick one case for a building, filtered by province and city, and hands it back to
 * the calling activity. start() puts the building id and an optional preselected case into the
 * intent. initData then fetches the building's province/city tree in the background and, when a
 * case was preselected, shows its location and loads that city's cases. Tapping the city option
 * opens a picker fed by that tree, and each pick reloads the case list. Tapping a case returns it
 * as RESULT_OK under caseInfoKey.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.CaseCityBean;
import com.kakao.topbroker.bean.get.CaseInfoBean;
import com.kakao.topbroker.bean.get.CaseProvinceBean;
import com.kakao.topbroker.control.recommend.adapter.CaseInfoAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.provincepick.CityModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvincePickPopWinNoRecycle;
import com.dorvono.rxlibui.component.pickview.provincepick.utils.ProvinceInfoUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseCaseActivity extends CBaseActivity implements
        ProvincePickPopWinNoRecycle.OnAddressPickCompletedListener
{
    private OptionsView optionsView;
    private TextView caseLabelView;
    private RecyclerView caseListView;

    private CaseInfoAdapter caseInfoAdapter;
    /**
     * Public key under which the chosen case is returned in the result intent; the two private
     * keys below are only used between start() and initData.
     */
    public static String caseInfoKey = "case_info";
    private static String buildingIdKey = "building_id";
    private static String selectedCaseInfoKey = "selected_case_info";
    private int buildingId;

    /**
     * Defaults shown and passed to the picker until a preselected case or the option text supplies
     * real names.
     */
    private String provinceName = BaseLibConfig.getString(R.string.tb_other_region);
    private String cityName = BaseLibConfig.getString(R.string.tb_other);
    /**
     * Stays null until loadProvinces gets a non-empty answer; widgetClick opens no picker while it
     * is null.
     */
    private ArrayList<ProvinceModel> provinces;

    public static void start(Activity activity, int buildingId,
            CaseInfoBean caseInfoBean)
    {
        Intent activityIntent = new Intent(activity, ChooseCaseActivity.class);
        activityIntent.putExtra(buildingIdKey, buildingId);
        if (caseInfoBean != null)
        {
            activityIntent.putExtra(selectedCaseInfoKey, caseInfoBean);
        }

        // Request code 235 is what the caller's onActivityResult must match to receive the chosen
        // case.
        activity.startActivityForResult(activityIntent, 235);
    }


    @Override
    protected void loadContentView()
    {
        setContentView(R.layout.activity_choose_case);
    }


    @Override
    protected void initView()
    {
        optionsView = (OptionsView) getView(R.id.optv_choose_city);
        caseLabelView = (TextView) getView(R.id.tv_choose_case_label);
        caseListView = (RecyclerView) getView(R.id.rv_case_list);
    }


    @Override
    protected void initData()
    {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.choose_case));
        caseInfoAdapter = new CaseInfoAdapter(this);
        new RecyclerBuild(caseListView)
                .setLinearLayout(true)
                .bindAdapter(caseInfoAdapter, false)
                .setItemSpace(AbScreenUtil.dip2px(15.0F));

        // Falls back to 0 when the caller passed no building id.
        buildingId = getIntent().getIntExtra(buildingIdKey, 0);

        // Runs for every launch; the case list itself is only filled here when a preselected case
        // exists, otherwise it waits for a city pick.
        loadProvinces(buildingId);

        if (getIntent().hasExtra(selectedCaseInfoKey))
        {
            CaseInfoBean caseInfoBean = (CaseInfoBean) getIntent()
                    .getSerializableExtra(selectedCaseInfoKey);
            // nullToEmpty makes a null or empty name keep the resource default instead of showing
            // "null" in the option text.
            if (!AbStringUtils.nullToEmpty(caseInfoBean.getProvinceName()).equals(""))
                provinceName = caseInfoBean.getProvinceName();
            if (!AbStringUtils.nullToEmpty(caseInfoBean.getCityName()).equals(""))
                cityName = caseInfoBean.getCityName();
            // Written as "province/city" so that widgetClick can split it back into the two names.
            optionsView.getRightTv()
                    .setText(provinceName + "/" + cityName);
            loadCases(buildingId, caseInfoBean.getCityId());
        }
    }


    @Override
    protected void initListener()
    {
        optionsView.setRightTextLis(this);
        caseInfoAdapter.setOnAdapterItemListener(
                new MultiItemTypeRecyclerAdapter.OnAdapterClickListener()
                {
                    @Override
                    public void onItemClick(int i, ViewRecycleHolder viewRecycleHolder)
                    {
                        // The holder's adapter position indexes the adapter's data list to find
                        // the tapped case.
                        int position = viewRecycleHolder.getAdapterPosition();
                        Intent intent = new Intent();
                        intent.putExtra(caseInfoKey,(Serializable)caseInfoAdapter.getDatas().get(position));
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
    }


    @Override
    public void widgetClick(View v)
    {
        super.widgetClick(v);
        if (v == optionsView.getRightTvParent())
        {
            // These locals shadow the fields; the fields are only overwritten when the option text
            // holds at least two parts.
            String provinceName = null;
            String cityName = null;
            String strOption = "";
            strOption = optionsView.getRightTv().getText().toString();
            if (!TextUtils.isEmpty(strOption) && strOption.contains("/"))
            {
                // For text "P/C" the split gives ["P", "C"], so provinceName becomes "P" and
                // cityName "C"; any parts after the second are ignored.
                String[] strsOption = strOption.split("/");
                if (strsOption.length >= 2)
                {
                    provinceName = strsOption[0];
                    cityName = strsOption[1];
                    this.provinceName = provinceName;
                    this.cityName = cityName;
                }
            }
            // Before the province fetch succeeds the tap does nothing, because the picker needs
            // the tree.
            if (provinces != null)
            {
                ProvincePickPopWinNoRecycle addrP = new ProvincePickPopWinNoRecycle(
                        this, this.provinceName, this.cityName, provinces,
                        this);
                addrP.showPopWin(this);
            }
        }
    }


    @Override
    public void onAddressPicked(String id, String provinceName, String cityName, String disId)
    {
        // The displayed text is built by ProvinceInfoUtils from the picked province and disId,
        // looked up in the same province tree.
        String cityAllName = ProvinceInfoUtils.getAddressText(this,
                provinceName, disId, provinces);
        optionsView.getRightTv().setText(cityAllName);

        // The picked disId is used as the city id for the case query; a value that does not parse
        // to a positive number leaves the current list unchanged.
        if (AbStringUtils.toInt(disId) > 0)
        {
            loadCases(buildingId, AbStringUtils.toInt(disId));
        }
    }


    /**
     * Maps the server's province/city beans into picker models, turning numeric ids into strings
     * with String.valueOf.
     */
    private ArrayList<ProvinceModel> convertProvinces(List<CaseProvinceBean> source)
    {
        ArrayList<ProvinceModel> resultProvinces = new ArrayList<>();
        for (CaseProvinceBean p : source)
        {
            ProvinceModel temP = new ProvinceModel();
            temP.setId(String.valueOf(p.getProvinceId()));
            temP.setName(p.getProvinceName());
            ArrayList<CityModel> temCities = new ArrayList<>();
            // Provinces without cities never get setCities called, so their model keeps whatever
            // city list it starts with.
            if (AbPreconditions.isNotEmpty(p.getCitys()))
            {
                for (CaseCityBean c : p.getCitys())
                {
                    CityModel cityModel = new CityModel();
                    cityModel.setId(String.valueOf(c.getCityId()));
                    cityModel.setName(c.getCityName());
                    temCities.add(cityModel);
                }
                temP.setCities(temCities);
            }
            resultProvinces.add(temP);
        }
        return resultProvinces;
    }


    private void loadProvinces(int buildingId)
    {
        AbRxJavaUtils.subscribeOnMain(
                TestApi.getInstance().getCaseProvinceInfo(buildingId), bindLifecycle(),
                new NetSubscriber<List<CaseProvinceBean>>(netWorkLoading){
                    @Override
                    public void onSuccess(KKHttpResult<List<CaseProvinceBean>> result)
                    {
                        // An empty or missing answer leaves provinces as it was, so the picker
                        // stays unavailable.
                        if (AbPreconditions.isNotEmpty(result.getData()))
                        {
                            provinces = convertProvinces(result.getData());
                        }
                    }
                });
    }


    private void loadCases(int buildingId, Integer cityId)
    {
        AbRxJavaUtils.subscribeOnMain(
                TestApi.getInstance().getCaseInfoList(buildingId, cityId, 1, 10000), bindLifecycle(),
                new NetSubscriber<BaseNetListBean<CaseInfoBean>>(netWorkLoading){
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<CaseInfoBean>> result)
                    {
                        // An empty result clears the old items; the label's visibility remains.
                        // The label appears only once some cases have arrived.
                        if (AbPreconditions.isNotEmpty(result.getData().getItems()))
                        {
                            caseLabelView.setVisibility(View.VISIBLE);
                            caseInfoAdapter.replaceAll(result.getData().getItems());
                        }
                        else
                        {
                            caseInfoAdapter.clear();
                        }
                    }
                });
    }
}
