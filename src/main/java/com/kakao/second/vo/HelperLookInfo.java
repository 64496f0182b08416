/*
 * Serializable holder of two ints, Key and Type, each with a plain getter and setter; nothing
 * links the two values.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class HelperLookInfo implements Serializable{

	private int Key;
	
	private int Type;

	public int getKey() {
		return Key;
	}

	public void setKey(int key) {
		Key = key;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
	
	
}
