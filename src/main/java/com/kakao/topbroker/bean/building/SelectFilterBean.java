/*
 * Wraps one filter category id and its list of filter options, and keeps a local selection mark on
 * each option. checkFilter marks options from a list of ids, getCheckedFilter and
 * getAllCheckedFilter read the marks back, and clear removes them. Each of these walks
 * filterCategoryDTOList in order and changes or returns the option objects themselves. The
 * category name is taken from the first option rather than stored here.
 */
package com.kakao.topbroker.bean.building;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectFilterBean implements Serializable{
    /**
     * Fixed serialization id. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 73516055616880540L;

    private int categoryId;
    private List<FilterCategoryDTOListBean> filterCategoryDTOList;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        // Reads the category name from the first option only. The empty-string fallback covers a
        // null or empty list, not a null name on that first option.
        return filterCategoryDTOList!=null&&filterCategoryDTOList.size()>0?filterCategoryDTOList.get(0).getCategoryName():"";
    }


    public List<FilterCategoryDTOListBean> getFilterCategoryDTOList() {
        return filterCategoryDTOList;
    }

    public void setFilterCategoryDTOList(List<FilterCategoryDTOListBean> filterCategoryDTOList) {
        this.filterCategoryDTOList = filterCategoryDTOList;
    }

    //设置相应的id选中
    public void checkFilter(List<Integer> filterIDs){
        // If either list is null nothing changes, so earlier marks stay. An empty id list instead
        // unchecks every option. Example: ids [3, 7] over options with ids 3, 5 and 7 leaves 3 and
        // 7 checked and 5 unchecked.
        if(filterCategoryDTOList!=null&&filterIDs!=null){
            for (FilterCategoryDTOListBean dtoBean:filterCategoryDTOList){
                if(filterIDs.contains(dtoBean.getFilterId())){
                    dtoBean.setLocalCheck(true);
                }else{
                    dtoBean.setLocalCheck(false);
                }
            }
        }
    }

    @Nullable
    public FilterCategoryDTOListBean getCheckedFilter(){
        if(filterCategoryDTOList!=null){
            for (FilterCategoryDTOListBean dtoBean:filterCategoryDTOList){
                // Returns on the first checked option in list order, so when several are checked
                // the later ones are not returned. The result is null when none is checked or the
                // list is null.
                if(dtoBean.isLocalCheck()){
                    return dtoBean;
                }
            }
        }
        return null;
    }

    public List<FilterCategoryDTOListBean> getAllCheckedFilter(){
        // A new list is built on each call, so the result is never null. It is empty when nothing
        // is checked and keeps the options' list order.
        List<FilterCategoryDTOListBean> filterCategoryDTOListBeanList=new ArrayList<>();
        if(filterCategoryDTOList!=null){
            for (FilterCategoryDTOListBean dtoBean:filterCategoryDTOList){
                if(dtoBean.isLocalCheck()){
                    filterCategoryDTOListBeanList.add(dtoBean);
                }
            }
        }
        return filterCategoryDTOListBeanList;
    }

    /**
     * 还原为默认
     */
    public void clear() {
        if(filterCategoryDTOList!=null){
            for (FilterCategoryDTOListBean dtoBean:filterCategoryDTOList){
                dtoBean.setLocalCheck(false);
            }
        }
    }
}
