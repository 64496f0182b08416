/*
 * Extends the one-key share dialog so each share result, after the base class has handled it, also
 * reaches an optional callback with the platform and a success flag: true only from onComplete,
 * false from onCancel and onError.
 */
package com.kakao.broplatform.common;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class CustomCallBackShare extends OnekeyShare {
	/**
	 * Null until setCustomCallback is called; each result hook checks it, so without one the hooks
	 * run only the base behaviour.
	 */
	protected CustomCallback customCallback;
	@Override
	public void onCancel(Platform platform, int action) {
		super.onCancel( platform,  action);
		if(customCallback!=null){
			customCallback.onCustomCallback(platform,false);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		super.onComplete( platform,  action, res);
		if(customCallback!=null){
			customCallback.onCustomCallback(platform,true);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		super.onError( platform,  action, t);
		if(customCallback!=null){
			customCallback.onCustomCallback(platform,false);
		}
	}

	public void setCustomCallback(CustomCallback customCallback){
		this.customCallback = customCallback;
	}


	public interface CustomCallback{
		 void onCustomCallback(Platform platform , boolean isSuc);
	}
	
}
