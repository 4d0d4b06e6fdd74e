/** Stand-in for the storage helper app.storage.util.StorageManager (not served): the app's storage folder is its files directory. */
package app.storage.util;

import android.content.Context;

public class StorageManager {
    private static final StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    public String getStorageDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
