/*
 * Wraps DBHelperUtils to manage the splash advertisement rows: it saves one bean, reads all of
 * them, reads the first one, or deletes them all. A single shared instance is handed out by
 * getInstance. Each operation fetches the helper again before using it, so the calls need no
 * particular order.
 */
package com.kakao.topbroker.database;

import android.content.Context;

import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

/** 
 * @ClassName: SplashDao
 * @Description: 数据库工具类
 * 
 */
public class SplashDao {

	private Context mContext;

	private static SplashDao instance;

	private static DBHelperUtils dbHelperUtils;

	/**
	 * 描述：获取单例
	 * 
	 * @Title: getInstance
	 * @param context
	 * @return
	 */
	public static SplashDao getInstance(Context context) {
		// The instance is created on the first call, and later calls return that same object
		// whatever context is passed.
		if (instance == null) {
			instance = new SplashDao();
		}
		return instance;
	}

	/**
	 * Returns the first row that getAllAdv yields, or null when that read gives null or an empty
	 * list.
	 */
	public SplashAdvBean getSplashInfo() {
		List<SplashAdvBean> list = getAllAdv();
		if(list == null || list.size() == 0)
			return null;
		else
			return list.get(0);
	}
	
	/**
	 * 描述：保存数据
	 * 
	 * @param message
	 * @return
	 */
	public boolean saveSplashAdv(SplashAdvBean message) {
		// The helper is fetched again on every call and kept in the static field; each of the
		// three operations repeats this.
		dbHelperUtils = DBHelperUtils.getInstance("");
		return dbHelperUtils.save(message);
	}

	/**
	 * 描述：获取所有数据
	 * 
	 * @return
	 */
	public List<SplashAdvBean> getAllAdv() {
		dbHelperUtils = DBHelperUtils.getInstance("");
		return dbHelperUtils.getAllEntity(SplashAdvBean.class);
	}

	/**
	 * 描述：删除所有的数据
	 * 
	 * @return
	 */
	public boolean deleteSplashAdv() {
		dbHelperUtils = DBHelperUtils.getInstance("");
		return dbHelperUtils.deleteAll(SplashAdvBean.class);
	}

}
