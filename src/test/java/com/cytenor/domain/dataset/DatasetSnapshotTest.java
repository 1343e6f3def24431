/*
 * Checks DatasetSnapshot lookups by column id and each construction rule. HEIGHT and WEIGHT
 * declare 0 and 1 missing values over 3 rows, matching HEIGHTS with no NaN and WEIGHTS with one.
 * snapshot() fixes rowCount 3 and invalid total 0, so each case varies only the columns, data,
 * missing total and row mapping.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** Tests for {@link DatasetSnapshot}. */
class DatasetSnapshotTest {
    private static final ColumnMetadata HEIGHT = column("height", 0, 0);
    private static final ColumnMetadata WEIGHT = column("weight", 1, 1);
    private static final DataColumns HEIGHTS = new DataColumnsTest.Chunks(DoubleColumn.of(new double[] {1, 2, 3}));
    private static final DataColumns WEIGHTS = new DataColumnsTest.Chunks(DoubleColumn.of(new double[] {4, Double.NaN, 6}));

    private static ColumnMetadata column(String symbolName, int index, long missing) {
        // finiteCount is 3 minus missing so the counts add up; the other statistics are the same
        // for every column.
        var statistics = new ColumnStatistics(3, 3 - missing, missing, 0, 1, 6, 3, 1, 3, 2, 4, false);
        return new ColumnMetadata(UUID.randomUUID(), symbolName, symbolName, symbolName, index, statistics, Set.of(),
                missing, 0);
    }

    private static DatasetSnapshot snapshot(List<ColumnMetadata> columns, List<DataColumns> data, long missing,
            Optional<LongMapping> rowMapping) {
        // The path holds a './' segment, which findsTheSecondColumnById expects to be gone from
        // sourcePath.
        return new DatasetSnapshot(UUID.randomUUID(), Optional.of(Path.of("data/./input.csv")),
                new DatasetFingerprint("sha256:00"), 3, columns, data, missing, 0, ImportConfiguration.automatic(),
                Instant.EPOCH, rowMapping);
    }

    /**
     * An identity mapping with a chosen size, so that only the size rule is exercised.
     */
    private static LongMapping mappingOfSize(long size) {
        return new LongMapping() {
            @Override
            public long size() {
                return size;
            }

            @Override
            public long get(long denseIndex) {
                return denseIndex;
            }
        };
    }

    @Test
    void findsTheSecondColumnById() {
        var snapshot = snapshot(List.of(HEIGHT, WEIGHT), List.of(HEIGHTS, WEIGHTS), 1, Optional.of(mappingOfSize(3)));

        assertEquals(1, snapshot.columnIndex(WEIGHT.id()));
        // The snapshot hands back the same DataColumns instance it was given.
        assertSame(WEIGHTS, snapshot.columnData(WEIGHT.id()));
        assertSame(WEIGHT, snapshot.columnMetadata(WEIGHT.id()));
        assertEquals(Path.of("data/input.csv"), snapshot.sourcePath().orElseThrow());
        var unknown = UUID.randomUUID();
        // An id absent from the columns is refused, with the id in the message.
        var refused = assertThrows(IllegalArgumentException.class, () -> snapshot.columnIndex(unknown));
        assertEquals("Unknown column id: " + unknown, refused.getMessage());
    }

    @Test
    void refusesColumnsThatBreakTheSnapshotRules() {
        // sameSymbol reuses 'height' at index 1, misplaced claims index 0 at position 1, and
        // shortData holds 2 of the 3 rows. Each call below breaks one rule and keeps the others.
        var sameSymbol = column("height", 1, 1);
        var misplaced = column("weight", 0, 1);
        var shortData = new DataColumnsTest.Chunks(DoubleColumn.of(new double[] {4, 5}));
        var none = Optional.<LongMapping>empty();

        assertEquals("Duplicate symbol name", assertThrows(IllegalArgumentException.class,
                () -> snapshot(List.of(HEIGHT, sameSymbol), List.of(HEIGHTS, WEIGHTS), 1, none)).getMessage());
        // The columns declare 0 + 1 = 1 missing value, not 0.
        assertEquals("Missing and invalid totals must equal the column sums", assertThrows(IllegalArgumentException.class,
                () -> snapshot(List.of(HEIGHT, WEIGHT), List.of(HEIGHTS, WEIGHTS), 0, none)).getMessage());
        assertEquals("Column index must equal its position", assertThrows(IllegalArgumentException.class,
                () -> snapshot(List.of(HEIGHT, misplaced), List.of(HEIGHTS, WEIGHTS), 1, none)).getMessage());
        assertEquals("Column data count must equal rowCount", assertThrows(IllegalArgumentException.class,
                () -> snapshot(List.of(HEIGHT, WEIGHT), List.of(HEIGHTS, shortData), 1, none)).getMessage());
        // A mapping of size 2 against rowCount 3.
        assertEquals("Row mapping size must equal rowCount", assertThrows(IllegalArgumentException.class,
                () -> snapshot(List.of(HEIGHT, WEIGHT), List.of(HEIGHTS, WEIGHTS), 1, Optional.of(mappingOfSize(2))))
                .getMessage());
    }
}
