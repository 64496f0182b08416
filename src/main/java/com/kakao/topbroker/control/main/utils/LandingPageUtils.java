/*
 * Turns a numeric target code plus a string argument into a screen launch. navigateByType handles
 * one code set: it needs an Activity, and its text label serves as a page title. navigateByCode
 * handles a larger code set and can require login first. Many branches parse the string as an int
 * id with AbTypeChange.stringToInt. Others pass an intent to SAXOperateXmlRight.checkPageRight, or
 * wrap the launch in ActivityLogin callbacks so it runs once a user is logged in. openInfoFlowItem
 * opens home feed entries, and reportOperation sends an operation log request without using the
 * answer.
 */
package com.kakao.topbroker.control.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.second.cooperation.CooperationListActivity;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.second.house.NetworkHouseDetailsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityCreditMark;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;
import com.kakao.topbroker.control.article.activity.ArticleListActivity;
import com.kakao.topbroker.control.article.activity.MyArticleActivity;
import com.kakao.topbroker.control.article.activity.TopCollegeActivity;
import com.kakao.topbroker.control.article.activity.TopCollegeListActivity;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.control.credit.activity.CreditActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanActivity;
import com.kakao.topbroker.control.customer.activity.ActAddCustomer;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.kber.activity.ActivityKberHomeNew;
import com.kakao.topbroker.control.main.activity.ActAllBuildList;
import com.kakao.topbroker.control.main.activity.ActivityActionBuildingList;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.EstateActivity;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;
import com.kakao.topbroker.control.main.activity.RentHouseListActivity;
import com.kakao.topbroker.control.main.activity.SecondHouseListActivity;
import com.kakao.topbroker.control.main.activity.VillageListActivity;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.control.microstore.activity.WechatRecordListActivity;
import com.kakao.topbroker.control.myorder.activity.ActVisitQrcodeList;
import com.kakao.topbroker.control.myorder.activity.ActivityOrderMain;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.control.rn.activity.AgentActivity;
import com.kakao.topbroker.control.rn.activity.InviteActivity;
import com.kakao.topbroker.control.rn.activity.StoreManagerActivity;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.activity.IMActivity;

public class LandingPageUtils {

    /**
     * If the context is not an Activity, it returns without doing anything, because most branches
     * cast it to Activity. An unknown type falls to the empty default and does nothing, unlike
     * navigateByCode, which shows a toast.
     */
    public static void navigateByType(final Context context, String txt, final String txtValue, int type) {
        if(!(context instanceof Activity)){
            return;
        }
        final Intent intent = new Intent();
        // The intent is shared by cases 2, 3, 6 and 8, so each of those launches carries
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        switch (type) {
            case 1:
                // 楼盘
                int buildingId = AbTypeChange.stringToInt(txtValue);
                // A parsed value of -1 opens the activity building list instead of a detail page;
                // for example, txtValue "-1" goes to the list, and "25" opens building 25.
                if (buildingId == -1) {
                    ActivityActionBuildingList.launch((Activity) context);
                } else {
                    BuildingDetailActivity.startByActivityId((Activity) context, buildingId);
                }


                break;
            case 2:
                // 链接
                intent.setClass(context, ActivityWebView.class);
                // The web page receives txtValue under the "url" key and the label text under the
                // "title" key.
                intent.putExtra("url", txtValue);
                intent.putExtra("title", txt);
                context.startActivity(intent);

                break;
            case 3:
                // 积分

                intent.setClass(context, ActivityCreditMark.class);
                intent.putExtra("tag", ActivityCreditMark.TYPE_CREDIT);
                // The page-right check is given the POINT_MALL page name together with the
                // prepared intent, and this branch itself never calls startActivity.
                SAXOperateXmlRight.checkPageRight((Activity) context, PageName.POINT_MALL.getValue(), intent);
                break;
            case 4:
                // The same callback is passed as both arguments to startOrCallback. On completion
                // it posts a BaseResponse with code 200 and cmd 502 through TViewWatcher, so
                // subscribers to that command react to it.
                ActivityLogin.LoginCallback loginCallback = new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(200);
                        baseResponse.setCmd(502);
                        TViewWatcher.getInstance().post(baseResponse);
                    }
                };
                ActivityLogin.startOrCallback((Activity) context, loginCallback , loginCallback);



