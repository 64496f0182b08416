/*
 * Provides one shared object that holds the full endpoint URLs used for server calls. The first
 * call to getInstance runs the constructor, which reads the wallet host and the OAuth host from
 * AppProfile.getHttpAddress() and adds a trailing slash to each. Every other field is the wallet
 * base plus a relative path. The URLs therefore reflect the AppProfile addresses as they were at
 * that first call.
 */
package com.kakao.finance.util;

import com.telnono.main.baseplatform.Application.AppProfile;

public class UrlPath {
    /**
     * Public and static; getInstance assigns it on the first call and returns it after that.
     */
    public static UrlPath instance;
    public String SERVER_ADDR;//server
    public String HTTP_OAUTH_LOGIN;//oauth login address
    public String HTTP_TRANSFER_LIST;// 理财清单 / 获取流入
    public String HTTP_FINANCE_INFO;// 用户信息
    public String HTTP_DO_WIDTHDRAW;// 存款、提款
    public String HTTP_SET_PASSWORD;// 设置交易密码
    public String HTTP_TRANSFER_OUT_LIST;// 交易明细
    public String HTTP_TRANSFER_FLOW_LIST;// 交易流向
    public String HTTP_WITHDRAW_TICKET;// 提款完成券
    //用户相关接口
    public  String HTTP_WITHDRAW_BANKINFO; // 提款时获取银行卡信息
    public String HTTP_SET_GESTURE; //设置手势密码
    public String HTTP_VERIFY_GESTURE; //验证手势密码
    public String HTTP_RESET_GESTURE; //重置手势密码
    public String HTTP_GET_VERIFYCODE;  //获取验证码（重置交易密码）
    public String HTTP_CHECK_VERIFYCODE; //验证手机号和验证码
    public String HTTP_RESET_TRANSFER_PWD; //重置交易密码
    public String HTTP_EDIT_TRANSFER_PWD; //修改交易密码
    public String HTTP_INCOME_ADD ; //获取收益追加
    public String HTTP_INCOME_7DAYS ; //获取七日年华收益
    public String HTTP_GET_HJH_URL ; //获取虎荆虎URL



    public String HTTP_GET_GESTURE_VERIFYCODE ; //获取验证码 (手势密码重置)
    public String HTTP_CHECK_GESTURE_VERIFYCODE ; // 校验验证码(手势密码重置)
    public String HTTP_RESET_GESTURE_PASSWORD ; // 重置手势密码


    private UrlPath() {
        // The trailing slash lets the relative paths below be joined without adding one. For
        // example, a host "H" gives HTTP_FINANCE_INFO = "H/UserInfo/getuserinfo".
        SERVER_ADDR = AppProfile.getHttpAddress().getWallet_SERVER_HOST() + "/";
        // The OAuth address gets only the trailing slash; no path is added to it here.
        HTTP_OAUTH_LOGIN = AppProfile.getHttpAddress().getSERVER_OAUTH() + "/";

        // Some paths start with "api/" and some do not, and their letter case varies. Each is used
        // exactly as written.
        HTTP_TRANSFER_LIST = SERVER_ADDR + "Transfer/GetTransferInList";
        HTTP_FINANCE_INFO = SERVER_ADDR + "UserInfo/getuserinfo";
        HTTP_DO_WIDTHDRAW = SERVER_ADDR + "transfer/SaveTransferOut";
        HTTP_SET_PASSWORD = SERVER_ADDR + "PayPassWord/SetPayPassword";
        HTTP_TRANSFER_OUT_LIST = SERVER_ADDR + "Transfer/GetTransferOutList";
        HTTP_TRANSFER_FLOW_LIST = SERVER_ADDR + "Transfer/GetTransferOutBySeriesNumber";
        HTTP_WITHDRAW_TICKET = SERVER_ADDR + "api/Ticket/GetTicket";
        HTTP_WITHDRAW_BANKINFO = SERVER_ADDR + "api/BindingBankCardInfo/GetAppBindingBankCardInfoHIstorys";
        HTTP_SET_GESTURE = SERVER_ADDR + "api/LoginPassWord/SetLoginPassword";
        HTTP_VERIFY_GESTURE = SERVER_ADDR + "api/UserInfo/SecondaryLogin";
        HTTP_RESET_GESTURE = SERVER_ADDR + "api/LoginPassWord/EditLoginPassword";
        HTTP_GET_VERIFYCODE = SERVER_ADDR + "api/PayPassWord/GetValidateCode";
        HTTP_CHECK_VERIFYCODE = SERVER_ADDR + "api/PayPassWord/CheckValidateCode";
        HTTP_RESET_TRANSFER_PWD = SERVER_ADDR + "api/PayPassWord/SetNewPayPassword";
        HTTP_EDIT_TRANSFER_PWD = SERVER_ADDR + "api/PayPassword/EditPayPassword";
        HTTP_INCOME_ADD = SERVER_ADDR + "api/ProfitsRecorder/GetProfitsRecorderList";
        HTTP_INCOME_7DAYS = SERVER_ADDR + "api/profits/GetProfits";
        HTTP_GET_HJH_URL = SERVER_ADDR + "api/userinfo/GetHlhjUrl";
        HTTP_GET_GESTURE_VERIFYCODE = SERVER_ADDR + "api/LoginPassword/GetValidateCode";
        HTTP_CHECK_GESTURE_VERIFYCODE = SERVER_ADDR + "api/LoginPassword/CheckValidateCode";
        HTTP_RESET_GESTURE_PASSWORD = SERVER_ADDR + "api/LoginPassword/SetNewLoginPassword";

    }

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static UrlPath getInstance() {
        if (instance == null) {
            instance = new UrlPath();
        }
        return instance;
    }
}
