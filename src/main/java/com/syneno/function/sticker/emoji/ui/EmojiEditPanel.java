/*
 * Fits the photo to the view, draws the items over it in list order and turns touches into
 * selecting, dragging, resizing, rotating, deleting or painting. Each sticker has a StickerEdit.
 * It holds the sticker's strokes in the sticker bitmap's own pixels, undo and redo lists for
 * strokes and for {saturation, alpha} steps, and a snapshot taken at the last apply. Strokes are
 * replayed onto a reusable copy of the sticker bitmap on every draw, so undo and redo only move
 * Stroke objects between lists. canPaint decides whether undo, redo and clear act on strokes or on
 * adjust steps. applyChanges and discardChanges both reset the point past which undo cannot go.
 */
package com.syneno.function.sticker.emoji.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syneno.bean.HandleConfig;
import com.syneno.function.edit.EditItem;
import com.syneno.function.sticker.StickerEditor;
import com.syneno.function.sticker.StickerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The editing canvas: the photo and its items. Touches move the current item by its body and
 * handles; while the sticker settings are open (from setStickerEditSettingListener until
 * applyChanges or discardChanges) and painting is on, a touch on the current sticker paints or
 * erases on it.
 */
public class EmojiEditPanel extends View implements StickerEditor {
    /**
     * startTouch picks one of these on ACTION_DOWN, and moveTouch keeps using it for the whole
     * gesture until UP or CANCEL sets it back to TOUCH_NONE.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_PAINT = 1;
    private static final int TOUCH_DRAG = 2;
    private static final int TOUCH_SCALE_ROTATE = 3;
    private static final int TOUCH_LEFT = 4;
    private static final int TOUCH_RIGHT = 5;
    private static final int TOUCH_TOP = 6;
    private static final int TOUCH_BOTTOM = 7;

    /**
     * Drawing order: the last item is drawn on top, so hit testing walks the list from the end.
     */
    private final List<EditItem> items = new ArrayList<>();
    /**
     * Only StickerItems get an entry; removeItem drops the entry together with the item.
     */
    private final Map<EditItem, StickerEdit> edits = new HashMap<>();
    private EditItem currentItem;
    private Bitmap imageBitmap;
    private StickerEditSettingListener listener;

    /**
     * Painting needs this and canPaint together; close, applyChanges and discardChanges clear it.
     */
    private boolean editing;
    private boolean canPaint;
    /**
     * When set, the current sticker is drawn from its source bitmap with no strokes, saturation or
     * fade, for comparison.
     */
    private boolean showSrc;
    private boolean drawPaintWidthCircle;
    /**
     * 0 erases and any other value is the pen; it is read when a stroke starts, so a change
     * affects only the next stroke.
     */
    private int paintMode;
    private int paintColor = Color.WHITE;
    private float paintAlpha = 1f;

    private int touchMode = TOUCH_NONE;
    private float lastX;
    private float lastY;
    /**
     * The stroke under the finger; it is already in the sticker's stroke list, so each lineTo
     * shows on the next draw.
     */
    private Path strokePath;

