/*
 * Checks that DoubleColumn keeps its own copy of the values and reads them back by index, as an
 * array, as a range copy and in an in-order visit. It also refuses null sources and prefix lengths
 * outside 0 to the source length.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Tests for {@link DoubleColumn}. */
class DoubleColumnTest {
    @Test
    void keepsPrivateCopiesAndReadsThemBack() {
        var source = new double[] {1, 2, 3};
        var column = DoubleColumn.of(source);
        var prefix = DoubleColumn.prefixOf(source, 2);
        // Writes to the source and to a toArray result must not reach the column, as the toArray
        // assertion below shows.
        source[0] = 9;
        column.toArray()[1] = 9;

        assertEquals(3, column.size());
        assertEquals(1, column.get(0));
        assertArrayEquals(new double[] {1, 2, 3}, column.toArray());
        assertArrayEquals(new double[] {1, 2}, prefix.toArray());
        var target = new double[3];
        // Two values from column position 1 land at target position 1, leaving target[0] at 0.
        column.copyTo(1, target, 1, 2);
        assertArrayEquals(new double[] {0, 2, 3}, target);
        var seen = new ArrayList<Double>();
        column.forEachValue(seen::add);
        assertEquals(List.of(1.0, 2.0, 3.0), seen);
    }

    @Test
    void refusesNullSourcesAndPrefixesOutsideTheSource() {
        var source = new double[] {1, 2};
        // The message names the parameter.
        assertEquals("values", assertThrows(NullPointerException.class, () -> DoubleColumn.of(null)).getMessage());
        assertThrows(NullPointerException.class, () -> DoubleColumn.prefixOf(null, 0));
        assertThrows(IllegalArgumentException.class, () -> DoubleColumn.prefixOf(source, 3));
        assertThrows(IllegalArgumentException.class, () -> DoubleColumn.prefixOf(source, -1));
        assertEquals(2, DoubleColumn.prefixOf(source, 2).size());
    }
}
