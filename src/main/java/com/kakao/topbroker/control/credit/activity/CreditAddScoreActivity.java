/*
 * Lists the ways a broker can raise the credit score in a three-column grid. It marks the first
 * two entries as done from a server audit summary and routes each tap, by the item's id, to the
 * matching screen. Opening the screen first posts two numbered notifications through TViewWatcher,
 * then loads the audit summary. Tapping item 1 opens no screen at once: it asks the server for the
 * real-name audit state and picks the destination from the response code.
 */
package com.kakao.topbroker.control.credit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.activity.MyFriendActivity;
import com.kakao.common.view.RentAndSecondChooseDialog;
import com.kakao.second.house.ActivityMyHouseList;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityMyInformation;
import com.kakao.topbroker.bean.app.AddScoreItem;
import com.kakao.topbroker.bean.app.CreditScoreEachAspectDTO;
import com.kakao.topbroker.bean.app.RealNameStatInfoDTO;
import com.kakao.topbroker.control.credit.adapter.CreditAddScoreAdapter;
import com.kakao.topbroker.control.customer.activity.ActAddCustomer;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.myorder.activity.ActVisitQrcodeList;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;

public class CreditAddScoreActivity extends CBaseActivity {

    private RecyclerView recyclerView;
    private CreditAddScoreAdapter adapter;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it; replaced on every tap of
     * item 4.
     */
    private RentAndSecondChooseDialog chooseDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreditAddScoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credit_add_score);
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.rv_data);
        adapter = new CreditAddScoreAdapter(this);
        // Three columns, with the spacing converted from dp to pixels.
        new RecyclerBuild(recyclerView)
                .bindAdapter(adapter, false)
                .setGridLayout(3)
                .setItemSpace(ScreenUtil.dip2px(28), 0, -1, -1);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.add_credit_score_way);
    }

    @Override
    protected void initData() {
        // A fresh BaseResponse is built for each code rather than reusing one object.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setWhat(502);
        TViewWatcher.getInstance().notifyResponse(baseResponse);
        baseResponse = new BaseResponse();
        baseResponse.setWhat(3002);
        TViewWatcher.getInstance().notifyResponse(baseResponse);
        loadAuditResult();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The switch keys on the item's id, not its position, so reordering items keeps
                // each tap bound to its screen. Ids outside 1 to 10 do nothing.
                AddScoreItem scoreItem = (AddScoreItem) adapter.getItem(position);
                // Built on every tap but used only by ids 6 to 9.
                Intent intent= new Intent();
                switch (scoreItem.id) {
                    case 1:
                        // The destination depends on the server's audit state; see
                        // checkRealNameAudit.
                        checkRealNameAudit();
                        break;
                    case 2:
                        //个人资料
                        KJActivityManager.getInstance().startActivityByClass((Activity) mContext,ActivityMyInformation.class);
                        break;
                    case 3:
                        //添加客户
                        ActAddCustomer.start(CreditAddScoreActivity.this);
                        break;
                    case 4:
                        //添加房源
                        chooseDialog = new RentAndSecondChooseDialog(mContext, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.btn_second_house) {
                                    SecondHouseGuideActivity.start((Activity) mContext);
                                } else if (v.getId() == R.id.btn_rent) {
                                    RentHouseGuideActivity.start((Activity) mContext);
                                }

                                chooseDialog.dismiss();
                            }
                        });
                        chooseDialog.show();
                        break;
                    case 5:
                        //推荐新房
                        RecommendBuildings2CustomerActivity.start(CreditAddScoreActivity.this);
                        break;
                    case 6:
                        //扫码拜访
                        intent.setClass(CreditAddScoreActivity.this, ActVisitQrcodeList.class);
                        // Ids 6 and 7 pass the intent to SAXOperateXmlRight.checkPageRight with a
                        // page name instead of starting it. Ids 8 and 9 start their intents
                        // directly with an integer extra.
                        SAXOperateXmlRight.checkPageRight(CreditAddScoreActivity.this, PageName.LOOK_SCAN.getValue(), intent);
                        break;
                    case 7:
                        intent.setClass(mContext, ActMyCustomerList.class);
                        SAXOperateXmlRight.checkPageRight((Activity) mContext, PageName.MY_CUSTOMER.getValue(), intent);
                        break;
                    case 8:
                        intent.setClass(mContext, ActivityMyHouseList.class);
                        intent.putExtra("param_type", 1);
                        startActivity(intent);
                        break;
                    case 9:
                        intent.setClass(mContext, ActivityPublish.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case 10:
                        //寻找朋友
                        MyFriendActivity.startWithType((Activity) mContext, 0);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Only the first two adapter items are updated, so the adapter must already hold at least two
     * AddScoreItem entries when the response arrives. A server flag equal to 1 marks an item
     * complete, and any other value clears it.
     */
    private void loadAuditResult() {
        AbRxJavaUtils.subscribeWithTransformer(
                CreditApi.getInstance().getAuditResult(AbUserCenter.getBrokerId()),
                getLifecycleTransformer(),
                new NetSubscriber<CreditScoreEachAspectDTO>(netWorkLoading) {
                    @Override
                    public void onResult(KKHttpResult<CreditScoreEachAspectDTO> result) {
                        if (result.getCode() == result.getSuccessCode()) {
                            CreditScoreEachAspectDTO auditResult = result.getData();

                            ((AddScoreItem) adapter.getItem(0)).isComplete = (auditResult.getIsRealName() == 1);
                            ((AddScoreItem) adapter.getItem(1)).isComplete = (auditResult.getIsPersonalInfoCompleted() == 1);

                            // A full refresh redraws both changed cells.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * A success code opens RealNameAuditActivity with 0, and code 2002 opens the first audit step
     * instead. Any other code leaves the user on this screen, and the payload is never read.
     */
    private void checkRealNameAudit() {
        AbRxJavaUtils.subscribeWithTransformer(
                CreditApi.getInstance().getAuditInfo(AbUserCenter.getBrokerId()),
                getLifecycleTransformer(),
                new NetSubscriber<RealNameStatInfoDTO>(netWorkLoading){
                    @Override
                    public void onResult(KKHttpResult<RealNameStatInfoDTO> result) {
                        if(result.getCode() == result.getSuccessCode()) {
                            RealNameAuditActivity.start(mContext, 0);
                        } else if (result.getCode() == 2002) {
                            CreditAuditStepOneActivity.start(mContext);
                        }
                    }
                });
    }
}
