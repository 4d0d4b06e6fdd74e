package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Stand-in for xUtils 2's HttpUtils (not served): download() over OkHttp on a worker thread, with
 * onStart, onLoading (at most once a second, and at the end), onSuccess or onFailure on the main thread.
 */
public class HttpUtils {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)");
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * autoResume: a target that exists is continued (Range request). autoRename: the file takes the
     * name the server gives in Content-Disposition.
     */
    public HttpHandler<File> download(String url, final String target, boolean autoResume, final boolean autoRename,
                                      final RequestCallBack<File> callback) {
        // Only download is offered here; xUtils 2's HttpUtils also sends other requests through
        // send and has settings such as timeouts.
        final File file = new File(target);
        final long have = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) request.header("Range", "bytes=" + have + "-");
        Call call = client.newCall(request.build());
        final HttpHandler<File> handler = new HttpHandler<>(call);
        post(handler, callback::onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(handler, () -> callback.onFailure(new HttpException(e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    boolean append = response.code() == 206;
                    long current = append ? have : 0;
                    long length = response.body().contentLength();
                    final long total = length < 0 ? -1 : current + length;
                    File parent = file.getParentFile();
                    if (parent != null) parent.mkdirs();
                    BufferedSource source = response.body().source();
                    long reported = 0;
                    try (BufferedSink sink = Okio.buffer(append ? Okio.appendingSink(file) : Okio.sink(file))) {
                        Buffer chunk = new Buffer();
                        for (long n; (n = source.read(chunk, 8192)) != -1 && !handler.isCancelled(); ) {
                            sink.write(chunk, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (now - reported >= 1000 || current == total) {
                                reported = now;
                                final long done = current;
                                post(handler, () -> callback.onLoading(total, done, false));
                            }
                        }
                    }
                    if (handler.isCancelled()) return;
                    File result = file;
                    Matcher name = FILE_NAME.matcher(String.valueOf(response.header("Content-Disposition")));
                    if (autoRename && name.find()) {
                        result = new File(file.getParentFile(), new File(name.group(1)).getName());
                        if (!file.renameTo(result)) throw new IOException("cannot rename " + target);
                    }
                    final ResponseInfo<File> info = new ResponseInfo<>(result);
                    post(handler, () -> callback.onSuccess(info));
                } catch (IOException e) {
                    post(handler, () -> callback.onFailure(new HttpException(e), e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
        return handler;
    }

    private void post(final HttpHandler<?> handler, final Runnable task) {
        main.post(() -> {
            // After cancel nothing more is delivered; in xUtils 2 a cancelled request is reported
            // to RequestCallBack.onCancelled, which has no counterpart here.
            if (!handler.isCancelled()) task.run();
        });
    }
}
