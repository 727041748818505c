/*
 * Renders a string as a bitmap that can be moved, scaled and rotated while editing. The
 * constructor sets up the paints, places the bounds around a centre point through centerAt, and
 * then applyStyle sets the colours and calls refresh. refresh lays the text out in a StaticLayout
 * no wider than maxWidth and rebuilds the bounds around their current centre. It then moves the
 * two corner handles, copies the bounds into boundsCopy and draws a rounded background and the
 * text into the bitmap. Rotation is only an accumulated angle that getRotateMatrix turns into a
 * matrix, while translate moves the rectangles without redrawing.
 */
package com.syneno.function.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.android.absbase.BaseApp;
import com.android.absbase.utils.ScreenUtils;
import com.syneno.R;
import com.syneno.bean.HandleConfig;
import com.syneno.function.base.BitmapCache;
import com.syneno.function.collage.GeometryUtils;
import com.syneno.function.sticker.StickerItem;

public class TextItem implements EditItem {
    /**
     * Upper limit on the scaled bounds width: scale refuses any factor that would make the
     * rectangle wider than 1.5 times BitmapCache.MAX_SIZE.
     */
    private static final float MAX_WIDTH = BitmapCache.MAX_SIZE * 1.5f;
    /**
     * Starting inset between the bounds edge and the text; the instance field padding begins here
     * and is multiplied by each accepted scale factor.
     */
    private static final float PADDING = ScreenUtils.dpToPx(BaseApp.getContext(), 8.0f);
    private static final float CORNER_RADIUS = ScreenUtils.dpToPx(BaseApp.getContext(), 4.0f);
    public static final int BLACK = Color.BLACK;
    public static final int SHADOW_OFFSET = ScreenUtils.dpToPx(BaseApp.getContext(), 0.0f);
    public static final int SHADOW_RADIUS = ScreenUtils.dpToPx(BaseApp.getContext(), 0.0f);
    public static final int SHADOW_DISTANCE = ScreenUtils.dpToPx(BaseApp.getContext(), 5.0f);
    /**
     * Unrotated rectangle in screen space: the laid-out text plus padding on each side. The
     * rotation is kept apart in the rotation field and is never applied to it.
     */
    private RectF bounds;
    /**
     * Follows bounds after centerAt, refresh, scale and translate, but not after scaleWithin or
     * alignTo; getTextBounds returns it.
     */
    private RectF boundsCopy;
    /**
     * Only bottomRightHandle and topLeftHandle are positioned by updateHandles; the other handle
     * rectangles and hitArea keep the empty rectangles made in the constructor.
     */
    private RectF bottomRightHandle;
    private RectF hitArea;
    private RectF topLeftHandle;
    private RectF topRightHandle;
    private RectF bottomLeftHandle;
    private RectF rotateHandle;
    private boolean flipped;
    private float cornerRadius;
    private float padding;
    /**
     * Degrees summed by rotate with no wrapping, so two turns of 200 give 400.
     */
    private float rotation;
    private boolean editable;
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean lockScale;
    private SpannableString text;
    private TextPaint textPaint;
    private Paint backgroundPaint;
    private TextPaint bodyPaint;
    private int textColor;
    private int styleMode;
    private int alpha;
    private String fontName;
    private StaticLayout layout;
    private Matrix rotateMatrix;
    /**
     * Wrap width for the layout, starting at screen width minus 40dp; each accepted scale
     * multiplies it, so the text breaks into the same lines at any size.
     */
    private float maxWidth;
    /**
     * False until setVisible(true) is called.
     */
    private boolean visible;

    private boolean isEdited;
    private boolean isActive;

