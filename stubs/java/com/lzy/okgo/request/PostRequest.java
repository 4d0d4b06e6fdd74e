package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Request;

/** Stand-in for OkGo 2.x's PostRequest (not served): a POST of a form or a multipart body. */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(AbsCallback<?> callback) {
        return new Request.Builder().url(url).post(generateRequestBody(callback));
    }
}
