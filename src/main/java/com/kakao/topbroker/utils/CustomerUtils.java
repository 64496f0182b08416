/*
 * Helpers for customer lists: one flags the first entry of each run of equal first letters, and
 * the other pushes customers onto the front of a list.
 */
package com.kakao.topbroker.utils;

import com.kakao.topbroker.vo.CustomerInfo;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerUtils {
    /**
     * 功能：判断是否有第一个字母相同的
     *
     * @param customerInfoList
     */
    public static void isFirstAbc(List<CustomerInfo> customerInfoList) {
        if (customerInfoList != null) {
            String ABC = "";
            for (int i = 0; i < customerInfoList.size(); i++) {
                String F_FirstABC = customerInfoList.get(
                        i).getF_FirstABC();
                // Each letter is compared only with the last flagged letter, and entries that
                // StringUtil.isNull rejects leave it unchanged. So letters A, A, none, B flag
                // true, false, false, true, and A, none, A flag only the first.
                if (!StringUtil.isNull(F_FirstABC) && !ABC.equals(F_FirstABC)) {
                    customerInfoList.get(i).setFisrtAbc(true);
                    ABC = F_FirstABC;
                } else {
                    customerInfoList.get(i).setFisrtAbc(false);
                }
            }
        }

    }

    /**
     * 功能：数据追加
     *
     * @param mListData    数据要追加的集合
     * @param mMyCustomers 逐个插入到前面的数据集合
     */
    public static void mergeCustomer(List<CustomerInfo> mListData, List<CustomerInfo> mMyCustomers) {
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        if (mMyCustomers != null) {
            for (int i = 0; i < mMyCustomers.size(); i++) {
                // Inserting each at index 0 reverses their order: merging [x, y] into [z] gives
                // [y, x, z].
                mListData.add(0, mMyCustomers.get(i));
            }
        }
    }


}
