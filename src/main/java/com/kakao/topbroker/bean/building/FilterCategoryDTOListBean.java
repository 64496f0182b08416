/*
 * Filter option with category name, filter id and display name, all read-only, plus a locally
 * settable check flag.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;

public class FilterCategoryDTOListBean implements Serializable {
    private String categoryName;
    private int filterId;
    /**
     * The only mutable field; setLocalCheck changes it without touching the others, and
     * introspection names the property localCheck.
     */
    private boolean isLocalCheck;
    private String displayName;

    public String getCategoryName() {
        return categoryName;
    }

    public int getFilterId() {
        return filterId;
    }

    public boolean isLocalCheck() {
        return isLocalCheck;
    }

    public void setLocalCheck(boolean isLocalCheck) {
        this.isLocalCheck = isLocalCheck;
    }

    public String getDisplayName() {
        return displayName;
    }
}
