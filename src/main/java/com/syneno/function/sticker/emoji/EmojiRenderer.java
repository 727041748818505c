/*
 * Turns an EmojiBean into a 256 by 256 bitmap by drawing its emoji string as centred text with one
 * shared Paint. Results are cached by that string, so later requests return the same Bitmap
 * object.
 */
package com.syneno.function.sticker.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.syneno.bean.EmojiBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws each emoji as text on a square bitmap, once; the bitmaps are shared, so callers must not
 * draw on them.
 */
public class EmojiRenderer {
    private static final EmojiRenderer INSTANCE = new EmojiRenderer();
    /**
     * The side length of every bitmap in pixels; the text size is derived from it.
     */
    private static final int SIZE = 256;

    /**
     * Keyed by the emoji string rather than the bean, so two beans with the same emoji share one
     * bitmap; entries are never removed.
     */
    private final Map<String, Bitmap> cache = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static EmojiRenderer getInstance() {
        return INSTANCE;
    }

    private EmojiRenderer() {
        // 0.8 of 256 gives text of 204.8 px, which leaves a margin inside the square.
        paint.setTextSize(SIZE * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Bitmap getBitmap(EmojiBean bean) {
        Bitmap bitmap = cache.get(bean.getEmoji());
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so this moves the baseline until the glyph
            // box sits on the centre line; with ascent -190 and descent 50 the baseline is 128 -
            // (-140)/2 = 198.
            new Canvas(bitmap).drawText(bean.getEmoji(), SIZE / 2f, SIZE / 2f - (fm.ascent + fm.descent) / 2, paint);
            cache.put(bean.getEmoji(), bitmap);
        }
        return bitmap;
    }
}
