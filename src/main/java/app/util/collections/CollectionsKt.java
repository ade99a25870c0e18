package app.util.collections;

import java.util.Comparator;
import java.util.List;

import kotlin.sequences.Sequence;

/**
 * Static helpers on arrays that delegate to the base classes.
 */

public final class CollectionsKt extends CollectionsBase {

    /**
     * Every method here only forwards to a base class, so bounds checks, exceptions and return
     * values are entirely those of the delegate.
     */
    public static <T> List<T> asList(T[] $this$asList) {
        return CollectionsJvmBase.asList($this$asList);
    }

    /**
     * startIndex and endIndex are both int, so swapping them here or in the call still compiles.
     * Keep the argument order identical to the delegate.
     */
    public static byte[] copyInto(byte[] $this$copyInto, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return CollectionsJvmBase.copyInto($this$copyInto, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * defaultsMask and marker are passed through unchanged; this class does not interpret them.
     */
    public static byte[] copyBytesWithDefaults(byte[] $this$copyInto, byte[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask, Object marker) {
        return CollectionsJvmBase.copyBytesWithDefaults($this$copyInto, destination, destinationOffset, startIndex, endIndex, defaultsMask, marker);
    }
    public static Object[] copyObjectsWithDefaults(Object[] $this$copyInto, Object[] destination, int destinationOffset, int startIndex, int endIndex, int defaultsMask, Object marker) {
        return CollectionsJvmBase.copyObjectsWithDefaults($this$copyInto, destination, destinationOffset, startIndex, endIndex, defaultsMask, marker);
    }
    public static byte[] sliceBytes(byte[] $this$sliceBytes, int startIndex, int endIndex) {
        return CollectionsJvmBase.sliceBytes($this$sliceBytes, startIndex, endIndex);
    }
    public static <T> void fillWith(T[] $this$fillWith, T element, int fromIndex, int toIndex) {
        CollectionsJvmBase.fillWith($this$fillWith, element, fromIndex, toIndex);
    }
    /**
     * defaultsMask and marker are forwarded untouched, as in the copy methods above.
     */
    public static void fillWithDefaults(Object[] array, Object element, int fromIndex, int toIndex, int defaultsMask, Object marker) {
        CollectionsJvmBase.fillWithDefaults(array, element, fromIndex, toIndex, defaultsMask, marker);
    }

    public static <T> Sequence asSequence(T[] $this$asSequence) {
        return CollectionsBase.asSequence($this$asSequence);
    }

    public static <T> int lastIndex(T[] $this$lastIndex) {
        return CollectionsBase.lastIndex($this$lastIndex);
    }


    public static char single(char[] $this$single) {
        return CollectionsBase.single($this$single);
    }

    public static <T> T first(T[] $this$first) {
        return CollectionsBase.first($this$first);
    }

    public static <T> List<T> sortedWith(T[] $this$sortedWith, Comparator<? super T> comparator) {
        return CollectionsBase.sortedWith($this$sortedWith, comparator);
    }

    public static <T> List<T> toList(T[] $this$toList) {
        return CollectionsBase.toList($this$toList);
    }

    public static <T> List<T> toMutableList(T[] $this$toMutableList) {
        return CollectionsBase.toMutableList($this$toMutableList);
    }

}
