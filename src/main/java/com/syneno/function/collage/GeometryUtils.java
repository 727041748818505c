package com.syneno.function.collage;

import android.graphics.RectF;

/**
 * Angles and boxes for the edit items. Vectors given as (dx, dy) are in screen coordinates, y
 * pointing down; quadrants are as seen on screen: 1 upper right, 2 upper left, 3 lower left,
 * 4 lower right.
 */
public class GeometryUtils {

    /**
     * The angle in degrees, 0 to 180, at (x1, y1) between the rays to (x2, y2) and (x3, y3).
     */
    public static double getAngle(float x1, float y1, float x2, float y2, float x3, float y3) {
        double ax = x2 - x1;
        double ay = y2 - y1;
        double bx = x3 - x1;
        double by = y3 - y1;
        return Math.abs(Math.toDegrees(Math.atan2(ax * by - ay * bx, ax * bx + ay * by)));
    }

    /**
     * The screen quadrant of the vector; a vector on the x axis counts as 1 or 2.
     */
    public static int getQuadrant(float dx, float dy) {
        if (dy <= 0) {
            return dx >= 0 ? 1 : 2;
        }
        return dx < 0 ? 3 : 4;
    }

    /**
     * The direction of the segment's line that points into the quadrant, in degrees 0 to 360,
     * counter-clockwise from +x. The segment's y points up (callers negate screen y).
     */
    public static double getLineAngle(CollageShape.LineSegment segment, int quadrant) {
        double angle = Math.toDegrees(Math.atan2(segment.y2 - segment.y1, segment.x2 - segment.x1));
        angle = (angle % 180 + 180) % 180;
        return quadrant <= 2 ? angle : angle + 180;
    }

    /**
     * The smallest axis-aligned rect holding all the points.
     */
    public static RectF getBoundingRect(float[]... points) {
        RectF rect = new RectF(points[0][0], points[0][1], points[0][0], points[0][1]);
        for (float[] p : points) {
            rect.union(p[0], p[1]);
        }
        return rect;
    }
}
