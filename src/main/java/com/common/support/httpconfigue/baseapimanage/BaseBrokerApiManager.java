/*
 * Turns Retrofit service interfaces into proxies aimed at the gateway URL of the host address
 * stored in AppProfile, and wraps JSON strings as request bodies. An environment must be selected
 * before the first create, since the URL lookup reads that stored address.
 */
package com.common.support.httpconfigue.baseapimanage;

import android.support.annotation.NonNull;

import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.dorvono.dorvono.component.http.BaseRetrofitManager;
import com.dorvono.dorvono.component.http.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class BaseBrokerApiManager extends BaseRetrofitManager {

	public static volatile BaseBrokerApiManager instance;

	/**
	 * Double-checked locking on a volatile field: the outer test skips the lock once the instance
	 * exists, and the inner test stops two threads that both saw null from each building one.
	 */
	public static BaseBrokerApiManager getInstance() {
		if (null == instance) {
			synchronized (BaseBrokerApiManager.class) {
				if (null == instance) {
					instance = new BaseBrokerApiManager();
				}
			}
		}
		return instance;
	}

	@NonNull
	public RequestBody getJsonRequestBody(String json) {
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
	}

	public Retrofit newARetrofit() {
		// The gateway URL is read on each call, not kept, so a later host switch redirects every
		// proxy created afterwards.
		return newARetrofit(AppProfile.getHostAddress().getGatewayUrl());
	}

	public Retrofit newARetrofit(String baseUrl) {
		return RetrofitClient.getInstance().getRetrofit(baseUrl);
	}

	public <T> T create(Class<T> apiClass) {
		return newARetrofit().create(apiClass);
	}
}
