/*
 * An OkHttp interceptor that uses NetWorkUtil's connectivity check to force cached responses while
 * offline, and rewrites the Cache-Control header of each response it returns.
 */
package com.mirinix.mirinix.apis;

import com.mirinix.mirinix.utils.NetWorkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class NetWorkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Offline, FORCE_CACHE makes OkHttp answer from its cache only, without touching the
        // network.
        if (!NetWorkUtil.isConnected()) {
            // 网络不好的情况下
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response response = chain.proceed(request);
        if (NetWorkUtil.isConnected()) {
            // max-age=0 lets a cache store the response but requires revalidation before it is
            // reused.
            int maxAge = 0;
            response = response.newBuilder()
                    .header("Cache-Control", "public,max-age=" + maxAge)
                    .build();
        } else {
            int maxStale = 30;
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cache, max-stale=" + maxStale)
                    .build();

        }
        return response;
    }
}
