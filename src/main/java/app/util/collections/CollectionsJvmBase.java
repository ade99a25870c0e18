/*
 * Wraps System.arraycopy, Arrays.copyOfRange and Arrays.fill for arrays. The WithDefaults entry
 * points first replace each parameter whose mask bit is set with its default, then call the plain
 * form. Only those library calls check bounds, and they throw when a range falls outside the
 * arrays.
 */
package app.util.collections;

import java.util.Arrays;
import java.util.List;

/**
 * Array helpers that CollectionsKt hands on to. In the "WithDefaults" forms a set bit of
 * defaultsMask marks a parameter as left out: 2, 4, 8 are the offset, start and end of a copy;
 * 2, 4 the start and end of a fill. marker is unused.
 */
class CollectionsJvmBase {

    /**
     * A fixed-size list backed by the array: writes go through to the array.
     */
    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    /**
     * Copies array[startIndex, endIndex) into destination from destinationOffset; returns destination.
     */
    static byte[] copyInto(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        // The length is endIndex - startIndex. arraycopy throws IndexOutOfBoundsException when
        // that length is negative or the range leaves either array. It copes with array and
        // destination being the same array.
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /**
     * copyInto with the left-out offset and start taken as 0 and the end as the array's length.
     */
    static byte[] copyBytesWithDefaults(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask, Object marker) {
        // Example: mask 12 sets start to 0 and end to array.length but keeps the given offset, so
        // a 5-byte array lands in destination[offset, offset + 5).
        if ((defaultsMask & 2) != 0) destinationOffset = 0;
        if ((defaultsMask & 4) != 0) startIndex = 0;
        if ((defaultsMask & 8) != 0) endIndex = array.length;
        return copyInto(array, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * As copyBytesWithDefaults, for object arrays.
     */
    static Object[] copyObjectsWithDefaults(Object[] array, Object[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) destinationOffset = 0;
        if ((defaultsMask & 4) != 0) startIndex = 0;
        if ((defaultsMask & 8) != 0) endIndex = array.length;
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /**
     * A new array of array[startIndex, endIndex).
     */
    static byte[] sliceBytes(byte[] array, int startIndex, int endIndex) {
        // copyOfRange pads with zeros when endIndex passes the array's end, and throws
        // IllegalArgumentException when startIndex exceeds endIndex.
        return Arrays.copyOfRange(array, startIndex, endIndex);
    }

    /**
     * Sets array[fromIndex, toIndex) to element.
     */
    static <T> void fillWith(T[] array, T element, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    /**
     * fillWith with a left-out start taken as 0 and end as the array's length.
     */
    static void fillWithDefaults(Object[] array, Object element, int fromIndex, int toIndex, int defaultsMask, Object marker) {
        // The fill bits differ from the copy bits: here 2 is the start, so mask 6 fills the whole
        // array.
        if ((defaultsMask & 2) != 0) fromIndex = 0;
        if ((defaultsMask & 4) != 0) toIndex = array.length;
        fillWith(array, element, fromIndex, toIndex);
    }
}
