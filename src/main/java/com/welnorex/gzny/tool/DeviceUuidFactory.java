/*
 * Each construction reads the stored ID string, creates and saves a random UUID if none is stored,
 * and then parses the string into the field.
 */
package com.welnorex.gzny.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：第一次使用时生成一个随机 UUID 并保存，之后一直用这一个（卸载重装后会变）
 */
public class DeviceUuidFactory {

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes asynchronously, so the field is set even before the write reaches
            // storage.
            prefs.edit().putString("device_id", id).apply();
        }
        // fromString throws if the stored value is not a valid UUID string.
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
