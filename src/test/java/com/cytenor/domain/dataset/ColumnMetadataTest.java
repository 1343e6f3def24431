/*
 * Checks that ColumnMetadata strips its names, accepts only formula symbols as symbol names, and
 * refuses a negative index or value counts that differ from its statistics.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** Tests for {@link ColumnMetadata}. */
class ColumnMetadataTest {
    /**
     * One row, missing, with no invalid ones, so metadata built on it constructs only with missing
     * 1 and invalid 0.
     */
    private static final ColumnStatistics ONE_MISSING = ColumnStatistics.empty(1, 0);

    private static ColumnMetadata metadata(String symbolName, int index, long missing) {
        return new ColumnMetadata(UUID.randomUUID(), "x", "x", symbolName, index, ONE_MISSING, Set.of(), missing, 0);
    }

    @Test
    void stripsNamesAndAcceptsFormulaSymbols() {
        // The leading tab and outer spaces are stripped, while the inner space of the display name
        // stays.
        var column = new ColumnMetadata(UUID.randomUUID(), " Height ", "\tHeight (cm) ", " height_cm ", 0,
                ONE_MISSING, Set.of(ColumnRoleHint.CONSTANT), 1, 0);

        assertEquals("Height", column.originalName());
        assertEquals("Height (cm)", column.displayName());
        assertEquals("height_cm", column.symbolName());
        // A symbol may start with an underscore.
        assertEquals("_t", metadata("_t", 0, 1).symbolName());
    }

    @Test
    void refusesBlankNamesAndNonFormulaSymbols() {
        var blank = assertThrows(IllegalArgumentException.class, () -> new ColumnMetadata(
                UUID.randomUUID(), "  ", "x", "x", 0, ONE_MISSING, Set.of(), 1, 0));
        // '1x' starts with a digit and is refused.
        var notSymbol = assertThrows(IllegalArgumentException.class, () -> metadata("1x", 0, 1));

        assertEquals("originalName cannot be blank", blank.getMessage());
        assertEquals("symbolName must be a formula symbol", notSymbol.getMessage());
    }

    @Test
    void refusesNegativeIndexAndCountsThatDifferFromTheStatistics() {
        assertThrows(IllegalArgumentException.class, () -> metadata("x", -1, 1));
        // Zero missing against ONE_MISSING's one missing row is refused.
        var differ = assertThrows(IllegalArgumentException.class, () -> metadata("x", 0, 0));

        assertEquals("Value counts must match the statistics", differ.getMessage());
    }
}
