/*
 * Exposes the credit, loan, rating and identity-check endpoints through one shared instance. Each
 * method builds its request in one of two ways: it serializes a bean or map to JSON with
 * AbJsonParseUtils and getJsonRequestBody, or it forwards plain arguments to the ICreditApi proxy.
 * It then returns the result of wrapObservable. A few methods call the two-argument overload of
 * wrapObservable with a list of result codes (10001, 10002 or 2002). Callers receive an untyped
 * Observable and subscribe themselves.
 */
package com.kakao.topbroker.http.apiInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.app.RealNameStatInfoDTO;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.bean.post.ConfirmCaptchaParam;
import com.kakao.topbroker.bean.post.LoginTeleOperatorParam;
import com.kakao.topbroker.bean.post.PaymentBindParam;
import com.kakao.topbroker.bean.post.UploadCreditPersonTheme;
import com.kakao.topbroker.bean.post.UploadRealNameInfoParam;
import com.kakao.topbroker.http.apimanage.ICreditApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

/**
 * @desc: 信用管理相关
 */
public class CreditApi extends BaseBrokerApiManager {
    /**
     * Built once per instance through the inherited create. Every method below sends its call
     * through this one proxy.
     */
    private ICreditApi iCreditApi = create(ICreditApi.class);

    /**
     * The JVM initializes this holder class only on the first getInstance call. So the CreditApi
     * is built lazily and exactly once, with no explicit locking.
     */
    private static class HelperHolder {
        public static final CreditApi helper = new CreditApi();
    }

    public static CreditApi getInstance() {
        return HelperHolder.helper;
    }

    /**
     * 我的信用额度接口
     */
    public Observable getCreditDetail() {
        return wrapObservable(iCreditApi.getCreditDetail());
    }

    /**
     * 获取信用贷款按钮状态
     */
    public Observable getLoanBtnStatus() {
        return wrapObservable(iCreditApi.getLoanBtnStatus());
    }

    /**
     * 获取还款信息
     */
    public Observable getPayInfo() {
        return wrapObservable(iCreditApi.getPayInfo());
    }

