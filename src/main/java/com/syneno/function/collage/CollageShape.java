/*
 * A line segment from (x1, y1) to (x2, y2) that can tell whether it is exactly horizontal or
 * vertical. The test uses exact float equality, so a nearly level segment counts as neither.
 */
package com.syneno.function.collage;

public class CollageShape {
    public static class LineSegment {
        public final float x1, y1, x2, y2;

        public LineSegment(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public boolean isHorizontal() {
            return y1 == y2;
        }

        public boolean isVertical() {
            return x1 == x2;
        }
    }
}
