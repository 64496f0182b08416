/*
 * Holds a chat user's account, nickname, avatar URL and phone, plus an extension JSON string that
 * is parsed into a TIUserEx each time it is set. getClientType and getKid read from that parsed
 * extension. They return 0 and an empty string while nothing has been parsed. The CLIENT_
 * constants name client type values 1 to 5.
 */
package com.obratro.im.model;

import com.google.gson.reflect.TypeToken;
import com.obratro.im.utils.JsonParseUtils;

/**
 * 用户资料 accid nickName avatar
 */
public class TIUser {

    public final static int CLIENT_TOPSALES = 1;
    public final static int CLIENT_TOPBROKER = 2;
    public final static int CLIENT_TOPKBER = 3;
    public final static int CLIENT_TOPBAR = 4;
    public final static int CLIENT_TOPSECRETARY = 5;
    private String nikeName;
    private String account;
    private String avatarUrl;
    private String extendContent;
    private String phone;

    /**
     * Set only by setExtendContent; getClientType and getKid fall back to defaults while it is
     * null.
     */
    private TIUserEx tiUserEx;



    /**
     * The argument order is account, nickname, avatar. Phone and extension start null.
     */
    public TIUser(String account,String nickName , String avatar) {
        this.nikeName = nickName;
        this.account = account;
        this.avatarUrl = avatar;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
        // Passing null keeps the extension parsed by an earlier call.
        if (extendContent != null) {
            tiUserEx = JsonParseUtils.fromJson(extendContent, new TypeToken<TIUserEx>() {
            }.getType());
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns 0 when no extension has been parsed, which matches none of the CLIENT_ constants.
     */
    public int getClientType(){
        if (tiUserEx != null){
            return  tiUserEx.getClientType();
        }else {
            return 0;
        }
    }

    public String getKid(){
        if (tiUserEx != null){
            return  tiUserEx.getKid();
        }else {
            return "";
        }

    }

}
