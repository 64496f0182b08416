/*
 * Static helpers for the scanned-visit flow: opening a dialog to edit a visitor's phone tail
 * number, posting the completed phone for a recommendation id, showing a popup filled with scanned
 * visit data, and mapping a numeric status to a colour resource. The two completePhone variants
 * differ only in which host supplies the lifecycle binding, so each request is tied to either a
 * fragment or an activity. No method here keeps state; each works only on its arguments.
 */
package com.kakao.topbroker.support.utils;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.dialog.CompileMobilePhoneDialog;
import com.kakao.topbroker.support.pop.QrcodeVisitPop;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

public class AbQrcodeVisitTools
{
    /**
     * 弹出尾号编辑框
     */
    public static void showPhoneCompileDialog(ACallBack callBack,Activity activity, PhonesBean phonesBean) {
        // A null bean opens no dialog; the user only sees the phone-check hint toast.
        if (AbPreconditions.isNotNull(phonesBean)) {
            CompileMobilePhoneDialog dialog = new CompileMobilePhoneDialog(activity);
            dialog.setCallback(callBack);
            dialog.show();
            // The dialog is prefilled with the full phone from the bean, after the callback is set
            // and show() has been called.
            dialog.setPhone(phonesBean.getRealPhone());
        } else {
            AbToast.show(R.string.tb_phone_check_hint);
        }
    }

    /**
     * 尾号补全至手机（Fragment页面调用）
     */
    public static void completePhoneFromFragment(int id,String phone,DialogBaseFragment dialogBaseFragment, NetSubscriber subscriber)
    {
        Map map = new HashMap();
        map.put("recommendId",id);
        map.put("phone",phone);
        // The map is serialised into one JSON string holding recommendId and phone.
        // subscribeOnMain delivers the result to subscriber, and bindUntilDestroy() ties the
        // subscription to the fragment's lifecycle.
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().completePhone(AbJsonParseUtils.toJson(map)), dialogBaseFragment.bindUntilDestroy(),subscriber);
    }

    /**
     * 尾号补全至手机（Activity页面调用）
     */
    public static void completePhoneFromActivity(int id,String phone,DialogBaseActivity dialogBaseActivity, NetSubscriber subscriber)
    {
        Map map = new HashMap();
        map.put("recommendId",id);
        map.put("phone",phone);
        // This is the same body as the fragment variant, but it is bound through the activity's
        // bindUntilDestroy().
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().completePhone(AbJsonParseUtils.toJson(map)), dialogBaseActivity.bindUntilDestroy(),subscriber);
    }

    /**
     * 显示扫描后的数据填充pop
     */
    public static void showQrcodeVisitPop(Activity activity,int id, String phone, String districtName, String communityName, String houseType, String houseArea, View parent){
        QrcodeVisitPop qrcodeVisitPop = new QrcodeVisitPop(activity);
        qrcodeVisitPop.setVisitorId(id);
        qrcodeVisitPop.updateScanInfo(phone,districtName,communityName,houseType,houseArea);
        // The visitor id and scan fields are set before showPop, which anchors the popup to
        // parent.
        qrcodeVisitPop.showPop(parent);
    }

    /**
     * 根据状态获取颜色
     */
    public static int getStatusColorRes(int status, @ColorRes int defaultResId)
    {
        // Codes map to four colours: green for 10, 11, 16, 70 and 71; blue for 20, 21, 30, 31, 40
        // and 41; orange for 50, 51, 60 and 61; grey for the other listed codes. For example,
        // getStatusColorRes(41, 0) returns R.color.sys_blue, and any unlisted code falls to
        // default.
        switch (status)
        {
            case 10:
            case 11:
                return R.color.sys_green;
            case 12:
            case 13:
            case 32:
            case 22:
            case 29:
            case 23:
            case 39:
            case 42:
            case 49:
            case 52:
            case 59:
            case 62:
            case 69:
            case 72:
                return R.color.sys_grey_1;
            case 20:
            case 21:
                return R.color.sys_blue;
            case 16:
                return R.color.sys_green;
            case 17:
            case 79:
                return R.color.sys_grey_1;
            case 70:
            case 71:
                return R.color.sys_green;
            case 30:
            case 31:
            case 40:
            case 41:
                return R.color.sys_blue;
            case 50:
            case 51:
            case 60:
            case 61:
                return R.color.orange;
            default:
                // defaultResId is used only when it is 0 or more; a negative value such as -1
                // gives orange, e.g. getStatusColorRes(99, -1) returns R.color.orange.
                return defaultResId > -1 ? defaultResId : R.color.orange;
        }
    }
}
