/*
 * Pins the behaviour of the array and set helpers in CollectionsKt and SetsKt: range copying with
 * bounds checks, the WithDefaults variants driven by a bit mask, filling, list and sequence views,
 * first, single, sorting and set builders.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.util.collections.CollectionsKt;
import app.util.collections.SetsKt;

import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void copyAndFillWithDefaults() {
        byte[] src = {1, 2, 3, 4};
        // The copyInto arguments are destination offset, start and end: src indexes 1 and 2
        // (values 2 and 3) land at index 2.
        assertArrayEquals(new byte[]{0, 0, 2, 3, 0}, CollectionsKt.copyInto(src, new byte[5], 2, 1, 3));
        // In the WithDefaults forms the int before the null is a mask; 0 keeps every given
        // argument, matching copyInto exactly.
        assertArrayEquals(new byte[]{0, 0, 2, 3, 0}, CollectionsKt.copyBytesWithDefaults(src, new byte[5], 2, 1, 3, 0, null));
        // Bit 1 defaults the offset to 0, bit 2 the start to 0 and bit 3 the end to the source
        // size; mask 14 sets all three and copies the whole source to index 0.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 0}, CollectionsKt.copyBytesWithDefaults(src, new byte[5], 2, 1, 3, 14, null));
        // Mask 8 only moves the end to 4, so values 2, 3 and 4 land from index 2.
        assertArrayEquals(new byte[]{0, 0, 2, 3, 4}, CollectionsKt.copyBytesWithDefaults(src, new byte[5], 2, 1, 0, 8, null));
        // Mask 6 replaces the offset and start of 9 with 0, so the first two objects copy and the
        // given end of 2 stays.
        assertArrayEquals(new Object[]{"a", "b", null}, CollectionsKt.copyObjectsWithDefaults(
                new Object[]{"a", "b", "c"}, new Object[3], 9, 9, 2, 6, null));
        // A start of 3 past an end of 1 throws IndexOutOfBoundsException, while sliceBytes reports
        // the same reversed range as IllegalArgumentException.
        assertThrows(IndexOutOfBoundsException.class, () -> CollectionsKt.copyInto(src, new byte[5], 0, 3, 1));
        assertArrayEquals(new byte[]{2, 3}, CollectionsKt.sliceBytes(src, 1, 3));
        assertThrows(IllegalArgumentException.class, () -> CollectionsKt.sliceBytes(src, 3, 1));

        String[] a = {"a", "b", "c", "d"};
        CollectionsKt.fillWith(a, "x", 1, 3);
        assertArrayEquals(new String[]{"a", "x", "x", "d"}, a);
        // Mask 2 defaults only fromIndex, so 9 becomes 0 and indexes 0 and 1 take "y".
        CollectionsKt.fillWithDefaults(a, "y", 9, 2, 2, null);
        assertArrayEquals(new String[]{"y", "y", "x", "d"}, a);
        // Mask 4 defaults toIndex to the array length 4, so only index 3 changes.
        CollectionsKt.fillWithDefaults(a, "z", 3, 0, 4, null);
        assertArrayEquals(new String[]{"y", "y", "x", "z"}, a);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> CollectionsKt.fillWith(a, "x", 0, 5));
    }

    @Test
    public void arrayToList() {
        String[] a = {"b", "a", "B"};
        // asList is a view over the array: writing through it changes a[0].
        CollectionsKt.asList(a).set(0, "c");
        assertEquals("c", a[0]);
        // The sequence is iterated after a[2] changes and sees the new value, so it reads the
        // array when iterated.
        Iterable<String> seq = CollectionsKt.asSequence(a)::iterator;
        a[2] = "d";
        assertEquals("d", last(seq));
        // lastIndex is size minus one, so -1 for an empty array.
        assertEquals(-1, CollectionsKt.lastIndex(new String[0]));
        assertEquals(2, CollectionsKt.lastIndex(a));
        assertEquals("c", CollectionsKt.first(a));
        assertThrows(NoSuchElementException.class, () -> CollectionsKt.first(new String[0]));
        // single needs exactly one element: none throws NoSuchElementException, more than one
        // IllegalArgumentException.
        assertEquals('q', CollectionsKt.single(new char[]{'q'}));
        assertThrows(NoSuchElementException.class, () -> CollectionsKt.single(new char[0]));
        assertThrows(IllegalArgumentException.class, () -> CollectionsKt.single(new char[]{'q', 'r'}));

        String[] s = {"b", "A", "a", "B"};
        // Sorting is stable and ignores case, so "A" and "a", and "b" and "B", keep their source
        // order, and the source array is left as it was.
        assertEquals(List.of("A", "a", "b", "B"), CollectionsKt.sortedWith(s, String.CASE_INSENSITIVE_ORDER));
        assertEquals("b", s[0]);

        assertTrue(CollectionsKt.toList(new String[0]).isEmpty());
        // toList of one element returns a list that rejects add.
        assertThrows(UnsupportedOperationException.class, () -> CollectionsKt.toList(new String[]{"x"}).add("y"));
        List<String> many = CollectionsKt.toList(s);
        // Changing s afterwards leaves many as it was, so toList of several elements copies them.
        s[0] = "z";
        assertEquals(List.of("b", "A", "a", "B"), many);
        // toMutableList gives a growable copy.
        List<String> mutable = CollectionsKt.toMutableList(new String[]{"x"});
        mutable.add("y");
        assertEquals(List.of("x", "y"), mutable);
    }

    @Test
    public void sets() {
        Set<String> empty = SetsKt.emptySet();
        assertTrue(empty.isEmpty());
        // emptySet returns one shared instance, which setOf with no arguments also returns.
        assertSame(empty, SetsKt.emptySet());
        assertSame(empty, SetsKt.setOf());
        assertThrows(UnsupportedOperationException.class, () -> empty.add("x"));
        assertEquals(Set.of("x"), SetsKt.setOf("x"));
        assertThrows(UnsupportedOperationException.class, () -> SetsKt.setOf("x").add("y"));
        // Duplicates collapse and first-seen order is kept: b, then a.
        Set<String> set = SetsKt.setOf("b", "a", "b");
        assertNotSame(empty, set);
        assertEquals(List.of("b", "a"), List.copyOf(set));
    }

    private static String last(Iterable<String> seq) {
        String last = null;
        for (String s : seq) {
            last = s;
        }
        return last;
    }
}
