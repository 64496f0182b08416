/*
 * Keeps process-wide static state: the application Context and the currently selected HttpAddress.
 * initialize must run before ManageApiHostList reads assets through getAppContext, and
 * setHostAddress must run before BaseBrokerApiManager asks for the gateway URL.
 */
package com.common.support.httpconfigue.baseapimanage.hostlist;

import android.content.Context;

import com.common.support.httpconfigue.hostconfigure.HttpAddress;
import com.dorvono.rxlibui.component.crash.CrashHandler;
import com.telnono.main.baseplatform.util.ScreenUtil;

public class AppProfile {

	private static HttpAddress hostAddress;
	static Context appContext;


	public static void initialize(Context context){
		appContext = context;
		ScreenUtil.init(context);
		CrashHandler.getInstance(context);
	}


	public static final Context getAppContext(){
		return appContext;
	}


	public static void setHostAddress(HttpAddress hostAddress) {
		AppProfile.hostAddress = hostAddress;
	}



	public static final HttpAddress getHostAddress(){
		return hostAddress;
	}
}
