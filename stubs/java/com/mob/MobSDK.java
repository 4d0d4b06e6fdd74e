/** Stand-in for MobSDK (the ShareSDK service's set-up, not served): the stand-in sign-in needs no app key, so there is nothing to set up. */
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
