/*
 * Holds a compile-time flag for pre-release builds, currently off.
 */
package com.telnono.main.baseplatform.appconfig;

public class Config {

	/**
	 * 发布版开关
	 */
	public final static boolean bPreRelease = false;
}
