package com.syneno.function.cache;

import com.syneno.bean.ThumbnailBean;
import com.syneno.glide.GlideImageLoader;
import com.syneno.utils.ExecutorUtils;

/**
 * Warms the image loader's memory cache with gallery thumbnails.
 */
public class BitmapCache {
    public static String keyOf(ThumbnailBean bean) {
        return bean.getUri().toString();
    }

    /**
     * Decodes the picture of the key into the memory cache in the background.
     */
    public static void request(final String key) {
        ExecutorUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                GlideImageLoader.fetch(key);
            }
        });
    }
}
