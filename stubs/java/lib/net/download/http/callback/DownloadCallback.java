package lib.net.download.http.callback;

import lib.net.download.exception.DownloadException;
import lib.net.download.http.DownloadResponse;

/** Stand-in for lib.net.download's DownloadCallback (not served): told on the main thread how a download ended. */
public interface DownloadCallback {
    void onSuccess(DownloadResponse response);

    void onFailure(DownloadException exception, String message);
}
