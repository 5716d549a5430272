/*
 * Finds the neighbour of a value in an array. getPrev and getNext scan from index 0 for the first
 * element that ObjectUtils.isEquals matches, then return the element before or after it,
 * optionally wrapping around the ends. The int and long variants reject empty arrays, box the
 * values through ObjectUtils and delegate to the generic methods. The OrNull variants pass null as
 * the default.
 */
package app.util;

public class ArrayUtils {
    /**
     * Throwing here stops even reflective construction from producing an instance of this
     * static-only holder.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    public static int getPrevInt(int[] src, int target, int defValue, boolean loopEnable) {
        // A null array fails here with NullPointerException before boxing; only the generic
        // methods accept null or empty input and return the default.
        if (src.length == 0) {
            throw new IllegalArgumentException(
                    "The length of source array must be greater than 0.");
        }
        // The generic result is unboxed on return; it cannot be null here because defValue is
        // itself a boxed int.
        return getPrev(ObjectUtils.boxInts(src), target, defValue, loopEnable);
    }

    public static long getPrevLong(long[] src, long target, long defValue, boolean loopEnable) {
        if (src.length == 0) {
            throw new IllegalArgumentException(
                    "The length of source array must be greater than 0.");
        }
        return getPrev(ObjectUtils.boxLongs(src), target, defValue, loopEnable);
    }

    public static <V> V getPrev(V[] src, V target, V defValue, boolean loopEnable) {
        if (isEmpty(src)) {
            return defValue;
        }
        // pos stays -1 when no element matches, and only the first match counts when the target
        // occurs more than once.
        int pos = -1;
        for (int i = 0; i < src.length; i++) {
            if (ObjectUtils.isEquals(target, src[i])) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            return defValue;
        }
        // With src {1, 2, 3} and target 1, the result is 3 when loopEnable is true and defValue
        // otherwise; target 2 gives 1.
        if (pos == 0) {
            return loopEnable ? src[src.length - 1] : defValue;
        }
        return src[pos - 1];
    }

    public static <V> V getPrevOrNull(V[] src, V target, boolean loopEnable) {
        return getPrev(src, target, null, loopEnable);
    }

    public static int getNextInt(int[] src, int target, int defValue, boolean loopEnable) {
        if (src.length == 0) {
            throw new IllegalArgumentException(
                    "The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.boxInts(src), target, defValue, loopEnable);
    }

    public static long getNextLong(long[] src, long target, long defValue, boolean loopEnable) {
        if (src.length == 0) {
            throw new IllegalArgumentException(
                    "The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.boxLongs(src), target, defValue, loopEnable);
    }

    public static <V> V getNext(V[] src, V target, V defValue, boolean loopEnable) {
        if (isEmpty(src)) {
            return defValue;
        }
        int pos = -1;
        for (int i = 0; i < src.length; i++) {
            if (ObjectUtils.isEquals(target, src[i])) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            return defValue;
        }
        // Mirror of getPrev: for {1, 2, 3}, target 3 wraps to 1 only when loopEnable is set, and
        // target 1 gives 2.
        if (pos == (src.length - 1)) {
            return loopEnable ? src[0] : defValue;
        }
        return src[pos + 1];
    }

    public static <V> V getNextOrNull(V[] src, V target, boolean loopEnable) {
        return getNext(src, target, null, loopEnable);
    }

    public static <V> boolean isEmpty(V[] src) {
        return src == null || src.length == 0;
    }
}
