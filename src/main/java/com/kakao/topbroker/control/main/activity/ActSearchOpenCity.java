/*
 * Lets the user pick a city from a list passed in by the caller, filtering it locally as they type
 * and returning the chosen city's name and id as the result. The list arrives in the
 * "externaldata" extra, is adjusted once in initViews, and every text change re-filters it into
 * the adapter. The caller starts this screen with request code 130 and reads city_id and city_name
 * from the result.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.control.activity.SearchActivity;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.kakao.topbroker.bean.app.PingYinCityVo;
import com.kakao.topbroker.control.main.adapter.SelectCityAdapter;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 开通城市搜索
 */
public class ActSearchOpenCity extends SearchActivity {


    /**
     * The full city list from the intent; each filter runs over this list and the adapter only
     * ever gets filtered copies.
     */
    private ArrayList<PingYinCityVo> cities;

    public static void start(Activity context, ArrayList<PingYinCityVo> cities) {
        Intent intent = new Intent(context, ActSearchOpenCity.class);
        intent.putExtra("externaldata", cities);
        context.startActivityForResult(intent, 130);
    }

    @Override
    protected void initViews() {
        super.initViews();
        cities = (ArrayList<PingYinCityVo>) getIntent().getExtras().get("externaldata");
        if(AbPreconditions.isNotEmpty(cities)) {
            // 海口显示为海南省
            for (PingYinCityVo vo : cities) {
                if (vo.getCityName().contains("海口")) {
                    vo.setCityName("海南省");
                }
            }
        }
        fl_search.setVisibility(View.INVISIBLE);
        ((SelectCityAdapter)adapter).setHeadCount(headerAdapter.getHeaderCount());
        headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                if (AbPreconditions.isElementIndex(position, ActSearchOpenCity.this.adapter.getDatas().size())) {
                    PingYinCityVo openCityBean = ((SelectCityAdapter) ActSearchOpenCity.this.adapter).getDatas().get(position);
                    // The nickname is preferred and the name is used only when the nickname is
                    // empty; the id is turned into a string for the result.
                    finishWithCity(TextUtils.isEmpty(openCityBean.getCityNickName()) ? openCityBean.getCityName() : openCityBean.getCityNickName(), "" + openCityBean.getCityId());
                }
            }
        });
    }

    public void finishWithCity(String cityName,String  cityId){
        Intent intent = new Intent();
        intent.putExtra("city_id", ""+cityId);
        intent.putExtra("city_name",cityName);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        return new SelectCityAdapter(this);
    }

    @Override
    protected void bindInputListener() {
        super.bindInputListener();
        AbRxJavaUtils.subscribeTextChanges(edt_search, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent onTextChangeEvent) {
                String theText = onTextChangeEvent.text().toString();
                // Blank or whitespace-only input returns early, so the last filtered list stays on
                // screen.
                if (AbStringUtils.isEmpty((CharSequence) theText.trim())) {
                    return;
                }
                String searchText = theText.trim();
                // Text that AbStringUtils.isLetters accepts is matched as a pinyin prefix, so "sh"
                // keeps cities whose pinyin starts with "sh"; any other text, such as Chinese
                // characters, is matched against the city name.
                if (AbStringUtils.isLetters(searchText)) {
                    adapter.replaceAll(filterByPinyin(searchText, cities));
                } else {
                    adapter.replaceAll(filterByName(searchText, cities));
                }
                // The filtered list is rebound to the header adapter and the empty state is
                // updated from the new data.
                recyclerBuild.bindAdapter(headerAdapter, false);
                emptyViewHelper.showResult(adapter.getDatas(), null, null);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void onSearchSubmitted(String value) {

    }

    /**
     * The list is local and unpaged, so loading more does nothing.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public int getHistoryType() {
        return 3;
    }

    /**
     * Keeps cities whose name contains the text anywhere, in the original order, with a
     * case-sensitive match.
     */
    private List filterByName(String searchText, List<PingYinCityVo> c) {
        List<PingYinCityVo> dataList = new ArrayList<>();
        for (int i = 0; i < c.size(); i++) {
            if (c.get(i).getCityName().contains(searchText)) {
                dataList.add(c.get(i));
            }
        }
        return dataList;
    }

    /**
     * Keeps cities whose pinyin starts with the text, ignoring case, in the original order.
     */
    private List filterByPinyin(String searchText, List<PingYinCityVo> c) {
        // Both sides are lowercased: the stored pinyin comes in capitals from the pinyin library.
        searchText = searchText.toLowerCase();
        List<PingYinCityVo> dataList = new ArrayList<>();
        for (int i = 0; i < c.size(); i++) {
            PingYinCityVo city = c.get(i);
            if (city.getPingYin().toLowerCase().startsWith(searchText)) {
                dataList.add(c.get(i));
            }
        }
        return dataList;
    }
}
