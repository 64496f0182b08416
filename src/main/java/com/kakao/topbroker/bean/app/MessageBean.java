/*
 * Groups, for one message row, a menu entry, a tag and a recent IM contact. Each is set separately
 * and stays null until its setter is called.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.bean.get.builds.MessageTagBean;
import com.obratro.im.model.TIRecentContact;

public class MessageBean {

    /**
     * Starts as an empty string rather than null.
     */
    private String customerId = "";

    public MessageMenu getMessageMenu() {
        return messageMenu;
    }

    public void setMessageMenu(MessageMenu messageMenu) {
        this.messageMenu = messageMenu;
    }

    private MessageMenu messageMenu;

    private MessageTagBean tagBean;

    public MessageTagBean getTagBean() {
        return tagBean;
    }

    public void setTagBean(MessageTagBean tagBean) {
        this.tagBean = tagBean;
    }

    private TIRecentContact tiRecentContact;

    public TIRecentContact getTiRecentContact() {
        return tiRecentContact;
    }

    public void setTiRecentContact(TIRecentContact tiRecentContact) {
        this.tiRecentContact = tiRecentContact;
    }
}
