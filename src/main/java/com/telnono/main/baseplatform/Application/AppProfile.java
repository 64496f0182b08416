/*
 * Static holder for app-wide state: the Context given to the constructor, the instance stored by
 * onCreate together with its ActionFactory, the build type, and an HttpAddress set from outside.
 * onCreate must run before getActionFactory, which reads through the stored instance and fails
 * while it is still null.
 */
package com.telnono.main.baseplatform.Application;

import android.content.Context;

import com.telnono.main.baseplatform.appconfig.HttpAddressConfig;
import com.telnono.main.baseplatform.common.action.ActionFactory;
import com.telnono.main.baseplatform.common.action.UIActionInitializer;
import com.telnono.main.baseplatform.crash.CrashHandler;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.vo.HttpAddress;

public class AppProfile {

	private ActionFactory actionFactory;
	private static AppProfile appProfile;
	static Context context;
	
	private static HttpAddress httpAddress;
	
	public static String mBuildType;

	public AppProfile(Context context) {
		AppProfile.context = context;
	}

	public void onCreate(Context context, AppProfile appProfile, String _mBuildType) {

		// The stored instance is the argument, while the factory below is set on this, so
		// getActionFactory sees that factory only when appProfile is this object.
		AppProfile.appProfile = appProfile;
		//重设获屏幕大小
		ScreenUtil.GetInfo(context);
		
		CrashHandler.getInstance(context);

		this.actionFactory = new ActionFactory();
		createActionInitializer().initialize(this.actionFactory);
		
		mBuildType = _mBuildType;
		
		HttpAddressConfig httpAddressConfig = new HttpAddressConfig(_mBuildType);
		// HttpAddressConfig is built and asked for the host name with the same build type, and its
		// result is not kept here.
		httpAddressConfig.getHostName(_mBuildType);
	}

	
	

	public static final AppProfile get() {
		return appProfile;
	}
	public static final Context getContext() {
		return context;
	}
	public static final ActionFactory getActionFactory() {
		return appProfile.actionFactory;
	}
	
	public static void setHttpAddress(HttpAddress httpAddress_) {
		AppProfile.httpAddress = httpAddress_;
	}
	public static final HttpAddress getHttpAddress() {
		return AppProfile.httpAddress;
	}

	private ActionFactory.ActionInitializer createActionInitializer() {
		return new UIActionInitializer();
	}

}
