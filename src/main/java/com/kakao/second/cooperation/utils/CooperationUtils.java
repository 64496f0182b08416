/*
 * Static helpers that convert stored integer amounts to display text and back. Areas and rates are
 * stored in thousandths, sale prices (house type 1) as the shown figure times 10,000,000, and rent
 * prices in thousandths. Each parse method multiplies by the factor its format method divides by.
 * Other helpers map numeric codes to string resources and work out which of two company ids
 * belongs to the current broker.
 */
package com.kakao.second.cooperation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CooperationUtils {

    /**
     * Created once and reused on every formatDecimal call. The pattern keeps at least one integer
     * digit and exactly two decimals, so 3.14159f gives "3.14" and 0.5f gives "0.50".
     */
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");

    /**
     * 获取佣金规则
     */
    public static String getCommissionText(Context con, int type) {
        // Types 1 to 5 map to point4 down to point0, and types 6 to 9 map to point8 down to
        // point5. Any other type, including 0 and negatives, falls through to the empty string.
        switch (type) {
            case 1:
                return con.getString(R.string.helper_cooperation_commission_point4);

            case 2:
                return con.getString(R.string.helper_cooperation_commission_point3);

            case 3:
                return con.getString(R.string.helper_cooperation_commission_point2);

            case 4:
                return con.getString(R.string.helper_cooperation_commission_point1);

            case 5:
                return con.getString(R.string.helper_cooperation_commission_point0);

            case 6:
                return con.getString(R.string.helper_cooperation_commission_point8);

            case 7:
                return con.getString(R.string.helper_cooperation_commission_point7);

            case 8:
                return con.getString(R.string.helper_cooperation_commission_point6);

            case 9:
                return con.getString(R.string.helper_cooperation_commission_point5);
        }

        return "";
    }

    /**
     * 获取分销文案
     */
    public static String getCommissionShareHint(Context con, int sharedType) {

        // Code 5, codes 4 and 6, and codes 1–3 and 7–9 each select one of three hint strings. Any
        // other code yields an empty string.
        switch (sharedType) {
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 9:
                return con.getString(R.string.house_add_commission_share_use_least);
            case 4:
            case 6:
                return con.getString(R.string.house_add_commission_share_use_less);
            case 5:
                return con.getString(R.string.house_add_commission_share_use);
        }
        return "";
    }

    /**
     * 获取我方是哪一方
     *
     * @return 默认-1，匹配第一个编号时1，匹配第二个编号时2
     */
    public static int getMatchSide(long sourceCpyId, long targetCpyId) {
        // The source id is tested first, so when both ids belong to the current broker the result
        // is 1. Each id is turned into a string by concatenation before the check.
        if (AbUserCenter.isCurrentBroker(sourceCpyId + ""))
            return 1;

        if (AbUserCenter.isCurrentBroker(targetCpyId + ""))
            return 2;

        return -1;
    }

    /**
     * Scales a decimal string by 1000 and truncates, so "12.345" gives 12345 and "1.2345" gives
     * 1234. Empty or null input gives 0, and non-numeric text throws NumberFormatException from
     * BigDecimal. A result outside int range keeps only its low 32 bits.
     */
    public static int toIntThousand(String sv) {
        if (TextUtils.isEmpty(sv))
            return 0;
        return new BigDecimal(sv).multiply(new BigDecimal(1000)).intValue();
    }

    /**
     * Keeps two decimals and rounds half up, so 1234 gives 1.23 and 1235 gives 1.24.
     */
    public static double divideByThousand(long lv) {
        return new BigDecimal(lv).divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double divideByThousandScaled(long lv, int roundMode) {
        return new BigDecimal(lv).divide(new BigDecimal(1000), 2, roundMode).doubleValue();
    }

    /**
     * Goes through a double, so the text follows Double.toString: 1500 gives "1.5" and 2000 gives
     * "2.0".
     */
    public static String formatThousand(long lv) {
        return String.valueOf(divideByThousand(lv));
    }

    /**
     * A sale price (type 1) is divided by 10,000,000 to two decimals, so 15,000,000 gives "1.5".
     * Every other type is divided by 1000 at scale 0, so 3,500,000 gives "3500" and 3,500,500
     * rounds half up to "3501".
     */
    public static String formatPrice(int houseType, long price) {
        BigDecimal bigDecimal = new BigDecimal(price);
        if (isSell(houseType)) {
            return String.valueOf(bigDecimal.divide(new BigDecimal(10000000), 2, BigDecimal.ROUND_HALF_UP).floatValue());
        } else {
            return String.valueOf(bigDecimal.divide(new BigDecimal(1000), BigDecimal.ROUND_HALF_UP).longValue());
        }
    }

    /**
     * Uses the same scaling and rounding as formatPrice, then appends the sale unit for type 1 or
     * the rental unit otherwise.
     */
    public static String formatPriceWithUnit(int houseType, long price) {
        BigDecimal bigDecimal = new BigDecimal(price);
        float priceWy = bigDecimal.divide(new BigDecimal(10000000), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (isSell(houseType)) {
            return priceWy + BaseLibConfig.getString(R.string.sec_price_unit_wy);
        } else {
            return bigDecimal.divide(new BigDecimal(1000), BigDecimal.ROUND_HALF_UP).longValue() + BaseLibConfig.getString(R.string.sec_price_rental);
        }
    }

    public static String formatArea(long area) {
        return divideByThousand(area) + BaseLibConfig.getString(R.string.sec_area_unit);
    }

    /**
     * Long counterpart of toIntThousand: "2.5" gives 2500, fractions below a thousandth are
     * truncated, and empty input gives 0.
     */
    public static long parseThousandToLong(String hv) {
        if (TextUtils.isEmpty(hv))
            return 0;
        return new BigDecimal(hv).multiply(new BigDecimal(1000)).longValue();
    }

    /**
     * Inverse of formatPrice. For type 1, "1.5" becomes 15,000,000; for other types, "3500"
     * becomes 3,500,000. Digits below the stored unit are truncated.
     */
    public static long parsePriceToLong(int houseType, String price) {
        if (TextUtils.isEmpty(price))
            return 0;
        BigDecimal bigDecimal = new BigDecimal(price);
        if (isSell(houseType)) {
            return bigDecimal.multiply(new BigDecimal(10000000)).longValue();
        } else {
            return bigDecimal.multiply(new BigDecimal(1000)).longValue();
        }
    }

    /**
     * A bound of zero or less counts as open. If both are open, the unlimited text is returned; if
     * only lower is open, upper plus the below text; if only upper is open, lower plus the above
     * text. With priceInt, Math.round turns 2.5 into 3; otherwise 80 and 120.5 give "80.0-120.5".
     */
    public static String formatPriceRange(double lower, double upper, boolean priceInt, String unit) {
        // 单位
        if (unit == null) {
            unit = "";
        }

        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        if (lower <= 0 && upper <= 0) {
            return BaseLibConfig.getString(R.string.sys_unlimited);
        } else if (lower <= 0) {
            return (priceInt ? Math.round(upper) : decimalFormat.format(upper)) + unit + BaseLibConfig.getString(R.string.sys_below);
        } else if (upper <= 0) {
            return (priceInt ? Math.round(lower) : decimalFormat.format(lower)) + unit + BaseLibConfig.getString(R.string.sys_above);
        } else {
            return (priceInt ? Math.round(lower) : decimalFormat.format(lower)) + "-"
                    + (priceInt ? Math.round(upper) : decimalFormat.format(upper)) + unit;
        }
    }

    public static String formatCommission(long price, int commissionRate, int customerRate) {
        // The long is converted to float before dividing, so prices beyond about 7 significant
        // digits lose precision.
        double priceValue = divideToFloat(price);
        double rate = divideByThousand(commissionRate);
        // The cast truncates toward zero. Price 100,000 (100), commission rate 20,000 (20.0) and
        // customer rate 15 give 100 × 20 × 15 / 1000 = 30.
        return (int) (priceValue * rate * customerRate / 1000) + BaseLibConfig.getString(R.string.sec_price_unit_y);
    }

    public static String formatDecimal(float f) {
        return twoDecimalFormat.format(f);
    }

    public static String joinWithSlash(String left, String right) {
        return left + "/" + right;
    }

    /**
     * Groups thousands and always prints two decimals, so 1234.5f gives "1,234.50". The integer
     * part may be empty, so 0.5f gives ".50".
     */
    public static String formatGrouped(float num) {
        DecimalFormat df = new DecimalFormat("#,###.00");
        return df.format(num);
    }

    public static int getDemandType(int houseType) {
        // House type 0 (rent) gives 6, and every other type gives 1.
        if (houseType == 0)
            return 6;
        return 1;
    }

    /**
     * Only 0 counts as rent and only 1 as sale. Any other value passes neither test, and the price
     * helpers then use the rent scale for it.
     */
    public static boolean isRent(int houseType) {
        return houseType == 0;// 出租
    }

    public static boolean isSell(int houseType) {
        return houseType == 1;// 出售
    }

    private static float divideToFloat(long lv) {
        return lv / 1000f;
    }
}
