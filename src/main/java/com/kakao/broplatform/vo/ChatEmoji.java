package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * One face of the emoji panel: the drawable id and the text code ("[...]") that stands for it.
 */
public class ChatEmoji implements Serializable {

    private int Id;
    private String Character;

    public ChatEmoji() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getCharacter() {
        return Character;
    }

    public void setCharacter(String character) {
        this.Character = character;
    }

}
