/*
 * Constant codes for analytics, channels and the WAPS ids, plus a lookup of the channel that is
 * actually built into the app. Each channel constant's value, not its name, is the code. For
 * example CHANNEL_ANZHI holds "goapk" and CHANNEL_ANZHUOZHIJIA holds "ard9". getChannelCode reads
 * UMENG_CHANNEL from the manifest meta-data at run time.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ThirdData {

	/**
	 * 以下友盟统计数据
	 */
	public static final String APP_VERSION="1.2"; //当前app的版本
	/**
	 * This value is fixed at compile time. getChannelCode returns the channel from the manifest
	 * instead.
	 */
	public static final String CHANNEL="QQ";

	
	//渠道号
	public static final String CHANNEL_QQ="QQ";
	public static final String CHANNEL_OFFICIAL="official";//官方
	public static final String CHANNEL_HIAPK="hiapk";
	public static final String CHANNEL_BAIDU="baidu";//百度
	public static final String CHANNEL_360="360";
	public static final String CHANNEL_XIAOMI="xiaomi";//小米市场
	public static final String CHANNEL_WANDOUJIA="wandoujia";//豌豆荚


	public static final String CHANNEL_MMW = "mmw";
	public static final String CHANNEL_MEIZU = "meizu";// 魅族
	public static final String CHANNEL_LENOVO = "lenovo";// 联想
	public static final String CHANNEL_SOUGOU = "sougou";// 搜狗
	public static final String CHANNEL_EOE = "eoe";
	public static final String CHANNEL_MUMAYI = "mumayi";// 木蚂蚁
	public static final String CHANNEL_SOUGOUMOBILE = "sougoumobile";
	public static final String CHANNEL_GONGXIN = "gongxin";
	public static final String CHANNEL_APPCHINA = "appchina";// 应用汇
	public static final String CHANNEL_ANZHUOYUAN = "anzhuoyuan";
	public static final String CHANNEL_ANZHI = "goapk";//安智
	public static final String CHANNEL_GFAN = "gfan";//机锋
	public static final String CHANNEL_ANZHUOZHIJIA = "ard9";//安卓之家
	public static final String CHANNEL_ANBEI = "youxibaba";
	public static final String CHANNEL_CROSSMO = "crossmo";
	public static final String CHANNEL_TAOBAO = "taobao";// 淘宝

	public static final String CHANNEL_YIYONGHUI = "yiyonghui";

	/**
	 * 以下友盟统计数据
	 */
	public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

	/**
	 * 以下万普统计数据
	 */
	public static final String WAPS_APP_ID = "YOUR_WAPS_APP_ID";
	/**
	 * The WAPS channel ids reuse the channel constants, so both sets report the same code for a
	 * channel.
	 */
	public static final String WAPS_APP_PID_QQ = CHANNEL_QQ;
	public static final String WAPS_APP_PID_OFFICIAL = CHANNEL_OFFICIAL; // 官网
	public static final String WAPS_APP_PID_HIAPK = CHANNEL_HIAPK;
	public static final String WAPS_APP_PID_BAIDU = CHANNEL_BAIDU; // 百度
	public static final String WAPS_APP_PID_XIAOMI = "wandoujia";
	public static final String WAPS_APP_PID_WANDOUJIA = CHANNEL_WANDOUJIA;
	public static final String WAPS_APP_PID_360 = CHANNEL_360; // 360

	public static final String YOMAN_KEY="YOUR_YOMAN_KEY";
	
	
	
	/**
	 * 从meta-data的UMENG_CHANNEL中获取当前应用的渠道码
	 * @param context 上下文
	 * @return 渠道码
	 */
	public static String getChannelCode(Context context){
		
		// Asks PackageManager for this package's ApplicationInfo with GET_META_DATA. Without that
		// flag metaData is not filled in.
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Bundle.getString returns null when UMENG_CHANNEL is not declared.
		String msg = appInfo.metaData.getString("UMENG_CHANNEL");
		return msg;
	}

	
}
