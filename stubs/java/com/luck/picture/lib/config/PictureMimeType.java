/** Stand-in for PictureSelector 2.x's PictureMimeType (not served): gallery kinds, and the kind (1 image, 2 video, 3 audio) of a picture type such as "image/jpeg". */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        return pictureType != null && pictureType.startsWith("audio") ? 3 : 1;
    }
}
