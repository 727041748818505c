package com.syneno.media;

/**
 * Dimension util
 */
public final class DimensionUtil {

    public static final DimensionUtil INSTANCE = new DimensionUtil();

    public static final int INVALID_VALUE = -1;

    public static final int MAX_BITRATE = 52000000;

    public static int defaultHeight = 720;

    private DimensionUtil() {
        super();
    }

    public static boolean enabled = true;

    /**
     * This ensure that dimension px is multiple of 4
     *
     * @param px dimension px current
     * @return px rounded to a multiple of 4 (a remainder of 3 rounds up, smaller remainders round down)
     */
    public static final int roundToMultipleOf4(int px) {

        // Example: 7 rounds up to 8, 6 down to 4, and 8 stays 8. A negative px keeps a negative
        // remainder, so -5 becomes -4.
        int remainder = px % 4;

        return (remainder < 3 ? -remainder : 4 - remainder) + px;
    }
}
