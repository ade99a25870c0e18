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
    public static final <T> Set<T> singletonSet(T element) {
        Set<T> set = Collections.singleton(element);
        return set;
    }
}
