package com.biz.util;

/**
 * Comparisons of floating-point values.
 */
public class MathUtil {

    /**
     * Values closer than this count as equal.
     */
    private static final double EPSILON = 1e-6;

    /**
     * True when a and b differ by less than 1e-6, e.g. compareEquals(0.0000001, 0) is true.
     */
    public static boolean compareEquals(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /**
     * True when a is greater than b by more than 1e-6; equal values give false.
     */
    public static boolean compareBegin(float a, float b) {
        return a - b > EPSILON;
    }
}
