/*
 * The request goes out first, and the response body is then peeked as a KKHttpResult without
 * consuming it. When the code is 3010, the stored server time is updated from the result and the
 * same request is re-sent with a fresh Date header. The second response is returned unchecked, so
 * there is at most one retry.
 */
package com.dorvono.dorvono.component.http.interceptor;

import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TimeCheckInterceptor implements Interceptor{

	@Override
	public Response intercept(Chain chain) throws IOException {
		//request
        Request request = chain.request();

        //response
        Response response = chain.proceed(request);
        KKHttpResult result = checkResponseBody(response);
        // If nothing was parsed, the response goes back untouched.
        if(result == null){
        	return response;
        }

        // 写入最新的服务器时间
        // 服务器返回时间错误码时，用服务器时间重新请求
        if (result.getCode() ==  3010) {
		    	AbStdDateUtils.setServerTime(result.getServerTime());
	        String dateString = AbStdDateUtils.getServerDateString();
	        Request request1 = request.newBuilder()
	        		.header("Date", dateString)
	        		.build();
			    // 先关闭原来的response
			    response.body().close();
	        return chain.proceed(request1);
        }

		return response;
	}

	/**
	 * request(Long.MAX_VALUE) buffers the whole body. Reading a clone of that buffer leaves the
	 * original bytes for the caller. A contentLength of 0 yields "", while an unknown length (-1)
	 * is still read. If buffering throws, the exception is printed and whatever was buffered is
	 * parsed.
	 */
	public KKHttpResult checkResponseBody(Response response){
		Charset UTF8 = Charset.forName("UTF-8");
		ResponseBody responseBody = response.body();
		BufferedSource source = responseBody.source();
		try{
			source.request(Long.MAX_VALUE);
		}catch (IOException e){
			e.printStackTrace();
		}

		Buffer buffer = source.buffer();
		String result = responseBody.contentLength() != 0 ? buffer.clone().readString(UTF8) : "";
		return AbJsonParseUtils.fromJson(result,new TypeToken<KKHttpResult>(){}.getType());
	}
}
