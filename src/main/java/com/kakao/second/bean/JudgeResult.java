/*
 * Holds one rating of a broker within a cooperation: broker and cooperation ids, three integer
 * degree scores, and a list of tags. Each JudgeTagListBean carries a tag id, a judge id, content
 * text, a deletion flag and four timestamp strings. All members are plain fields with accessors.
 * Nothing checks score ranges or links a tag back to the enclosing record.
 */
package com.kakao.second.bean;

import java.util.List;

public class JudgeResult {


    /**
     * brokerId : 10021
     * cooperationId : 7291
     * realDegree : 4
     * cooperationDegree : 4
     * punctualDegree : 4
     * judgeTagList : []
     */

    private long brokerId;
    private long cooperationId;
    /**
     * The sample gives 4 for each of the three degree fields. This class sets no bounds on them,
     * and each reads 0 if never set.
     */
    private int realDegree;
    private int cooperationDegree;
    private int punctualDegree;
    /**
     * The sample shows an empty array, so an empty list is an ordinary value. The field stays null
     * if nothing sets it, so a reader must handle both null and empty.
     */
    private List<JudgeTagListBean> judgeTagList;

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public long getCooperationId() {
        return cooperationId;
    }

    public void setCooperationId(long cooperationId) {
        this.cooperationId = cooperationId;
    }

    public int getRealDegree() {
        return realDegree;
    }

    public void setRealDegree(int realDegree) {
        this.realDegree = realDegree;
    }

    public int getCooperationDegree() {
        return cooperationDegree;
    }

    public void setCooperationDegree(int cooperationDegree) {
        this.cooperationDegree = cooperationDegree;
    }

    public int getPunctualDegree() {
        return punctualDegree;
    }

    public void setPunctualDegree(int punctualDegree) {
        this.punctualDegree = punctualDegree;
    }

    public List<JudgeTagListBean> getJudgeTagList() {
        return judgeTagList;
    }

    public void setJudgeTagList(List<JudgeTagListBean> judgeTagList) {
        this.judgeTagList = judgeTagList;
    }

    public static class JudgeTagListBean {
        /**
         * tagId : 1
         * judgeId : 1
         * content : 1
         */


        private boolean isDeleted;
        /**
         * All four time fields are unparsed strings. Nothing ties isDeleted to deleteTime, so each
         * must be set separately.
         */
        private String createTime;
        private String updateTime;
        private String deleteTime;
        private String sysTime;

        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDeleteTime() {
            return deleteTime;
        }

        public void setDeleteTime(String deleteTime) {
            this.deleteTime = deleteTime;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }
        private long tagId;
        /**
         * Both ids are longs. The sample shows 1 for tagId, judgeId and content, with content held
         * as a String.
         */
        private long judgeId;
        private String content;


        public long getTagId() {
            return tagId;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public long getJudgeId() {
            return judgeId;
        }

        public void setJudgeId(long judgeId) {
            this.judgeId = judgeId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