    public TextItem(String text, float centerX, float centerY, int color) {
        maxWidth = ScreenUtils.getScreenWidth(BaseApp.getContext()) - ScreenUtils.dpToPx(BaseApp.getContext(), 40);
        hitArea = new RectF();
        topRightHandle = new RectF();
        bottomLeftHandle = new RectF();
        rotateHandle = new RectF();
        flipped = false;
        cornerRadius = TextItem.CORNER_RADIUS;
        padding = TextItem.PADDING;
        rotation = 0;
        editable = true;
        lockScale = false;
        textColor = Color.WHITE;
        styleMode = 0;
        fontName = "DEFAULT";
        boundsCopy = new RectF();
        isEdited = false;
        isActive = false;
        // With null text the paints, bounds, handles and matrix stay null, so the layout, style
        // and geometry methods need an item built with non-null text.
        if (text != null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(ScreenUtils.spToPx(BaseApp.getContext(), 32));
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.FILL);
            this.text = new SpannableString(text);
            bounds = new RectF();
            bottomRightHandle = new RectF();
            topLeftHandle = new RectF();
            rotateMatrix = new Matrix();
            initBodyPaint();
            // Must run before applyStyle, because refresh rebuilds the bounds around the centre
            // that centerAt stores in them.
            centerAt(centerX, centerY);
            applyStyle(color, 0, text);
        }
    }

    /**
     * Second paint with the same colour and typeface as textPaint but not bold and not resized by
     * scale; only drawBackground draws with it.
     */
    private void initBodyPaint() {
        bodyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint.setAntiAlias(true);
        bodyPaint.setColor(Color.WHITE);
        bodyPaint.setTextSize(ScreenUtils.spToPx(BaseApp.getContext(), 32));
    }

    /**
     * Worked example in pixels: a desired width of 300, a layout height of 100, a padding of 24
     * and a centre of (500,400) give bounds (326,326,674,474). No bitmap is drawn here.
     */
    public void centerAt(float centerX, float centerY) {
        float width = StaticLayout.getDesiredWidth(text, textPaint);
        if (width > maxWidth) {
            width = maxWidth;
        }
        // The cast drops the fraction, so 300.4 would become 300 and the last word could wrap;
        // adding one keeps the layout at least as wide as the desired width.
        layout = new StaticLayout(text, textPaint, (int) (width + 1), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        float height = layout.getHeight();
        // calculate bounds
        bounds.left = centerX - width / 2 - padding;
        bounds.top = centerY - height / 2 - padding;
        bounds.right = bounds.left + width + 2 * padding;
        bounds.bottom = bounds.top + height + 2 * padding;
        updateHandles();
        boundsCopy.set(bounds);
    }

    /**
     * Replaces the text, sets the paints for the mode and redraws. Mode 0 draws the colour on a
     * clear background; mode 1 uses the colour as the background; modes 2 and 3 put the colour on
     * gray or black resource backgrounds; any other mode leaves the paints as they were.
     */
    public void applyStyle(int color, int styleMode, String text) {
        this.styleMode = styleMode;
        this.textColor = color;
        this.text = new SpannableString(text);
        switch (this.styleMode) {
            case 0: {
                textPaint.setColor(this.textColor);
                bodyPaint.setColor(this.textColor);
                // A transparent background, so no box shows.
                backgroundPaint.setColor(Color.TRANSPARENT);
                break;
            }
            case 1: {
                // In mode 1, white becomes a white box with black text, and any other colour, for
                // example red, becomes a red box with white text.
                if (this.textColor == Color.WHITE) {
                    textPaint.setColor(Color.BLACK);
                    bodyPaint.setColor(Color.BLACK);
                } else {
                    textPaint.setColor(Color.WHITE);
                    bodyPaint.setColor(Color.WHITE);
                }
                backgroundPaint.setColor(this.textColor);
                break;
            }
            case 2: {
                textPaint.setColor(this.textColor);
                bodyPaint.setColor(this.textColor);
                backgroundPaint.setColor(BaseApp.getContext().getResources().getColor(R.color.text_bg_color_gray));
                break;
            }
            case 3: {
                textPaint.setColor(this.textColor);
                bodyPaint.setColor(this.textColor);
                backgroundPaint.setColor(BaseApp.getContext().getResources().getColor(R.color.text_bg_color_black));
                break;
            }
            default: {
                break;
            }
        }
        refresh(true);
    }

    /**
     * Sets the paints directly and leaves styleMode and textColor as they were, so getStyleMode
     * can differ from what is drawn.
     */
    public void setColors(int textColor, int backgroundColor) {
        textPaint.setColor(textColor);
        bodyPaint.setColor(textColor);
        backgroundPaint.setColor(backgroundColor);
        refresh(true);
    }

    public void setFont(Typeface typeface, String fontName) {
        textPaint.setTypeface(typeface);
        bodyPaint.setTypeface(typeface);
        this.fontName = fontName;
        refresh(true);
    }

    /**
     * Only records the mode, with no repaint; applyStyle is what changes the paints.
     */
    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
    }

    /**
     * Negative values are ignored and there is no upper bound.
     */
    public void setAlpha(int alpha) {
        if (alpha >= 0) {
            this.alpha = alpha;
        }
    }

    public int getAlpha() {
        return this.alpha;
    }

    private void refresh(boolean b) {
        // For flagged characters drawBackground builds the bitmap first, and the early return
        // after the bounds update keeps it from being replaced by the drawing below.
        if (hasUnsupportedChars()) {
            // use *render text on canvas* method when
            // the text contains some unsupported characters.
            //
            drawBackground();
        }

        float width = StaticLayout.getDesiredWidth(text, textPaint);
        if (width > maxWidth) {
            width = maxWidth;
        }
        layout = new StaticLayout(text, textPaint, (int) (width + 1), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        float height = layout.getHeight();
        // The centre is read before the bounds change, so the text grows or shrinks around the
        // same point.
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        bounds.left = centerX - width / 2 - padding;
        bounds.top = centerY - height / 2 - padding;
        bounds.right = bounds.left + width + 2 * padding;
        bounds.bottom = bounds.top + height + 2 * padding;
        updateHandles();
        boundsCopy.set(bounds);
        if (hasUnsupportedChars()) {
            return;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        int bitmapW = (int) bounds.width();
        int bitmapH = (int) bounds.height();
        // The truncated size is at least one pixel, because Bitmap.createBitmap throws when the
        // width or height is zero.
        bitmapW = Math.max(1, bitmapW);
        bitmapH = Math.max(1, bitmapH);
        bitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // The background is drawn first, then the canvas shifts by padding so the text lands
        // inside the inset rather than over the edge.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, bitmapW, bitmapH), cornerRadius, cornerRadius, backgroundPaint);
        canvas.translate(padding, padding);
        layout.draw(canvas);
    }

    /**
     * Builds the bitmap with bodyPaint and the fixed PADDING and CORNER_RADIUS constants, so its
     * size is the layout plus twice PADDING, whatever scale has been applied.
     */
    private void drawBackground() {
        int w = (int) (StaticLayout.getDesiredWidth(text, bodyPaint) + 1);
        if (w > maxWidth) {
            w = (int) maxWidth;
        }
        StaticLayout layout = new StaticLayout(text, bodyPaint, w, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        int h = layout.getHeight();
        w = Math.max(1, w);
        h = Math.max(1, h);
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(w + (int) (2 * PADDING), h + (int) (2 * PADDING), Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(bitmap);
        newCanvas.drawRoundRect(new RectF(0.0f, 0.0f, w + (int) (2 * PADDING), h + (int) (2 * PADDING)), CORNER_RADIUS, CORNER_RADIUS, backgroundPaint);
        newCanvas.translate(PADDING, PADDING);
        layout.draw(newCanvas);
    }

    @Override
    public void setFlipped(boolean flip) {
        flipped = flip;
    }

    /**
     * Each handle is a square of side twice HANDLE_RADIUS centred on its corner of bounds.
     */
    private void updateHandles() {
        bottomRightHandle.left = bounds.right - HandleConfig.HANDLE_RADIUS;
        bottomRightHandle.top = bounds.bottom - HandleConfig.HANDLE_RADIUS;
        bottomRightHandle.right = bounds.right + HandleConfig.HANDLE_RADIUS;
        bottomRightHandle.bottom = bounds.bottom + HandleConfig.HANDLE_RADIUS;
        topLeftHandle.left = bounds.left - HandleConfig.HANDLE_RADIUS;
        topLeftHandle.top = bounds.top - HandleConfig.HANDLE_RADIUS;
        topLeftHandle.right = bounds.left + HandleConfig.HANDLE_RADIUS;
        topLeftHandle.bottom = bounds.top + HandleConfig.HANDLE_RADIUS;
    }

    @Override
    public Matrix getRotateMatrix() {
        // Turns by minus the rotation about the centre of bounds; with a rotation of 30, a point
        // mapped through it turns by -30 degrees.
        rotateMatrix.setRotate(-rotation, bounds.centerX(), bounds.centerY());
        return rotateMatrix;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public void rotate(float degrees) {
        rotation += degrees;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void scaleAndRotate(float lastX, float lastY, float x, float y) {
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        float lastDx = lastX - centerX;
        float lastDy = lastY - centerY;
        float dx = x - centerX;
        float dy = y - centerY;
        // Ratio of the finger's distances from the centre: centre (0,0), last (100,0) and current
        // (0,200) give 2. If the last point is the centre the result is not finite, and the width
        // checks in scale reject it.
        float scale = (float) (Math.sqrt(dx * dx + dy * dy) / Math.sqrt(lastDx * lastDx + lastDy * lastDy));
        // scale > 1.0f is expansion, scale < 1.0f is reduction

        double baseAngle = GeometryUtils.getAngle(centerX, centerY, lastX, lastY, centerX + 1f, centerY);
        double currAngle = GeometryUtils.getAngle(centerX, centerY, x, y, centerX + 1f, centerY);

        int baseQuadrant = GeometryUtils.getQuadrant(lastDx, lastDy);
        int currQuadrant = GeometryUtils.getQuadrant(dx, dy);
        // Angles in quadrants 1 and 2 are negated, so the difference between them carries the
        // direction of the turn.
        baseAngle = (baseQuadrant == 1 || baseQuadrant == 2) ? -baseAngle : baseAngle;
        currAngle = (currQuadrant == 1 || currQuadrant == 2) ? -currAngle : currAngle;
        double offsetAngle = currAngle - baseAngle;
        // do scale
        scale(scale);
        // rotation
        rotate((float) offsetAngle);
    }

    @Override
    public void moveTopEdge(float distance) {
    }

    @Override
    public void moveBottomEdge(float distance) {
    }

    /**
     * The width checks are negated comparisons so a NaN width fails them too. After them, padding,
     * corner radius, text size and maxWidth are all multiplied by the factor: 1.5 turns a bounds
     * width of 200 into 300.
     */
    @Override
    public void scale(float scale) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, bounds.centerX(), bounds.centerY());
        RectF temp = new RectF();
        matrix.mapRect(temp, bounds);

        if (!(temp.width() >= StickerItem.MIN_SIZE)) {
            return;
        }
        if (!(temp.width() <= MAX_WIDTH)) {
            return;
        }

        padding *= scale;
        cornerRadius *= scale;
        textPaint.setTextSize(textPaint.getTextSize() * scale);
        maxWidth *= scale;

        float width = StaticLayout.getDesiredWidth(text, textPaint);
        if (width > maxWidth) {
            width = maxWidth;
        }
        layout = new StaticLayout(text, textPaint, (int) (width + 1), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        // bounds now refers to a new RectF, so a RectF got earlier from getBounds no longer
        // follows the item.
        bounds = temp;
        updateHandles();
        boundsCopy.set(bounds);
        if (hasUnsupportedChars()) {
            return;
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, bounds.width(), bounds.height()), cornerRadius, cornerRadius, backgroundPaint);
        canvas.translate(padding, padding);
        layout.draw(canvas);
    }

    @Override
    public void scaleWithin(RectF oldBounds, float scale) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, bounds.centerX(), bounds.centerY());
        matrix.mapRect(bounds, oldBounds);
        updateHandles();
    }

    @Override
    public void moveLeftEdge(float distance) {
        // Not support
    }

    @Override
    public void moveRightEdge(float distance) {
        // Not support
    }

    /**
     * The bitmap is in the item's own coordinates, so moving it only shifts the rectangles.
     */
    @Override
    public void translate(float dx, float dy) {
        bounds.offset(dx, dy);
        bottomRightHandle.offset(dx, dy);
        topLeftHandle.offset(dx, dy);
        boundsCopy.offset(dx, dy);
    }

    /**
     * bounds becomes cropRect shifted by minus (dx, dy): cropRect (100,100,300,200) with dx 20 and
     * dy 10 gives (80,90,280,190).
     */
    @Override
    public void alignTo(RectF cropRect, float dx, float dy) {
        bounds.left = cropRect.left - dx;
        bounds.right = cropRect.right - dx;
        bounds.top = cropRect.top - dy;
        bounds.bottom = cropRect.bottom - dy;
        updateHandles();
    }

    /**
     * Stops at the first flagged character; empty text has none.
     */
    private boolean hasUnsupportedChars() {
        boolean found = false;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (isUnsupportedChar(ch)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private boolean isUnsupportedChar(char ch) {
        // Flags any char outside NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD, so
        // surrogate halves such as those in an emoji's UTF-16 pair send the text down the
        // drawBackground path.
        return !(ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD
                || ((ch >= 0x20) && (ch <= 0xD7FF))
                || ((ch >= 0xE000) && (ch <= 0xFFFD))
                || ((ch >= 0x10000) && (ch <= 0x10FFFF)));
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public RectF getTextBounds() {
        return boundsCopy;
    }

    /**
     * @return the content characters of this {@link TextItem}
     */
    public String getText() {
        return text.toString();
    }

    public void setText(String text) {
        // refresh keeps the current centre, so new text grows or shrinks around the same point.
        this.text = new SpannableString(text);
        refresh(true);
    }

    /**
     * @return the bitmap to draw the content of the {@link TextItem}.
     */
    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void recycle() {
        // The field still holds the bitmap after this, so getBitmap then returns a recycled
        // bitmap.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * @return the style mode of this {@link TextItem}, see
     * {@link #styleMode} Mode.
     */
    public int getStyleMode() {
        return styleMode;
    }

    /**
     * @return the font name of this {@link TextItem}.
     */
    public String getFontName() {
        return fontName;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Set the visibility of the {@link TextItem}.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public RectF getBottomRightHandle() {
        return bottomRightHandle;
    }

    /**
     * Always null for text items, so callers must check before using it.
     */
    @Override
    public RectF getDeleteHandle() {
        // Not support
        return null;
    }

    @Override
    public RectF getTopLeftHandle() {
        return topLeftHandle;
    }

    @Override
    public RectF getHitArea() {
        return hitArea;
    }

    @Override
    public RectF getTopRightHandle() {
        return topRightHandle;
    }

    @Override
    public RectF getBottomLeftHandle() {
        return bottomLeftHandle;
    }

    @Override
    public RectF getRotateHandle() {
        return rotateHandle;
    }

}
