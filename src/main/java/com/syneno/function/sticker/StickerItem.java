/*
 * Models one emoji sticker as an axis-aligned bounds rectangle plus a separate rotation angle in
 * degrees, with seven small hit rectangles laid out around the bounds. Edge drags rotate the
 * corners into screen space, shift one edge, then rotate back to recover new unrotated bounds.
 * scale, scaleWithin and alignTo rebuild bounds directly, and translate shifts everything in
 * place. Every path that resizes or moves bounds, except translate, ends in updateHandles, which
 * recomputes the hit rectangles from bounds. The rotation is exposed through getRotateMatrix, and
 * the bitmap comes from the shared EmojiRenderer.
 */
package com.syneno.function.sticker;

import static com.syneno.bean.HandleConfig.HANDLE_SIZE;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.android.absbase.Act;
import com.syneno.R;
import com.syneno.bean.EmojiBean;
import com.syneno.bean.HandleConfig;
import com.syneno.function.base.BitmapCache;
import com.syneno.function.collage.CollageShape.LineSegment;
import com.syneno.function.collage.GeometryUtils;
import com.syneno.function.edit.EditItem;
import com.syneno.function.sticker.emoji.EmojiRenderer;

public class StickerItem extends HandleConfig implements EditItem {

    /**
     * Smallest width in pixels that edge drags and scale will accept. It is read once from
     * resources when the class initialises, so Act.getContext() must already return a context by
     * then.
     */
    public static final int MIN_SIZE = Act.getContext().getResources()
            .getDimensionPixelSize(R.dimen.scale_smallest_size);

    private EmojiBean emojiBean;
    /**
     * Unrotated rectangle in screen coordinates, with the rotation applied about its centre. Edge
     * moves and scale replace this object, while alignTo, scaleWithin and translate change it in
     * place, so a reference obtained from getBounds can go stale.
     */
    private RectF bounds;
    /**
     * Each handle rectangle is rewritten in place by updateHandles, so references handed out by
     * the getters keep tracking the sticker.
     */
    private RectF topLeftHandle;
    private RectF bottomRightHandle;
    private RectF topRightHandle;
    private RectF bottomLeftHandle;
    private RectF rotateHandle;

    private RectF deleteHandle;

    private RectF hitArea;
    /**
     * Kept equal to bounds only by the constructor, scale and translate.
     */
    private RectF textBounds;

    /**
     * Degrees, accumulated by rotate without wrapping into 0 to 360.
     */
    private float rotation;

    /**
     * Largest width scale() accepts.
     */
    private float maxSize;
    /**
     * Reused by every getRotateMatrix call; the edge moves build their own local matrices instead.
     */
    private Matrix rotateMatrix;
    private boolean flipped;

