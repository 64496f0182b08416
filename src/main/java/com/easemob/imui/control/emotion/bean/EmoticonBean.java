/*
 * Holds the data for one emoticon cell: the kind of key it is (normal, delete or send), the image
 * address it shows, the text it stands for, and that text's language. DBHelper stores and rebuilds
 * it field by field, and EmoticonSetBean rewrites its image address.
 */
package com.easemob.imui.control.emotion.bean;

/**
 * 一个表情：显示的图片地址（带scheme，例如"drawablename://ee_1"）与输入框中的文字（例如"[微笑]"）
 */
public class EmoticonBean {
    /**
     * 普通表情
     */
    public final static long FACE_TYPE_NOMAL = 0;
    /**
     * 删除键
     */
    public final static long FACE_TYPE_DEL = 1;
    /**
     * 发送键
     */
    public final static long FACE_TYPE_SEND = 2;

    /**
     * Holds one of the FACE_TYPE_ constants. The no-argument constructor leaves it at 0, which is
     * a normal emoticon.
     */
    private long eventType;
    private String iconUri;
    private String content;
    /**
     * 表情文字的语言，例如"zh_cn"
     */
    private String lang;

    public EmoticonBean() {
    }

    public EmoticonBean(long eventType, String iconUri, String content) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
    }

    public EmoticonBean(long eventType, String iconUri, String content, String lang) {
        this(eventType, iconUri, content);
        this.lang = lang;
    }

    public long getEventType() {
        return eventType;
    }

    public void setEventType(long eventType) {
        this.eventType = eventType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
