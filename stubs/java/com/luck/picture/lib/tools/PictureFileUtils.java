/** Stand-in for PictureSelector 2.x's PictureFileUtils (not served): the stand-in gallery writes no cache files, so there are none to delete. */
package com.luck.picture.lib.tools;

import android.content.Context;

public class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
    }
}
