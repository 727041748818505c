package com.syneno.media;

/**
 * Media types of the gallery's pictures.
 */
public class MediaUtils {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_GIF = 2;

    /**
     * Animated pictures carry a sign icon.
     */
    public static boolean hasSignIcon(int mediaType) {
        return mediaType == TYPE_GIF;
    }
}
