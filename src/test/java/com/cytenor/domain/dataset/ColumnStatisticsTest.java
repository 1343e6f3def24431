/*
 * Checks the count rules of ColumnStatistics: empty builds a column with no finite values, and
 * construction refuses negative counts or parts that don't sum to the row count.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Tests for {@link ColumnStatistics}. */
class ColumnStatisticsTest {
    @Test
    void emptyCountsOnlyMissingAndInvalidRows() {
        // 2 missing plus 3 invalid give rowCount 5 and no finite values, so the mean is NaN.
        var statistics = ColumnStatistics.empty(2, 3);

        assertEquals(5, statistics.rowCount());
        assertEquals(0, statistics.finiteCount());
        assertEquals(2, statistics.missingCount());
        assertEquals(3, statistics.invalidCount());
        assertTrue(Double.isNaN(statistics.mean()));
        // Long.MAX_VALUE + 1 must fail with ArithmeticException rather than wrap to a negative row
        // count.
        assertThrows(ArithmeticException.class, () -> ColumnStatistics.empty(Long.MAX_VALUE, 1));
    }

    @Test
    void refusesNegativeCountsAndCountsThatDoNotAddUp() {
        var negative = assertThrows(IllegalArgumentException.class,
                () -> new ColumnStatistics(1, 2, -1, 0, 0, 0, 0, 0, 0, 0, 0, false));
        var unbalanced = assertThrows(IllegalArgumentException.class,
                () -> new ColumnStatistics(4, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, false));

        assertEquals("Statistics counts cannot be negative", negative.getMessage());
        assertEquals("Finite, missing and invalid counts must add up to rowCount", unbalanced.getMessage());
    }
}
