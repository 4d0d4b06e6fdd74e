package com.welnorex.gzny.tool.baidu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.activity.PersonalMsgActivity;
import com.welnorex.gzny.event.NewMsgArrivedEvent;
import com.welnorex.gzny.model.BaiduPushCustomModel;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Push消息处理receiver。 onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

    /**
     * 绑定请求的结果通过onBind返回，绑定成功后保存channel id。
     *
     * @param context    BroadcastReceiver的执行Context
     * @param errorCode  绑定接口返回值,0 - 成功
     * @param appid      应用id
     * @param userId     应用user id
     * @param channelId  应用channel id
     * @param requestId  向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // The bind result is only logged. The channel id below is the one value kept.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.e("baiduPush", "responseString:" + responseString);

        // Only a non-empty channel id is stored, so an empty result never overwrites the id an
        // earlier bind saved under "channelid". The error code is not checked here.
        if(!TextUtils.isEmpty(channelId)){
            SpUtils.putString(context, "channelid", channelId);
        }
    }

    /**
     * 收到透传消息后的处理方法。
     *
     * @param context             通知接收的Context
     * @param message             消息内容
     * @param customContentString 自定义区域的内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message + "\" customContentString="
                + customContentString;
        Log.e("baiduPush", messageString);

        // Null or empty custom content is the normal case for a plain pass-through message, and
        // parsing is skipped for it.
        if (!TextUtils.isEmpty(customContentString)) {
            BaiduPushCustomModel tmodel =  GsonUtils.fromJson(customContentString, BaiduPushCustomModel.class);
            if(MyApplication.instance != null){
                return;
            }

        }
    }

    /**
     * 收到通知到达的消息后的处理方法，通过EventBus发出通知到达事件。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.e("baiduPush", notifyString);
        // The event carries no data: subscribers learn only that a notification arrived. Title,
        // description and custom content appear only in the log line above.
        EventBus.getDefault().post(new NewMsgArrivedEvent());
    }

    /**
     * 收到通知点击的处理方法，打开个人消息页面。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.e("baiduPush", notifyString);

        // The application context is used, so the page opens no matter which context delivered the
        // click.
        Intent newIntent = new Intent(context.getApplicationContext(), PersonalMsgActivity.class);
        // NEW_TASK is required when starting an activity from a non-Activity context. Without it
        // Android throws at startActivity.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(newIntent);

        if (!TextUtils.isEmpty(customContentString)) {
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 设置成功的tag
     * @param failTags    设置失败的tag
     * @param requestId   请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        // Tag results are only logged. Nothing is retried or stored, so a failed tag shows up only
        // in failTags here.
        Log.e("baiduPush", responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 成功删除的tag
     * @param failTags    删除失败的tag
     * @param requestId   请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.e("baiduPush", responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag。
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // requestId is not part of this log line, unlike the other tag callbacks.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.e("baiduPush", responseString);

    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑定成功
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.e("baiduPush", responseString);

        // Only success gets an extra line. Any non-zero code appears only in the line above.
        if (errorCode == 0) {
            //解绑定成功
            Log.e("baiduPush", "解绑成功");
        }
    }

}
