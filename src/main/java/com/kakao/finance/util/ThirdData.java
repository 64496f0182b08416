/*
 * Holds fixed settings for third-party SDK keys, the app version and distribution channel names,
 * and reads the channel code at run time. getChannelCode asks the PackageManager for this app's
 * own ApplicationInfo with its meta-data, then returns the manifest meta-data value stored under
 * UMENG_CHANNEL. The constant CHANNEL is a fixed string and is not linked to what getChannelCode
 * returns.
 */
package com.kakao.finance.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ThirdData {

	/** 友盟 的APPID*/
	public static final String UMENG_APPKEY = "UMENG_APPKEY_PLACEHOLDER";

	/** 初始化易勇会的KEY */
	public static final String YOMAN_KEY = "YOMAN_KEY_PLACEHOLDER";

	/** 初始化万普的ID */
	public static final String WAPS_APP_ID = "WAPS_APP_ID_PLACEHOLDER";

	/** 应用版本号 */
	public static final String APP_VERSION = "1.2";

	/**
	 * Channel identifier strings; several values differ from the field name, for example
	 * CHANNEL_ANZHI holds "goapk" and CHANNEL_ANBEI holds "youxibaba".
	 */
	public static final String CHANNEL_QQ = "QQ";
	public static final String CHANNEL_OFFICIAL = "official";
	public static final String CHANNEL_360 = "360";
	public static final String CHANNEL_BAIDU = "baidu";
	public static final String CHANNEL_ANBEI = "youxibaba";
	public static final String CHANNEL_ANZHI = "goapk";
	public static final String CHANNEL_ANZHUOYUAN = "anzhuoyuan";
	public static final String CHANNEL_ANZHUOZHIJIA = "ard9";
	public static final String CHANNEL_APPCHINA = "appchina";
	public static final String CHANNEL_CROSSMO = "crossmo";
	public static final String CHANNEL_EOE = "eoe";
	public static final String CHANNEL_GFAN = "gfan";
	public static final String CHANNEL_GONGXIN = "gongxin";
	public static final String CHANNEL_HIAPK = "hiapk";
	public static final String CHANNEL_LENOVO = "lenovo";
	public static final String CHANNEL_MEIZU = "meizu";
	public static final String CHANNEL_MMW = "mmw";
	public static final String CHANNEL_MUMAYI = "mumayi";
	public static final String CHANNEL_SOUGOU = "sougou";
	public static final String CHANNEL_SOUGOUMOBILE = "sougoumobile";
	public static final String CHANNEL_TAOBAO = "taobao";
	public static final String CHANNEL_WANDOUJIA = "wandoujia";
	public static final String CHANNEL_XIAOMI = "xiaomi";
	public static final String CHANNEL_YIYONGHUI = "yiyonghui";

	/** 当前渠道 */
	public static final String CHANNEL = "QQ";

	// 万普渠道id
	public static final String WAPS_APP_PID_QQ = "QQ";
	/**
	 * Channel ids for the WAPS SDK, kept as separate constants from the CHANNEL_ values.
	 */
	public static final String WAPS_APP_PID_HIAPK = "hiapk";
	public static final String WAPS_APP_PID_OFFICIAL = "official";
	public static final String WAPS_APP_PID_360 = "360";
	public static final String WAPS_APP_PID_WANDOUJIA = "wandoujia";
	public static final String WAPS_APP_PID_BAIDU = "baidu";
	public static final String WAPS_APP_PID_XIAOMI = "wandoujia";

	/**
	 * 获取公司的渠道码
	 * @param context
	 * @return
	 */
	public static String getChannelCode(Context context){
		// appInfo stays null unless the lookup below succeeds, because the catch block only prints
		// the exception.
		ApplicationInfo appInfo = null;
		try
		{
			// GET_META_DATA is needed here; without this flag ApplicationInfo.metaData is not
			// filled in.
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

        // Bundle.getString returns null if the UMENG_CHANNEL entry is absent or does not hold a
        // string, so callers may receive null.
        String channelCode = appInfo.metaData.getString("UMENG_CHANNEL");


		return channelCode;
	}

}
