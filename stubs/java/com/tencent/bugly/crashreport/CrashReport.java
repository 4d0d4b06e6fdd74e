/** Stand-in for Bugly's CrashReport (remote crash-report service; the served AAR is empty): reports nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
