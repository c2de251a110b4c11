/*
 * Adapts OkHttp to FileDownloader's connection interface. Headers and the method are collected
 * into a Request.Builder; the Request is built lazily by whichever of getRequestHeaderFields or
 * execute comes first, and execute runs it synchronously. Response accessors read mResponse,
 * throwing or returning null before execute. ending closes the body and clears both request and
 * response. Creator builds one client on first use and shares it across connections.
 */
package com.mirinix.mirinix.updater;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A FileDownloader connection over OkHttp 3: one request, built from the headers and method
 * FileDownloader sets, executed once.
 */
public class OkHttp3Connection implements FileDownloadConnection {
    private final OkHttpClient mClient;
    private final Request.Builder mRequestBuilder;
    private Request mRequest;
    private Response mResponse;

    public OkHttp3Connection(String url, OkHttpClient client) {
        mClient = client;
        mRequestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        mRequestBuilder.addHeader(name, value);
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        // The Range header added by FileDownloader is enough.
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (mResponse == null) {
            throw new IOException("execute() has not run");
        }
        ResponseBody body = mResponse.body();
        if (body == null) {
            throw new IOException("no response body");
        }
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (mRequest == null) {
            // Once built, later addHeader or setRequestMethod calls no longer reach this request
            // until ending clears it.
            mRequest = mRequestBuilder.build();
        }
        return mRequest.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return mResponse == null ? null : mResponse.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return mResponse == null ? null : mResponse.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) {
        // No body is passed, so only methods OkHttp allows without one, such as GET and HEAD, are
        // accepted; others make method throw.
        mRequestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        if (mRequest == null) {
            mRequest = mRequestBuilder.build();
        }
        // Blocks the calling thread; on a network failure it throws and mResponse stays null.
        mResponse = mClient.newCall(mRequest).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (mResponse == null) {
            throw new IOException("execute() has not run");
        }
        return mResponse.code();
    }

    @Override
    public void ending() {
        // Cleared so a later execute rebuilds from the builder, including headers added since.
        mRequest = null;
        if (mResponse != null && mResponse.body() != null) {
            // Closing the body frees the underlying connection for the client's pool.
            mResponse.body().close();
        }
        mResponse = null;
    }

    /** Makes connections that share one client built from the given builder. */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        private final OkHttpClient.Builder mBuilder;
        private OkHttpClient mClient;

        public Creator(OkHttpClient.Builder builder) {
            mBuilder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) {
            // Locked so concurrent create calls never build two clients.
            synchronized (this) {
                if (mClient == null) {
                    // A null builder gives a client with OkHttp's defaults.
                    mClient = mBuilder != null ? mBuilder.build() : new OkHttpClient();
                }
            }
            return new OkHttp3Connection(url, mClient);
        }
    }
}
