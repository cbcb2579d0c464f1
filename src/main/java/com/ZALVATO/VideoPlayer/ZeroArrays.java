/*
 * Tests whether an int array is non-empty with every element zero; an empty array returns false.
 */
package com.ZALVATO.VideoPlayer;

public abstract class ZeroArrays {

    public static boolean isAllZero(int[] a) {
        boolean result = true;
        if (a.length < 1) {
            return false;
        } else {
            for (int i : a) {
                if (i != 0) result = false;
            }
        }
        return result;
    }
}
