/*
 * Boxing copies each element into an array of the same length, in the same order; a null array
 * throws NullPointerException.
 */
package app.util;

/** Boxing of primitive arrays and a null-safe equals, for ArrayUtils. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static Integer[] boxInts(int[] src) {
        Integer[] out = new Integer[src.length];
        for (int i = 0; i < src.length; i++) {
            out[i] = src[i];
        }
        return out;
    }

    public static Long[] boxLongs(long[] src) {
        Long[] out = new Long[src.length];
        for (int i = 0; i < src.length; i++) {
            out[i] = src[i];
        }
        return out;
    }

    /**
     * Two nulls are equal and null against a value is not; otherwise the first object's equals
     * decides.
     */
    public static boolean isEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
