/*
 * Each request gets a new RequestStrategy with a NetworkCacheStrategy set on it, and that strategy
 * proceeds with the chain and supplies the response this interceptor returns.
 */
package com.dorvono.dorvono.component.http.interceptor;

import com.dorvono.dorvono.component.cachestrategy.NetworkCacheStrategy;
import com.dorvono.dorvono.component.cachestrategy.RequestStrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor{
	@Override
	public Response intercept(Chain chain) throws IOException {
		RequestStrategy requestStrategy = new RequestStrategy();
		requestStrategy.setStrategy(new NetworkCacheStrategy());
		return requestStrategy.proceed(chain);
	}
}
