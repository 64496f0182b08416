/*
 * Lets the user filter a list of micro-store listings (new, sojourn, second-hand, rental or
 * village items) by typed text, and keeps a separate history of past queries for each type. A
 * static starter puts the full list into the MicroStoreSearchUtils singleton and passes the type
 * and two flags as intent extras. The activity then reads the extras, builds the history panel and
 * a result adapter for that type, and on every edit asks the singleton to filter its stored list.
 * That list is state shared between the caller and this screen. It is cleared when the screen is
 * destroyed, after the current query is saved.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_4;
import com.kakao.topbroker.control.main.adapter.HistoryAdapter;
import com.kakao.topbroker.control.main.adapter.RentHouseAdapter;
import com.kakao.topbroker.control.main.adapter.SecondHouseAdapter;
import com.kakao.topbroker.control.main.adapter.VillageAdapter;
import com.kakao.topbroker.control.main.utils.StringHistoryUtils;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSearchUtils;
import com.library.flowlayout.FlowLayoutManager;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;

import java.util.List;

/**
 * my小店 搜索界面: 搜索新房,二手房,租房,我的小区等...
 */

public class MicroStoreSearchActivity extends CBaseActivity{

    private LinearLayout parentLayout;

    private RelativeLayout headerLayout;
    private ImageView searchIcon;
    private EditText searchInput;
    private ImageView cleanIcon;
    private TextView cancelText; //取消按钮

    private RecyclerView resultList; //搜索结果

    private LinearLayout historyLayout;
    private TextView clearHistoryText; //清除历史记录
    private RecyclerView historyList; //搜索历史记录

    /**
     * The concrete type is chosen by createAdapter from houseType. It is null when houseType
     * matches none of the five types, and the result list then gets no adapter.
     */
    private CommonRecyclerviewAdapter resultAdapter; //搜索结果的Adapter
    private HistoryAdapter historyAdapter; //历史记录的Adapter
    private StringHistoryUtils historyUtils;

    /**
     * Holds a MicroStoreHouseType value read from the "type" extra. It picks the adapter, the
     * search method and the history key, and falls back to 0 when the extra is absent.
     */
    private int houseType; //房源类型
    private boolean selectMode; //是否为选择状态
    private boolean sendHouse; //是否可以发送房源

    /**
     * Every starter follows the same pattern. The list travels through the singleton rather than
     * the intent, so it must be set before startActivity, and it stays there until this screen's
     * onDestroy clears it.
     */
    public static void startWithSecondHouses(Activity activity,boolean selectMode,boolean sendHouse,List<SecondHouseItem> items){
        Intent intent=new Intent(activity,MicroStoreSearchActivity.class);
        intent.putExtra("isSelect",selectMode);
        intent.putExtra("isSendHouse",sendHouse);
        intent.putExtra("type", MicroStoreHouseType.SECOND.getValue());
        MicroStoreSearchUtils.getInstance().setSecondHouseItems(items);
        activity.startActivity(intent);
    }

    public static void startWithRentHouses(Activity activity,boolean selectMode,boolean sendHouse,List<RentHouseItem> items){
        Intent intent=new Intent(activity,MicroStoreSearchActivity.class);
        intent.putExtra("isSelect",selectMode);
        intent.putExtra("isSendHouse",sendHouse);
        intent.putExtra("type",MicroStoreHouseType.RENT.getValue());
        MicroStoreSearchUtils.getInstance().setRentHouseItems(items);
        activity.startActivity(intent);
    }

    public static void startWithNewHouses(Activity activity,boolean selectMode,boolean sendHouse,List<NewHouseItem> items){
        Intent intent=new Intent(activity,MicroStoreSearchActivity.class);
        intent.putExtra("isSelect",selectMode);
        intent.putExtra("isSendHouse",sendHouse);
        intent.putExtra("type",MicroStoreHouseType.NEW.getValue());
        MicroStoreSearchUtils.getInstance().setNewHouseItems(items);
        activity.startActivity(intent);
    }

