package com.syneno.media;

import android.content.Context;

import com.syneno.bean.ThumbnailBean;
import com.syneno.function.cache.BitmapCache;
import com.syneno.function.gallery.ui.GalleryPresenter;
import com.syneno.utils.ExecutorUtils;

public class MediaPreloader {
    /**
     * Scans the gallery's pictures in the background and asks for their thumbnails, so the gallery
     * shows them from memory.
     */
    public static void preload(Context context) {
        ExecutorUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (ThumbnailBean bean : GalleryPresenter.scan()) {
                    BitmapCache.request(BitmapCache.keyOf(bean));
                }
            }
        });
    }
}
