/*
 * Lazily created singleton holding one shared Retrofit builder, set up with an RxJava call
 * adapter, a Gson converter and the app's OkHttp client. getRetrofit caches one Retrofit per base
 * URL. getCommonRetrofit builds a new one on every call from the builder's current state.
 */
package com.dorvono.dorvono.component.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvono.dorvono.component.http.gson.NullStringToEmptyAdapterFactory;
import com.dorvono.dorvono.component.retrofitadapters.RxJavaCallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Volatile, so the double-checked locking in getInstance never sees a partly built instance.
     */
    private static volatile RetrofitClient instance;

    /**
     * Read and written only inside the synchronized getRetrofit.
     */
    Map<String, Retrofit> retrofitHashMap = new HashMap<>();

    /**
     * Null strings are handled by the custom adapter factory, and dates are parsed with this
     * pattern, which has no time zone.
     */
    Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create();
    private Retrofit.Builder mRetrofitBuilder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(OkHttpUtils.getInstance().getOkHttpClient());

    // 单例模式
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 已添加 call.adapter.factory：{@link RxJavaCallAdapterFactory}，</br>
     * converter.factory：{@link GsonConverterFactory}，</br>
     * client：{@link OkHttpUtils#getOkHttpClient()}</br>
     *
     * @return mRetrofitBuilder
     */
    public Retrofit.Builder getRetrofitBuilder() {
        return mRetrofitBuilder;
    }

    /**
     * Synchronized so two callers with the same URL share one cached Retrofit. Calling baseUrl
     * changes the shared builder, so later builds from it keep the last URL set here.
     */
    public synchronized Retrofit getRetrofit(String baseUrl){
        Retrofit  retrofit;
        if(baseUrl == null){
            throw new IllegalArgumentException("url can not be null");
        }
        retrofit =  retrofitHashMap.get(baseUrl);
        if(retrofit == null) {
            retrofit = getRetrofitBuilder().baseUrl(baseUrl).build();
            retrofitHashMap.put(baseUrl,retrofit);
        }
        return retrofit;
    }

    public Retrofit getCommonRetrofit() {
        // Needs a base URL already on the shared builder, for example from an earlier getRetrofit
        // call; otherwise Retrofit's build throws IllegalStateException. The result is not cached.
        return mRetrofitBuilder.client(OkHttpUtils.getInstance().getOkHttpClient()).build();
    }
}
