package app.util.collections;

import java.util.Collections;
import java.util.Set;

/**
 * Returns a set containing the specified element.
 */
class SetsBaseKt {
    /**
     * The returned set is immutable; add or remove throws UnsupportedOperationException.
     */
    public static <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }
}
