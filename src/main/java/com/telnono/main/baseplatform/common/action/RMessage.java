/*
 * Serializable carrier pairing a request and its result of the same type T with public what and
 * action codes; serializing fails unless the T values are serializable too.
 */
package com.telnono.main.baseplatform.common.action;

import java.io.Serializable;

public class RMessage<T> implements Serializable {

	private T result;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}


	private T request;

	public int what;


	public int action;

	public int getWhat() {
		return what;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public T getRequest() {
		return request;
	}

	public void setRequest(T request) {
		this.request = request;
	}
}
