/*
 * Before passing each request on, this rebuilds its URL so that any query parameter whose value is
 * null or empty is dropped.
 */
package com.dorvono.dorvono.component.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Removes query parameters whose value is empty.
 */
public class QueryParamInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		Request.Builder requestBuilder = originalRequest.newBuilder();
		HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();

		// Names come from the original URL while removals go to a separate builder, so iteration
		// is not disturbed. queryParameter returns only the first value for a name, and a removal
		// drops every occurrence, so "?a=&a=1" loses both values.
		for(String key : originalRequest.url().queryParameterNames()){
			String value = originalRequest.url().queryParameter(key);
			if(TextUtils.isEmpty(value)){
				httpUrlBuilder.removeAllQueryParameters(key);
			}
		}
		requestBuilder.url(httpUrlBuilder.build());

		return chain.proceed(requestBuilder.build());
	}
}
