package sequences;

import java.util.Iterator;

/**
 * A sequence of values read through a fresh iterator each time.
 */
public interface Sequence<T> {
    Iterator<T> iterator();
}