    /**
     * 关闭信用贷
     */
    public Observable cancelLoan(HashMap<String, String> params) {
        // The map is turned into a JSON body, so its keys become the JSON field names.
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(params));
        return wrapObservable(iCreditApi.cancelLoan(body));
    }

    /**
     * 获取信用贷实名认证信息
     */
    public Observable getCreditAuditInfo() {
        return wrapObservable(iCreditApi.getCreditAuditInfo());
    }

    /**
     * 获取本息信息接口
     */
    public Observable getLoanCalculateInfo(int id, long amount) {
        // id and amount are forwarded unchanged. No conversion or range check happens here.
        return wrapObservable(iCreditApi.getLoanCalculateInfo(id, amount));
    }

    /**
     * 获取用户信用档案资源位
     */
    public Observable getCreditResource() {
        return wrapObservable(iCreditApi.getCreditResource());
    }

    /**
     * 获取贷款期限接口
     */
    public Observable getLoanDays() {
        return wrapObservable(iCreditApi.getLoanDays());
    }

    /**
     * 提交信用贷申请
     */
    public Observable addLoan(AddLoanBean addLoanBean) {
        // The bean is serialized to a JSON body, and the call is then wrapped with result codes
        // 10001 and 10002.
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(addLoanBean));
        Observable<Response<KKHttpResult>> observable = iCreditApi.addLoan(body);
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(10001);
        arrayList.add(10002);
        return wrapObservable(observable, arrayList);
    }

    /**
     * 获取贷款页面发送手机验证码
     */
    public Observable getCreditVerifyCode(PaymentBindParam bindParam) {
        // Same JSON-body pattern as cancelLoan, applied to the bind parameter bean.
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(bindParam));
        return wrapObservable(iCreditApi.getCreditVerifyCode(body));
    }

    /**
     * 校验信用页面输入的验证信息
     */
    public Observable verifyCreditInfo(ConfirmCaptchaParam confirmCaptchaParam) {
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(confirmCaptchaParam));
        return wrapObservable(iCreditApi.verifyCreditInfo(body));
    }

    /**
     * 信用评级请求
     */
    public Observable getCreditScore(String requestNo) {
        // requestNo is passed through as given. getSignUrl and signComplete take the same kind of
        // string.
        return wrapObservable(iCreditApi.getCreditScore(requestNo));
    }

    /**
     * 信用评级开关状态以及信息
     */
    public Observable getCreditCompareStatus() {
        return wrapObservable(iCreditApi.getCreditCompareStatus());
    }

    /**
     * 修改信用评级开关状态
     */
    public Observable changeCreditCompareStatus(int status) {
        // The status integer is forwarded unchanged.
        return wrapObservable(iCreditApi.changeCreditCompareStatus(status));
    }

    /**
     * 信用pk，获取pk结果
     */
    public Observable getCompareList(String type) {
        return wrapObservable(iCreditApi.getCompareList(type));
    }

    /**
     * 上传个人照片，简介等
     */
    public Observable uploadPersonalTheme(UploadCreditPersonTheme bean) {
        // The theme bean is serialized to JSON before sending.
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(bean));
        return wrapObservable(iCreditApi.uploadPersonalTheme(body));
    }

    /**
     * 给好友点赞接口
     */
    public Observable likeFriend(int otherId) {
        return wrapObservable(iCreditApi.likeFriend(otherId));
    }

    /**
     * 取消给好友点赞接口
     */
    public Observable cancelLikeFriend(int otherId) {
        return wrapObservable(iCreditApi.cancelLikeFriend(otherId));
    }

    /**
     * 获取人像比对结果
     */
    public Observable getAuditResult(String verifyType) {
        return wrapObservable(iCreditApi.getAuditResult(verifyType));
    }

    /**
     * 获取人像比对信息
     */
    public Observable getAuditInfo(String verifyType) {
        // Unlike the other calls, this one names its result type and passes the single code 2002
        // to the overload.
        Observable<Response<KKHttpResult<RealNameStatInfoDTO>>> observable = iCreditApi.getAuditInfo(verifyType);
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(2002);
        return wrapObservable(observable, arrayList);
    }

    /**
     * 提交信息
     */
    public Observable uploadPersonInfo(UploadRealNameInfoParam info) {
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(info));
        return wrapObservable(iCreditApi.uploadPersonInfo(body));
    }

    /**
     * 运营商登录
     */
    public Observable loginOperator(LoginTeleOperatorParam param) {
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(param));
        return wrapObservable(iCreditApi.loginOperator(body));
    }

    /**
     * 获取贷款还款列表
     */
    public Observable getPaybackRecord(int page, int pageSize) {
        // Page index and size are forwarded unchanged, so paging is decided by the caller.
        return wrapObservable(iCreditApi.getPaybackRecord(page, pageSize));
    }

    /**
     * 获取动态密码
     */
    public Observable getDynamicPwd(String mainCardNo) {
        return wrapObservable(iCreditApi.getDynamicPwd(mainCardNo));
    }

    /**
     * 获取绑定手机的随机码
     */
    public Observable getOperatorCode(String mainCardNo) {
        return wrapObservable(iCreditApi.getOperatorCode(mainCardNo));
    }

    /**
     * 作废贷款验证码
     */
    public Observable invalidOperatorCode(HashMap<String, String> stringObjectMap) {
        // The map is serialized to a JSON body, as in cancelLoan.
        RequestBody body = getJsonRequestBody(AbJsonParseUtils.toJson(stringObjectMap));
        return wrapObservable(iCreditApi.invalidOperatorCode(body));
    }

    /**
     * 获取签约地址
     */
    public Observable getSignUrl(String requestNo) {
        return wrapObservable(iCreditApi.getSignUrl(requestNo));
    }

    /**
     * 签约已经完成
     */
    public Observable signComplete(String requestNo, int operateType) {
        // operateType is forwarded next to requestNo without any check.
        return wrapObservable(iCreditApi.signComplete(requestNo, operateType));
    }

    /**
     * 获取未读信息
     */
    public Observable getUnReadInfo() {
        return wrapObservable(iCreditApi.getUnReadInfo());
    }

    /**
     * 读取信息
     */
    public Observable readMsgInfo(String msgId) {
        return wrapObservable(iCreditApi.readMsgInfo(msgId));
    }

    /**
     * 判断是否禁止贷款
     */
    public Observable isLoanForbid() {
        return wrapObservable(iCreditApi.isLoanForbid());
    }

    /**
     * 判断客户版本是否需要强制升级
     */
    public Observable isNeedUpgrade() {
        return wrapObservable(iCreditApi.isNeedUpgrade());
    }

    /**
     * 是否显示信用贷
     */
    public Observable showLoan() {
        return wrapObservable(iCreditApi.showLoan());
    }

    /**
     * 是否需要电信运营商验证
     */
    public Observable needOperatorVerify() {
        return wrapObservable(iCreditApi.needOperatorVerify());
    }

    /**
     * 信用卡激活-信用卡额度相关页面入口控制
     */
    public Observable creditCardButtonController() {
        return wrapObservable(iCreditApi.creditCardButtonController());
    }

    /**
     * 申请利铺贷和信用卡的时候，检查是否是实名信息
     */
    public Observable creditInfoCheck() {
        return wrapObservable(iCreditApi.creditInfoCheck());
    }

    /**
     * 获取RequestNo
     */
    public Observable getRequestNo() {
        // Its result type is KKHttpResult<String>, and only code 10001 is passed to the overload.
        Observable<Response<KKHttpResult<String>>> observable = iCreditApi.getRequestNo();
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(10001);
        return wrapObservable(observable, arrayList);
    }

    /**
     * 上传用户驾驶证照片
     */
    public Observable uploadDrivePic(List<File> imgList) {
        // Each file becomes one multipart part under the form field "files", named after the file.
        // Parts keep the order of imgList, and an empty list sends no parts.
        List<MultipartBody.Part> params = new LinkedList<>();
        for (File file : imgList) {
            RequestBody requestFile =
                    RequestBody.create(null, file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            params.add(body);
        }
        return wrapObservable(iCreditApi.uploadDrivePic(params));
    }
}
