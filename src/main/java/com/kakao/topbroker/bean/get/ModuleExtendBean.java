/*
 * Describes one configurable module: its name, picture settings, colour, titles, label, H5 link,
 * enable text and ordering. The only constructor takes moduleName, defaultPic and moduleCode, so
 * an instance cannot be made without them, and every other field starts at its default. Everything
 * after that is plain getters and setters with no checks, and the class is Serializable.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;


public class ModuleExtendBean implements Serializable {
    private int moduleType;
    private String moduleColor;
    private String moduleName;
    /**
     * An int supplied to the constructor, while modulePic is a separate String set later; nothing
     * here chooses between them.
     */
    private int defaultPic;
    private String remark;
    /**
     * The boolean field isH5 produces the accessors isH5 and setH5, so a JavaBeans-style mapper
     * sees the property as h5.
     */
    private boolean isH5;
    private String h5Url;
    private String modulePic;
    private String moduleTitle;
    private String moduleSubTitle;
    private String labelName;
    private String labelUrl;
    /**
     * A String, not a boolean; no parsing happens here, so callers interpret its text themselves.
     */
    private String isEnable;
    private int moduleCode;
    /**
     * A long, while moduleCode and moduleType are ints; nothing in this class orders modules by
     * it.
     */
    private long orderNo;


    /**
     * Fields other than these three remain null, 0 or false. For example, new
     * ModuleExtendBean("X", 5, 3) has moduleName "X", defaultPic 5, moduleCode 3, orderNo 0 and
     * isH5 false.
     */
    public ModuleExtendBean(String moduleName, int defaultPic,int moduleCode) {
        this.moduleName = moduleName;
        this.defaultPic = defaultPic;
        this.moduleCode = moduleCode;
    }


    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleColor() {
        return moduleColor;
    }

    public void setModuleColor(String moduleColor) {
        this.moduleColor = moduleColor;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModulePic() {
        return modulePic;
    }

    public void setModulePic(String modulePic) {
        this.modulePic = modulePic;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleSubTitle() {
        return moduleSubTitle;
    }

    public void setModuleSubTitle(String moduleSubTitle) {
        this.moduleSubTitle = moduleSubTitle;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(int defaultPic) {
        this.defaultPic = defaultPic;
    }

    public boolean isH5() {
        return isH5;
    }

    public void setH5(boolean h5) {
        isH5 = h5;
    }
}
