/**
 * Stand-in for the Baidu search SDK's GeoCoder (remote service, not served). A reverse geocoding
 * request is answered, on the main thread, with the result a test handed to handNextResult (once);
 * with none handed, it gets no answer.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private static ReverseGeoCodeResult next;
    private volatile OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** Test hook: the answer to the next reverse geocoding request. */
    public static synchronized void handNextResult(ReverseGeoCodeResult result) {
        next = result;
    }

    private static synchronized ReverseGeoCodeResult takeNext() {
        ReverseGeoCodeResult result = next;
        next = null;
        return result;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = takeNext();
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    OnGetGeoCoderResultListener l = listener;
                    if (l != null) {
                        l.onGetReverseGeoCodeResult(result);
                    }
                }
            });
        }
        return true;
    }
}
