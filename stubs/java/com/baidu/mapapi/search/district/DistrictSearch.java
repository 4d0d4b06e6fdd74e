/**
 * Stand-in for the Baidu search SDK's DistrictSearch (remote service, not served). A search is
 * answered, on the main thread, with the result a test handed to handNextResult (once); with none
 * handed, it gets no answer. A destroyed search delivers nothing.
 */
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {
    private static DistrictResult next;
    private volatile OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    /** Test hook: the answer to the next district search. */
    public static synchronized void handNextResult(DistrictResult result) {
        next = result;
    }

    private static synchronized DistrictResult takeNext() {
        DistrictResult result = next;
        next = null;
        return result;
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        final DistrictResult result = takeNext();
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    OnGetDistricSearchResultListener l = listener;
                    if (l != null) {
                        l.onGetDistrictResult(result);
                    }
                }
            });
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