                break;

            // Behaves like code 152 in navigateByCode: both callbacks run the same outlet check,
            // and each casts the captured context to Activity.
            case 152:

                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        // A positive outlet id opens the invite screen. Zero or less shows a toast
                        // and opens the bind-store page from the host profile for a result with
                        // request code 404.
                        if (AbUserCenter.getBrokerDetail().getOutletId() > 0) {
                            InviteActivity.startInvite((Activity) context);
                        } else {
                            AbToast.show(R.string.tb_please_bind_shop_fisrt);

                            ActivityWebView.openForResult((Activity) context, AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                        }
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        if (AbUserCenter.getBrokerDetail().getOutletId() > 0) {
                            InviteActivity.startInvite((Activity) context);
                        } else {
                            AbToast.show(R.string.tb_please_bind_shop_fisrt);

                            ActivityWebView.openForResult((Activity) context, AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                        }
                    }
                });


                break;
            case 6:
                intent.setClass(context, ActivityPostDetail.class);
                intent.putExtra("id", txtValue);
                // The intent is handed to startWithCallback and is also launched from the callback
                // once login is done; the post id travels as the raw txtValue string.
                ActivityLogin.startWithCallback((Activity) context, intent, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        context.startActivity(intent);
                    }
                });
                break;
            case 8:
                intent.setClass(context, ActivityTopicDetail.class);
                // The topic screen is opened in topic mode with txtValue as the talkType extra and
                // an empty title.
                intent.putExtra("isTopic", true);
                intent.putExtra("talkType", txtValue);
                intent.putExtra("title", "");
                ActivityLogin.startWithCallback((Activity) context, intent, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        context.startActivity(intent);
                    }
                });
                break;
            case 9:
                // txtValue is parsed as the article id, and an empty string is passed as the
                // second argument.
                ArticleUtils.openArticle(context, AbTypeChange.stringToInt(txtValue), "");
                break;
            case 10:
                // txtValue is parsed as an int theme id, with no check that it is positive, unlike
                // code 141 in navigateByCode.
                TopCollegeListActivity.launch((Activity) context , AbTypeChange.stringToInt(txtValue));
                break;
            case 11:
                TopCollegeActivity.start((Activity) context);
                break;
            default:
                break;
        }
    }

    /**
     *
     * @param context
     * @param url
     * @param type
     * @param name 用于网页标题等场景
     * @param needLogin
     */
    public static void navigateByCode(final Activity context, final String url, int type, String name, boolean needLogin){
        // A null activity returns at once. When needLogin is set and no user is logged in, only
        // the login screen opens and the method returns, so the target is not opened after login
        // unless the caller invokes it again.
        if (context == null){
            return;
        }

        if (needLogin){
            if (!AbUserCenter.isLoggedIn()){
                ActivityLogin.start(context);
                return;
            }
        }

        // This intent carries no flags and is used only by the branches that set a class and pass
        // it to checkPageRight.
        Intent intent = new Intent();

        switch (type) {
            case 1:
                // Codes 1 and 2 open the same list screen, with 0 and 1 respectively as the second
                // argument.
                ActAllBuildList.launch(context, 0);
                break;
            case 2:
                ActAllBuildList.launch(context, 1);
                break;
            case 3:
            case 4:
                // Codes 3 and 4 become 1 and 2 through type-2; for example, type 4 calls
                // EstateActivity.start(context, 2).
                EstateActivity.start(context , type-2);
                break;
            case 9:
                intent.setClass(context, CreditLoanActivity.class);
                // The "right" extra holds the same CREDIT page name that the page-right check
                // receives; code 151 repeats this for CreditActivity.
                intent.putExtra("right", PageName.CREDIT.getValue());
                SAXOperateXmlRight.checkPageRight(context, PageName.CREDIT.getValue(), intent);
                break;
            case 10:
                TopCollegeActivity.start(context);
                break;
            case 11:
                ArticleListActivity.start(context);
                break;
            case 24:
                VillageListActivity.start(context);
                break;
            case 25:
                // Opens the building list in map-only form with the arguments 0 and true.
                ActAllBuildList.launchMapOnly(context , 0 , true);
                break;
            case 26:
                // For this code the url argument is used as the chat target rather than as a web
                // address.
                IMActivity.startChat(context, url);
                break;
            case 27:
                SecondHouseGuideActivity.start(context);
                break;
            case 28:
                RentHouseGuideActivity.start(context);
                break;
            case 7: // 二手房列表
                SecondHouseListActivity.start(context);
                break;
            case 8: // 租房列表
                RentHouseListActivity.start(context);
                break;
            case 31: // 我的微店
                // Both callbacks start the micro-store screen, so it opens on either login path;
                // codes 37 and 154 follow the same pattern.
                ActivityLogin.startOrCallback(context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        MyMicroStoreHouseActivity.start(context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        MyMicroStoreHouseActivity.start(context);
                    }
                });
                break;
            case 32://我的客源
                ActMyCustomerList.startWithPageRight(context);
                break;
            case 33://我的委托订单
                intent.setClass(context, ActivityOrderMain.class);
                // The order list screen starts only through the ORDER_LIST page-right check. Codes
                // 34, 35, 38 and 39 do the same with their own page names.
                SAXOperateXmlRight.checkPageRight(context , PageName.ORDER_LIST.getValue() , intent);
                break;
            case 34: // 我的合作
                intent.setClass(context, CooperationListActivity.class);
                SAXOperateXmlRight.checkPageRight(context , PageName.MY_COOPERATION.getValue() , intent);
                break;
            case 35: //带看二维码
                intent.setClass(context, ActVisitQrcodeList.class);
                SAXOperateXmlRight.checkPageRight(context , PageName.LOOK_SCAN.getValue() , intent);
                break;
            case 36://我的文章
                MyArticleActivity.start(context);
                break;
            case 37://微店记录
                ActivityLogin.startOrCallback(context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        WechatRecordListActivity.start(context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        WechatRecordListActivity.start(context);
                    }
                });
                break;
            case 38://新增客源
                intent.setClass(context, ActAddCustomer.class);
                SAXOperateXmlRight.checkPageRight(context , PageName.MY_CUSTOMER.getValue() , intent);
                break;
            case 39://推荐房源
                intent.setClass(context, RecommendBuildings2CustomerActivity.class);
                SAXOperateXmlRight.checkPageRight(context , PageName.RECOMMEND_CUSTOMER.getValue() , intent);
                break;
            case 101:// 楼盘详情
                // For id-based codes, url must parse to a positive int; zero, negative or
                // unparsable results are ignored without a message.
                int id = AbTypeChange.stringToInt(url);
                if(id > 0) {
                    BuildingDetailActivity.startByActivityId(context, id);
                }
                break;
            case 102:
                // Codes 102 and 131 deliberately show the same version-too-low toast as unknown
                // codes.
                AbToast.show(R.string.txt_version_too_low);
                break;
            case 103:// 网络楼盘详情
                int buildingId = AbTypeChange.stringToInt(url);
                if(buildingId > 0) {
                    NetworkBuildingDetailActivity.start(context, buildingId);
                }
                break;
            case 131:
                AbToast.show(R.string.txt_version_too_low);
                break;
            case 132://文章跳详情
                int artId = AbTypeChange.stringToInt(url);
                if(artId > 0) {
                    ArticleUtils.openArticle(context, artId ,"");
                }
                break;
            case 133://话题
                // Topic and post codes pass url through unparsed but skip null or empty strings.
                if (!TextUtils.isEmpty(url)){
                    ActivityTopicDetail.launch(context,url);
                }
                break;
            case 134://动态详情
                if (!TextUtils.isEmpty(url))
                    ActivityPostDetail.start(context, url);
                break;
            case 111:// 房源详情
                int houseId2 = AbTypeChange.stringToInt(url);
                if(houseId2 > 0) {
                    // Code 111 passes 1 as the third argument, and code 121 passes 0 for the same
                    // screen. Codes 112 and 122 make an identical network-house call.
                    HouseDetailsActivity.start(context, houseId2, 1);
                }
                break;
            case 112:// 房源详情
                int houseId3 = AbTypeChange.stringToInt(url);
                if(houseId3 > 0) {
                    NetworkHouseDetailsActivity.start(context, houseId3, 0 , 1);
                }
                break;
            case 121:// 房源详情
                int id3 = AbTypeChange.stringToInt(url);
                if(id3 > 0) {
                    HouseDetailsActivity.start(context, id3, 0);
                }
                break;
            case 122:// 房源详情
                int houseId4 = AbTypeChange.stringToInt(url);
                if(houseId4 > 0) {
                    NetworkHouseDetailsActivity.start(context, houseId4, 0, 1);
                }
                break;
            case 141:

                int themeId = AbTypeChange.stringToInt(url);
                if(themeId > 0) {
                    // The theme list opens only for a positive theme id parsed from url.
                    TopCollegeListActivity.launch(context , themeId);
                }
                break;
            case 151:
                intent.setClass(context, CreditActivity.class);
                intent.putExtra("right", PageName.CREDIT.getValue());
                SAXOperateXmlRight.checkPageRight(context, PageName.CREDIT.getValue(), intent);
                break;
            case 152:
                ActivityLogin.startOrCallback(context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        // Identical to case 152 in navigateByType: invite when the broker has a
                        // positive outlet id, otherwise a toast and the bind-store page with
                        // request code 404.
                        if (AbUserCenter.getBrokerDetail().getOutletId() > 0) {
                            InviteActivity.startInvite(context);
                        } else {
                            AbToast.show(R.string.tb_please_bind_shop_fisrt);

                            ActivityWebView.openForResult(context, AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                        }
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        if (AbUserCenter.getBrokerDetail().getOutletId() > 0) {
                            InviteActivity.startInvite(context);
                        } else {
                            AbToast.show(R.string.tb_please_bind_shop_fisrt);

                            ActivityWebView.openForResult(context, AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                        }
                    }
                });
                break;
            case 153:
                ActivityLogin.startOrCallback(context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        // A broker whose corporate audit succeeded gets the agent screen;
                        // otherwise url is opened in the web view, so url acts as the fallback
                        // page for this code.
                        if (AbUserCenter.getBrokerDetail().isCorpAuditStatusSuccess()){
                            AgentActivity.startAgent(context);
                        }else {
                            ActivityWebView.open(context, url, "");
                        }
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        if (AbUserCenter.getBrokerDetail().isCorpAuditStatusSuccess()){
                            AgentActivity.startAgent(context);
                        }else {
                            ActivityWebView.open(context, url, "");
                        }
                    }
                });
                break;
            case 154:
                ActivityLogin.startOrCallback(context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        StoreManagerActivity.startStoreManager(context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        StoreManagerActivity.startStoreManager(context);
                    }
                });
                break;
            case 41:
                intent.setClass(context, ActivityKberHomeNew.class);
                // The broker home screen is started through KJActivityManager rather than
                // directly.
                KJActivityManager.getInstance().startActivity(context, intent);
                break;
            case 999:
                //打开h5
                ActivityWebView.open(context, url, AbStringUtils.toSafeString(name));
                break;
            default: {
                // 未支持的类型，提示版本过低
                AbToast.show(R.string.txt_version_too_low);
            }
        }
    }


    /**
     * 跳转详情
     *
     * @param context
     * @param homeInfoFlowItem
     */
    public static void openInfoFlowItem(Activity context, HomeInfoFlowItem homeInfoFlowItem) {
        // A null item throws on this first call. Article items open by article id along with their
        // H5 url. Building and community items open their url in a web view only when it is
        // non-empty. Any other display type does nothing.
        if (homeInfoFlowItem.getDisplayType() == HomeInfoFlowItem.InfoFlowType.Article.getValue()) {// 文章
            ArticleUtils.openArticle(context, homeInfoFlowItem.getArticleId(), homeInfoFlowItem.getArticleH5Url());

        } else if (homeInfoFlowItem.getDisplayType() == HomeInfoFlowItem.InfoFlowType.Build.getValue()// 楼盘详情
                || homeInfoFlowItem.getDisplayType() == HomeInfoFlowItem.InfoFlowType.Community.getValue()) {// 小区详情

            if (!TextUtils.isEmpty(homeInfoFlowItem.getUrl()))
                ActivityWebView.open(context, homeInfoFlowItem.getUrl(), "");
        }
    }

    /**
     * Fire-and-forget: the Boolean result is ignored on success, and this code handles no failure
     * case.
     */
    public static void reportOperation(int operation) {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .operationLog(operation)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {

                    }
                });
    }
}
