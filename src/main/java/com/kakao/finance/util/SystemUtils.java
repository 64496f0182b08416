/*
 * Maps a transfer type code to a prize name taken from the app's string resources through the
 * application instance.
 */
package com.kakao.finance.util;

import com.kakao.finance.R;
import com.telnono.main.baseplatform.Application.BaseApplication;

/**
 * 收入类型的名称
 */
public class SystemUtils {

    /**
     * 转入类型：1 带看奖，2 认筹奖，3 成交奖，其他为空
     */
    public static String getPrizeString(int transferType) {
        // Any code other than 1, 2 or 3, such as 0 or 4, yields an empty string, so the caller
        // shows no label.
        switch (transferType) {
            case 1:
                return BaseApplication.getInstance().getString(R.string.prize_look);
            case 2:
                return BaseApplication.getInstance().getString(R.string.prize_Identification);
            case 3:
                return BaseApplication.getInstance().getString(R.string.prize_deal);
            default:
                return "";
        }
    }
}
