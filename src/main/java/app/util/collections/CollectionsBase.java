/*
 * Static helpers that read a plain Java array. They return its first, only or last-index element,
 * or wrap it as a sequence, list or set. The list and set builders return a shared empty value or
 * a singleton for lengths 0 and 1, and copy the elements otherwise. They delegate to
 * CollectionsJvmKt, SetsKt and SetsBaseKt for the small cases.
 */
package app.util.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.sequences.Sequence;

/**
 * Array helpers that CollectionsKt inherits and hands on to.
 */
public class CollectionsBase {

    /**
     * A sequence over the array's elements; it reads the array at each iteration.
     */
    public static <T> Sequence<T> asSequence(T[] array) {
        // Arrays.asList wraps the array without copying, so each new iterator sees any writes made
        // to it since.
        return () -> Arrays.asList(array).iterator();
    }

    /**
     * The index of the last element, -1 for an empty array.
     */
    public static <T> int lastIndex(T[] array) {
        // Example: an array of length 3 gives 2.
        return array.length - 1;
    }

    /**
     * The only element; throws NoSuchElementException if empty, IllegalArgumentException if more.
     */
    public static char single(char[] array) {
        // Unlike first, two or more elements are also an error, so a caller gets the element only
        // when it is the only one.
        switch (array.length) {
            case 0:
                throw new NoSuchElementException("Array is empty.");
            case 1:
                return array[0];
            default:
                throw new IllegalArgumentException("Array has more than one element.");
        }
    }

    /**
     * The first element; throws NoSuchElementException if the array is empty.
     */
    public static <T> T first(T[] array) {
        if (array.length == 0)
            throw new NoSuchElementException("Array is empty.");
        return array[0];
    }

    /**
     * A new list of the elements sorted by comparator; equal elements keep their order.
     */
    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        // Sorting a clone leaves the caller's array untouched. The returned list is fixed-size and
        // backed by that clone.
        T[] sorted = array.clone();
        Arrays.sort(sorted, comparator);
        return Arrays.asList(sorted);
    }

    /**
     * A read-only list of the elements: the empty list, a singleton, or a new list.
     */
    public static <T> List<T> toList(T[] array) {
        switch (array.length) {
            case 0:
                return Collections.emptyList();
            case 1:
                return CollectionsJvmKt.singletonList(array[0]);
            default:
                return toMutableList(array);
        }
    }

    /**
     * A new ArrayList of the elements.
     */
    public static <T> List<T> toMutableList(T[] array) {
        // Copying through Arrays.asList gives a list that is independent of the array and free to
        // grow.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * A read-only set of the elements in their first order: the shared empty set, a singleton, or
     * a new LinkedHashSet.
     */
    public static <T> Set<T> toSet(T[] array) {
        switch (array.length) {
            case 0:
                return SetsKt.emptySet();
            case 1:
                return SetsBaseKt.singletonSet(array[0]);
            default:
                // LinkedHashSet keeps the first of any duplicates at its first position: [b, a, b]
                // gives {b, a}.
                return new LinkedHashSet<>(Arrays.asList(array));
        }
    }
}
