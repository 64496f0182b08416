/*
 * Converts between JSON and objects with one shared Gson, turning parse failures into an error
 * response or null instead of an exception.
 */
package com.telnono.main.baseplatform.common.action;

import com.google.gson.Gson;
import com.telnono.main.baseplatform.enums.KHttpResponseStatus;
import com.telnono.main.baseplatform.response.BaseResponse;

import java.lang.reflect.Type;

public class JsonAnalyzeUtils {
	private static JsonAnalyzeUtils jsonParse;
	private static Gson gson = new Gson();

	@SuppressWarnings("rawtypes")
	public static BaseResponse jsonToObject(String result, Type type) {
		BaseResponse b;
		try {
			b = gson.fromJson(result, type);
		} catch (Exception e) {
			b = new BaseResponse();
			b.setCode(KHttpResponseStatus.ERR_JSON);
			b.setMessage("json解析失败");
			e.printStackTrace();

		}

		return b;
	}


	public static String getJsonString(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T jsonToBean(String result, Type type){
		Gson gson = new Gson();
		T o;
		try {
			o = gson.fromJson(result, type);
		} catch (Exception e) {
			o = null;
			e.printStackTrace();
		}
		return o;
	}
}
