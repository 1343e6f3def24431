package com.cytenor.domain.dataset;

import java.util.NoSuchElementException;
import java.util.PrimitiveIterator;

/** Column-oriented access to double values. */
public interface DataColumns {
    /** Number of rows. */
    long count();

    /** Returns the value at the given index. */
    double valueAt(long rowIndex);

    /** Number of columns. */
    int columnCount();

    /** Returns a column by index. */
    DoubleColumn column(int index);

    /** Iterates all values, column by column. */
    default PrimitiveIterator.OfDouble doubleIterator() {
        return new PrimitiveIterator.OfDouble() {
            private int columnIndex;
            private int valueIndex;
            private DoubleColumn currentColumn;

            {
                currentColumn = columnCount() == 0 ? null : column(0);
            }

            @Override
            public boolean hasNext() {
                while (currentColumn != null) {
                    if (valueIndex < currentColumn.size()) {
                        return true;
                    }
                    columnIndex++;
                    valueIndex = 0;
                    currentColumn = columnIndex < columnCount() ? column(columnIndex) : null;
                }
                return false;
            }

            @Override
            public double nextDouble() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return currentColumn.get(valueIndex++);
            }
        };
    }
}
