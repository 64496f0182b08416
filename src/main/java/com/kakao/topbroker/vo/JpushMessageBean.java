/*
 * Message payload with four string fields: a module type, a detail id, a detail flag and extra
 * data. Each sits behind a plain getter and setter with no checks or parsing.
 */
package com.kakao.topbroker.vo;

public class JpushMessageBean {

    /**
     * 消息模块
     */
    private String msgtype;

    /**
     * 需要查看详情内容的消息 id
     */
    private String msgDetailId;
    /**
     * 需要查看详情内容的标识
     */
    private String F_Param;
    /**
     * 传递数据
     */
    private String extra;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgDetailId() {
        return msgDetailId;
    }

    public void setMsgDetailId(String msgDetailId) {
        this.msgDetailId = msgDetailId;
    }

    /**
     * Accessor names keep the field's underscore spelling, so getF_Param and setF_Param map to
     * F_Param.
     */
    public String getF_Param() {
        return F_Param;
    }

    public void setF_Param(String f_Param) {
        F_Param = f_Param;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
