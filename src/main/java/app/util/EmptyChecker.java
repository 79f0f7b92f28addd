/*
 * Static null-or-empty checks for strings, collections and each kind of array; null always counts
 * as empty.
 */
package app.util;

import java.util.Collection;

public class EmptyChecker {

    public static boolean isEmpty(String target) {
        return target == null || "".equals(target);
    }

    public static boolean isEmptyWithTrim(String target, boolean trim) {
        if (trim) {
            // trim() drops leading and trailing whitespace, so "  " is empty when trim is true and
            // not empty when it is false.
            return target == null || "".equals(target.trim());
        } else {
            return target == null || "".equals(target);
        }
    }

    public static boolean isEmpty(Object target) {
        // The overload is chosen from the static type: a list passed as an Object reaches this
        // method and counts as empty only if null, because only a String equal to "" matches.
        return target == null || "".equals(target);
    }

    public static boolean isEmpty(Collection<?> target) {
        return target == null || target.size() == 0;
    }

    public static boolean isEmpty(Object[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(long[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(int[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(short[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(char[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(byte[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(double[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(float[] target) {
        return target == null || target.length == 0;
    }

    public static boolean isEmpty(boolean[] target) {
        return target == null || target.length == 0;
    }
}
