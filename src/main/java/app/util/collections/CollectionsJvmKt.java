package app.util.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CollectionsJvmKt {

    /**
     * Returns the array itself when it is a plain Object[] and may be reused, else a copy typed as Object[].
     */
    public static <T> Object[] copyToArrayOfAny(T[] array, boolean isVarargs) {
        Object[] objects = array;
        // A String[] is always copied, because storing a non-String into it would throw
        // ArrayStoreException. A non-varargs array is also copied, since the caller may still hold
        // it.
        if (!isVarargs || !array.getClass().equals(Object[].class)) {
            objects = Arrays.copyOf(array, array.length, Object[].class);
        }

        return objects;
    }

    public static <T> List<T> singletonList(T element) {
        // The returned list is immutable and always has exactly one element.
        return Collections.singletonList(element);
    }


}
