/*
 * Defines numeric result codes and a shared static list of them that callers can test with
 * contains.
 */
package com.telnono.main.baseplatform.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 不需要提示的code
 *
 */
public class MessageCode {

	public static int ERR_TWO_APPLY = 20161021;  //只做过滤处理
	public static int ERR_LOGIN_PSW = -1;  //只做过滤处理
	public static int ERR_LOGIN_NAME = -4; //只做过滤处理
	public static int ERR_KBER_SENT_HOUSE_TWO = 2005;  //客户不合法
	
	public static List<Integer> mIgnoreMessageList=new ArrayList<Integer>();
	static{
		
		// Runs once when the class is initialized, so the list already holds these codes before
		// any caller reads it.
		MessageCode.mIgnoreMessageList.add(ERR_TWO_APPLY);
		MessageCode.mIgnoreMessageList.add(ERR_LOGIN_PSW);
		MessageCode.mIgnoreMessageList.add(ERR_LOGIN_NAME);
	}
}
