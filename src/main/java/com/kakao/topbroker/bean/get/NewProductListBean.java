/*
 * Pairs one picture URL string with a list of NewProductBean entries; both fields start as null
 * and are replaced wholesale by their setters.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

/**
 * 文件描述：新品发布列表信息bean
 */
public class NewProductListBean {
    /**
     * 新品发布页图片
     */
    private String newProductPicUrl;

    /**
     * 新品发布楼盘列表
     */
    private List<NewProductBean> newProducts;

    public String getNewProductPicUrl() {
        return newProductPicUrl;
    }

    public void setNewProductPicUrl(String newProductPicUrl) {
        this.newProductPicUrl = newProductPicUrl;
    }

    /**
     * The field itself is returned, with no copy, so edits made by the caller change this bean's
     * list.
     */
    public List<NewProductBean> getNewProducts() {
        return newProducts;
    }

    public void setNewProducts(List<NewProductBean> newProducts) {
        this.newProducts = newProducts;
    }
}
