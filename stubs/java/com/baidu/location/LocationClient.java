/**
 * Stand-in for the Baidu location SDK's LocationClient (device positioning, not served). Like an
 * emulator's geo fix: handFix(BDLocation) gives the current fix, which goes at once to every
 * started client, and to a client when it starts. With no fix handed, no fix is delivered.
 * Listeners are called on the main thread. handFix(null) takes the fix back.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationClient {
    private static final Set<LocationClient> started = new CopyOnWriteArraySet<>();
    private static volatile BDLocation fix;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();

    public LocationClient(Context context) {
    }

    /** Test (or start-up) hook: the position the device is at now. */
    public static void handFix(BDLocation location) {
        fix = location;
        for (LocationClient client : started) {
            client.deliver();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    // The options tune a real positioning engine; the stand-in has none.
    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    public void start() {
        if (started.add(this)) {
            deliver();
        }
    }

    public void stop() {
        started.remove(this);
    }

    private void deliver() {
        final BDLocation location = fix;
        if (location == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isStarted()) {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
