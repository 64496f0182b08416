/*
 * Shows two paged lists of transfer records, transfers in and transfers out, in a list with sticky
 * section headers, and switches between them with a radio group. The flag field records which list
 * is active: 1 for in, 2 for out. Tab changes and filter picks call initVar and then send a POST
 * through HttpProxy. Each response comes back to handleMessage under its message id, which sets
 * the matching adapter, rebuilds its sections and shows or hides the empty-state layout. Scrolling
 * to the last item asks for the next page while hasMoreData holds, and reaching the first item
 * reloads page 1. A header popup sets a status code for the in list, sent as transferStatus.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.adapter.FilterPopAdapter;
import com.kakao.finance.adapter.TransferIncomeAdapter;
import com.kakao.finance.adapter.TransferOutAdapter;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.SystemUtil;
import com.kakao.finance.util.ToastUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.HeadBar;
import com.kakao.finance.view.stickylistview.StickyListHeadersListView;
import com.kakao.finance.view.stickylistview.WrapperViewList;
import com.kakao.finance.vo.TransferIncomeListInfo;
import com.kakao.finance.vo.TransferOutListInfo;
import com.kakao.finance.vo.WrapList;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class InAndOutActivity extends BaseNewActivity implements AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnFirstItemVisibleListener, StickyListHeadersListView.OnLastItemVisibleListener,
        RadioGroup.OnCheckedChangeListener {

    private final int REQUEST_IN_LIST = 1;
    private final int REQUEST_OUT_LIST = 2;
    private FilterPopAdapter popAdapter;
    private Button headButton;
    private Resources res;
    private Drawable arrowUp;
    private Drawable arrowDown;
    private PopupWindow popupWindow;
    private View mPopupWindowView;
    /**
     * Holds the popup's four labels; it must exist before iniPopWindow fills it.
     */
    private ArrayList<String> filterList;
    private ListView popListview;
    private TransferIncomeAdapter mIncomeAdapter;
    private StickyListHeadersListView mStickyList;
    private RelativeLayout rl_nodata;
    private RadioGroup fm_switch_rg;
    private List<String> datas = new ArrayList<>();
    /**
     * Sent as pageSize and compared with each response's record count to decide hasMoreData;
     * getRealData adds 40 to it.
     */
    private int size = 40;
    private final int SIZE_PAGE = 40;// 每页显示的记录数
    private List<TransferIncomeListInfo> inTransferList = new ArrayList<>();
    private List<TransferOutListInfo> outTransferList = new ArrayList<>();
    private int pageNum = 1;// 当前页的页号
    /**
     * True when the last response came back with a full page of records.
     */
    private boolean hasMoreData = true;
    /**
     * Chooses both the request that scrolling sends and the item type onItemClick reads from its
     * adapter.
     */
    private int flag = 1;
    private TransferOutAdapter mOutAdapter;
    private RadioButton rb_out;
    private RadioButton rb_in;
    /**
     * Sent as transferStatus for the in list: 0 means all, and popup positions 0 to 2 map to 1 to
     * 3.
     */
    private int transferInType = 0;
    private WrapperViewList mList;
    private View loadmoreHead;
    private View loadmoreFoot;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_in_and_out);
    }

    @Override
    protected void initView() {
        /**
         * 加载空布局
         */
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        rl_nodata.setVisibility(View.GONE);

        // Must come before iniPopWindow below, which adds the labels to this list.
        filterList = new ArrayList<>();
        String[] countries = getResources().getStringArray(R.array.countries);
        datas = Arrays.asList(countries);
        loadmoreHead = View.inflate(getApplicationContext(), R.layout.view_loadmore, null);
        loadmoreFoot = View.inflate(getApplicationContext(), R.layout.view_loadmore, null);

        rb_out = (RadioButton) findViewById(R.id.rb_out);
        rb_in = (RadioButton) findViewById(R.id.rb_in);
        // These colours match the state that onCheckedChanged sets for the in tab, which initData
        // loads first.
        rb_out.setTextColor(Color.parseColor("#00abfe"));
        rb_in.setTextColor(Color.WHITE);
        fm_switch_rg = (RadioGroup) findViewById(R.id.fm_switch_rg);
        headBar = (HeadBar) findViewById(R.id.title_head);
        headBar.setTitleTvString(getString(R.string.pl_inandout_detail));
        iniPopWindow();
        headBar.setOtherBtnBg(getString(R.string.prize_all), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
                headButton.setCompoundDrawables(null, null, arrowUp, null);
            }
        });
        // headButton is assigned only after its click listener is registered, which works because
        // the listener reads it only when clicked.
        headButton = headBar.getBtnOther();
        headButton.setTextColor(Color.parseColor("#00abfe"));
        res = getResources();
        arrowDown = res.getDrawable(R.drawable.fmainview_arrow_down);
        arrowUp = res.getDrawable(R.drawable.fmainview_arrow);
        // setCompoundDrawables draws a drawable using the bounds it already has, so without these
        // bounds the arrows would have zero size.
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        headButton.setCompoundDrawables(null, null, arrowDown, null);
        headBar.getBtnBack().setOnClickListener(this);
        mOutAdapter = new TransferOutAdapter(context, handler);
        mIncomeAdapter = new TransferIncomeAdapter(context, handler);
        mStickyList = (StickyListHeadersListView) findViewById(R.id.list);
        /**
         * 把底部和头部添加进去
         */
        mStickyList.addFooterView(loadmoreFoot);
        mStickyList.addHeaderView(loadmoreHead);
        // The loading indicators stay hidden until a scroll to either end shows them;
        // handleMessage hides them again.
        loadmoreHead.findViewById(R.id.ll_loadmore).setVisibility(View.GONE);
        loadmoreFoot.findViewById(R.id.ll_loadmore).setVisibility(View.GONE);
        mStickyList.setAreHeadersSticky(true);
    }

    @Override
    protected void initData() {
        // The first load is the in list with status 0, page 1.
        getTradeInList();
        FActivityManager.getManager().addActivity(this);
    }

    /**
     * Puts paging back at page 1 and empties both record lists and both adapters, so a new query
     * never mixes with old rows.
     */
    public void initVar() {
        pageNum = 1;
        hasMoreData = true;
        inTransferList.clear();
        outTransferList.clear();
        mIncomeAdapter.clear();
        mOutAdapter.clear();
    }

    @Override
    protected void setListener() {
        mStickyList.setOnItemClickListener(this);
        mStickyList.setOnLastItemVisibleListener(this);
        mStickyList.setOnFirstItemVisibleListener(this);
        fm_switch_rg.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Both indicators are hidden on every response, whatever its id or result code.
        loadmoreHead.findViewById(R.id.ll_loadmore).setVisibility(View.GONE);
        loadmoreFoot.findViewById(R.id.ll_loadmore).setVisibility(View.GONE);
        // Only onFirstItemVisible sets isFirstRefresh, so a reload of page 1 replaces the adapter
        // rows instead of adding to them.
        if (isFirstRefresh) {
            mIncomeAdapter.clear();
            mOutAdapter.clear();
        }
        if (msg.what == R.id.get_transfer_list) {
            // The adapter is set again on each response, which keeps the list's adapter matched to
            // the response type.
            mStickyList.setAdapter(mIncomeAdapter);
            // The list is cleared on each response, so it holds only the records from this
            // response.
            inTransferList.clear();
            @SuppressWarnings("unchecked")
            KResponseResult<WrapList<TransferIncomeListInfo>> transferResult = (KResponseResult<WrapList<TransferIncomeListInfo>>) msg
                    .obj;
            if (transferResult.getCode() == 0) {
                WrapList<TransferIncomeListInfo> records = transferResult.getData();
                List<TransferIncomeListInfo> transferInfoList = records.getRecords();
                // Worked example: with size 40, a response of 40 records sets hasMoreData to true
                // and the next scroll to the end requests the next page. A response of 25 sets it
                // to false, so onLastItemVisible shows a toast instead.
                if (transferInfoList.size() == size) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                if (!transferInfoList.isEmpty()) {
                    inTransferList.addAll(transferInfoList);
                    mIncomeAdapter.refreshSections(inTransferList);
                }
                // The empty layout appears only when page 1 returns nothing; an empty later page
                // leaves the list visible.
                if ((inTransferList.size() == 0) && (pageNum == 1)) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    mStickyList.setVisibility(View.GONE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    mStickyList.setVisibility(View.VISIBLE);
                }
                mIncomeAdapter.appendToList(inTransferList);

            }
        } else if (msg.what == R.id.get_transfer_out_list) {
            mStickyList.setAdapter(mOutAdapter);
            outTransferList.clear();
            @SuppressWarnings("unchecked")
            KResponseResult<WrapList<TransferOutListInfo>> transferOut = (KResponseResult<WrapList<TransferOutListInfo>>) msg.obj;
            if (transferOut.getCode() == 0) {
                WrapList<TransferOutListInfo> records = transferOut.getData();
                List<TransferOutListInfo> transferInfoList = records.getRecords();
                if (transferInfoList.size() == size) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                if (!transferInfoList.isEmpty()) {
                    outTransferList.addAll(transferInfoList);
                    mOutAdapter.refreshSections(outTransferList);
                }
                // This tests the response list rather than the accumulated one, but the two are
                // equal here because outTransferList was cleared just above.
                if ((transferInfoList.size() == 0) && (pageNum == 1)) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    mStickyList.setVisibility(View.GONE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    mStickyList.setVisibility(View.VISIBLE);
                }
                mOutAdapter.appendToList(outTransferList);
            }
        }
        // Returns false for every message id.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == headBar.getBtnBack().getId()) {
            finish();
        }
    }

    /**
     * Sleeps 1.5 s on the calling thread, adds 40 to size, and returns either the whole datas list
     * or its first size - 1 entries. Example: size 40 becomes 80, and with 100 entries it returns
     * subList(0, 79), which is 79 items.
     */
    private List<String> getRealData() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        size += 40;
        return size >= datas.size() ? datas : datas.subList(0, size - 1);
    }

    /**
     * 获取转入的数据列表
     */
    public void getTradeInList() {
        // The request body carries the page size, the 1-based page index and the status filter.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageSize", size + "");
        params.put("pageIndex", pageNum + "");
        params.put("transferStatus", transferInType + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRANSFER_LIST,
                R.id.get_transfer_list, handler, new TypeToken<KResponseResult<WrapList<TransferIncomeListInfo>>>() {
        }.getType());
        // When a scroll starts the load, setLoading(false) is called and the list's own header or
        // footer shows the loading state.
        if (isPull) {
            httpPostUtils.setLoading(false);
        }
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);
    }

    /**
     * 获取转出的数据列表
     */
    public void getTradeOutList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageSize", size + "");
        params.put("pageIndex", pageNum + "");
        // The status is always "0" for the out list; the popup filter applies only to the in list,
        // and its button is hidden on the out tab.
        params.put("transferStatus", "0");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TRANSFER_OUT_LIST,
                R.id.get_transfer_out_list, handler, new TypeToken<KResponseResult<WrapList<TransferOutListInfo>>>() {
        }.getType());
        if (isPull) {
            httpPostUtils.setLoading(false);
        }
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Clears the reload flag, so the next response adds rows instead of clearing the adapters.
        isFirstRefresh = false;
        // Accounts for the header view at position 0; for example, tapping the first record at
        // position 1 reads adapter item 0.
        int index = position - 1;
        if (flag == 1) {
            TransferIncomeListInfo info = (TransferIncomeListInfo) mIncomeAdapter.getItem(index);
            bundle.putSerializable("transferInfo", info);
            intent.setClass(InAndOutActivity.this, IncomeDetailActivity.class);
        } else {
            // The out detail screen receives only the series number, while the in detail screen
            // receives the whole serializable record.
            bundle.putSerializable("transferOutID", ((TransferOutListInfo) mOutAdapter.getItem(index)).getSeriesNumber());
            intent.setClass(InAndOutActivity.this, OutDetailActivity.class);
        }
        intent.putExtras(bundle);
        FActivityManager.getManager().goTo(InAndOutActivity.this, intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        isFirstRefresh = false;
        isPull = false;
        tagSwitch = true;
        // Resets paging and empties both lists before the new tab's first request.
        initVar();
        if (checkedId == R.id.rb_in) {
            flag = 1;
            rb_in.setChecked(true);
            rb_out.setTextColor(Color.parseColor("#00abfe"));
            rb_in.setTextColor(Color.WHITE);
            getTradeInList();
            headBar.getBtnOther().setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_out) {
            flag = 2;
            rb_out.setChecked(true);
            rb_in.setTextColor(Color.parseColor("#00abfe"));
            rb_out.setTextColor(Color.WHITE);
            getTradeOutList();
            // INVISIBLE keeps the button's space in the head bar, so the title layout stays the
            // same on both tabs.
            headBar.getBtnOther().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示PopupWindow
     * 
     * @param parent
     */
    private void showPopWindow(View parent) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 这个属性可以使PopupWindow外部点击时候消失
        // A non-null background is set because some platform versions need one for outside touches
        // to dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops the popup below the head button, shifted 30 px to the right.
        popupWindow.showAsDropDown(parent, 30, 0);
    }

    private boolean tagSwitch = false;

    private void iniPopWindow() {
        mPopupWindowView = getLayoutInflater().inflate(R.layout.activity_filter_popwindow, null, false);
        popListview = (ListView) mPopupWindowView.findViewById(R.id.filter_lv);
        popAdapter = new FilterPopAdapter(this, handler);
        filterList.add(getString(R.string.prize_look));
        filterList.add(getString(R.string.prize_Identification));
        filterList.add(getString(R.string.prize_deal));
        filterList.add(getString(R.string.prize_all2));
        popAdapter.appendToList(filterList);
        popListview.setAdapter(popAdapter);
        // Width is 120 dp converted to pixels, height wraps its content, and the last argument
        // makes the popup focusable.
        popupWindow = new PopupWindow(mPopupWindowView, SystemUtil.dip2px(this, 120.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the down arrow back on every dismissal, including one from an outside
                // touch.
                headButton.setCompoundDrawables(null, null, arrowDown, null);
            }
        });

        popListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 3 is "all" and maps to status 0; the other positions map to statuses 1
                // to 3.
                if (position == 0) {
                    transferInType = 1;
                    headButton.setText(getString(R.string.prize_look));
                } else if (position == 1) {
                    transferInType = 2;
                    headButton.setText(getString(R.string.prize_Identification));
                } else if (position == 2) {
                    transferInType = 3;
                    headButton.setText(getString(R.string.prize_deal));
                } else if (position == 3) {
                    transferInType = 0;
                    headButton.setText(getString(R.string.prize_all));
                }
                // Picking a filter resets paging and reloads page 1 of the in list with the new
                // status.
                initVar();
                getTradeInList();
                popupWindow.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FActivityManager.getManager().removeActivity(this);
    }

    /**
     * 动态控制ListView的高度_解决与ScrollView嵌套的问题
     * 
     * @param lv
     */
    public static void showListViewAllItem(ListView lv) {
        // Sums the heights of all items, each measured with unspecified specs, then adds the
        // dividers between them. Example: three 50 px items with a 2 px divider give 150 + 2 × 2 =
        // 154 px.
        ListAdapter la = lv.getAdapter();
        if (la != null) {
            int totalHeight = 0;
            for (int i = 0; i < la.getCount(); i++) {
                View listItem = la.getView(i, null, lv);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            /**
             * listView的最后高度
             * Params Rule：最后需要再加上listView的分割线 height = 所有孩子的高度 + 分割线的所有高度
             */
            ViewGroup.LayoutParams param = lv.getLayoutParams();
            param.height = totalHeight + lv.getDividerHeight() * (lv.getCount() - 1);
            lv.setLayoutParams(param);
        }
    }

    private boolean isPull = false;
    private boolean isFirstRefresh = false;

    @Override
    public void onLastItemVisible() {
        // Turns off the request's own loading state, since the footer shows progress instead.
        isPull = true;
        isFirstRefresh = false;
        if (hasMoreData) {
            loadmoreFoot.setVisibility(View.VISIBLE);
            loadmoreFoot.findViewById(R.id.ll_loadmore).setVisibility(View.VISIBLE);
            // The page number is moved forward before the request, so the request asks for the
            // next page.
            pageNum += 1;
            if (flag == 1) {
                getTradeInList();
            } else {
                getTradeOutList();
            }
        } else {
            ToastUtils.show(context, "没有更多数据");
            // With no more pages, the footer stays hidden and only the toast appears.
            loadmoreFoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFirstItemVisible() {
        isPull = true;
        // Sets the flag that makes handleMessage clear both adapters before the reloaded page 1 is
        // shown.
        isFirstRefresh = true;
        loadmoreHead.findViewById(R.id.ll_loadmore).setVisibility(View.VISIBLE);
        pageNum = 1;
        if (flag == 1) {
            getTradeInList();
        } else {
            getTradeOutList();
        }
    }
}
