package com.xiaomi.ad.common.util;

/**
 * Compares floats with a small tolerance, so values that differ only by rounding count as equal.
 */
public class FloatCompare {
    private static final float EPSILON = 1e-6f;

    /**
     * @return 0 when a and b are within the tolerance, else a negative number if a is smaller and
     *         a positive one if it is larger
     */
    public static int compare(float a, float b) {
        if (Math.abs(a - b) < EPSILON) {
            return 0;
        }
        return a < b ? -1 : 1;
    }
}
