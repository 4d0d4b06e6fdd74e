/**
 * Stand-in for ShareSDK's Platform (QQ / WeChat sign-in, not served). showUser answers on the main
 * thread: with the user a test handed to ShareSDK.handUser, onComplete(ACTION_USER_INFOR) with the
 * user in getDb(); with none, onCancel(ACTION_USER_INFOR), as when the user backs out.
 * getName() returns the very NAME constant the platform was asked for.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;

    Platform(String name) {
        this.name = name.intern();
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // There is no client app to sign in through.
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.put(null, null, null);
    }

    public void showUser(String account) {
        final String[] user = ShareSDK.takeUser(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            PlatformActionListener l = listener;
            if (l == null) {
                return;
            }
            if (user == null) {
                l.onCancel(this, ACTION_USER_INFOR);
                return;
            }
            db.put(user[0], user[1], user[2]);
            HashMap<String, Object> info = new HashMap<>();
            info.put("nickname", user[1]);
            l.onComplete(this, ACTION_USER_INFOR, info);
        });
    }
}
