/*
 * Holds one emoji's drawable id and its text token; it can be built empty and filled through
 * setters, or built with both values at once.
 */
package com.kakao.club.vo;

/**
 * 表情面板里的一个表情：图标资源 id 和它在文字里的写法（如 "[微笑]"）。删除键的 id 为 face_del_icon。
 */
public class ChatEmoji {

    private int id;

    private String character;

    public ChatEmoji() {
    }

    public ChatEmoji(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
