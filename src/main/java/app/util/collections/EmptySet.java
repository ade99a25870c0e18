/*
 * Provides a single empty set whose iterator is always exhausted. AbstractSet supplies the rest:
 * equals is true for any empty set, and hashCode is 0.
 */
package app.util.collections;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * The one shared empty set: it holds nothing, and add throws UnsupportedOperationException.
 */
final class EmptySet extends AbstractSet<Object> {
    static final EmptySet INSTANCE = new EmptySet();

    private EmptySet() {
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