    /**
     * Sojourn items share the NewHouseItem type but go into the singleton's secondary new-house
     * slot, so search reads them through searchSecondaryNewHouses.
     */
    public static void startWithSojournHouses(Activity activity,boolean selectMode,boolean sendHouse,List<NewHouseItem> items){
        Intent intent=new Intent(activity,MicroStoreSearchActivity.class);
        intent.putExtra("isSelect",selectMode);
        intent.putExtra("isSendHouse",sendHouse);
        intent.putExtra("type",MicroStoreHouseType.SOJOURN.getValue());
        MicroStoreSearchUtils.getInstance().setSecondaryNewHouseItems(items);
        activity.startActivity(intent);
    }

    public static void startWithVillages(Activity activity,boolean selectMode,boolean sendHouse,List<VillageItem> items){
        Intent intent=new Intent(activity,MicroStoreSearchActivity.class);
        intent.putExtra("isSelect",selectMode);
        intent.putExtra("isSendHouse",sendHouse);
        intent.putExtra("type",MicroStoreHouseType.VILLAGE.getValue());
        MicroStoreSearchUtils.getInstance().setVillageItems(items);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        if(getIntent()!=null) {
            // These keys must match the ones written by the starters. Missing extras give type 0
            // and both flags false.
            houseType=getIntent().getIntExtra("type", 0);
            selectMode=getIntent().getBooleanExtra("isSelect",false);
            sendHouse=getIntent().getBooleanExtra("isSendHouse",false);
        }

        setContentView(R.layout.act_my_micro_store_house_search);
    }

