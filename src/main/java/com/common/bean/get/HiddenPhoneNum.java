/*
 * Holds whether phone numbers are to be hidden, together with the rule text for hiding them.
 */
package com.common.bean.get;

public class HiddenPhoneNum {

    /**
     * Reads false until it is set, and the rule reads null until it is set.
     */
    private boolean F_IsHidePhone;
    private String F_HideRule;

    public boolean getF_IsHidePhone() {
        return F_IsHidePhone;
    }

    public void setF_IsHidePhone(boolean F_IsHidePhone) {
        this.F_IsHidePhone = F_IsHidePhone;
    }

    public String getF_HideRule() {
        return F_HideRule;
    }

    public void setF_HideRule(String F_HideRule) {
        this.F_HideRule = F_HideRule;
    }
}
