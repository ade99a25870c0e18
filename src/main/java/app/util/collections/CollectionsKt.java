/*
 * A public static facade over array helpers. Each method forwards its arguments unchanged to
 * CollectionsJvmBase or CollectionsBase and returns that result. It adds no checks of its own, so
 * range errors, empty-array cases and copying behaviour are all decided by the base classes.
 */
package app.util.collections;

import java.util.Comparator;
import java.util.List;

import kotlin.sequences.Sequence;

/**
 * Static helpers on arrays that delegate to the base classes.
 */

public final class CollectionsKt extends CollectionsBase {

    public static <T> List<T> asList(T[] array) {
        return CollectionsJvmBase.asList(array);
    }

    /**
     * The destination is passed through and returned as the base method returns it. The range runs
     * from startIndex to endIndex.
     */
    public static byte[] copyInto(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return CollectionsJvmBase.copyInto(array, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * defaultsMask and marker are passed through untouched, and their meaning is left to the base
     * method.
     */
    public static byte[] copyBytesWithDefaults(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask, Object marker) {
        return CollectionsJvmBase.copyBytesWithDefaults(array, destination, destinationOffset, startIndex, endIndex, defaultsMask, marker);
    }
    public static Object[] copyObjectsWithDefaults(Object[] array, Object[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask, Object marker) {
        return CollectionsJvmBase.copyObjectsWithDefaults(array, destination, destinationOffset, startIndex, endIndex, defaultsMask, marker);
    }
    /**
     * The slice bounds are forwarded as given, with no clamping done here.
     */
    public static byte[] sliceBytes(byte[] array, int startIndex, int endIndex) {
        return CollectionsJvmBase.sliceBytes(array, startIndex, endIndex);
    }
    /**
     * The range from fromIndex to toIndex is filled by the base method and is not checked here.
     */
    public static <T> void fillWith(T[] array, T element, int fromIndex, int toIndex) {
        CollectionsJvmBase.fillWith(array, element, fromIndex, toIndex);
    }
    /**
     * The mask and marker are forwarded just as in the copy helpers above.
     */
    public static void fillWithDefaults(Object[] array, Object element, int fromIndex, int toIndex, int defaultsMask, Object marker) {
        CollectionsJvmBase.fillWithDefaults(array, element, fromIndex, toIndex, defaultsMask, marker);
    }

    public static <T> Sequence<T> asSequence(T[] array) {
        return CollectionsBase.asSequence(array);
    }

    public static <T> int lastIndex(T[] array) {
        return CollectionsBase.lastIndex(array);
    }


    /**
     * What happens when the array does not hold exactly one char is decided by
     * CollectionsBase.single.
     */
    public static char single(char[] array) {
        return CollectionsBase.single(array);
    }

    /**
     * Handling of an empty array is left to CollectionsBase.first.
     */
    public static <T> T first(T[] array) {
        return CollectionsBase.first(array);
    }

    /**
     * The comparator is forwarded as given, and the result is a List rather than the array.
     */
    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return CollectionsBase.sortedWith(array, comparator);
    }

    public static <T> List<T> toList(T[] array) {
        return CollectionsBase.toList(array);
    }

    /**
     * The mutable list comes from the base class, unlike toList just above.
     */
    public static <T> List<T> toMutableList(T[] array) {
        return CollectionsBase.toMutableList(array);
    }

}
