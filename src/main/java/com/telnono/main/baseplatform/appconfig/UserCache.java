/*
 * Keeps the logged-in user in a lazily created singleton backed by preferences. saveUser stores
 * the user as JSON, while getUser re-parses that JSON on every call when the login tag is set and
 * returns null otherwise. clear drops the field and turns off the login tag but leaves the stored
 * JSON, and saveUser itself never sets the tag.
 */
package com.telnono.main.baseplatform.appconfig;

import com.google.gson.reflect.TypeToken;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.vo.TopsUsers;

/**
 * 用户缓存 用户的唯一识别
 * 
 */
public class UserCache {

	private static UserCache instance = null;
	public static UserCache getInstance() {
		if ( instance == null ) {
			instance = new UserCache();
		}
		return instance;
	}
	
	private TopsUsers user;
	public void saveUser( TopsUsers top ) {
		this.user = top;
		PreferencesUtil.getInstance().setUserInfo(JsonParseUtils.getJsonString(top));
	}
	public TopsUsers getUser() {
		if ( PreferencesUtil.getInstance().getLoginTag() ) {
			user = JsonParseUtils.jsonToBean(PreferencesUtil.getInstance().getUserInfo(), new TypeToken<TopsUsers>(){}.getType());
			return user;
		} else {
			return null;
		}
	}
	public String getBrokerID() {
		user = this.getUser();
		if ( user == null ) {
			return "";
		} else {
			// The kid value is turned into a string by concatenation; an empty string means no
			// logged-in user.
			return user.getKid()+"";
		}
	}
	public void clear() {
		user = null;
		PreferencesUtil.getInstance().setLoginTag(false);
	}
}
