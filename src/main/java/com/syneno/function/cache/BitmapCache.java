package com.syneno.function.cache;

import android.os.Handler;
import android.os.Looper;

import com.android.absbase.AbsBase;
import com.bumptech.glide.Glide;
import com.syneno.bean.ThumbnailBean;

/**
 * Warms the image loader's memory cache with gallery pictures.
 */
public class BitmapCache {
    public static String keyOf(ThumbnailBean bean) {
        return bean.getUri().toString();
    }

    /**
     * Has Glide decode the picture of the key into its memory cache in the background; Glide takes
     * requests on the main thread only.
     */
    public static void request(final String key) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(AbsBase.getContext()).load(key).asBitmap().preload();
            }
        });
    }
}
