/*
 * Builds one Retrofit ApiService over OkHttp with NetWorkInterceptor, Gson conversion and RxJava2
 * call adapters. getInstance is synchronized, so concurrent callers share one engine. On every
 * call it rereads the property and the context and rebuilds the engine when either differs.
 * Callers should therefore fetch the service again rather than hold it across such a change.
 */
package com.mirinix.mirinix.apis;

import android.content.Context;

import com.mirinix.mirinix.MyApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Replies are kept in an OkHttp cache in the app's cache
 * folder, so NetWorkInterceptor can answer from it while offline.
 * The server is ApiService.BASE_URL unless the system property "mirinix.api.base" names another
 * one (the local stand-in server in runs and tests). A change of that property or of the
 * application (a new test) makes getInstance build a new client.
 */
public class ApiEngine {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static ApiEngine apiEngine;
    private final String baseUrl;
    private final Context context;
    private final ApiService apiService;

    private ApiEngine(String baseUrl, Context context) {
        this.baseUrl = baseUrl;
        this.context = context;
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(new NetWorkInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        // Without an application context there is no cache folder, so the client runs with no
        // response cache.
        if (context != null) {
            client.cache(new Cache(new File(context.getCacheDir(), "http_cache"), CACHE_SIZE));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The service proxy is created once per engine and returned by every getApiService call.
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized ApiEngine getInstance() {
        String baseUrl = System.getProperty("mirinix.api.base", ApiService.BASE_URL);
        Context context = MyApplication.getContext();
        // The context is compared by identity, so a new application object always counts as a
        // change.
        if (apiEngine == null || !apiEngine.baseUrl.equals(baseUrl) || apiEngine.context != context) {
            apiEngine = new ApiEngine(baseUrl, context);
        }
        return apiEngine;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
