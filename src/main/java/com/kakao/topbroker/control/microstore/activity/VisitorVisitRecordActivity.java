/*
 * Shows one visitor's visit history: a header with avatar, name, phone, visit counts and a remark
 * or customer-detail button, above a paged list of visited buildings. start passes the visitor's
 * openId through the intent, initView wires the pull layout, and initData builds the list and
 * requests the first page. loadVisitRecords sends the current houseType, openId, page and page
 * size; on success it fills the header and either replaces or appends list items, then onFinish
 * toggles the empty view. Choosing a type in the drop-down changes houseType and reloads from the
 * start page, while scrolling to the end loads the next page.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.HouseShareVisiteBuildingList;
import com.kakao.topbroker.bean.app.WechatHouseShareVisitDetail;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.main.utils.ChoosePopWindow;
import com.kakao.topbroker.control.main.utils.HeadTitleUtil;
import com.kakao.topbroker.control.microstore.EditRemarkDialog;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.adapter.VisitorVisitRecordAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.util.List;

/**
 * 到访记录
 */

public class VisitorVisitRecordActivity extends CBaseActivity implements IPullRefreshLister {

    /**
     * The openId travels under the key "open_id_key", which initData reads back, so both places
     * must use the same key.
     */
    public static void start(Activity activity,String openId) {
        Intent intent = new Intent(activity,VisitorVisitRecordActivity.class);
        intent.putExtra("open_id_key", openId);
        activity.startActivity(intent);
    }

    LinearLayout headScrollLayout;//自定义顶部浮动布局
    ImageView headImage;//头像
    TextView phoneText;//手机号
    TextView visitNumberText;//到访记录
    TextView remarkText;//客户备注
    TextView nameText;//名称
    TextView typeText;//到访类型
    ImageView grayDownImage;//图标

    KkPullLayout pullLayout;//刷新布局
    RecyclerView recyclerView;//列表
    TextView shareText;
    AppBarLayout appBarLayout;//顶部滚动布局

    private PullRefreshHelper pullRefreshHelper;//刷新列表的辅助类
    private VisitorVisitRecordAdapter adapter;
    private RecyclerBuild recyclerBuild;
    private View footView, emptyView;

