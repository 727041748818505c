package com.syneno.function.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Common interface of the items that can be moved, scaled and rotated while editing.
 */
public interface EditItem {

    /**
     * TextItem only stores this value.
     */
    void setFlipped(boolean flip);

    /**
     * Get the matrix to rotate the EditItem.
     *
     * @return
     */
    Matrix getRotateMatrix();

    /**
     * Get the bounds of this EditItem.
     *
     * @return
     */
    RectF getBounds();

    /**
     * Rotate the EditItem by the specified angle.
     */
    void rotate(float degrees);

    /**
     * Get the angle this EditItem is rotated.
     *
     * @return
     */
    float getRotation();

    /**
     * Scale and rotate the EditItem following a move from (oldx, oldy) to
     * (x, y).
     *
     * @param oldx
     * @param oldy
     * @param x
     * @param y
     */
    void scaleAndRotate(float oldx, float oldy, float x, float y);

    /**
     * Scale the size of the EditItem.
     *
     * @param factor to scale the EditItem
     */
    void scale(float factor);

    /**
     * Scale the specified {@link RectF} into the bounds of the EditItem.
     *
     * @param matchRect to be matched
     * @param factor
     */
    void scaleWithin(RectF matchRect, float factor);

    /**
     * Move one edge of the EditItem by the distance along its own axis, the opposite edge staying
     * in place. Implementations may not support edge moves. TextItem does not.
     */
    void moveLeftEdge(float distance);

    void moveRightEdge(float distance);

    void moveTopEdge(float distance);

    void moveBottomEdge(float distance);

    /**
     * Translate this EditItem.
     *
     * @param dx
     * @param dy
     */
    void translate(float dx, float dy);

    /**
     * Align this EditItem to the specified {@link RectF}.
     *
     * @param oldBounds this EditItem's oldBounds.
     * @param dx the shift to translate horizontally to align this EditItem to
     *            the oldBounds.
     * @param dy the shift to translate vertically to align this EditItem to the
     *            oldBounds.
     */
    void alignTo(RectF oldBounds, float dx, float dy);

    /**
     * Get the type of this EditItem.
     *
     * @return
     */
    int getType();

    /**
     * Handles share the coordinate space of getBounds. Those an implementation does not support
     * may stay empty.
     */
    RectF getBottomRightHandle();

    /**
     * May return null when the item has no delete handle.
     */
    RectF getDeleteHandle();

    RectF getTopLeftHandle();

    RectF getHitArea();

    RectF getTopRightHandle();

    RectF getBottomLeftHandle();

    RectF getRotateHandle();

    /**
     * @return the bounds of the draw contents of the text.
     */
    RectF getTextBounds();

    /**
     * @return Return the bitmap to draw the content of the EditItem.
     */
    Bitmap getBitmap();

    /**
     * After this, the bitmap returned by getBitmap must not be drawn.
     */
    void recycle();

    /**
     * @return true if the item is visible, false otherwise.
     */
    boolean isVisible();
}
