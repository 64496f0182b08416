package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.text.DecimalFormat;

/**
 * Commission and price texts of the building lists. A commission is shown only to a logged-in
 * user: logged out, the commission view reads "登录可见佣金", its label is hidden and a tap on it
 * opens the login screen.
 */
public class AbCommissionUtils {

    /**
     * Unit codes of avgPriceUnit: 0 万元/套, 1 元/月, 2 万元/平米.
     */
    private static final int[] PRICE_UNITS = {R.string.tb_price_unit_wan_per_set,
            R.string.tb_price_unit_yuan_per_month, R.string.tb_price_unit_wan_per_square};

    /**
     * True while nobody is logged in, so the commission is hidden and a tap on it asks for a login.
     */
    public static boolean needLogin() {
        return !AbUserCenter.isLoggedIn();
    }

    public static boolean hasCommissionTip() {
        return needLogin();
    }

    public static boolean canShowCommissionTip() {
        return needLogin();
    }

    public static boolean isCommissionClickable() {
        return needLogin();
    }

    /**
     * The tap on a hidden commission: opens the login screen while nobody is logged in.
     */
    public static void handleCommissionClick(Context context) {
        if (needLogin()) {
            ActivityLogin.start(context);
        }
    }

    public static void showCommissionTip(Context context) {
        handleCommissionClick(context);
    }

    public static void onCommissionClick(Context context) {
        handleCommissionClick(context);
    }

    /**
     * Shows the commission with its label, or the login hint with the label hidden.
     */
    public static void showCommission(TextView commissionView, TextView labelView, String commission) {
        if (needLogin()) {
            commissionView.setText(R.string.login_visible_commission);
            labelView.setVisibility(View.GONE);
        } else {
            commissionView.setText(commission);
            labelView.setVisibility(View.VISIBLE);
        }
    }

    public static void updateTextAndColor(TextView commissionView, TextView labelView, String commission) {
        showCommission(commissionView, labelView, commission);
    }

    public static void setCommission(TextView commissionView, TextView labelView, String commission) {
        showCommission(commissionView, labelView, commission);
    }

    /**
     * The commission label or hint is shown only to a logged-in user.
     */
    public static void updateVisibility(TextView hintView) {
        hintView.setVisibility(needLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sizes in sp of the commission and of its label.
     */
    public static void updateTextSizes(TextView commissionView, TextView labelView, int commissionSp, int labelSp) {
        commissionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, commissionSp);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSp);
    }

    /**
     * The value without trailing zeros and its unit, e.g. (5.20, 2) gives "5.2万元/平米". A value of
     * zero or less gives "待定".
     */
    public static String formatAveragePrice(double value, int unit) {
        if (value <= 0) {
            return BaseLibConfig.getString(R.string.tb_price_undetermined);
        }
        String unitText = unit >= 0 && unit < PRICE_UNITS.length ? BaseLibConfig.getString(PRICE_UNITS[unit]) : "";
        return roundPrice(value) + unitText;
    }

    public static String formatPrice(double value, int unit) {
        return formatAveragePrice(value, unit);
    }

    /**
     * A price in yuan as ten-thousands with the unit: 1500000 gives "150万".
     */
    public static String formatPriceWan(double price) {
        return roundPrice(price / 10000.0) + BaseLibConfig.getString(R.string.tb_price_unit_wan);
    }

    /**
     * At most two decimals, trailing zeros dropped: 150.0 gives "150", 1.255 gives "1.26".
     */
    public static String roundPrice(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * Joins the non-empty parts: ("A", "B", "-") gives "A-B", ("A", "", "-") gives "A".
     */
    public static String joinWithSeparator(String first, String second, String separator) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? "" : second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + separator + second;
    }
}
