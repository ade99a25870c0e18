package app.util.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CollectionsJvmKt {

    /**
     * Returns the array itself when it is a plain Object[] and may be reused, else a copy typed as Object[].
     */
    public static final <T> Object[] copyToArrayOfAny(T[] $this$copyToArrayOfAny, boolean isVarargs) {
        Object[] objects = (Object[]) $this$copyToArrayOfAny;
        // A String[] is always copied, because storing a non-String into it would throw
        // ArrayStoreException. A non-varargs array is also copied, since the caller may still hold
        // it.
        if (!isVarargs || !$this$copyToArrayOfAny.getClass().equals(Object[].class)) {
            objects = Arrays.copyOf((Object[]) $this$copyToArrayOfAny, $this$copyToArrayOfAny.length, Object[].class);
        }

        return objects;
    }

    public static <T> List<T> singletonList(T element) {
        // The returned list is immutable and always has exactly one element.
        List<T> list = Collections.singletonList(element);
        return list;
    }


}
