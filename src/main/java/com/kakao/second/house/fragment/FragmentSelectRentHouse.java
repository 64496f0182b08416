/*
 * Lets the user pick up to five of their own listings and send each one as a rent-house chat
 * message to the chat id passed in, then closes the activity. Listings load page by page through
 * loadHouses, which replaces or appends items and switches between the data layout and the empty
 * layout. Tapping an item flips its select flag and keeps selectedHouseIds and the counter text in
 * step. Confirm walks the loaded items in list order and sends each one whose id is selected.
 * Pull-down does not reload; it only ends the refresh animation.
 */
package com.kakao.second.house.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.bean.SecondHouseVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.SelectRentHouseListAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.bean.SecondHouseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择出租房源
 */
public class FragmentSelectRentHouse extends CBaseFragment implements IPullRefreshLister {

    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private SelectRentHouseListAdapter adapter;
    /**
     * Read from the arguments in onCreate. isSell(type) chooses the sell or rent list endpoint.
     */
    private int type;

    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private TextView selectNumView;
    private TextView tipsView;//小贴士
    private Button confirmButton;

    private RelativeLayout dataLayout;
    private LinearLayout emptyLayout;
    private Button emptyButton;

    /**
     * Comes from the "nimId" argument and is the recipient of every message sendHouse sends.
     */
    private String chatId;//nim聊天id

    // 点击重新加载第一页
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            emptyViewHelper.showLoading();
            loadHouses(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    };
    /**
     * Ids of the chosen houses, capped at five by the tap handler. It must match the isSelect
     * flags on the loaded items, because submitSelection sends by id.
     */
    private ArrayList<Integer> selectedHouseIds = new ArrayList<>();

