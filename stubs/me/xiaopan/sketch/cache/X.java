// Stands in for the Sketch image library's memory cache (me.xiaopan.sketch, not served; X is the
// library's obfuscated name): bitmaps kept up to the given number of bytes.
package me.xiaopan.sketch.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class X extends LruCache<String, Bitmap> {

    public X(Context context, int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
