/*
 * Maps integer codes to display strings and letter codes through one shared instance. Demand types
 * go through getDemandIndex, and the result is shifted down by one to index demandLabels.
 */
package com.common.support.utils;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

public class KKBeanTagMeasUtils {

    /**
     * Read from BaseLibConfig once, when the single instance is built.
     */
    private String[] demandLabels = new String[]{
            BaseLibConfig.getString(R.string.custom_buy_house_demand), //购房需求
            BaseLibConfig.getString(R.string.custom_sell_house_demand), //售房需求
            BaseLibConfig.getString(R.string.custom_rent_demand),
            BaseLibConfig.getString(R.string.custom_rent_house_demand)
    };

    public static KKBeanTagMeasUtils getInstance() {
        return KKBeanTagMeasUtils.HelperHolder.INSTANCE;
    }

    /**
     * Only 1, 2, 3 and 400 have their own strings; any other value, 0 and 4 included, falls back
     * to tb_zero.
     */
    public String getTagLabel(int tagLevel) {
        switch (tagLevel) {
            case 1:
                return BaseLibConfig.getString(R.string.tb_one);
            case 2:
                return BaseLibConfig.getString(R.string.tb_two);
            case 3:
                return BaseLibConfig.getString(R.string.tb_three);
            case 400:
                return BaseLibConfig.getString(R.string.tb_four);
            default:
                return BaseLibConfig.getString(R.string.tb_zero);
        }
    }

    public String getAppointLabel(int appontType) {
        if (1 == appontType) {
            return BaseLibConfig.getString(R.string.custom_follow_detail_appoint_apply);
        } else if (2 == appontType) {
            return BaseLibConfig.getString(R.string.custom_follow_detail_appoint_book);
        } else if (3 == appontType) {
            return BaseLibConfig.getString(R.string.custom_follow_detail_appoint_deal);
        } else if (4 == appontType) {
            return BaseLibConfig.getString(R.string.custom_follow_detail_appoint_call_title);
        } else {
            return "";
        }
    }

    /**
     * Trace: type 2 gives 1 then 0, type 1 gives 2 then 1, type 3 gives 3 then 2, and type 6 gives
     * 4 then 3. Unknown types give 0, which stays 0 and so returns the same label as type 2.
     */
    public String getDemandLabel(int type) {
        int index = getDemandIndex(type);
        if (index > 0) {
            index--;
        }
        return demandLabels[index];
    }

    /**
     * Unknown values fall back to "A", the same code as 1.
     */
    public String getTypeCode(int demandType) {
        switch (demandType) {
            case 1:
                return "A";
            case 2:
                return "B";
            case 3:
                return "C";
            case 4:
                return "D";
            default:
                return "A";
        }
    }

    public int getDemandIndex(int type) {
        if (type == 3)
            return 3;

        if (type == 2)
            return 1;

        if (type == 1)
            return 2;

        if (type == 6)
            return 4;

        return 0;
    }

    /**
     * INSTANCE is created when getInstance first loads this holder, and JVM class initialisation
     * makes that happen only once, even across threads.
     */
    private static class HelperHolder {
        public static final KKBeanTagMeasUtils INSTANCE = new KKBeanTagMeasUtils();
    }
}
