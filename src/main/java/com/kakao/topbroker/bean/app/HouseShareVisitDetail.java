/*
 * Holds one visit record on a shared building or article page: ids, visit time, read length,
 * creation time and a link to a parent record. Records with a positive parent id are children. The
 * static `sort` rearranges a list in place so each child sits directly after its parent. The two
 * list holder classes call `sort` lazily the first time their detail list is read.
 */
package com.kakao.topbroker.bean.app;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享楼盘信息提供的基础页
 */
public class HouseShareVisitDetail {
    private int readLength;
    private int houseShareVisitDetailId;
    private int houseShareDetailId;
    private int visitTime;
    private boolean isTodayVisitor;
    private String createTime;
    /**
     * A value above 0 marks this record as a child of the record whose `houseShareVisitDetailId`
     * equals it. A value of 0 or less marks a top-level record.
     */
    private int parentHouseShareVisitDetailId;
    private ShareVisitDTO shareVisitDTO ;
    private int resourceId;
    private int resourceType;

    /**
     * Both this pair and `isIsTodayVisitor`/`setIsTodayVisitor` read and write the same field, so
     * either pair may be used.
     */
    public boolean isTodayVisitor() {
        return isTodayVisitor;
    }

    public void setTodayVisitor(boolean todayVisitor) {
        isTodayVisitor = todayVisitor;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public int getHouseShareVisitDetailId() {
        return houseShareVisitDetailId;
    }

    public void setHouseShareVisitDetailId(int houseShareVisitDetailId) {
        this.houseShareVisitDetailId = houseShareVisitDetailId;
    }

    public int getHouseShareDetailId() {
        return houseShareDetailId;
    }

    public void setHouseShareDetailId(int houseShareDetailId) {
        this.houseShareDetailId = houseShareDetailId;
    }

    public boolean isIsTodayVisitor() {
        return isTodayVisitor;
    }

    public void setIsTodayVisitor(boolean isTodayVisitor) {
        this.isTodayVisitor = isTodayVisitor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getParentHouseShareVisitDetailId() {
        return parentHouseShareVisitDetailId;
    }

    public void setParentHouseShareVisitDetailId(int parentHouseShareVisitDetailId) {
        this.parentHouseShareVisitDetailId = parentHouseShareVisitDetailId;
    }

    public ShareVisitDTO getShareVisitDTO() {
        return shareVisitDTO;
    }

    public void setShareVisitDTO(ShareVisitDTO shareVisitDTO) {
        this.shareVisitDTO = shareVisitDTO;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getReadLength() {
        return readLength;
    }

    public void setReadLength(int readLength) {
        this.readLength = readLength;
    }

    /**
     * Moves each child right after its parent and returns the same list instance, mutated, or null
     * for null. The list must support `remove` and `add`. Example: [P(id 1), A(parent 1), B(parent
     * 1)] collects [B, A]. B is moved to give [P, B, A], then A to give [P, A, B]. The siblings
     * keep their input order.
     */
    public static List<HouseShareVisitDetail> sort(List<HouseShareVisitDetail> detailDTOS) {
        if(detailDTOS != null){
            List<HouseShareVisitDetail> childDTOS = new ArrayList<HouseShareVisitDetail>();
            for(HouseShareVisitDetail parentDTO : detailDTOS){
                if(parentDTO.getParentHouseShareVisitDetailId() > 0 ){//子级
                    // Inserting at the front reverses the children. Each is later placed
                    // immediately after the parent, so the reversal restores their original order
                    // among siblings.
                    childDTOS.add(0,parentDTO) ;
                }
            }
            if(childDTOS.size() > 0){
                int count ;
                for(HouseShareVisitDetail childDTO : childDTOS){
                    // This class does not override equals, so indexOf matches the very object and
                    // its first occurrence is dropped.
                    int index = detailDTOS.indexOf(childDTO) ;
                    // The child is taken out before its parent is searched for, so the index found
                    // already reflects the shortened list.
                    detailDTOS.remove(index) ;
                    count = detailDTOS.size() ;
                    // If no entry carries the parent id, the child is put back where it was.
                    for(int i = 0 ; i < count ; i++){
                        if(detailDTOS.get(i).getHouseShareVisitDetailId() == childDTO.getParentHouseShareVisitDetailId()){
                            // Placing the child one past the parent puts it ahead of any siblings
                            // placed earlier.
                            index = i + 1 ;
                            break;
                        }
                    }
                    detailDTOS.add(index, childDTO);
                }
            }
        }
        return detailDTOS;
    }
}