    /**
     * Stores type and the chat id under the keys that onCreate reads back.
     */
    public static FragmentSelectRentHouse newInstance(int type,String nimId){
        Bundle bundle =new Bundle();
        FragmentSelectRentHouse fragment = new FragmentSelectRentHouse();
        bundle.putInt("type",type);
        bundle.putString("nimId",nimId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            type = arguments.getInt("type");
            chatId = arguments.getString("nimId");
        }
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        // Code 2 reloads the first page quietly and 40003 reloads it with the loading dialog.
        // Other codes are ignored.
        switch (baseResponse.getCode()){
            case 2:
                loadHouses(false, pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;
            case 40003:
                loadHouses(true, pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_rent_house;
    }

    @Override
    protected void bindViews(View contentView) {
        pullLayout = (KkPullLayout) findView(contentView, R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findView(contentView, R.id.xRecyclerView);
        selectNumView = (TextView) findView(contentView, R.id.tv_select_num);
        tipsView = (TextView) findView(contentView, R.id.tv_tips);
        confirmButton = (Button) findView(contentView, R.id.btn_confirm);
        confirmButton = (Button) findView(contentView, R.id.btn_confirm);
        dataLayout = (RelativeLayout) findView(contentView, R.id.rl_data);
        emptyButton = (Button) findView(contentView, R.id.btn_empty);

        emptyLayout = (LinearLayout) findView(contentView, R.id.ll_empty);
        adapter = new SelectRentHouseListAdapter(getActivity(),type,false);
        // No header is used here, so the holder position in the tap handler indexes the adapter
        // data directly. Items are spaced 50dp apart.
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true)
                .setItemSpace(AbScreenUtil.dp2px(50f), -1, -1);

        // Shows the starting selection count, which is normally 0 when the views are bound.
        selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedHouseIds.size()));

        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder viewHolder) {
                int position = viewHolder.getHolderPosition();
                SecondHouseListVO houseListVo = adapter.getDatas().get(position);
                // Deselecting clears the flag, removes the first matching id from selectedHouseIds
                // and redraws only that row.
                if (houseListVo.getSecondHouseVO().isSelect()) {//取消选择
                    adapter.getDatas().get(position).getSecondHouseVO().setSelect(false);
                    for (int j = 0; j < selectedHouseIds.size(); j++) {
                        if(selectedHouseIds.get(j) == adapter.getDatas().get(position).getSecondHouseVO().getHouseId()){
                            selectedHouseIds.remove(j);
                            break;
                        }
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    // Selecting only works while fewer than five are chosen. For example, with
                    // five chosen, tapping a sixth house shows a toast and changes nothing, while
                    // tapping a chosen one still deselects it.
                    if (selectedHouseIds.size() < 5) {///最多5套
                        adapter.getDatas().get(position).getSecondHouseVO().setSelect(true);
                        adapter.notifyItemChanged(position);
                        selectedHouseIds.add(adapter.getDatas().get(position).getSecondHouseVO().getHouseId());
                    } else {
                        AbToast.show(R.string.assistant_toast_most_house);
                    }
                }
                // Refreshes the counter after every tap, including a rejected one, where the value
                // stays the same.
                if(selectNumView!=null){
                    selectNumView.setText(String.format(getString(R.string.house_match_choose_num), selectedHouseIds.size()));
                }
            }

        });
        // Supplies the start page, next page and page size for every loadHouses call.
        pullRefreshHelper = new PullRefreshHelper(14,1, this);
        pullRefreshHelper.setPullLayout(pullLayout);
        tipsView.setText(R.string.tb_recommend_rent_house_max_count);
    }

    @Override
    protected void initData() {
        loadHouses(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    protected void setListener() {
        // Debounced clicks on both buttons arrive in onViewClicked.
        setDebounceClickListener(confirmButton,this);
        setDebounceClickListener(emptyButton,this);
    }

    @Override
    public void onLoadMore() {
        loadHouses(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    /**
     * Only ends the pull animation; pulling down does not reload the list.
     */
    @Override
    public void onRefresh() {
        pullLayout.refreshComplete();
    }

    /**
     * Confirm sends the selection. The empty-state button opens the rent publishing guide.
     */
    @Override
    protected void onViewClicked(View view) {
        super.onViewClicked(view);
        if (view.getId() == R.id.btn_confirm) {
            submitSelection();
        } else if (view.getId() == R.id.btn_empty) {
            RentHouseGuideActivity.start(getActivity());
        }
    }

    /**
     * With nothing selected it shows a toast and stays. Otherwise it sends in the order of the
     * loaded list, not the order of selection: with ids [12, 7] chosen and 7 listed first, 7 is
     * sent before 12. Only houses still in the adapter data are sent. The activity finishes even
     * if a send fails.
     */
    public void submitSelection(){
        if(selectedHouseIds.size()<1){
            AbToast.show(R.string.assistant_toast_no_house);
            return;
        }
        for(SecondHouseListVO houseListVo:adapter.getDatas()){
            if(selectedHouseIds.contains(houseListVo.getSecondHouseVO().getHouseId())){
                sendHouse(houseListVo.getSecondHouseVO());
            }
        }
        getActivity().finish();
    }

    /**
     * 发送选择房源给租客
     */
    public void sendHouse(SecondHouseVO secondHouseVO){
        // Builds the chat card from the house. The picture is the first URL, and only when there
        // is one. The unit joins the trimmed room, hall, kitchen, toilet and balcony names. The
        // floor is left empty.
        SecondHouseInfo info = new SecondHouseInfo();
        info.setHouseId(secondHouseVO.getHouseId());
        info.setHouseName(secondHouseVO.getVillageName());
        if(AbPreconditions.isNotEmpty(secondHouseVO.getPicUrl())) {
            info.setHousePicture(secondHouseVO.getPicUrl().get(0));
        }
        info.setHouseType(secondHouseVO.getRoomStyleName());//户型
        info.setHouseUnit(secondHouseVO.getRoomIdName().trim()+secondHouseVO.getHallName().trim()+ secondHouseVO.getKitchenName().trim()+ secondHouseVO.getToiletName().trim()+secondHouseVO.getBalconyName().trim());
        info.setHouseFloor("");//楼层与所在层
        info.setHouseDistrict(secondHouseVO.getDistrictName(),secondHouseVO.getPlate());//区域与板块
        // The tags are, in order, the formatted area, the room style and the unit string built
        // above.
        ArrayList<String> tags = new ArrayList<>();
        tags.add(CooperationUtils.formatArea(secondHouseVO.getBuildArea()));//面积
        tags.add(secondHouseVO.getRoomStyleName());
        tags.add(info.getHouseUnit());
        info.setHouseTags(tags);
        info.setHouseArea(CooperationUtils.formatArea(secondHouseVO.getBuildArea()));
        info.setRentPrice(CooperationUtils.formatPriceWithUnit(0,secondHouseVO.getPrice()));//出租价格单位
        info.setHouseInfoUrl(secondHouseVO.getUrl());//h5地址
        try {
            // Errors from sending are printed and swallowed, so the other selected houses are
            // still sent and submitSelection still finishes the activity.
            MessageSendHelper.sendRentHouseMessage(chatId,info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取我的微店房源列表
     */
    public void loadHouses(final boolean showDialog , final int pageIndex, int pageSize){
        // Same query as the user's own house list: QUERY_TYPE_LIST_MY for the current city, with
        // sortType 4 and the requested page.
        Map<String,Object> map = new HashMap<>();
        map.put("queryType",HouseUtils.QUERY_TYPE_LIST_MY);
        map.put("sortType",4);
        map.put("cityId", AbUserCenter.getCityId());
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        AbRxJavaUtils.subscribeWithTransformer(
                CooperationUtils.isSell(type)?SecondApiManager.getInstance().getSellHouseList(map):SecondApiManager.getInstance().getRentHouseList(map),
                bindUntilDestroy(), new NetSubscriber<BaseNetListBean<SecondHouseListVO>>(showDialog? netWorkLoading:null) {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<SecondHouseListVO>> t) {
                // Start-page results replace the adapter contents, and later pages from onLoadMore
                // are appended.
                if (pageIndex == pullRefreshHelper.getStartPage()){
                    adapter.replaceAll(t.getData().getItems());
                    pullRefreshHelper.onLoadSuccess(true,t.getData().getItems(), pullLayout);
                }else {
                    adapter.addAll(t.getData().getItems());
                    pullRefreshHelper.onLoadSuccess(false,t.getData().getItems(), pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pullRefreshHelper.onLoadError(e, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                if (AbPreconditions.isNotEmpty(adapter.getDatas())){
                    dataLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