    /**
     * Recomputed on every draw, so a new size or a new photo fits without extra calls.
     */
    private final RectF imageRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * One paint reconfigured for each sticker in drawItem, because each sticker has its own
     * saturation and alpha.
     */
    private final Paint stickerPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EmojiEditPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageBitmap = bitmap;
        invalidate();
    }

    /**
     * The new item becomes current; a sticker's StickerEdit takes the sticker's present values as
     * its undo base and kept snapshot.
     */
    public void addItem(EditItem item) {
        items.add(item);
        if (item instanceof StickerItem) {
            edits.put(item, new StickerEdit((StickerItem) item));
        }
        currentItem = item;
        invalidate();
    }

    public List<EditItem> getItems() {
        return items;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap != null) {
            // Fit-centre: a 2000 by 2000 photo in a 1000 by 500 view gets scale min(0.5, 0.25) =
            // 0.25, so it is drawn 500 by 500 at (250, 0, 750, 500).
            float scale = Math.min(getWidth() / (float) imageBitmap.getWidth(), getHeight() / (float) imageBitmap.getHeight());
            float w = imageBitmap.getWidth() * scale;
            float h = imageBitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            canvas.drawBitmap(imageBitmap, null, imageRect, bitmapPaint);
        }
        for (EditItem item : items) {
            drawItem(canvas, item);
        }
        if (currentItem != null) {
            RectF bounds = currentItem.getBounds();
            // The frame and handles are rotated about the item's centre by the same angle as the
            // item, so they line up with it.
            canvas.save();
            canvas.rotate(currentItem.getRotation(), bounds.centerX(), bounds.centerY());
            canvas.drawRect(bounds, framePaint);
            handlePaint.setColor(Color.RED);
            drawHandle(canvas, currentItem.getDeleteHandle());
            handlePaint.setColor(Color.WHITE);
            drawHandle(canvas, currentItem.getBottomRightHandle());
            drawHandle(canvas, currentItem.getHitArea());
            drawHandle(canvas, currentItem.getBottomLeftHandle());
            drawHandle(canvas, currentItem.getTopRightHandle());
            drawHandle(canvas, currentItem.getRotateHandle());
            canvas.restore();
            // The brush preview sits at the view's centre with a diameter equal to the paint
            // width.
            if (drawPaintWidthCircle && currentItem instanceof StickerItem) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                        ((StickerItem) currentItem).getPaintWidth() / 2f, framePaint);
            }
        }
    }

    private void drawItem(Canvas canvas, EditItem item) {
        Bitmap bitmap = item.getBitmap();
        Paint paint = bitmapPaint;
        // Stickers are drawn with their strokes and adjustments, except the current one while
        // showSrc is on.
        if (item instanceof StickerItem && !(showSrc && item == currentItem)) {
            StickerItem sticker = (StickerItem) item;
            bitmap = render(sticker);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(sticker.getSaturation());
            stickerPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // The stored alpha is a fade amount: 0 draws fully opaque, and 0.25 gives round(0.75 *
            // 255) = 191.
            stickerPaint.setAlpha(Math.round((1 - sticker.getAlpha()) * 255));
            paint = stickerPaint;
        }
        if (bitmap == null) {
            return;
        }
        RectF bounds = item.getBounds();
        canvas.save();
        // The bitmap is stretched into the unrotated bounds, and the canvas rotation turns it
        // about the bounds' centre.
        canvas.rotate(item.getRotation(), bounds.centerX(), bounds.centerY());
        canvas.drawBitmap(bitmap, null, bounds, paint);
        canvas.restore();
    }

    /**
     * The sticker's bitmap with its strokes on a copy.
     */
    private Bitmap render(StickerItem sticker) {
        Bitmap src = sticker.getBitmap();
        StickerEdit edit = edits.get(sticker);
        // With no strokes the source bitmap itself is returned and no copy is made.
        if (edit == null || edit.strokes.isEmpty()) {
            return src;
        }
        if (edit.bitmap == null) {
            // The copy is allocated once per sticker, at the source's size, and reused on later
            // draws.
            edit.bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Clearing and replaying everything each time means undone strokes disappear and eraser
        // strokes only cut into this copy, never into the source.
        edit.bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(edit.bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        for (Stroke stroke : edit.strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        return edit.bitmap;
    }

    private void drawHandle(Canvas canvas, RectF handle) {
        if (handle != null && !handle.isEmpty()) {
            canvas.drawCircle(handle.centerX(), handle.centerY(), HandleConfig.HANDLE_RADIUS / 2f, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch mode is fixed here for the whole gesture.
                touchMode = startTouch(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTouch(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift point is added first, so the stroke or move reaches where the finger
                // left.
                moveTouch(x, y);
                // Tells the settings listener that a stroke has been completed.
                if (touchMode == TOUCH_PAINT && listener != null) {
                    listener.redo();
                }
                touchMode = TOUCH_NONE;
                break;
        }
        // Stored after every event, so each move uses the distance from the previous event.
        lastX = x;
        lastY = y;
        invalidate();
        // Consuming ACTION_DOWN is what makes the following MOVE and UP events arrive here.
        return true;
    }

    private int startTouch(float x, float y) {
        if (currentItem != null) {
            float[] p = toItem(currentItem, x, y);
            // Painting is checked before the handles, so while painting any touch inside the
            // sticker paints, even over a handle.
            if (editing && canPaint && currentItem instanceof StickerItem
                    && currentItem.getBounds().contains(p[0], p[1])) {
                startStroke((StickerItem) currentItem, x, y);
                return TOUCH_PAINT;
            }
            RectF deleteHandle = currentItem.getDeleteHandle();
            if (deleteHandle != null && deleteHandle.contains(p[0], p[1])) {
                // Deleting ends the gesture; no move follows.
                removeItem(currentItem);
                return TOUCH_NONE;
            }
            // The handles are checked in this order and the first one containing the point wins.
            if (currentItem.getBottomRightHandle().contains(p[0], p[1])) {
                return TOUCH_SCALE_ROTATE;
            }
            if (currentItem.getHitArea().contains(p[0], p[1])) {
                return TOUCH_LEFT;
            }
            if (currentItem.getBottomLeftHandle().contains(p[0], p[1])) {
                return TOUCH_RIGHT;
            }
            if (currentItem.getTopRightHandle().contains(p[0], p[1])) {
                return TOUCH_TOP;
            }
            if (currentItem.getRotateHandle().contains(p[0], p[1])) {
                return TOUCH_BOTTOM;
            }
        }
        // Top-down search: where items overlap, the one drawn last is chosen.
        for (int i = items.size() - 1; i >= 0; i--) {
            EditItem item = items.get(i);
            float[] p = toItem(item, x, y);
            if (item.getBounds().contains(p[0], p[1])) {
                if (item != currentItem) {
                    currentItem = item;
                    // The listener hears about a selection only when it changes.
                    if (listener != null) {
                        listener.onBeanChanged(item);
                    }
                }
                return TOUCH_DRAG;
            }
        }
        // A touch on empty space does nothing and keeps the current item.
        return TOUCH_NONE;
    }

    /**
     * An edge handle drags its edge by the move projected on the sticker's own axis.
     */
    private void moveTouch(float x, float y) {
        float dx = x - lastX;
        float dy = y - lastY;
        EditItem item = currentItem;
        double angle = item == null ? 0 : Math.toRadians(item.getRotation());
        // The move projected onto the item's axes: at 90 degrees a move of dx 0, dy 10 gives
        // alongX 10 and alongY 0.
        float alongX = (float) (dx * Math.cos(angle) + dy * Math.sin(angle));
        float alongY = (float) (dy * Math.cos(angle) - dx * Math.sin(angle));
        switch (touchMode) {
            case TOUCH_PAINT:
                // Stroke points are stored in bitmap pixels, so strokes stay in place when the
                // sticker is later moved or scaled.
                float[] p = toBitmap((StickerItem) item, x, y);
                strokePath.lineTo(p[0], p[1]);
                break;
            case TOUCH_DRAG:
                item.translate(dx, dy);
                break;
            case TOUCH_SCALE_ROTATE:
                // Both the previous and the current finger positions are passed, so the item can
                // derive the change in distance and angle.
                item.scaleAndRotate(lastX, lastY, x, y);
                break;
            case TOUCH_LEFT:
                item.moveLeftEdge(alongX);
                break;
            case TOUCH_RIGHT:
                item.moveRightEdge(alongX);
                break;
            case TOUCH_TOP:
                item.moveTopEdge(alongY);
                break;
            case TOUCH_BOTTOM:
                item.moveBottomEdge(alongY);
                break;
        }
    }

    /**
     * The point in the item's unrotated frame.
     */
    private float[] toItem(EditItem item, float x, float y) {
        float[] p = {x, y};
        item.getRotateMatrix().mapPoints(p);
        return p;
    }

    /**
     * The point in the pixels of the sticker's bitmap.
     */
    private float[] toBitmap(StickerItem sticker, float x, float y) {
        float[] p = toItem(sticker, x, y);
        RectF bounds = sticker.getBounds();
        Bitmap src = sticker.getBitmap();
        // Bounds left 100 and width 200 over a 400 px wide bitmap put view x 150 at bitmap x (50)
        // * 400 / 200 = 100.
        p[0] = (p[0] - bounds.left) * src.getWidth() / bounds.width();
        p[1] = (p[1] - bounds.top) * src.getHeight() / bounds.height();
        return p;
    }

    /**
     * A stroke of the sticker's brush width and style: the pen in the paint colour, the eraser
     * clearing pixels.
     */
    private void startStroke(StickerItem sticker, float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The brush width is given in view pixels and converted to bitmap pixels: width 20 on a
        // 400 px bitmap shown 200 wide gives 40.
        float width = sticker.getPaintWidth() * sticker.getBitmap().getWidth() / sticker.getBounds().width();
        paint.setStrokeWidth(width);
        if (sticker.getPaintStyle() == 1) {
            // Style 1 softens the edge with a blur of a quarter of the width, at least 1 px; a
            // width of 40 gives a radius of 10.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1, width / 4), BlurMaskFilter.Blur.NORMAL));
        }
        if (paintMode == 0) {
            // DST_OUT removes the pixels under the stroke from what has been drawn so far on the
            // copy.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } else {
            paint.setColor(paintColor);
            // The alpha is applied after the colour, so it replaces the colour's own alpha; 0.5
            // gives 128.
            paint.setAlpha(Math.round(paintAlpha * 255));
        }
        float[] p = toBitmap(sticker, x, y);
        strokePath = new Path();
        strokePath.moveTo(p[0], p[1]);
        // A zero-length segment with round caps draws a dot, so a tap without moving leaves a
        // mark.
        strokePath.lineTo(p[0], p[1]);
        StickerEdit edit = edits.get(sticker);
        edit.strokes.add(new Stroke(strokePath, paint));
        // A new stroke clears the redo list.
        edit.undoneStrokes.clear();
    }

    private void removeItem(EditItem item) {
        items.remove(item);
        StickerEdit edit = edits.remove(item);
        if (edit != null && edit.bitmap != null) {
            edit.bitmap.recycle();
        }
        if (currentItem == item) {
            currentItem = null;
        }
    }

    /**
     * The edits of the current item, null when it is no sticker.
     */
    private StickerEdit currentEdit() {
        return edits.get(currentItem);
    }

    @Override
    public void undo() {
        // canPaint chooses the history: strokes when true, adjust steps when false.
        if (canPaint) {
            undoPaint();
        } else {
            undoAdjust();
        }
    }

    @Override
    public void redo() {
        StickerEdit edit = currentEdit();
        if (edit == null) {
            return;
        }
        if (canPaint && !edit.undoneStrokes.isEmpty()) {
            // The most recently undone stroke goes back on top.
            edit.strokes.add(edit.undoneStrokes.remove(edit.undoneStrokes.size() - 1));
            if (listener != null) {
                listener.redo();
            }
        } else if (!canPaint && !edit.undoneSteps.isEmpty()) {
            edit.steps.add(edit.undoneSteps.remove(edit.undoneSteps.size() - 1));
            // The last step is applied to the sticker again.
            edit.setAdjust(edit.steps.get(edit.steps.size() - 1));
        }
        invalidate();
    }

    @Override
    public void clear() {
        if (canPaint) {
            clearPaint();
        } else {
            clearAdjust();
        }
    }

    @Override
    public void save() {
        applyChanges();
    }

    @Override
    public void recycle() {
        // Frees every item and every cached stroke copy.
        for (EditItem item : items) {
            item.recycle();
        }
        for (StickerEdit edit : edits.values()) {
            if (edit.bitmap != null) {
                edit.bitmap.recycle();
                edit.bitmap = null;
            }
        }
    }

    @Override
    public EditItem getCurrentBean() {
        return currentItem;
    }

    /**
     * Stops painting; the edits stay pending.
     */
    @Override
    public void close() {
        editing = false;
        invalidate();
    }

    @Override
    public void reset() {
        discardChanges();
    }

    @Override
    public void setCanPaint(boolean can) {
        canPaint = can;
    }

    @Override
    public void setDrawPaintWidthCircle(boolean can) {
        drawPaintWidthCircle = can;
        invalidate();
    }

    /**
     * 1 pen, 0 eraser.
     */
    @Override
    public void setPaintMode(int mode) {
        paintMode = mode;
        if (currentItem instanceof HandleConfig) {
            ((HandleConfig) currentItem).setPaintMode(mode);
        }
    }

    @Override
    public void setPaintWidth(float width) {
        // The width is truncated to an int, so 12.7 becomes 12.
        if (currentItem instanceof HandleConfig) {
            ((HandleConfig) currentItem).setPaintWidth((int) width);
        }
        invalidate();
    }

    /**
     * 0 to 1.
     */
    @Override
    public void setPaintAlpha(float alpha) {
        paintAlpha = alpha;
    }

    @Override
    public void setPaintColor(int color) {
        paintColor = color;
    }

    /**
     * 0 stiff, 1 soft edge.
     */
    @Override
    public void setPaintStyle(int style) {
        if (currentItem instanceof HandleConfig) {
            ((HandleConfig) currentItem).setPaintStyle(style);
        }
    }

    @Override
    public void setShowSrc(boolean show) {
        showSrc = show;
        invalidate();
    }

    /**
     * The sticker settings call this each time they open, which starts an editing session.
     */
    @Override
    public void setStickerEditSettingListener(StickerEditSettingListener listener) {
        this.listener = listener;
        // Opening the settings starts painting for the session.
        editing = true;
    }

    @Override
    public void discardChanges() {
        // Every sticker goes back to its kept strokes and values, not only the current one.
        for (StickerEdit edit : edits.values()) {
            edit.strokes.clear();
            edit.strokes.addAll(edit.keptStrokes);
            edit.setAdjust(edit.kept);
            edit.begin();
        }
        editing = false;
        invalidate();
    }

    @Override
    public void applyChanges() {
        for (StickerEdit edit : edits.values()) {
            edit.keptStrokes.clear();
            edit.keptStrokes.addAll(edit.strokes);
            // The current values become the snapshot that a later discard returns to.
            edit.kept = edit.adjust();
            edit.begin();
        }
        editing = false;
        invalidate();
    }

    @Override
    public void undoAdjust() {
        StickerEdit edit = currentEdit();
        if (edit == null) {
            return;
        }
        if (!edit.steps.isEmpty()) {
            edit.undoneSteps.add(edit.steps.remove(edit.steps.size() - 1));
        }
        // With base {1, 0} and steps [{0.5, 0}, {0.5, 0.3}], one undo applies {0.5, 0} and a
        // second applies the base {1, 0}.
        edit.setAdjust(edit.steps.isEmpty() ? edit.adjustBase : edit.steps.get(edit.steps.size() - 1));
        invalidate();
    }

    /**
     * Removes the last stroke made since the settings opened.
     */
    @Override
    public void undoPaint() {
        StickerEdit edit = currentEdit();
        // Strokes below paintFloor were kept at the last apply or discard and cannot be undone.
        if (edit != null && edit.strokes.size() > edit.paintFloor) {
            edit.undoneStrokes.add(edit.strokes.remove(edit.strokes.size() - 1));
            invalidate();
        }
    }

    /**
     * Puts the sticker back to saturation 1 and no fade.
     */
    @Override
    public void clearAdjust() {
        StickerEdit edit = currentEdit();
        if (edit != null) {
            edit.steps.clear();
            // The cleared state becomes the base that undoAdjust returns to.
            edit.adjustBase = new float[]{1f, 0f};
            edit.setAdjust(edit.adjustBase);
            invalidate();
        }
    }

    @Override
    public void clearPaint() {
        StickerEdit edit = currentEdit();
        if (edit != null) {
            edit.strokes.clear();
            // Clearing also removes kept strokes, so the floor drops to 0 and undo has nothing
            // left to remove.
            edit.paintFloor = 0;
            invalidate();
        }
    }

    @Override
    public void setSaturation(float saturation) {
        // Slider changes apply live without recording a step; only commitAdjustStep adds to the
        // undo history.
        if (currentItem instanceof HandleConfig) {
            ((HandleConfig) currentItem).setSaturation(saturation);
            invalidate();
        }
    }

    @Override
    public void setStickerAlpha(float alpha) {
        if (currentItem instanceof HandleConfig) {
            ((HandleConfig) currentItem).setAlpha(alpha);
            invalidate();
        }
    }

    @Override
    public void commitAdjustStep() {
        StickerEdit edit = currentEdit();
        if (edit != null) {
            // Records the current values as one undo step and empties the redo list.
            edit.steps.add(edit.adjust());
            edit.undoneSteps.clear();
        }
    }

    /**
     * Its path is in the sticker bitmap's pixels, and its paint fixes width, style and pen or
     * eraser when the stroke starts.
     */
    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * A sticker's strokes and adjust steps, with what was kept at the last apply; adjust values
     * are {saturation, alpha}.
     */
    private static class StickerEdit {
        final StickerItem sticker;
        final List<Stroke> strokes = new ArrayList<>();
        final List<Stroke> keptStrokes = new ArrayList<>();
        final List<Stroke> undoneStrokes = new ArrayList<>();
        final List<float[]> steps = new ArrayList<>();
        final List<float[]> undoneSteps = new ArrayList<>();
        /**
         * The stroke count at the last begin, the limit that undoPaint cannot go below.
         */
        int paintFloor;
        /**
         * The values that undoAdjust applies once the steps run out.
         */
        float[] adjustBase;
        float[] kept;
        /**
         * The reusable copy that render draws strokes onto; it stays null until the first stroke
         * is drawn.
         */
        Bitmap bitmap;

        StickerEdit(StickerItem sticker) {
            this.sticker = sticker;
            // Both start as the same array of the sticker's values at creation.
            kept = adjust();
            adjustBase = kept;
        }

        float[] adjust() {
            return new float[]{sticker.getSaturation(), sticker.getAlpha()};
        }

        void setAdjust(float[] values) {
            sticker.setSaturation(values[0]);
            sticker.setAlpha(values[1]);
        }

        /**
         * Undo goes back no further than this.
         */
        void begin() {
            // Called by apply and discard: the current strokes become the floor and the current
            // values the new base, and all step and redo lists are emptied.
            paintFloor = strokes.size();
            steps.clear();
            undoneSteps.clear();
            undoneStrokes.clear();
            adjustBase = adjust();
        }
    }

    public interface StickerEditSettingListener {
        /**
         * A paint step was added.
         */
        void redo();

        /**
         * Called when a tap makes a different item current.
         */
        void onBeanChanged(EditItem bean);
    }
}
