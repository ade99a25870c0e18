/*
 * Public entry points that forward to SetsJvmKt, so setOf with no arguments returns the shared
 * empty set.
 */
package app.util.collections;

import java.util.Set;

public final class SetsKt extends SetsBase {
    public static <T> Set<T> emptySet() {
        return SetsJvmKt.emptySet();
    }

    public static <T> Set<T> setOf(T... elements) {
        return SetsJvmKt.setOf(elements);
    }
}
