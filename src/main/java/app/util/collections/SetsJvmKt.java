package app.util.collections;

import java.util.Set;

class SetsJvmKt extends SetsBaseKt {
    public static <T> Set<T> emptySet() {
        // One shared instance serves every element type, since it holds no elements.
        return (Set) EmptySet.INSTANCE;
    }

    /**
     * Replaces an empty set with the shared empty set and a one-element set with a singleton.
     */
    public static <T> Set<T> optimizeReadOnlySet(Set<? extends T> set) {
        int size = set.size();
        Object result;
        switch (size) {
            case 0:
                result = SetsKt.emptySet();
                break;
            case 1:
                result = SetsBaseKt.singletonSet(set.iterator().next());
                break;
            // Sets of two or more elements come back as the same object, not a copy, so later
            // changes to the input show through.
            default:
                result = set;
        }

        return (Set) result;
    }

    /**
     * Returns a set of the given elements, or the empty set when there are none.
     */
    public static <T> Set<T> setOf(T... elements) {
        // Zero arguments give the shared empty set rather than a new one.
        return elements.length > 0 ? CollectionsBase.toSet(elements) : SetsKt.emptySet();
    }
}
