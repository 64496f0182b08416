/*
 * Routes an incoming notification message to the screen it refers to. handlePushMessage first asks
 * the server to mark the message read when a detail id is given. It then maps the type string to a
 * PushType and picks a target in one switch. Many branches fill one shared Intent flagged
 * NEW_TASK, while others call a target screen's own static launcher. quoteId is read differently
 * per type: as a plain id, a comma or pipe separated pair, a URL or a JSON object. An empty type,
 * and types that reach the default branch, open the notification list only when dofaultRoute is
 * true.
 */
package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.support.utils.AbUserCenter;
import com.common.support.utils.UserCache;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.finance.activity.ConfirmPatternActivity;
import com.kakao.finance.activity.MyWalletNewActivity;
import com.kakao.finance.activity.SetPatternActivity;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.control.credit.activity.CreditActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanActivity;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.kber.activity.ActivityKberHomeNew;
import com.kakao.topbroker.control.kber.activity.ActivityServiceFlow;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.NotifyListActivity;
import com.kakao.topbroker.control.main.adapter.FavorHouseAdapter;
import com.kakao.topbroker.control.main.fragment.NewMyFragment;
import com.kakao.topbroker.control.microstore.activity.WechatRecordListActivity;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.control.rn.activity.AgentActivity;
import com.kakao.topbroker.control.rn.activity.AgentCustomerActivity;
import com.kakao.topbroker.control.rn.activity.StoreManagerResultActivity;
import com.kakao.topbroker.control.storemanager.BrokerManagerActivity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.push.PushType;
import com.kakao.topbroker.utils.ConfigMe;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbAES;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class AbMessageUtils {
    public static class BizMessageTypeValue {

    }


    /**
     * Entry for callers that have only a type and a business id. It passes an empty msgDetailId
     * and extra, so no read mark is sent and the loan and post targets get empty strings.
     */
    public static void handlePushMessageWithType(Context context, String type, String quoteId, boolean dofaultRoute) {
        handlePushMessage(context, type, "", quoteId, "", dofaultRoute);
    }

    /**
     * 处理消息推送的流程，不只是JPush
     *
     * @param context
     * @param type           消息类型
     * @param msgDetailId
     * @param quoteId        业务对应的id
     * @param extra          字段预留，不一定有值
     * @param dofaultRoute   无对应类型时是否打开通知中心
     */
    public static void handlePushMessage(Context context, String type, String msgDetailId, String quoteId, String extra, boolean dofaultRoute) {
        // The read mark is sent before any routing, so it goes out even when the type turns out to
        // be empty or unhandled. The id must parse as a long.
        if (!TextUtils.isEmpty(msgDetailId))
            markMessageRead(Long.parseLong(msgDetailId));

        // An empty type cannot be mapped to a screen, so the only possible action is the
        // notification center fallback.
        if (TextUtils.isEmpty(type)) {
            if (dofaultRoute)
                openNotifyCenter(context);
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work from a non-Activity Context. Branches that launch
        // through a screen's static helper do not use this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The raw type string is converted once, and every branch below keys off this enum value.
        PushType ptype = PushType.getPushType(type);
        switch (ptype) {
            /**
             * 三级界面处理（预约、录成单）
             */
            case PushSuccess:
            case PushFail:
            case StateCome:
            case StateWithLook:
            case StateTicket:
            case StatePreordain:
            case StateBusiness:
            case Invalid:
            case InvalidOver:
            case ConfirmTimeOut:
            case ConfirmSuccess:
            case ConfirmFail:
            case ApplyComeSuccess:
            case ApplyLookSuccess:
            case ApplyTicketSuccess:
            case ApplyPreordainSuccess:
            case ApplyBusinessSuccess:
            case ApplyComeFail:
            case ApplyTicketFail:
            case ApplyPreordainFail:
            case ApplyBusinessFail:
            case RequestPush:
            case ReversePreordainApply:
            case BelongApply://申请归属
            case ReverseBusinessApply:
                // All order-status types share one target, the order detail screen keyed by
                // quoteId as a string. With no id the method returns, so even dofaultRoute does
                // not open the notification center.
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                ActOrderDetail.launch(context, quoteId);

                break;
            /**
             * 合作 三级界面
             **/
            case StartCooperativeApplication:
            case RefuseCooperativeApplication:
            case AgreeCooperativeApplication:
            case StartSeeApply:
            case AgreeSeeApply:
            case RefuseSeeApply:
            case StartSeeConfirm:
            case ConfirmSee:
            case ReturnSeeConfirm:
            case StartDealConfirm:
            case ConfirmDeal:
            case ReturnDeal:
            case StartCommissionChange:
            case CancelCooperation:
            case ConfirmCommissionChange:
            case ReturnCommissionChange:
            case ComplaintsSuccessful:
            case ComplaintsFailure:
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    // SINGLE_TOP is added so an instance already on top of its task gets the
                    // intent instead of a new copy. The id is sent as a long, and a non-numeric
                    // quoteId is logged before startActivity runs, so nothing opens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, CooperationDetailActivity.class);
                    intent.putExtra("id", Long.parseLong(quoteId));
                    context.startActivity(intent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            /**
             * 推荐好友
             */
            case RecommendBroker: //H5界面
                // 用户登录状态，进入我的信用点
                if (UserCache.getInstance().getCurrentUser() != null) {
                    // This runs only when a current user is cached. Without one, the branch opens
                    // nothing.
                    String mobile = UserCache.getInstance().getCurrentUser().getF_Phone();
                    String pwd = UserCache.getInstance().getCurrentUser().getF_PassWord();

                    try {
                        // The password is AES-encrypted with the configured key and then
                        // URI-encoded, because it is placed inside a form-style postData string.
                        pwd = Uri.encode(AbAES.encrypt(pwd, ConfigMe.aesKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    intent.setClass(context, ActivityWebView.class);
                    intent.putExtra("url", ConfigMe.getInstance().creditsDetails);
                    // postData has the form name=<phone>&password=<encoded>&type=point and is
                    // handed to the web view together with the credits detail URL and title.
                    intent.putExtra("postData", "name=" + mobile + "&password=" + pwd + "&type=point");
                    intent.putExtra("title", context.getString(R.string.tb_credit_my));
                    context.startActivity(intent);
                }
                break;

            case ClubActivity://帖子PostId
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }

                intent.setClass(context, ActivityPostDetail.class);
                intent.putExtra("id", quoteId);
                // Unlike ClubState, the post screen also receives the extra field here, which may
                // be an empty string.
                intent.putExtra("extra", extra);
                context.startActivity(intent);

                break;

            case ClubState: //发布话题返回消息状态
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                intent.setClass(context, ActivityPostDetail.class);
                intent.putExtra("id", quoteId);
                context.startActivity(intent);
                break;
            case ClubTopic:
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                intent.setClass(context, ActivityTopicDetail.class);
                // The topic screen gets quoteId as talkType rather than as an id, together with
                // isTopic set to true.
                intent.putExtra("isTopic", true);
                intent.putExtra("talkType", quoteId);
                context.startActivity(intent);
                break;

            case BrokerMatchedRemind://客源匹配通知
                ActivityKberHomeNew.start(context);
                break;

            case ScanBrokerMatchRemind://扫码自动匹配经纪人时提示经纪人
                ActivityKberHomeNew.start(context);
                break;

            case StarCheckPass://星级信息 认证通过,跳转到我的星级界面（带弹出星级动画）
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                // quoteId carries "brokerId,flag". For example, "123,1" opens broker 123's detail
                // with the star animation, but only when 123 is the current user. The values
                // "123,0", another broker's id, or a single field open nothing.
                String[] stars = quoteId.split(",");
                if (stars.length < 2) {
                    return;
                }
                String brokerId = stars[0];
                String flag = stars[1];
                //只有本人看见才会有星级动画
                if (UserCache.getInstance().getUserId().equals(brokerId) && flag.equals("1")) {
                    intent.setClass(context, BrokerDetailActivity.class);
                    intent.putExtra("brokerId", brokerId);
                    intent.putExtra("animateStar", true);
                    context.startActivity(intent);
                }
                break;

            case LOAN_SIGN_REMAIND:
            case LOAN_VERIFY_INFORM:
            case LOAN_SIGN_OVERTIME:
            case LOAN_MONEY_SUCCESS:
            case LOAN_MONEY_FAIL:
            case LOAN_PAYBACK_REMAIND:
            case LOAN_DEADLINE_REMAIND:
            case LOAN_PAYBACK_SUCCESS:
            case LOAN_WILL_OVER_EXPIRE:
            case LOAN_OVER_EXPIRE:
            case LOAN_SIGN_NOT_PASS:
                // All loan types open the same loan screen. It receives fromType and the raw
                // msgDetailId, which may be empty, instead of quoteId.
                intent.setClass(context, CreditLoanActivity.class);
                intent.putExtra("fromType", "jpush");
                intent.putExtra("msgDetailedId", msgDetailId);
                context.startActivity(intent);
                break;

            case ProgrammeSuccess:
            case ProgrammeFail:
                //我要融资 信息推送（审核通过 审核未通过）跳转至我要融资界面
                intent.setClass(context, CreditActivity.class);
                context.startActivity(intent);
                break;
            case ApplyCarSuccess: //申购接受跳转到客源详情
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    // quoteId must be an int here. A non-numeric value is logged and the branch
                    // opens nothing; the building cases below follow the same rule.
                    ActivityCustomerDetail.launchInNewTask(context, Integer.parseInt(quoteId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case BuildOnline://跳转到楼盘详情页
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    BuildingDetailActivity.startByContextId(context, Integer.parseInt(quoteId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case BuildPackage://楼盘集包跳转到楼盘详情页
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    // This goes to the same screen as BuildOnline, but through the immediate
                    // variant with an extra true argument.
                    BuildingDetailActivity.startByContextIdImmediately(context, Integer.parseInt(quoteId), true);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case BuildActivity://楼盘活动跳转到楼盘详情页
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    BuildingDetailActivity.startByContextId(context, Integer.parseInt(quoteId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            case BuildPacketTransferSuccess://楼盘包转账成功，经手势密码验证后打开钱包
                // This is a three-way gate before the wallet. With no pattern saved, the user is
                // sent to set one. If a pattern check passed within five days, the wallet opens
                // directly; otherwise the pattern must be confirmed first. A missing flag reads as
                // true, so it counts as set.
                if (!AbSharedUtil.getBoolean(AbSharedUtil.SConstant.PATTERN_SET, true)) {
                    intent.setClass(context, SetPatternActivity.class);
                } else if (isGestureRecent()) {
                    intent.setClass(context, MyWalletNewActivity.class);
                } else {
                    intent.setClass(context, ConfirmPatternActivity.class);
                }
                context.startActivity(intent);
                break;

            case InfoComplement:

                // The adapter's static animation flag is switched on only when the default route
                // is allowed.
                if (dofaultRoute)
                    FavorHouseAdapter.enableAnimations = true;

                // CLEAR_TOP brings an existing home screen forward and drops the activities above
                // it. The watcher event that follows carries 520 as both what and cmd.
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, HomeIndexActivity.class);
                context.startActivity(intent);

                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setWhat(520);
                baseResponse.setCmd(520);
                TViewWatcher.getInstance().notifyWatchers(baseResponse);

                break;
            case CLUB_HOME:
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, HomeIndexActivity.class);
                context.startActivity(intent);
                // This relaunches home the same way as InfoComplement, but the event carries what
                // 200 and cmd 502, so watchers can tell the two apart.
                BaseResponse baseResponse1 = new BaseResponse();
                baseResponse1.setWhat(200);
                baseResponse1.setCmd(502);
                TViewWatcher.getInstance().notifyWatchers(baseResponse1);
                break;

            case UnReadWechatList:
                ActMyCustomerList.startCustomerSelect(context);
                break;
            case ArticlePreview:
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    ArticleUtils.openArticle(context, Integer.parseInt(quoteId), "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            case projectNews:
            case HotShareBuilding://共享的楼盘热门推荐
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                // quoteId is "id|kind". For example, "45|1" opens building 45 in the building
                // detail screen and "45|2" opens it in the network building screen. Any other
                // kind, or anything other than exactly two parts, opens nothing.
                String[] strQuoteIds = quoteId.split("\\|");
                if (strQuoteIds.length == 0 || strQuoteIds.length != 2) {
                    return;
                }
                if ("1".equals(strQuoteIds[1])) {
                    BuildingDetailActivity.startByContextId(context, Integer.parseInt(strQuoteIds[0]));
                } else if ("2".equals(strQuoteIds[1])) {
                    NetworkBuildingDetailActivity.start(context, Integer.parseInt(strQuoteIds[0]));
                }

                break;
            case Outlet_UnBind_Alert:
            case Outlet_UnBind_Pass:
            case Outlet_UnBind_Notify:
            case Outlet_Apply_Fail:
            case Outlet_Apply_Pass:
            case Outlet_Ask:
                //跳转到我的tab
                NewMyFragment.restartHomeIndex(context);
                break;
            case H5ShareBuilding:
            case H5_SYSTEM:
            case H5_ORDER:
            case H5_COLLEGE:
            case H5_CUSTOMER:
            case H5_CLUB:
            case web://跳转H5界面
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                // For the H5 types, quoteId is the page URL itself, opened with an empty title.
                ActivityWebView.open(context, quoteId, "");
                break;
            case WEIDIAN_UNREAD:
                // This relaunches home like InfoComplement, with 60007 in both event fields.
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, HomeIndexActivity.class);
                context.startActivity(intent);
                BaseResponse baseResponse2 = new BaseResponse();
                baseResponse2.setWhat(60007);//此字段用于处理推送消息类型
                baseResponse2.setCmd(60007);
                TViewWatcher.getInstance().notifyWatchers(baseResponse2);
                break;
            case WEIDIAN_VISITOR_UNREAD:
                WechatRecordListActivity.start(context);
                break;
            case BrokerWarn:
                // BrokerWarn is matched here so it never reaches the default fallback, and no
                // screen opens.
                break;
            case BROKER_MSG_WARN:
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    String[] strs = quoteId.split("\\|");
                    // quoteId may be "x|customerId" or a bare customer id. The second part is used
                    // when present, else the first, so "7|88" and "88" both give 88.
                    String customerId = strs.length > 1 ? strs[1] : strs[0];

                    ActivityCustomerDetail.launchInNewTask(context, Integer.parseInt(customerId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case NKBER_SEE_APPLY://经纪人申请带看，跳经纪人服务记录
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    // quoteId is a JSON object holding prefId and customerId as longs. For
                    // example, {"prefId":5,"customerId":9} starts the service flow for customer 9
                    // and request 5. A missing key or malformed JSON throws JSONException, and
                    // nothing opens.
                    long reqId = new JSONObject(quoteId).getLong("prefId");
                    ActivityServiceFlow.start(context, new JSONObject(quoteId).getLong("customerId"), reqId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case SHOP_OWNER_AUDIT_PASS://成为店长审核通过
            case SHOP_OWNER_AUDIT_FAIL://成为店长审核未通过
                // Every store-role change below first requests a broker detail refresh, then opens
                // the screen for that role.
                AbUserCenter.refreshBrokerDetail();
                StoreManagerResultActivity.startStoreManagerResult(context);
                break;
            case OUTLET_OWNER_SETTING://门店店长设置
            case OUTLET_ADMIN_SETTING://管理员设置
                AbUserCenter.refreshBrokerDetail();
                BrokerManagerActivity.start(context);
                break;
            case BIND_OUTLET://绑定门店
            case UNBIND_OUTLET://解绑门店
            case OUTLET_OWNER_CANCEL://门店店长取消
            case OUTLET_ADMIN_CANCEL://门店管理员取消
                AbUserCenter.refreshBrokerDetail();
                // After a binding change, home is launched and posted the number 60007, the same
                // number WEIDIAN_UNREAD sends through the watcher.
                HomeIndexActivity.launch(context);
                HomeIndexActivity.postCode(60007);
                break;
            case CORP_AUDIT_PASS://审核通过
                AbUserCenter.refreshBrokerDetail();
                // A passed audit opens the agent screen only for a logged-in user. A failed audit,
                // below, opens quoteId as a web page.
                if (AbUserCenter.isLoggedIn()) {
                    AgentActivity.startAgent(context);
                }
                break;
            case CORP_AUDIT_UN_PASS://审核未通过
                AbUserCenter.refreshBrokerDetail();
                ActivityWebView.open(context, quoteId, "");
                break;
            case NEW_CUSTOMER_REPORT://新盘报备消息
                if (TextUtils.isEmpty(quoteId)) {
                    return;
                }
                try {
                    AgentCustomerActivity.startAgentCustomer(context, Integer.parseInt(quoteId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            default:
                // Types with no case land here. They open the notification center only when the
                // caller allows the default route.
                if (dofaultRoute)
                    openNotifyCenter(context);
                break;
        }
    }

    /**
     * 打开通知中心
     */
    private static void openNotifyCenter(Context context) {
        // Logged-out users get the login screen instead. The analytics event is recorded only when
        // the notification list is actually opened.
        Intent intent = new Intent();
        if (!AbUserCenter.isLoggedIn()) {
            intent.setClass(context, ActivityLogin.class);
            context.startActivity(intent);
            return;
        }
        //通知列表
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, NotifyListActivity.class);
        MobclickAgent.onEvent(context, "A_XG_XX");
        context.startActivity(intent);
    }

    // 手势密码最近一次验证通过距今是否不足5天
    private static boolean isGestureRecent() {
        // Reads the time of the last successful gesture check, stored as a string in DATE_PATTERN
        // format. When no time is stored, the check is not recent.
        String rightTime = SharedPreferencesUtils.getInstance().getString("GestureRightTime", "");
        if (rightTime.isEmpty()) {
            return false;
        }
        // The day count is a float, so 4.9 days still counts as recent and exactly 5 does not.
        float days = TimeUtils.getDaysBetween(rightTime, TimeUtils.getCurrentTime(TimeUtils.DATE_PATTERN), TimeUtils.DATE_PATTERN);
        if (days < 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 标记消息为已读
     *
     * @param msgDetailId
     */
    public static void markMessageRead(long msgDetailId) {
        // The read-mark request is fire-and-forget. Its result handler is empty, so the caller
        // never waits for the request and its result is ignored.
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().setMessageReadByMsgDetailId(msgDetailId), new NetSubscriber<Integer>(null) {

            @Override
            public void onResult(KKHttpResult<Integer> kkHttpResult) {
            }
        });
    }
}