    @Override
    protected void initView() {
        parentLayout=(LinearLayout)findViewById(R.id.ll_parent);

        headerLayout=(RelativeLayout)findViewById(R.id.rl_header);
        cancelText=(TextView)findViewById(R.id.tv_cancel);
        RelativeLayout searchLayout=(RelativeLayout)findViewById(R.id.rl_search);
        searchIcon=(ImageView)findViewById(R.id.img_search);
        searchInput=(EditText)findViewById(R.id.edt_search);
        cleanIcon=(ImageView)findViewById(R.id.img_clean);

        resultList=(RecyclerView)findViewById(R.id.ry_result);

        historyLayout=(LinearLayout)findViewById(R.id.ll_history);
        clearHistoryText=(TextView)findViewById(R.id.tv_clear_history);
        historyList=(RecyclerView)findViewById(R.id.ry_history);

        StatusBarCompat.setStatusBarColor(this, R.color.sys_white, parentLayout);

        //历史记录的RecyclerView
        historyAdapter=new HistoryAdapter(this);
        // The flow layout wraps history entries across rows like tags.
        historyList.setLayoutManager(new FlowLayoutManager());
        new RecyclerBuild(historyList).bindAdapter(historyAdapter,true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int pos) {
                // Setting the text fires the TextWatcher, so tapping an entry runs that search at
                // once. The cursor is then moved to the end so the user can keep typing.
                searchInput.setText(historyAdapter.getItem(pos));
                searchInput.setSelection(searchInput.getText().length());
            }
        });

        // The key is the class's simple name plus the type value, so each house type keeps its own
        // history. For example, a type whose value is 3 uses the key MicroStoreSearchActivity3.
        historyUtils=new StringHistoryUtils(this.getClass().getSimpleName()+houseType);
        List<String> historyItems=historyUtils.loadHistory();
        // The panel is shown only when stored history has entries, and a null result is treated
        // like an empty one.
        if(historyItems==null||historyItems.size()==0){
            historyLayout.setVisibility(View.GONE);
        }else{
            historyAdapter.replaceAll(historyItems);
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initAdapter() {
        //搜索结果的RecyclerView
        resultAdapter =createAdapter();
        // An unmatched type skips binding, so the result list stays without an adapter.
        if(resultAdapter!=null){
            new RecyclerBuild(resultList).setLinearLayout(true).bindAdapter(resultAdapter,true);
        }
    }

    @Override
    protected void initListeners() {
        // All three clicks reach onClick below, which tells them apart by comparing view identity.
        cleanIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw length, so text made only of spaces shows it even
                // though no search runs.
                if(s.length()>0){
                    cleanIcon.setVisibility(View.VISIBLE);
                }else{
                    cleanIcon.setVisibility(View.GONE);
                }

                // The trimmed text decides between searching and showing history. Typing " oak "
                // searches "oak", while "   " clears the results as if the field were empty.
                String content=s.toString().trim();
                if(!TextUtils.isEmpty(content)){
                    search(content);
                    // Results take the place of history while a query is present.
                    historyLayout.setVisibility(View.GONE);
                }else{
                    resultAdapter.clear();
                    // History comes back only if it still has entries, so after the clear-history
                    // action the panel stays hidden for the rest of this screen's life.
                    if(historyAdapter.getItemCount()>0)
                        historyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The search left in the field goes into this type's history, which the next opening
        // shows; an empty field adds nothing.
        historyUtils.addHistory(searchInput.getText().toString().trim());
        // Emptying the singleton drops the list handed over by the starter, so a later search
        // screen needs a starter call to supply it again.
        MicroStoreSearchUtils.getInstance().clearAll();
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Base handling runs before the per-view branches.
        super.onClick(v);
        if(v==cleanIcon){
            // Clearing the text goes through the TextWatcher, which empties the results and shows
            // history again if there is any.
            searchInput.setText("");
        }else if(v==cancelText){
            // Finishing leads to onDestroy, where the query still in the field is saved to
            // history.
            finish();
        }else if(v==clearHistoryText){
            // Stored history, the adapter and the panel are all reset together, so the screen and
            // storage agree that nothing is left.
            historyUtils.clearHistory();
            historyAdapter.clear();
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建不同的Adapter
     */
    private CommonRecyclerviewAdapter createAdapter(){
        // New and sojourn types get the same building adapter with the same arguments, and only
        // the data source in search differs between them. Villages get no sendHouse flag.
        if(houseType== MicroStoreHouseType.NEW.getValue()){
            return new AllBuildItemAdapter_4(this,selectMode,sendHouse,true);
        }else if(houseType== MicroStoreHouseType.SOJOURN.getValue()){
            return new AllBuildItemAdapter_4(this,selectMode,sendHouse,true);
        }else if(houseType==MicroStoreHouseType.SECOND.getValue()){
            return new SecondHouseAdapter(this,selectMode,sendHouse);
        }else if(houseType==MicroStoreHouseType.RENT.getValue()){
            return new RentHouseAdapter(this,selectMode,sendHouse);
        }else if(houseType==MicroStoreHouseType.VILLAGE.getValue()){
            return new VillageAdapter(this,selectMode);
        }
        // Returning null here is what initAdapter checks before binding.
        return null;
    }

    /**
     * 搜索
     */
    private void search(String content){
        // These branches mirror createAdapter, so the filtered list always matches the adapter's
        // item type. A type matching none of them leaves the results unchanged.
        if(houseType== MicroStoreHouseType.NEW.getValue()){
            resultAdapter.replaceAll(MicroStoreSearchUtils.getInstance().searchNewHouses(content));
        }else if(houseType== MicroStoreHouseType.SOJOURN.getValue()){
            resultAdapter.replaceAll(MicroStoreSearchUtils.getInstance().searchSecondaryNewHouses(content));
        }else if(houseType==MicroStoreHouseType.SECOND.getValue()){
            resultAdapter.replaceAll(MicroStoreSearchUtils.getInstance().searchSecondHouses(content));
        }else if(houseType==MicroStoreHouseType.RENT.getValue()){
            resultAdapter.replaceAll(MicroStoreSearchUtils.getInstance().searchRentHouses(content));
        }else if(houseType==MicroStoreHouseType.VILLAGE.getValue()){
            resultAdapter.replaceAll(MicroStoreSearchUtils.getInstance().searchVillages(content));
        }
    }
}
