/*
 * Holds one process-wide placeholder bitmap, created on the first request and shared by every
 * caller afterwards.
 */
package com.syneno.function.gallery.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GalleryPlaceholders {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final GalleryPlaceholders INSTANCE = new GalleryPlaceholders();

    private Bitmap signBitmap;

    public static GalleryPlaceholders getInstance() {
        return INSTANCE;
    }

    /**
     * The sign icon: a small white square, made once.
     */
    public Bitmap getSignBitmap() {
        if (signBitmap == null) {
            // An 8 by 8 ARGB_8888 bitmap takes 256 bytes; eraseColor fills every pixel with opaque
            // white.
            signBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            signBitmap.eraseColor(Color.WHITE);
        }
        return signBitmap;
    }
}
