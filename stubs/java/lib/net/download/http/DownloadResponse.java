package lib.net.download.http;

/** Stand-in for lib.net.download's DownloadResponse (not served): a finished download; the caller reads nothing from it. */
public class DownloadResponse {
}
