/*
 * Shows a short toast, and does nothing when the context or the message is null.
 */
package com.welnorex.gzny.tool.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示。网络回调里页面可能已关闭（getActivity() 为 null）、异常可能没有消息，这时不提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
