package com.syneno.glide;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.absbase.AbsBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * The app's image loader, over Glide: pictures are decoded in Glide's background pool and kept in
 * its memory cache.
 */
public class GlideImageLoader {

    /**
     * Shows the placeholder, then the picture as a plain bitmap, and calls back once it is shown.
     */
    public static void load(Activity activity, final String uri, int placeholderRes,
                            ImageView view, final ImageLoadCallback callback) {
        Glide.with(activity).load(uri).asBitmap().placeholder(placeholderRes)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        super.onResourceReady(resource, animation);
                        callback.onLoaded(uri);
                    }
                });
    }

    public static void onLowMemory() {
        Glide.get(AbsBase.getContext()).clearMemory();
    }

    public static void trimMemory(int level) {
        Glide.get(AbsBase.getContext()).trimMemory(level);
    }

    /**
     * The app left the foreground: Glide keeps half of what its memory cache holds.
     */
    public static void onBackground() {
        trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
    }

    public interface ImageLoadCallback {
        void onLoaded(Object path);
    }
}
