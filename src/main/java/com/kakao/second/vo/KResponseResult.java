/*
 * Generic response envelope holding an int code, a message and a payload of type T.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class KResponseResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int Code;
	
	private String Message = "";
	
	/**
	 * Serializing succeeds only if the object held in Data is itself serializable; otherwise Java
	 * throws NotSerializableException.
	 */
	private T Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public T getData() {
		return Data;
	}

	public void setData(T data) {
		Data = data;
	}
	
	
}
