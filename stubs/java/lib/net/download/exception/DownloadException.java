package lib.net.download.exception;

/** Stand-in for lib.net.download's DownloadException (not served): why a download failed. */
public class DownloadException extends Exception {
    public DownloadException(Throwable cause) {
        super(cause);
    }
}