    private String openId;
    /**
     * Holds the data of the latest successful response; it is null before the first one and
     * becomes null again when a successful result carries no data, so the remark click and share
     * click check it before use.
     */
    private WechatHouseShareVisitDetail visitDetail;
    /**
     * Sent with every request; it stays 0 until the type picker stores a chosen value and reloads
     * the list.
     */
    private int houseType = 0;//房源类型
    /**
     * Created on the first click of the type label or arrow and reused for later clicks.
     */
    private ChoosePopWindow popWindow;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_visitor_visit_record);
    }

    @Override
    public void initHeader() {
        // The header is immersive, so initView pads the app bar by the status bar height to keep
        // content below it.
        headerBar = new HeaderBar(this).setTitle(R.string.title_visitor_visit_record).setRightVisibility(View.GONE).setImmersive(true);
        headerBar.getHeaderView().setBackgroundColor(getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {
        headScrollLayout = (LinearLayout) findView(R.id.ll_head_scroll);
        headImage = (ImageView) findView(R.id.img_head);
        phoneText = (TextView) findView(R.id.tv_phone);
        visitNumberText = (TextView) findView(R.id.tv_visit_number);
        remarkText = (TextView) findView(R.id.tv_remark);
        nameText = (TextView) findView(R.id.tv_name);
        typeText = (TextView) findView(R.id.tv_type);
        grayDownImage = (ImageView) findView(R.id.img_gray_down);
        pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        shareText = (TextView) findViewById(R.id.tv_share);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar);

        // The helper calls back onRefresh and onLoadMore on this activity; the refresh gesture is
        // turned off, so a full reload comes only from initData or the type picker.
        pullRefreshHelper = new PullRefreshHelper(14,1,this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullRefreshHelper.setRefreshEnabled(false);

        pullLayout.setHeadColor(getResources().getColor(R.color.transparent));

        initFooterViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From Lollipop on, the top padding equals the status bar height so the app bar is not
            // drawn under the status bar.
            appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        //初始化滚动监听顶部悬浮布局的变换
        new HeadTitleUtil(appBarLayout,headScrollLayout,headerBar,pullRefreshHelper).bindOffsetListener();
    }

    private void initFooterViews(){
        // Inflated with no parent and kept for reuse; toggleFooter adds or removes it, and
        // onFinish shows emptyView when the list has no items.
        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
        footView.findViewById(R.id.ll_all_article_bottom).setBackgroundColor(getResources().getColor(R.color.transparent));
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.micro_default_view, null);
    }

    @Override
    protected void initData() {
        // May be null if the activity was opened without start; it is passed unchanged to every
        // request.
        openId = getIntent().getStringExtra("open_id_key");
        adapter = new VisitorVisitRecordAdapter(this);
        // bindAdapter wraps the adapter in a header/footer adapter; a row click opens that item's
        // url in a web view only when the url is non-empty.
        recyclerBuild = new RecyclerBuild(recyclerView).setLinear(true
        ).bindAdapter(adapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                HouseShareVisiteBuildingList houseShareVisiteBuildingList = VisitorVisitRecordActivity.this.adapter.getItem(position);
                if(!TextUtils.isEmpty(houseShareVisiteBuildingList.getUrl())){
                    ActivityWebView.open(VisitorVisitRecordActivity.this,houseShareVisiteBuildingList.getUrl(),"");
                }
            }
        });
        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onViewClick(int viewId, ViewRecycleHolder holder) {
                // The holder position counts header and footer rows, so it is mapped to the data
                // index before reading the item.
                int position = recyclerBuild.getHeaderFooterAdapter().getRealPosition(holder.getViewPosition());
                HouseShareVisiteBuildingList houseShareVisiteBuildingList = adapter.getItem(position);
                // Only the share-same-house button is handled, and only after a response has
                // arrived; if opening the house list throws NumberFormatException, the trace is
                // printed and nothing opens.
                if (viewId == R.id.tv_share_the_same_house){
                    if(visitDetail != null){
                        try {
                            MyMicroStoreHouseActivity.startWithType(VisitorVisitRecordActivity.this, houseShareVisiteBuildingList.getHouseType());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The first load shows the loading indicator; later loads pass false and run silently.
        loadVisitRecords(true,pullRefreshHelper.getStartPage());
    }

    @Override
    protected void initListener() {
        // All three views route to onClick below, where the type label and the arrow share one
        // branch.
        this.remarkText.setOnClickListener(this);
        this.typeText.setOnClickListener(this);
        this.grayDownImage.setOnClickListener(this);
    }

    /**
     * When isShowLoading is false, no loading view goes to the subscriber; bindToLifecycle ties
     * the request to the activity's lifecycle.
     */
    private void loadVisitRecords(final boolean isShowLoading,final int page){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getVisitorVisitRecord(houseType,openId,page,pullRefreshHelper.getPageSize()).
                compose(Transform.<WechatHouseShareVisitDetail>applyCommonTransform()).
                compose(bindToLifecycle()).
                subscribe(new NetSubscriber<WechatHouseShareVisitDetail>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<WechatHouseShareVisitDetail> kkHttpResult) {
                visitDetail = (kkHttpResult != null) ? kkHttpResult.getData() : null;
                if (visitDetail != null){
                    updateHeader();

                    List<HouseShareVisiteBuildingList> visitBuildingList =  visitDetail.getHouseShareVisiteBuildingListDTOS();
                    // The start page replaces the list and marks its first item open, while any
                    // other page is appended; handleListResult gets true or false to match.
                    if (page == pullRefreshHelper.getStartPage()) {
                        if(visitBuildingList != null && visitBuildingList.size() > 0) {
                            //默认打开第一个
                            visitBuildingList.get(0).setLocalOpen(true);
                        }
                        adapter.replaceAll(visitBuildingList);
                        pullRefreshHelper.handleListResult(true, visitBuildingList, pullLayout);
                    }else{
                        adapter.addAll(visitBuildingList);
                        pullRefreshHelper.handleListResult(false, visitBuildingList, pullLayout);
                    }

                    // A page shorter than the page size means there is no more data; for example,
                    // with a page size of 10 and 6 items returned, the footer is added if the list
                    // has any items, and a null list counts as short too.
                    toggleFooter(visitBuildingList == null || visitBuildingList.size() < pullRefreshHelper.getPageSize() ? true : false);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed first page removes the footer, while a failed later page adds it if the
                // list already has items; handleListResult receives null either way.
                toggleFooter(page == pullRefreshHelper.getStartPage() ? false : true);
                pullRefreshHelper.handleListResult( page == pullRefreshHelper.getStartPage() ? true : false, null, pullLayout);
            }
            @Override
            public void onFinish(Throwable e) {
                super.onFinish(e);
                // Runs after success or error: a non-empty list hides the empty view, otherwise
                // the empty view is shown and load-more is turned off.
                if (adapter != null && adapter.getItemCount() > 0){
                    recyclerBuild.removeEmptyView(emptyView);
                }else {
                    recyclerBuild.showEmptyView(emptyView);
                    pullLayout.setLoadMoreEnable(false);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // With a customer id above 0, the button opens the customer detail page; otherwise it
        // opens the remark dialog on visitDetail, and onComplete redraws the header from that
        // object.
        if ( v == remarkText) {
            if (visitDetail != null){
                if (visitDetail.getCustomerId() > 0) {
                    ActivityCustomerDetail.launch(VisitorVisitRecordActivity.this,visitDetail.getCustomerId());
                }else {
                    EditRemarkDialog dialog = new EditRemarkDialog(VisitorVisitRecordActivity.this,visitDetail,new EditRemarkDialog.CallBack() {
                        @Override
                        public void onComplete() {
                            updateHeader();
                        }
                    });
                    dialog.show();
                    // VdsAgent is notified after each dialog or popup is shown, in the same way as
                    // in the other branch.
                    VdsAgent.showDialog((Dialog) dialog);
                }
            }

        }else if ((v == typeText) || (v == grayDownImage)) {
            if ( popWindow == null) {
                // On selection the popup closes, the label shows the type name, houseType takes
                // its value, and the list reloads from the start page without the loading
                // indicator.
                popWindow = new ChoosePopWindow(this, new ChoosePopWindow.OnClickListener() {
                    @Override
                    public void onItemSelected(MicroStoreHouseType houseType) {
                        popWindow.dismiss();
                        typeText.setText(houseType.getName());
                        VisitorVisitRecordActivity.this.houseType = houseType.getValue();
                        loadVisitRecords(false,pullRefreshHelper.getStartPage());
                    }
                });
            }
            // Each opening sets the selection from the current label text and reloads the type
            // list, then drops the popup below the label with a vertical offset of -100.
            popWindow.setSelectedName(typeText.getText().toString());
            List<MicroStoreHouseType> typeBeen = MicroStoreHouseType.getTypeBeanList(true);
            popWindow.setItems(typeBeen);
            popWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shadow3));
            popWindow.showAsDropDown(typeText,0,-100);
            VdsAgent.showAsDropDown((PopupWindow) popWindow, typeText, 0, -100);
        }
    }

    /**
     * The remark button reads customer detail when a customer id exists, otherwise add-remark when
     * the remark name is empty or modify-remark when it is set.
     */
    private void updateHeader(){
        if (visitDetail != null){
            if (visitDetail.getCustomerId() > 0){
                remarkText.setText(R.string.btn_customer_detail);
            }else {
                if (TextUtils.isEmpty(visitDetail.getRemarkName())) {
                    remarkText.setText(R.string.txt_mark_name);
                } else {
                    remarkText.setText(R.string.modify_the_note);
                }
            }

            ImageLoaderUtils.loadAvatar( visitDetail.getHeadImgUrl(),headImage);//头像
            phoneText.setText(visitDetail.getRemarkPhone());//手机号
            // The phone line is hidden when the remark phone is empty.
            phoneText.setVisibility(TextUtils.isEmpty(visitDetail.getRemarkPhone()) ? View.GONE : View.VISIBLE);
            // The remark name is shown when set, otherwise the nickname.
            nameText.setText(TextUtils.isEmpty(visitDetail.getRemarkName()) ? visitDetail.getNickName() : visitDetail.getRemarkName());//备注名称
            // The string resource is filled with the maximum visit count first and the total
            // visited buildings second, so its placeholders must follow that order.
            visitNumberText.setText(String.format(BaseLibConfig.getString(R.string.txt_visitor_visit_record_number),visitDetail.getMaxVisitCount(),visitDetail.getTotalVisitBuilding()));
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the helper's next page, appended by loadVisitRecords because it differs from
        // the start page.
        loadVisitRecords(false,pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        // Reloads from the start page, which replaces the list.
        loadVisitRecords(false,pullRefreshHelper.getStartPage());
    }

    /**
     * The footer is added only when asked for and the list has items, so an empty list never shows
     * the footer and the empty view together.
     */
    private void toggleFooter(boolean isShow){
        if(isShow && adapter.getItemCount() > 0){
            recyclerBuild.addFooterView(footView);
        } else {
            recyclerBuild.removeFooterView(footView);
        }
    }
}
