/*
 * Holds a list of nested BusinessTypesBean entries, each with one int business tag; neither class
 * has setters. This nested class is separate from OrderBean.BusinessTypesBean, which holds a
 * business code instead.
 */
package com.kakao.topbroker.bean.get.builds;

import java.io.Serializable;
import java.util.List;

public class MessageTagBean implements Serializable {
    private List<BusinessTypesBean> businessTypes;

    public List<BusinessTypesBean> getBusinessTypes() {
        return businessTypes;
    }

    public static class BusinessTypesBean implements Serializable {
        private int businessTag;

        public int getBusinessTag() {
            return businessTag;
        }
    }
}
