package com.lzy.imagepicker.view;

import android.app.Activity;

/**
 * Stand-in for ImagePicker's SystemBarTintManager (not served): the status-bar tint for API 19-20
 * is not drawn; the calls do nothing.
 */
public class SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
    }

    public void setStatusBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintColor(int color) {
    }
}
