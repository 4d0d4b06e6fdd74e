package com.lidroid.xutils.http;

/** Stand-in for xUtils 2's ResponseInfo (not served): what a finished request produced. */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
