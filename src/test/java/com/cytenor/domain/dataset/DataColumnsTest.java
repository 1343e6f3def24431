/*
 * Checks the doubleIterator that DataColumns provides, using Chunks, which joins several
 * DoubleColumn chunks into one column. DatasetSnapshotTest reuses Chunks as its data.
 */
package com.cytenor.domain.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

/** Tests for {@link DataColumns#doubleIterator()}. */
class DataColumnsTest {
    /** Values held in DoubleColumn chunks, as a caller of the package builds them. */
    record Chunks(DoubleColumn... chunks) implements DataColumns {
        @Override
        public long count() {
            // Summed in a long so that totals past int range don't overflow.
            long count = 0;
            for (var chunk : chunks) {
                count += chunk.size();
            }
            return count;
        }

        @Override
        public double valueAt(long rowIndex) {
            // Subtracts each chunk's size until the index falls inside one. With sizes 2, 0, 1 and
            // index 2, remaining becomes 0, the empty chunk is passed over, and element 0 of the
            // third chunk is returned. The int cast cannot truncate because remaining is below an
            // int size.
            var remaining = rowIndex;
            for (var chunk : chunks) {
                if (remaining < chunk.size()) {
                    return chunk.get((int) remaining);
                }
                remaining -= chunk.size();
            }
            throw new IndexOutOfBoundsException(Long.toString(rowIndex));
        }

        @Override
        public int columnCount() {
            return chunks.length;
        }

        @Override
        public DoubleColumn column(int index) {
            return chunks[index];
        }
    }

    @Test
    void iteratesAllChunksInOrderSkippingEmptyOnes() {
        // The empty middle chunk must be skipped without ending the iteration early.
        var data = new Chunks(
                DoubleColumn.of(new double[] {1, 2}),
                DoubleColumn.of(new double[0]),
                DoubleColumn.of(new double[] {3}));
        var values = new ArrayList<Double>();
        var iterator = data.doubleIterator();
        while (iterator.hasNext()) {
            values.add(iterator.nextDouble());
        }

        assertEquals(List.of(1.0, 2.0, 3.0), values);
        assertThrows(NoSuchElementException.class, iterator::nextDouble);
        assertFalse(new Chunks().doubleIterator().hasNext());
    }
}
