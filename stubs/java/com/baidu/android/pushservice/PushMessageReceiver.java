/**
 * Stand-in for the Baidu push SDK's PushMessageReceiver (remote push service, not served).
 * onReceive dispatches a plain intent of action ACTION whose extra "method" names the callback
 * ("onBind", "onUnbind", "onSetTags", "onDelTags", "onListTags", "onMessage",
 * "onNotificationArrived", "onNotificationClicked"); the other extras are named as the callback's
 * parameters: int "errorCode"; strings "appid", "userId", "channelId", "requestId", "message",
 * "customContentString", "title", "description"; string lists "successTags", "failTags", "tags".
 * A test (or PushManager) sends such intents.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.android.pushservice.action.RECEIVE";

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        if (!ACTION.equals(intent.getAction()) || method == null) {
            return;
        }
        // A missing "errorCode" extra reads as 0, the success code, so a test need not set it to
        // report a successful bind or tag change.
        int errorCode = intent.getIntExtra("errorCode", 0);
        String requestId = intent.getStringExtra("requestId");
        String custom = intent.getStringExtra("customContentString");
        // A "method" value that matches no case is ignored, with no callback and no error.
        switch (method) {
            case "onBind":
                onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("userId"), intent.getStringExtra("channelId"), requestId);
                break;
            case "onUnbind":
                onUnbind(context, errorCode, requestId);
                break;
            case "onSetTags":
                // A tag list extra that the intent lacks reaches the callback as null, not as an
                // empty list.
                onSetTags(context, errorCode, intent.getStringArrayListExtra("successTags"), intent.getStringArrayListExtra("failTags"), requestId);
                break;
            case "onDelTags":
                onDelTags(context, errorCode, intent.getStringArrayListExtra("successTags"), intent.getStringArrayListExtra("failTags"), requestId);
                break;
            case "onListTags":
                onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
                break;
            case "onMessage":
                onMessage(context, intent.getStringExtra("message"), custom);
                break;
            case "onNotificationArrived":
                onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
                break;
            case "onNotificationClicked":
                onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
                break;
        }
    }
}
