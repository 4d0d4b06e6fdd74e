package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's OkGo (not served): the get/post factories and the global settings the
 * app makes, kept in one OkHttpClient that every request is sent with.
 */
public class OkGo {
    private static OkGo INSTANCE = new OkGo();

    private OkHttpClient client = new OkHttpClient();
    private HttpParams commonParams;
    private int retryCount = 3;

    /** Starts the app's settings afresh, as a new process does (a host may start several apps in one JVM). */
    public static void init(Application app) {
        INSTANCE = new OkGo();
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and answer under tag at level; isLogException also logs failed calls. */
    public OkGo debug(String tag, final Level level, final boolean isLogException) {
        final Logger log = Logger.getLogger(tag);
        client = client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            log.log(level, "--> " + request.method() + " " + request.url());
            try {
                Response response = chain.proceed(request);
                log.log(level, "<-- " + response.code() + " " + request.url());
                return response;
            } catch (IOException e) {
                if (isLogException) log.log(level, "<-- failed " + request.url(), e);
                throw e;
            }
        }).build();
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        client = client.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        client = client.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        client = client.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** NO_CACHE, the only mode, is what every request does. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** Nothing is cached, so the time has nothing to apply to. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How often a call that failed with an I/O error is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo setCookieStore(CookieJar cookieStore) {
        client = client.newBuilder().cookieJar(cookieStore).build();
        return this;
    }

    /** Sent with every request made after this call. */
    public OkGo addCommonParams(HttpParams params) {
        if (commonParams == null) commonParams = new HttpParams();
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
