package com.syneno.glide;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;
import android.widget.ImageView;

import com.syneno.utils.ExecutorUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image loader: decodes pictures with BitmapFactory on the shared executor and keeps
 * them in a memory cache of an eighth of the heap.
 */
public class GlideImageLoader {
    /** Pictures are sampled down while both sides stay at least this long. */
    private static final int MIN_SIDE = 512;

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /**
     * Shows the placeholder, then the picture once decoded, and calls back after showing it. A view
     * asked for another uri meanwhile keeps the newer one.
     */
    public static void load(final Activity activity, final String uri, int placeholderRes,
                            final ImageView view, final ImageLoadCallback callback) {
        view.setTag(uri);
        Bitmap cached = CACHE.get(uri);
        if (cached != null) {
            view.setImageBitmap(cached);
            callback.onLoaded(uri);
            return;
        }
        view.setImageResource(placeholderRes);
        ExecutorUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(uri);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && uri.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                            callback.onLoaded(uri);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the cached picture of a file uri, or decodes and caches it; null when it can't be
     * read. Runs off the main thread.
     */
    public static Bitmap fetch(String uri) {
        Bitmap bitmap = CACHE.get(uri);
        if (bitmap != null) {
            return bitmap;
        }
        String path = Uri.parse(uri).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MIN_SIDE && options.outHeight / (sample * 2) >= MIN_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = decode(path, options);
        if (bitmap != null) {
            CACHE.put(uri, bitmap);
        }
        return bitmap;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static void onLowMemory() {
        CACHE.evictAll();
    }

    public static void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            CACHE.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            CACHE.trimToSize(CACHE.size() / 2);
        }
    }

    public static void onBackground() {
        trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
    }

    public interface ImageLoadCallback {
        void onLoaded(Object path);
    }
}