    /**
     * A square sticker three times MIN_SIZE wide, centred on the point.
     */
    public StickerItem(EmojiBean emojiBean, float centerX, float centerY) {
        this.emojiBean = emojiBean;
        // With a MIN_SIZE of 40, half is 60, and a sticker centred on (160,160) gets bounds
        // (100,100,220,220).
        float half = MIN_SIZE * 1.5f;
        bounds = new RectF(centerX - half, centerY - half, centerX + half, centerY + half);
        // A separate copy, so later in-place changes to bounds do not move textBounds.
        textBounds = new RectF(bounds);
        topLeftHandle = new RectF();
        bottomRightHandle = new RectF();
        topRightHandle = new RectF();
        bottomLeftHandle = new RectF();
        rotateHandle = new RectF();
        deleteHandle = new RectF();
        hitArea = new RectF();
        rotateMatrix = new Matrix();
        maxSize = BitmapCache.MAX_SIZE;
        // Must run after bounds is set, because it positions every hit rectangle from bounds.
        updateHandles();
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setFlipped(boolean isFlip) {
        flipped = isFlip;
    }

    @Override
    public Bitmap getBitmap() {
        // Rendered on demand from the shared renderer rather than stored in the item.
        return EmojiRenderer.getInstance().getBitmap(emojiBean);
    }

    @Override
    public void recycle() {
    }

    @Override
    public Matrix getRotateMatrix() {
        // setRotate replaces any earlier content, so each call yields a fresh rotation of
        // -rotation degrees about the current bounds centre. Callers that keep the returned object
        // will see it change on the next call. With rotation 30 it turns points by -30 degrees,
        // the inverse of the postRotate(rotation) used in the edge moves.
        rotateMatrix.setRotate(-rotation, bounds.centerX(), bounds.centerY());
        return rotateMatrix;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public RectF getRotateHandle() {
        return rotateHandle;
    }

    @Override
    public RectF getTopLeftHandle() {
        return topLeftHandle;
    }

    @Override
    public RectF getTopRightHandle() {
        return topRightHandle;
    }

    @Override
    public RectF getHitArea() {
        return hitArea;
    }

    @Override
    public RectF getTextBounds() {
        return textBounds;
    }

    @Override
    public RectF getDeleteHandle() {
        return deleteHandle;
    }

    @Override
    public RectF getBottomRightHandle() {
        return bottomRightHandle;
    }

    @Override
    public RectF getBottomLeftHandle() {
        return bottomLeftHandle;
    }

    // Moves the left edge of the rotated rectangle by the given distance
    @Override
    public void moveLeftEdge(float distance) {
        // Corners of the unrotated bounds, which are carried into screen space by the current
        // rotation.
        float[] topLeft = new float[]{bounds.left, bounds.top};
        float[] topRight = new float[]{bounds.right, bounds.top};
        float[] bottomLeft = new float[]{bounds.left, bounds.bottom};
        float[] bottomRight = new float[]{bounds.right, bounds.bottom};

        float[] ptsTopLeft = new float[2];
        float[] ptsTopRight = new float[2];
        float[] ptsBottomLeft = new float[2];
        float[] ptsBottomRight = new float[2];

        // This local matrix shadows the field, so getRotateMatrix's cached matrix is left
        // untouched.
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(getRotation(), bounds.centerX(), bounds.centerY());
        rotateMatrix.mapPoints(ptsTopLeft, topLeft);
        rotateMatrix.mapPoints(ptsTopRight, topRight);
        rotateMatrix.mapPoints(ptsBottomLeft, bottomLeft);
        rotateMatrix.mapPoints(ptsBottomRight, bottomRight);

        // Y is negated so the segment is expressed with y growing upward.
        LineSegment topSegment = new LineSegment(
                ptsTopLeft[0], -ptsTopLeft[1], ptsTopRight[0], -ptsTopRight[1]);

        double translateXStep;
        double translateYStep;
        double perpendicularLineSlopeDegrees;
        double slopeRadians;

        // At rotation 0 the top edge runs left to right, so signum is +1 and a distance of 10
        // moves the left corners 10 px right, narrowing the sticker. At 180 degrees the sign
        // becomes -1, so the corners still move the same way relative to the sticker.
        if (topSegment.isHorizontal()) {
            translateXStep = distance * Math.signum(ptsTopRight[0] - ptsTopLeft[0]);
            translateYStep = 0;
        } else if (topSegment.isVertical()) {
            translateXStep = 0;
            translateYStep = distance * Math.signum(ptsTopRight[1] - ptsTopLeft[1]);
        } else {
            // The quadrant comes from the top-right to top-left vector in screen coordinates, with
            // y not negated. moveRightEdge uses the reverse vector.
            perpendicularLineSlopeDegrees = GeometryUtils.getLineAngle(
                    topSegment, GeometryUtils.getQuadrant(ptsTopLeft[0] - ptsTopRight[0], ptsTopLeft[1] - ptsTopRight[1]));

            // Split the distance into x and y components depending on the edge angle
            if (perpendicularLineSlopeDegrees < 90) {
                // For an angle of 30 and a distance of 10 the step is (-8.66, 5.00) in screen
                // pixels. The other branches reduce their angle to the 0 to 90 range in the same
                // way and choose the signs per range.
                slopeRadians = Math.toRadians(perpendicularLineSlopeDegrees);

                translateXStep = -distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians);
            } else if (perpendicularLineSlopeDegrees < 180) {
                // At 120 degrees the reference angle is 60, giving a step of (5.00, 8.66) for a
                // distance of 10.
                slopeRadians = Math.toRadians(180 - perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians);
            } else if (perpendicularLineSlopeDegrees < 270) {
                // At 200 degrees the reference angle is 70, giving (9.40, -3.42) for a distance of
                // 10.
                slopeRadians = Math.toRadians(270 - perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.sin(slopeRadians);
                translateYStep = distance * Math.cos(slopeRadians) * -1;
            } else {
                // At 330 degrees the reference angle is 30, giving (-8.66, -5.00) for a distance
                // of 10.
                slopeRadians = Math.toRadians(360 - perpendicularLineSlopeDegrees);

                translateXStep = distance * -Math.cos(slopeRadians);
                translateYStep = distance * -Math.sin(slopeRadians);
            }
        }

        // Only the two left corners move; the right corners keep their screen positions.
        float[] ptsNewTopLeft = new float[2];
        float[] ptsNewBottomLeft = new float[2];

        ptsNewTopLeft[0] = ptsTopLeft[0] + (float) translateXStep;
        ptsNewTopLeft[1] = ptsTopLeft[1] + (float) translateYStep;
        ptsNewBottomLeft[0] = ptsBottomLeft[0] + (float) translateXStep;
        ptsNewBottomLeft[1] = ptsBottomLeft[1] + (float) translateYStep;

        // Axis-aligned box around the moved corners in screen space.
        RectF rectAABB = GeometryUtils.getBoundingRect(ptsNewTopLeft, ptsNewBottomLeft, ptsTopRight, ptsBottomRight);

        // When the step runs perpendicular to the edge, the four points still form a rectangle
        // whose bounding box shares its centre. Turning the points back by -rotation about that
        // centre therefore yields the unrotated rectangle that, rotated about its own centre,
        // lands on the moved corners, so the right edge stays put on screen. mapPoints overwrites
        // each array in place.
        rotateMatrix.reset();
        rotateMatrix.postRotate(-getRotation(), rectAABB.centerX(), rectAABB.centerY());
        rotateMatrix.mapPoints(ptsNewTopLeft);
        rotateMatrix.mapPoints(ptsNewBottomLeft);
        rotateMatrix.mapPoints(ptsTopRight);
        rotateMatrix.mapPoints(ptsBottomRight);

        // After un-rotating, the points are axis aligned, so their bounding rect becomes the
        // candidate bounds.
        RectF newRectOBB = GeometryUtils.getBoundingRect(ptsNewTopLeft, ptsNewBottomLeft, ptsTopRight, ptsBottomRight);

        // A move that would leave the width under MIN_SIZE is dropped as a whole, leaving bounds
        // and handles as they were. With a MIN_SIZE of 40, shrinking a 120 px wide sticker by 90
        // gives 30 and is ignored.
        if (newRectOBB.width() >= MIN_SIZE) {
            this.bounds = new RectF(newRectOBB);
            bounds.left = Math.min(bounds.left, bounds.right);
            updateHandles();
        }
    }

    // Moves the right edge of the rotated rectangle by the given distance
    @Override
    public void moveRightEdge(float distance) {
        float[] topLeft = new float[]{bounds.left, bounds.top};
        float[] topRight = new float[]{bounds.right, bounds.top};
        float[] bottomLeft = new float[]{bounds.left, bounds.bottom};
        float[] bottomRight = new float[]{bounds.right, bounds.bottom};

        float[] ptsTopLeft = new float[2];
        float[] ptsTopRight = new float[2];
        float[] ptsBottomLeft = new float[2];
        float[] ptsBottomRight = new float[2];

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(getRotation(), bounds.centerX(), bounds.centerY());
        rotateMatrix.mapPoints(ptsTopLeft, topLeft);
        rotateMatrix.mapPoints(ptsTopRight, topRight);
        rotateMatrix.mapPoints(ptsBottomLeft, bottomLeft);
        rotateMatrix.mapPoints(ptsBottomRight, bottomRight);

        LineSegment topSegment = new LineSegment(
                ptsTopLeft[0], -ptsTopLeft[1], ptsTopRight[0], -ptsTopRight[1]);

        double translateXStep;
        double translateYStep;
        double perpendicularLineSlopeDegrees;
        double slopeRadians;

        // At rotation 0 the sign is +1, so a distance of 10 pushes the right corners 10 px right
        // and widens the sticker; a negative distance narrows it.
        if (topSegment.isHorizontal()) {
            translateXStep = distance * Math.signum(ptsTopRight[0] - ptsTopLeft[0]);
            translateYStep = 0;
        } else if (topSegment.isVertical()) {
            translateXStep = 0;
            translateYStep = distance * Math.signum(ptsTopRight[1] - ptsTopLeft[1]);
        } else {
            // Same approach as moveLeftEdge, but for the right corners. The quadrant vector here
            // runs from top-left to top-right.
            perpendicularLineSlopeDegrees = GeometryUtils.getLineAngle(
                    topSegment, GeometryUtils.getQuadrant(ptsTopRight[0] - ptsTopLeft[0], ptsTopRight[1] - ptsTopLeft[1]));

            // For an angle of 30 and a distance of 10 the step is (8.66, -5.00).
            if (perpendicularLineSlopeDegrees < 90) {
                slopeRadians = Math.toRadians(perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians) * -1;
            } else if (perpendicularLineSlopeDegrees < 180) {
                slopeRadians = Math.toRadians(180 - perpendicularLineSlopeDegrees);

                translateXStep = -distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians) * -1;
            } else if (perpendicularLineSlopeDegrees < 270) {
                slopeRadians = Math.toRadians(270 - perpendicularLineSlopeDegrees);

                translateXStep = -distance * Math.sin(slopeRadians);
                translateYStep = distance * Math.cos(slopeRadians);
            } else {
                // At 330 degrees the reference angle is 30, giving (8.66, 5.00) for a distance of
                // 10.
                slopeRadians = Math.toRadians(360 - perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians);
            }
        }

        // Only the right corners move; the left corners stay fixed on screen.
        float[] ptsNewTopRight = new float[2];
        float[] ptsNewBottomRight = new float[2];

        ptsNewTopRight[0] = ptsTopRight[0] + (float) translateXStep;
        ptsNewTopRight[1] = ptsTopRight[1] + (float) translateYStep;

        ptsNewBottomRight[0] = ptsBottomRight[0] + (float) translateXStep;
        ptsNewBottomRight[1] = ptsBottomRight[1] + (float) translateYStep;

        // The bounding box comes first, then the corners are un-rotated about its center, as in
        // moveLeftEdge. The corner arrays are overwritten in place below.
        RectF rectAABB = GeometryUtils.getBoundingRect(ptsTopLeft, ptsBottomLeft, ptsNewTopRight, ptsNewBottomRight);

        rotateMatrix.reset();
        rotateMatrix.postRotate(-getRotation(), rectAABB.centerX(), rectAABB.centerY());
        rotateMatrix.mapPoints(ptsTopLeft);
        rotateMatrix.mapPoints(ptsBottomLeft);
        rotateMatrix.mapPoints(ptsNewTopRight);
        rotateMatrix.mapPoints(ptsNewBottomRight);

        RectF newRectOBB = GeometryUtils.getBoundingRect(ptsTopLeft, ptsBottomLeft, ptsNewTopRight, ptsNewBottomRight);

        // Same MIN_SIZE guard as for the left edge; a rejected move changes nothing.
        if (newRectOBB.width() >= MIN_SIZE) {
            this.bounds = new RectF(newRectOBB);
            this.bounds.left = Math.min(this.bounds.left, this.bounds.right);
            updateHandles();
        }
    }

    // Moves the top edge of the rotated rectangle by the given distance
    @Override
    public void moveTopEdge(float distance) {
        float[] topLeft = new float[]{bounds.left, bounds.top};
        float[] topRight = new float[]{bounds.right, bounds.top};
        float[] bottomLeft = new float[]{bounds.left, bounds.bottom};
        float[] bottomRight = new float[]{bounds.right, bounds.bottom};

        float[] ptsTopLeft = new float[2];
        float[] ptsTopRight = new float[2];
        float[] ptsBottomLeft = new float[2];
        float[] ptsBottomRight = new float[2];

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(getRotation(), bounds.centerX(), bounds.centerY());
        rotateMatrix.mapPoints(ptsTopLeft, topLeft);
        rotateMatrix.mapPoints(ptsTopRight, topRight);
        rotateMatrix.mapPoints(ptsBottomLeft, bottomLeft);
        rotateMatrix.mapPoints(ptsBottomRight, bottomRight);

        // The top edge moves along the direction of the left side, so the segment runs from
        // top-left to bottom-left.
        LineSegment leftSegment = new LineSegment(
                ptsTopLeft[0], -ptsTopLeft[1], ptsBottomLeft[0], -ptsBottomLeft[1]);

        double translateXStep;
        double translateYStep;
        double perpendicularLineSlopeDegrees;
        double slopeRadians;

        // At rotation 0 the left side is vertical and the sign is +1, so a distance of 10 moves
        // the top corners 10 px down, shortening the sticker.
        if (leftSegment.isHorizontal()) {
            translateXStep = distance * Math.signum(ptsBottomLeft[0] - ptsTopLeft[0]);
            translateYStep = 0;
        } else if (leftSegment.isVertical()) {
            translateXStep = 0;
            translateYStep = distance * Math.signum(ptsBottomLeft[1] - ptsTopLeft[1]);
        } else {
            perpendicularLineSlopeDegrees = GeometryUtils.getLineAngle(
                    leftSegment, GeometryUtils.getQuadrant(ptsTopLeft[0] - ptsBottomLeft[0], ptsTopLeft[1] - ptsBottomLeft[1]));

            // The branch signs match moveLeftEdge: an angle of 30 and a distance of 10 give
            // (-8.66, 5.00).
            if (perpendicularLineSlopeDegrees < 90) {
                slopeRadians = Math.toRadians(perpendicularLineSlopeDegrees);

                translateXStep = -distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians);
            } else if (perpendicularLineSlopeDegrees < 180) {
                slopeRadians = Math.toRadians(180 - perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians);
            } else if (perpendicularLineSlopeDegrees < 270) {
                slopeRadians = Math.toRadians(270 - perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.sin(slopeRadians);
                translateYStep = distance * Math.cos(slopeRadians) * -1;
            } else {
                slopeRadians = Math.toRadians(360 - perpendicularLineSlopeDegrees);

                translateXStep = -distance * Math.cos(slopeRadians);
                translateYStep = distance * -Math.sin(slopeRadians);
            }
        }

        // The top corners move; the bottom corners stay where they are.
        float[] ptsNewTopLeft = new float[2];
        float[] ptsNewTopRight = new float[2];

        ptsNewTopLeft[0] = ptsTopLeft[0] + (float) translateXStep;
        ptsNewTopLeft[1] = ptsTopLeft[1] + (float) translateYStep;
        ptsNewTopRight[0] = ptsTopRight[0] + (float) translateXStep;
        ptsNewTopRight[1] = ptsTopRight[1] + (float) translateYStep;

        // Un-rotating about this box's centre works as in moveLeftEdge and keeps the bottom edge
        // in place on screen.
        RectF rectAABB = GeometryUtils.getBoundingRect(ptsNewTopLeft, ptsBottomLeft, ptsNewTopRight, ptsBottomRight);

        rotateMatrix.reset();
        rotateMatrix.postRotate(-getRotation(), rectAABB.centerX(), rectAABB.centerY());
        rotateMatrix.mapPoints(ptsNewTopLeft);
        rotateMatrix.mapPoints(ptsBottomLeft);
        rotateMatrix.mapPoints(ptsNewTopRight);
        rotateMatrix.mapPoints(ptsBottomRight);

        RectF newRectOBB = GeometryUtils.getBoundingRect(ptsNewTopLeft, ptsBottomLeft, ptsNewTopRight, ptsBottomRight);

        if (newRectOBB.width() >= MIN_SIZE) {
            this.bounds = new RectF(newRectOBB);
            bounds.left = Math.min(bounds.left, bounds.right);
            updateHandles();
        }
    }

    // Moves the bottom edge of the rotated rectangle by the given distance
    @Override
    public void moveBottomEdge(float distance) {
        float[] topLeft = new float[]{bounds.left, bounds.top};
        float[] topRight = new float[]{bounds.right, bounds.top};
        float[] bottomLeft = new float[]{bounds.left, bounds.bottom};
        float[] bottomRight = new float[]{bounds.right, bounds.bottom};

        float[] ptsTopLeft = new float[2];
        float[] ptsTopRight = new float[2];
        float[] ptsBottomLeft = new float[2];
        float[] ptsBottomRight = new float[2];

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(getRotation(), bounds.centerX(), bounds.centerY());
        rotateMatrix.mapPoints(ptsTopLeft, topLeft);
        rotateMatrix.mapPoints(ptsTopRight, topRight);
        rotateMatrix.mapPoints(ptsBottomLeft, bottomLeft);
        rotateMatrix.mapPoints(ptsBottomRight, bottomRight);

        // The segment runs bottom to top, the reverse of moveTopEdge. The quadrant vector below
        // is reversed to match.
        LineSegment leftSegment = new LineSegment(
                ptsBottomLeft[0], -ptsBottomLeft[1], ptsTopLeft[0], -ptsTopLeft[1]);

        double translateXStep;
        double translateYStep;
        double perpendicularLineSlopeDegrees;
        double slopeRadians;

        // The signum still uses bottom minus top, so at rotation 0 a distance of 10 moves the
        // bottom corners 10 px down and lengthens the sticker.
        if (leftSegment.isHorizontal()) {
            translateXStep = distance * Math.signum(ptsBottomLeft[0] - ptsTopLeft[0]);
            translateYStep = 0;
        } else if (leftSegment.isVertical()) {
            translateXStep = 0;
            translateYStep = distance * Math.signum(ptsBottomLeft[1] - ptsTopLeft[1]);
        } else {
            perpendicularLineSlopeDegrees = GeometryUtils.getLineAngle(
                    leftSegment, GeometryUtils.getQuadrant(ptsBottomLeft[0] - ptsTopLeft[0], ptsBottomLeft[1] - ptsTopLeft[1]));

            // The branch signs match moveRightEdge: an angle of 30 and a distance of 10 give
            // (8.66, -5.00).
            if (perpendicularLineSlopeDegrees < 90) {
                slopeRadians = Math.toRadians(perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians) * -1;
            } else if (perpendicularLineSlopeDegrees < 180) {
                slopeRadians = Math.toRadians(180 - perpendicularLineSlopeDegrees);

                translateXStep = -distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians) * -1;
            } else if (perpendicularLineSlopeDegrees < 270) {
                slopeRadians = Math.toRadians(270 - perpendicularLineSlopeDegrees);

                translateXStep = -distance * Math.sin(slopeRadians);
                translateYStep = distance * Math.cos(slopeRadians);
            } else {
                slopeRadians = Math.toRadians(360 - perpendicularLineSlopeDegrees);

                translateXStep = distance * Math.cos(slopeRadians);
                translateYStep = distance * Math.sin(slopeRadians);
            }
        }

        // The bottom corners move; the top corners stay fixed.
        float[] ptsNewBottomLeft = new float[2];
        float[] ptsNewBottomRight = new float[2];

        ptsNewBottomLeft[0] = ptsBottomLeft[0] + (float) translateXStep;
        ptsNewBottomLeft[1] = ptsBottomLeft[1] + (float) translateYStep;

        ptsNewBottomRight[0] = ptsBottomRight[0] + (float) translateXStep;
        ptsNewBottomRight[1] = ptsBottomRight[1] + (float) translateYStep;

        RectF rectAABB = GeometryUtils.getBoundingRect(ptsTopLeft, ptsNewBottomLeft, ptsTopRight, ptsNewBottomRight);

        rotateMatrix.reset();
        rotateMatrix.postRotate(-getRotation(), rectAABB.centerX(), rectAABB.centerY());
        rotateMatrix.mapPoints(ptsTopLeft);
        rotateMatrix.mapPoints(ptsNewBottomLeft);
        rotateMatrix.mapPoints(ptsTopRight);
        rotateMatrix.mapPoints(ptsNewBottomRight);

        RectF newRectOBB = GeometryUtils.getBoundingRect(ptsTopLeft, ptsNewBottomLeft, ptsTopRight, ptsNewBottomRight);

        if (newRectOBB.width() >= MIN_SIZE) {
            this.bounds = new RectF(newRectOBB);
            bounds.left = Math.min(bounds.left, bounds.right);
            updateHandles();
        }
    }

