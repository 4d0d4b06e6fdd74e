/** Stand-in for ShareSDK's ShareSDK (third-party sign-in service, not served): hands out one Platform per name; a test hands a platform its next signed-in user with handUser. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, String[]> users = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    // No web sign-in page keeps cookies here.
    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** Test hook: the user who signs in at the platform's next showUser (e.g. QQ.NAME). */
    public static synchronized void handUser(String platformName, String userId, String userName, String userIcon) {
        users.put(platformName, new String[]{userId, userName, userIcon});
    }

    static synchronized String[] takeUser(String platformName) {
        return users.remove(platformName);
    }
}
