package com.lidroid.xutils.http;

import okhttp3.Call;

/** Stand-in for xUtils 2's HttpHandler (not served): a running request; after cancel() its callback hears nothing more. */
public class HttpHandler<T> {
    private final Call call;
    private volatile boolean cancelled;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        cancelled = true;
        call.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