    @Override
    public void rotate(float angle) {
        // Only the angle changes. Bounds and handles stay axis-aligned, and the turn shows up
        // through getRotateMatrix and in later edge moves.
        rotation += angle;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void scaleAndRotate(float startPointX, float startPointY, float stopPointX, float stopPointY) {
        float centerPointX = bounds.centerX();
        float centerPointY = bounds.centerY();

        float initialVecX = startPointX - centerPointX;
        float initialVecY = startPointY - centerPointY;
        float stopVecX = stopPointX - centerPointX;
        float stopVecY = stopPointY - centerPointY;

        // Distances of the start and stop points from the bounds centre. Their ratio is the scale,
        // so a drag from 50 px out to 100 px out doubles the size.
        double distanceBefore = Math.sqrt(initialVecX * initialVecX + initialVecY * initialVecY);
        double distanceAfter = Math.sqrt(stopVecX * stopVecX + stopVecY * stopVecY);

        float scale = (float) (distanceAfter / distanceBefore);

        // Each angle is measured between the vector from the centre and the +x direction, given by
        // the point one pixel right of the centre.
        double angleBetweenInitialVectors = GeometryUtils.getAngle(
                centerPointX, centerPointY, startPointX, startPointY, centerPointX + 1, centerPointY);
        double angleBetweenStopVectors = GeometryUtils.getAngle(
                centerPointX, centerPointY, stopPointX, stopPointY, centerPointX + 1, centerPointY);

        int quadrantInitial = GeometryUtils.getQuadrant(initialVecX, initialVecY);
        int quadrantStop = GeometryUtils.getQuadrant(stopVecX, stopVecY);

        // Negating the angle for quadrants 1 and 2 gives it a sign according to its side of the x
        // axis, so the difference below is the turn from start to stop.
        if (quadrantStop == 1 || quadrantStop == 2) {
            angleBetweenStopVectors = -angleBetweenStopVectors;
        }

        if (quadrantInitial == 1 || quadrantInitial == 2) {
            angleBetweenInitialVectors = -angleBetweenInitialVectors;
        }

        // For example, a start angle of -30 and a stop angle of 15 add a turn of 45 degrees to
        // rotation.
        double angleBetweenVectors = angleBetweenStopVectors - angleBetweenInitialVectors;

        // Scaling works about the bounds centre and rotate changes only the angle, so the order of
        // these two calls does not matter. A scale outside MIN_SIZE to maxSize is skipped, but the
        // rotation is still applied.
        scale(scale);

        rotate((float) angleBetweenVectors);
    }

    @Override
    public void scale(float scaleFactor) {
        // Scales bounds about its own centre: a factor of 2 on (100,100,220,220) gives
        // (40,40,280,280).
        Matrix transform = new Matrix();
        transform.setScale(scaleFactor, scaleFactor, bounds.centerX(), bounds.centerY());
        RectF newBounds = new RectF();
        transform.mapRect(newBounds, bounds);

        // The new width must lie between MIN_SIZE and maxSize inclusive; otherwise nothing
        // changes.
        if (newBounds.width() >= MIN_SIZE && newBounds.width() <= maxSize) {
            this.bounds = newBounds;
            updateHandles();
            // textBounds is reset to the new bounds, dropping any earlier difference between the
            // two.
            textBounds.set(bounds);
        }
    }

    @Override
    public void scaleWithin(RectF targetBounds, float scale) {
        Matrix transform = new Matrix();
        // The scale pivots on the current bounds centre but is applied to targetBounds, and the
        // result overwrites bounds in place. With centre (160,160), target (0,0,100,100) and scale
        // 2, the new bounds are (-160,-160,40,40).
        transform.setScale(scale, scale, bounds.centerX(), bounds.centerY());
        transform.mapRect(bounds, targetBounds);
        // Unlike scale, no MIN_SIZE or maxSize limit applies here, and textBounds is left as it
        // was.
        updateHandles();
    }

    @Override
    public void translate(float distanceX, float distanceY) {
        // Every rectangle, textBounds included, is shifted in place by the same offset, so no
        // updateHandles call is needed and references from the getters stay valid.
        bounds.offset(distanceX, distanceY);
        bottomRightHandle.offset(distanceX, distanceY);
        topLeftHandle.offset(distanceX, distanceY);
        deleteHandle.offset(distanceX, distanceY);
        hitArea.offset(distanceX, distanceY);
        bottomLeftHandle.offset(distanceX, distanceY);
        topRightHandle.offset(distanceX, distanceY);
        rotateHandle.offset(distanceX, distanceY);
        textBounds.offset(distanceX, distanceY);
    }

    @Override
    public void alignTo(RectF target, float targetDiffX, float targetDiffY) {
        // Sets bounds in place to target shifted back by the differences: target (50,50,150,150)
        // with differences (10,20) gives (40,30,140,130).
        bounds.left = target.left - targetDiffX;
        bounds.right = target.right - targetDiffX;
        bounds.top = target.top - targetDiffY;
        bounds.bottom = target.bottom - targetDiffY;
        updateHandles();
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Each hit rectangle is a square of side 2*HANDLE_SIZE centred on a point of bounds, written
     * field by field into the existing object. With bounds (100,100,220,220) and a HANDLE_SIZE of
     * 20, bottomRightHandle becomes (200,200,240,240).
     */
    private void updateHandles() {
        bottomRightHandle.left =
                bounds.right - HANDLE_SIZE;
        bottomRightHandle.top =
                bounds.bottom - HANDLE_SIZE;
        bottomRightHandle.right =
                bounds.right + HANDLE_SIZE;
        bottomRightHandle.bottom =
                bounds.bottom + HANDLE_SIZE;

        // Delete Button
        deleteHandle.left = bounds.left - HANDLE_SIZE;
        deleteHandle.top = bounds.bottom - HANDLE_SIZE;
        deleteHandle.right = bounds.left + HANDLE_SIZE;
        deleteHandle.bottom = bounds.bottom + HANDLE_SIZE;

        // Centred on the top-left corner.
        topLeftHandle.left = bounds.left - HANDLE_SIZE;
        topLeftHandle.top = bounds.top - HANDLE_SIZE;
        topLeftHandle.right = bounds.left + HANDLE_SIZE;
        topLeftHandle.bottom = bounds.top + HANDLE_SIZE;

        // Centred on the middle of the left edge.
        hitArea.left = bounds.left - HANDLE_SIZE;
        hitArea.top = (bounds.top + bounds.bottom) / 2 - HANDLE_SIZE;
        hitArea.right = bounds.left + HANDLE_SIZE;
        hitArea.bottom = (bounds.top + bounds.bottom) / 2 + HANDLE_SIZE;

        // Centred on the middle of the right edge.
        bottomLeftHandle.left = bounds.right - HANDLE_SIZE;
        bottomLeftHandle.top = (bounds.top + bounds.bottom) / 2 - HANDLE_SIZE;
        bottomLeftHandle.right = bounds.right + HANDLE_SIZE;
        bottomLeftHandle.bottom = (bounds.top + bounds.bottom) / 2 + HANDLE_SIZE;

        // Centred on the middle of the top edge.
        topRightHandle.left = (bounds.left + bounds.right) / 2 - HANDLE_SIZE;
        topRightHandle.top = bounds.top - HANDLE_SIZE;
        topRightHandle.right = (bounds.left + bounds.right) / 2 + HANDLE_SIZE;
        topRightHandle.bottom = bounds.top + HANDLE_SIZE;

        // Rotate Button
        rotateHandle.left = (bounds.left + bounds.right) / 2 - HANDLE_SIZE;
        // Centred on the middle of the bottom edge, in the same row as the delete and bottom-right
        // squares.
        rotateHandle.top = bounds.bottom - HANDLE_SIZE;
        rotateHandle.right = (bounds.left + bounds.right) / 2 + HANDLE_SIZE;
        rotateHandle.bottom = bounds.bottom + HANDLE_SIZE;
    }
}
