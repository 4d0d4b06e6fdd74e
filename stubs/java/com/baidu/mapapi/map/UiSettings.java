/** Stand-in for the Baidu map SDK's UiSettings (not served): the stand-in map takes no gestures, so there is nothing to switch. */
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
