/*
 * Wraps one phone string that may carry a country code before its first space, such as "86 555",
 * and derives display, code and number forms from it. hasSubFix decides which format applies, and
 * the display, split and replace methods all branch on its answer. getSearchPhone picks one
 * entry's display form out of a list.
 */
package com.kakao.topbroker.bean.get;

import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.io.Serializable;
import java.util.List;

public class PhonesBean implements Serializable{

    private static final long serialVersionUID = -6487583326121856776L;
    private Long phoneId;
    private String phone;// 电话
    /**
     * The only constructor always overwrites this initial 2 with its argument.
     */
    private int isPrimary = 2;//是否为主电话，1为主电话，2为非主电话
    private String phoneCode;//手机国际区号

    public PhonesBean(String phone, int isPrimary){
        this.phone = phone;
        this.isPrimary = isPrimary;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneId(Long phoneId) {
        this.phoneId = phoneId;
    }

    /**
     * Returns a primitive long, so a phoneId that AbPreconditions.isNotNull rejects comes back as
     * 0.
     */
    public long getPhoneId() {
        return AbPreconditions.isNotNull(phoneId) ? phoneId : 0;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }
    /**
     * 界面所显示的电话
     * @return
     */
    public String getVisiablePhone(){
        // Null or empty input is returned as is, without a "+" added.
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        if (hasSubFix(phone)){
            return "+"+phone;
        }else {
            return phone;
        }
    }
    /**
     * 手机区号
     * @return
     */
    public String getSubfixOfPhone(){
        if (hasSubFix(phone)){
            try {
                return phone.split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
                return "86";
            }
        }
        return "86";
    }
    /**
     * 手机号
     * @return
     */
    public String getRealPhone(){
        if (hasSubFix(phone)){
            try {
                // For "86 " the split drops the trailing empty token, index 1 throws, and the
                // whole string is returned; for "86 555 12" only "555" is returned.
                return phone.split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
                return phone;
            }
        }
        return phone;
    }
    /**
     * 是否需要补全手机号
     * @return
     */
    public boolean isNeedCompletePhone(){
        return !TextUtils.isEmpty(phone) && phone.contains("*");
    }
    public void replaceRealPhone(String phone){
        if (!TextUtils.isEmpty(phone)){
            if (hasSubFix(phone)){
                this.phone = phone;
            }else {
                // getSubfixOfPhone reads the old this.phone before the assignment, so "852 55**"
                // replaced with "5551" becomes "852 5551"; when the old value has no code, the
                // prefix is "86".
                this.phone = getSubfixOfPhone()+" "+phone;
            }
        }
    }
    public static String getSearchPhone(List<PhonesBean> phones,String searchPhone){
        if (phones != null && phones.size() > 0){
            // An empty searchPhone means no filter, so the first entry's display form is returned.
            if (TextUtils.isEmpty(searchPhone)){
                return phones.get(0).getVisiablePhone();
            }
            for (int i = 0; i < phones.size(); i++) {
                String str = phones.get(i).getVisiablePhone();
                // Matching runs on the display form, so a search for "+86" can match; with no
                // match at all, the first entry is returned as a fallback.
                if (str != null && str.contains(searchPhone)){
                    return str;
                }
            }
            return phones.get(0).getVisiablePhone();
        }
        return "";
    }
    private boolean hasSubFix(String phone){
        // A leading space gives index 0, so " 555" counts as having no code.
        return !TextUtils.isEmpty(phone) && phone.indexOf(" ") > 0;
    }
}
