/*
 * Every getInstance call returns a new object, and user data is read from AbUserCenter;
 * getCurrentUser returns an empty TopsUsers only when broker details exist.
 */
package com.common.support.utils;

import com.kakao.topbroker.vo.TopsUsers;

public class UserCache {
	public static UserCache getInstance() {
		return new UserCache();
	}
	
	public TopsUsers getCurrentUser() {
		if (AbUserCenter.getBrokerDetail() == null) {
			return null;
		} else {
			return new TopsUsers();
		}
	}
	
	public String getUserId(){
		return AbUserCenter.getBrokerId();
	}

}
