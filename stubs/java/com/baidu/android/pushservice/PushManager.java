/**
 * Stand-in for the Baidu push SDK's PushManager (remote push service, not served). startWork
 * records the API key; no channel is bound (a test sends an "onBind" intent for that, see
 * PushMessageReceiver). setTags records the tags and answers, like the service, with an
 * "onSetTags" broadcast to this app (errorCode 0, every tag set).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {
    /** The API key of the last startWork, null before any. */
    public static volatile String apiKey;
    /** The tags of the last setTags. */
    public static volatile List<String> tags = Collections.emptyList();

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
    }

    public static void setTags(Context context, List<String> tags) {
        PushManager.tags = Collections.unmodifiableList(new ArrayList<>(tags));
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra("method", "onSetTags")
                .putStringArrayListExtra("successTags", new ArrayList<>(tags))
                .putStringArrayListExtra("failTags", new ArrayList<String>()));
    }
}
