/*
 * Pins roundToMultipleOf4: positives go to the nearest multiple of 4, and these negatives go
 * toward zero.
 */
package com.syneno.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DimensionUtilTest {

    @Test
    public void roundsARemainderOfThreeUpAndSmallerOnesDown() {
        // 7 % 4 is 3, so it rounds up to 8, while remainders 2 and 1 round down.
        assertEquals(8, DimensionUtil.roundToMultipleOf4(7));
        assertEquals(4, DimensionUtil.roundToMultipleOf4(6));
        assertEquals(4, DimensionUtil.roundToMultipleOf4(5));
        assertEquals(8, DimensionUtil.roundToMultipleOf4(8));
    }

    @Test
    public void negativesKeepTheirSignsRemainder() {
        // Java's % keeps the dividend's sign, so -7 % 4 is -3, and -7 still gives -4 rather than
        // -8.
        assertEquals(-4, DimensionUtil.roundToMultipleOf4(-5));
        assertEquals(-4, DimensionUtil.roundToMultipleOf4(-7));
    }
}
