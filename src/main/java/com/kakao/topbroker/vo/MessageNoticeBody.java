/*
 * Pairs an unread count with a list of MsgNewsNotice items.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class MessageNoticeBody
{
    /**
     * UnReadCount is set separately from MessageList and is not computed from the IsRead flags of
     * the listed items.
     */
    private int UnReadCount;
    public int getUnReadCount()
    {
        return UnReadCount;
    }
    public void setUnReadCount(int unReadCount)
    {
        UnReadCount = unReadCount;
    }
    private List<MsgNewsNotice> MessageList;
    /**
     * Returns the stored list reference itself, or null if it was never set.
     */
    public List<MsgNewsNotice> getMessageList()
    {
        return MessageList;
    }
    public void setMessageList(List<MsgNewsNotice> messageList)
    {
        MessageList = messageList;
    }
}
