package lib.net.download.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import lib.net.download.exception.DownloadException;
import lib.net.download.http.DownloadResponse;
import lib.net.download.http.callback.DownloadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Stand-in for lib.net.download's Downloader (not served): fetches url over OkHttp into path (by
 * way of path + ".part", so path exists only once complete) and calls back on the main thread.
 */
public class Downloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Downloader(Context context) {
    }

    /** taskId (1 at the app's one call) is not used here. */
    public void download(String url, final String path, long taskId, final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(new DownloadException(e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(path + ".part");
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    File parent = part.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                        sink.writeAll(response.body().source());
                    }
                    if (!part.renameTo(new File(path))) throw new IOException("cannot write " + path);
                    main.post(() -> callback.onSuccess(new DownloadResponse()));
                } catch (IOException e) {
                    part.delete();
                    main.post(() -> callback.onFailure(new DownloadException(e), e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }
}
